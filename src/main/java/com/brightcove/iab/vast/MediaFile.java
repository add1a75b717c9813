/*
 * Reads one <MediaFile>: twelve attributes are kept as raw strings and any other name is logged,
 * then the trimmed text, the file's URL, is read and the end tag checked.
 */
package com.brightcove.iab.vast;

import com.brightcove.iab.impl.XppBase;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Models the <MediaFile> element: one rendition of a linear ad; its text is the file's URL.
 */
public class MediaFile extends XppBase {
    private String id;
    private String delivery;
    private String type;
    private String width;
    private String height;
    private String codec;
    private String bitrate;
    private String minBitrate;
    private String maxBitrate;
    private String scalable;
    private String maintainAspectRatio;
    private String apiFramework;
    private String text;

    public MediaFile(final XmlPullParser xpp) {
        super(xpp);
    }

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    @Override
    public final void parse() throws XmlPullParserException {
        // No value is converted or checked here: width="abc" is stored as "abc", and a missing
        // attribute leaves its field null.
        for ( int i = 0; i < xpp.getAttributeCount(); i++ ) {
            final String name = xpp.getAttributeName(i);
            if ( name.equals("id") ) {
                id = xpp.getAttributeValue(i);
            } else if ( name.equals("delivery") ) {
                delivery = xpp.getAttributeValue(i);
            } else if ( name.equals("type") ) {
                // type is one of the two values this model exposes, beside the text.
                type = xpp.getAttributeValue(i);
            } else if ( name.equals("width") ) {
                width = xpp.getAttributeValue(i);
            } else if ( name.equals("height") ) {
                height = xpp.getAttributeValue(i);
            } else if ( name.equals("codec") ) {
                codec = xpp.getAttributeValue(i);
            } else if ( name.equals("bitrate") ) {
                bitrate = xpp.getAttributeValue(i);
            } else if ( name.equals("minBitrate") ) {
                minBitrate = xpp.getAttributeValue(i);
            } else if ( name.equals("maxBitrate") ) {
                maxBitrate = xpp.getAttributeValue(i);
            } else if ( name.equals("scalable") ) {
                scalable = xpp.getAttributeValue(i);
            } else if ( name.equals("maintainAspectRatio") ) {
                maintainAspectRatio = xpp.getAttributeValue(i);
            } else if ( name.equals("apiFramework") ) {
                apiFramework = xpp.getAttributeValue(i);
            } else {
                // Names are matched exactly, so "Width" is logged and dropped.
                processUnexpectedAttribute(name);
            }
        }
        // nextText fails if the element holds child elements, and an empty <MediaFile/> gives an
        // empty string, not null. Whitespace around the URL, CDATA included, is trimmed off.
        text = readText("MediaFile");
        // Throws unless the parser now stands on </MediaFile>.
        finish(xpp.getEventType(), "MediaFile");
    }
}
