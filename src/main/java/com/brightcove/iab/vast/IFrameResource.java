/*
 * Reads <IFrameResource>: no attribute is accepted, so each one is logged, and the trimmed text,
 * the iframe URL, is stored.
 */
package com.brightcove.iab.vast;

import com.brightcove.iab.impl.XppBase;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Models the <IFrameResource> element: an iframe URL of a companion or non-linear ad.
 */
public class IFrameResource extends XppBase {
    private String text;

    public IFrameResource(final XmlPullParser xpp) {
        super(xpp);
    }

    public String getText() {
        return text;
    }

    @Override
    public final void parse() throws XmlPullParserException {
        for ( int i = 0; i < xpp.getAttributeCount(); i++ ) {
            processUnexpectedAttribute(xpp.getAttributeName(i));
        }
        // Leaves the parser on the end tag, which finish then requires to be </IFrameResource>.
        text = readText("IFrameResource");
        finish(xpp.getEventType(), "IFrameResource");
    }
}
