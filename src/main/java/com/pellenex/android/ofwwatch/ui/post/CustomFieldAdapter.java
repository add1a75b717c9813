/*
 * Builds the rows of a custom post form and binds each one by its UI kind. setValues copies the
 * post type's fields and appends up to three extra rows. uiOf maps every row to a UI constant, and
 * that constant's ordinal is the item view type, so newView and bindView pick layout and binding
 * from the same value. Text, number and height rows write typed text straight into postCustom's
 * fields map, keyed by the field's key, and tell postCustom's listener. Until setValues runs, the
 * list is empty and the count is zero; binding needs postCustom and postType set by that call.
 */
package com.pellenex.android.ofwwatch.ui.post;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.post.PostCustom;
import com.pellenex.android.ofwwatch.data.model.post.PostField;
import com.pellenex.android.ofwwatch.data.model.post.PostType;
import com.pellenex.android.ofwwatch.ui.misc.BindableAdapter;
import com.pellenex.android.ofwwatch.util.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

/**
 * The rows of a custom post form: one per field of the post type, by the field's ui_type, then
 * the "more info", chart and "automate this" rows when the type has them. The item view type is
 * the UI ordinal.
 */
public class CustomFieldAdapter extends BindableAdapter<PostField> {

    /**
     * The declaration order fixes the ordinals used as view types, and getViewTypeCount is
     * values().length. An extra row's ui_type is its constant lowercased, for example "more_info".
     * A new constant without its own case in newView and bindView gets the textarea layout and
     * binding.
     */
    public enum UI {
        TEXT, NUMBER, HEIGHT, TEXTAREA, DATEPICKER, CHOICE, MORE_INFO, CHART, AUTOMATE
    }

    protected PostCustom postCustom;
    protected PostType postType;
    protected List<PostField> postFields = Collections.emptyList();

    public CustomFieldAdapter(Context context) {
        super(context);
    }

    /**
     * Lists the type's fields and the extra rows. The type's own field list is copied, so later
     * changes to the rows leave the post type as it was.
     */
    public void setValues(PostCustom postCustom, PostType postType, boolean showChart) {
        this.postCustom = postCustom;
        this.postType = postType;
        // Extra rows go after the type's own fields in a fixed order: more info, chart, automate.
        // For example, two fields with moreInfo set, showChart true and automateThis blank give
        // four rows: the fields at 0 and 1, MORE_INFO at 2 and CHART at 3.
        this.postFields = new ArrayList<>(postType.getPostFields());
        if (!Strings.isBlank(postType.getMoreInfo())) {
            // The more-info row is titled with the post type's name rather than a string resource.
            postFields.add(extraRow(UI.MORE_INFO, postType.getName()));
        }
        if (showChart) {
            postFields.add(extraRow(UI.CHART, getContext().getString(R.string.feeds_view_chart)));
        }
        if (!Strings.isBlank(postType.getAutomateThis())) {
            postFields.add(extraRow(UI.AUTOMATE, getContext().getString(R.string.Automate)));
        }
        notifyDataSetChanged();
    }

    /**
     * Builds a synthetic field with no key, only a ui_type and a title. Its lowercase ui_type
     * turns back into the constant through the toUpperCase in uiOf.
     */
    private PostField extraRow(UI ui, String title) {
        PostField field = new PostField();
        field.setUiType(ui.name().toLowerCase());
        field.setTitle(title);
        return field;
    }

    /**
     * For a post type whose type is "height", every real field shows as HEIGHT whatever its
     * ui_type, while extra rows keep their own kind and layout. Otherwise ui_type is matched
     * ignoring case: "datepicker" gives DATEPICKER, while an unknown value such as "slider", or a
     * null ui_type, whose NullPointerException the catch also takes, is logged and shown as TEXT.
     */
    protected UI uiOf(PostField field) {
        if (postType != null && "height".equals(postType.getType()) && !isExtraRow(field)) {
            return UI.HEIGHT;
        }
        try {
            return UI.valueOf(field.getUiType().toUpperCase());
        } catch (Exception e) {
            Timber.e(e, "Error in postField.ui_type: " + field.getUiType());
            return UI.TEXT;
        }
    }

    /**
     * Decides by ui_type alone, ignoring case, so any field whose ui_type names one of the three
     * extra kinds counts as an extra row.
     */
    private boolean isExtraRow(PostField field) {
        String ui = field.getUiType();
        return UI.MORE_INFO.name().equalsIgnoreCase(ui) || UI.CHART.name().equalsIgnoreCase(ui)
                || UI.AUTOMATE.name().equalsIgnoreCase(ui);
    }

    @Override public int getCount() {
        return postFields.size();
    }

    @Override public PostField getItem(int position) {
        return postFields.get(position);
    }

    /**
     * Ids are positions, so they change whenever setValues rebuilds the list.
     */
    @Override public long getItemId(int position) {
        return position;
    }

    @Override public int getViewTypeCount() {
        return UI.values().length;
    }

    @Override public int getItemViewType(int position) {
        return uiOf(getItem(position)).ordinal();
    }

    /**
     * CHART and AUTOMATE share the action layout, and TEXT, NUMBER and HEIGHT share the text
     * layout. The default branch covers TEXTAREA.
     */
    @Override public View newView(LayoutInflater inflater, int position, ViewGroup container) {
        switch (UI.values()[getItemViewType(position)]) {
            case DATEPICKER:
                return inflater.inflate(R.layout.list_item_field_date, container, false);
            case CHOICE:
                return inflater.inflate(R.layout.list_item_field_choice, container, false);
            case MORE_INFO:
                return inflater.inflate(R.layout.list_item_field_more_info, container, false);
            case CHART:
            case AUTOMATE:
                return inflater.inflate(R.layout.list_item_field_action, container, false);
            case TEXT:
            case NUMBER:
            case HEIGHT:
                return inflater.inflate(R.layout.list_item_field_text, container, false);
            default:
                return inflater.inflate(R.layout.list_item_field_textarea, container, false);
        }
    }

    /**
     * Each case casts the view that newView inflated for the same view type, so every layout's
     * root or child must be the class cast to here.
     */
    @Override public void bindView(PostField item, int position, View view) {
        switch (UI.values()[getItemViewType(position)]) {
            case DATEPICKER:
                ((FieldDateItemView) view).bindTo(postCustom, item);
                break;
            case CHOICE:
                ((FieldChoiceSelectionItemView) view).bindTo(postCustom, item);
                break;
            case MORE_INFO:
                ((FieldMoreInfoItemView) view).bindTo(postType);
                ((TextView) view.findViewById(R.id.field_title_textview)).setText(item.getTitle());
                break;
            case CHART:
            case AUTOMATE:
                ((TextView) view).setText(item.getTitle());
                break;
            case TEXT:
            case NUMBER:
            case HEIGHT:
                ((TextView) view.findViewById(R.id.field_title_textview)).setText(item.getTitle());
                bindEditText((EditText) view.findViewById(R.id.value_edittext), item, position);
                break;
            default:
                ((TextView) view.findViewById(R.id.field_title_textview)).setText(item.getTitle());
                ((FieldTextAreaItemView) view).bindTo(postCustom, item);
                break;
        }
    }

    /**
     * Typed values go straight into postCustom's fields and to its listener. The row's watcher is
     * kept in the tag, so a recycled row drops the one of its former field.
     */
    private void bindEditText(EditText editText, final PostField item, int position) {
        // Drops the watcher of the field this recycled row showed before. Without that, the
        // setText below would fire it and write this field's value under the previous field's key.
        if (editText.getTag() != null) {
            editText.removeTextChangedListener((TextWatcher) editText.getTag());
        }
        // TEXT rows get plain text input; NUMBER and HEIGHT rows get decimal number input.
        editText.setInputType(getItemViewType(position) == UI.TEXT.ordinal()
                ? InputType.TYPE_CLASS_TEXT
                : InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        Object value = postCustom.getFields().get(item.getKey());
        // The value is set before the new watcher is attached, so binding a row neither writes
        // back into the map nor calls the listener. A missing value shows as empty text.
        editText.setText(value == null ? "" : value.toString());
        TextWatcher watcher = new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override public void afterTextChanged(Editable s) {
                String value = s.toString();
                // Values are always stored as strings, even in number rows: typing "72.5" puts
                // "72.5" under the field's key, and clearing the box stores "".
                postCustom.getFields().put(item.getKey(), value);
                if (postCustom.getOnFieldChangedListener() != null) {
                    postCustom.getOnFieldChangedListener().onValueChanged(item, value);
                }
            }
        };
        editText.addTextChangedListener(watcher);
        // The tag keeps this watcher so the next bind of the row can remove it.
        editText.setTag(watcher);
    }
}
