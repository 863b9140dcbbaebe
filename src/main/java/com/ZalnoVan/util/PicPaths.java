/*
 * Holds constants naming the app's image directory and files. tempPicPath is built once from
 * appDir when the class initializes, so later changes to appDir do not alter it.
 */
package com.ZalnoVan.util;

/**
 * @Title PicPaths.java
 * @Package com.ZalnoVan.util
 * @Description 存放各个图片路径
 */
public final class PicPaths {

	public static String appDir = "DemoApp";

	public static String tempPicName = "temp_pic.jpg";// 临时图片名称

	public static String topicPicName = "topic_pic.jpg";// 话题图片名称

	public static String tempPicPath = "/mnt/sdcard/" + appDir + "/"
			+ tempPicName;// 临时图片的完整路径
}
