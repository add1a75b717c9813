/*
 * setTextWithClickableWords finds each word by plain substring search and sets a span over every
 * match. It then switches on LinkMovementMethod so taps on those spans reach them.
 */
package com.pellenex.android.ofwwatch.ui.misc;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * TextView whose text has clickable words: each occurrence of a word gets its own span, which hands
 * clicks and drawing to the word's span.
 */
public class ClickableTextView extends AppCompatTextView {

    public ClickableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextWithClickableWords(String text, List<ClickableWord> clickableWords) {
        SpannableString spannable = new SpannableString(text);
        for (ClickableWord clickableWord : clickableWords) {
            String word = clickableWord.getWord();
            // An empty word would match at every offset and the search would never advance, so
            // null and empty words are skipped.
            if (word == null || word.isEmpty()) continue;
            // Matching is case-sensitive and also finds the word inside longer words, such as
            // "art" in "start".
            int start = text.indexOf(word);
            while (start >= 0) {
                // Each match needs a new wrapper because setting the same span object twice on a
                // Spannable moves it instead of adding a second range.
                spannable.setSpan(delegateTo(clickableWord.getClickableSpan()), start, start + word.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The search resumes after the end of the match, so "aa" in "aaa" gives one span,
                // at 0.
                start = text.indexOf(word, start + word.length());
            }
        }
        setText(spannable);
        setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the selection colour LinkMovementMethod draws on a pressed
        // span.
        setHighlightColor(Color.TRANSPARENT);
    }

    private static ClickableSpan delegateTo(final ClickableSpan span) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                span.onClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                span.updateDrawState(ds);
            }
        };
    }

    /** A word of the text and the span that handles a click on it. */
    public static class ClickableWord {
        private final String word;
        private final ClickableSpan clickableSpan;

        public ClickableWord(String word, ClickableSpan clickableSpan) {
            this.word = word;
            this.clickableSpan = clickableSpan;
        }

        public String getWord() {
            return word;
        }

        public ClickableSpan getClickableSpan() {
            return clickableSpan;
        }
    }
}
