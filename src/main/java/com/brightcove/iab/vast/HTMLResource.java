package com.brightcove.iab.vast;

import com.brightcove.iab.impl.XppBase;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Models the <HTMLResource> element: HTML of a companion or non-linear ad.
 */
public class HTMLResource extends XppBase {
    private String xmlEncoded;
    private String text;

    public HTMLResource(final XmlPullParser xpp) {
        super(xpp);
    }

    public String getText() {
        return text;
    }

    @Override
    public final void parse() throws XmlPullParserException {
        // The parent picks the spelling it accepts (NonLinear also takes "HtmlResource"), so the
        // end tag is checked against the start tag read here.
        final String elementName = xpp.getName();
        for ( int i = 0; i < xpp.getAttributeCount(); i++ ) {
            final String name = xpp.getAttributeName(i);
            if ( name.equals("xmlEncoded") ) {
                xmlEncoded = xpp.getAttributeValue(i);
            } else {
                processUnexpectedAttribute(name);
            }
        }
        text = readText(elementName);
        finish(xpp.getEventType(), elementName);
    }
}
