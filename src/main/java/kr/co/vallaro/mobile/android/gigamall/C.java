/*
 * Holds the app's shared addresses and cross-screen state as static fields. Fixed page paths are
 * appended to the mutable BASE_URL, and a few non-final fields carry values between activities.
 * MainActivity fills catagory01 to catagory09 from resources and opens C.BASE_URL plus a page
 * path. DialogActivity writes nameK and di, and MainActivity reads them back. Because every field
 * is static, values last for the whole process, and any writer changes what all readers see.
 */
package kr.co.vallaro.mobile.android.gigamall;

import java.util.ArrayList;

public class C {
	// 서버 파트
	public static final String BASE_KR_URL = "http://m.shop-kr.example";
	public static final String BASE_CN_URL = "http://m.shop-cn.example";
	/**
	 * Starts on the CN host and, being non-final, can be changed at run time. MainActivity opens
	 * every page as this value plus a path constant, so changing it moves all later loads to the
	 * other host.
	 */
	public static String BASE_URL = BASE_CN_URL;
	/**
	 * Starts empty, and nothing in this class adds to it.
	 */
	public static ArrayList<String> BASE_URL_ARR = new ArrayList<String>();

	public static final String LOGOUT_URL = "/specialAD/MODULES/LogoutHandler.ashx";

	/**
	 * Ends in '?', so a caller appends name=value pairs directly without adding its own separator.
	 */
	public static final String REGIST_URL = "/ggHTML5/ggNewMemberJoin/join_Module/srv_InfoInput_Common.aspx?";
	/**
	 * The KR form is a full address ending in '?', but the CN form below has no query mark. The
	 * two cannot be joined to parameters the same way.
	 */
	public static final String CHECK_ID_KR_URL = "http://www.shop-kr.example/ggHTML5/ggNewMemberJoin/join_Module/srv_Dupli_id_Check.aspx?";
	public static final String CHECK_ID_CN_URL = "http://203.0.113.10:8888/api/SpecialAD/Member/DistinctId";

	public static final String CERT_KR_SMS = "https://www.sms-kr.example/ggHTML5/ggNewMemberJoin/join_Module/srv_msg_request.aspx";
	public static final String CERT_CN_SMS = "https://m.shop-cn.example/SMS/WebApplication1/Default.aspx";

	public static final String CHECK_CERTIFICATE = "/specialAD/PAGES/00_Root/10_Membership/JoinNameCheck.aspx?join_type=pers";
	public static final String REGIST_MEMBER_URL = "/specialAD/PAGES/00_Root/10_Membership/JoinType.aspx?mallHomeId=malladmin";

	/**
	 * Holds the CN choice by default, as BASE_URL and CERT_SMS do, so by default all three point
	 * at the same side.
	 */
	public static String CHECK_ID_URL = C.CHECK_ID_CN_URL;
	public static ArrayList<String> CHECK_ID_ARR = new ArrayList<String>();

	public static String CERT_SMS = C.CERT_CN_SMS;
	public static ArrayList<String> CERT_SMS_ARR = new ArrayList<String>();

	public static final String VALUE_COOKIE_APP = "app";
	/**
	 * Follows SUB_URL with a URL-encoded category name. For example, "A B" gives
	 * "/shoppingMall/PAGES/10_Product/Sub.aspx?keyword=A+B".
	 */
	public static final String KEY_WORD = "?keyword=";

	public static ArrayList<String> LANG_ARR = new ArrayList<String>();
	/**
	 * String resource ids listed in KR, then CN order.
	 */
	public static final int[] langauge = {
			R.string.lan_kr,
			R.string.lan_cn };

	/**
	 * DialogActivity fills these from the certificate callback's namek and di parameters.
	 * MainActivity reads nameK after REQUEST_CERTIFICATE returns. Either becomes null if the
	 * callback leaves its parameter out.
	 */
	public static String nameK = "";
	public static String di = "";

	public static final String KEY_COOKIE_NAMEK = "namek";
	public static final String KEY_COOKIE_MEM_ID = "memId";
	public static final String KEY_COOKIE_ISAPP = "isApp";
	public static final String KEY_JSON_LOGIN = "login_arr";

	// URL 관련
	public static final String COMMON_MALL_MAIN_URL = "/shoppingMall/PAGES/10_Product/Main_new.aspx";
	public static final String MY_MALL_MAIN_URL = "/shoppingMall/PAGES/10_Product/Main.aspx";
	public static final String SUB_URL = "/shoppingMall/PAGES/10_Product/Sub.aspx";
	public static final String CART_URL = "/shoppingMall/PAGES/20_Cart/Cart.aspx";
	public static final String DAN_URL = "/shoppingMall/PAGES/10_Product/DanProduct.aspx";

	// Mypage URL

	public static final String LOGIN_URL = "/shoppingMall/PAGES/30_Mng/MobileLogin.aspx";

	public static final String CURRENT_LIST_URL = "/shoppingMall/PAGES/20_Cart/History.aspx";
	public static final String ORDER_LIST_URL = "/shoppingMall/PAGES/30_Mng/OrderList.aspx";
	public static final String CUSTOMER_MANAGE_URL = "/shoppingMall/PAGES/30_Mng/Member.aspx";
	public static final String SALES_STATE_URL = "/shoppingMall/PAGES/30_Mng/Sales.aspx";
	public static final String CANCEL_STATE_URL = "/shoppingMall/PAGES/30_Mng/Cancel.aspx";
	public static final String CALCULATE_STATE_URL = "/shoppingMall/PAGES/40_Settle/Account.aspx";
	public static final String POINT_STATE_URL = "/shoppingMall/PAGES/20_Cart/AdPointInfo_Full.aspx";
	public static final String MY_SHOP_INTRO_URL = "/shoppingMall/PAGES/30_Mng/MyShop.aspx";
	public static final String MALL_MANAGER_INTRO_URL = "/shoppingMall/PAGES/30_Mng/MallAdmin.aspx";
	public static final String SERVICE_CENTER_URL = "/shoppingMall/PAGES/00_Root/Customer.aspx";

	// 카테고리 파트
	public static String CATAGORY_URL = "";
	/**
	 * MainActivity.loadCatagory fills these from R.array.catagory_01 to _09 in the same order.
	 * Each list is cleared first, so reloading does not duplicate items.
	 */
	public static ArrayList<CatagoryItem> catagory01 = new ArrayList<CatagoryItem>();
	public static ArrayList<CatagoryItem> catagory02 = new ArrayList<CatagoryItem>();
	public static ArrayList<CatagoryItem> catagory03 = new ArrayList<CatagoryItem>();
	public static ArrayList<CatagoryItem> catagory04 = new ArrayList<CatagoryItem>();
	public static ArrayList<CatagoryItem> catagory05 = new ArrayList<CatagoryItem>();
	public static ArrayList<CatagoryItem> catagory06 = new ArrayList<CatagoryItem>();
	public static ArrayList<CatagoryItem> catagory07 = new ArrayList<CatagoryItem>();
	public static ArrayList<CatagoryItem> catagory08 = new ArrayList<CatagoryItem>();
	public static ArrayList<CatagoryItem> catagory09 = new ArrayList<CatagoryItem>();

}
