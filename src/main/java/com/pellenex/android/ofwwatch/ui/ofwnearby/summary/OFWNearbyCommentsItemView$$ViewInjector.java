/*
 * Connects the item view's annotated fields to their child views, and it is reached through
 * ButterKnife.inject in the view's onFinishInflate. inject finds each view by its resource id in
 * source, casts it to the field's type and assigns it. reset sets all nine fields back to null.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby.summary;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;

public class OFWNearbyCommentsItemView$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.ofwnearby.summary.OFWNearbyCommentsItemView target, Object source)
    {
        View view;
        // findRequiredView throws when the id is missing from the layout, and the quoted field
        // name is used in that error. Any later view in the list is then left unassigned.
        view = finder.findRequiredView(source, R.id.user_avatar_imageview, "field \'avatarImageView\'");
        // A layout view of a different class makes this cast throw ClassCastException.
        target.avatarImageView = (RoundedImageView) view;
        view = finder.findRequiredView(source, R.id.txt_comment, "field \'txtComment\'");
        target.txtComment = (TextView) view;
        view = finder.findRequiredView(source, R.id.checkin_time_view, "field \'checkinTimeView\'");
        target.checkinTimeView = (TextView) view;
        view = finder.findRequiredView(source, R.id.checkin_name, "field \'checkinName\'");
        target.checkinName = (TextView) view;
        view = finder.findRequiredView(source, R.id.txt_name, "field \'txtName\'");
        target.txtName = (TextView) view;
        view = finder.findRequiredView(source, R.id.dash, "field \'txtDash\'");
        target.txtDash = (TextView) view;
        view = finder.findRequiredView(source, R.id.layout_time, "field \'layoutTime\'");
        target.layoutTime = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.person_new_indicator, "field \'personNewIndicator\'");
        target.personNewIndicator = (FrameLayout) view;
        view = finder.findRequiredView(source, R.id.view_line, "field \'viewLine\'");
        // No cast is done here because the field is declared as a plain View.
        target.viewLine = view;
    }

    public static void reset(com.pellenex.android.ofwwatch.ui.ofwnearby.summary.OFWNearbyCommentsItemView target)
    {
        target.avatarImageView = null;
        target.txtComment = null;
        target.checkinTimeView = null;
        target.checkinName = null;
        target.txtName = null;
        target.txtDash = null;
        target.layoutTime = null;
        target.personNewIndicator = null;
        target.viewLine = null;
    }
}
