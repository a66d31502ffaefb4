/*
 * Builds an HTTP GET for the Request pipeline. preConnection turns the URL and its encoded
 * parameters into an HttpGet, and postConnection has nothing to do afterwards.
 */
package kr.co.vallaro.mobile.android.gigacommonlibrary.common.network;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;

public class GetRequest extends Request {
    public GetRequest(String requestName, String requestURL, List<NameValuePair> requestParam, CompleteCallback complete){
        super(requestName, requestURL,  requestParam, complete);
    }

    public static GetRequest createGetRequest(String requestName, String requestURL, List<NameValuePair> requestParam, CompleteCallback complete) {
        // A null URL or callback returns null, which callers treat as nothing to send.
        if ( requestURL == null || complete == null ) return null;
        return new GetRequest(requestName, requestURL, requestParam, complete);
    }

    @Override
    public Object preConnection(DefaultHttpClient conn) throws Exception {
        String url = requestURL;
        // 파라미터는 query string 으로 붙인다.
        if( requestParam != null && requestParam.size() > 0 )
            url += (url.contains("?") ? "&" : "?") + URLEncodedUtils.format(requestParam, "UTF-8");
        return new HttpGet(url);
    }

    @Override
    public void postConnection(DefaultHttpClient conn) throws Exception {
    }
}
