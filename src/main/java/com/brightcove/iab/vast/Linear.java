/*
 * Parses a Linear creative. It reads the skipoffset attribute, then loops over child start tags:
 * Icons, TrackingEvents and MediaFiles fill lists, the other known children fill single fields,
 * and anything else goes to processUnexpectedElement. After the children are read, Duration is
 * converted to a position, and skipoffset is rescaled against it when it falls in the 0 to 100
 * band. A missing Duration and an empty MediaFiles wrapper are logged as spec violations rather
 * than thrown. The loop's end event goes to finish.
 */
package com.brightcove.iab.vast;

import com.brightcove.iab.impl.XppBase;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Models the <Linear> element.
 *
 */
public class Linear extends XppBase {
    private static final int ZERO_PERCENT    = 0;
    private static final int ONE_HUNDRED_PERCENT = 100;

    private String           skipoffset;
    /**
     * Holds -1 when skipoffset is absent; otherwise it holds the validateDuration result, which
     * parse may rescale.
     */
    private int              skipoffsetAsPosition;

    /**
     * The list fields start empty and are filled in place by processWrappedElementList, so their
     * getters never return null.
     */
    private List<Icon>       icons           = new ArrayList<Icon>();
    private CreativeExtensions creativeExtensions;
    private String           duration;
    /**
     * Left at 0 when no Duration element is present.
     */
    private int              durationAsPosition;
    private List<Tracking>   trackingEvents  = new ArrayList<Tracking>();
    private VideoClicks      videoClicks;
    private List<MediaFile>  mediaFiles      = new ArrayList<MediaFile>();
    private AdParameters     adParameters;

    public String getSkipoffset() {
        return skipoffset;
    }

    public int getSkipoffsetAsPosition() {
        return skipoffsetAsPosition;
    }

    /**
     * Create a Linear object.
     *
     * @param xpp
     *            parser instance.
     */
    public Linear(final XmlPullParser xpp) {
        super(xpp);
    }


    public List<Icon> getIcons() {
        return icons;
    }

    public CreativeExtensions getCreativeExtensions() {
        return creativeExtensions;
    }

    public String getDuration() {
        return duration;
    }

    public int getDurationAsPosition() {
        return durationAsPosition;
    }

    public List<Tracking> getTrackingEvents() {
        return trackingEvents;
    }

    public VideoClicks getVideoClicks() {
        return videoClicks;
    }

    public List<MediaFile> getMediaFiles() {
        return mediaFiles;
    }

    public AdParameters getAdParameters() {
        return adParameters;
    }

    @Override
    public final void parse() throws XmlPullParserException {

        for ( int i = 0; i < xpp.getAttributeCount(); i++ ) {
            final String attributeName = xpp.getAttributeName(i);
            final String attributeValue = xpp.getAttributeValue(i);

            if ( attributeName.equals("skipoffset") ) {
                skipoffset = attributeValue;
            } else {
                processUnexpectedAttribute(attributeName);
            }
        }

        // -1 marks an absent attribute and lies outside the 0 to 100 band tested below, so it is
        // never rescaled.
        skipoffsetAsPosition = (null == skipoffset) ? -1
                : validateDuration("Linear", "skipoffset", skipoffset);

        // Set only when a MediaFiles wrapper appears, so a Linear without that wrapper logs
        // nothing about media files.
        boolean hasMediaFiles = false;
        int eventType;
        // Each pass handles one child start tag. The first event that is not START_TAG ends the
        // loop and stays in eventType for finish.
        while ( (eventType = getNextElementEvent()) == XmlPullParser.START_TAG ) {

            final String name = xpp.getName();
            if ( name.equals("Icons") ) {
                processWrappedElementList(name, "Icon", Icon.class, icons);
            } else if ( name.equals("CreativeExtensions") ) {
                creativeExtensions = getElement(name, CreativeExtensions.class, creativeExtensions);
            } else if ( name.equals("Duration") ) {
                duration = getElement(name, duration);
            } else if ( name.equals("TrackingEvents") ) {
                processWrappedElementList(name, "Tracking", Tracking.class, trackingEvents);
            } else if ( name.equals("VideoClicks") ) {
                videoClicks = getElement(name, VideoClicks.class, videoClicks);
            } else if ( name.equals("MediaFiles") ) {
                hasMediaFiles = true;
                processWrappedElementList(name, "MediaFile", MediaFile.class, mediaFiles);
            } else if ( name.equals("AdParameters") ) {
                adParameters = getElement(name, AdParameters.class, adParameters);
            } else {
                processUnexpectedElement(name);
            }
        }

        if ( duration != null )
            durationAsPosition = validateDuration("Linear", "duration", duration);
        else
            logSpecViolation("<Duration> element was expected, but not found.");

        // For example, a converted skipoffset of 25 with a durationAsPosition of 40000 becomes
        // 25*40000/100 = 10000. Without Duration, durationAsPosition is 0, so any value in this
        // band becomes 0.
        if ( skipoffsetAsPosition >= ZERO_PERCENT && skipoffsetAsPosition <= ONE_HUNDRED_PERCENT ) {
            // a percentage skip offset is converted to a position within the duration
            skipoffsetAsPosition = (skipoffsetAsPosition * durationAsPosition) / ONE_HUNDRED_PERCENT;
        }

        if ( hasMediaFiles && mediaFiles.size() == 0 )
            logSpecViolation("At least one <MediaFile> element was expected, none were found.");

        finish(eventType, "Linear");
    }

}
