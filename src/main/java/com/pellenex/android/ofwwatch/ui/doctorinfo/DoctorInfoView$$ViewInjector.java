/*
 * Binds DoctorInfoView's @InjectView fields to child views found by id in source, casting each to
 * the field's type, and wires the booking button click. inject must run after the layout has its
 * children; findRequiredView fails with a message naming the field when an id is missing. reset
 * nulls the view fields so the target no longer holds those views.
 */
package com.pellenex.android.ofwwatch.ui.doctorinfo;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;

import it.sephiroth.android.library.widget.HListView;

public class DoctorInfoView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DoctorInfoView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.doctor_avatar_imageview, "field 'doctorAvatarImageView'");
    target.doctorAvatarImageView = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.doctor_name_textview, "field 'doctorNameTextView'");
    target.doctorNameTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.doctor_title_textview, "field 'doctorTitleTextView'");
    target.doctorTitleTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.book_button_container, "field 'bookButtonContainer'");
    target.bookButtonContainer = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.members_listview, "field 'membersListView'");
    target.membersListView = (HListView) view;
    view = finder.findRequiredView(source, R.id.tabstrip, "field 'tabStrip'");
    target.tabStrip = (PagerSlidingTabStrip) view;
    view = finder.findRequiredView(source, R.id.pager, "field 'viewPager'");
    target.viewPager = (ViewPager) view;
    // The click listener sits on ripple_book_button and calls onClickShareButton, which asks the
    // presenter to open online booking.
    view = finder.findRequiredView(source, R.id.ripple_book_button, "method 'onClickShareButton'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          // The anonymous listener captures target, which is why the parameter is final.
          target.onClickShareButton(p0);
        }
      });
  }

  /**
   * No field holds the button with the click listener, so reset leaves that listener in place.
   */
  public static void reset(DoctorInfoView target) {
    target.doctorAvatarImageView = null;
    target.doctorNameTextView = null;
    target.doctorTitleTextView = null;
    target.bookButtonContainer = null;
    target.membersListView = null;
    target.tabStrip = null;
    target.viewPager = null;
  }
}
