package com.brightcove.iab.vast;

import com.brightcove.iab.impl.XppBase;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Models the <ClickThrough> element: the page a click on a linear ad opens; its text is the URL.
 */
public class ClickThrough extends XppBase {
    private String id;
    private String text;

    public ClickThrough(final XmlPullParser xpp) {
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
        text = readText("ClickThrough");
        finish(xpp.getEventType(), "ClickThrough");
    }
}
