/*
 * Reads one <vmap:AdTagURI>: it takes the templateType attribute, then keeps the element text as
 * the URI string returned by getText.
 */
package com.brightcove.iab.vmap;

import com.brightcove.iab.impl.XppBase;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Models the <vmap:AdTagURI> element: the URI of the break's VAST document.
 */
public class AdTagURI extends XppBase {
    private String templateType;
    private String text;

    public AdTagURI(final XmlPullParser xpp) {
        super(xpp);
    }

    public String getText() {
        return text;
    }

    @Override
    public final void parse() throws XmlPullParserException {
        for ( int i = 0; i < xpp.getAttributeCount(); i++ ) {
            final String name = xpp.getAttributeName(i);
            if ( name.equals("templateType") ) {
                templateType = xpp.getAttributeValue(i);
            } else {
                processUnexpectedAttribute(name);
            }
        }
        // Attributes come first because readText moves the parser off the start tag.
        text = readText("AdTagURI");
        // The value validateUri returns is not stored; getText gives the raw text.
        validateUri("AdTagURI", text);
        finish(xpp.getEventType(), "AdTagURI");
    }
}
