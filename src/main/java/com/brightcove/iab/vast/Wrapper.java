package com.brightcove.iab.vast;

import com.brightcove.iab.impl.XppBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Models the <Wrapper> element: an ad whose creatives are given here and whose rest is at another VAST URI.
 */
public class Wrapper extends XppBase {
    /** Children of the spec that this player doesn't use; read past without a word. */
    private static final List<String> UNUSED = Arrays.asList("AdSystem", "Error", "Impression", "Extensions");

    private String vastAdTagUri;
    private List<Creative> creatives = new ArrayList<Creative>();

    public Wrapper(final XmlPullParser xpp) {
        super(xpp);
    }

    public List<Creative> getCreatives() {
        return creatives;
    }

    @Override
    public final void parse() throws XmlPullParserException {
        for ( int i = 0; i < xpp.getAttributeCount(); i++ ) {
            processUnexpectedAttribute(xpp.getAttributeName(i));
        }

        int eventType;
        while ( (eventType = getNextElementEvent()) == XmlPullParser.START_TAG ) {
            final String name = xpp.getName();
            if ( name.equals("Creatives") ) {
                processWrappedElementList(name, "Creative", Creative.class, creatives);
            } else if ( name.equals("VASTAdTagURI") ) {
                vastAdTagUri = getElement(name, vastAdTagUri);
            } else if ( UNUSED.contains(name) ) {
                skipElement();
            } else {
                processUnexpectedElement(name);
            }
        }
        finish(eventType, "Wrapper");
    }
}
