/*
 * Binds ItemQuestionMultipleView's question text view, choice list and answer web view from source
 * by id, and routes item clicks on the choice list to onChoiceItemClick with all four listener
 * arguments passed through unchanged. reset nulls the three view fields.
 */
package com.pellenex.android.ofwwatch.ui.reminders;

import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class ItemQuestionMultipleView$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final ItemQuestionMultipleView target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.question_textview, "field 'questionTextView'");
        target.questionTextView = (TextView) view;
        // One lookup serves both the field and the click listener, so the description names both
        // for the missing-view failure.
        view = finder.findRequiredView(source, R.id.choices_listview, "field 'choicesListView' and method 'onChoiceItemClick'");
        target.choicesListView = (ListView) view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(
                    AdapterView<?> p0, View p1, int p2, long p3)
            {
                target.onChoiceItemClick(p0, p1, p2, p3);
            }
        });
        view = finder.findRequiredView(source, R.id.answer_webview, "field 'answerWebView'");
        target.answerWebView = (WebView) view;
    }

    public static void reset(ItemQuestionMultipleView target)
    {
        target.questionTextView = null;
        target.choicesListView = null;
        target.answerWebView = null;
    }
}
