/*
 * Reads <NonLinearAds>: every attribute is logged, and each <NonLinear> child becomes a model
 * appended in order. Each <TrackingEvents> wrapper adds its <Tracking> entries, and any other
 * child is logged and skipped until the closing tag is checked.
 */
package com.brightcove.iab.vast;

import com.brightcove.iab.impl.XppBase;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Models the <NonLinearAds> element: overlays shown over the content, and their tracking.
 */
public class NonLinearAds extends XppBase {
    private List<NonLinear> nonLinearList = new ArrayList<NonLinear>();
    private List<Tracking> trackingEvents = new ArrayList<Tracking>();

    public NonLinearAds(final XmlPullParser xpp) {
        super(xpp);
    }

    /**
     * Both getters return the fields themselves; either list is empty rather than null when its
     * children are absent.
     */
    public List<NonLinear> getNonLinearList() {
        return nonLinearList;
    }

    public List<Tracking> getTrackingEvents() {
        return trackingEvents;
    }

    @Override
    public final void parse() throws XmlPullParserException {
        for ( int i = 0; i < xpp.getAttributeCount(); i++ ) {
            processUnexpectedAttribute(xpp.getAttributeName(i));
        }
        int eventType;
        while ( (eventType = getNextElementEvent()) == XmlPullParser.START_TAG ) {
            final String name = xpp.getName();
            if ( name.equals("NonLinear") ) {
                processInlineElementList(name, NonLinear.class, nonLinearList);
            } else if ( name.equals("TrackingEvents") ) {
                // Two wrappers merge into one list instead of being logged as duplicates.
                processWrappedElementList(name, "Tracking", Tracking.class, trackingEvents);
            } else {
                processUnexpectedElement(name);
            }
        }
        finish(eventType, "NonLinearAds");
    }
}
