package com.brightcove.iab.vast;

import com.brightcove.iab.impl.XppBase;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Models the <VAST> element.
 *
 */
public class VAST extends XppBase {
    private String          version;

    private List<Ad>        adList = new ArrayList<Ad>();

    /**
     * @return the version
     */
    public String getVersion() {
        return version;
    }

    /**
     * Create a new VAST object.
     *
     * @param xmlSource
     *            a <VAST> XML document.
     * @throws XmlPullParserException
     *             for any parsing error.
     */
    public VAST(final String xmlSource) throws XmlPullParserException {
        // Builds the parser from the XML text; any error from getParser propagates before the
        // object exists.
        super(XppBase.getParser(xmlSource));
    }

    /**
     * Create a new VAST object.
     *
     * @param xpp
     *            a pre-configured XML pull parser instance.
     */
    public VAST(final XmlPullParser xpp) {
        super(xpp);
    }

    /**
     * @return the adList
     */
    public List<Ad> getAdList() {
        return adList;
    }

    /**
     * Parse a complete <VAST> document from its start state.
     *
     * @throws XmlPullParserException
     *             for any parsing error.
     */
    public void parseDocument() throws XmlPullParserException {
        // parseDocument works only on a fresh parser; once any event has been read, the state is
        // no longer START_DOCUMENT.
        if ( xpp.getEventType() != XmlPullParser.START_DOCUMENT )
            throwException("Document is not in start state.");

        if ( getNextElementEvent() == XmlPullParser.START_TAG ) {
            String name = xpp.getName();
            // Only the root element name is checked here; its attributes and children are handled
            // by parse.
            if ( !xpp.getName().equals("VAST") )
                throwException(String.format("Invalid <VAST> document: did not start well.  Expected <VAST>, found: <%s>.",
                        name));
        } else {
            throwException("Invalid <VAST> document: did not start well.");
        }

        parse();

        // After the closing </VAST>, the next element event must be the end of the document, so
        // trailing content fails.
        if ( getNextElementEvent() != XmlPullParser.END_DOCUMENT )
            throwException("Document is not in end state.");
    }

    @Override
    public final void parse() throws XmlPullParserException {

        for ( int i = 0; i < xpp.getAttributeCount(); i++ ) {
            final String attributeNamespace = xpp.getAttributeNamespace(i);
            final String attributeName = xpp.getAttributeName(i);
            final String attributeValue = xpp.getAttributeValue(i);

            if ( attributeName.equals("version") ) {
                version = attributeValue;
            } else if ( xpp.getNamespace().equals(attributeNamespace) ) {
                // only unknown attributes in the element's own namespace are reported
                processUnexpectedAttribute(attributeName);
            }
        }

        // A missing or non-3.0 version is only logged; parsing continues.
        if ( null == version )
            logSpecViolation("The <VAST> version=3.0 attribute is missing.");
        else if ( !version.equals("3.0") )
            logSpecViolation(String.format("This implementation does not support version %s.  Continuing anyway.",
                    version));

        int eventType;
        while ( (eventType = getNextElementEvent()) == XmlPullParser.START_TAG ) {

            final String elementName = xpp.getName();
            if ( elementName.equals("Ad") ) {
                // Each <Ad> is parsed into a new object and appended, so repeated ads accumulate
                // in document order.
                adList.add(getElement("Ad", Ad.class, null));
            } else {
                processUnexpectedElement(elementName);
            }
        }
        finish(eventType, "VAST");
    }

}
