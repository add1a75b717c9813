/*
 * Binds the true/false view's question text, choice grid and answer web view by resource id into
 * the target's fields through the finder's required lookup. It also installs an item-click
 * listener on the grid that forwards every click to the target's onChoiceItemClick. reset nulls
 * the three fields but leaves that listener on the grid.
 */
package com.pellenex.android.ofwwatch.ui.reminders;

import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class ItemQuestionTrueFalseView$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.reminders.ItemQuestionTrueFalseView target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.question_textview, "field 'questionTextView'");
		target.questionTextView = (TextView) view;
		// The description names both the field and the click method because this lookup serves the
		// two bindings.
		view = finder.findRequiredView(source, R.id.choices_gridview, "field 'choicesGridView' and method 'onChoiceItemClick'");
		target.choicesGridView = (GridView) view;
		((AdapterView<?>) view).setOnItemClickListener(
				new AdapterView.OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3)
					{
						// The parent, view, position and id pass through unchanged.
						target.onChoiceItemClick(p0, p1, p2, p3);
					}
				});
		view = finder.findRequiredView(source, R.id.answer_webview, "field 'answerWebView'");
		target.answerWebView = (WebView) view;
	}

	public static void reset(com.pellenex.android.ofwwatch.ui.reminders.ItemQuestionTrueFalseView target)
	{
		target.questionTextView = null;
		target.choicesGridView = null;
		target.answerWebView = null;
	}
}
