/*
 * Fills the view fields of the group-member dialog view using ButterKnife. The parent class's
 * injector runs first so that its fields are set too. Then this class's avatar, name and title
 * fields are looked up by id and cast. reset clears them again.
 */
package com.pellenex.android.ofwwatch.ui.groupmember;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;

public class GroupMemberDialogView$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final GroupMemberDialogView target, Object source)
    {
        // The parent declares fields with the same names. This call sets those, so both the
        // parent's fields and this class's fields point at the same views.
        com.pellenex.android.ofwwatch.ui.careteam.GroupMemberDialogView$$ViewInjector.inject(finder, target, source);
        View view;
        // If the view is missing, findRequiredView fails and puts the quoted field name in its
        // error.
        view = finder.findRequiredView(source, R.id.avatar_imageview, "field 'avatarImageView'");
        target.avatarImageView = (RoundedImageView) view;
        view = finder.findRequiredView(source, R.id.name_textview, "field 'nameTextView'");
        target.nameTextView = (TextView) view;
        view = finder.findRequiredView(source, R.id.title_textview, "field 'titleTextView'");
        target.titleTextView = (TextView) view;
    }




    /**
     * Nulls only this class's three fields; the parent's fields stay set.
     */
    public static void reset(GroupMemberDialogView target)
    {
        target.avatarImageView = null;
        target.nameTextView = null;
        target.titleTextView = null;
    }
}
