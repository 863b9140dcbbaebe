/*
 * Plain data holder for one city: its display name and the index letter the list sorts and groups
 * it by.
 */
package com.dm.sortlistview;

/**
 * 每个城市的 model
 */
public final class City{
	
	private String name;//name 城市名称
	private String letter;//letter 拼音首字母
	public final String getName() {
		return name;
	}
	public final void setName(String name) {
		this.name = name;
	}
	public final String getLetter() {
		return letter;
	}
	public final void setLetter(String letter) {
		this.letter = letter;
	}
	
}
