/*
 * Builds a POST whose body is requestParam, sent as a UTF-8 URL-encoded form, and does nothing
 * after the response. NetworkTask treats any request of this type as a POST and casts the
 * preConnection result to HttpPost.
 */
package kr.co.vallaro.mobile.android.gigacommonlibrary.common.network;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class PostRequest extends Request{
    public PostRequest(String requestName, String requestURL, List<NameValuePair> requestParam, CompleteCallback complete){
        super(requestName, requestURL,  requestParam, complete);
    }
    
    @Override
    public Object preConnection(DefaultHttpClient conn) throws Exception {
        HttpPost httppost = new HttpPost ( requestURL );
        httppost.setEntity(new UrlEncodedFormEntity(requestParam, "UTF-8"));
        return httppost;
    }
    
    @Override
    public void postConnection(DefaultHttpClient conn) throws Exception {
    }
}
