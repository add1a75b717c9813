/*
 * Renders one care team member as a row, with the name colored by invitation status, an avatar
 * loaded through Glide, and a click action. Child views and colors are set up in onFinishInflate,
 * so bindTo works only on a view created from layout. bindTo replaces the click listener on every
 * call, which suits reusing one view for different members. When no listener is supplied, a click
 * opens a dialog with the member's details.
 */
package com.pellenex.android.ofwwatch.ui.careteam;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.CareTeamMember;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;

public class CareTeamItemView extends RelativeLayout {

  @InjectView(R.id.avatar_imageview) RoundedImageView avatarImageView;
  @InjectView(R.id.name_textview) TextView nameTextView;

  /**
   * Resolved once in onFinishInflate and reused on each bind.
   */
  private int blackColor;
  private int greyColor;

  public CareTeamItemView(Context context) {
    super(context);
  }

  public CareTeamItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CareTeamItemView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }


  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.inject(this);

    blackColor = getResources().getColor(R.color.sc_black);
    greyColor = getResources().getColor(R.color.sc_grey);
  }

  public void bindTo(final CareTeamMember careTeamMember,
      OnClickListener onClickListener) {

    // Only Accepted shows black, and every other status shows grey.
    if (careTeamMember.getInvitationStatus()
        == CareTeamMember.InvitationStatus.Accepted) {
      nameTextView.setTextColor(blackColor);
    } else {
      nameTextView.setTextColor(greyColor);
    }

    if (Strings.isBlank(careTeamMember.getAvatar())) {
      // A blank avatar loads the bundled default image directly instead of loading from the avatar
      // value.
      Glide.with(getContext().getApplicationContext())
          .load(R.drawable.default_avatar)
          .fitCenter()
          .dontAnimate()
          .into(avatarImageView);
    } else {
      // The default image shows while loading and replaces a failed load; the application context
      // ties the request to the app rather than to this view's activity.
      Glide.with(getContext().getApplicationContext())
          .load(careTeamMember.getAvatar())
          .fitCenter()
          .placeholder(R.drawable.default_avatar)
          .error(R.drawable.default_avatar)
          .dontAnimate()
          .into(avatarImageView);
    }

    nameTextView.setText(careTeamMember.getFullName());

    // Setting a listener on each bind overwrites the one left from the view's previous member.
    if (onClickListener != null) {
      setOnClickListener(onClickListener);
    } else {
      setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          if (Views.isNormalClick(view)) {
            showInfoDialog(careTeamMember);
          }
        }
      });
    }
  }

  public void showInfoDialog(CareTeamMember member) {
    // The custom view is wrapped in a scroll view, and the cast below requires the root of
    // view_member_info_dialog to be a GroupMemberDialogView.
    MaterialDialog materialDialog
        = new MaterialDialog.Builder(getContext()).title(null)
        .customView(R.layout.view_member_info_dialog, true)
        .positiveText(getContext().getString(R.string.dialog_close_button))
        .show();
    ((GroupMemberDialogView) materialDialog.getCustomView()).bindTo(member);
  }
}
