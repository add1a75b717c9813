package com.pellenex.android.ofwwatch.ui.chatlog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Strings;

/**
 * A date row between chat-log messages: the day of the messages after it.
 */
public class DateChatLogItemView extends TextView {

    public DateChatLogItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * An ISO date shows as a pretty date ("March 04, 2024"); a blank one shows nothing.
     */
    public void bindTo(String isoDate) {
        setText(Strings.isBlank(isoDate) ? "" : Dates.toPrettyDate(isoDate));
    }
}
