/*
 * Describes one named HTTP call: requestName is its key in NetworkManager's taskPool, requestParam
 * holds its name-value pairs and complete receives the result. NetworkTask calls preConnection to
 * build the request object, executes it, reads the body and then calls postConnection.
 */
package kr.co.vallaro.mobile.android.gigacommonlibrary.common.network;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.impl.client.DefaultHttpClient;

public abstract class Request {
    public String requestName;
    public String requestURL;
    public List<NameValuePair> requestParam;
    public CompleteCallback complete;
    
    public Request(String requestName, String requestURL, List<NameValuePair> requestParam, CompleteCallback complete){
        this.requestName=requestName;
        this.requestURL=requestURL;
        this.requestParam=requestParam;
        this.complete=complete;
    }
    
    public abstract void postConnection(DefaultHttpClient conn) throws Exception;
    public abstract Object preConnection(DefaultHttpClient conn) throws Exception;
}
