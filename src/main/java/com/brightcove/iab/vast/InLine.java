/*
 * Reads <InLine>. Every attribute is logged, then children are dispatched until the end tag. The
 * creative list is filled from the <Creatives> wrapper and the title from <AdTitle>. The children
 * named in UNUSED are skipped quietly, and any other is logged and skipped.
 */
package com.brightcove.iab.vast;

import com.brightcove.iab.impl.XppBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Models the <InLine> element: an ad given in full: its title and creatives.
 */
public class InLine extends XppBase {
    /** Children of the spec that this player doesn't use; read past without a word. */
    private static final List<String> UNUSED = Arrays.asList("AdSystem", "Description", "Advertiser", "Pricing", "Survey", "Error", "Impression", "Extensions");

    private String adTitle;
    private List<Creative> creatives = new ArrayList<Creative>();

    public InLine(final XmlPullParser xpp) {
        super(xpp);
    }

    public String getAdTitle() {
        return adTitle;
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
                // Children of <Creatives> other than <Creative> are logged and skipped; a second
                // <Creatives> wrapper appends to the same list.
                processWrappedElementList(name, "Creative", Creative.class, creatives);
            } else if ( name.equals("AdTitle") ) {
                // A repeated title is logged and the last one wins; with none, the title stays
                // null.
                adTitle = getElement(name, adTitle);
            } else if ( UNUSED.contains(name) ) {
                skipElement();
            } else {
                processUnexpectedElement(name);
            }
        }
        finish(eventType, "InLine");
    }
}
