/*
 * Sets and clears the single avatar field of GroupMemberView with ButterKnife, looking the view up
 * by id and casting it to RoundedImageView.
 */
package com.pellenex.android.ofwwatch.ui.groupmember;

import android.view.View;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;

public class GroupMemberView$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final GroupMemberView target, Object source)
    {
        View view;
        // findRequiredView fails, naming the quoted field, if the layout has no view with this id.
        view = finder.findRequiredView(source, R.id.avatar_imageview, "field 'avatarImageView'");
        target.avatarImageView = (RoundedImageView) view;
    }




    public static void reset(GroupMemberView target)
    {
        target.avatarImageView = null;
    }
}
