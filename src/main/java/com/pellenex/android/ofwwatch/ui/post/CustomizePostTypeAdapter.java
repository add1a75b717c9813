/*
 * Shows each post type as a check box row and reports toggles. bindView reads the journal's
 * favourite type strings, or PostType.DEFAULTS when the journal or its list is null, and checks
 * the rows whose type is in that list. Toggling a box only calls the listener with the item and
 * its new state. This adapter does not change the journal or the list, so a later rebind shows
 * whatever journal setPostTypes last received.
 */
package com.pellenex.android.ofwwatch.ui.post;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.post.PostType;
import com.pellenex.android.ofwwatch.ui.misc.BindableAdapter;

import java.util.Collections;
import java.util.List;

/**
 * All post types, each with a check box that is on when the type is one of the journal's
 * favourites (PostType.DEFAULTS while the journal has none). Toggling a box tells the listener.
 */
public class CustomizePostTypeAdapter extends BindableAdapter<PostType> {

    public interface CustomizePostTypeListener {
        void onPostTypeChanged(PostType postType, boolean isChecked);
    }

    private final CustomizePostTypeListener listener;
    /**
     * Empty until setPostTypes is called, so the count starts at zero.
     */
    private List<PostType> postTypes = Collections.emptyList();
    private Journal journal;

    public CustomizePostTypeAdapter(Context context, CustomizePostTypeListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setPostTypes(List<PostType> postTypes, Journal journal) {
        // The caller's list is kept as given, not copied.
        this.postTypes = postTypes;
        this.journal = journal;
        notifyDataSetChanged();
    }

    @Override public int getCount() {
        return postTypes.size();
    }

    @Override public PostType getItem(int position) {
        return postTypes.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View newView(LayoutInflater inflater, int position, ViewGroup container) {
        return inflater.inflate(R.layout.list_item_customize_post_type, container, false);
    }

    @Override public void bindView(final PostType item, int position, View view) {
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.favorite_checkbox);
        checkBox.setText(item.getName());
        List<String> favorites = journal != null && journal.getFavoritePostTypes() != null
                ? journal.getFavoritePostTypes() : PostType.DEFAULTS;
        // Clears the recycled row's old listener first, so setting the state for this item does
        // not report a change for the previous one. The new listener is attached only after
        // setChecked for the same reason.
        checkBox.setOnCheckedChangeListener(null);
        // Matching is by the type string, not the displayed name.
        checkBox.setChecked(favorites.contains(item.getType()));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (listener != null) {
                    listener.onPostTypeChanged(item, isChecked);
                }
            }
        });
    }
}
