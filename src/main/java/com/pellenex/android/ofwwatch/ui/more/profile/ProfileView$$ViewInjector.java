/*
 * Binds ProfileView's child views by id and wires their click and focus listeners to ProfileView's
 * handler methods. inject looks up each id in source, casts it to the field's declared type and
 * stores it on target. Where a handler exists, it then attaches an anonymous listener that calls
 * that handler. reset later nulls the stored fields. Every id here must exist in the inflated
 * layout and have the declared type, or inject fails at that lookup.
 */
package com.pellenex.android.ofwwatch.ui.more.profile;

import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gc.materialdesign.views.ButtonIcon;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;

public class ProfileView$$ViewInjector {
  /**
   * The third argument to each findRequiredView names the field and method being bound, for the
   * library's message when the id is missing. A view whose class differs from the field type fails
   * here with a ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final ProfileView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.profile_scrollview, "field 'profileScrollview'");
    target.profileScrollview = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.avatar_imageview, "field 'avatarImageView' and method 'onAvatarImageViewClick'");
    target.avatarImageView = (RoundedImageView) view;
    // The listener captures the final target, so every click calls the view's handler. reset does
    // not remove it. The clicked view is passed through so the handler can apply its own click
    // check.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onAvatarImageViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_change_image, "field 'layoutChangeImage' and method 'onChangeImageClick'");
    target.layoutChangeImage = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onChangeImageClick(p0);
        }
      });
    // display_status is one of five ids routed to onSelectorsClick. That method tells them apart
    // by getId, so these ids and its switch cases must match.
    view = finder.findRequiredView(source, R.id.display_status, "field 'displayStatus' and method 'onSelectorsClick'");
    target.displayStatus = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onSelectorsClick(p0);
        }
      });
    // txtStatus has no handler, so it is cast inline without the view temporary.
    target.txtStatus = (TextView) finder.findRequiredView(source, R.id.display_status2, "field 'txtStatus'");
    view = finder.findRequiredView(source, R.id.layout_home, "field 'btnHome' and method 'onClickHome'");
    target.btnHome = (CardView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClickHome(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_view_home, "field 'btnCurrentHome' and method 'onClickCurrentHome'");
    target.btnCurrentHome = (ButtonIcon) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClickCurrentHome(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_work, "field 'btnWork' and method 'onClickWork'");
    target.btnWork = (CardView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClickWork(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_view_work, "field 'btnCurrentWork' and method 'onClickCurrentWork'");
    target.btnCurrentWork = (ButtonIcon) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClickCurrentWork(p0);
        }
      });
    // The switch handler takes no argument, so the clicked view is dropped here and the handler
    // reads the switch's checked state itself.
    view = finder.findRequiredView(source, R.id.volunteer_alert_network_sw, "field 'alertNetworkSwitch' and method 'onSwitchClick'");
    target.alertNetworkSwitch = (SwitchCompat) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onSwitchClick();
        }
      });
    // The country and region selectors share onSelectorsClick with the status row and the two
    // family selectors. Only the view's id tells the handler which list to open.
    view = finder.findRequiredView(source, R.id.country_selector, "field 'displayCountryTextView' and method 'onSelectorsClick'");
    target.displayCountryTextView = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onSelectorsClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.region_selector, "field 'displayRegionTextView' and method 'onSelectorsClick'");
    target.displayRegionTextView = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onSelectorsClick(p0);
        }
      });
    // Progress bars get fields only, with no listeners. ProfileView checks their visibility to
    // decide whether selector clicks are locked.
    target.countryProgressBar = (ProgressBarCircularIndeterminate) finder.findRequiredView(source, R.id.country_progress_bar, "field 'countryProgressBar'");
    view = finder.findRequiredView(source, R.id.region_progress_bar, "field 'regionProgressBar'");
    target.regionProgressBar = (ProgressBarCircularIndeterminate) view;
    view = finder.findRequiredView(source, R.id.country_progress_bar_family, "field 'famCountryProgressBar'");
    target.famCountryProgressBar = (ProgressBarCircularIndeterminate) view;
    view = finder.findRequiredView(source, R.id.city_progress_bar_family, "field 'famCityProgressBar'");
    target.famCityProgressBar = (ProgressBarCircularIndeterminate) view;
    view = finder.findRequiredView(source, R.id.alert_progress_bar, "field 'alertProgressBar'");
    target.alertProgressBar = (ProgressBarCircularIndeterminate) view;
    view = finder.findRequiredView(source, R.id.img_status_arrow, "field 'imgStatusArrow'");
    target.imgStatusArrow = (ImageView) view;
    view = finder.findRequiredView(source, R.id.layout_ofw, "field 'layoutOfw'");
    target.layoutOfw = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_family_member, "field 'layoutFamilyMember'");
    target.layoutFamilyMember = (LinearLayout) view;
    // The family country and city selectors also route to onSelectorsClick, which checks their
    // text and dropdown state before opening any list.
    view = finder.findRequiredView(source, R.id.country_selector_family, "field 'countrySelectorFamily' and method 'onSelectorsClick'");
    target.countrySelectorFamily = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onSelectorsClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.city_selector_family, "field 'citySelectorFamily' and method 'onSelectorsClick'");
    target.citySelectorFamily = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onSelectorsClick(p0);
        }
      });
    target.passportDesc = (TextView) finder.findRequiredView(source, R.id.passport_desc_tv, "field 'passportDesc'");
    view = finder.findRequiredView(source, R.id.contract_desc_tv, "field 'contractDesc'");
    target.contractDesc = (TextView) view;
    // Both expiration switches pass the clicked view, whose id the handler uses to choose the
    // passport or contract date.
    view = finder.findRequiredView(source, R.id.contract_expiration_sw, "field 'contractSw' and method 'onSwitchContractClick'");
    target.contractSw = (SwitchCompat) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onSwitchContractClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.passport_expiration_sw, "field 'passportSw' and method 'onSwitchPassportClick'");
    target.passportSw = (SwitchCompat) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onSwitchPassportClick(p0);
        }
      });
    // Focus listeners forward only the focus flag; the handlers save text when it turns false.
    view = finder.findRequiredView(source, R.id.display_name_edittext, "field 'txtDisplayName' and method 'onDisplayNameFocus'");
    target.txtDisplayName = (EditText) view;
    view.setOnFocusChangeListener(
      new android.view.View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(android.view.View p0, boolean p1) {
          target.onDisplayNameFocus(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.about_me_edittext, "field 'txtAboutMe' and method 'onAboutMeFocus'");
    target.txtAboutMe = (EditText) view;
    view.setOnFocusChangeListener(
      new android.view.View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(android.view.View p0, boolean p1) {
          target.onAboutMeFocus(p1);
        }
      });
    // menu_other_info binds a method but no field, so it is looked up only to attach the listener,
    // and reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.menu_other_info, "method 'onMenuOtherInfoClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onMenuOtherInfoClick(p0);
        }
      });
  }

  /**
   * Nulls each of the 28 fields set by inject, so target no longer holds the bound views. The
   * listeners attached to those views stay in place.
   */
  public static void reset(ProfileView target) {
    target.profileScrollview = null;
    target.avatarImageView = null;
    target.layoutChangeImage = null;
    target.displayStatus = null;
    target.txtStatus = null;
    target.btnHome = null;
    target.btnCurrentHome = null;
    target.btnWork = null;
    target.btnCurrentWork = null;
    target.alertNetworkSwitch = null;
    target.displayCountryTextView = null;
    target.displayRegionTextView = null;
    target.countryProgressBar = null;
    target.regionProgressBar = null;
    target.famCountryProgressBar = null;
    target.famCityProgressBar = null;
    target.alertProgressBar = null;
    target.imgStatusArrow = null;
    target.layoutOfw = null;
    target.layoutFamilyMember = null;
    target.countrySelectorFamily = null;
    target.citySelectorFamily = null;
    target.passportDesc = null;
    target.contractDesc = null;
    target.contractSw = null;
    target.passportSw = null;
    target.txtDisplayName = null;
    target.txtAboutMe = null;
  }
}
