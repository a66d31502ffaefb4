/*
 * Builds the sliding side menu for the host MainActivity. onCreateView inflates the layout, looks
 * up each button and attaches one of two shared click listeners. menuClickListener reads the
 * member id from a cookie, stores the tapped view's id in activity.menuId, closes the menu and may
 * open the login or signup sub view. catagoryClickListener shows one of nine item lists from C in
 * a single-choice dialog; a pick stores that item's URL in C.CATAGORY_URL, sets menuId to 1000 and
 * closes the menu. Both listeners use the activity field, which is set only in onCreateView.
 */
package kr.co.vallaro.mobile.android.gigamall.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import kr.co.vallaro.mobile.android.gigacommonlibrary.L;
import kr.co.vallaro.mobile.android.gigamall.C;
import kr.co.vallaro.mobile.android.gigamall.CatagoryItem;
import kr.co.vallaro.mobile.android.gigamall.MainActivity;
import kr.co.vallaro.mobile.android.gigamall.R;
import kr.co.vallaro.mobile.android.gigamall.common.BaseFragment;

public class MenuListFragment extends BaseFragment{

	public HashMap<String, ArrayList<String>> catagoryList = new HashMap<String, ArrayList<String>>();
	
    /**
     * Each of these is assigned in onCreateView. Any field after a lookup that threw stays null.
     */
    public LinearLayout menuCloseBtn, loginBtn, registMemberBtn
                        , dansangchuBtn                         // 단상주 신청
                        , serviceCenterBtn                      // 고객센터
                        , currentListBtn                        // 접속명단
                        , myShopIntroBtn                        // 나의 쇼핑몰 구성 안내
                        , pointStateBtn                         // 포인트 지급 현황
                        , mallManagerIntroBtn                   // 쇼핑몰 관리 구성 안내
                        , salesStateBtn                         // 매출 현황
                        , calculateStateBtn                     // 정산 현황
                        , cancelStateBtn                        // 취소/반품 현황
                        , customerManagerBtn                    // 고객 관리
                        ;
    public TextView loginBtnText, registMemberBtnText, nameTextView, commonMallBtn, myMallBtn, orderListBtn;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating with a null parent means the root's layout_* attributes from the XML are not
		// applied against the container.
		View v = inflater.inflate(R.layout.fragment_menu, null);
		// Any exception here is only logged, and the partly wired view is still returned. Examples
		// are a ClassCastException when the host is not MainActivity, or a NullPointerException
		// when an id is missing from the layout.
		try {
			// Every listener below dereferences activity, so this assignment must succeed before
			// any click is handled.
			activity = (MainActivity) getActivity();
			
            menuCloseBtn = (LinearLayout)v.findViewById(R.id.close_btn);
            menuCloseBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only closes the menu. Unlike the other buttons, it leaves menuId unchanged.
					activity.showContent();
				}
			});
            
            loginBtn = (LinearLayout)v.findViewById(R.id.login_btn);
            registMemberBtn = (LinearLayout)v.findViewById(R.id.regist_btn);
            loginBtnText = (TextView)v.findViewById(R.id.login_btn_text);
            registMemberBtnText = (TextView)v.findViewById(R.id.regist_btn_text);
            nameTextView = (TextView)v.findViewById(R.id.name_text_view);

            commonMallBtn = (TextView)v.findViewById(R.id.common_mall_btn);
            myMallBtn = (TextView)v.findViewById(R.id.my_mall_btn);
            orderListBtn = (TextView)v.findViewById(R.id.order_list_btn);
            
            dansangchuBtn = (LinearLayout)v.findViewById(R.id.dansangchu_btn);                         // 단상주 신청
            
            serviceCenterBtn = (LinearLayout)v.findViewById(R.id.service_center_btn);                      // 고객센터
            currentListBtn = (LinearLayout)v.findViewById(R.id.current_list_btn);                        // 접속명단
            myShopIntroBtn = (LinearLayout)v.findViewById(R.id.my_shop_intro_btn);                        // 나의 쇼핑몰 구성 안내
            pointStateBtn = (LinearLayout)v.findViewById(R.id.point_state_btn);                         // 포인트 지급 현황
            mallManagerIntroBtn = (LinearLayout)v.findViewById(R.id.mall_manager_intro_btn);                   // 쇼핑몰 관리 구성 안내
            salesStateBtn = (LinearLayout)v.findViewById(R.id.sales_state_btn);                         // 매출 현황
            calculateStateBtn = (LinearLayout)v.findViewById(R.id.calculate_state_btn);                     // 정산 현황
            cancelStateBtn = (LinearLayout)v.findViewById(R.id.cancel_state_btn);                        // 취소/반품 현황
            customerManagerBtn = (LinearLayout)v.findViewById(R.id.customer_manage_btn);                    // 고객 관리

            // All these buttons share one listener that dispatches on the view id. Only login and
            // regist have their own branch; the rest only record their id in menuId and close the
            // menu.
            loginBtn.setOnClickListener(menuClickListener);
            registMemberBtn.setOnClickListener(menuClickListener);
            
            commonMallBtn.setOnClickListener(menuClickListener);
            myMallBtn.setOnClickListener(menuClickListener);
            orderListBtn.setOnClickListener(menuClickListener);
            
            dansangchuBtn.setOnClickListener(menuClickListener);
            
            serviceCenterBtn.setOnClickListener(menuClickListener);
            currentListBtn.setOnClickListener(menuClickListener);
            myShopIntroBtn.setOnClickListener(menuClickListener);
            pointStateBtn.setOnClickListener(menuClickListener);
            mallManagerIntroBtn.setOnClickListener(menuClickListener);
            salesStateBtn.setOnClickListener(menuClickListener);
            calculateStateBtn.setOnClickListener(menuClickListener);
            cancelStateBtn.setOnClickListener(menuClickListener);
            customerManagerBtn.setOnClickListener(menuClickListener);
            
            // The nine category headers share one listener that maps each header id to its list in
            // C.
            v.findViewById(R.id.catagory_01).setOnClickListener(catagoryClickListener);
            v.findViewById(R.id.catagory_02).setOnClickListener(catagoryClickListener);
            v.findViewById(R.id.catagory_03).setOnClickListener(catagoryClickListener);
            v.findViewById(R.id.catagory_04).setOnClickListener(catagoryClickListener);
            v.findViewById(R.id.catagory_05).setOnClickListener(catagoryClickListener);
            v.findViewById(R.id.catagory_06).setOnClickListener(catagoryClickListener);
            v.findViewById(R.id.catagory_07).setOnClickListener(catagoryClickListener);
            v.findViewById(R.id.catagory_08).setOnClickListener(catagoryClickListener);
            v.findViewById(R.id.catagory_09).setOnClickListener(catagoryClickListener);
            
		} catch (Exception e) {
			L.e(e);
		}
		
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
	}
	
	View.OnClickListener menuClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				// The cookie is read again on every tap, so memId matches the cookie store at the
				// moment of the click.
				activity.memId = activity.getCookie(C.BASE_URL, C.KEY_COOKIE_MEM_ID);
				
				// menuId is stored before showContent is called, so it already holds the tapped id
				// when the menu closes.
				activity.menuId = v.getId();
				activity.showContent();
				
                // The login sub view (index 0) opens only when the member cookie is null or empty.
                // When a member id is present, tapping login just closes the menu.
                if (activity.menuId == R.id.login_btn) {
                    if (activity.memId == null || activity.memId.equals("")) {
                    	// 1. 로그인
                        activity.mainFragment.showSubView(0);
                    }
                    
                } else if (activity.menuId == R.id.regist_btn) {
                	// 2. 회원가입
                	activity.mainFragment.showSubView(1);
                }
                
			} catch (Exception e) {
				L.e(e);
			}
		}
	};
	
	View.OnClickListener catagoryClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				// Starting from catagory01 means a view id matching none of the branches below
				// still shows list 01 instead of passing null to the adapter.
				ArrayList<CatagoryItem> items = C.catagory01;
				if (v.getId() == R.id.catagory_01) {
					items = C.catagory01;
				} else if (v.getId() == R.id.catagory_02) {
					items = C.catagory02;
				} else if (v.getId() == R.id.catagory_03) {
					items = C.catagory03;
				} else if (v.getId() == R.id.catagory_04) {
					items = C.catagory04;
				} else if (v.getId() == R.id.catagory_05) {
					items = C.catagory05;
				} else if (v.getId() == R.id.catagory_06) {
					items = C.catagory06;
				} else if (v.getId() == R.id.catagory_07) {
					items = C.catagory07;
				} else if (v.getId() == R.id.catagory_08) {
					items = C.catagory08;
				} else if (v.getId() == R.id.catagory_09) {
					items = C.catagory09;
				}
				
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				// By default ArrayAdapter would show each item's toString(). getView overrides
				// this to put getName() into text1 of the platform single-choice row.
				final ArrayAdapter<CatagoryItem> arrayAdapter = new ArrayAdapter<CatagoryItem>(activity, android.R.layout.select_dialog_singlechoice, items) {
					@Override
					public View getView(int position, View convertView, ViewGroup parent) {
						View v = super.getView(position, convertView, parent);
						
						try {
							TextView tv = (TextView) v.findViewById(android.R.id.text1);
							// If getItem(position) returns null or getName fails, the exception is
							// logged and the row keeps the text the superclass set.
							tv.setText(getItem(position).getName());
						} catch (Exception e) {
							L.e(e);
						}
						
						return v;
					}
				};
				builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				// which is the adapter position of the tapped row, so arrayAdapter.getItem(which)
				// returns the chosen CatagoryItem.
				builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							dialog.dismiss();
							// Here menuId gets the fixed value 1000 rather than a view id. It and
							// C.CATAGORY_URL are both set before showContent closes the menu.
							activity.menuId = 1000;
                    		
							C.CATAGORY_URL = arrayAdapter.getItem(which).getUrl();
							activity.showContent();
						} catch (Exception e) {
							L.e(e);
						}
					}
				});
				// The dialog uses activity as its context. A failure while building or showing it
				// is caught by the outer try and logged.
				builder.show();
				
			} catch (Exception e) {
				L.e(e);
			}
		}
	};
}
