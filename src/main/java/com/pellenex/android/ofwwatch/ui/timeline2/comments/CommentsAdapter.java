/*
 * Feeds a list of post comments to a list view. Each row is inflated from comments_item_view and
 * filled by passing its PostComment to CommentsItemView.bindTo. The adapter keeps the list it is
 * given rather than a copy, so an owner that edits that list in place only needs to call
 * notifyDataSetChanged.
 */
package com.pellenex.android.ofwwatch.ui.timeline2.comments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.post.PostComment;
import com.pellenex.android.ofwwatch.ui.misc.BindableAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommentsAdapter extends BindableAdapter<PostComment>
{

    private List<PostComment> postComments = new ArrayList<>();
    private Context           context;

    public CommentsAdapter(Context context, List<PostComment> postComments)
    {
        super(context);
        this.context = context;
        // Keeps the caller's reference and discards the empty list from the field initializer.
        this.postComments = postComments;
    }

    @Override
    public int getCount()
    {
        return postComments.size();
    }

    @Override
    public PostComment getItem(int position)
    {
        return postComments.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View newView(LayoutInflater inflater, int position, ViewGroup container)
    {
        return inflater.inflate(R.layout.comments_item_view, container, false);
    }

    @Override
    public void bindView(PostComment item, int position, View view)
    {
        // The root of comments_item_view must be a CommentsItemView, or this cast throws
        // ClassCastException.
        CommentsItemView itemView = (CommentsItemView) view;

        itemView.bindTo(item);
    }

    public void setPostComments(List<PostComment> postComments)
    {
        this.postComments = postComments;
        notifyDataSetChanged();
    }
}
