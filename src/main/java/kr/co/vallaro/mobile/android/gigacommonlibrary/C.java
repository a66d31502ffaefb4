/*
 * Shared static settings: a public mutable request counter and fixed endpoint URLs, with the
 * app-list URL built by appending a path to the base URL.
 */
package kr.co.vallaro.mobile.android.gigacommonlibrary;

public class C {
	public static int REQUEST_COUNT = 0;
	
	public static final String APP_MENU_BASE_URL = "https://sso.example:8443/";
	public static final String APP_MENU_URL = APP_MENU_BASE_URL + "AppManager/APP/requestApplist.do";
	public static final String CERT_SMS = "https://sms.example/SMS/WebApplication1/Default.aspx";
}
