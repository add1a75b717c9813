/*
 * Walks the children of <VideoClicks>. It keeps ClickThrough as a parsed object, reads past
 * ClickTracking and CustomClick, and sends any other child to processUnexpectedElement.
 */
package com.brightcove.iab.vast;

import com.brightcove.iab.impl.XppBase;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Models the <VideoClicks> element of a linear ad: where a click goes.
 */
public class VideoClicks extends XppBase {
    private ClickThrough clickThrough;

    public VideoClicks(final XmlPullParser xpp) {
        super(xpp);
    }

    public ClickThrough getClickThrough() {
        return clickThrough;
    }

    @Override
    public final void parse() throws XmlPullParserException {
        int eventType;
        // The loop runs while the next element event is a start tag; the event that stops it is
        // what finish receives.
        while ( (eventType = getNextElementEvent()) == XmlPullParser.START_TAG ) {
            final String name = xpp.getName();
            if ( name.equals("ClickThrough") ) {
                clickThrough = getElement(name, ClickThrough.class, clickThrough);
            } else if ( name.equals("ClickTracking") || name.equals("CustomClick") ) {
                // The whole element, with any children, is read past and nothing of it is kept.
                skipElement();
            } else {
                processUnexpectedElement(name);
            }
        }
        finish(eventType, "VideoClicks");
    }
}
