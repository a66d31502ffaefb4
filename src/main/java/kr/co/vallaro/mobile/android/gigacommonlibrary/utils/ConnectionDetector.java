/*
 * Wraps a Context to ask ConnectivityManager whether a network is active and connected. It also
 * builds a one-button AlertDialog for reporting the result.
 */
package kr.co.vallaro.mobile.android.gigacommonlibrary.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 단말의 네트워크 연결 상태 확인 및 연결 오류 알림
 */
public class ConnectionDetector {
	/**
	 * Used only for the connectivity query, because showAlertDialog takes its own Context
	 * argument.
	 */
	private Context context;

	public ConnectionDetector(Context context) {
		this.context = context;
	}

	public boolean isConnectingToInternet() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service counts as offline.
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Both a null active network and one that is not yet connected return false.
		return info != null && info.isConnected();
	}

	/**
	 * status: true 면 정보 아이콘, false 면 경고 아이콘
	 */
	public void showAlertDialog(Context context, String title, String message, Boolean status) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		// A null status is treated like false, which gives the warning icon instead of failing on
		// unboxing.
		builder.setIcon(status != null && status ? android.R.drawable.ic_dialog_info : android.R.drawable.ic_dialog_alert);
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}
}
