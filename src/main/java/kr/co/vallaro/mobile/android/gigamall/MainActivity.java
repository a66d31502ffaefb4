/*
 * The launcher screen links the main web page, the sliding menu and two sub-activities. onCreate
 * fills the shared category lists in C and attaches or recovers the MainFragment. When a menu tap
 * sets menuId, showContent loads the matching page into that fragment's WebView. The certificate
 * screen and the speech recogniser both report back through onActivityResult, which writes into
 * the fragment's fields and can start a search. Dialogs are built on GigaDialog and kept in the
 * public dialog field.
 */
package kr.co.vallaro.mobile.android.gigamall;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kr.co.vallaro.mobile.android.Dialog.GigaDialog;
import kr.co.vallaro.mobile.android.gigacommonlibrary.L;
import kr.co.vallaro.mobile.android.gigamall.common.BaseSlidingMenuFragmentActivity;
import kr.co.vallaro.mobile.android.gigamall.fragment.MainFragment;

/**
 * 런처 액티비티. 메인 화면(MainFragment)과 슬라이딩 메뉴(MenuListFragment)를 가진다.
 */
public class MainActivity extends BaseSlidingMenuFragmentActivity {
	// 실명인증 (DialogActivity)
	public static final int REQUEST_CERTIFICATE = 1000;
	public static final int REQUEST_SPEECH = 1001;

	public MainFragment mainFragment;
	public String memId;
	/**
	 * Read by showContent: a MENU_IDS entry picks its page, and 1000 picks CATAGORY_URL. It is
	 * reset to 0 once the page loads, so each tap opens its page once.
	 */
	public int menuId;
	public GigaDialog dialog;
	private EditText speechEditText;

	// 메뉴 버튼별 페이지
	private static final int[] MENU_IDS = { R.id.common_mall_btn, R.id.my_mall_btn, R.id.order_list_btn,
			R.id.dansangchu_btn, R.id.service_center_btn, R.id.current_list_btn, R.id.my_shop_intro_btn,
			R.id.point_state_btn, R.id.mall_manager_intro_btn, R.id.sales_state_btn,
			R.id.calculate_state_btn, R.id.cancel_state_btn, R.id.customer_manage_btn };
	private static final String[] MENU_PAGES = { C.COMMON_MALL_MAIN_URL, C.MY_MALL_MAIN_URL, C.ORDER_LIST_URL,
			C.DAN_URL, C.SERVICE_CENTER_URL, C.CURRENT_LIST_URL, C.MY_SHOP_INTRO_URL,
			C.POINT_STATE_URL, C.MALL_MANAGER_INTRO_URL, C.SALES_STATE_URL,
			C.CALCULATE_STATE_URL, C.CANCEL_STATE_URL, C.CUSTOMER_MANAGE_URL };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		try {
			// Runs first, so an exception here skips the fragment setup below and leaves
			// mainFragment null.
			loadCatagory();
			// On a fresh start a new MainFragment is added. After recreation the FragmentManager
			// has already restored it, so the existing one is looked up instead of adding a
			// duplicate.
			if (savedInstanceState == null) {
				mainFragment = new MainFragment();
				getSupportFragmentManager().beginTransaction()
						.replace(R.id.fragment_mainContainer, mainFragment).commit();
			} else {
				mainFragment = (MainFragment) getSupportFragmentManager()
						.findFragmentById(R.id.fragment_mainContainer);
			}
		} catch (Exception e) {
			L.e(e);
		}
	}

	/**
	 * res 의 카테고리 목록으로 C.catagory01 ~ 09 를 채운다.
	 */
	private void loadCatagory() throws Exception {
		// Positions 0 to 8 of arrays and lists correspond, so catagory_01 fills C.catagory01, and
		// so on.
		int[] arrays = { R.array.catagory_01, R.array.catagory_02, R.array.catagory_03,
				R.array.catagory_04, R.array.catagory_05, R.array.catagory_06,
				R.array.catagory_07, R.array.catagory_08, R.array.catagory_09 };
		// Arrays.asList wraps the existing static lists, so adding through lists.get(i) fills the
		// C fields themselves.
		List<ArrayList<CatagoryItem>> lists = Arrays.asList(C.catagory01, C.catagory02, C.catagory03,
				C.catagory04, C.catagory05, C.catagory06, C.catagory07, C.catagory08, C.catagory09);
		for (int i = 0; i < arrays.length; i++) {
			lists.get(i).clear();
			for (String name : getResources().getStringArray(arrays[i])) {
				// URLEncoder turns spaces into '+' and percent-escapes the UTF-8 bytes of
				// non-ASCII text, so the keyword is always safe inside the query.
				lists.get(i).add(new CatagoryItem(name, C.SUB_URL + C.KEY_WORD + URLEncoder.encode(name, "UTF-8")));
			}
		}
	}

	/**
	 * 메뉴를 닫고, 메뉴에서 누른 버튼의 페이지가 있으면 메인 웹뷰에 연다 (탭 한 번에 한 번).
	 */
	@Override
	public void showContent() {
		super.showContent();
		try {
			// With menuId 1000 the category page is the starting choice, and a match in MENU_IDS
			// replaces it. Any other id leaves page null, and nothing loads.
			String page = menuId == 1000 ? C.CATAGORY_URL : null;
			for (int i = 0; i < MENU_IDS.length; i++) {
				if (MENU_IDS[i] == menuId) {
					page = MENU_PAGES[i];
				}
			}
			if (page != null) {
				// Cleared before loading, so a later showContent call without a new tap loads
				// nothing.
				menuId = 0;
				mainFragment.webView.loadUrl(C.BASE_URL + page);
			}
		} catch (Exception e) {
			L.e(e);
		}
	}

	public String getCookie(String url, String name) {
		return getCookie(url, name, CookieManager.getInstance());
	}

	/**
	 * url 의 쿠키 중 name 의 값. 없으면 null
	 */
	public String getCookie(String url, String name, CookieManager cookieManager) {
		try {
			// CookieManager returns every cookie for the URL as one "a=1; b=2" string, or null
			// when there are none.
			String cookies = cookieManager.getCookie(url);
			if (cookies != null) {
				for (String cookie : cookies.split(";")) {
					// Splits at the first '=' only, so values containing '=' stay whole. With
					// "a=1; b=x=y" and name "b" the result is "x=y", and a bare "b" with no '='
					// gives "".
					String[] pair = cookie.trim().split("=", 2);
					if (pair[0].equals(name)) {
						return pair.length > 1 ? pair[1] : "";
					}
				}
			}
		} catch (Exception e) {
			L.e(e);
		}
		// Reached when there are no cookies, when no name matches, or after an exception.
		return null;
	}

	/**
	 * A one-button form of showConfirmDialog, with the cancel listener null.
	 */
	public void showAlertDialog(int icon, String title, String message, String okText, View.OnClickListener okListener) {
		showConfirmDialog(icon, title, message, okText, okListener, null);
	}

	/**
	 * The same as showAlertDialog, under another name.
	 */
	public void showDialog(int icon, String title, String message, String okText, View.OnClickListener okListener) {
		showAlertDialog(icon, title, message, okText, okListener);
	}

	/**
	 * cancelListener 가 null 이면 취소 버튼 없이 보여준다. 닫기는 각 listener 가 dialog.dismiss() 로 한다.
	 */
	public void showConfirmDialog(int icon, String title, String message, String okText,
			View.OnClickListener okListener, View.OnClickListener cancelListener) {
		try {
			// Each call builds a new dialog and replaces this field, so only the latest dialog can
			// be reached through it.
			dialog = new GigaDialog(this, false, null, R.layout.dialog_layout);
			((ImageView) dialog.findViewById(R.id.icon_view)).setImageResource(icon);
			((TextView) dialog.findViewById(R.id.title_text_view)).setText(title);
			((TextView) dialog.findViewById(R.id.msg_text_view)).setText(message);

			TextView okBtn = (TextView) dialog.findViewById(R.id.ok_btn);
			okBtn.setText(okText);
			okBtn.setOnClickListener(okListener);

			TextView cancelBtn = (TextView) dialog.findViewById(R.id.cancel_btn);
			if (cancelListener == null) {
				cancelBtn.setVisibility(View.GONE);
			} else {
				cancelBtn.setText(R.string.cancel);
				cancelBtn.setOnClickListener(cancelListener);
			}
			dialog.show();
		} catch (Exception e) {
			L.e(e);
		}
	}

	/**
	 * 음성 인식 결과의 첫 번째 문장을 editText 에 넣고 검색한다 (onActivityResult).
	 */
	public void startSpeechRecognizer(EditText editText) {
		// Kept so onActivityResult knows which field gets the recognised text. A later call
		// replaces it.
		speechEditText = editText;
		try {
			Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			startActivityForResult(intent, REQUEST_SPEECH);
		} catch (ActivityNotFoundException e) {
			// Without a speech recogniser on the device the start fails. The failure is only
			// logged, and no result ever arrives.
			L.e(e);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Cancelled results of either request are ignored.
			if (resultCode != RESULT_OK) {
				return;
			}
			if (requestCode == REQUEST_CERTIFICATE) {
				// Reads the name that DialogActivity stored in C.nameK, which is null if the
				// callback had no namek.
				mainFragment.rNameEditText.setText(C.nameK);
			} else if (requestCode == REQUEST_SPEECH && data != null) {
				ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				if (results != null && results.size() > 0) {
					// Only the first candidate is used. The field is filled before search() runs,
					// so the search sees the spoken text.
					speechEditText.setText(results.get(0));
					mainFragment.search();
				}
			}
		} catch (Exception e) {
			L.e(e);
		}
	}
}
