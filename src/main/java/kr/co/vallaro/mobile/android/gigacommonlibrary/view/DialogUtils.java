/*
 * Wraps dialog display in static helpers: one shared GigaDialog serves as a progress indicator,
 * and AlertDialog builders show one-off message and single-choice prompts. The startProgressDialog
 * overloads and stopProgressDialog share the static gigaDialog field. A start while a dialog is
 * showing does nothing, and a stop clears the field for the next start. Every helper catches any
 * exception and passes it to L.e instead of throwing to the caller.
 */
package kr.co.vallaro.mobile.android.gigacommonlibrary.view;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;

import kr.co.vallaro.mobile.android.gigacommonlibrary.Dialog.GigaDialog;
import kr.co.vallaro.mobile.android.gigacommonlibrary.L;

public class DialogUtils {
	/**
	 * Only one progress dialog is tracked; it is null before the first start and after each stop.
	 */
	private static GigaDialog gigaDialog;

	/**
	 * Returns the tracked dialog, which may be null or no longer showing.
	 */
	public static GigaDialog getGigaDialog() {
		return gigaDialog;
	}

	public static void startProgressDialog(Context context) {
		try {
			// A new dialog is built only when none is tracked or the tracked one has stopped
			// showing, so repeated calls never stack dialogs; an ignored call does not use its
			// context.
			if (gigaDialog == null || !gigaDialog.isShowing()) {
				gigaDialog = new GigaDialog(context);
				gigaDialog.setMessage("");
				gigaDialog.show();
			}
		} catch (Exception e) {
			L.e(e);
		}
	}

	public static void startProgressDialog(Context context, String msg) {
		try {
			if (gigaDialog == null || !gigaDialog.isShowing()) {
				gigaDialog = new GigaDialog(context);
				gigaDialog.setMessage(msg);
				gigaDialog.show();
			}
		} catch (Exception e) {
			L.e(e);
		}
	}

	public static void startProgressDialog(Context context, String msg,
			boolean cancelAble) {
		try {
			if (gigaDialog == null || !gigaDialog.isShowing()) {
				gigaDialog = new GigaDialog(context);
				gigaDialog.setMessage(msg);
				gigaDialog.setCancelable(cancelAble);
				gigaDialog.show();
			}
		} catch (Exception e) {
			L.e(e);
		}
	}

	public static void startProgressDialog(Context context, String msg,
			boolean cancelAble, OnCancelListener onCancelListener) {
		try {
			if (gigaDialog == null || !gigaDialog.isShowing()) {
				gigaDialog = new GigaDialog(context);
				gigaDialog.setMessage(msg);
				gigaDialog.setCancelable(cancelAble);
				gigaDialog.setOnCancelListener(onCancelListener);
				gigaDialog.show();
			}
		} catch (Exception e) {
			L.e(e);
		}
	}

	public static void stopProgressDialog() {
		try {
			if (gigaDialog != null && gigaDialog.isShowing()) {
				gigaDialog.dismiss();
			}
			// Cleared even when the dialog was not showing, so the next start always builds a
			// fresh dialog.
			gigaDialog = null;
		} catch (Exception e) {
			L.e(e);
		}
	}

	/**
	 * Int arguments are string resource ids, and -1 leaves that part out; for example, title -1
	 * with btnPos set gives an untitled dialog with only a positive button.
	 */
	public static void showDialog(Context context, int title, int msg,
			int btnPos, int btnNeg, OnClickListener listenerPos,
			OnClickListener listenerNeg, final boolean cancelAble) {
		try {
			AlertDialog.Builder dialog = new Builder(context);
			if (title != -1) {
				dialog.setTitle(title);
			}
			if (msg != -1) {
				dialog.setMessage(msg);
			}
			if (btnPos != -1) {
				dialog.setPositiveButton(btnPos, listenerPos);
			}
			if (btnNeg != -1) {
				dialog.setNegativeButton(btnNeg, listenerNeg);
			}
			dialog.setCancelable(cancelAble);
			dialog.create().show();
		} catch (Exception e) {
			L.e(e);
		}
	}

	/**
	 * Works like the resource version, except the message is a literal string that is left out
	 * when null.
	 */
	public static void showDialog(Context context, int title, String msg,
			int btnPos, int btnNeg, OnClickListener listenerPos,
			OnClickListener listenerNeg, final boolean cancelAble) {
		try {
			AlertDialog.Builder dialog = new Builder(context);
			if (title != -1) {
				dialog.setTitle(title);
			}
			if (msg != null) {
				dialog.setMessage(msg);
			}
			if (btnPos != -1) {
				dialog.setPositiveButton(btnPos, listenerPos);
			}
			if (btnNeg != -1) {
				dialog.setNegativeButton(btnNeg, listenerNeg);
			}
			dialog.setCancelable(cancelAble);
			dialog.create().show();
		} catch (Exception e) {
			L.e(e);
		}
	}

	public static void showSingleChoiceDialog(Context context, int title,
			int msg, int btnPos, int btnNeg, OnClickListener listenerPos,
			OnClickListener listenerNeg, CharSequence[] items, int checkedItem,
			OnClickListener listenerSelect, final boolean cancelAble) {
		try {
			AlertDialog.Builder dialog = new Builder(context);
			if (title != -1) {
				dialog.setTitle(title);
			}
			if (msg != -1) {
				dialog.setMessage(msg);
			}
			// A null items array shows no list, and checkedItem and listenerSelect are then
			// ignored.
			if (items != null) {
				dialog.setSingleChoiceItems(items, checkedItem, listenerSelect);
			}
			if (btnPos != -1) {
				dialog.setPositiveButton(btnPos, listenerPos);
			}
			if (btnNeg != -1) {
				dialog.setNegativeButton(btnNeg, listenerNeg);
			}
			dialog.setCancelable(cancelAble);
			dialog.create().show();
		} catch (Exception e) {
			L.e(e);
		}
	}
}
