/*
 * Parses a whole VMAP document held in a string. The constructor obtains a parser for the text.
 * parse checks the root element and reads its version attribute. It then walks the root's
 * children, adding each AdBreak to adBreakList and reading past Extensions. The list starts empty
 * and parse fills it.
 */
package com.brightcove.iab.vmap;

import com.brightcove.iab.impl.XppBase;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Models a <vmap:VMAP> document: the ad breaks of a video.
 */
public class VMAP extends XppBase {
    private String version;
    private List<AdBreak> adBreakList = new ArrayList<AdBreak>();

    /**
     * @param xmlSource a <vmap:VMAP> XML document.
     */
    public VMAP(final String xmlSource) throws XmlPullParserException {
        super(XppBase.getParser(xmlSource));
    }

    public List<AdBreak> getAdBreakList() {
        return adBreakList;
    }

    /**
     * Reads the whole document: the root must be <VMAP>; each <AdBreak> is kept in document order.
     */
    @Override
    public final void parse() throws XmlPullParserException {
        // The root check runs only while the parser is still before the first element. The first
        // element's name must then be exactly "VMAP" as the parser reports it.
        if ( xpp.getEventType() == XmlPullParser.START_DOCUMENT ) {
            if ( getNextElementEvent() != XmlPullParser.START_TAG || !"VMAP".equals(xpp.getName()) )
                throwException("Invalid <VMAP> document: it must start with <vmap:VMAP>.");
        }

        for ( int i = 0; i < xpp.getAttributeCount(); i++ ) {
            final String name = xpp.getAttributeName(i);
            if ( name.equals("version") ) {
                version = xpp.getAttributeValue(i);
            } else {
                processUnexpectedAttribute(name);
            }
        }
        // A missing version is only logged, and parsing continues.
        if ( version == null )
            logSpecViolation("The <VMAP> version attribute is missing.");

        int eventType;
        while ( (eventType = getNextElementEvent()) == XmlPullParser.START_TAG ) {
            final String name = xpp.getName();
            if ( name.equals("AdBreak") ) {
                processInlineElementList(name, AdBreak.class, adBreakList);
            } else if ( name.equals("Extensions") ) {
                // Document-level extensions are read past and not kept.
                skipElement();
            } else {
                processUnexpectedElement(name);
            }
        }
        finish(eventType, "VMAP");
    }
}
