/*
 * Runs a SAX parse off the main thread and passes every parse event to the given XMLParsor; the
 * task itself returns nothing.
 */
package kr.co.vallaro.mobile.android.gigacommonlibrary.library;

import android.os.AsyncTask;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import kr.co.vallaro.mobile.android.gigacommonlibrary.L;

import org.xml.sax.InputSource;

/**
 * execute(xml 문자열, XMLParsor) - 백그라운드에서 XMLParsor 로 SAX 파싱한다 (namespace 처리: localName 사용).
 * endDocument 는 XMLParsor 에 handler 가 있으면 그 handler 를 통해, 없으면 바로 전달된다.
 */
public class XMLParseAsyncTask extends AsyncTask<Object, Void, Void> {

	@Override
	protected Void doInBackground(Object... params) {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			// params[0] must be the XML String and params[1] the XMLParsor, since any other type
			// fails the cast.
			factory.newSAXParser().parse(new InputSource(new StringReader((String) params[0])), (XMLParsor) params[1]);
		} catch (Exception e) {
			// A failed parse is only logged, so the listener hears nothing more from this task.
			L.e(e);
		}
		return null;
	}
}
