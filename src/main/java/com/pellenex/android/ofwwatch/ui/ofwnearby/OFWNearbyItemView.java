/*
 * Card that renders one person entry of a nearby list. bindTo(Item) decodes PERSON items from JSON
 * into a UserDataLatLng and passes the result to the second bindTo. That method loads the avatar
 * and fills the name, about-me text and new marker, then picks which info rows to show. With no
 * distance it shows dialect and region; otherwise it shows check-in, distance or place and time
 * rows, and adds dialect and region only where those rows end up hidden. The feed listener hooks
 * do nothing.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.Place;
import com.pellenex.android.ofwwatch.data.model.UserDataLatLng;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.ui.feed.ItemButtonListenerSetters;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Strings;

public class OFWNearbyItemView extends CardView implements ItemButtonListenerSetters {

  @InjectView(R.id.user_avatar_imageview) RoundedImageView avatarImageView;
  @InjectView(R.id.user_name_view) TextView userNameView;
  @InjectView(R.id.distance_view) TextView distanceView;
  @InjectView(R.id.distance_icon) ImageView distanceIcon;
  @InjectView(R.id.checkin_time_view) TextView checkinTimeView;
  @InjectView(R.id.checkin_time_icon) ImageView checkinTimeIcon;
  @InjectView(R.id.person_new_indicator) FrameLayout personNewIndicator;
  @InjectView(R.id.txt_checked_in) TextView txtCheckIn;
  @InjectView(R.id.user_about_me_view) TextView userAboutMeView;
  @InjectView(R.id.layout_checkin) LinearLayout layoutCheckIn;
  @InjectView(R.id.layout_distance) LinearLayout layoutDistance;
  @InjectView(R.id.layout_time) LinearLayout layoutTime;
  @InjectView(R.id.layout_dialect) LinearLayout layoutDialect;
  @InjectView(R.id.layout_region) LinearLayout layoutRegion;
  @InjectView(R.id.dialect_icon) ImageView dialectIcon;
  @InjectView(R.id.dialect_view) TextView dialectView;
  @InjectView(R.id.region_icon) ImageView regionIcon;
  @InjectView(R.id.region_view) TextView regionView;


  public OFWNearbyItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Binds the child fields; bindTo must not run before this.
    ButterKnife.inject(this);
  }

  public void bindTo(Item item, RequestManager imageLoader) {
    Item.DataType dataType = Item.DataType.from(item.getItemType());

    // Other item types return without touching the views, so a reused card keeps its previous
    // content.
    if (Item.DataType.PERSON == dataType) {
      Gson gson = new Gson();
      // A new Gson is made for each bind, and the item's data string is parsed as a
      // UserDataLatLng.
      UserDataLatLng userLocation = gson.fromJson(item.getData(), UserDataLatLng.class);
      bindTo(userLocation, imageLoader);
    }
  }

  public void bindTo(UserDataLatLng userLocation, RequestManager imageLoader) {
    // A null person, for example from a JSON null payload, leaves the card as it was.
    if (userLocation == null)
      return;

    // Without an avatar, details are copied from the nested user first so the avatar and name can
    // come from it.
    if (Strings.isBlank(userLocation.getAvatar()) && userLocation.getUser() != null) {
      userLocation.AddUserDetailsToUserDataLatLng(userLocation.getUser());
    }

    // The default avatar covers both loading and failure, and dontAnimate skips Glide's fade into
    // the rounded image view.
    imageLoader.load(userLocation.getAvatar())
        .placeholder(R.drawable.default_avatar)
        .error(R.drawable.default_avatar)
        .dontAnimate()
        .into(avatarImageView);

    userNameView.setText(userLocation.getDisplayName());

    // Reset first, so a reused card hides the check-in row unless a check-in below shows it again.
    layoutCheckIn.setVisibility(GONE);

    // With no distance, the distance and time rows are hidden, and the dialect and region rows
    // each stay only if their text is non-blank.
    if (userLocation.getDistance() == null) {
      layoutDistance.setVisibility(GONE);
      layoutTime.setVisibility(GONE);
      layoutDialect.setVisibility(VISIBLE);
      layoutRegion.setVisibility(VISIBLE);

      regionView.setText(userLocation.getRegion());
      dialectView.setText(userLocation.getDialect());

      if (Strings.isBlank(userLocation.getDialect()) || dialectView.getText().length() == 0) {
        if (layoutDialect.getVisibility() == VISIBLE) {
          layoutDialect.setVisibility(GONE);
        }
      } else {
        if (!Strings.isBlank(userLocation.getDialect()) && layoutDialect.getVisibility() == GONE) {
          layoutDialect.setVisibility(VISIBLE);
        }
      }

      if (Strings.isBlank(userLocation.getRegion()) || regionView.getText().length() == 0) {
        if (layoutRegion.getVisibility() == VISIBLE) {
          layoutRegion.setVisibility(GONE);
        }
      } else {
        if (!Strings.isBlank(userLocation.getRegion()) && layoutRegion.getVisibility() == GONE) {
          layoutRegion.setVisibility(VISIBLE);
        }
      }
    } else {
      // With a distance, the card starts with the distance and time rows shown and the dialect and
      // region rows hidden.
      layoutDistance.setVisibility(VISIBLE);
      layoutTime.setVisibility(VISIBLE);
      layoutDialect.setVisibility(GONE);
      layoutRegion.setVisibility(GONE);

      // A check-in without nearby results leaves the check-in row hidden.
      if (userLocation.getUserLocationCheckIn() != null) {
        if (userLocation.getUserLocationCheckIn().getNearbySearchResults() != null) {
          txtCheckIn.setText(userLocation.getUserLocationCheckIn().getNearbySearchResults().getName());
          layoutCheckIn.setVisibility(VISIBLE);
        }
      } else {
        layoutCheckIn.setVisibility(GONE);
      }

      // For GEO_PLACES entries the distance row is hidden entirely.
      if (!Strings.areEqual(userLocation.getCategory(), Place.Categories.GEO_PLACES.toString())) {

        if (userLocation.getUserLocationCheckIn() != null) {
          if (userLocation.getUserLocationCheckIn().getNearbySearchResults() != null) {
            layoutDistance.setVisibility(VISIBLE);
            // With a check-in, the distance row shows the checked-in place name, the same text as
            // the check-in row.
            distanceView.setText(userLocation.getUserLocationCheckIn().getNearbySearchResults().getName());
            distanceView.setVisibility(VISIBLE);
            distanceIcon.setVisibility(VISIBLE);
          }
        } else {
          if (userLocation.getDistance() != null) {
            layoutDistance.setVisibility(VISIBLE);
            // Formats the distance through the distance_format string resource.
            distanceView.setText(getResources().getString(R.string.distance_format, userLocation.getDistance()));
            distanceView.setVisibility(VISIBLE);
            distanceIcon.setVisibility(VISIBLE);
          } else {
            if (!Strings.isBlank(userLocation.getCountry())) {
              if(!Strings.areEqual(userLocation.getCategory(), "check_ins_nearby_careplan")) {
                distanceView.setText(userLocation.getCountry());
                distanceView.setVisibility(VISIBLE);
                distanceIcon.setVisibility(VISIBLE);
              } else {
                layoutTime.setVisibility(GONE);
                layoutDistance.setVisibility(GONE);
              }
            } else {
              layoutDistance.setVisibility(GONE);
            }
          }
        }
      } else {
        layoutDistance.setVisibility(GONE);
      }




      // When this is blank, the time row is hidden.
      if (!Strings.isBlank(userLocation.getCheckedIn())) {
        layoutTime.setVisibility(VISIBLE);
        // Dates.getTimeSpan turns the checked-in value into the text that is shown.
        checkinTimeView.setText(Dates.getTimeSpan(userLocation.getCheckedIn()));
        checkinTimeView.setVisibility(VISIBLE);
        checkinTimeIcon.setVisibility(VISIBLE);
      } else {
        layoutTime.setVisibility(GONE);
      }

      regionView.setText(userLocation.getRegion());
      dialectView.setText(userLocation.getDialect());

      if (Strings.isBlank(userLocation.getDialect()) || dialectView.getText().length() == 0) {
        if (layoutDialect.getVisibility() == VISIBLE) {
          layoutDialect.setVisibility(GONE);
        }
      } else {
        // Dialect is added only if the distance row or the time row ended up hidden.
        if (!Strings.isBlank(userLocation.getDialect()) && (layoutDistance.getVisibility() == GONE ||
            layoutTime.getVisibility() == GONE)) {
            layoutDialect.setVisibility(VISIBLE);
        }
      }


      if (Strings.isBlank(userLocation.getRegion()) || regionView.getText().length() == 0) {
        if (layoutRegion.getVisibility() == VISIBLE) {
          layoutRegion.setVisibility(GONE);
        }
      } else {
        // Region shows when distance and time are both hidden, or when one of them is hidden and
        // dialect is hidden too. Example: distance shown, time hidden and dialect shown gives no
        // region row.
        if (!Strings.isBlank(userLocation.getRegion()) && (((layoutDistance.getVisibility() == GONE ||
            layoutTime.getVisibility() == GONE) && layoutDialect.getVisibility() == GONE) ||
            (layoutDistance.getVisibility() == GONE && layoutTime.getVisibility() == GONE))) {
          layoutRegion.setVisibility(VISIBLE);
        }
      }
    }

    if (!Strings.isBlank(userLocation.getAboutMe())) {
      userAboutMeView.setText(userLocation.getAboutMe());
      userAboutMeView.setVisibility(VISIBLE);
    } else
      userAboutMeView.setVisibility(GONE);


    // INVISIBLE keeps the marker's space so the card layout does not shift.
    personNewIndicator.setVisibility(userLocation.isNew() ? VISIBLE : INVISIBLE);
  }

  @Override public View getImplementerView() {
    return this;
  }

  /**
   * Returns a fresh, unattached Button on each call, so the card has no real share button.
   */
  @Override public View getFacebookShareButton() {
    return new Button(getContext());
  }

  /**
   * The listener setters here do nothing, so the card attaches no click handlers.
   */
  @Override public void setFacebookShareButtonListener(int listenerTagId, Object listenerTag, OnClickListener clickListener) {

  }

  @Override public void setLikeButtonListener(int listenerTagId, Object listenerTag, OnClickListener clickListener) {
    //not implemented
  }

  @Override public void setCommentButtonListener(int listenerTagId, Object listenerTag, OnClickListener clickListener) {
    //not implemented
  }

  @Override public void setShareButtonListener(int listenerTagId, Object listenerTag, OnClickListener clickListener) {
    //not implemented
  }

  @Override public void setIconViewListener(int listenerTagId, Object listenerTag, OnClickListener avatarRawClickListener) {
    //not implemented
  }
}
