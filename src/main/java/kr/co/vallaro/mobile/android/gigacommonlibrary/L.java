/*
 * Static logging helpers that all write under one tag. e logs the exception's class and full stack
 * trace, and also prints the trace to standard error.
 */
package kr.co.vallaro.mobile.android.gigacommonlibrary;

import android.util.Log;

public class L {
	
	public static final String TAG = "giga_log"; 
	
	
	public static void d(String log)
	{
		Log.d(TAG, log);
	}
	
	public static void e(Exception e)
	{
		Log.e(TAG, e.getClass().toString());
		Log.e(TAG, "Exception: " + Log.getStackTraceString(e));
		e.printStackTrace();
	}
}
