/*
 * Adds NetworkManager's shared session to a PostRequest as a Cookie header and gives each request
 * its own pool name. Only the factory method adds the name suffix; the constructor takes the name
 * as given.
 */
package kr.co.vallaro.mobile.android.gigacommonlibrary.common.network;

import java.util.List;

import kr.co.vallaro.mobile.android.gigacommonlibrary.C;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class UseSessionPostRequest extends PostRequest {
    
    public UseSessionPostRequest(String requestName, String requestURL, List<NameValuePair> requestParam, CompleteCallback complete){
        super(requestName, requestURL,  requestParam, complete);
    }
    
    public static UseSessionPostRequest useSessionPostRequest(String requestName, String requestURL, List<NameValuePair> requestParam, CompleteCallback complete) {
        
        // Returns null rather than throwing, and the NetworkManager helpers then queue nothing.
        if ( requestURL == null || complete == null ) return null;
        
        // Example: if C.REQUEST_COUNT is 3, "login" becomes "login3" and the count moves to 4. Two
        // calls with the same name thus get different taskPool keys, and neither replaces the
        // other.
        requestName= requestName +C.REQUEST_COUNT;
        C.REQUEST_COUNT++;
        return new UseSessionPostRequest(requestName, requestURL, requestParam, complete);
    }
    
    @Override
    public Object preConnection(DefaultHttpClient conn) throws Exception {
        
        HttpPost post = (HttpPost)super.preConnection(conn);
        
        // The length check runs before trim, so a session of only spaces still sends "member_uid="
        // with nothing after it.
        if( NetworkManager.getSession().length() > 0 )
        {
            post.setHeader("Cookie", "member_uid="+NetworkManager.getSession().trim());

        }
        
        return post;
    }
}
