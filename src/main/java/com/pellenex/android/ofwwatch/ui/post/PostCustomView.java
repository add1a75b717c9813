/*
 * Shows the form for recording a post of one type, where most of the work is handed to
 * PostCustomScreen.Presenter. The presenter is injected in the constructor. The widgets are bound
 * and the list adapter is created in onFinishInflate, and only then is the view handed to the
 * presenter, which it keeps until the view is detached. populateForm and populateUser fill the
 * header. Button and list-row clicks are filtered through Views.isNormalClick and then either open
 * a dialog on the row's own item view or call into the presenter.
 */
package com.pellenex.android.ofwwatch.ui.post;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.post.PostType;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;

import javax.inject.Inject;

import mortar.Mortar;

public class PostCustomView extends CoreLayout {

    @Inject PostCustomScreen.Presenter presenter;

    @InjectView(R.id.instructions_textview) TextView instructionsTextView;
    @InjectView(R.id.custom_fields_listview) ListView customFieldsListView;
    @InjectView(R.id.post_avatar_imageview) RoundedImageView postAvatarImageView;
    @InjectView(R.id.text_name) TextView textName;
    @InjectView(R.id.type_title_text) TextView typetitleText;

    private CustomFieldAdapter customFieldAdapter;
    /**
     * Holds the first text-area row the user tapped; a later tap on another text-area row does not
     * replace it while it is non-null.
     */
    private FieldTextAreaItemView textAreaItemView;

    public PostCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This must run here because onFinishInflate reads presenter before anything else could
        // set it.
        Mortar.inject(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The bound fields are null until this call, so the adapter setup below and any presenter
        // callbacks depend on it coming first.
        ButterKnife.inject(this);

        customFieldAdapter = new CustomFieldAdapter(getContext());
        customFieldsListView.setAdapter(customFieldAdapter);

        typetitleText.setText(presenter.getType());
        // Passing the current typeface keeps the font family and adds only the bold style.
        typetitleText.setTypeface(typetitleText.getTypeface(), Typeface.BOLD);

        // takeView comes last, so anything the presenter does with this view already finds the
        // adapter and bound widgets in place.
        presenter.takeView(this);
    }

    @OnClick(R.id.cancel_button)
    protected void cancelButtonClick(View view) {
        if (Views.isNormalClick(view)) {
            // The boolean from onBackPressed is ignored here; cancel simply reuses the presenter's
            // back handling.
            presenter.onBackPressed();
        }
    }

    @OnClick(R.id.save_button)
    protected void saveButtonClick(View view) {
        if (Views.isNormalClick(view)) {
            presenter.savePost();
        }
    }

    @Override protected void onDetachedFromWindow() {
        // The presenter is released before the superclass detaches, so it stops using this view
        // before teardown.
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onBackPressed() {
        return presenter.onBackPressed();
    }

    public CustomFieldAdapter getCustomFieldAdapter() {
        return customFieldAdapter;
    }

    public void populateForm(PostType postType) {
        String instructions = postType.getInstructions();
        // A blank instruction text falls back to the Record string with the type name appended
        // directly and no separator, e.g. the resource text followed by the name of a type called
        // Meal.
        if (Strings.isBlank(instructions)) {
            instructions = getContext().getResources().getString(R.string.Record) + postType.getName();
        }
        instructionsTextView.setText(instructions);
    }

    public void populateUser(User user) {
        textName.setText(user.getDisplayName());

        // Loading through the application context ties the request to the app rather than to this
        // view; default_avatar is shown both while loading and when the load fails.
        Glide.with(getContext().getApplicationContext())
                .load(user.getAvatar())
                .placeholder(R.drawable.default_avatar)
                .error(R.drawable.default_avatar)
                .dontAnimate()
                .into(postAvatarImageView);

    }

    @OnItemClick(R.id.custom_fields_listview)
    void onCustomFieldItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (Views.isNormalClick(view)) {

            // The adapter's view type is used as an ordinal of CustomFieldAdapter.UI, so its
            // numbering must follow the enum order; an out-of-range type throws, and a type with
            // no case below does nothing.
            switch (CustomFieldAdapter.UI.values()[customFieldAdapter.getItemViewType(position)]) {
                case DATEPICKER:
                    // The casts rely on the adapter having created a view of the class that
                    // matches the row's type.
                    FieldDateItemView fieldDateItemView = (FieldDateItemView) view;
                    fieldDateItemView.showDateTimePicker();
                    break;

                case TEXTAREA:
                    FieldTextAreaItemView fieldTextAreaItemView = (FieldTextAreaItemView) view;
                    fieldTextAreaItemView.showInputDialog();
                    if (textAreaItemView == null) {
                        textAreaItemView = fieldTextAreaItemView;
                    }
                    break;

                case MORE_INFO:
                    FieldMoreInfoItemView fieldMoreInfoItemView = (FieldMoreInfoItemView) view;
                    fieldMoreInfoItemView.showInfoDialog();
                    break;

                // CHART and AUTOMATE rows do not use the clicked view; they only ask the presenter
                // to act.
                case CHART:
                    presenter.showJournalChart();
                    break;

                case AUTOMATE:
                    presenter.openAutomateThis();
                    break;
            }
        }
    }
}
