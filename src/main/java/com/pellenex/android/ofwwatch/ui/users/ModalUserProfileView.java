/*
 * A themed dialog showing one user's profile and, optionally, their latest check-in. `initialize`
 * inflates the layout and looks up every view. It wires the close button and the outer container
 * so that a click passing `Views.isNormalClick` dismisses the dialog. `bindUser` fills the avatar,
 * name, check-in distance and time, region, dialect, occupation and message. Each optional row is
 * shown only when its value is present and hidden otherwise. `setOnFbButtonClickListener` reads
 * the stored user at click time, so it reports whichever user was bound last. The `hide` methods
 * override what `bindUser` set, so they take effect only when called after it.
 */
package com.pellenex.android.ofwwatch.ui.users;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.gc.materialdesign.views.ButtonIcon;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.UserDataLatLng;
import com.pellenex.android.ofwwatch.ui.careplan.OnFacebookProfileLinkClickListener;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;

public class ModalUserProfileView extends Dialog {

    /**
     * Read when the Facebook button is clicked, not when the listener is set.
     */
    private User user;

    protected FrameLayout modalContainerLayout;
    protected ButtonIcon actionCloseButton;
    protected RoundedImageView userAvatar;
    protected TextView userNameView;
    protected TextView userDistanceCheckinView;
    protected ImageButton userFbProfileButton;
    protected TextView userRegionView;
    protected TextView userDialectView;
    protected TextView userOccupationView;
    protected TextView userMessageView;

    public ModalUserProfileView(Context context) {
        super(context, R.style.Theme_CustomDialog);
        initialize();
    }

    private void initialize() {
        // Must come before the `findViewById` calls, which would otherwise find nothing.
        setContentView(R.layout.view_modal_user_profile);
        modalContainerLayout = (FrameLayout) findViewById(R.id.modal_container_layout);
        actionCloseButton = (ButtonIcon) findViewById(R.id.action_mode_close_button);
        userAvatar = (RoundedImageView) findViewById(R.id.user_avatar_imageview);
        userNameView = (TextView) findViewById(R.id.user_name_view);
        userDistanceCheckinView = (TextView) findViewById(R.id.user_distance_checkin_view);
        userFbProfileButton = (ImageButton) findViewById(R.id.user_fb_profile);
        userRegionView = (TextView) findViewById(R.id.user_region_view);
        userDialectView = (TextView) findViewById(R.id.user_dialect_view);
        userOccupationView = (TextView) findViewById(R.id.user_occupation_view);
        userMessageView = (TextView) findViewById(R.id.message_view);

        View.OnClickListener dismissClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks rejected by `Views.isNormalClick` leave the dialog open.
                if (Views.isNormalClick(v)) {
                    dismiss();
                }
            }
        };

        actionCloseButton.setOnClickListener(dismissClickListener);
        // Clicks on the container itself also dismiss, alongside the close button.
        modalContainerLayout.setOnClickListener(dismissClickListener);
    }

    public void bindUser(User user, UserDataLatLng userCheckin, RequestManager imageLoader) {

        this.user = user;
        // A null user is stored but leaves every view as it was from the previous bind.
        if (user != null) {
            // Loads the avatar through the caller's Glide request manager, showing the default
            // avatar until it arrives and without a fade.
            imageLoader.load(user.getAvatar())
                    .placeholder(R.drawable.default_avatar)
                    .dontAnimate()
                    .into(userAvatar);
            userNameView.setText(user.getFullName());

            if (userCheckin != null) {
                // Fills the format with the distance and a span of time derived from the check-in
                // time.
                String distanceCheckinText = getContext().getString(R.string.distance_checkin_format,
                        userCheckin.getDistance(),
                        Dates.getTimeSpan(userCheckin.getCheckedIn()));
                userDistanceCheckinView.setText(distanceCheckinText);
                userDistanceCheckinView.setVisibility(View.VISIBLE);
            } else {
                userDistanceCheckinView.setVisibility(View.GONE);
            }

            // The profile button appears only when a non-blank Facebook id exists.
            if (!Strings.isBlank(user.getFbId())) {
                userFbProfileButton.setVisibility(View.VISIBLE);
            } else {
                userFbProfileButton.setVisibility(View.GONE);
            }

            // One bold span object is applied to each of the up to three label texts below.
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);

            if (!Strings.isBlank(user.getRegion())) {
                String regionText = getContext().getString(R.string.user_checkin_region_format, user.getRegion());
                Spannable region = new SpannableString(regionText);
                // Bolds the label up to the first colon; for `Region: Cebu`, `indexOf` gives 6 and
                // characters 0 to 5, `Region`, turn bold. The format must contain a colon, since
                // -1 would make `setSpan` throw.
                region.setSpan(boldSpan, 0, regionText.indexOf(":"), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                userRegionView.setVisibility(View.VISIBLE);
                userRegionView.setText(region);
            } else {
                userRegionView.setVisibility(View.GONE);
            }

            if (!Strings.isBlank(user.getDialect())) {
                String dialectText = getContext().getString(R.string.user_checkin_dialect_format, user.getDialect());
                Spannable dialect = new SpannableString(dialectText);
                dialect.setSpan(boldSpan, 0, dialectText.indexOf(":"), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                userDialectView.setVisibility(View.VISIBLE);
                userDialectView.setText(dialect);
            } else {
                userDialectView.setVisibility(View.GONE);
            }

            if (!Strings.isBlank(user.getOccupation())) {
                String occupationText = getContext().getString(R.string.user_checkin_occupation_format, user.getOccupation());
                Spannable dialect = new SpannableString(occupationText);
                dialect.setSpan(boldSpan, 0, occupationText.indexOf(":"), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                userOccupationView.setVisibility(View.VISIBLE);
                userOccupationView.setText(dialect);
            } else {
                userOccupationView.setVisibility(View.GONE);
            }

            // The message row needs both a check-in and non-blank content in it.
            if (userCheckin != null && !Strings.isBlank(userCheckin.getContent())) {
                userMessageView.setText(userCheckin.getContent());
                userMessageView.setVisibility(View.VISIBLE);
            } else {
                userMessageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Callable only after construction, since the button is found in `initialize`; a null listener
     * makes clicks do nothing.
     */
    public void setOnFbButtonClickListener(final OnFacebookProfileLinkClickListener fbButtonClickListener) {
        userFbProfileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Views.isNormalClick(v)) {
                    if (fbButtonClickListener != null) {
                        fbButtonClickListener.onFacebookProfileLinkClick(user);
                    }
                }
            }
        });
    }

    /**
     * `bindUser` can make this row visible again, so call this afterwards.
     */
    public void hideDialect() {
        userDialectView.setVisibility(View.GONE);
    }

    public void hideOccupation() {
        userOccupationView.setVisibility(View.GONE);
    }

    public void hideRegion() {
        userRegionView.setVisibility(View.GONE);
    }
}
