/*
 * Adapts CustomFieldAdapter for a tracker form. setValues loads a post type's fields and drops
 * those whose UI type is AUTOMATE, MORE_INFO or CHART. newView and bindView give date pickers and
 * text areas empty views that receive no data. All other fields use the parent's view creation and
 * binding.
 */
package com.pellenex.android.ofwwatch.ui.reminders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenex.android.ofwwatch.data.model.post.PostCustom;
import com.pellenex.android.ofwwatch.data.model.post.PostField;
import com.pellenex.android.ofwwatch.data.model.post.PostType;
import com.pellenex.android.ofwwatch.ui.post.CustomFieldAdapter;

import timber.log.Timber;

public class TrackerAdapter extends CustomFieldAdapter {

    public TrackerAdapter(Context context) {
        super(context);
    }

    @Override public View newView(LayoutInflater inflater, int position, ViewGroup container) {
        View view;
        // getItemViewType is used as an ordinal of UI, so view types must stay in step with the
        // enum order.
        UI type = UI.values()[getItemViewType(position)];
        switch (type) {
            case DATEPICKER :
            case TEXTAREA:
                // A bare View keeps the row's position in the list but shows nothing.
                view = new View(getContext());
                break;
            default:
                view = super.newView(inflater, position, container);
                break;
        }
        return view;
    }

    @Override public void bindView(PostField item, int position, View view) {
        UI type = UI.values()[getItemViewType(position)];
        switch (type) {
            case DATEPICKER :
            case TEXTAREA:
                break;
            default:
                super.bindView(item, position, view);
                break;
        }
    }

    public void setValues(PostCustom postCustom, PostType postType) {
        this.postCustom = postCustom;
        this.postType = postType;
        // The removals below act on the list returned by getPostFields.
        this.postFields = postType.getPostFields();

        // The index only advances when the current field is kept
        int i = 0;
        while (i < postFields.size()) {
            UI uiType;
            // A height post type treats every field as HEIGHT, so none of its fields is removed.
            if ("height".equals(postType.getType())) {
                uiType = UI.HEIGHT;
            }
            else {
                try {
                    // A null, unknown or unparseable UI type is logged and falls back to TEXT, so
                    // that field is kept.
                    uiType = UI.valueOf(postFields.get(i).getUiType().toUpperCase());
                } catch (Exception e) {
                    Timber.e(e, "Error in postField.type enumeration: " + postFields.get(i).getType());
                    uiType = UI.TEXT;
                }
            }

            switch (uiType) {
                case AUTOMATE:
                case MORE_INFO:
                case CHART:
                    postFields.remove(i);
                    break;
                default:
                    i++;
                    break;
            }
        }

        notifyDataSetChanged();
    }
}
