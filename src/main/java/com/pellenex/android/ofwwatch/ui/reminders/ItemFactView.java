/*
 * Shows a question-and-answer fact card that starts on the question and flips to the answer when
 * the reveal button is pressed. bindTo fills the question text and loads the answer HTML into the
 * web view for either a scheduled activity or an item, and clears the other source. The reveal
 * click plays a sound, advances the view animator, and posts a reveal event on the shared bus
 * whose type depends on which source was bound. Views are injected in onFinishInflate, so bindTo
 * must only be called after inflation.
 */
package com.pellenex.android.ofwwatch.ui.reminders;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.data.model.bus.ItemRevealEvent;
import com.pellenex.android.ofwwatch.data.model.bus.ReminderRevealEvent;
import com.pellenex.android.ofwwatch.data.model.careplan.Fact;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.util.AssetsUtil;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;

public class ItemFactView extends FrameLayout
{
    /**
     * Each bindTo sets one of scheduledActivity and item and nulls the other; onRevealButtonClick
     * picks the event type from which one is non-null.
     */
    ScheduledActivity scheduledActivity;
    Item item;

    @InjectView(R.id.question_textview)
    TextView questionTextView;

    @InjectView(R.id.answer_webview)
    WebView answerWebView;

    @InjectView(R.id.viewanimator)
    ViewAnimator viewAnimator;

    Fact fact;

    public ItemFactView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        // Fields are bound here; before this point questionTextView, answerWebView and
        // viewAnimator are null and bindTo would fail.
        ButterKnife.inject(this);
    }

    @OnClick(R.id.reveal_button)
    void onRevealButtonClick(View view)
    {
        // Clicks that Views.isNormalClick rejects do nothing: no sound, no flip and no event.
        if (Views.isNormalClick(view))
        {
            AssetsUtil.startSound("correct.mp3", getContext());
            // Moves from the question child to the answer child; bindTo puts it back on child 0.
            viewAnimator.showNext();

            // A null scheduledActivity means the card was bound through bindTo(Item, Fact), so the
            // item-based event is posted instead.
            if (scheduledActivity != null)
            {
                BusProvider.getInstance().post(new ReminderRevealEvent(scheduledActivity, fact));
            }
            else
            {
                BusProvider.getInstance().post(new ItemRevealEvent(item, fact));
            }
        }
    }

    public void bindTo(ScheduledActivity scheduledActivity, Fact questionnaire)
    {
        this.scheduledActivity = scheduledActivity;
        this.fact = questionnaire;
        this.item = null;
        // Resets to the question side so a reused view does not open already revealed.
        viewAnimator.setDisplayedChild(0);

        questionTextView.setText(Html.fromHtml(questionnaire.getQuestion()));

        // The answer is wrapped in a 12pt div before loading, with UTF-8 declared in both the MIME
        // type and the encoding argument.
        String data = "<div style='font-size: 12pt;'>" + Strings.formatHtml(questionnaire.getAnswer()) + "</div>";

        answerWebView.loadDataWithBaseURL(null, data, "text/html; charset=utf-8", "utf-8", null);
    }

    public void bindTo(Item item, Fact questionnaire)
    {
        this.item = item;
        this.fact = questionnaire;
        this.scheduledActivity = null;
        viewAnimator.setDisplayedChild(0);

        questionTextView.setText(Html.fromHtml(questionnaire.getQuestion()));
        String data = "<div style='font-size: 12pt;'>" + Strings.formatHtml(questionnaire.getAnswer()) + "</div>";

        answerWebView.loadDataWithBaseURL(null, data, "text/html; charset=utf-8", "utf-8", null);
    }
}
