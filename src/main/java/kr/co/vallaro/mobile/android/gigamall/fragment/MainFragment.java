/*
 * Runs the shop's main screen. A main WebView handles browsing and a second WebView handles detail
 * and payment pages. Native login and registration forms are swapped into one shared container by
 * a two-half 3D flip. onCreateView wires every view and listener, sets the shop cookies and loads
 * the mall home page; after that, URL interception in the two WebViewClients decides whether a
 * link stays in the main view, opens the detail view, flips to the login form or launches another
 * app. A Handler countdown hides the bottom navigation after a few idle seconds, while scroll and
 * touch listeners hide or reopen it. Login, ID-check, SMS-code and registration requests go out
 * through UserFunctions and return to the CompleteCallback fields, which parse JSON or XML and
 * update shared state such as isCheckId, phoneRequestNumber and the cookie store.
 */
package kr.co.vallaro.mobile.android.gigamall.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Browser;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import kr.co.vallaro.mobile.android.gigacommonlibrary.Dialog.GigaDialog;
import kr.co.vallaro.mobile.android.gigacommonlibrary.L;
import kr.co.vallaro.mobile.android.gigacommonlibrary.common.network.CompleteCallback;
import kr.co.vallaro.mobile.android.gigacommonlibrary.library.XMLParseAsyncTask;
import kr.co.vallaro.mobile.android.gigacommonlibrary.library.XMLParsor;
import kr.co.vallaro.mobile.android.gigacommonlibrary.library.XMLParsor.XMLParserListener;
import kr.co.vallaro.mobile.android.gigacommonlibrary.utils.UserFunctions;
import kr.co.vallaro.mobile.android.gigacommonlibrary.view.T;
import kr.co.vallaro.mobile.android.gigamall.C;
import kr.co.vallaro.mobile.android.gigamall.DialogActivity;
import kr.co.vallaro.mobile.android.gigamall.MainActivity;
import kr.co.vallaro.mobile.android.gigamall.R;
import kr.co.vallaro.mobile.android.gigamall.common.BaseFragment;
import kr.co.vallaro.mobile.android.gigamall.common.BaseWebView;
import kr.co.vallaro.mobile.android.gigamall.common.BaseWebView.OnScrollChangedCallback;
import kr.co.vallaro.mobile.android.gigamall.common.Rotate3dAnimation;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.xml.sax.Attributes;

public class MainFragment extends BaseFragment {

	/**
	 * Container that both halves of the flip rotate; its width and height set the pivot of the
	 * first half.
	 */
	private ViewGroup mContainer;
	/**
	 * Preferences file named after the package, holding "save_id" (boolean, default true) and
	 * "memid" (the last login ID saved by loginCompleteCallback).
	 */
	private SharedPreferences pref;
	private SharedPreferences.Editor editor;

	public ImageView menuBtn, searchBtn, cartBtn;

	public LinearLayout topNavigation, footerNavigation;
	public LinearLayout loginLayout, voiceBtn, registLayout;
	public LinearLayout homeBtn, prevBtn, nextBtn, refreshBtn,
			optionMenuButton;

	/**
	 * mainLayout, loginLayout and registLayout are the children swapped by SwapViews, while the
	 * main and detail web view layouts are toggled by showDetailWebView and hideDetailWebView.
	 */
	public RelativeLayout mainLayout, mainWebViewLayout, detailWebViewLayout;

	public TextView findIdPwButton, lRegistButton, detailBackButton,
			rCertificateBotton, rRequestPhoneButton, rCompareCheckButton,
			loginBackButton, registBackButton, rIdCheckButton;

	public CheckBox saveIdCheckBox, term01CheckBox, term02CheckBox,
			term03CheckBox;

	public BaseWebView webView, detailWebView;

	public EditText searchEditText, idEditText, pwEditText, rNameEditText,
			rIdEditText, rPwEditText, rPwEditTextC, rEmailEditText,
			rPhoneEditText, rPhoneEditTextC;

	/**
	 * Static, so all instances share these two fields and each onCreateView call rebinds them to
	 * the views it just inflated.
	 */
	public static EditText rParentIdEditText, rParentNameEditText;

	public Button loginButton, registButton;

	/**
	 * The child of mContainer currently shown; SwapViews hides it before showing the next target
	 * and then stores that target here, so it must always name the visible layout.
	 */
	public View prevView;
	/**
	 * Whether a touch on the main web view may reopen the footer; the scroll callback clears it
	 * near the page bottom, and openNavigation and closeNavigation both set it back to true.
	 */
	public boolean isMainOpenNavigation = true;
	public boolean isDetailOpenNavigation = true;
	/**
	 * True only after an ID-check reply reports the ID as free; any edit of rIdEditText clears it,
	 * and registration stops with msg_check_id while it is false.
	 */
	public boolean isCheckId = false;
	/**
	 * Must be true before registering whenever a referrer id or name has been entered.
	 */
	public boolean isCompareParent = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// All wiring runs inside one try block, so an exception partway through leaves the later
		// views and listeners unbound while the inflated view is still returned.
		View v = inflater.inflate(R.layout.fragment_main, container, false);
		try {

			// Cast to MainActivity because the listeners below call its own methods, such as
			// showMenu, getCookie, startSpeechRecognizer and the dialog helpers.
			activity = (MainActivity) getActivity();

			pref = activity.getSharedPreferences(activity.getPackageName(),
					Activity.MODE_PRIVATE);
			editor = pref.edit();

			mainLayout = (RelativeLayout) v.findViewById(R.id.main_layout);
			mainWebViewLayout = (RelativeLayout) v
					.findViewById(R.id.main_web_view_layout);
			detailWebViewLayout = (RelativeLayout) v
					.findViewById(R.id.detail_web_view_layout);
			// Seeds the flip logic: the first SwapViews run hides this layout.
			prevView = mainLayout;

			mContainer = (ViewGroup) v.findViewById(R.id.container);

			loginLayout = (LinearLayout) v.findViewById(R.id.login_layout);
			registLayout = (LinearLayout) v.findViewById(R.id.regist_layout);

			topNavigation = (LinearLayout) v.findViewById(R.id.navigation_area);
			voiceBtn = (LinearLayout) v.findViewById(R.id.voice_search_btn);

			voiceBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// When BASE_URL is the CN base, voice search only shows a notice;
						// otherwise the recognizer is started and fills searchEditText.
						if (C.BASE_URL.equals(C.BASE_CN_URL)) {
							T.showToast(activity,
									R.string.msg_ready_voice_search);
						} else {
							activity.startSpeechRecognizer(searchEditText);
						}
					} catch (Exception e) {
						L.e(e);
					}
				}
			});

			footerNavigation = (LinearLayout) v
					.findViewById(R.id.bottom_navigation_area);

			homeBtn = (LinearLayout) v.findViewById(R.id.home_btn);
			prevBtn = (LinearLayout) v.findViewById(R.id.prev_btn);
			nextBtn = (LinearLayout) v.findViewById(R.id.next_btn);
			refreshBtn = (LinearLayout) v.findViewById(R.id.refresh_btn);
			optionMenuButton = (LinearLayout) v
					.findViewById(R.id.option_menu_btn);

			homeBtn.setOnClickListener(bottomeNavigationClickListener);
			prevBtn.setOnClickListener(bottomeNavigationClickListener);
			nextBtn.setOnClickListener(bottomeNavigationClickListener);
			refreshBtn.setOnClickListener(bottomeNavigationClickListener);
			optionMenuButton.setOnClickListener(bottomeNavigationClickListener);

			menuBtn = (ImageView) v.findViewById(R.id.menu_btn);
			menuBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						activity.showMenu();
					} catch (Exception e) {
						L.e(e);
					}
				}
			});

			searchEditText = (EditText) v.findViewById(R.id.search_edit_text);

			searchEditText
					.setOnEditorActionListener(new TextView.OnEditorActionListener() {

						@Override
						public boolean onEditorAction(TextView v, int actionId,
								KeyEvent event) {
							// Any editor action, including the keyboard's search or enter key,
							// triggers a search; returning false leaves the default editor
							// handling in place as well.
							search();
							return false;
						}
					});

			searchBtn = (ImageView) v.findViewById(R.id.search_btn);
			searchBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					search();
				}
			});

			cartBtn = (ImageView) v.findViewById(R.id.cart_btn);
			cartBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// Login state is read from the memId cookie that loginCompleteCallback
						// writes; a missing or empty value flips to the login form instead of
						// loading the cart page.
						activity.memId = activity.getCookie(C.BASE_URL,
								C.KEY_COOKIE_MEM_ID);
						if (activity.memId == null
								|| activity.memId.equals("")) {
							showSubView(0);
						} else {
							webView.loadUrl(C.BASE_URL
									+ C.CART_URL);
						}
					} catch (Exception e) {
						L.e(e);
					}
				}
			});

			webView = (BaseWebView) v.findViewById(R.id.web_view);

			// Both web views get the same setup: JavaScript on, DOM storage and app cache off, no
			// HTTP cache, and a wide viewport fitted to the screen. The user agent has the app's
			// suffix appended, so the server can tell app requests apart from browser ones.
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setDomStorageEnabled(false);
			webView.getSettings().setAppCacheEnabled(false);
			webView.getSettings().setAllowFileAccess(true);
			webView.getSettings().setUseWideViewPort(true);
			webView.getSettings().setLoadWithOverviewMode(true);
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			webView.getSettings().setUserAgentString(
					webView.getSettings().getUserAgentString() + " "
							+ getString(R.string.user_agent_suffix));

			webView.getSettings().setDisplayZoomControls(false);

			webView.setOnScrollChangedCallback(new OnScrollChangedCallback() {

				@Override
				public void onScroll(int l, int t) {
					try {
						// The content height is scaled to screen pixels: content 2000 at scale 1.5
						// gives 3000. With a view height of 1000 and scrollY 1996, the remainder
						// is 3000 - 1996 = 1004. That is below 1005, so the page counts as
						// scrolled to the bottom and the footer is hidden.
						int contentHeight = (int) Math.floor(webView.getContentHeight()
								* webView.getScale());
						L.d("webView.setOnScrollChangedCallback : " + contentHeight
								+ " / " + (contentHeight - webView.getScrollY()) + " / "
								+ webView.getHeight());
						// The extra 5 pixels let a remainder up to four pixels above the view
						// height still count as the bottom.
						if ((contentHeight - webView.getScrollY()) < (webView.getHeight() + 5)) {
							isMainOpenNavigation = false;
							closeNavigation();
						} else {
							isMainOpenNavigation = true;
						}
					} catch (Exception e) {
						L.e(e);
					}
				}
			});

			// ACTION_DOWN reopens the footer when the flag allows it; returning false passes the
			// touch on, so the WebView still scrolls and follows links as usual.
			webView.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					try {
						int action = event.getAction();
						if (action == MotionEvent.ACTION_DOWN) {
							if (isMainOpenNavigation) {
								openNavigation();
							}
						}
					} catch (Exception e) {
						L.e(e);
					}
					return false;
				}
			});

			detailWebView = (BaseWebView) v.findViewById(R.id.detail_web_view);

			detailWebView.getSettings().setJavaScriptEnabled(true);
			detailWebView.getSettings().setDomStorageEnabled(false);
			detailWebView.getSettings().setAppCacheEnabled(false);
			detailWebView.getSettings().setAllowFileAccess(true);
			detailWebView.getSettings().setUseWideViewPort(true);
			detailWebView.getSettings().setLoadWithOverviewMode(true);
			detailWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			detailWebView.getSettings().setUserAgentString(
					detailWebView.getSettings().getUserAgentString() + " "
							+ getString(R.string.user_agent_suffix));

			detailWebView.getSettings().setDisplayZoomControls(false);

			detailWebView
					.setOnScrollChangedCallback(new OnScrollChangedCallback() {

						@Override
						public void onScroll(int l, int t) {
							try {
								int contentHeight = (int) Math
										.floor(detailWebView.getContentHeight()
												* detailWebView.getScale());
								// Unlike the main view, this check also requires the detail
								// content to be taller than the main web view, so short detail
								// pages never hide the footer.
								if ((contentHeight > webView.getHeight())
										&& ((contentHeight - detailWebView.getScrollY()) < (detailWebView
												.getHeight() + 5))) {
									isDetailOpenNavigation = false;
									closeNavigation();
								} else {
									isDetailOpenNavigation = true;
								}
							} catch (Exception e) {
								L.e(e);
							}
						}
					});

			detailWebView.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					try {

						int action = event.getAction();
						if (action == MotionEvent.ACTION_DOWN) {
							if (isDetailOpenNavigation) {
								openNavigation();
							}
						}
					} catch (Exception e) {
						L.e(e);
					}
					return false;
				}
			});

			webView.setWebChromeClient(new WebChromeClient() {

				@Override
				public boolean onCreateWindow(WebView view, boolean isDialog,
						boolean isUserGesture, Message resultMsg) {
					return super
							.onCreateWindow(view, isDialog, isUserGesture,
									resultMsg);
				}

				// Page alerts and confirms are shown as activity dialogs. Returning true tells the
				// WebView the dialog is handled here, so the JsResult must be confirmed or
				// cancelled from a button or the page script stays blocked waiting.
				@Override
				public boolean onJsAlert(WebView view, String url,
						String message, final JsResult result) {

					try {
						// 얼럿 메시지
						activity.showAlertDialog(
								android.R.drawable.ic_dialog_alert,
								getString(R.string.app_name), message,
								getString(R.string.ok),
								new OnClickListener() {

									@Override
									public void onClick(View v) {
										try {
											activity.dialog.dismiss();
											result.confirm();
										} catch (Exception e) {
											L.e(e);
										}
									}
								});
					} catch (Exception e) {
						L.e(e);
					}

					return true;
				}

				// OK calls result.confirm() and the second button calls result.cancel(), which the
				// page's confirm() call sees as true and false.
				@Override
				public boolean onJsConfirm(WebView view, String url,
						String message, final JsResult result) {

					try {
						// 확인 메시지
						activity.showConfirmDialog(
								android.R.drawable.ic_dialog_alert,
								getString(R.string.app_name),
								message,
								getString(R.string.ok),
								new OnClickListener() {

									@Override
									public void onClick(View v) {
										try {
											activity.dialog.dismiss();
											result.confirm();
										} catch (Exception e) {
											L.e(e);
										}
									}
								}, new OnClickListener() {
									@Override
									public void onClick(View v) {
										try {
											activity.dialog.dismiss();
											result.cancel();
										} catch (Exception e) {
											L.e(e);
										}
									}
								});
					} catch (Exception e) {
						L.e(e);
					}

					return true;
				}
			});

			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view,
						String url) {
					// Returning true tells the WebView this method has dealt with the URL, and
					// each early return uses it. Paths that fall through hand the URL to the
					// superclass, whose default lets the WebView load it normally.
					boolean retVal = true;

					try {
						L.d("shouldOverrideUrlLoading : " + url);

						// A URL with no scheme makes scheme.equals throw; the exception is logged
						// and the URL falls through to the superclass.
						Uri uri = Uri.parse(url);
						final String scheme = uri.getScheme();
						final String host = uri.getHost();

						// The app's own scheme: login flips to the login form, and logout runs the
						// page's fncSetLogoutLayer script and then continues through the checks
						// below.
						if (scheme.equals("gigamall")) {
							if (host.equals("login")) {
								showSubView(0);
								return retVal;
							} else if (host.equals("logout")) {
								webView.loadUrl("javascript:fncSetLogoutLayer('open')");
							} else if (host.equals("showDetail")) {

								showDetailWebView();
								// Rebuilds the detail address from three query parameters. For
								// example, url=/shop/Detail.aspx, parmName=no and parmValue=12
								// give BASE_URL + "/shop/Detail.aspx?no=12".
								String detailUrl = C.BASE_URL
										+ uri.getQueryParameter("url") + "?"
										+ uri.getQueryParameter("parmName")
										+ "=" + uri.getQueryParameter("parmValue");
								L.d("shouldOverrideUrlLoading detailUrl : "
										+ detailUrl);
								detailWebView.loadUrl(detailUrl);
								return retVal;
							} else if (url.contains("Detail.aspx")) {
								showDetailWebView();
								detailWebView.loadUrl(url);
								return retVal;
							}
						}

						// Any Detail.aspx link, whatever its scheme, opens in the detail view
						// instead of replacing the main page.
						if (url.contains("Detail.aspx")) {
							showDetailWebView();
							detailWebView.loadUrl(url);
							return retVal;
						} else if (url.equals(C.BASE_CN_URL)) {
							webView.loadUrl(C.BASE_URL
									+ C.COMMON_MALL_MAIN_URL);
							return retVal;
						}
					} catch (Exception e) {
						L.e(e);
					}

					retVal = super.shouldOverrideUrlLoading(view, url);
					return retVal;
				}

				@Override
				public void onPageStarted(WebView view, String url,
						Bitmap favicon) {
					// Before each load, the isApp cookie is written again if it is missing or has
					// another value, so requests keep identifying as the app; sync pushes the
					// change to cookie storage.
					String isApp = activity.getCookie(C.BASE_URL, C.KEY_COOKIE_ISAPP);
					if (isApp == null || !isApp.equals(C.VALUE_COOKIE_APP)) {
						CookieSyncManager cookieSyncManager = CookieSyncManager
								.createInstance(activity);
						CookieManager cookieManager = CookieManager
								.getInstance();
						cookieManager.setAcceptCookie(true);
						cookieManager.setCookie(C.BASE_URL, "isApp=app");
						cookieSyncManager.sync();
					}

					L.d("onPageStarted : " + url);
					// The progress dialog started here is stopped in onPageFinished, so the two
					// calls pair up for each load.
					GigaDialog.startProgressDialog(activity);
					super.onPageStarted(view, url, favicon);
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					GigaDialog.stopProgressDialog();
					super.onPageFinished(view, url);
				}

				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					// On a load error the failing page is replaced with a blank page and a
					// connection-failure toast is shown.
					view.loadUrl("about:blank");
					T.showToastL(activity, R.string.fail_internet_connection);
					super.onReceivedError(view, errorCode, description,
							failingUrl);
				}

				@Override
				public void onReceivedSslError(WebView view,
						SslErrorHandler handler, SslError error) {
					view.loadUrl("about:blank");
					T.showToastL(activity, R.string.fail_internet_connection);
					super.onReceivedSslError(view, handler, error);
				}
			});

			// Same dialog handling as the main view, except the button handlers here have no try
			// blocks of their own.
			detailWebView.setWebChromeClient(new WebChromeClient() {

				@Override
				public boolean onCreateWindow(WebView view, boolean isDialog,
						boolean isUserGesture, Message resultMsg) {
					return super
							.onCreateWindow(view, isDialog, isUserGesture,
									resultMsg);
				}

				@Override
				public boolean onJsAlert(WebView view, String url,
						String message, final JsResult result) {

					try {
						// 얼럿 메시지
						activity.showAlertDialog(
								android.R.drawable.ic_dialog_alert,
								getString(R.string.app_name), message,
								getString(R.string.ok),
								new OnClickListener() {

									@Override
									public void onClick(View v) {
										activity.dialog.dismiss();
										result.confirm();
									}
								});
					} catch (Exception e) {
						L.e(e);
					}

					return true;
				}

				@Override
				public boolean onJsConfirm(WebView view, String url,
						String message, final JsResult result) {

					try {
						// 확인 메시지
						activity.showConfirmDialog(
								android.R.drawable.ic_dialog_alert,
								getString(R.string.app_name),
								message,
								getString(R.string.ok),
								new OnClickListener() {

									@Override
									public void onClick(View v) {
										activity.dialog.dismiss();
										result.confirm();
									}
								}, new OnClickListener() {
									@Override
									public void onClick(View v) {
										activity.dialog.dismiss();
										result.cancel();
									}
								});
					} catch (Exception e) {
						L.e(e);
					}
					return true;
				}
			});

			detailWebView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view,
						String url) {
					boolean retVal = true;

					L.d("shouldOverrideUrlLoading : " + url);

					try {
						if (url.contains("gigamall://login")) {
							showSubView(0);
							return retVal;
						} else if (url.contains("gigamall://logout")) {
							// Logout is handed to the main web view's script layer, and the URL
							// then falls through to the superclass.
							webView.loadUrl("javascript:fncSetLogoutLayer('open')");
						} else if (url.startsWith("https://") && url.endsWith(".apk")) {
							// The download runs in the background; the superclass result still
							// decides whether this web view also loads the link.
							downloadFile(url);
							return super.shouldOverrideUrlLoading(view, url);
						} else if ((url.startsWith("http://") || url
								.startsWith("https://"))
								&& (url.contains("market.android.com") || url
										.contains("m.ahnlab.com/kr/site/download"))) {
							// Returns false when no activity can open the link, which lets the
							// detail web view load it itself.
							return anlabCall(url);
						} else if (url != null
								// 외부 앱 호출 scheme
								&& (url.contains("vguard")
										|| url.contains("droidxantivirus")
										|| url.contains("smhyundaiansimclick://")
										|| url.contains("smshinhanansimclick://")
										|| url.contains("smshinhancardusim://")
										|| url.contains("smartwall://")
										|| url.contains("appfree://")
										|| url.contains("v3mobile")
										|| url.endsWith(".apk")
										|| url.contains("market://")
										|| url.contains("ansimclick")
										|| url.contains("market://details?id=com.shcard.smartpay")
										|| url.contains("shinhan-sr-ansimclick://")
										|| url.contains("android.settings"))) {
							// Any URL containing one of these markers goes to callApp, which
							// parses intent: URIs or opens other schemes with ACTION_VIEW.
							return callApp(url);
						} else if (url.startsWith("smartxpay-transfer://")) {
							return smartXpayCall(url);
						} else if (url.startsWith("ispmobile://")) {
							return ispModule(view, url);
						} else if (url.startsWith("paypin://")) {
							return payPin(url);
						} else if (url.startsWith("lguthepay://")) {
							return lguThePay(url);
						} else if (url.equals(C.BASE_CN_URL)) {
							hideDetailWebView();
							webView.loadUrl(C.BASE_URL
									+ C.COMMON_MALL_MAIN_URL);
							return retVal;
						}
					} catch (Exception e) {
						L.e(e);
					}
					retVal = super.shouldOverrideUrlLoading(view, url);
					return retVal;
				}

				@Override
				public void onPageStarted(WebView view, String url,
						Bitmap favicon) {
					GigaDialog.startProgressDialog(activity);

					String isApp = activity.getCookie(C.BASE_URL, C.KEY_COOKIE_ISAPP);
					if (isApp == null || !isApp.equals(C.VALUE_COOKIE_APP)) {
						CookieSyncManager cookieSyncManager = CookieSyncManager
								.createInstance(activity);
						CookieManager cookieManager = CookieManager
								.getInstance();
						cookieManager.setAcceptCookie(true);
						cookieManager.setCookie(C.BASE_URL, "isApp=app");
						cookieSyncManager.sync();
					}

					super.onPageStarted(view, url, favicon);
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					GigaDialog.stopProgressDialog();
					super.onPageFinished(view, url);
				}

				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					view.loadUrl("about:blank");
					T.showToastL(activity, R.string.fail_internet_connection);
					super.onReceivedError(view, errorCode, description,
							failingUrl);
				}

				@Override
				public void onReceivedSslError(WebView view,
						SslErrorHandler handler, SslError error) {
					view.loadUrl("about:blank");
					T.showToastL(activity, R.string.fail_internet_connection);
					super.onReceivedSslError(view, handler, error);
				}
			});

			// These cookies are set before the first load, so the very first request already
			// carries them: the app marker and both spellings of the language key, all for
			// BASE_URL.
			try {
				CookieSyncManager cookieSyncManager = CookieSyncManager
						.createInstance(activity);
				CookieManager cookieManager = CookieManager.getInstance();
				cookieManager.setAcceptCookie(true);
				cookieManager.setCookie(C.BASE_URL, "isApp=app");
				cookieManager.setCookie(C.BASE_URL, "lang_type=kor");
				cookieManager.setCookie(C.BASE_URL, "LANGTYPE=kor");
				cookieSyncManager.sync();
			} catch (Exception e) {
				L.e(e);
			}

			webView.loadUrl(C.BASE_URL
					+ C.COMMON_MALL_MAIN_URL);

			idEditText = (EditText) v.findViewById(R.id.id_edit_text);
			pwEditText = (EditText) v.findViewById(R.id.pw_edit_text);

			// //////////////////////
			// 로그인 처리
			// //////////////////////
			loginButton = (Button) v.findViewById(R.id.login_btn);
			// Sends the typed ID and password with loginUsing=true; loginCompleteCallback handles
			// the reply, saves the ID and writes the session cookies.
			loginButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						UserFunctions f = new UserFunctions(activity);
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						params.add(new BasicNameValuePair("UserID", idEditText
								.getText().toString()));
						params.add(new BasicNameValuePair("UserPW", pwEditText
								.getText().toString()));
						params.add(new BasicNameValuePair("loginUsing", "true"));

						f.request(
								activity,
								C.BASE_URL
										+ C.LOGIN_URL,
								params, loginCompleteCallback);
					} catch (Exception e) {
						L.e(e);
					}
				}
			});

			saveIdCheckBox = (CheckBox) v.findViewById(R.id.id_save);
			// Defaults to checked when the preference has never been stored; each toggle is
			// committed right away.
			saveIdCheckBox.setChecked(pref.getBoolean("save_id", true));
			saveIdCheckBox
					.setOnCheckedChangeListener(new OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							try {
								editor.putBoolean("save_id", isChecked);
								editor.commit();
							} catch (Exception e) {
								L.e(e);
							}
						}
					});

			// Prefills the ID field with the last saved login ID when saving is on.
			if (pref.getBoolean("save_id", true)) {
				idEditText.setText(pref.getString("memid", ""));
			}

			lRegistButton = (TextView) v.findViewById(R.id.regist_btn);
			lRegistButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// The register back button's text records where the form was opened from.
						// icon_back_login, set here, makes back return to the login form;
						// icon_back, set in showSubView, makes it return to the main view.
						registBackButton.setText(R.string.icon_back_login);
						// Flips from the login form to the registration form; 0 to 90 followed by
						// the second half's 270 to 360 completes one forward turn.
						applyRotation(0, 90, registLayout, false);
					} catch (Exception e) {
						L.e(e);
					}
				}
			});

			findIdPwButton = (TextView) v.findViewById(R.id.find_idpw_btn);
			findIdPwButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					T.showToast(activity, R.string.msg_find_idpw);
				}
			});

			// ////////////////////
			// 회원가입 입력폼
			// ////////////////////

			rNameEditText = (EditText) v.findViewById(R.id.r_name_edit_text);
			rIdEditText = (EditText) v.findViewById(R.id.r_id_edit_text);
			rIdEditText.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					// Any edit invalidates an earlier ID check, so the check must be repeated
					// before registering.
					isCheckId = false;
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});

			rPwEditText = (EditText) v.findViewById(R.id.r_pw_edit_text);
			rPwEditTextC = (EditText) v.findViewById(R.id.rc_pw_edit_text);
			rPwEditTextC.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Recolours both password fields whenever the confirmation field changes:
					// black when the two match, dark red otherwise. Editing only the first field
					// does not trigger a recolour.
					try {
						if (rPwEditText.getText() != null
								&& rPwEditText.getText().toString()
										.equals(rPwEditTextC.getText()
												.toString())) {
							rPwEditText.setTextColor(getResources().getColor(
									android.R.color.black));
							rPwEditTextC.setTextColor(getResources().getColor(
									android.R.color.black));
						} else {
							rPwEditText.setTextColor(getResources().getColor(
									android.R.color.holo_red_dark));
							rPwEditTextC.setTextColor(getResources().getColor(
									android.R.color.holo_red_dark));
						}
					} catch (Exception e) {
						L.e(e);
					}
				}
			});

			rEmailEditText = (EditText) v.findViewById(R.id.email_edit_text);
			rPhoneEditText = (EditText) v.findViewById(R.id.phone_edit_text);

			try {
				// 디바이스 번호 추출하여 입력폼에 보여줌
				TelephonyManager telephone = (TelephonyManager) activity
						.getSystemService(Context.TELEPHONY_SERVICE);
				// Country prefixes are stripped before display. "+8613800000000" becomes
				// "13800000000", and "+821012345678" becomes "01012345678" because the Korean form
				// gets a leading 0. A null number leaves the field empty.
				String phoneNumber = telephone.getLine1Number();

				L.d("number : " + telephone.getSimSerialNumber());
				L.d("number : " + telephone.getLine1Number());

				if (phoneNumber != null) {
					if (phoneNumber.contains("+86")) {
						phoneNumber = phoneNumber.replace("+86", "");
					}

					if (phoneNumber.contains("+82")) {
						phoneNumber = phoneNumber.replace("+82", "");
						phoneNumber = "0" + phoneNumber;
					}
				} else {
					phoneNumber = "";
				}

				rPhoneEditText.setText(phoneNumber);
			} catch (Exception e) {
				L.e(e);
			}
			rPhoneEditTextC = (EditText) v
					.findViewById(R.id.request_number_edit_text);
			rParentIdEditText = (EditText) v
					.findViewById(R.id.recommend_id_edit_text);
			rParentNameEditText = (EditText) v
					.findViewById(R.id.recommend_name_edit_text);

			// 실명확인
			rCertificateBotton = (TextView) v
					.findViewById(R.id.certificate_btn);
			rCertificateBotton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {

						// DialogActivity shows the certificate page; its result returns to the
						// activity's onActivityResult under REQUEST_CERTIFICATE.
						Intent i = new Intent(activity, DialogActivity.class);
						i.putExtra("title", getString(R.string.certicate));
						i.putExtra(
								"url",
								C.BASE_URL
										+ C.CHECK_CERTIFICATE);
						L.d("URL : "
								+ C.BASE_URL
								+ C.CHECK_CERTIFICATE);
						activity.startActivityForResult(i, MainActivity.REQUEST_CERTIFICATE);
					} catch (Exception e) {
						L.e(e);
					}
				}
			});

			// 아이디 중복 확인
			rIdCheckButton = (TextView) v.findViewById(R.id.id_check_btn);
			rIdCheckButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// An empty ID only shows a notice. Otherwise the trimmed ID is sent as
						// memid to CHECK_ID_URL, and idCheckCompleteCallback sets isCheckId from
						// the answer.
						if (rIdEditText.getText() == null
								|| rIdEditText.getText().toString().equals("")) {
							T.showToast(activity, R.string.msg_input_check);
							return;
						}

						UserFunctions f = new UserFunctions(activity);
						String url = C.CHECK_ID_URL;
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						params.add(new BasicNameValuePair("memid", rIdEditText
								.getText().toString().trim()));
						f.request(activity, url, params,
								idCheckCompleteCallback);
					} catch (Exception e) {
						L.e(e);
					}
				}
			});

			// 가입자 번호 확인
			rRequestPhoneButton = (TextView) v
					.findViewById(R.id.phone_request_btn);
			rRequestPhoneButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					try {

						UserFunctions f = new UserFunctions(activity);

						List<NameValuePair> params = new ArrayList<NameValuePair>();

						// Cleared first so that each request produces a fresh six-digit code.
						phoneRequestNumber = "";

						// 6자리 인증번호 생성
						SecureRandom secureRandom = new SecureRandom();
						// Six independent digits from 0 to 9 are appended as text, so leading
						// zeros survive: draws 0, 4, 2, 9, 1, 7 give "042917". Registration later
						// compares this string with what the user types into rPhoneEditTextC.
						for (int i = 0; i < 6; i++) {
							int random = secureRandom.nextInt(10);
							phoneRequestNumber += random;
						}

						// The CN gateway takes mobile and content parameters, and the KR gateway
						// takes call_to and msg, with msg URL-encoded as UTF-8. Both wrap the code
						// between a front and a back string resource.
						if (C.BASE_URL.equals(C.BASE_CN_URL)) {
							params.add(new BasicNameValuePair("mobile",
									rPhoneEditText.getText().toString().trim()));
							params.add(new BasicNameValuePair(
									"content",
									URLEncoder.encode(getString(R.string.cn_msg_cert_sms_front)
											+ phoneRequestNumber.trim()
											+ getString(R.string.cn_msg_cert_sms_back))));
							L.d("BASE_CN_URL : "
									+ getString(R.string.cn_msg_cert_sms_front)
									+ getString(R.string.cn_msg_cert_sms_back));
						} else {
							params.add(new BasicNameValuePair("call_to",
									rPhoneEditText.getText().toString().trim()));
							params.add(new BasicNameValuePair(
									"msg",
									URLEncoder.encode(
											getString(R.string.kr_msg_cert_sms_front)
													+ phoneRequestNumber.trim()
													+ getString(R.string.kr_msg_cert_sms_back),
											"UTF-8")));

							L.d("BASE_KR_URL : "
									+ getString(R.string.kr_msg_cert_sms_front)
									+ getString(R.string.kr_msg_cert_sms_back));
						}
						f.request(activity, C.CERT_SMS, params,
								completeCertSmsCallback);
					} catch (Exception e) {
						L.e(e);
					}
				}
			});

			// 추천인 이름 비교 확인
			rCompareCheckButton = (TextView) v
					.findViewById(R.id.recommend_mame_check_btn);
			rCompareCheckButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
			rCompareCheckButton.setVisibility(View.GONE);

			// 약관동의 체크
			term01CheckBox = (CheckBox) v.findViewById(R.id.term_01_check_box);
			// The terms popup opens only when a click leaves the box checked; unchecking it shows
			// nothing.
			term01CheckBox.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						if (term01CheckBox.isChecked()) {
							showTermPopup(R.string.title_terms_01,
									R.string.text_terms_01);
						}
					} catch (Exception e) {
						L.e(e);
					}
				}
			});
			term02CheckBox = (CheckBox) v.findViewById(R.id.term_02_check_box);
			term02CheckBox.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						if (term02CheckBox.isChecked()) {
							showTermPopup(R.string.title_terms_02,
									R.string.text_terms_02);
						}
					} catch (Exception e) {
						L.e(e);
					}
				}
			});
			term03CheckBox = (CheckBox) v.findViewById(R.id.term_03_check_box);
			term03CheckBox.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						if (term03CheckBox.isChecked()) {
							showTermPopup(R.string.title_terms_03,
									R.string.text_terms_03);
						}
					} catch (Exception e) {
						L.e(e);
					}
				}
			});

			// 회원 등록
			registButton = (Button) v.findViewById(R.id.customer_regist_btn);
			registButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// First gate: the ID, both passwords, the phone and the SMS code must be
						// non-empty, and the e-mail must match .+@.+, meaning at least one
						// character on each side of an @. The split("@")[1] calls further down
						// rely on that @ being present.
						if ((rIdEditText.getText() != null && !rIdEditText
								.getText().toString().equals(""))
								&& (rPwEditText.getText() != null && !rPwEditText
										.getText().toString().equals(""))
								&& (rPwEditTextC.getText() != null && !rPwEditTextC
										.getText().toString().equals(""))
								&& (rEmailEditText.getText() != null && rEmailEditText
										.getText().toString().matches(".+@.+"))
								&& (rPhoneEditText.getText() != null && !rPhoneEditText
										.getText().toString().equals(""))
								&& (rPhoneEditTextC.getText() != null && !rPhoneEditTextC
										.getText().toString().equals(""))) {

							// //////////////////////////////////
							// 실명인증 null 체크
							if (C.BASE_URL.equals(C.BASE_KR_URL)
									&& (C.di == null || C.di.equals(""))) {
								// Reached on the KR base URL while C.di, filled by the certificate
								// flow, is still empty.
								T.showToast(activity,
										R.string.msg_cetificate_not_completed);
								return;
							}

							// 아이디 중복확인 체크
							if (!isCheckId) {
								T.showToast(activity, R.string.msg_check_id);
								return;
							}

							// 비밀번호 확인 체크
							if (!rPwEditText
									.getText()
									.toString()
									.equals(rPwEditTextC.getText().toString())) {
								T.showToast(activity, R.string.msg_pw_check);
								return;
							}

							// When a referrer id or name is entered, isCompareParent is required.
							// The SMS-code and terms checks sit in the else branch, so they run
							// only when both referrer fields are empty.
							if ((rParentIdEditText.getText() != null && !rParentIdEditText
									.getText().toString().equals(""))
									|| (rParentNameEditText.getText() != null && !rParentNameEditText
											.getText().toString().equals(""))) {
								if (!isCompareParent) {
									T.showToast(activity,
											R.string.msg_check_parent);
									return;
								}
							} else {
								// 입력폼 null 체크 => 가입자 번호 확인
								if (phoneRequestNumber == null
										|| !phoneRequestNumber
												.equals(rPhoneEditTextC
														.getText().toString())) {
									// Shown when no code was requested or the typed code differs
									// from phoneRequestNumber.
									T.showToast(activity,
											R.string.msg_check_phone);
									return;
								}
								// 약관 동의 체크
								if (!term01CheckBox.isChecked()
										|| !term02CheckBox.isChecked()
										|| !term03CheckBox.isChecked()) {
									T.showToast(activity,
											R.string.msg_check_trem);
									return;
								}
							}

							UserFunctions f = new UserFunctions(activity);

							String parentId = "";
							// Empty referrer fields fall back to a fixed default id and to the
							// parent_name string resource.
							if (rParentIdEditText.getText().toString()
									.equals("")) {
								parentId = "partner01";
							} else {
								parentId = rParentIdEditText.getText()
										.toString();
							}

							String parentName = "";
							if (rParentNameEditText.getText().toString()
									.equals("")) {
								parentName = activity
										.getString(R.string.parent_name);
							} else {
								parentName = rParentNameEditText.getText()
										.toString();
							}

							String url = C.BASE_URL
									+ C.REGIST_URL
									+ "sales_id="
									+ URLEncoder.encode(rIdEditText.getText().toString() + "S", "UTF-8")
									+ "&sales_pwd=" + URLEncoder.encode(rPwEditText.getText().toString(), "UTF-8") + "&memid="
									+ URLEncoder.encode(rIdEditText.getText().toString(), "UTF-8") + "&mempwd=" + URLEncoder.encode(rPwEditText.getText().toString(), "UTF-8")
									+ "&emailid="
									+ URLEncoder.encode(rEmailEditText.getText().toString().split("@")[0], "UTF-8") + "&emaildomain_re="
									+ URLEncoder.encode(rEmailEditText.getText().toString().split("@")[1], "UTF-8") + "&email="
									+ URLEncoder.encode(rEmailEditText.getText().toString(), "UTF-8") + "&emaildomain="
									+ URLEncoder.encode(rEmailEditText.getText().toString().split("@")[1], "UTF-8") + "&hp_no1=" + URLEncoder.encode(rPhoneEditText.getText().toString(), "UTF-8")
									+ "&receive_mail=" + URLEncoder.encode(rEmailEditText.getText().toString(), "UTF-8") + "&receive_sms="
									+ URLEncoder.encode(rPhoneEditText.getText().toString(), "UTF-8") + "&memb_group=individual" + "&grade=70"
									+ "&grade_name=" + URLEncoder
											.encode(getString(R.string.grade_name), "UTF-8")
									+ "&parent_id=" + URLEncoder.encode(parentId, "UTF-8") + "&parent_name="
									+ URLEncoder.encode(parentName, "UTF-8") + "&auth_yn=Y" + "&namek="
									+ URLEncoder.encode(rNameEditText.getText().toString(), "UTF-8");

							// di is added only when the certificate flow has supplied one.
							if (C.di != null && !C.di.equals("")) {
								url += "&di=" + URLEncoder.encode(C.di, "UTF-8");
							}

							url = url.replace("http://m", "http://www");
							// 비밀번호가 포함된 파라미터는 로그에 남기지 않음
							L.d("url : " + url.split("\\?")[0]);

							// registCompleteCallback parses the XML reply, reports the result and
							// flips back to the main view on success.
							f.request(activity, url, registCompleteCallback);
						} else {
							// 입력폼 null 체크
							T.showToast(activity, R.string.msg_input_check);
						}
					} catch (Exception e) {
						L.e(e);
					}
				}
			});

			loginBackButton = (TextView) v.findViewById(R.id.login_back_btn);
			loginBackButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Always flips back to the main layout.
					showMainView(0);
				}
			});

			registBackButton = (TextView) v.findViewById(R.id.regist_back_btn);
			registBackButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// The button text set when the form was opened picks the target: the login
						// form, or the main view.
						if (registBackButton
								.getText()
								.toString()
								.equals(getString(R.string.icon_back_login))) {
							applyRotation(360, 270, loginLayout, true);
						} else {
							showMainView(1);
						}
					} catch (Exception e) {
						L.e(e);
					}
				}
			});

			detailBackButton = (TextView) v.findViewById(R.id.detail_back_btn);
			detailBackButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Blanks and hides the detail view, showing the main web view again.
					hideDetailWebView();
				}
			});

		} catch (Exception e) {
			L.e(e);
		}
		return v;
	}

	@Override
	public void onResume() {
		L.d("mainFragMent onResume");
		// Restarts the footer countdown. With footerCount at 0, ticks at 5, 6, 7, 8 and 9 seconds
		// raise it to 5, and the last tick closes the footer. removeCallbacks first keeps only one
		// chain of ticks pending.
		navigationHandler.removeCallbacks(navigationRunnable);
		navigationHandler.postDelayed(navigationRunnable, 5000);
		super.onResume();
	}

	@Override
	public void onAttach(Activity activity) {
		L.d("mainFragMent onAttach");

		super.onAttach(activity);
	}

	@Override
	public void onDestroyView() {
		// Stops pending ticks so they cannot touch the footer after the view is destroyed.
		navigationHandler.removeCallbacks(navigationRunnable);
		super.onDestroyView();
	}

	public void search() {
		try {
			if (searchEditText.getText() == null
					|| searchEditText.getText().toString().equals("")) {
				T.showToast(activity, R.string.warning_empty_search_text);
				return;
			}

			// 검색결과 Web 화면으로 전환
			String searchUrl = C.BASE_URL
					+ C.SUB_URL
					+ C.KEY_WORD
					+ URLEncoder.encode(searchEditText.getText().toString());
			// The keyword is URL-encoded and appended after C.KEY_WORD; the results replace the
			// main web view's page. An empty field only shows a warning.
			webView.loadUrl(searchUrl);
		} catch (Exception e) {
			L.e(e);
		}
	}

	public void openNavigation() {
		try {
			// Resets both flags and the countdown. The countdown restart and slide-up animation
			// happen only when the footer was hidden. If it is already visible, zeroing
			// footerCount makes the running per-second ticks count again from zero, so it hides
			// about five seconds later.
			isMainOpenNavigation = true;
			isDetailOpenNavigation = true;

			footerCount = 0;
			if (footerNavigation.getVisibility() != View.VISIBLE) {
				footerNavigation.setVisibility(View.VISIBLE);
				navigationHandler.removeCallbacks(navigationRunnable);
				navigationHandler.postDelayed(navigationRunnable, 5000);
				Animation bottomAnimation = AnimationUtils.loadAnimation(
						activity, R.anim.push_up_in);
				footerNavigation.setAnimation(bottomAnimation);
			}
		} catch (Exception e) {
			L.e(e);
			// Even when the animation fails, the footer is still made visible.
			footerNavigation.setVisibility(View.VISIBLE);
		}
	}

	public void closeNavigation() {
		try {
			// Also resets both flags to true, so a later touch may reopen the footer.
			isMainOpenNavigation = true;
			isDetailOpenNavigation = true;

			footerNavigation.setVisibility(View.GONE);
			Animation bottomAnimation = AnimationUtils.loadAnimation(activity,
					R.anim.push_down_out);
			footerNavigation.setAnimation(bottomAnimation);
		} catch (Exception e) {
			L.e(e);
		}
	}

	/**
	 * Ticks since the footer was last shown or touched; openNavigation zeroes it, and
	 * navigationRunnable closes the footer when it reaches 5.
	 */
	public int footerCount = 0;
	public Handler navigationHandler = new Handler();
	public Runnable navigationRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				// Each tick reposts itself one second later until the count reaches 5, then closes
				// the footer and drops any pending tick.
				footerCount++;
				if (footerCount < 5) {
					navigationHandler.postDelayed(navigationRunnable, 1000);
				} else {
					closeNavigation();
					navigationHandler.removeCallbacks(navigationRunnable);
				}
			} catch (Exception e) {
				L.e(e);
			}
		}
	};

	OnClickListener bottomeNavigationClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				// Dispatches on the clicked button's id. Back, forward and refresh act on the
				// detail view while its layout is visible, and on the main view otherwise.
				int resId = v.getId();

				if (resId == R.id.home_btn) {
					if (detailWebViewLayout.getVisibility() == View.VISIBLE) {
						hideDetailWebView();
					}

					webView.loadUrl(C.BASE_URL
							+ C.COMMON_MALL_MAIN_URL);
				} else if (resId == R.id.prev_btn) {
					if (detailWebViewLayout.getVisibility() == View.VISIBLE) {
						// Back inside the detail view walks its history first, and closes the
						// detail view once there is nothing left to go back to.
						if (detailWebView.canGoBack()) {
							detailWebView.goBack();
						} else {
							hideDetailWebView();
						}
					} else {
						if (webView.canGoBack()) {
							webView.goBack();
						}
					}
				} else if (resId == R.id.next_btn) {
					if (detailWebViewLayout.getVisibility() == View.VISIBLE) {
						if (detailWebView.canGoForward()) {
							detailWebView.goForward();
						}
					} else {
						if (webView.canGoForward()) {
							webView.goForward();
						}
					}
				} else if (resId == R.id.refresh_btn) {
					if (detailWebViewLayout.getVisibility() == View.VISIBLE) {
						detailWebView.reload();
					} else {
						webView.reload();
					}
				} else if (resId == R.id.option_menu_btn) {
					activity.openOptionsMenu();
				}
			} catch (Exception e) {
				L.e(e);
			}
		}
	};

	public void showMainView(final int index) {
		try {
			// Reopens the footer, then flips back to the main layout; index 0 and 1 run the same
			// reverse turn, 360 to 270 followed by 90 to 0.
			openNavigation();

			// Posting runs the keyboard hide and the flip on a later pass of the message loop,
			// after the current callback returns.
			new Handler().post(new Runnable() {

				@Override
				public void run() {

					InputMethodManager inputManager = (InputMethodManager) activity
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(
							idEditText.getWindowToken(), 0);

					if (index == 0) {
						applyRotation(360, 270, mainLayout, true);
					} else if (index == 1) {
						applyRotation(360, 270, mainLayout, true);
					}
				}
			});

		} catch (Exception e) {
			L.e(e);
		}
	}

	public void showSubView(final int index) {
		try {
			new Handler().post(new Runnable() {

				@Override
				public void run() {
					try {
						InputMethodManager inputManager = (InputMethodManager) activity
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						inputManager.hideSoftInputFromWindow(
								idEditText.getWindowToken(), 0);

						if (index == 0) {
							// Flips to the login form and sets its back button to icon_back, so
							// back returns to the main view.
							applyRotation(0, 90, loginLayout, false);
							loginBackButton.setText(R.string.icon_back);

							// Focus moves to the ID field and the keyboard is forced open 100 ms
							// after the flip begins.
							new Handler().postDelayed(new Runnable() {

								@Override
								public void run() {
									try {
										idEditText.requestFocus();

										InputMethodManager keyboard = (InputMethodManager) activity
												.getSystemService(Context.INPUT_METHOD_SERVICE);

										keyboard.toggleSoftInputFromWindow(
												idEditText
														.getApplicationWindowToken(),
												InputMethodManager.SHOW_FORCED,
												0);

									} catch (Exception e) {
										L.e(e);
									}
								}
							}, 100);

						} else if (index == 1) {

							applyRotation(0, 90, registLayout, false);
							registBackButton.setText(R.string.icon_back);
							// Prefills the name from C.nameK when it is set. On the KR base the
							// name field is disabled and the certificate button shown; elsewhere
							// the name is typed in directly and gets focus.
							if (C.nameK != null && !C.nameK.equals("")) {
								rNameEditText.setText(C.nameK);
							}

							if (C.BASE_URL.equals(C.BASE_KR_URL)) {
								rCertificateBotton.setVisibility(View.VISIBLE);
								rNameEditText.setEnabled(false);
								rNameEditText.setHint(R.string.hint_certificate);
							} else {
								rCertificateBotton.setVisibility(View.GONE);
								rNameEditText.setEnabled(true);
								rNameEditText.setHint(R.string.hint_name);
								rNameEditText.requestFocus();
							}
						}
					} catch (Exception e) {
						L.e(e);
					}
				}
			});
		} catch (Exception e) {
			L.e(e);
		}
	}

	public void showTermPopup(int title, int msg) {
		try {
			// Fully qualified because the imported GigaDialog is a different class with the same
			// simple name. This dialog uses dialog_scroll_layout, with the title and body taken
			// from the given string resources.
			final kr.co.vallaro.mobile.android.Dialog.GigaDialog dialog = new kr.co.vallaro.mobile.android.Dialog.GigaDialog(
					activity, true, null, R.layout.dialog_scroll_layout);

			TextView titleTextView = (TextView) dialog
					.findViewById(R.id.title_text_view);
			TextView msgTextView = (TextView) dialog
					.findViewById(R.id.msg_text_view);
			ImageView iconImageView = (ImageView) dialog
					.findViewById(R.id.icon_view);
			iconImageView
					.setBackgroundResource(android.R.drawable.ic_dialog_alert);

			titleTextView.setText(getString(title));
			msgTextView.setText(getString(msg));

			LinearLayout closeBtn = (LinearLayout) dialog
					.findViewById(R.id.close_btn);

			closeBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			dialog.show();

		} catch (Exception e) {
			L.e(e);
		}
	}

	/**
	 * Downloads one URL to a fixed file name on external storage, then opens the platform package
	 * installer on that file. doInBackground returns the name, or an empty string when no file was
	 * written; onPostExecute does nothing for the empty string.
	 */
	private class DownloadFileTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {

			String filename = "";

			URL myFileUrl = null;
			try {
				myFileUrl = new URL(params[0]);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}

			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) myFileUrl.openConnection();
				conn.setDoInput(true);
				conn.connect();

				InputStream is = conn.getInputStream();

				// 다운로드할 경로 및 파일이름
				String mPath = Environment.getExternalStorageDirectory()
						+ "/v3mobile.apk";
				File f = new File(mPath);

				// 이전에 받은 파일이 있으면 덮어쓴다.
				if (f.createNewFile() || f.isFile()) {
					// The write happens when the file was newly created or already exists as a
					// regular file; opening FileOutputStream on an existing file truncates it.
					FileOutputStream fos = new FileOutputStream(mPath);

					try {
						int read;

						// Copies one byte per read call until read returns -1 at the end of the
						// stream.
						while ((read = is.read()) != -1) {
							fos.write(read);
						}
					} finally {
						fos.close();
					}

					filename = "v3mobile.apk";
				}

			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}

			return filename;
		}

		@Override
		protected void onPostExecute(String filename) {
			if (!"".equals(filename)) {
				Toast.makeText(activity, "download complete",
						Toast.LENGTH_SHORT).show();

				File apkFile = new File(Environment
						.getExternalStorageDirectory() + "/" + filename);

				// ACTION_VIEW with the package-archive MIME type hands the downloaded file to the
				// platform installer.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(apkFile),
						"application/vnd.android.package-archive");

				activity.startActivity(intent);
			}
		}
	}

	/**
	 * Setup a new 3D rotation on the container view.
	 * 
	 * @param start
	 *            the start angle at which the rotation must begin
	 * @param end
	 *            the end angle of the rotation
	 * @param view
	 *            the view shown after the rotation
	 * @param reverse
	 *            whether the second half rotates backwards
	 */
	private void applyRotation(float start, float end, View view,
			boolean reverse) {
		try {
			new Handler().post(new Runnable() {

				@Override
				public void run() {
					InputMethodManager inputManager = (InputMethodManager) activity
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(
							idEditText.getWindowToken(), 0);
				}
			});

			// Find the center of the container
			final float centerX = mContainer.getWidth() / 2.0f;
			// The first half pivots around the container's centre: a 1080 by 1920 container gives
			// a pivot at (540, 960).
			final float centerY = mContainer.getHeight() / 2.0f;

			// Create a new 3D rotation with the supplied parameter
			// The animation listener is used to trigger the next animation
			final Rotate3dAnimation rotation = new Rotate3dAnimation(start, end,
					centerX, centerY, 180, true);
			// Each half lasts 100 ms. fillAfter keeps the container at the end angle, edge-on at
			// 90 or 270 degrees, until SwapViews starts the second half.
			rotation.setDuration(100);
			rotation.setFillAfter(true);
			rotation.setInterpolator(new AccelerateInterpolator());
			// The listener waits for this half to end and then posts SwapViews with the target
			// view and direction.
			rotation.setAnimationListener(new DisplayNextView(view, reverse));

			mContainer.startAnimation(rotation);
		} catch (Exception e) {
			L.e(e);
		}
	}

	/**
	 * This class listens for the end of the first half of the animation. It
	 * then posts a new action that effectively swaps the views when the
	 * container is rotated 90 degrees and thus invisible.
	 */
	private class DisplayNextView implements Animation.AnimationListener {
		private View view;
		private boolean reverse;

		private DisplayNextView(View view, boolean reverse) {
			this.view = view;
			this.reverse = reverse;
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// Posting to mContainer runs the swap on the next message-loop pass instead of inside
			// the animation-end callback.
			mContainer.post(new SwapViews(view, reverse));

		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	/**
	 * This class is responsible for swapping the views and start the second
	 * half of the animation.
	 */
	private class SwapViews implements Runnable {
		private View view;
		private boolean reverse;

		public SwapViews(View view, boolean reverse) {
			this.view = view;
			this.reverse = reverse;
		}

		@Override
		public void run() {
			try {
				// Hides the layout currently shown before showing the target, so only one of the
				// main, login and registration layouts is visible.
				if (prevView != null) {
					prevView.setVisibility(View.GONE);
				}
				view.setVisibility(View.VISIBLE);

				final float centerX = view.getWidth() / 2.0f;
				final float centerY = view.getHeight() / 2.0f;
				Rotate3dAnimation rotation;

				// The second half finishes the turn. Forward goes 270 to 360 after a 0 to 90 first
				// half; reverse goes 90 to 0 after 360 to 270. Either way the view ends face-on.
				if (!reverse) {
					rotation = new Rotate3dAnimation(270, 360, centerX,
							centerY, 180, false);
				} else {
					rotation = new Rotate3dAnimation(90, 0, centerX, centerY,
							180, false);
				}

				view.requestFocus();

				// Records the target so the next swap knows which layout to hide.
				prevView = view;

				rotation.setDuration(100);
				rotation.setFillAfter(true);
				rotation.setInterpolator(new DecelerateInterpolator());

				// The second half rotates mContainer again, but pivots on the target view's own
				// centre.
				mContainer.startAnimation(rotation);
			} catch (Exception e) {
				L.e(e);
			}
		}
	}

	public void showDetailWebView() {
		try {
			// The detail layout is shown at once and zooms in; the main layout is hidden only when
			// that animation ends.
			detailWebViewLayout.setVisibility(View.VISIBLE);
			Animation animation = AnimationUtils.loadAnimation(activity,
					R.anim.zoom_enter);
			animation.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					mainWebViewLayout.setVisibility(View.GONE);
				}
			});
			detailWebViewLayout.setAnimation(animation);

		} catch (Exception e) {
			L.e(e);
		}
	}

	public void hideDetailWebView() {
		try {
			// The detail page is blanked first, so reopening the detail view never briefly shows
			// the old page. The main layout is shown before the zoom-out, and the detail layout is
			// hidden when it ends.
			detailWebView.loadUrl("about:blank");

			mainWebViewLayout.setVisibility(View.VISIBLE);
			Animation animation = AnimationUtils.loadAnimation(activity,
					R.anim.zoom_exit);
			animation.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					detailWebViewLayout.setVisibility(View.GONE);
				}
			});
			detailWebViewLayout.setAnimation(animation);
		} catch (Exception e) {
			L.e(e);
		}
	}

	private void downloadFile(String mUrl) {
		new DownloadFileTask().execute(mUrl);
	}

	/**
	 * Opens the URL with ACTION_VIEW. Returns false when no activity handles it, which lets the
	 * detail web view load the URL itself.
	 */
	private boolean anlabCall(String url) {
		final Uri marketUni = Uri.parse(url);
		final Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUni);
		try {
			activity.startActivity(marketIntent);
			return true;
		} catch (final ActivityNotFoundException e) {
			return false;
		}
	}

	/**
	 * Launches another app for a URL from the detail view. Returns false when the URL cannot be
	 * parsed or the intent-URI path throws ActivityNotFoundException before the final start;
	 * otherwise true.
	 */
	public boolean callApp(String url) {
		boolean retval = true;
		Intent intent = null;
		try {
			// URI_INTENT_SCHEME parses intent: URLs, whose extras and package follow #Intent; and
			// end with ;end; for other URLs the whole URI becomes the intent data.
			intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);

			L.d("intent getScheme     +++===>" + intent.getScheme());
			L.d("intent getDataString +++===>" + intent.getDataString());

		} catch (URISyntaxException ex) {
			Log.e("Browser", "Bad URI " + url + ":" + ex.getMessage());
			return false;
		}

		try {
			// Non-intent URLs. A settings link takes its action from the part after #:
			// "x#Intent;scheme=android.settings.WIFI_SETTINGS;end" becomes the action
			// android.settings.WIFI_SETTINGS.
			if (!url.startsWith("intent")) { // Handle Other Scheme

				if (url.contains("android.settings")) {
					String naviUrl = url.split("#")[1];

					naviUrl = naviUrl.replace("Intent;scheme=", "").replace(
							";end", "");

					System.out.println("=== " + naviUrl);

					intent.setAction(naviUrl);
					intent.addCategory(Intent.CATEGORY_DEFAULT);
				} else {
					// Other schemes open with ACTION_VIEW. The data comes from the same #
					// extraction when the URL carries an Intent;scheme= fragment, and is the whole
					// URL otherwise.
					Intent otherSchemeIntent = new Intent(Intent.ACTION_VIEW);

					if (url.contains("Intent;scheme=")) {
						String naviUrl = url.split("#")[1];

						naviUrl = naviUrl.replace("Intent;scheme=", "").replace(
								";end", "");

						System.out.println("=== " + naviUrl);

						otherSchemeIntent.setData(Uri.parse(naviUrl));
					} else {
						otherSchemeIntent.setData(Uri.parse(url));
					}
					intent = otherSchemeIntent;
				}

				activity.startActivity(intent);
				return true;
			}

			// Handle IntentURI Case
			if (url.contains("android.settings")) {

				// An intent URI for settings gets a fresh intent with the extracted action and the
				// default category, started from the fragment.
				String naviUrl = url.split("#")[1];

				naviUrl = naviUrl.replace("Intent;scheme=", "").replace(
						";end", "");
				System.out.println("=== " + naviUrl);

				Intent intentAction = new Intent();

				intentAction.setAction(naviUrl);
				intentAction.addCategory(Intent.CATEGORY_DEFAULT);

				startActivity(intentAction);

				return true;
			}

			// If no activity resolves the intent and it names a package, a store search for that
			// package opens; the method returns true in both cases.
			PackageManager pm = activity.getPackageManager();
			ResolveInfo info = pm.resolveActivity(intent, 0);

			if (info == null) {
				// 패키지가 설치되어 있지 않을경우는 마켓으로 이동
				String packagename = intent.getPackage();

				if (packagename != null) {
					Uri uri = Uri.parse("market://search?q=pname:"
							+ packagename);
					Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
					activity.startActivity(marketIntent);
					retval = true;
				}
				return retval;
			}

			// With BROWSABLE added and the component cleared, the system picks among activities
			// that accept browsable intents instead of a component named inside the URL.
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			intent.setComponent(null);
		} catch (ActivityNotFoundException e) {
			Log.e("error ===>", e.getMessage());
			e.printStackTrace();
			return false;
		}

		try {
			// Request code -1 starts the activity without waiting for a result; retval stays true
			// even when startActivityIfNeeded reports that nothing was started.
			if (activity.startActivityIfNeeded(intent, -1)) {
				retval = true;
			}
		} catch (ActivityNotFoundException ex) {
			retval = false;
		}
		return retval;
	}

	/**
	 * The four payment handlers share one pattern. If the handling package is installed, the URL
	 * opens with ACTION_VIEW, BROWSABLE and this app's package name as EXTRA_APPLICATION_ID; they
	 * return true on success, or false when no activity takes it so the WebView loads it. If the
	 * package is missing, the user is steered to install it and true is returned.
	 */
	private boolean smartXpayCall(String url) {
		final boolean isatallFlag = isPackageInstalled(
				activity.getApplicationContext(), "kr.co.uplus.ecredit");
		boolean override = true;
		if (isatallFlag) {
			override = false;
			final Uri marketUni = Uri.parse(url);
			final Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUni);

			marketIntent.addCategory(Intent.CATEGORY_BROWSABLE);
			marketIntent.putExtra(Browser.EXTRA_APPLICATION_ID,
					activity.getPackageName());
			try {
				activity.startActivity(marketIntent);
				override = true;
			} catch (final ActivityNotFoundException e) {
			}

		} else {
			// Not installed: a dialog whose OK button opens the store page for the package.
			String title = "Install";
			String message = "Please install ecridit.";
			String okString = activity.getResources().getString(R.string.ok);

			activity.showDialog(android.R.drawable.ic_dialog_alert, title,
					message, okString, new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (activity.dialog != null) {
								activity.dialog.dismiss();
							}
							final Intent marketIntent = new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("market://details?id=kr.co.uplus.ecredit"));
							marketIntent
									.addCategory(Intent.CATEGORY_BROWSABLE);
							marketIntent.putExtra(Browser.EXTRA_APPLICATION_ID,
									activity.getPackageName());

							activity.startActivity(marketIntent);
							activity.overridePendingTransition(0, 0);
						}
					});

			override = true;
		}

		return override;
	}

	private boolean ispModule(final WebView view, String url) {

		final boolean isatallFlag = isPackageInstalled(
				activity.getApplicationContext(), "kvp.jjy.MispAndroid320");
		boolean override = true;
		if (isatallFlag) {
			override = false;

			Intent ispIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			ispIntent.addCategory(Intent.CATEGORY_BROWSABLE);
			ispIntent.putExtra(Browser.EXTRA_APPLICATION_ID,
					activity.getPackageName());

			try {
				activity.startActivity(ispIntent);
				override = true;
			} catch (final ActivityNotFoundException e) {
			}

		} else {

			String title = "Install";
			String message = "Please Install vPay.";
			String okString = activity.getResources().getString(R.string.ok);

			// Not installed: the OK button loads the provider's download page in the detail web
			// view.
			activity.showDialog(android.R.drawable.ic_dialog_alert, title,
					message, okString, new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (activity.dialog != null) {
								activity.dialog.dismiss();
							}
							view.loadUrl("http://mobile.vpay.co.kr/jsp/MISP/andown.jsp");
						}
					});
			override = true;
		}

		return override;
	}

	private boolean payPin(String url) {

		final boolean isatallFlag = isPackageInstalled(
				activity.getApplicationContext(), "com.skp.android.paypin");
		boolean override = true;
		if (isatallFlag) {
			override = false;

			final Uri uni = Uri.parse(url);
			final Intent paypinIntent = new Intent(Intent.ACTION_VIEW, uni);

			paypinIntent.addCategory(Intent.CATEGORY_BROWSABLE);
			paypinIntent.putExtra(Browser.EXTRA_APPLICATION_ID,
					activity.getPackageName());
			try {
				activity.startActivity(paypinIntent);
				override = true;
			} catch (final ActivityNotFoundException e) {
			}
		} else {

			// Not installed: the store page opens immediately, without a dialog.
			final Intent paypinIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=com.skp.android.paypin&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5za3AuYW5kcm9pZC5wYXlwaW4iXQ.."));
			paypinIntent.addCategory(Intent.CATEGORY_BROWSABLE);
			paypinIntent.putExtra(Browser.EXTRA_APPLICATION_ID,
					activity.getPackageName());

			activity.startActivity(paypinIntent);
			activity.overridePendingTransition(0, 0);

			override = true;
		}

		return override;
	}

	private boolean lguThePay(String url) {

		final boolean isatallFlag = isPackageInstalled(activity,
				"com.lguplus.paynow");

		boolean override = true;
		if (isatallFlag) {
			override = false;

			final Uri uni = Uri.parse(url);
			final Intent lgupluspayIntent = new Intent(Intent.ACTION_VIEW, uni);

			lgupluspayIntent.addCategory(Intent.CATEGORY_BROWSABLE);
			lgupluspayIntent.putExtra(Browser.EXTRA_APPLICATION_ID,
					activity.getPackageName());

			try {
				activity.startActivity(lgupluspayIntent);

				override = true;
			} catch (final ActivityNotFoundException e) {
			}

		} else {

			final Intent lgupluspayIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=com.lguplus.paynow"));
			lgupluspayIntent.addCategory(Intent.CATEGORY_BROWSABLE);
			lgupluspayIntent.putExtra(Browser.EXTRA_APPLICATION_ID,
					activity.getPackageName());

			activity.startActivity(lgupluspayIntent);
			activity.overridePendingTransition(0, 0);

			override = true;
		}

		return override;
	}

	/**
	 * True when getPackageInfo finds the package; NameNotFoundException means it is not installed,
	 * and the stack trace is printed before returning false.
	 */
	public static boolean isPackageInstalled(Context ctx, String pkgName) {
		try {
			ctx.getPackageManager().getPackageInfo(pkgName,
					PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	// //////////////////////
	// 로그인 후 완료 Callback
	// //////////////////////
	private CompleteCallback loginCompleteCallback = new CompleteCallback() {

		@Override
		public void onRequestComplete(Object result) {
			super.onRequestComplete(result);
			try {
				L.d("loginCompleteCallback");
				L.d(result.toString());

				// The reply is JSON with Msg and Code. getString throws when either key is
				// missing, which lands in the outer catch and shows fail_connection.
				JSONObject jsonObject = new JSONObject(result.toString());
				String Msg = jsonObject.getString("Msg");
				String Code = jsonObject.getString("Code");

				// An empty Msg is treated as a connection failure, and "success" completes the
				// login. Any other Msg with an empty Code shows msg_fail_login. Otherwise Msg is
				// shown with its Code: Msg "wrong password" and Code "E1" show "wrong
				// password(E1)".
				if (Msg == null || Msg.equals("")) {
					T.showToast(activity, getString(R.string.fail_connect_internet) + "(" + Code + ")");
					return;
				} else if (Msg.equals("success")) {

					// Reloads whichever web view is visible, so its page is fetched again with the
					// new session.
					if (detailWebViewLayout.getVisibility() == View.VISIBLE) {
						detailWebView.reload();
					} else {
						webView.reload();
					}

					pwEditText.setText("");

					T.showToast(activity, Code	+ getString(R.string.msg_success_login));

					// 메인뷰로 전환
					showMainView(0);

					// ID 저장여부 체크
					if (saveIdCheckBox.isChecked()) {
						// The ID is saved only while the box is checked; unchecking it later does
						// not remove an ID saved earlier.
						editor.putString("memid", idEditText.getText().toString());
						editor.commit();
					}

					CookieSyncManager cookieSyncManager = CookieSyncManager
							.createInstance(activity);
					CookieManager cookieManager = CookieManager
							.getInstance();
					cookieManager.setAcceptCookie(true);

					// Copies the session fields from the JSON into cookies for BASE_URL, which
					// both web views share; the cart button later reads memId from here. A missing
					// key throws and skips the remaining cookies, but the sync below still writes
					// those already set.
					try {
						String isApp = activity.getCookie(C.BASE_URL, C.KEY_COOKIE_ISAPP,
								cookieManager);
						if (isApp == null || !isApp.equals(C.VALUE_COOKIE_APP)) {
							cookieManager.setAcceptCookie(true);
							cookieManager.setCookie(C.BASE_URL, "isApp=app");
						}

						cookieManager.setCookie(C.BASE_URL, "LANGTYPE="
								+ jsonObject.getString("LANGTYPE"));
						cookieManager.setCookie(C.BASE_URL, "lang_type="
								+ jsonObject.getString("lang_type"));
						cookieManager.setCookie(C.BASE_URL, "memId="
								+ jsonObject.getString("memId"));
						cookieManager.setCookie(C.BASE_URL, "adCnt="
								+ jsonObject.getString("adCnt"));
						cookieManager.setCookie(C.BASE_URL, "namek="
								+ jsonObject.getString("namek"));
						cookieManager.setCookie(C.BASE_URL, "hp="
								+ jsonObject.getString("hp"));
						cookieManager.setCookie(C.BASE_URL, "grade="
								+ jsonObject.getString("grade"));
						cookieManager.setCookie(C.BASE_URL, "grade_lang="
								+ jsonObject.getString("grade_lang"));
						cookieManager.setCookie(C.BASE_URL, "email="
								+ jsonObject.getString("email"));
						cookieManager.setCookie(C.BASE_URL, "sid="
								+ jsonObject.getString("sid"));
						cookieManager.setCookie(C.BASE_URL, "myCyberMoney="
								+ jsonObject.getString("myCyberMoney"));
						cookieManager.setCookie(C.BASE_URL, "mall_home_id="
								+ jsonObject.getString("mall_home_id"));
						cookieManager.setCookie(C.BASE_URL, "sales_id="
								+ jsonObject.getString("sales_id"));
						cookieManager.setCookie(C.BASE_URL, "access_mall="
								+ jsonObject.getString("access_mall"));
						cookieManager.setCookie(C.BASE_URL, "access_domain="
								+ jsonObject.getString("access_domain"));
						cookieManager.setCookie(C.BASE_URL, "access_flag="
								+ jsonObject.getString("access_flag"));
						cookieManager.setCookie(C.BASE_URL, "domain_id="
								+ jsonObject.getString("domain_id"));
						cookieManager.setCookie(C.BASE_URL, "mall_swap="
								+ jsonObject.getString("mall_swap"));
						cookieManager.setCookie(C.BASE_URL, "access_flag="
								+ jsonObject.getString("access_flag"));
					} catch (Exception e) {
						L.e(e);
					}

					cookieSyncManager.sync();

				} else if (Msg == null || Msg.equals("") || Code == null	|| Code.equals("")) {
					T.showToast(activity, getString(R.string.msg_fail_login) + "(" + Code + ")");
					return;
				} else {
					T.showToast(activity, Msg + "(" + Code + ")");
					return;
				}
			} catch (Exception e) {
				T.showToast(activity, R.string.fail_connection);
				L.e(e);
			}
		}

		@Override
		public void onRequestFail(String errorCode) {
			super.onRequestFail(errorCode);
			L.d(errorCode);
		}
	};

	// //////////////////////
	// 회원가입 후 완료처리
	// //////////////////////
	private CompleteCallback registCompleteCallback = new CompleteCallback() {

		@Override
		public void onRequestComplete(Object result) {
			// The reply is XML. endElement keeps the text of the flag element and endDocument acts
			// on it: success shows a toast and flips back to the main view, and duplicate reports
			// a taken ID. Any other value, or no flag at all, shows a connection failure.
			super.onRequestComplete(result);
			try {
				L.d("registCompleteCallback");
				L.d(result.toString());

				XMLParsor xmlParsor = new XMLParsor();
				xmlParsor.setHandler(new Handler());
				xmlParsor.setOnXMLParserListener(new XMLParserListener() {
					String flag;

					@Override
					public void startElement(String uri, String localName,
							String qName, Attributes attributes) {
					}

					@Override
					public void startDocument() {
					}

					@Override
					public void endElement(String uri, String localName,
							String qName, String builder) {
						try {
							if (localName.equals("flag")) {
								flag = builder;
							}
						} catch (Exception e) {
							L.e(e);
						}
					}

					@Override
					public void endDocument() {
						try {
							if (flag == null || flag.equals("")) {
								T.showToast(activity,
										R.string.fail_connect_internet);
							} else if (flag.equals("duplicate")) {
								T.showToast(activity, R.string.msg_fail_duplicate);
							} else if (flag.equals("success")) {
								T.showToast(activity, R.string.msg_success_regist);
								showMainView(1);
							} else {
								T.showToast(activity,	R.string.fail_connect_internet);
							}
						} catch (Exception e) {
							L.e(e);
						}
					}

					@Override
					public void characters(char[] characters, int start,
							int length) {
					}
				});

				// Parsing runs through XMLParseAsyncTask, given the reply text and the parser
				// configured above.
				XMLParseAsyncTask asyncTask = new XMLParseAsyncTask();
				asyncTask.execute(result.toString(), xmlParsor);
			} catch (Exception e) {
				L.e(e);
				T.showToast(activity, getString(R.string.fail_connect_internet)
						+ "(" + e.getClass().getName() + ")");
			}
		}

		@Override
		public void onRequestFail(String errorCode) {
			super.onRequestFail(errorCode);
			L.d(errorCode);
			T.showToast(activity, getString(R.string.fail_connect_internet)
					+ "(" + errorCode + ")");
		}
	};
	/**
	 * The six-digit SMS code generated by rRequestPhoneButton's listener; registration compares it
	 * with rPhoneEditTextC and stays blocked while it is null.
	 */
	public String phoneRequestNumber;

	private CompleteCallback idCheckCompleteCallback = new CompleteCallback() {

		@Override
		public void onRequestComplete(Object result) {
			super.onRequestComplete(result);
			try {
				L.d(result.toString());
				// When CHECK_ID_URL is the CN endpoint the reply is plain text. "-1" must be
				// tested before "1" because "-1" also contains "1": a reply of "-1" means the ID
				// is taken, and "1" means it is free.
				if (result != null && !result.toString().equals("")) {

					if (C.CHECK_ID_URL
							.equals(C.CHECK_ID_CN_URL)) {
						isCheckId = false;
						String flag = result.toString();
						if (flag == null || flag.equals("")) {
							T.showToast(activity, R.string.fail_connect_internet);
							return;
						} else if (flag.contains("-1")) {
							T.showToast(activity, R.string.msg_fail_id);
						} else if (flag.contains("1")) {
							isCheckId = true;
							T.showToast(activity, R.string.msg_ok_id);
						} else {
							T.showToast(activity, R.string.fail_connect_internet);
						}
					} else {
						// Otherwise the reply is XML with a flag element: nodata means the ID is
						// free, and duplicate means it is taken.
						XMLParsor xmlParsor = new XMLParsor();
						xmlParsor.setHandler(new Handler());
						xmlParsor
								.setOnXMLParserListener(new XMLParserListener() {
									String flag = "";

									@Override
									public void startElement(String uri,
											String localName, String qName,
											Attributes attributes) {
									}

									@Override
									public void startDocument() {
									}

									@Override
									public void endElement(String uri,
											String localName, String qName,
											String builder) {
										try {
											if (localName.equals("flag")) {
												flag = builder;
											}
										} catch (Exception e) {
											L.e(e);
										}
									}

									@Override
									public void endDocument() {
										try {
											// Cleared first, so only a nodata reply leaves the ID
											// marked as checked.
											isCheckId = false;

											if (flag == null || flag.equals("")) {
												T.showToast(activity, R.string.fail_connect_internet);
												return;
											} else if (flag.equals("nodata")) {
												isCheckId = true;
												T.showToast(activity, R.string.msg_ok_id);
											} else if (flag.equals("duplicate")) {
												T.showToast(activity, R.string.msg_fail_id);
											} else {
												T.showToast(activity, R.string.fail_connect_internet);
											}
										} catch (Exception e) {
											L.e(e);
											T.showToast(activity, R.string.fail_connect_internet);
										}
									}

									@Override
									public void characters(char[] characters,
											int start, int length) {
									}
								});

						XMLParseAsyncTask asyncTask = new XMLParseAsyncTask();
						asyncTask.execute(result.toString(), xmlParsor);
					}
				} else {
					T.showToast(activity, R.string.fail_connect_internet);
				}
			} catch (Exception e) {
				L.e(e);
			}
		}

		@Override
		public void onRequestFail(String errorCode) {
			super.onRequestFail(errorCode);
			L.d(errorCode);
		}
	};

	// 가입자 번호 확인
	private CompleteCallback completeCertSmsCallback = new CompleteCallback() {

		// Which element is read depends on the same BASE_URL test used when sending. CN replies
		// carry a msg element whose text is shown as is; KR replies carry a flag element, where
		// success means the code was sent.
		@Override
		public void onRequestComplete(Object result) {
			super.onRequestComplete(result);

			L.d("onRequestComplete : " + result.toString());

			try {

				XMLParsor xmlParsor = new XMLParsor();
				xmlParsor.setHandler(new Handler());
				xmlParsor.setOnXMLParserListener(new XMLParserListener() {
					private String flag;
					private String msg;

					@Override
					public void characters(char[] characters, int start,
							int length) {
					}

					@Override
					public void startElement(String uri, String localName,
							String qName, Attributes attributes) {
					}

					@Override
					public void startDocument() {
					}

					@Override
					public void endElement(String uri, String localName,
							String qName, String builder) {
						try {
							if (C.BASE_URL.equals(C.BASE_CN_URL)) {
								if (localName.equalsIgnoreCase("msg")) {
									msg = builder;
								}
							} else {
								if (localName.equals("flag")) {
									flag = builder;
								}
							}
						} catch (Exception e) {
							L.e(e);
						}
					}

					@Override
					public void endDocument() {
						try {
							if (C.BASE_URL.equals(C.BASE_CN_URL)) {
								if (msg == null || msg.equals("")) {
									T.showToast(activity,
											R.string.msg_cert_sms_fail_02);
								} else {
									T.showToast(activity, msg);
								}
							} else {
								if (flag != null && flag.equals("success")) {
									T.showToast(activity, R.string.cert_sms_send);
								} else {
									T.showToast(activity,	R.string.msg_cert_sms_fail_02);
								}
							}
						} catch (Exception e) {
							L.e(e);
						}
					}
				});

				XMLParseAsyncTask asyncTask = new XMLParseAsyncTask();
				asyncTask.execute(result.toString(), xmlParsor);
			} catch (Exception e) {
				L.e(e);
			}
		}

		@Override
		public void onRequestFail(String errorCode) {
			super.onRequestFail(errorCode);
			L.d(errorCode);
		}
	};

}
