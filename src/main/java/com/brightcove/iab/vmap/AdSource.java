/*
 * Reads one <vmap:AdSource>. Every attribute goes to processUnexpectedAttribute, and the children
 * are read as one union named "source" made of the three ad-data forms. Inline VAST data and an ad
 * tag URI become parsed objects, custom data is read past, and type records which kind was seen.
 * An AdSource with none of them goes to throwException.
 */
package com.brightcove.iab.vmap;

import com.brightcove.iab.impl.XppBase;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Models the <vmap:AdSource> element: the break's ads, given inline (<VASTAdData>), by URI
 * (<AdTagURI>) or in another format (<CustomAdData>).
 */
public class AdSource extends XppBase {

    public enum Type {
        VAST_DATA, AD_TAG_URI, CUSTOM_AD_DATA
    }

    private Type type;
    private VASTData vastData;
    private AdTagURI adTagURI;

    public AdSource(final XmlPullParser xpp) {
        super(xpp);
        // These attribute names are added to the inherited attributeNameList in the constructor,
        // before parse runs.
        attributeNameList.add("id");
        attributeNameList.add("allowMultipleAds");
        attributeNameList.add("followRedirects");
    }

    public Type getType() {
        return type;
    }

    public VASTData getVASTData() {
        return vastData;
    }

    public AdTagURI getAdTagURI() {
        return adTagURI;
    }

    @Override
    public final void parse() throws XmlPullParserException {
        for ( int i = 0; i < xpp.getAttributeCount(); i++ ) {
            processUnexpectedAttribute(xpp.getAttributeName(i));
        }
        final String unionName = "source";
        // The three names are registered under one union name before the loop, so getElementUnion
        // below treats them as alternatives of one choice.
        registerUnionElements(unionName, "VASTAdData", "AdTagURI", "CustomAdData");
        int eventType;
        while ( (eventType = getNextElementEvent()) == XmlPullParser.START_TAG ) {
            final String name = xpp.getName();
            // Both names go to VASTData, which records the name it was opened on and passes that
            // name to finish.
            if ( name.equals("VASTAdData") || name.equals("VASTData") ) {
                vastData = getElementUnion(unionName, name, VASTData.class);
                // type is set after each child, so it names the kind of the last source child
                // read. For example, an <AdTagURI> followed by <CustomAdData> ends as
                // CUSTOM_AD_DATA.
                type = Type.VAST_DATA;
            } else if ( name.equals("AdTagURI") ) {
                adTagURI = getElementUnion(unionName, name, AdTagURI.class);
                type = Type.AD_TAG_URI;
            } else if ( name.equals("CustomAdData") ) {
                skipElement();
                type = Type.CUSTOM_AD_DATA;
            } else {
                processUnexpectedElement(name);
            }
        }
        // A lone <CustomAdData> passes this check even though nothing of it is kept.
        if ( type == null )
            throwException("An <AdSource> needs <VASTAdData>, <AdTagURI> or <CustomAdData>.");
        finish(eventType, "AdSource");
    }
}
