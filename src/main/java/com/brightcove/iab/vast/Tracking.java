/*
 * Reads one <Tracking> element. parse collects the event and offset attributes and reads the
 * element text as the URL. It then turns the event name into an Event constant and the offset into
 * a position. An unknown event name, or a progress event with no offset, is logged as a spec
 * violation and parsing continues; finish receives the current event last.
 */
package com.brightcove.iab.vast;

import com.brightcove.iab.impl.XppBase;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Models the <Tracking> element: a URL fetched when the player reaches the named event.
 */
public class Tracking extends XppBase {
    private String event;
    private String offset;
    private String text;
    private Event eventAsEnum;
    /**
     * -1 stays when no offset attribute is given, so callers can tell "no offset" from an offset
     * of zero.
     */
    private int offsetAsPosition = -1;

    public Tracking(final XmlPullParser xpp) {
        super(xpp);
    }

    public String getText() {
        return text;
    }

    public Event getEventAsEnum() {
        return eventAsEnum;
    }

    /** The progress offset in ms (or percent when given as "n%"); -1 when there is none. */
    public int getOffsetAsPosition() {
        return offsetAsPosition;
    }

    /** The VAST 3.0 tracking events. */
    public enum Event {
        CREATIVE_VIEW("creativeView"), START("start"), FIRST_QUARTILE("firstQuartile"), MIDPOINT("midpoint"),
        THIRD_QUARTILE("thirdQuartile"), COMPLETE("complete"), MUTE("mute"), UNMUTE("unmute"), PAUSE("pause"),
        REWIND("rewind"), RESUME("resume"), FULLSCREEN("fullscreen"), EXIT_FULLSCREEN("exitFullscreen"),
        EXPAND("expand"), COLLAPSE("collapse"), ACCEPT_INVITATION("acceptInvitation"),
        ACCEPT_INVITATION_LINEAR("acceptInvitationLinear"), CLOSE_LINEAR("closeLinear"), CLOSE("close"),
        /**
         * UNKNOWN is the fallback for names that match no other constant; from never matches it by
         * its empty value.
         */
        SKIP("skip"), PROGRESS("progress"), UNKNOWN("");

        private final String value;

        Event(final String value) {
            this.value = value;
        }

        static Event from(final String value) {
            for (Event e : values()) {
                // Matching is exact and case-sensitive, so "Start" gives UNKNOWN. A missing event
                // attribute passes null, which equals never matches, so it also ends as UNKNOWN.
                if (e != UNKNOWN && e.value.equals(value)) return e;
            }
            return UNKNOWN;
        }
    }

    @Override
    public final void parse() throws XmlPullParserException {
        for ( int i = 0; i < xpp.getAttributeCount(); i++ ) {
            final String name = xpp.getAttributeName(i);
            if ( name.equals("event") ) {
                event = xpp.getAttributeValue(i);
            } else if ( name.equals("offset") ) {
                offset = xpp.getAttributeValue(i);
            } else {
                processUnexpectedAttribute(name);
            }
        }
        // Attributes are gathered before readText because they are only readable while the parser
        // is on the start tag.
        text = readText("Tracking");
        eventAsEnum = Event.from(event);
        if ( eventAsEnum == Event.UNKNOWN )
            logSpecViolation(String.format("Unknown tracking event \"%s\".", event));
        // The offset is converted for any event that has one, not only progress; a progress event
        // without it keeps -1.
        if ( offset != null )
            offsetAsPosition = validateDuration("Tracking", "offset", offset);
        else if ( eventAsEnum == Event.PROGRESS )
            logSpecViolation("A progress <Tracking> needs an offset.");
        finish(xpp.getEventType(), "Tracking");
    }
}
