/*
 * Base activity that puts a MenuListFragment behind the main content in a sliding menu, with
 * swiping disabled so the home action toggles it. onCreate sets up the behind view and the menu
 * sizes. fragmentReplace closes the menu and later swaps the fragment in the main container.
 * Subclasses share the slidingMenu and menuFragment fields set here.
 */
package kr.co.vallaro.mobile.android.gigamall.common;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import kr.co.vallaro.mobile.android.gigacommonlibrary.L;
import kr.co.vallaro.mobile.android.gigamall.R;
import kr.co.vallaro.mobile.android.gigamall.fragment.MenuListFragment;
import kr.co.vallaro.mobile.android.slidingmenu.lib.SlidingMenu;
import kr.co.vallaro.mobile.android.slidingmenu.lib.app.SlidingFragmentActivity;

public class BaseSlidingMenuFragmentActivity extends SlidingFragmentActivity {
	public SlidingMenu slidingMenu; 
	protected MenuListFragment menuFragment;
	
	public BaseSlidingMenuFragmentActivity() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setBehindContentView(R.layout.menu_frame);
			// With no saved state a fresh menu fragment is added; after recreation the fragment
			// manager has already restored it, so it is looked up instead of being added twice.
			if (savedInstanceState == null) {
				FragmentTransaction t = this.getSupportFragmentManager()
						.beginTransaction();
				menuFragment = new MenuListFragment();
				t.replace(R.id.menu_frame, menuFragment);
				t.commit();
			} else {
				menuFragment = (MenuListFragment) this
						.getSupportFragmentManager().findFragmentById(
								R.id.menu_frame);
			}
			
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);

			// customize the SlidingMenu
			slidingMenu = getSlidingMenu();
			slidingMenu.setSlidingEnabled(false);
			slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
			slidingMenu.setShadowDrawable(R.drawable.shadow);
			slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
			slidingMenu.setFadeDegree(0.35f);
			slidingMenu.setTouchModeAbove(1);
			// The menu width is 85% of the screen width in pixels, truncated: a 1080-pixel screen
			// gives 918.
			slidingMenu.setBehindWidth((int)(dm.widthPixels * 0.85));
		} catch (Exception e) {
			L.e(e);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		L.d("onOptionsItemSelected : " + item.getItemId());
		boolean result = false;
		switch(item.getItemId()) {
		// The home (up) button toggles the menu and reports the item as handled.
		case android.R.id.home :
			toggle();
			result = true;
			break;
		default :
			result =  super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.default_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	/**
	 * Showing the content closes the menu first; the replacement is posted 350 ms later through a
	 * Handler on the calling thread's looper, so the fragment argument must stay valid until then.
	 */
	public void fragmentReplace(final Fragment fragment){
		try{
			getSlidingMenu().showContent();
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					try{
					FragmentTransaction t = BaseSlidingMenuFragmentActivity.this.getSupportFragmentManager()
							.beginTransaction();
					t.replace(R.id.fragment_mainContainer, fragment);
					t.commit();
					}catch(Exception e){
						L.e(e);
					}
				}
			}, 350);
		}catch(Exception e){
			L.e(e);
		}
	}
}
