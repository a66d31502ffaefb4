/*
 * A dialog with no title bar that shows a layout resource on a fully transparent window, so only
 * the layout's own child views are visible. Three constructors load the default layout_dialog
 * through init(), and the fourth loads a caller-chosen layout through init(int). setMessage finds
 * R.id.msg in whatever layout was loaded, so it works only after init has run and only if that
 * layout has a TextView with that id.
 */
package kr.co.vallaro.mobile.android.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.co.vallaro.mobile.android.R;

public class GigaDialog extends Dialog{

	
	public GigaDialog(Context context) {
		super(context);
		init();
		
	}

	public GigaDialog(Context context, int theme) {
		super(context, theme);
		init();
	}

	public GigaDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener); 
		init();
	}
	
	public GigaDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener, int layout) {
		super(context, cancelable, cancelListener);
		init(layout);
	}

	/**
	 * requestWindowFeature has to come before setContentView, because Android refuses window
	 * features once content has been added. The layout must contain a LinearLayout with id
	 * parent_view that has a background drawable, since its alpha is set to 0 (fully transparent
	 * on the 0–255 scale).
	 */
	public void init(int layout){
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(layout);
		LinearLayout parentView = (LinearLayout)findViewById(R.id.parent_view);
		parentView.getBackground().setAlpha(0);
		this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
	
	public void init()
	{
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.layout_dialog);
		LinearLayout parentView = (LinearLayout)findViewById(R.id.parent_view);
		parentView.getBackground().setAlpha(0); 
		this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); 
		
	}

	/**
	 * A null or empty message sets the TextView to GONE, so it takes no space. Any other text
	 * makes it visible again and shows that text.
	 */
	public void setMessage(String message) {
		TextView msg = (TextView) findViewById(R.id.msg);

		if (message == null || message.equals("")) {
			msg.setVisibility(View.GONE);
		} else {
			msg.setVisibility(View.VISIBLE);
			msg.setText(message); 
		}
	}
}
