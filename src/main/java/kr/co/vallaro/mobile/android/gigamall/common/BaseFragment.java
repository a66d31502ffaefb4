/*
 * Gives fragments a public MainActivity reference that stays null until something assigns it.
 */
package kr.co.vallaro.mobile.android.gigamall.common;

import android.support.v4.app.Fragment;

import kr.co.vallaro.mobile.android.gigamall.MainActivity;

public class BaseFragment extends Fragment {
	public MainActivity activity;
}
