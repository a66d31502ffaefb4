/*
 * Wraps a NetworkManager for session-based POST requests and adds an MD5 hex digest helper. Every
 * request overload sends the ADDRESS_REQUEST tag and supplies an empty parameter list when none is
 * given. The overloads differ only in whether they forward a progress message and a cancel flag.
 */
package kr.co.vallaro.mobile.android.gigacommonlibrary.utils;

import android.content.Context;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import kr.co.vallaro.mobile.android.gigacommonlibrary.common.network.CompleteCallback;
import kr.co.vallaro.mobile.android.gigacommonlibrary.common.network.NetworkManager;

import org.apache.http.NameValuePair;

public class UserFunctions {
	/**
	 * Request tags; of these, only ADDRESS_REQUEST is used by the code here.
	 */
	public static final String SIGN_IN_REQUEST = "SignInRequest";
	public static final String POI_REQUEST = "POIRequest";
	public static final String ADDRESS_REQUEST = "CommunicateRequest";
	public static final String AUTO_TEXT = "AutoTextCompletRequest";
	/**
	 * Used only to build the NetworkManager; the request methods pass their own context argument
	 * instead.
	 */
	private Context mContext;
	private NetworkManager networkManager = null;

	public UserFunctions(Context context){
		mContext = context;
		networkManager = new NetworkManager(mContext);
	}
    
	public void request(Context context, String url, List<NameValuePair> params, CompleteCallback complete) {
		networkManager.requestByPostUseSession(context, ADDRESS_REQUEST, url, params, complete);
	}
	
	public void request(Context context, String url, CompleteCallback complete) {
		networkManager.requestByPostUseSession(context, ADDRESS_REQUEST, url, new ArrayList<NameValuePair>(), complete);
	}

	public void request(Context context, String url, CompleteCallback complete, String msg) {
		networkManager.requestByPostUseSession(context, ADDRESS_REQUEST, url, new ArrayList<NameValuePair>(), complete, msg);
	}
	
	public void request(Context context, String url, CompleteCallback complete, String msg, boolean cancelAble) {
		networkManager.requestByPostUseSession(context, ADDRESS_REQUEST, url, new ArrayList<NameValuePair>(), complete, msg, cancelAble);
	}

	/**
	 * Hashes the bytes of text, taken in the platform default charset, and returns 32 lowercase
	 * hex characters, or null when MD5 is unavailable.
	 */
	public String encrytByMD5(String text){

		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(text.getBytes());

			byte byteData[] = md.digest();

			StringBuffer sb = new StringBuffer();

			for (int i = 0; i < byteData.length; i++) {
				// Adding 0x100 forces three hex digits, so substring(1) keeps two with a leading
				// zero: byte 0x0a gives 10+256=266, which becomes "10a" and then "0a".
				sb.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16).substring(1));
			}

			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		}
	}
}
