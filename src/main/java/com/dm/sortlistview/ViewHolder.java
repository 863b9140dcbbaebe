/*
 * Caches one row's header and name views, stored as the row view's tag.
 */
package com.dm.sortlistview;

import android.widget.TextView;

final class ViewHolder {
       TextView catalog;// 分类字母
       TextView title;// 城市名称
}
