package com.brightcove.iab.impl;

import android.util.Log;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.StringReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Base of the VAST/VMAP element models: each model is made while the pull parser stands on its start
 * tag, and parse() reads its attributes and children up to its end tag. Departures from the spec that
 * can be read past are logged; the others end the parse with an XmlPullParserException.
 */
public abstract class XppBase {
    private static final String TAG = XppBase.class.getSimpleName();
    private static final Pattern CLOCK = Pattern.compile("(\\d+):(\\d{1,2}):(\\d{1,2})(?:\\.(\\d{1,3}))?");
    private static final Pattern PERCENT = Pattern.compile("(\\d{1,3})%");

    /** The parser, standing on this element's start tag when parse() begins. */
    protected final XmlPullParser xpp;

    /** Attribute names the element accepts besides those its parse() reads itself. */
    protected final List<String> attributeNameList = new ArrayList<String>();

    private final int depth;
    private final Map<String, String> unionChoice = new HashMap<String, String>();
    private final Map<String, List<String>> unionMembers = new HashMap<String, List<String>>();

    protected XppBase(final XmlPullParser xpp) {
        this.xpp = xpp;
        int d;
        try {
            d = xpp.getEventType() == XmlPullParser.START_DOCUMENT ? 1 : xpp.getDepth();
        } catch (XmlPullParserException e) {
            d = xpp.getDepth();
        }
        this.depth = d;
    }

    /** A namespace-aware pull parser over the given XML text. */
    public static XmlPullParser getParser(final String xmlSource) throws XmlPullParserException {
        final XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        final XmlPullParser parser = factory.newPullParser();
        parser.setInput(new StringReader(xmlSource));
        return parser;
    }

    /** Reads this element, from its start tag to its end tag. */
    public abstract void parse() throws XmlPullParserException;

    /** Moves to the next start tag, end tag or end of document, passing over text, comments and the like. */
    protected int getNextElementEvent() throws XmlPullParserException {
        try {
            int eventType;
            do {
                eventType = xpp.next();
            } while (eventType != XmlPullParser.START_TAG && eventType != XmlPullParser.END_TAG
                    && eventType != XmlPullParser.END_DOCUMENT);
            return eventType;
        } catch (IOException e) {
            throw new XmlPullParserException("I/O error while parsing: " + e.getMessage(), xpp, e);
        }
    }

    /** Parses the child element the parser stands on into a new model of the given type. */
    protected <T extends XppBase> T getElement(final String name, final Class<T> type, final T current)
            throws XmlPullParserException {
        if (current != null) {
            logSpecViolation(String.format("<%s> appears more than once; the last one is kept.", name));
        }
        final T element;
        try {
            element = type.getConstructor(XmlPullParser.class).newInstance(xpp);
        } catch (Exception e) {
            throw new XmlPullParserException("Cannot make a model of <" + name + ">: " + e, xpp, e);
        }
        element.parse();
        return element;
    }

    /** Reads the text of the child element the parser stands on (trimmed; CDATA included). */
    protected String getElement(final String name, final String current) throws XmlPullParserException {
        if (current != null) {
            logSpecViolation(String.format("<%s> appears more than once; the last one is kept.", name));
        }
        return readText(name);
    }

    /** Reads the text content of the element the parser stands on and leaves it on the end tag. */
    protected String readText(final String name) throws XmlPullParserException {
        try {
            final String text = xpp.nextText();
            return text == null ? null : text.trim();
        } catch (IOException e) {
            throw new XmlPullParserException("I/O error while reading <" + name + ">", xpp, e);
        }
    }

    /** Reads a wrapper element (e.g. <TrackingEvents>) whose children are all elements of one kind. */
    protected <T extends XppBase> void processWrappedElementList(final String wrapperName, final String elementName,
            final Class<T> type, final List<T> list) throws XmlPullParserException {
        int eventType;
        while ((eventType = getNextElementEvent()) == XmlPullParser.START_TAG) {
            final String name = xpp.getName();
            if (name.equals(elementName)) {
                list.add(getElement(name, type, null));
            } else {
                processUnexpectedElement(name);
            }
        }
        finish(eventType, wrapperName);
    }

    /** Adds the element the parser stands on to a list of like elements that appear side by side. */
    protected <T extends XppBase> void processInlineElementList(final String name, final Class<T> type,
            final List<T> list) throws XmlPullParserException {
        list.add(getElement(name, type, null));
    }

    /** Names the elements of which only one may appear in this element. */
    protected void registerUnionElements(final String unionName, final String... names) {
        final List<String> members = new ArrayList<String>();
        for (String n : names) {
            members.add(n);
        }
        unionMembers.put(unionName, members);
    }

    /** Parses one element of a union; a second member of the same union is logged. */
    protected <T extends XppBase> T getElementUnion(final String unionName, final String name, final Class<T> type)
            throws XmlPullParserException {
        final String chosen = unionChoice.get(unionName);
        if (chosen != null) {
            logSpecViolation(String.format("Only one of %s may appear; found <%s> after <%s>.",
                    unionMembers.get(unionName), name, chosen));
        } else {
            unionChoice.put(unionName, name);
        }
        return getElement(name, type, null);
    }

    protected void checkRequiredAttributes(final Map<String, String> attributes) {
        for (Map.Entry<String, String> entry : attributes.entrySet()) {
            if (entry.getValue() == null) {
                logSpecViolation(String.format("The required attribute \"%s\" of <%s> is missing.",
                        entry.getKey(), xpp.getName()));
            }
        }
    }

    /** The value as a URI, or null (logged) when it is not one. */
    protected URI validateUri(final String elementName, final String value) {
        if (value == null || value.trim().isEmpty()) {
            logSpecViolation(String.format("<%s> has no URI.", elementName));
            return null;
        }
        try {
            return new URI(value.trim());
        } catch (URISyntaxException e) {
            logSpecViolation(String.format("<%s> has an invalid URI: %s", elementName, value));
            return null;
        }
    }

    /** The value as an int; -1 (logged) when it is not one, or when a required value is missing. */
    protected int validateInt(final String elementName, final String attributeName, final String value,
            final boolean required) {
        if (value == null || value.trim().isEmpty()) {
            if (required) {
                logSpecViolation(String.format("<%s> %s is required.", elementName, attributeName));
            }
            return -1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            logSpecViolation(String.format("<%s> %s is not a number: %s", elementName, attributeName, value));
            return -1;
        }
    }

    /**
     * A time: "HH:MM:SS" or "HH:MM:SS.mmm" gives milliseconds ("00:00:05.500" is 5500); a percentage
     * "n%" gives n. Anything else is logged and gives -1.
     */
    protected int validateDuration(final String elementName, final String attributeName, final String value) {
        final String v = value == null ? "" : value.trim();
        final Matcher clock = CLOCK.matcher(v);
        if (clock.matches()) {
            final long hours = Long.parseLong(clock.group(1));
            final long minutes = Long.parseLong(clock.group(2));
            final long seconds = Long.parseLong(clock.group(3));
            long millis = 0;
            if (clock.group(4) != null) {
                final String fraction = (clock.group(4) + "00").substring(0, 3);
                millis = Long.parseLong(fraction);
            }
            return (int) (((hours * 60 + minutes) * 60 + seconds) * 1000 + millis);
        }
        final Matcher percent = PERCENT.matcher(v);
        if (percent.matches() && Integer.parseInt(percent.group(1)) <= 100) {
            return Integer.parseInt(percent.group(1));
        }
        logSpecViolation(String.format("<%s> %s is not a time: %s", elementName, attributeName, value));
        return -1;
    }

    /** Checks that the parse of this element ended on its own end tag. */
    protected void finish(final int eventType, final String name) throws XmlPullParserException {
        if (eventType != XmlPullParser.END_TAG || !name.equals(xpp.getName())) {
            throwException(String.format("Expected </%s>, found %s.", name,
                    eventType == XmlPullParser.END_TAG ? "</" + xpp.getName() + ">" : XmlPullParser.TYPES[eventType]));
        }
    }

    /** Moves past whatever this element still holds, to its end tag. */
    protected void finish(final String name) throws XmlPullParserException {
        int eventType = xpp.getEventType();
        while (!(eventType == XmlPullParser.END_TAG && xpp.getDepth() == depth)) {
            if (eventType == XmlPullParser.END_DOCUMENT) {
                throwException(String.format("The document ended inside <%s>.", name));
            }
            eventType = getNextElementEvent();
        }
    }

    protected void throwException(final String message) throws XmlPullParserException {
        throw new XmlPullParserException(message, xpp, null);
    }

    protected void throwException(final String message, final Throwable cause) throws XmlPullParserException {
        throw new XmlPullParserException(message, xpp, cause);
    }

    protected void logSpecViolation(final String message) {
        Log.w(TAG, message + " (line " + xpp.getLineNumber() + ")");
    }

    protected void processUnexpectedAttribute(final String attributeName) {
        if (!attributeNameList.contains(attributeName)) {
            logSpecViolation(String.format("Unexpected attribute \"%s\" in <%s>; ignored.", attributeName, xpp.getName()));
        }
    }

    /** Logs an element this model does not know and moves past it. */
    protected void processUnexpectedElement(final String name) throws XmlPullParserException {
        logSpecViolation(String.format("Unexpected element <%s>; ignored.", name));
        skipElement();
    }

    /** Moves from the start tag the parser stands on to its end tag. */
    protected void skipElement() throws XmlPullParserException {
        int level = 1;
        while (level > 0) {
            final int eventType = getNextElementEvent();
            if (eventType == XmlPullParser.START_TAG) {
                level++;
            } else if (eventType == XmlPullParser.END_TAG) {
                level--;
            } else {
                throwException("The document ended inside <" + xpp.getName() + ">.");
            }
        }
    }
}
