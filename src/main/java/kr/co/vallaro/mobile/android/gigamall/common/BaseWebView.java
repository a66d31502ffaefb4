/*
 * A WebView that passes each scroll position change to at most one listener, after the normal
 * WebView handling.
 */
package kr.co.vallaro.mobile.android.gigamall.common;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 스크롤될 때마다 OnScrollChangedCallback.onScroll(l, t) 를 불러주는 WebView
 */
public class BaseWebView extends WebView {
	private OnScrollChangedCallback onScrollChangedCallback;

	public interface OnScrollChangedCallback {
		public void onScroll(int l, int t);
	}

	/**
	 * Only the inflation constructor exists, so this view is created from layouts and not with new
	 * BaseWebView(context).
	 */
	public BaseWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollChangedCallback(OnScrollChangedCallback onScrollChangedCallback) {
		this.onScrollChangedCallback = onScrollChangedCallback;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// With no callback set, scrolling behaves as in a plain WebView.
		if (onScrollChangedCallback != null) {
			onScrollChangedCallback.onScroll(l, t);
		}
	}
}
