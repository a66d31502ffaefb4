package kr.co.vallaro.mobile.android.slidingmenu.lib.app;

import android.view.View;
import android.view.ViewGroup;

import kr.co.vallaro.mobile.android.slidingmenu.lib.SlidingMenu;

/**
 * Contract for an activity that hosts a SlidingMenu. The behind view is the menu panel.
 * showContent(), showMenu() and showSecondaryMenu() choose which panel is visible, and toggle()
 * flips between menu and content.
 */
public interface SlidingActivityBase {

	/**
	 * Sets the behind content view.
	 *
	 * @param layoutResID
	 *            The layout resource ID.
	 */
	void setBehindContentView(int layoutResID);

	/**
	 * Sets the behind content view.
	 *
	 * @param view
	 *            The view.
	 */
	void setBehindContentView(View view);

	/**
	 * Sets the behind content view.
	 *
	 * @param view
	 *            The view to set.
	 * @param layoutParams
	 *            Layout parameters for the view.
	 */
	void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams);

	/**
	 * Gets the sliding menu.
	 *
	 * @return The sliding menu.
	 */
	SlidingMenu getSlidingMenu();

	/**
	 * Toggle the sliding menu. If it is open, it will be closed, and vice versa.
	 */
	void toggle();

	/**
	 * Close the sliding menu and show the content view.
	 */
	void showContent();

	/**
	 * Open the sliding menu and show the menu view.
	 */
	void showMenu();

	/**
	 * Open the sliding menu and show the secondary (right) menu view.
	 */
	void showSecondaryMenu();

	/**
	 * Control whether the ActionBar slides along with the above view.
	 * 
	 * @param slidingActionBarEnabled
	 *            Whether the ActionBar slides.
	 */
	void setSlidingActionBarEnabled(boolean slidingActionBarEnabled);
}
