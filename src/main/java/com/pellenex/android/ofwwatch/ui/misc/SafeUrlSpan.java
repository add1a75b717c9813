package com.pellenex.android.ofwwatch.ui.misc;

import android.content.ActivityNotFoundException;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;

import timber.log.Timber;

/**
 * URL span whose click does nothing (instead of crashing) when no app can open the link.
 */
public class SafeUrlSpan extends URLSpan {

    public SafeUrlSpan(String url) {
        super(url);
    }

    @Override public void onClick(View widget) {
        try {
            super.onClick(widget);
        } catch (ActivityNotFoundException e) {
            Timber.w(e, "No app to open %s", getURL());
        }
    }

    /** Parses HTML and turns each of its links into a SafeUrlSpan. */
    public static CharSequence parseSafeHtml(CharSequence html) {
        Spanned spanned = Html.fromHtml(html.toString());
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        for (URLSpan span : builder.getSpans(0, builder.length(), URLSpan.class)) {
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            int flags = builder.getSpanFlags(span);
            builder.removeSpan(span);
            builder.setSpan(new SafeUrlSpan(span.getURL()), start, end, flags);
        }
        return builder;
    }
}
