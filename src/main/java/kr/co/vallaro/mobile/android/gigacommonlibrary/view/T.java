/*
 * Static one-line wrappers around Toast.makeText(...).show(). The short forms use LENGTH_SHORT and
 * showToastL uses LENGTH_LONG.
 */
package kr.co.vallaro.mobile.android.gigacommonlibrary.view;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 유틸
 */
public class T {
	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * There is no long variant that takes a String message.
	 */
	public static void showToastL(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
	}
}
