/*
 * Shows a WebView page and waits for it to navigate to the custom certificate address. That
 * navigation is intercepted instead of loaded. Its values are written into the shared C fields,
 * and the activity closes with RESULT_OK for its caller's onActivityResult.
 */
package kr.co.vallaro.mobile.android.gigamall;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import kr.co.vallaro.mobile.android.gigacommonlibrary.L;
import kr.co.vallaro.mobile.android.gigamall.common.BaseActivity;

/**
 * extra "title" 을 보여주고 "url" 을 웹뷰에 연다 (실명인증).
 * 페이지가 gigamall://certificate?namek=…&di=… 로 이동하면 C.nameK, C.di 에 저장하고 RESULT_OK 로 끝난다.
 */
public class DialogActivity extends BaseActivity {
	public WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog);
		try {
			((TextView) findViewById(R.id.title_text_view)).setText(getIntent().getStringExtra("title"));

			webView = (WebView) findViewById(R.id.web_view);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					Uri uri = Uri.parse(url);
					// Both the scheme and the host must match. Any other URL returns false, so the
					// WebView loads it normally.
					if ("gigamall".equals(uri.getScheme()) && "certificate".equals(uri.getHost())) {
						C.nameK = uri.getQueryParameter("namek");
						C.di = uri.getQueryParameter("di");
						// The result carries no Intent, so the caller reads the values from C
						// instead.
						setResult(RESULT_OK);
						finish();
						return true;
					}
					return false;
				}
			});
			webView.loadUrl(getIntent().getStringExtra("url"));
		} catch (Exception e) {
			// A setup failure is only logged. The activity stays open with the default cancelled
			// result, so the caller ignores it.
			L.e(e);
		}
	}
}
