/*
 * Reads the element that wraps an inline VAST document. It parses the single VAST child into a
 * VAST object and closes with the name the element was opened under.
 */
package com.brightcove.iab.vmap;

import com.brightcove.iab.impl.XppBase;
import com.brightcove.iab.vast.VAST;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Models the <vmap:VASTAdData> element: a VAST document given inline.
 */
public class VASTData extends XppBase {
    private VAST vast;
    private final String elementName;

    public VASTData(final XmlPullParser xpp) {
        super(xpp);
        // The name is taken here, while the parser is still on this start tag; by the time finish
        // needs it, parse has moved on. It can be VASTAdData or VASTData.
        elementName = xpp.getName();
    }

    public VAST getVAST() {
        return vast;
    }

    @Override
    public final void parse() throws XmlPullParserException {
        int eventType;
        while ( (eventType = getNextElementEvent()) == XmlPullParser.START_TAG ) {
            final String name = xpp.getName();
            if ( name.equals("VAST") ) {
                // The nested VAST is parsed by its own class from this same parser.
                vast = getElement(name, VAST.class, vast);
            } else {
                processUnexpectedElement(name);
            }
        }
        finish(eventType, elementName);
    }
}
