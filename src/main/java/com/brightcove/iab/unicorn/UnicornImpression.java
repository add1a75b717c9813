/*
 * Reads an Impression element that must carry exactly two attributes, url then time, and keeps
 * each raw string beside a converted form: a URI for url and an int for time. parse runs with the
 * parser on the start tag, fills the fields, then calls finish to close the element.
 */
package com.brightcove.iab.unicorn;

import com.brightcove.iab.impl.XppBase;

import java.net.URI;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Models the <Impression> element in a Unicorn tracking document.
 *
 */
public class UnicornImpression extends XppBase {
    private String              url;
    private URI                 urlAsUri;
    private String              time;
    private int                 timeAsInt;

    public String getUrl() {
        return url;
    }

    public URI getUrlAsUri() {
        return urlAsUri;
    }

    public String getTime() {
        return time;
    }

    public int getTimeAsInt() {
        return timeAsInt;
    }

    /**
     * Create a new Unicorn impression tag object.
     *
     * @param xpp
     *            parser instance.
     */
    public UnicornImpression(final XmlPullParser xpp) {
        super(xpp);
    }

    @Override
    public final void parse() throws XmlPullParserException {
        final String elementName = "UnicornImpression";
        // The check depends on position: url must be attribute 0 and time attribute 1. The same
        // two attributes in reverse order, or any third attribute, go to throwException.
        if ( xpp.getAttributeCount() == 2 && xpp.getAttributeName(0).equals("url")
                && xpp.getAttributeName(1).equals("time") ) {
            url = xpp.getAttributeValue(0);
            if ( url == null || url.isEmpty() )
                urlAsUri = null;
            else
                urlAsUri = validateUri(elementName, url);
            time = xpp.getAttributeValue(1);
            // A missing or empty time stores -1 in place of a validated number, and a missing or
            // empty url leaves urlAsUri null.
            if ( time == null || time.isEmpty() )
                timeAsInt = -1;
            else
                timeAsInt = validateInt(elementName, "time", time, true);
        } else {
            throwException("There must be two, and only two attributes: \"url\" and \"time\".", null);
        }
        finish("Impression");
    }

}
