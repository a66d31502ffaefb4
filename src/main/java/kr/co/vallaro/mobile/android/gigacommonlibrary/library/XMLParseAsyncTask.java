package kr.co.vallaro.mobile.android.gigacommonlibrary.library;

import android.os.AsyncTask;
import android.util.Xml;

import kr.co.vallaro.mobile.android.gigacommonlibrary.L;

/**
 * execute(xml 문자열, XMLParsor) - 백그라운드에서 XMLParsor 로 파싱한다.
 * endDocument 는 XMLParsor 의 handler 를 통해 전달된다.
 */
public class XMLParseAsyncTask extends AsyncTask<Object, Void, Void> {

	@Override
	protected Void doInBackground(Object... params) {
		try {
			Xml.parse((String) params[0], (XMLParsor) params[1]);
		} catch (Exception e) {
			L.e(e);
		}
		return null;
	}
}
