/*
 * The same transparent, title-less dialog, plus a static single instance used as a progress
 * indicator. The startProgressDialog overloads create and show a new dialog only when none is held
 * or the held one is no longer showing, so repeated calls while one is visible do nothing.
 * stopProgressDialog dismisses the held dialog and clears the field. Any exception on either path
 * is caught and passed to L.e rather than thrown, so callers never see a failure.
 */
package kr.co.vallaro.mobile.android.gigacommonlibrary.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.utils.L;

import kr.co.vallaro.mobile.android.gigacommonlibrary.R;

public class GigaDialog extends Dialog {
	/**
	 * progress dialog..
	 */
	public static GigaDialog gigaDialog;

	public GigaDialog(Context context) {
		super(context);
		init();
	}

	public GigaDialog(Context context, int theme) {
		super(context, theme);
		init();
	}

	public GigaDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init();
	}
	
	public GigaDialog(Context context, boolean cancelable, OnCancelListener cancelListener, int layout) {
		super(context, cancelable, cancelListener);
		init(layout);
	}

	/**
	 * The window feature must be requested before setContentView. The given layout must provide a
	 * LinearLayout parent_view that has a background, or its alpha cannot be cleared.
	 */
	public void init(int layout) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 타이틀 제거
		this.setContentView(layout);
		LinearLayout parentView = (LinearLayout) findViewById(R.id.parent_view);
		parentView.getBackground().setAlpha(0);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
	
	public void init(){
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 타이틀 제거
		this.setContentView(R.layout.layout_dialog);
		
		LinearLayout parentView = (LinearLayout) findViewById(R.id.parent_view);
		parentView.getBackground().setAlpha(0);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void setMessage(String message) {
		TextView msg = (TextView) findViewById(R.id.msg);

		if (message == null || message.equals("")) {
			msg.setVisibility(View.GONE);
		} else {
			msg.setVisibility(View.VISIBLE); 
			msg.setText(message);
		}
	}



	/**
	 * progress dialog start...
	 * 
	 * @param context
	 */
	public static void startProgressDialog(Context context) {
		try {
			// If the user cancelled the earlier dialog with back, isShowing is false and a new
			// dialog replaces the stale reference. If it is still up, this call has no effect.
			if (gigaDialog == null || gigaDialog.isShowing() == false) {
				gigaDialog = new GigaDialog(context);
				gigaDialog.setCancelable(true);
				gigaDialog.show();
			}
		} catch (Exception e) {
			L.e(e);
		}
	}

	/**
	 * progress dialog start...
	 * 
	 * @param context
	 * @param message
	 */
	public static void startProgressDialog(Context context, String message) {
		// A null or empty message hides the text view through setMessage, leaving only the rest of
		// the layout visible.
		try {
			if (gigaDialog == null || gigaDialog.isShowing() == false) {
				gigaDialog = new GigaDialog(context);
				gigaDialog.setMessage(message);
				gigaDialog.setCancelable(true);
				gigaDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); 
				gigaDialog.show();
			}
		} catch (Exception e) {
			L.e(e);
		}
	}

	/**
	 * progress dialog start...
	 * 
	 * @param context
	 * @param message
	 */
	public static void startProgressDialog(Context context, String message, boolean flag) {
		try {
			if (gigaDialog == null || gigaDialog.isShowing() == false) {
				gigaDialog = new GigaDialog(context);
				gigaDialog.setMessage(message);
				// With flag false, the back key cannot cancel the dialog, so only
				// stopProgressDialog will close it.
				gigaDialog.setCancelable(flag);
				gigaDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				gigaDialog.show();
			}
		} catch (Exception e) {
			L.e(e);
		}
	}
	
	/**
	 * progress dialog end...
	 */
	public static void stopProgressDialog() {
		try {
			
			if (gigaDialog != null && gigaDialog.isShowing())
				gigaDialog.dismiss();

			// The field is cleared even when the dialog was not showing, so the next
			// startProgressDialog always builds a fresh instance.
			gigaDialog = null;
		} catch (Exception e) {
			L.e(e);
		}
	}
}
