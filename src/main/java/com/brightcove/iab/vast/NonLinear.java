/*
 * Parses a NonLinear element in two phases that share the parser's position. processAttributes
 * runs first, on the start tag, and stores each attribute as a string, plus a converted number for
 * the sizes and minSuggestedDuration. width and height are then passed to checkRequiredAttributes.
 * The child loop reads three resource kinds through a registered union, as well as the
 * click-through URI, click-tracking entries and AdParameters; an unknown child throws rather than
 * being logged. The loop's final event goes to finish.
 */
package com.brightcove.iab.vast;

import com.brightcove.iab.impl.XppBase;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Models the NonLinear element.
 *
 */
public class NonLinear extends XppBase {
    private String                     id;
    private String                     width;
    /**
     * The AsInt and AsPosition fields keep their default 0 when the matching attribute is absent,
     * since only processAttributes assigns them.
     */
    private int                        widthAsInt;
    private String                     height;
    private int                        heightAsInt;
    private String                     expandedWidth;
    private int                        expandedWidthAsInt;
    private String                     expandedHeight;
    private int                        expandedHeightAsInt;
    private String                     scalable;
    private String                     maintainAspectRatio;
    private String                     minSuggestedDuration;
    private int                        minSuggestedDurationAsPosition;
    private String                     apiFramework;

    private StaticResource             staticResource;
    private IFrameResource             iFrameResource;
    /**
     * Each of the three resource fields is set through getElementUnion under the same union name
     * that parse registers.
     */
    private HTMLResource               htmlResource;

    private String                     nonLinearClickThrough; // String encoded URI
    /**
     * Derived from nonLinearClickThrough by validateUri as soon as that element is read; it stays
     * null until then.
     */
    private URI                        nonLinearClickThroughAsUri;

    /**
     * Initialized here and only appended to by processInlineElementList, so the getter never
     * returns null.
     */
    private List<NonLinearClickTracking> nonLinearClickTrackingList = new ArrayList<NonLinearClickTracking>();

    public String getId() {
        return id;
    }

    public String getWidth() {
        return width;
    }

    public int getWidthAsInt() {
        return widthAsInt;
    }

    public String getHeight() {
        return height;
    }

    public int getHeightAsInt() {
        return heightAsInt;
    }

    public String getExpandedWidth() {
        return expandedWidth;
    }

    public int getExpandedWidthAsInt() {
        return expandedWidthAsInt;
    }

    public String getExpandedHeight() {
        return expandedHeight;
    }

    public int getExpandedHeightAsInt() {
        return expandedHeightAsInt;
    }

    public String getScalable() {
        return scalable;
    }

    public String getMaintainAspectRatio() {
        return maintainAspectRatio;
    }

    public String getMinSuggestedDuration() {
        return minSuggestedDuration;
    }

    public int getMinSuggestedDurationAsPosition() {
        return minSuggestedDurationAsPosition;
    }

    public String getApiFramework() {
        return apiFramework;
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

    public String getNonLinearClickThrough() {
        return nonLinearClickThrough;
    }

    public URI getNonLinearClickThroughAsUri() {
        return nonLinearClickThroughAsUri;
    }

    /**
     * Create a new NonLinear object.
     *
     * @param xpp
     *            parser instance.
     */
    public NonLinear(final XmlPullParser xpp) {
        super(xpp);
    }

    public List<NonLinearClickTracking> getNonLinearClickTrackingList() {
        return nonLinearClickTrackingList;
    }

    /**
     * Like the other child fields, it stays null unless an AdParameters child is read.
     */
    private AdParameters adParameters;

    public AdParameters getAdParameters() {
        return adParameters;
    }

    @Override
    public final void parse() throws XmlPullParserException {
        final String elementName = "NonLinear";

        // Attributes are read first, while the parser still sits on the NonLinear start tag.
        // XmlPullParser only exposes attributes at a START_TAG event, and the child loop moves it
        // off that tag.
        processAttributes(elementName);

        // The map pairs each required name with its value, which is null when processAttributes
        // did not see that attribute; that null is what checkRequiredAttributes receives for a
        // missing one.
        final Map<String, String> attributeMap = new HashMap<String, String>();
        attributeMap.put("width", width);
        attributeMap.put("height", height);
        checkRequiredAttributes(attributeMap);

        final String unionName = "resource";
        // The tag names registered here must match those tested in the loop below; both the
        // "HTMLResource" and "HtmlResource" spellings are accepted for the HTMLResource field.
        registerUnionElements(unionName, "StaticResource", "IFrameResource", "HTMLResource", "HtmlResource");

        int eventType;
        // Each iteration dispatches one child start tag. The first event that is not START_TAG
        // ends the loop and is handed to finish.
        while ( (eventType = getNextElementEvent()) == XmlPullParser.START_TAG ) {

            final String name = xpp.getName();
            if ( name.equals("StaticResource") ) {
                staticResource = getElementUnion(unionName, name, StaticResource.class);
            } else if ( name.equals("IFrameResource") ) {
                iFrameResource = getElementUnion(unionName, name, IFrameResource.class);
            } else if ( name.equals("HTMLResource") || name.equals("HtmlResource") ) {
                htmlResource = getElementUnion(unionName, name, HTMLResource.class);
            } else if ( name.equals("NonLinearClickThrough") ) {
                nonLinearClickThrough = getElement(name, nonLinearClickThrough);
                // The URI is derived right after the text is read, and it is validated under the
                // name "NonLinear" rather than the child's name.
                nonLinearClickThroughAsUri = validateUri(elementName, nonLinearClickThrough);
            } else if ( name.equals("NonLinearClickTracking") ) {
                // NonLinearClickTracking children appear inline, without a wrapper, so each
                // occurrence appends one entry to the same list.
                processInlineElementList(name, NonLinearClickTracking.class, nonLinearClickTrackingList);
            } else if ( name.equals("AdParameters") ) {
                adParameters = getElement(name, AdParameters.class, adParameters);
            } else {
                // An unexpected child element aborts parsing through throwException, unlike
                // unexpected attributes, which go to processUnexpectedAttribute.
                throwException(String.format("Unexpected element enountered: <%s>", name));
            }
        }
        finish(eventType, elementName);
    }

    /**
     * Unknown attribute names go to processUnexpectedAttribute. A repeated name overwrites the
     * earlier value, since each branch simply assigns its field.
     */
    private void processAttributes(final String elementName) throws XmlPullParserException {
        for ( int i = 0; i < xpp.getAttributeCount(); i++ ) {
            final String attributeName = xpp.getAttributeName(i);
            final String attributeValue = xpp.getAttributeValue(i);

            if ( attributeName.equals("id") ) {
                id = attributeValue;
            } else if ( attributeName.equals("width") ) {
                width = attributeValue;
                // width and height pass true as the last validateInt argument, while the expanded
                // sizes pass false.
                widthAsInt = validateInt(elementName, attributeName, attributeValue, true);
            } else if ( attributeName.equals("height") ) {
                height = attributeValue;
                heightAsInt = validateInt(elementName, attributeName, attributeValue, true);
            } else if ( attributeName.equals("expandedWidth") ) {
                expandedWidth = attributeValue;
                expandedWidthAsInt = validateInt(elementName, attributeName, attributeValue, false);
            } else if ( attributeName.equals("expandedHeight") ) {
                expandedHeight = attributeValue;
                expandedHeightAsInt = validateInt(elementName, attributeName, attributeValue, false);
            } else if ( attributeName.equals("scalable") ) {
                scalable = attributeValue;
            } else if ( attributeName.equals("maintainAspectRatio") ) {
                maintainAspectRatio = attributeValue;
            } else if ( attributeName.equals("minSuggestedDuration") ) {
                minSuggestedDuration = attributeValue;
                if ( null != minSuggestedDuration )
                    minSuggestedDurationAsPosition = validateDuration("NonLinear", "minSuggestedDuration",
                            minSuggestedDuration);
            } else if ( attributeName.equals("apiFramework") ) {
                apiFramework = attributeValue;
            } else {
                processUnexpectedAttribute(attributeName);
            }
        }
    }
}
