/*
 * Shows a tracker form for either a scheduled activity or a plain item: an instruction label above
 * a list of custom fields. Each bindTo overload stores the post data, registers this view as the
 * post's field-change listener, and fills the label and the TrackerAdapter. Every field change
 * then posts an event on the shared bus: a ReminderTrackerValueEvent when the view is bound to a
 * scheduled activity, or an ItemTrackerValueEvent otherwise. The event carries whether every
 * required field has a non-blank value.
 */
package com.pellenex.android.ofwwatch.ui.reminders;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.bus.ItemTrackerValueEvent;
import com.pellenex.android.ofwwatch.data.model.bus.ReminderTrackerValueEvent;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.data.model.post.PostCustom;
import com.pellenex.android.ofwwatch.data.model.post.PostField;
import com.pellenex.android.ofwwatch.data.model.post.PostType;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Templates;

import me.grantland.widget.AutofitTextView;

public class ItemTrackerView extends FrameLayout implements PostCustom.OnFieldChangedListener {

    @InjectView(R.id.instructions_textview)
    AutofitTextView instructionsTextView;

    @InjectView(R.id.custom_fields_listview)
    ListView customFieldsListView;

    /**
     * Created and attached to the list in onFinishInflate, so bindTo must come after inflation.
     */
    private TrackerAdapter trackerAdapter;

    private PostCustom postCustom;
    private PostType postType;
    /**
     * Non-null only after the scheduled-activity bindTo; onValueChanged checks it to choose the
     * event type.
     */
    private ScheduledActivity scheduledActivity;
    /**
     * Set only by the item bindTo; each overload clears the other's field, so at most one of the
     * two is non-null.
     */
    private Item item;

    public ItemTrackerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.inject(this);

        trackerAdapter = new TrackerAdapter(getContext());
        customFieldsListView.setAdapter(trackerAdapter);
    }

    /**
     * @param postField The post field of the new changed value
     * @param value     The new value
     */
    @Override
    public void onValueChanged(PostField postField, Object value) {
        // Validity is recomputed on every change; for example, clearing a required field makes the
        // posted event carry false.
        if (scheduledActivity != null)
            BusProvider.getInstance().post(new ReminderTrackerValueEvent(scheduledActivity, postCustom, postType, postField, isValidPost()));
        else
            BusProvider.getInstance().post(new ItemTrackerValueEvent(item, postCustom, postType, postField, isValidPost()));
    }

    public void bindTo(ScheduledActivity scheduledActivity, PostCustom postCustom, PostType postType) {
        this.scheduledActivity = scheduledActivity;
        this.postCustom = postCustom;
        this.postType = postType;

        // Routes this post's field changes to onValueChanged; postCustom must be non-null here.
        this.postCustom.setOnFieldChangedListener(this);

        item = null;

        // set instruction label
        String instruction = scheduledActivity.getItem().getTitle();
        // A blank title falls back to a template whose @ placeholders
        // Templates.evaluateActivityString fills in; Html.fromHtml then renders the result.
        if (Strings.isBlank(instruction))
            instruction = "Record @firstname&apos; @activityname";
        instructionsTextView.setText(Html.fromHtml(Templates.evaluateActivityString(instruction, scheduledActivity.getJournal(), scheduledActivity.getItem())));

        // Refreshes the list rows for the new post and type.
        trackerAdapter.setValues(postCustom, postType);
    }

    public void bindTo(Item item, Journal journal, PostCustom postCustom, PostType postType) {
        // Cleared so onValueChanged posts an ItemTrackerValueEvent for this item.
        this.scheduledActivity = null;
        this.postCustom = postCustom;
        this.postType = postType;

        this.postCustom.setOnFieldChangedListener(this);

        this.item = item;

        // set instruction label
        String instruction = item.getTitle();
        if (Strings.isBlank(instruction))
            instruction = "Record @firstname&apos; @activityname";
        instructionsTextView.setText(Html.fromHtml(Templates.evaluateActivityString(instruction, journal, item)));

        trackerAdapter.setValues(postCustom, postType);
    }

    /**
     * Returns null before onFinishInflate has run.
     */
    public ListView getCustomFieldsListView() {
        return customFieldsListView;
    }

    /**
     * Stops at the first required field that is absent from the post's map or whose value prints
     * as blank and returns false; a type with no required fields returns true.
     */
    private boolean isValidPost() {
        for (PostField postField : postType.getPostFields()) {
            if (postField.isRequired()) {
                if (!postCustom.getFields().containsKey(postField.getKey()) || Strings.isBlank(String.valueOf(postCustom.getFields().get(postField.getKey()))))
                    return false;
            }
        }

        return true;
    }
}
