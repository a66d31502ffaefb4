/*
 * Forwards every SAX parsing event to one XMLParserListener and collects an element's character
 * data, so endElement can pass that text as a single string. The listener must be set before
 * parsing, because every callback calls it without a null check. Only endDocument can change
 * thread: when a Handler is set, that one call is posted to it, while all other events run on the
 * parsing thread.
 */
package kr.co.vallaro.mobile.android.gigacommonlibrary.library;

import android.os.Handler;

import kr.co.vallaro.mobile.android.gigacommonlibrary.L;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 
 * android.util.Xml.parse(XMLParsor) 함수를 사용하기 위한 parser class
 * 
 * 각 override된 함수에서 사용해야되는 콜백함수들이 많음.
 *
 */
public class XMLParsor extends DefaultHandler {
    
    public interface XMLParserListener {
        public void startDocument();  
        public void startElement(String uri, String localName, String qName, Attributes attributes);
        public void endElement(String uri, String localName, String name, String elementString);
        public void endDocument();
        public void characters(char[] ch, int start, int length);
    }
    
    /**
     * When non-null, endDocument reaches the listener through this Handler's post instead of a
     * direct call.
     */
    Handler handler = null;
    
    public void setHandler(Handler handler) {
        this.handler = handler;
    }
    
    StringBuilder builder;
    XMLParserListener xmlParserListener;
    
    public void setOnXMLParserListener(XMLParserListener xmlParserListener) {
        this.xmlParserListener = xmlParserListener;
    }
    
    @Override
    public void startDocument() throws SAXException {
        xmlParserListener.startDocument();
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        // A fresh builder at each start tag means endElement gets only the text read since the
        // latest start tag: for <a>x<b>y</b>z</a>, b ends with "y" and a ends with "yz", because x
        // was dropped when b started.
        builder = new StringBuilder();
        xmlParserListener.startElement(uri, localName, name, attributes);
    }
 
    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        L.d("endElement : " + builder.toString() + " / " + uri + " / " + localName + " / " + name);
        xmlParserListener.endElement(uri, localName, name, builder.toString());
    }
 
    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
        if (handler != null) {
            handler.post(new Runnable() {                
                @Override
                public void run() {
                    xmlParserListener.endDocument();                    
                }
            });
 
        } else {
            xmlParserListener.endDocument();
        }
    }
 
    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        builder.append(new String(ch, start, length));
        xmlParserListener.characters(ch, start, length);
    }
 
}
