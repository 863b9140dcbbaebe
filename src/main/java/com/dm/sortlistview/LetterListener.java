/*
 * Callback the side bar invokes with the letter the user has just selected.
 */
package com.dm.sortlistview;

public interface LetterListener
{
	/**
	 * 侧边栏字母变化时
	 */
	public void onLetterChanged(String s);
}
