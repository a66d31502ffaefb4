/*
 * Fetches data for an intro screen and reports to the subclass in two steps. onResult receives the
 * raw answer, or an empty string on failure. Then onComplete tells whether the answer held a
 * "data" array whose items are all JSON objects. The request goes through UserFunctions with no
 * parameters.
 */
package kr.co.vallaro.mobile.android.gigacommonlibrary.activity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import kr.co.vallaro.mobile.android.gigacommonlibrary.L;
import kr.co.vallaro.mobile.android.gigacommonlibrary.common.network.CompleteCallback;
import kr.co.vallaro.mobile.android.gigacommonlibrary.utils.UserFunctions;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 인트로 액티비티. 결과를 onResult, onComplete로 전달한다
 */
public abstract class BaseIntroActivity extends BaseActivity {
    private CompleteCallback completeCallback = new CompleteCallback() {
        @Override
        public void onRequestComplete(Object result) {
            super.onRequestComplete(result);
            try {
                // Runs before validation, so the subclass sees the raw answer even when parsing
                // below fails and onComplete(false) follows.
                onResult(result);

                JSONObject object = new JSONObject(result.toString());
                JSONArray jrr = new JSONArray(object.get("data").toString());

                // 각 항목이 JSON 객체인지 확인
                for (int i = 0; i < jrr.length(); i++) {
                    // getJSONObject throws if an item is not an object, for example a bare number,
                    // which leads to onComplete(false).
                    jrr.getJSONObject(i);
                }
                onComplete(true);
                // Returns so the onComplete(false) below is not also called.
                return;
            } catch (Exception e) {
                L.e(e);
            }

            onComplete(false);
        }

        @Override
        public void onRequestFail(String errorCode) {
            super.onRequestFail(errorCode);
            // The empty string marks a failed request for onResult.
            onResult("");
            onComplete(false);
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
            L.e(e);
        }
    }

    public abstract void onResult(Object result);
    public abstract void onComplete(boolean success);
}
