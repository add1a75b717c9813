/*
 * Reads one <StaticResource> element from the shared pull parser. parse keeps the creativeType
 * attribute and sends any other attribute to processUnexpectedAttribute. It then keeps the element
 * text both as the raw string and as the URI that validateUri returns, and passes the current
 * event to finish.
 */
package com.brightcove.iab.vast;

import com.brightcove.iab.impl.XppBase;

import java.net.URI;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Models the <StaticResource> element: an image or script URL of a companion or non-linear ad.
 */
public class StaticResource extends XppBase {
    private String creativeType;
    private String text;
    private URI textAsUri;

    public StaticResource(final XmlPullParser xpp) {
        super(xpp);
    }

    public String getCreativeType() {
        return creativeType;
    }

    public String getText() {
        return text;
    }

    public URI getTextAsUri() {
        return textAsUri;
    }

    @Override
    public final void parse() throws XmlPullParserException {
        for ( int i = 0; i < xpp.getAttributeCount(); i++ ) {
            final String name = xpp.getAttributeName(i);
            if ( name.equals("creativeType") ) {
                creativeType = xpp.getAttributeValue(i);
            } else {
                processUnexpectedAttribute(name);
            }
        }
        // Attributes are read first because the pull parser exposes them only while it sits on the
        // start tag, and reading the text moves it on.
        text = readText("StaticResource");
        textAsUri = validateUri("StaticResource", text);
        finish(xpp.getEventType(), "StaticResource");
    }
}
