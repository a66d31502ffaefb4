/*
 * Abstract base activity whose only addition to the platform activity is the request(url) contract
 * that each subclass fills in to start its network call.
 */
package kr.co.vallaro.mobile.android.gigacommonlibrary.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * 기본적으로 사용되는 액티비티의 형태를 가진다
 */
public abstract class BaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public abstract void request(String url);
}
