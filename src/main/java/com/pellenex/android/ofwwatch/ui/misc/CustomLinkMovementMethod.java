/*
 * Handles only the finger lifting. onTouchEvent maps the touch to a character offset, finds a
 * URLSpan there, and either opens the link in the app or lets the span handle it. Every other
 * event, and a lift outside any link, goes to LinkMovementMethod unchanged.
 */
package com.pellenex.android.ofwwatch.ui.misc;

import android.content.Context;
import android.content.Intent;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity;
import com.pellenex.android.ofwwatch.ui.webcontent.WebContentScreen;

import flow.Flow;

/**
 * Opens tapped links of a text inside the app: as a WebContentScreen on the given flow, or, with
 * no flow, in WebContentActivity. "mailto:" and "tel:" links go to the system as usual.
 */
public class CustomLinkMovementMethod extends LinkMovementMethod {

    private final Flow flow;
    private final Context context;

    public CustomLinkMovementMethod(Flow flow, Context context) {
        this.flow = flow;
        this.context = context;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(widget, buffer, event);
        }
        // Converts the touch to text coordinates; for example, a tap at x 150 with 20 px total
        // left padding and no scroll is x 130 in the layout.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);
        // Finds the spans whose range covers the offset; only the first one found is used.
        URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
        if (links.length == 0) {
            return super.onTouchEvent(widget, buffer, event);
        }
        String url = links[0].getURL();
        // Matches both "http" and "https" URLs; any other URL runs the span's own onClick, as
        // LinkMovementMethod would.
        if (!url.startsWith("http")) {
            links[0].onClick(widget);
            return true;
        }
        // The link's visible text becomes the web screen's title.
        String title = buffer.subSequence(buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0])).toString();
        if (flow != null) {
            flow.goTo(new WebContentScreen(title, url));
        } else {
            Intent intent = new Intent(context, WebContentActivity.class);
            intent.putExtra(WebContentActivity.EXTRA_URL, url);
            intent.putExtra(WebContentActivity.EXTRA_TITLE, title);
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        return true;
    }
}
