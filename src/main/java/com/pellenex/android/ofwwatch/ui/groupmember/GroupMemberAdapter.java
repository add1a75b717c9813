/*
 * Supplies a list of members to an avatar grid or list. Each row is inflated from a square or
 * round layout chosen by view type. It is then bound as a GroupMemberView at a pixel size worked
 * out once in the constructor. setMembers swaps in a new list and tells the view to redraw; until
 * it is called the list is empty and no rows show.
 */
package com.pellenex.android.ofwwatch.ui.groupmember;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.Member;
import com.pellenex.android.ofwwatch.ui.misc.BindableAdapter;
import com.pellenex.android.ofwwatch.util.Views;

import java.util.Collections;
import java.util.List;

public class GroupMemberAdapter extends BindableAdapter<Member>
{
    private static final int TYPE_ROUND = 0;
    private static final int TYPE_SQUARE = 1;
    private static final int HEALTHKIT_MEMBER_ID = -1;

    private List<Member> members;
    private final int imageWidth;
    private final int imageHeight;

    public GroupMemberAdapter(Context context, int imageWidthDp, int imageHeightDp)
    {
        super(context);

        // Starts empty, so getCount returns 0 until setMembers is called.
        this.members = Collections.emptyList();
        // Sizes arrive in dp and are turned into pixels once here with Views.pxFromDp. The cast
        // drops any fraction, so a result of 95.6 becomes 95.
        this.imageWidth = (int) Views.pxFromDp(context, imageWidthDp);
        this.imageHeight = (int) Views.pxFromDp(context, imageHeightDp);
    }

    @Override
    public View newView(LayoutInflater inflater, int position, ViewGroup container)
    {
        View view;
        // Only TYPE_SQUARE picks the square layout; any other type, TYPE_ROUND included, gets the
        // round one.
        if (getItemViewType(position) == TYPE_SQUARE)
            view = inflater.inflate(R.layout.listview_item_group_member_square, container, false);
        else
            view = inflater.inflate(R.layout.listview_item_group_member_round, container, false);
        return view;
    }

    /**
     * The cast requires both layouts to have a GroupMemberView as their root view, otherwise
     * binding throws ClassCastException.
     */
    @Override
    public void bindView(Member item, int position, View view)
    {
        ((GroupMemberView) view).bindTo(item, imageWidth, imageHeight);
    }

    @Override
    public int getCount()
    {
        return members.size();
    }

    @Override
    public Member getItem(int position)
    {
        return members.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Every position reports the id 0.
        return 0;
    }

    /**
     * Keeps the given list by reference without copying it, then notifies observers. A null list
     * would make getCount throw.
     */
    public void setMembers(List<Member> members)
    {
        this.members = members;
        notifyDataSetChanged();
    }
}
