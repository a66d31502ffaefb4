/*
 * Sends a POST through the PostRequest parent. After the connection it copies the session cookie
 * from the client's cookie store into NetworkManager's shared session, so later requests can carry
 * it.
 */
package kr.co.vallaro.mobile.android.gigacommonlibrary.common.network;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;

public class CreateSessionPostRequest extends PostRequest {

    public CreateSessionPostRequest(String requestName, String requestURL, List<NameValuePair> requestParam, CompleteCallback complete){
        super(requestName, requestURL,  requestParam, complete);
    }

    public static CreateSessionPostRequest createSessionPostRequest(String requestName, String requestURL, List<NameValuePair> requestParam, CompleteCallback complete) {
        // Only the URL and the callback are checked, and a null return means no request was built.
        if ( requestURL == null || complete == null ) return null;
        return new CreateSessionPostRequest(requestName, requestURL, requestParam, complete);
    }

    /**
     * 서버가 내려준 세션 쿠키를 NetworkManager 에 저장해 이후 UseSessionPostRequest 가 보내게 한다.
     */
    @Override
    public void postConnection(DefaultHttpClient conn) throws Exception {
        for (Cookie cookie : conn.getCookieStore().getCookies()) {
            // The name match ignores case, and every matching cookie overwrites the stored
            // session, so when several match the last one in the store wins.
            if (cookie.getName().equalsIgnoreCase(NetworkManager.JSESSIONID)) {
                NetworkManager.setSession(cookie.getValue());
            }
        }
    }
}
