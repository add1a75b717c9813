/*
 * Builds the model of one <Ad> from the parser standing on its start tag. parse() keeps the id and
 * sequence attributes, then reads children until an event other than a start tag. <InLine> and
 * <Wrapper> each go to their own model through the shared union check, and any other child is
 * logged and skipped. type records the branch read last, and the closing tag must be </Ad> or the
 * parse throws.
 */
package com.brightcove.iab.vast;

import com.brightcove.iab.impl.XppBase;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Models the <Ad> element: one ad, given in full (<InLine>) or pointing elsewhere (<Wrapper>).
 */
public class Ad extends XppBase {

    public enum Type {
        IN_LINE, WRAPPER
    }

    private String id;
    private String sequence;
    private Type type;
    private InLine inLine;
    private Wrapper wrapper;

    public Ad(final XmlPullParser xpp) {
        super(xpp);
    }

    public String getId() {
        return id;
    }

    public Type getType() {
        return type;
    }

    public InLine getInLine() {
        return inLine;
    }

    public Wrapper getWrapper() {
        return wrapper;
    }

    @Override
    public final void parse() throws XmlPullParserException {
        for ( int i = 0; i < xpp.getAttributeCount(); i++ ) {
            final String name = xpp.getAttributeName(i);
            if ( name.equals("id") ) {
                id = xpp.getAttributeValue(i);
            } else if ( name.equals("sequence") ) {
                sequence = xpp.getAttributeValue(i);
            } else {
                processUnexpectedAttribute(name);
            }
        }

        // The union record belongs to this instance, so the choice starts empty for every <Ad>.
        registerUnionElements("ad", "InLine", "Wrapper");
        int eventType;
        while ( (eventType = getNextElementEvent()) == XmlPullParser.START_TAG ) {
            final String name = xpp.getName();
            if ( name.equals("InLine") ) {
                // A second branch is logged but still parsed: <InLine> then <Wrapper> leaves both
                // fields set and type WRAPPER.
                inLine = getElementUnion("ad", name, InLine.class);
                type = Type.IN_LINE;
            } else if ( name.equals("Wrapper") ) {
                wrapper = getElementUnion("ad", name, Wrapper.class);
                type = Type.WRAPPER;
            } else {
                processUnexpectedElement(name);
            }
        }
        // A missing branch is only logged, and type stays null.
        if ( type == null )
            logSpecViolation("An <Ad> needs an <InLine> or a <Wrapper>.");
        finish(eventType, "Ad");
    }
}
