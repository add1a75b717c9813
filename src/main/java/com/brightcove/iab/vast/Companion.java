/*
 * Reads one <Companion> element. The id attribute is kept, and the size, asset, apiFramework and
 * adSlotID attributes added to the accepted list in the constructor pass without a log. Children
 * are then read one at a time until the end tag. A resource of one of three kinds goes through a
 * union check, and tracking entries come through their wrapper. The click-through URL is read as
 * text, three known children are skipped quietly, and anything else is logged and skipped.
 */
package com.brightcove.iab.vast;

import com.brightcove.iab.impl.XppBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Models the <Companion> element: an image, iframe or HTML ad shown beside a linear ad.
 */
public class Companion extends XppBase {
    /**
     * processUnexpectedAttribute accepts these names silently; their values are not stored in this
     * model.
     */
    private static final List<String> ATTRIBUTES = Arrays.asList("width", "height", "assetWidth", "assetHeight",
            "expandedWidth", "expandedHeight", "apiFramework", "adSlotID");

    private String id;
    private StaticResource staticResource;
    private IFrameResource iFrameResource;
    private HTMLResource htmlResource;
    private String companionClickThrough;
    private List<Tracking> trackingEvents = new ArrayList<Tracking>();

    public Companion(final XmlPullParser xpp) {
        super(xpp);
        // Must be filled before parse() runs, since the attribute loop consults this list.
        attributeNameList.addAll(ATTRIBUTES);
    }

    public String getId() {
        return id;
    }

    public StaticResource getStaticResource() {
        return staticResource;
    }

    public IFrameResource getIFrameResource() {
        return iFrameResource;
    }

    public HTMLResource getHtmlResource() {
        return htmlResource;
    }

    @Override
    public final void parse() throws XmlPullParserException {
        for ( int i = 0; i < xpp.getAttributeCount(); i++ ) {
            final String name = xpp.getAttributeName(i);
            if ( name.equals("id") ) {
                id = xpp.getAttributeValue(i);
            } else {
                processUnexpectedAttribute(name);
            }
        }

        final String unionName = "resource";
        // A second resource of any kind is logged yet still parsed, so <StaticResource> followed
        // by <HTMLResource> leaves both fields set.
        registerUnionElements(unionName, "StaticResource", "IFrameResource", "HTMLResource");
        int eventType;
        while ( (eventType = getNextElementEvent()) == XmlPullParser.START_TAG ) {
            final String name = xpp.getName();
            if ( name.equals("StaticResource") ) {
                staticResource = getElementUnion(unionName, name, StaticResource.class);
            } else if ( name.equals("IFrameResource") ) {
                iFrameResource = getElementUnion(unionName, name, IFrameResource.class);
            } else if ( name.equals("HTMLResource") ) {
                htmlResource = getElementUnion(unionName, name, HTMLResource.class);
            } else if ( name.equals("TrackingEvents") ) {
                // Each <TrackingEvents> wrapper appends to the same list, so two wrappers are
                // merged.
                processWrappedElementList(name, "Tracking", Tracking.class, trackingEvents);
            } else if ( name.equals("CompanionClickThrough") ) {
                // A repeated click-through is logged, and the later text replaces the earlier.
                companionClickThrough = getElement(name, companionClickThrough);
            } else if ( name.equals("AltText") || name.equals("AdParameters") || name.equals("CompanionClickTracking") ) {
                skipElement();
            } else {
                processUnexpectedElement(name);
            }
        }
        finish(eventType, "Companion");
    }
}
