/*
 * Reads <CompanionAds>: keeps the required attribute and logs any other. It appends a Companion
 * model for each <Companion> child in document order, and logs and skips any other child before
 * checking the closing tag.
 */
package com.brightcove.iab.vast;

import com.brightcove.iab.impl.XppBase;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Models the <CompanionAds> element: the companions shown beside a linear ad.
 */
public class CompanionAds extends XppBase {
    private String required;
    private List<Companion> companionList = new ArrayList<Companion>();

    public CompanionAds(final XmlPullParser xpp) {
        super(xpp);
    }

    /**
     * Returns the field itself, so a caller's changes show in this model; with no <Companion>
     * children the list is empty rather than null.
     */
    public List<Companion> getCompanionList() {
        return companionList;
    }

    @Override
    public final void parse() throws XmlPullParserException {
        for ( int i = 0; i < xpp.getAttributeCount(); i++ ) {
            final String name = xpp.getAttributeName(i);
            if ( name.equals("required") ) {
                required = xpp.getAttributeValue(i);
            } else {
                processUnexpectedAttribute(name);
            }
        }
        int eventType;
        while ( (eventType = getNextElementEvent()) == XmlPullParser.START_TAG ) {
            final String name = xpp.getName();
            if ( name.equals("Companion") ) {
                // Repeats are expected here, so no duplicate is logged.
                processInlineElementList(name, Companion.class, companionList);
            } else {
                processUnexpectedElement(name);
            }
        }
        finish(eventType, "CompanionAds");
    }
}
