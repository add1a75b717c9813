/*
 * Reads one <vmap:AdBreak>. The attribute loop collects timeOffset, breakType and breakId. The
 * time offset is then turned into a position and the break type into a BreakType. After that the
 * children are walked and only the AdSource is kept. A missing timeOffset goes to throwException,
 * while a missing breakType is only logged.
 */
package com.brightcove.iab.vmap;

import com.brightcove.iab.impl.XppBase;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Models the <vmap:AdBreak> element: when a break plays (timeOffset "start", "end", "n%" or
 * "HH:MM:SS.mmm"), its kind and where its ads come from.
 */
public class AdBreak extends XppBase {

    public enum BreakType {
        LINEAR, NONLINEAR, DISPLAY, UNKNOWN
    }

    private String timeOffset;
    /**
     * -1 is kept for the symbolic offsets handled below.
     */
    private int timeOffsetAsPosition = -1;
    private String breakType;
    private BreakType typeAsEnum = BreakType.UNKNOWN;
    private String breakId;
    private AdSource adSource;

    public AdBreak(final XmlPullParser xpp) {
        super(xpp);
        // "repeatAfter" is added to the inherited attributeNameList here, so it is in place before
        // parse runs; the attribute loop below has no branch of its own for it.
        attributeNameList.add("repeatAfter");
    }

    public String getTimeOffset() {
        return timeOffset;
    }

    /** The offset in ms for a clock time (a percentage gives its number); -1 for start, end and #n. */
    public int getTimeOffsetAsPosition() {
        return timeOffsetAsPosition;
    }

    public BreakType getTypeAsEnum() {
        return typeAsEnum;
    }

    public AdSource getAdSource() {
        return adSource;
    }

    @Override
    public final void parse() throws XmlPullParserException {
        for ( int i = 0; i < xpp.getAttributeCount(); i++ ) {
            final String name = xpp.getAttributeName(i);
            final String value = xpp.getAttributeValue(i);
            if ( name.equals("timeOffset") ) {
                timeOffset = value;
            } else if ( name.equals("breakType") ) {
                breakType = value;
            } else if ( name.equals("breakId") ) {
                breakId = value;
            } else {
                processUnexpectedAttribute(name);
            }
        }

        if ( timeOffset == null ) {
            throwException("An <AdBreak> needs a timeOffset.");
        } else if ( !timeOffset.equals("start") && !timeOffset.equals("end") && !timeOffset.startsWith("#") ) {
            timeOffsetAsPosition = validateDuration("AdBreak", "timeOffset", timeOffset);
        }

        if ( breakType == null ) {
            logSpecViolation("An <AdBreak> needs a breakType.");
        } else if ( breakType.contains("linear") && !breakType.contains("nonlinear") ) {
            typeAsEnum = BreakType.LINEAR;
        } else if ( breakType.contains("nonlinear") ) {
            typeAsEnum = BreakType.NONLINEAR;
        } else if ( breakType.contains("display") ) {
            typeAsEnum = BreakType.DISPLAY;
        }

        int eventType;
        while ( (eventType = getNextElementEvent()) == XmlPullParser.START_TAG ) {
            final String name = xpp.getName();
            if ( name.equals("AdSource") ) {
                // A second <AdSource> is handed to getElement together with the one already kept.
                adSource = getElement(name, AdSource.class, adSource);
            } else if ( name.equals("TrackingEvents") || name.equals("Extensions") ) {
                // Break-level tracking and extensions are read past and not kept.
                skipElement();
            } else {
                processUnexpectedElement(name);
            }
        }
        finish(eventType, "AdBreak");
    }
}
