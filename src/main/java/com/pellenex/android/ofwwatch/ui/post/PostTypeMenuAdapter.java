/*
 * List adapter that shows a replaceable list of post types, one inflated row per type, and binds
 * each type to its row view.
 */
package com.pellenex.android.ofwwatch.ui.post;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.post.PostType;
import com.pellenex.android.ofwwatch.ui.misc.BindableAdapter;

import java.util.Collections;
import java.util.List;

public class PostTypeMenuAdapter extends BindableAdapter<PostType> {

    /**
     * Starts as an empty list, so the menu shows no rows until setPostTypes is called.
     */
    private List<PostType> postTypes = Collections.emptyList();

    public PostTypeMenuAdapter(Context context) {
        super(context);
    }

    @Override public PostType getItem(int position) {
        return postTypes.get(position);
    }

    @Override public View newView(LayoutInflater inflater, int position, ViewGroup container) {
        return inflater.inflate(R.layout.listview_item_post_type_menu, container, false);
    }

    @Override public void bindView(PostType item, int position, View view) {
        // The cast requires the root of listview_item_post_type_menu to be a
        // FavoritePostTypeItemView.
        FavoritePostTypeItemView favoritePostTypeItemView = (FavoritePostTypeItemView) view;
        favoritePostTypeItemView.bindTo(item);
    }

    @Override public int getCount() {
        return postTypes.size();
    }

    /**
     * The row position itself is the id, so ids shift whenever the list is replaced.
     */
    @Override public long getItemId(int position) {
        return position;
    }

    public void setPostTypes(List<PostType> postTypes) {
        // The given list is kept by reference, not copied, and the redraw is requested at once. A
        // null list makes getCount throw.
        this.postTypes = postTypes;
        notifyDataSetChanged();
    }
}
