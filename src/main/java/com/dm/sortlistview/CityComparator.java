package com.dm.sortlistview;

import java.util.Comparator;

/**
 * 按首字母比较城市，"@" 排在最前，"#" 排在最后
 * 只重载了 compare 方法
 */
public final class CityComparator implements Comparator{

	/**
	 * "@" vs "A" gives -1, "#" vs "A" gives 1, and "A" vs "B" falls through to compareTo and gives
	 * -1. Equal letters give 0, so the stable Collections.sort keeps input order within each
	 * letter.
	 */
	@Override
	public final int compare(Object lhs, Object rhs) {
		City a = (City) lhs;
		City b = (City) rhs;
		if (a.getLetter().equals(b.getLetter())) {
			return 0;
		} else if (a.getLetter().equals("@") || b.getLetter().equals("#")) {
			return -1;
		} else if (a.getLetter().equals("#") || b.getLetter().equals("@")) {
			return 1;
		} else {
			return a.getLetter().compareTo(b.getLetter());
		}
	}

}
