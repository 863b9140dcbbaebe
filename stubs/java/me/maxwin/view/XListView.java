// Stand-in for XListView (a pull-to-refresh list): a ListView with one header row, whose tap
// refreshes, and a footer row, whose tap loads more while load-more is on.
package me.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

public class XListView extends ListView {
	private IXListViewListener listener;
	private final TextView header;
	private final TextView footer;
	private boolean loadMoreEnabled = true;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new TextView(context);
		header.setText("下拉刷新");
		header.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onRefresh();
				}
			}
		});
		footer = new TextView(context);
		footer.setText("查看更多");
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null && loadMoreEnabled) {
					listener.onLoadMore();
				}
			}
		});
		addHeaderView(header, null, false);
		addFooterView(footer, null, false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		loadMoreEnabled = enable;
		footer.setVisibility(enable ? VISIBLE : GONE);
	}

	/**
	 * Both stop calls do nothing here, since no row ever shows a loading state; in XListView they
	 * return the header and footer from loading.
	 */
	public void stopRefresh() {
	}

	public void stopLoadMore() {
	}

	public void setRefreshTime(String time) {
		header.setText("下拉刷新 " + time);
	}

	public View getHeader() {
		return header;
	}

	public View getFooter() {
		return footer;
	}

	/** Pull to refresh calls onRefresh; the footer calls onLoadMore. */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
