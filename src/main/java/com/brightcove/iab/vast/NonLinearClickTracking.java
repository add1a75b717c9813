/*
 * Reads <NonLinearClickTracking>: keeps the id attribute, logs any other, and stores the element's
 * trimmed text.
 */
package com.brightcove.iab.vast;

import com.brightcove.iab.impl.XppBase;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Models the <NonLinearClickTracking> element: a URL fetched when a non-linear ad is clicked.
 */
public class NonLinearClickTracking extends XppBase {
    private String id;
    private String text;

    public NonLinearClickTracking(final XmlPullParser xpp) {
        super(xpp);
    }

    public String getText() {
        return text;
    }

    @Override
    public final void parse() throws XmlPullParserException {
        for ( int i = 0; i < xpp.getAttributeCount(); i++ ) {
            final String name = xpp.getAttributeName(i);
            if ( name.equals("id") ) {
                id = xpp.getAttributeValue(i);
            } else {
                processUnexpectedAttribute(name);
            }
        }
        // The parser ends on the element's end tag, which finish requires to be
        // </NonLinearClickTracking>; child elements inside make nextText throw.
        text = readText("NonLinearClickTracking");
        finish(xpp.getEventType(), "NonLinearClickTracking");
    }
}
