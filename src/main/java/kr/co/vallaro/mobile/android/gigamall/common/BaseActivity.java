/*
 * Activity base that adds nothing to onCreate beyond the platform call.
 */
package kr.co.vallaro.mobile.android.gigamall.common;

import android.app.Activity;
import android.os.Bundle;

public class BaseActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
