/*
 * ButterKnife view binder for OFWNearbyItemView. inject resolves eighteen required child views by
 * id from the source and assigns each one, cast to its field's type, to the target; reset sets the
 * same eighteen fields back to null.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;

public class OFWNearbyItemView$$ViewInjector {
  /**
   * Lookups run in declaration order, so the first missing id throws and leaves the remaining
   * fields unassigned.
   */
  public static void inject(ButterKnife.Finder finder, com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyItemView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_avatar_imageview, "field 'avatarImageView'");
    target.avatarImageView = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.user_name_view, "field 'userNameView'");
    target.userNameView = (TextView) view;
    view = finder.findRequiredView(source, R.id.distance_view, "field 'distanceView'");
    target.distanceView = (TextView) view;
    view = finder.findRequiredView(source, R.id.distance_icon, "field 'distanceIcon'");
    target.distanceIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.checkin_time_view, "field 'checkinTimeView'");
    target.checkinTimeView = (TextView) view;
    view = finder.findRequiredView(source, R.id.checkin_time_icon, "field 'checkinTimeIcon'");
    target.checkinTimeIcon = (ImageView) view;
    // The new-person indicator is bound as a FrameLayout, so the layout must use that type or a
    // subclass at this id.
    view = finder.findRequiredView(source, R.id.person_new_indicator, "field 'personNewIndicator'");
    target.personNewIndicator = (FrameLayout) view;
    // Text of the check-in row; the row's container is bound below as layoutCheckIn.
    view = finder.findRequiredView(source, R.id.txt_checked_in, "field 'txtCheckIn'");
    target.txtCheckIn = (TextView) view;
    view = finder.findRequiredView(source, R.id.user_about_me_view, "field 'userAboutMeView'");
    target.userAboutMeView = (TextView) view;
    // The five row containers that follow are LinearLayouts, and OFWNearbyItemView shows or hides
    // them for each item it binds.
    view = finder.findRequiredView(source, R.id.layout_checkin, "field 'layoutCheckIn'");
    target.layoutCheckIn = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_distance, "field 'layoutDistance'");
    target.layoutDistance = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_time, "field 'layoutTime'");
    target.layoutTime = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_dialect, "field 'layoutDialect'");
    target.layoutDialect = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_region, "field 'layoutRegion'");
    target.layoutRegion = (LinearLayout) view;
    // The dialect and region rows each hold an icon and a text view, bound here in pairs.
    view = finder.findRequiredView(source, R.id.dialect_icon, "field 'dialectIcon'");
    target.dialectIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.dialect_view, "field 'dialectView'");
    target.dialectView = (TextView) view;
    view = finder.findRequiredView(source, R.id.region_icon, "field 'regionIcon'");
    target.regionIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.region_view, "field 'regionView'");
    target.regionView = (TextView) view;
  }

  /**
   * Call this only once the view is finished with, because any later use of these fields in the
   * target sees null.
   */
  public static void reset(com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyItemView target) {
    target.avatarImageView = null;
    target.userNameView = null;
    target.distanceView = null;
    target.distanceIcon = null;
    target.checkinTimeView = null;
    target.checkinTimeIcon = null;
    target.personNewIndicator = null;
    target.txtCheckIn = null;
    target.userAboutMeView = null;
    target.layoutCheckIn = null;
    target.layoutDistance = null;
    target.layoutTime = null;
    target.layoutDialect = null;
    target.layoutRegion = null;
    target.dialectIcon = null;
    target.dialectView = null;
    target.regionIcon = null;
    target.regionView = null;
  }
}
