/*
 * Collects the six attributes of a Once element as raw strings and derives one number from them,
 * contentlength as a millisecond position. The constructor registers the six names in
 * attributeNameList. parse then walks the parser's attributes on the start tag and passes unknown
 * names to processUnexpectedAttribute. Once every attribute is stored, it computes
 * contentlengthAsPosition and calls finish.
 */
package com.brightcove.iab.unicorn;

import com.brightcove.iab.impl.XppBase;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Models the <Once> element in a Unicorn document.
 *
 *
 */
public class UnicornOnce extends XppBase {
    private String ttl;
    private String contenturi;
    private String contentlength;
    private String payloadlength;
    private String contextid;
    private String contenttype;

    /**
     * Set by parse from contentlength. It is 0 when that attribute is absent or empty; otherwise
     * it is a positive millisecond count or Integer.MAX_VALUE.
     */
    private int    contentlengthAsPosition;

    public String getTtl() {
        return ttl;
    }

    public String getContenturi() {
        return contenturi;
    }

    public int getContentlengthAsPosition() {
        return contentlengthAsPosition;
    }

    public String getPayloadlength() {
        return payloadlength;
    }

    public String getContextid() {
        return contextid;
    }

    public String getContenttype() {
        return contenttype;
    }

    /**
     * Create a new Unicorn Once object.
     *
     * @param xpp
     *            parser instance.
     */
    public UnicornOnce(final XmlPullParser xpp) {
        super(xpp);

        attributeNameList.addAll(Arrays.asList(new String[] { "ttl", "contenturi", "contentlength", "payloadlength",
                "contextid", "contenttype", }));
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public final void parse() throws XmlPullParserException {
        for ( int i = 0; i < xpp.getAttributeCount(); i++ ) {
            final String attributeName = xpp.getAttributeName(i);
            final String attributeValue = xpp.getAttributeValue(i);
            if ( attributeName.equals("ttl") ) {
                ttl = attributeValue;
            } else if ( attributeName.equals("contenturi") ) {
                contenturi = attributeValue;
            } else if ( attributeName.equals("contentlength") ) {
                contentlength = attributeValue;
            } else if ( attributeName.equals("payloadlength") ) {
                payloadlength = attributeValue;
            } else if ( attributeName.equals("contextid") ) {
                contextid = attributeValue;
            } else if ( attributeName.equals("contenttype") ) {
                contenttype = attributeValue;
            } else {
                processUnexpectedAttribute(attributeName);
            }
        }

        // Runs after the loop so contentlength holds its final value whatever order the attributes
        // came in.
        contentlengthAsPosition = getContentLength();
        finish("unicornOnce");

    }

    // Converts the content length to milliseconds; out-of-range or unparsable values yield Integer.MAX_VALUE.
    private int getContentLength() {
        // Stays 0 only when contentlength is null or empty; every other path assigns a positive
        // value or Integer.MAX_VALUE.
        int rv = 0;

        try {

            if ( contentlength != null && contentlength.length() > 0 ) {

                Long lval = Long.valueOf(0);

                final Pattern seconds = Pattern.compile("(\\d+)\\.(\\d{3})");
                final Matcher smatcher = seconds.matcher(contentlength);
                // Exactly three digits after the dot are read as milliseconds, so "12.345" gives
                // 12*1000+345 = 12345. "1.5" fails this match and falls to the digits-only branch,
                // giving 1000.
                if ( smatcher.matches() ) {
                    lval = (Long.parseLong(smatcher.group(1)) * 1000L) + Long.parseLong(smatcher.group(2));
                } else {
                    final Pattern millis = Pattern.compile("(\\d+)");
                    final Matcher mmatcher = millis.matcher(contentlength);
                    if ( mmatcher.lookingAt() ) {
                        // fall back to a leading run of digits, taken as whole seconds
                        lval = Long.parseLong(mmatcher.group(1)) * 1000L;
                    }
                }

                // A result of 0, text with no leading digits such as "abc" (lval stays 0), and
                // anything at or past Integer.MAX_VALUE all become Integer.MAX_VALUE; "0.000" also
                // lands here.
                if ( lval > 0 && lval < Integer.MAX_VALUE )
                    rv = Integer.valueOf(lval.intValue());
                else
                    rv = Integer.MAX_VALUE;
            }
        } catch (final Exception e) {
            // Reached when parseLong throws, for example on a run of digits too long for a long.
            rv = Integer.MAX_VALUE;
        }

        return rv;
    }

}
