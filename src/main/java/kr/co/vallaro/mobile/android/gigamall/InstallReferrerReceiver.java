/*
 * Records the referrer extra of an incoming broadcast in a static field that other code reads; a
 * broadcast without it is logged and keeps any earlier value, and any exception is only logged.
 */
package kr.co.vallaro.mobile.android.gigamall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kr.co.vallaro.mobile.android.gigacommonlibrary.model.L;

public class InstallReferrerReceiver extends BroadcastReceiver {
    public static String referrer = null;

	@Override
	public void onReceive(Context context, Intent intent) {
	    try {
	        if(intent.hasExtra("referrer")){
	        	referrer = intent.getStringExtra("referrer");
	        	L.d("referrer : " + referrer);
	        } else {
	        	L.d("referrer : null");
	        }
    	} catch (Exception e) {
			L.e(e);
    	}
	}
}
