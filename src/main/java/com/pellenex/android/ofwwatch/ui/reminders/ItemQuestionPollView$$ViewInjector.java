/*
 * Binds the poll view's question text, choice list and answer web view by resource id into the
 * target's fields through the finder's required lookup. reset nulls the same three fields so the
 * target stops holding those views. inject has to run before any of the fields are read.
 */
package com.pellenex.android.ofwwatch.ui.reminders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class ItemQuestionPollView$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.reminders.ItemQuestionPollView target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.question_textview, "field 'questionTextView'");
		target.questionTextView = (TextView) view;
		// The RecyclerView cast must match the view declared under this id in the inflated layout.
		view = finder.findRequiredView(source, R.id.choices_listview, "field 'choicesListView'");
		target.choicesListView = (RecyclerView) view;
		view = finder.findRequiredView(source, R.id.answer_webview, "field 'answerWebView'");
		target.answerWebView = (WebView) view;
	}

	public static void reset(com.pellenex.android.ofwwatch.ui.reminders.ItemQuestionPollView target)
	{
		target.questionTextView = null;
		target.choicesListView = null;
		target.answerWebView = null;
	}
}
