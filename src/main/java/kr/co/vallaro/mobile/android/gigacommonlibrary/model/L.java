/*
 * Static logging helpers that send every message under the single tag giga_log; e logs the
 * exception class, then its full stack trace.
 */
package kr.co.vallaro.mobile.android.gigacommonlibrary.model;

import android.util.Log;

/**
 * 
 * Log Class
 * 
 * 각 log는 static이기때문에 따로 출력시 객체등의 생성 불필요.
 * 
 * log debug등 Android시에 한군데에서만 로그를 제어하기 위해 사용.
 *
 */
public class L {
	public static final String TAG = "giga_log";

	public static void d(String message) {
		Log.d(TAG, message);
	}
	
	public static void e(Exception ex) {
		Log.e(TAG, ex.getClass().toString());
		Log.e(TAG, "Exception: " + Log.getStackTraceString(ex));   
	}
}
