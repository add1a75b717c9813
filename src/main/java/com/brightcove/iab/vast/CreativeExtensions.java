package com.brightcove.iab.vast;

import com.brightcove.iab.impl.XppBase;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Models the <CreativeExtensions> element, which this player reads past without using.
 */
public class CreativeExtensions extends XppBase {

    public CreativeExtensions(final XmlPullParser xpp) {
        super(xpp);
    }

    @Override
    public final void parse() throws XmlPullParserException {
        finish("CreativeExtensions");
    }
}
