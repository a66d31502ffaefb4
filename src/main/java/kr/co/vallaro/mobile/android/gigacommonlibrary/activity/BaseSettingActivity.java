/*
 * Fetches settings and hands the answer, unparsed, to the subclass's onResult. On failure onResult
 * gets an empty string and the error code is logged. The request goes through UserFunctions with
 * no parameters.
 */
package kr.co.vallaro.mobile.android.gigacommonlibrary.activity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import kr.co.vallaro.mobile.android.gigacommonlibrary.L;
import kr.co.vallaro.mobile.android.gigacommonlibrary.common.network.CompleteCallback;
import kr.co.vallaro.mobile.android.gigacommonlibrary.utils.UserFunctions;

import org.apache.http.NameValuePair;

/**
 * 설정 정보를 받기 위한 액티비티
 */
public abstract class BaseSettingActivity extends BaseActivity {
    private CompleteCallback completeCallback = new CompleteCallback() {
        @Override
        public void onRequestComplete(Object result) {
            super.onRequestComplete(result);
            // Any parsing is left to the subclass.
            onResult(result);
        }

        @Override
        public void onRequestFail(String errorCode) {
            super.onRequestFail(errorCode);
            // Failure is passed to onResult as an empty string, so implementations must handle
            // that value as well as a real answer.
            onResult("");
            L.d(errorCode);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void request(String url) {
        try {
            List<NameValuePair> params = new ArrayList<>();
            UserFunctions f = new UserFunctions(this);
            f.request(this, url, params, completeCallback);
        } catch (Exception e) {
            // Errors while starting the request are only logged, and onResult is not called from
            // here.
            L.e(e);
        }
    }

    public abstract void onResult(Object result);
}
