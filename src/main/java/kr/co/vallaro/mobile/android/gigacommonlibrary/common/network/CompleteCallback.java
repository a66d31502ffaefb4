/*
 * Both hooks are empty no-ops, so any outcome the caller does not override is silently dropped.
 */
package kr.co.vallaro.mobile.android.gigacommonlibrary.common.network;

/**
 * 요청 결과를 받는 콜백. 필요한 메소드만 익명 클래스에서 override 해서 사용한다.
 */
public class CompleteCallback {
    public void onRequestComplete(Object result) {
    }

    public void onRequestFail(String errorCode) {
    }
}
