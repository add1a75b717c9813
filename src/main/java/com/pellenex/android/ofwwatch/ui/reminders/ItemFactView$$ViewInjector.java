/*
 * Wires an ItemFactView to its layout: inject finds the question text view, answer web view and
 * view animator in source by id, casts each and stores it on the target, and routes the reveal
 * button's clicks to the target's onRevealButtonClick. reset clears the three stored view
 * references.
 */
package com.pellenex.android.ofwwatch.ui.reminders;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class ItemFactView$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final ItemFactView target, Object source)
    {
        View view;
        // findRequiredView fails instead of returning null when the id is absent, and the
        // description string names the member for that failure.
        view = finder.findRequiredView(source, R.id.question_textview, "field 'questionTextView'");
        target.questionTextView = (TextView) view;
        view = finder.findRequiredView(source, R.id.answer_webview, "field 'answerWebView'");
        target.answerWebView = (WebView) view;
        view = finder.findRequiredView(source, R.id.viewanimator, "field 'viewAnimator'");
        target.viewAnimator = (ViewAnimator) view;
        // The reveal button is looked up only to attach the listener; no field keeps it, so reset
        // has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.reveal_button, "method 'onRevealButtonClick'");
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(
                    View p0)
            {
                target.onRevealButtonClick(p0);
            }
        });
    }

    public static void reset(ItemFactView target)
    {
        target.questionTextView = null;
        target.answerWebView = null;
        target.viewAnimator = null;
    }
}
