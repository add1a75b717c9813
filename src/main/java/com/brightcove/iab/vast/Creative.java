/*
 * Reads one <Creative>. It keeps the id, sequence and AdID attributes, matching names exactly, so
 * "adId" is logged as unexpected. It then parses <Linear>, <CompanionAds> or <NonLinearAds> into
 * its own model, and type names the branch read last. <CreativeExtensions> is skipped without a
 * log, and any other child is logged and skipped before the end tag is checked against
 * </Creative>.
 */
package com.brightcove.iab.vast;

import com.brightcove.iab.impl.XppBase;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Models the <Creative> element: one linear ad, a set of companions or a set of non-linear ads.
 */
public class Creative extends XppBase {

    public enum Type {
        LINEAR, COMPANION_ADS, NONLINEAR_ADS
    }

    private String id;
    private String sequence;
    private String adId;
    private Type type;
    private Linear linear;
    private CompanionAds companionAds;
    private NonLinearAds nonLinearAds;

    public Creative(final XmlPullParser xpp) {
        super(xpp);
    }

    public Type getType() {
        return type;
    }

    public Linear getLinear() {
        return linear;
    }

    public CompanionAds getCompanionAds() {
        return companionAds;
    }

    public NonLinearAds getNonLinearAds() {
        return nonLinearAds;
    }

    @Override
    public final void parse() throws XmlPullParserException {
        for ( int i = 0; i < xpp.getAttributeCount(); i++ ) {
            final String name = xpp.getAttributeName(i);
            if ( name.equals("id") ) {
                id = xpp.getAttributeValue(i);
            } else if ( name.equals("sequence") ) {
                sequence = xpp.getAttributeValue(i);
            } else if ( name.equals("AdID") ) {
                adId = xpp.getAttributeValue(i);
            } else {
                processUnexpectedAttribute(name);
            }
        }

        final String unionName = "creative";
        // Every later branch is logged but still parsed and stored: <Linear> then <NonLinearAds>
        // keeps both models and leaves type NONLINEAR_ADS.
        registerUnionElements(unionName, "Linear", "CompanionAds", "NonLinearAds");
        int eventType;
        while ( (eventType = getNextElementEvent()) == XmlPullParser.START_TAG ) {
            final String name = xpp.getName();
            if ( name.equals("Linear") ) {
                linear = getElementUnion(unionName, name, Linear.class);
                type = Type.LINEAR;
            } else if ( name.equals("CompanionAds") ) {
                companionAds = getElementUnion(unionName, name, CompanionAds.class);
                type = Type.COMPANION_ADS;
            } else if ( name.equals("NonLinearAds") ) {
                nonLinearAds = getElementUnion(unionName, name, NonLinearAds.class);
                type = Type.NONLINEAR_ADS;
            } else if ( name.equals("CreativeExtensions") ) {
                // Skipped by counting nested tags here rather than parsed with the
                // CreativeExtensions model.
                skipElement();
            } else {
                processUnexpectedElement(name);
            }
        }
        // With no branch at all, type stays null and nothing is logged, unlike Ad.
        finish(eventType, "Creative");
    }
}
