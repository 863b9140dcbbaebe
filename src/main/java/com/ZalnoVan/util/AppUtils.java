/*
 * Static helpers: relative formatting of second-based timestamps, a connectivity check that each
 * request class here runs before queuing, an email pattern check, and lookups of the app version
 * code and device android_id.
 */
package com.ZalnoVan.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.util.Log;

import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 存放一些常用的工具，比如时间格式化，版本获取等
 */
public final class AppUtils {

	/**
	 * 将以秒为单位的时间格式化
	 */
	public static String formatTime(long time, boolean hasYear) {
		// The input is in seconds and is scaled to milliseconds; for example, 60 becomes 60000 ms.
		Date fmdata = new Date(time * 1000L);
		Date ndata = new Date();
		// hasYear forces the full yyyy/MM/dd HH:mm form. Otherwise, a different calendar year
		// gives yy/MM/dd with no time.
		if (hasYear) {
			return new SimpleDateFormat("yyyy/MM/dd HH:mm").format(fmdata);
		} else if (fmdata.getYear() != ndata.getYear()) {
			return new SimpleDateFormat("yy/MM/dd").format(fmdata);
		} else if (fmdata.getMonth() != ndata.getMonth()) {
			// getDay is the weekday, 0 for Sunday through 6 for Saturday, so adding 1 mod 7
			// matches the next weekday. For example, Saturday 6 becomes 0 and matches a Sunday
			// now. The 604800000 ms (seven days) bound stops a date a week or more back from
			// matching.
			if ((fmdata.getDay() + 1) % 7 == ndata.getDay()
					&& ndata.getTime() - fmdata.getTime() < 604800000L) {
				return "昨天 " + new SimpleDateFormat("HH:mm").format(fmdata);
			} else if ((fmdata.getDay() + 2) % 7 == ndata.getDay()
					&& ndata.getTime() - fmdata.getTime() < 604800000L) {
				return "前天 " + new SimpleDateFormat("HH:mm").format(fmdata);
			}
			return new SimpleDateFormat("MM/dd HH:mm").format(fmdata);
		} else {// 本月内
			// Within the same month, an equal weekday less than seven days back is labelled today;
			// otherwise it falls through to MM/dd HH:mm.
			if (fmdata.getDay() == ndata.getDay()) {
				if (ndata.getTime() - fmdata.getTime() < 604800000L) {
					return "今天 " + new SimpleDateFormat("HH:mm").format(fmdata);
				}
				return new SimpleDateFormat("MM/dd HH:mm").format(fmdata);
			} else if ((fmdata.getDay() + 1) % 7 == ndata.getDay()
					&& ndata.getTime() - fmdata.getTime() < 604800000L) {
				return "昨天 " + new SimpleDateFormat("HH:mm").format(fmdata);
			} else if ((fmdata.getDay() + 2) % 7 == ndata.getDay()
					&& ndata.getTime() - fmdata.getTime() < 604800000L) {
				return "前天 " + new SimpleDateFormat("HH:mm").format(fmdata);
			}
			return new SimpleDateFormat("MM/dd HH:mm").format(fmdata);
		}
	}

	/**
	 * 判断当前是否存在活动状态的网络
	 */
	public static boolean isNetworkAvailable(Context pContext) throws SocketException {
		ConnectivityManager manager = (ConnectivityManager) pContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The network counts as available only when a manager exists and its active network is
		// both available and connected. A null manager or no active network gives false.
		if (manager != null && manager.getActiveNetworkInfo() != null
				&& manager.getActiveNetworkInfo().isAvailable()
				&& manager.getActiveNetworkInfo().isConnected()) {
			return true;
		}
		return false;
	}

	// 邮箱
	public static boolean isEmail(String email) {
		// Allows surrounding whitespace, a word-character local part with optional dots or
		// hyphens, and a domain ending in a letters-only suffix; for example, a.b@x-y.com matches.
		String check = "^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$";
		Pattern regex = Pattern.compile(check);
		Matcher matcher = regex.matcher(email);
		return matcher.matches();
	}

	public static int getVersionCode(Context context) {
		// Stays 0 when the package lookup throws; the exception is logged and not rethrown.
		int versionCode = 0;
		try {
			// 获取软件版本号，对应AndroidManifest.xml下android:versionCode
			versionCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		return versionCode;
	}

	/**
	 * 取得登陆设备的android_id
	 */
	public static String getAndroidId(Context context) {
		// Reads ANDROID_ID from the platform's secure settings for this device.
		return Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

}
