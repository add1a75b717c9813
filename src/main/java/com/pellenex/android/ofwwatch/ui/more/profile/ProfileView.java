/*
 * Profile screen view that the injected presenter drives and feeds. Mortar injects the presenter
 * at construction. onFinishInflate binds the child views and hands the view to the presenter, and
 * onDetachedFromWindow drops it. Clicks, focus loss, switch toggles and list picks go to the
 * presenter, which calls the public populate, show and lock methods back. One AlertDialog, built
 * by initializeDialog, serves every list selection. currentSelector records which field opened it,
 * so the shared item listener knows where a pick belongs. Visible selector progress bars act as
 * locks that make selector clicks be ignored.
 */
package com.pellenex.android.ofwwatch.ui.more.profile;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.SwitchCompat;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.gc.materialdesign.views.ButtonIcon;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.Place;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.user.OverseasRelativeInfo;
import com.pellenex.android.ofwwatch.ui.baseavatarlibrary.BaseAvatarLibraryItem;
import com.pellenex.android.ofwwatch.ui.dialogue.EmptyScreen;
import com.pellenex.android.ofwwatch.ui.misc.OptionalDatePicker;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Files;
import com.pellenex.android.ofwwatch.util.Numbers;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;

import hk.ids.gws.android.sclick.SClick;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import mortar.Mortar;

import org.apache.commons.lang3.time.DateUtils;

import timber.log.Timber;

@SuppressWarnings("unchecked")
public class ProfileView extends CoreLayout {
  /**
   * selectStatus is also the title of the status list dialog, and getInfo compares against it
   * exactly.
   */
  public static final String selectStatus = "Select Status";
  public static final String statusOFW = "OFW";
  public static final String statusExpat = "Expat";
  public static final String statusFamilyMember = "Family Member";
  public static final String statusNGO = "NGO";
  public static final String statusGovAgency = "Government Agency";
  public static final String statusOther = "Other";
  public static final String viewStatus = "status";
  public static final String viewGoToTop = "goToTop";
  @InjectView(R.id.volunteer_alert_network_sw) SwitchCompat alertNetworkSwitch;
  @InjectView(R.id.country_selector) TextView displayCountryTextView;
  @InjectView(R.id.region_selector) TextView displayRegionTextView;
  @InjectView(R.id.country_progress_bar) ProgressBarCircularIndeterminate countryProgressBar;
  @InjectView(R.id.region_progress_bar) ProgressBarCircularIndeterminate regionProgressBar;
  @InjectView(R.id.country_progress_bar_family) ProgressBarCircularIndeterminate famCountryProgressBar;
  @InjectView(R.id.city_progress_bar_family) ProgressBarCircularIndeterminate famCityProgressBar;
  @InjectView(R.id.alert_progress_bar) ProgressBarCircularIndeterminate alertProgressBar;
  @InjectView(R.id.img_status_arrow) ImageView imgStatusArrow;
  @InjectView(R.id.layout_ofw) LinearLayout layoutOfw;
  @InjectView(R.id.layout_family_member) LinearLayout layoutFamilyMember;
  @InjectView(R.id.country_selector_family) TextView countrySelectorFamily;
  @InjectView(R.id.city_selector_family) TextView citySelectorFamily;
  @InjectView(R.id.passport_desc_tv) TextView passportDesc;
  @InjectView(R.id.contract_desc_tv) TextView contractDesc;
  @InjectView(R.id.contract_expiration_sw) SwitchCompat contractSw;
  @InjectView(R.id.passport_expiration_sw) SwitchCompat passportSw;
  @InjectView(R.id.profile_scrollview) ScrollView profileScrollview;
  @InjectView(R.id.avatar_imageview) RoundedImageView avatarImageView;
  @InjectView(R.id.layout_change_image) RelativeLayout layoutChangeImage;
  @InjectView(R.id.display_status) LinearLayout displayStatus;
  @InjectView(R.id.display_status2) TextView txtStatus;
  @InjectView(R.id.layout_home) CardView btnHome;
  @InjectView(R.id.btn_view_home) ButtonIcon btnCurrentHome;
  @InjectView(R.id.layout_work) CardView btnWork;
  @InjectView(R.id.btn_view_work) ButtonIcon btnCurrentWork;
  @InjectView(R.id.display_name_edittext) EditText txtDisplayName;
  @InjectView(R.id.about_me_edittext) EditText txtAboutMe;
  private final Handler handler = new Handler();
  AlertDialog dialog;
  AlertDialog dialog2;
  private ArrayAdapter<String> listAdapter;
  private ArrayAdapter<String> selectorAdapter;
  private ArrayAdapter<String> regionsListAdapter;
  private Boolean isEditMode;
  private List<String> suggestionsStatus;
  private AlertDialog.Builder builder;
  private AlertDialog alert;
  @Inject ProfileScreen.Presenter presenter;
  private DatePicker monthYearPicker;
  private OptionalDatePicker optionalDatePicker;
  private int activeDateFieldId = -1;
  /**
   * Field initializers run after the CoreLayout constructor returns, so getContext() is already
   * set here. builderDialog2 is reused by showSnackBar for each warning dialog.
   */
  final AlertDialog.Builder builderDialog = new AlertDialog.Builder(getContext());
  final AlertDialog.Builder builderDialog2 = new AlertDialog.Builder(getContext());
  /**
   * Holds the id of the selector whose list is open. It is set before showListDialog and read by
   * itemClickListener to route the picked item, and is zero until the first selector click.
   */
  private int currentSelector;
  private DisplayMetrics display;

  public ProfileView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Fills the @Inject presenter field, so presenter can be used from onFinishInflate on.
    Mortar.inject(context, this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    // Views are bound before takeView, so the bound fields are already set by the time the
    // presenter holds this view.
    ButterKnife.inject(this);
    regionsListAdapter = new ArrayAdapter<>(getContext(), R.layout.filterable_list_item_view);
    try {
      // suggestionsStatus is created before takeView. A failure in takeView is only logged, so
      // inflation goes on and isEditMode is still reset.
      suggestionsStatus = new ArrayList<>();
      presenter.takeView(this);
    } catch (Exception e) {
      Timber.e(e, "Presenter failed to take ProfileView.");
    }
    isEditMode = false;
  }

  @Override protected void onDetachedFromWindow() {
    Timber.d("ProfileView.onDetachedFromWindow()");
    // The avatar image is cleared before dropView, which pairs with takeView in onFinishInflate.
    avatarImageView.setImageDrawable(null);
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  @Override public boolean onBackPressed() {
    // The presenter's avatar value is cleared on every back press, before the change check.
    presenter.setUserAvatar("");
    boolean handled = false;
    // With unsaved changes, a keep/discard dialog opens and true is returned so the press is
    // consumed. Only the discard button calls discardChanges; keep just closes the dialog. Without
    // changes, false lets the caller handle the press.
    if (presenter.hasChanges()) {
      new MaterialDialog.Builder(getContext()).title(R.string.discard_changes_title)
          .content(R.string.discard_changes_message)
          .positiveText(R.string.dialog_keep_button)
          .negativeText(R.string.dialog_discard_button)
          .onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
              presenter.discardChanges();
            }
          })
          .show();
      handled = true;
    }
    return handled;
  }

  @Override public void onViewFocussed() {
    super.onViewFocussed();
    presenter.onViewFocused();
  }

  /**
   * Adjusts only the bottom padding after measuring. An EmptyScreen gets none. Otherwise the main
   * tab height is added when measured height plus the diff dimension exceeds the screen height:
   * 1850 + 100 > 1920 pads, while 1700 + 100 does not.
   */
  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // fetch the device's display metrics
    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
    if (presenter.getScreenObject() instanceof EmptyScreen) {
      setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), 0);
    } else {
      if (getMeasuredHeight() +
              getResources().getDimensionPixelSize(R.dimen.diff) > displayMetrics.heightPixels) {
        setPadding(getPaddingLeft(),
            getPaddingTop(),
            getPaddingRight(),
            getResources().getDimensionPixelSize(R.dimen.main_tab_height));
      } else {
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), 0);
      }
    }
  }

  /**
   * Each place handler runs only when Views.isNormalClick accepts the click. The card opens
   * check-in for the category, and the small button opens the map screen with the category name
   * capitalized.
   */
  @OnClick(R.id.layout_work) void onClickWork(View view) {
    if (Views.isNormalClick(view)) {
      presenter.goToCheckIn(Place.Categories.WORK.toString());
    }
  }

  @OnClick(R.id.btn_view_work) void onClickCurrentWork(View view) {
    if (Views.isNormalClick(view)) {
      presenter.openDirectoryMapScreen(Strings.capitalizeWord(Place.Categories.WORK.toString()));
    }
  }

  @OnClick(R.id.layout_home) void onClickHome(View view) {
    if (Views.isNormalClick(view)) {
      presenter.goToCheckIn(Place.Categories.HOME.toString());
    }
  }

  @OnClick(R.id.btn_view_home) void onClickCurrentHome(View view) {
    if (Views.isNormalClick(view)) {
      presenter.openDirectoryMapScreen(Strings.capitalizeWord(Place.Categories.HOME.toString()));
    }
  }

  /**
   * The avatar and the change-image layout both open the same photo picker.
   */
  @OnClick(R.id.avatar_imageview) void onAvatarImageViewClick(View view) {
    if (Views.isNormalClick(view)) {
      presenter.openPhotoPicker();
    }
  }

  @OnClick(R.id.layout_change_image) void onChangeImageClick(View view) {
    if (Views.isNormalClick(view)) {
      presenter.openPhotoPicker();
    }
  }

  @OnClick(R.id.menu_other_info) void onMenuOtherInfoClick(View view) {
    // Gated by SClick.check with a fixed key rather than by Views.isNormalClick.
    if (SClick.check("sclick:button-click")) {
      presenter.goToOthersScreen();
    }
  }

  @OnFocusChange(R.id.display_name_edittext) void onDisplayNameFocus(boolean focused) {
    // Saves only when focus leaves the field, so typing alone sends nothing to the presenter.
    if (!focused) {
      presenter.saveDisplayName(txtDisplayName.getText().toString());
    }
  }

  @OnFocusChange(R.id.about_me_edittext) void onAboutMeFocus(boolean focused) {
    if (!focused) {
      presenter.saveAboutMe(txtAboutMe.getText().toString());
    }
  }

  /**
   * On success, shows the presenter's saved toast and reveals the view button for work or home,
   * which populateBasicDetails may have hidden. On failure, reuses builderDialog2 with the
   * matching message and creates a fresh dialog2 on each call.
   */
  public void showSnackBar(Boolean isYes, boolean isWork) {
    if (isYes) {
      presenter.showSuccesfullySavedToast();
      if (isWork) {
        btnCurrentWork.setVisibility(View.VISIBLE);
      } else {
        btnCurrentHome.setVisibility(View.VISIBLE);
      }
    } else {
      builderDialog2.setNegativeButton(R.string.ok_button, null);
      if (isWork) {
        builderDialog2.setMessage(R.string.please_set_work_location_premises);
      } else {
        builderDialog2.setMessage(R.string.please_set_home_location_premises);
      }
      dialog2 = builderDialog2.create();
      dialog2.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
      dialog2.show();
      // The dialog's button is looked up and recoloured only after show(), since AlertDialog
      // creates its buttons when shown.
      Button nbutton = dialog2.getButton(AlertDialog.BUTTON_NEGATIVE);
      nbutton.setTextColor(getResources().getColor(R.color.wallet_holo_blue_light));
    }
  }

  /**
   * Replaces selectorAdapter with a black-text adapter over data and binds it to the shared
   * alert's list. alert must already be shown, as showListDialog ensures, for its views to be
   * found. The search query is cleared on each call.
   */
  public void setAdapter(List<String> data, boolean showSearchBox) {
    selectorAdapter =
        new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, data) {

          @Override public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            ((TextView) view).setTextColor(Color.BLACK);
            return view;
          }
        };
    ListView lv = (ListView) alert.findViewById(R.id.lv);
    lv.setAdapter(selectorAdapter);
    lv.setOnItemClickListener(itemClickListener);
    SearchView searchView = (SearchView) alert.findViewById(R.id.custom_dialog_search);
    searchView.setQuery("", false);
    if (showSearchBox) {
      // With showSearchBox, 15 or more items show the search box and filter on each keystroke, so
      // 14 items get none. Without it, visibility stays as showListDialog set it.
      if (selectorAdapter.getCount() >= 15) {
        alert.findViewById(R.id.search_container).setVisibility(View.VISIBLE);
        SearchView sView = (SearchView) alert.findViewById(R.id.custom_dialog_search);
        sView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
          @Override public boolean onQueryTextSubmit(String query) {
            selectorAdapter.getFilter().filter(query);
            return true;
          }

          @Override public boolean onQueryTextChange(String newText) {
            selectorAdapter.getFilter().filter(newText);
            return true;
          }
        });
      } else {
        alert.findViewById(R.id.search_container).setVisibility(View.GONE);
      }
    }
  }

  /**
   * Builds the single alert that every list selection reuses. Until this runs alert is null, and
   * showListDialog and setAdapter dereference it, so it must come before any selector click opens
   * a list.
   */
  public void initializeDialog() {
    builder = new AlertDialog.Builder(getContext());
    builder.setView(R.layout.custom_dialog_list);
    builder.setNegativeButton(R.string.cancel, null);
    // Creates the dialog box
    alert = builder.create();
    listAdapter = new ArrayAdapter<String>(getContext(),
        android.R.layout.simple_list_item_1,
        suggestionsStatus) {

      @Override public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ((TextView) view).setTextColor(Color.BLACK);
        return view;
      }
    };
  }

  /**
   * Routes a pick by currentSelector. getItem reads the adapter's current, possibly filtered list,
   * so position matches the rows shown. Region, country and status update the presenter and their
   * text at once. The family country and city pass the new value plus the field's current text as
   * the old one, and leave the field text to the presenter.
   */
  private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      switch (currentSelector) {
        case R.id.region_selector:
          String selectedRegion = selectorAdapter.getItem(position);
          presenter.setRegion(selectedRegion);
          displayRegionTextView.setText(selectedRegion);
          break;
        case R.id.country_selector:
          String selectedCountry = selectorAdapter.getItem(position);
          presenter.setCountry(selectedCountry);
          displayCountryTextView.setText(selectedCountry);
          break;
        case R.id.display_status:
          String selectedStatus = selectorAdapter.getItem(position);
          presenter.setStatus(selectedStatus);
          txtStatus.setText(selectedStatus);
          break;
        case R.id.country_selector_family:
          String selectedFamCountry = selectorAdapter.getItem(position);
          // A family country equal to the shown one, ignoring case, is skipped: picking "Japan"
          // while "JAPAN" shows only closes the list.
          if (!selectedFamCountry.equalsIgnoreCase(countrySelectorFamily.getText().toString())) {
            presenter.setFamilyCountry(selectedFamCountry,
                countrySelectorFamily.getText().toString());
          }
          break;
        case R.id.city_selector_family:
          String selectedFamCity = selectorAdapter.getItem(position);
          presenter.setFamilyCity(selectedFamCity, citySelectorFamily.getText().toString());
          break;
      }
      // The list closes after every pick, including one whose selector matches no case.
      alert.dismiss();
    }
  };

  /**
   * Fills the avatar, place buttons, alert switches and text fields from user, and also pushes the
   * avatar to the presenter. The place buttons change only when getPlaces is non-null. A missing
   * home or work is made INVISIBLE, so it still takes up space.
   */
  public void populateBasicDetails(User user) {
    setUserAvatar(user.getAvatar());
    presenter.setUserAvatar(user.getAvatar());
    if (user.getPlaces() != null) {
      if (user.getPlaces().getHome() == null) {
        btnCurrentHome.setVisibility(View.INVISIBLE);
      } else {
        btnCurrentHome.setVisibility(View.VISIBLE);
      }
      if (user.getPlaces().getWork() == null) {
        btnCurrentWork.setVisibility(View.INVISIBLE);
      } else {
        btnCurrentWork.setVisibility(View.VISIBLE);
      }
    }
    // An alertNetwork of exactly 1 checks the switch. null counts as 0 and, like any other value,
    // unchecks it.
    alertNetworkSwitch.setChecked(
        Numbers.valueOrDefault(user.getAlertNetwork(), 0) == 1 ? true : false);
    passportSw.setChecked(presenter.getAlertExpiration("alert_passport_expiration"));
    contractSw.setChecked(presenter.getAlertExpiration("alert_contract_expiration"));
    // With an alert on, the description shows the stored date through Dates. Any exception while
    // reading or formatting it falls back to the generic text, as an off switch does. The contract
    // date is also read through passportDate, with the contract key.
    if (passportSw.isChecked()) {
      try {
        passportDesc.setText(getResources().getString(R.string.user_passport_expires,
                Dates.toPrettyDate(Dates.getCalendarForShort(presenter.passportDate("alert_passport_expiration")).getTime())));
      } catch (Exception e) {
        passportDesc.setText(R.string.user_passport_network_desc);
      }
    } else {
      passportDesc.setText(R.string.user_passport_network_desc);
    }
    if (contractSw.isChecked()) {
      try {
        contractDesc.setText(getResources().getString(R.string.user_contract_expires,
            Dates.toPrettyDate(Dates.getCalendarForShort(presenter.passportDate("alert_contract_expiration")).getTime())));
      } catch (Exception e) {
        contractDesc.setText(R.string.user_contract_network_desc);
      }
    } else {
      contractDesc.setText(R.string.user_contract_network_desc);
    }

    setDisplayName(user.getDisplayName());
    setAboutMe(user.getAboutMe());
  }

  public void populateOtherDetails(User user) {
    // A blank country or region shows the prompt text instead; both fields stay in dropdown mode.
    if(!Strings.isBlank(user.getCountry())) {
      showAsDropdown(displayCountryTextView,  user.getCountry(),true);
    } else {
      showAsDropdown(displayCountryTextView,  getString(R.string.select_country),true);
    }
    if(!Strings.isBlank(user.getRegion())) {
      showAsDropdown(displayRegionTextView,  user.getRegion(),true);
    } else {
      showAsDropdown(displayRegionTextView,  getString(R.string.select_region_prompt),true);
    }
  }

  public void populateFamilyDetails(OverseasRelativeInfo info) {
    // A null info shows both prompts. A blank city with a known country goes through
    // showCityFamilyDialog with isShow false, which sets the field from that country's cities
    // without opening a dialog. With no country either, the city becomes a non-editable field
    // showing the prompt.
    if(info!=null) {
      if(!Strings.isBlank(info.getCountry())) {
        showAsDropdown(countrySelectorFamily,  info.getCountry(),true);
      } else {
        showAsDropdown(countrySelectorFamily,  getString(R.string.select_country),true);
      }
      if(!Strings.isBlank(info.getCity())) {
        showAsDropdown(citySelectorFamily,  info.getCity(),true);
      } else {
        if(!Strings.isBlank(info.getCountry())) {
          showCityFamilyDialog(info.getCountry(),false, info.getCity());
        } else {
          showAsNullEditText(citySelectorFamily, getString(R.string.select_city), true);
        }
      }
    } else {
      showAsDropdown(countrySelectorFamily,  getString(R.string.select_country),true);
      showAsDropdown(citySelectorFamily,  getString(R.string.select_city),true);
    }
  }

  public void setStatusValue(String status) {
    txtStatus.setText(status);
  }

  public String getInfo(String status) {
    String info = "";
    // Returns the status text only for an exact match with selectStatus: getInfo("Select Status")
    // gives txtStatus's text, and getInfo("OFW") gives "".
    if (status.equals(selectStatus)) {
      info = txtStatus.getText().toString();
    }
    return info;
  }

  public void previewPhoto(Uri uri) {
    String avatar;
    // http and file: URIs are loaded as given. Any other URI is resolved by Files.getRealPath and
    // prefixed with file:. The resulting string is both shown in the avatar and stored on the
    // presenter.
    if (uri.toString().startsWith("http") || uri.toString().startsWith("file:")) {
      avatar = uri.toString();
    } else {
      avatar = "file:" + Files.getRealPath(getContext(), uri);
    }

    Glide.with(getContext().getApplicationContext())
        .load(avatar)
        .fitCenter()
        .placeholder(R.drawable.avatar_holder_bg)
        .error(R.drawable.avatar_holder_bg)
        .dontAnimate()
        .into(avatarImageView);

    presenter.setUserAvatar(avatar);
  }

  public void previewPhoto(BaseAvatarLibraryItem baseAvatarLibraryItem) {
    // Only swaps the displayed image; the presenter's avatar value is not touched here.
    avatarImageView.setImageResource(baseAvatarLibraryItem.getImageRes());
  }

  public void notifyAdapter() {
    // Points suggestionsStatus at the presenter's current list before handing off to
    // presenter.gotospinner.
    suggestionsStatus = presenter.getSuggestionsStatus();
    presenter.gotospinner();
  }

  /**
   * Dropdown mode sets the inner_padding_half drawable padding, a down triangle on the right and
   * TYPE_NULL input. isDropdown tests exactly that padding and input type, so they must change
   * together. Otherwise drawables are removed and text input is restored, with padding left as is.
   */
  public void showAsDropdown(TextView textView, String text, boolean dropDown) {
    if (dropDown) {
      textView.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.inner_padding_half));
      textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.triangle_down, 0);
      textView.setInputType(InputType.TYPE_NULL);
    } else {
      textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      textView.setInputType(InputType.TYPE_CLASS_TEXT);
    }
    // The text is set through post, so it appears on a later UI pass and getText() right after
    // this call still returns the old value. Blank text becomes "".
    if (Strings.isBlank(text)) {
      textView.post(new Runnable() {
        public void run() {
          textView.setText("");
        }
      });
    } else {
      textView.post(new Runnable() {
        public void run() {
          textView.setText(text);
        }
      });
    }
  }

  public void showAsNullEditText(TextView textView, String text, boolean set) {
    // Changes only the input type, to non-editable when set is true. Drawables and padding stay as
    // they were, so a field that was a dropdown still passes isDropdown. The text is posted as in
    // showAsDropdown.
    textView.setInputType(set?InputType.TYPE_NULL:InputType.TYPE_CLASS_TEXT);
    if (Strings.isBlank(text)) {
      textView.post(new Runnable() {
        public void run() {
          textView.setText("");
        }
      });
    } else {
      textView.post(new Runnable() {
        public void run() {
          textView.setText(text);
        }
      });
    }
  }

  public boolean isNullEditText(TextView v) {
    return v.getInputType() == InputType.TYPE_NULL;
  }

  @OnClick({ R.id.display_status, R.id.country_selector, R.id.region_selector,
      R.id.country_selector_family, R.id.city_selector_family }) protected void onSelectorsClick(View view) {
    // Ignored while any selector progress bar is visible. The clicked id is stored before any
    // dialog opens, so the later list pick lands on this field. Region opens only in dropdown
    // mode, after a confirm naming its value. Country confirms only when a value is already shown.
    // Status always confirms.
    if (Views.isNormalClick(view) && !isSelectorLock()) {
      currentSelector = view.getId();
      switch (currentSelector) {
        case R.id.region_selector:
           if (isDropdown(displayRegionTextView)) {
             showConfirmDialog(getString(R.string.dialog_confirm),
                 getString(R.string.change_region_prompt)+
                     " ("+displayRegionTextView.getText().toString()+")", getString(R.string.dialog_yes_button),
                 getString(R.string.dialog_no_button),
                 new MaterialDialog.ButtonCallback() {
                   @Override public void onPositive(MaterialDialog dialog) {
                     showListDialog(presenter.getPhRegions(),
                         getString(R.string.select_region_prompt),
                         true);
                   }
                 });
           }
          break;
        case R.id.country_selector:
          if(Strings.isBlank(displayCountryTextView.getText())) {
            showListDialog(presenter.getCountryString(true), getString(R.string.select_country),true);
          } else {
            showConfirmDialog(getString(R.string.dialog_confirm),
                getString(R.string.change_country_prompt)+ " ("+displayCountryTextView.getText().toString()+")", getString(R.string.dialog_yes_button),
                getString(R.string.dialog_no_button),
                new MaterialDialog.ButtonCallback() {
                  @Override public void onPositive(MaterialDialog dialog) {
                    showListDialog(presenter.getCountryString(true), getString(R.string.select_country),true);
                  }
                });
          }
          break;
        case R.id.display_status:
          showConfirmDialog(getString(R.string.dialog_confirm),
              getString(R.string.change_status_prompt), getString(R.string.dialog_yes_button),
              getString(R.string.dialog_no_button),
              new MaterialDialog.ButtonCallback() {
                @Override public void onPositive(MaterialDialog dialog) {
                  showListDialog(presenter.getSuggestionsStatus(), selectStatus,true);
                }
              });
          break;
        case R.id.country_selector_family:
          // The family country opens only in dropdown mode. While it still shows the
          // select-country prompt the list opens directly; otherwise it opens after a confirm.
          if (isDropdown(countrySelectorFamily)) {
            if(!countrySelectorFamily.getText().toString().equalsIgnoreCase(getString(R.string.select_country))) {
              showConfirmDialog(getString(R.string.dialog_confirm),
                  getString(R.string.change_country_prompt) + " ("+countrySelectorFamily.getText().toString()+")", getString(R.string.dialog_yes_button),
                  getString(R.string.dialog_no_button),
                  new MaterialDialog.ButtonCallback() {
                    @Override public void onPositive(MaterialDialog dialog) {
                      showListDialog(presenter.getCountryString(true), getString(R.string.select_country),true);
                    }
                  });
            } else {
              showListDialog(presenter.getCountryString(true), getString(R.string.select_country),true);
            }
          }
          break;
        case R.id.city_selector_family:
          // Without a chosen country an error is shown, and the country list opens once it is
          // dismissed, its pick going to the country.
          if (countrySelectorFamily.getText().toString().equalsIgnoreCase(getString(R.string.select_country))
          || Strings.isBlank(countrySelectorFamily.getText().toString())) {
            showErrorDialog(R.string.please_select_country).setOnDismissListener(new DialogInterface.OnDismissListener() {
              @Override
              public void onDismiss(DialogInterface arg0) {
                // The pick is retargeted to the family country, since currentSelector still held
                // the city id.
                currentSelector = R.id.country_selector_family;
                showListDialog(presenter.getCountryString(true), getString(R.string.select_country),true);
              }
            });
          } else {
            String message = "";
            // The current city is added to the prompt only when it is neither blank nor the
            // literal "Select City", giving for example " (Dubai)".
            if (!citySelectorFamily.getText().toString().equalsIgnoreCase(
                "Select City") && !Strings.isBlank(citySelectorFamily.getText().toString())) {
              message = " (" + citySelectorFamily.getText().toString() + ")";
            }
            showConfirmDialog(getString(R.string.dialog_confirm),
                getString(R.string.change_city_prompt) + message, getString(R.string.dialog_yes_button),
                getString(R.string.dialog_no_button), new MaterialDialog.ButtonCallback() {
                  @Override public void onPositive(MaterialDialog dialog) {
                    List<String> citiesUnderCountrySelected =
                        presenter.getAllCitiesUnderCountry(countrySelectorFamily.getText().toString());
                    // A country with no known cities falls back to free-text entry instead of an
                    // empty list.
                    if (citiesUnderCountrySelected.size() == 0) {
                      showInputDialog();
                    } else {
                      showListDialog(citiesUnderCountrySelected, getString(R.string.select_city),true);
                    }
                  }
                });
          }
          break;
      }
    }
  }

  /**
   * Ignores a null user. Sets the country and region text directly rather than by post. Hides the
   * country, region and alert progress bars, which unlocks those two selectors, and shows the
   * status arrow.
   */
  public void populateInfo(User user) {
    if (user != null) {
      displayCountryTextView.setText(user.getCountry());
      displayRegionTextView.setText(user.getRegion());
      regionProgressBar.setVisibility(GONE);
      countryProgressBar.setVisibility(GONE);
      alertProgressBar.setVisibility(GONE);
      imgStatusArrow.setVisibility(View.VISIBLE);
      alertNetworkSwitch.setChecked(
          Numbers.valueOrDefault(user.getAlertNetwork(), 0) == 1 ? true : false);
    }
  }

  public void populateRegionsSelector(List<String> choices) {
    // The adapter is cleared before adding, so repeated calls replace the choices instead of
    // appending.
    if (regionsListAdapter.getCount() > 0) regionsListAdapter.clear();
    regionsListAdapter.addAll(choices);
  }

  @OnClick(R.id.volunteer_alert_network_sw) protected void onSwitchClick() {
    // The switch has already toggled by the time the click handler runs, so isChecked is the new
    // state sent to the presenter.
    if (alertNetworkSwitch.isChecked()) {
      presenter.setAlertNetwork(true);
    } else {
      presenter.setAlertNetwork(false);
    }
  }

  @OnClick(R.id.passport_expiration_sw) protected void onSwitchPassportClick(View view) {
    // Turning the switch on opens the date picker and leaves saving to its Done button, while
    // Cancel unchecks the switch again. Turning it off resets the text and saves false at once.
    if (passportSw.isChecked()) {
      openDatePicker(view.getId());
    } else {
      passportDesc.setText(R.string.user_passport_network_desc);
      presenter.saveAlertExpiration("alert_passport_expiration",false);
    }
  }

  @OnClick(R.id.contract_expiration_sw) protected void onSwitchContractClick(View view) {
    if (contractSw.isChecked()) {
      openDatePicker(view.getId());
    } else {
      contractDesc.setText(R.string.user_contract_network_desc);
      presenter.saveAlertExpiration("alert_contract_expiration",false);
    }
  }

  private void openDatePicker(final int triggerViewId) {
    String dialogTitle = null;
    Calendar dateProfileField = null;
    long maxDateTimeMillis = 0;
    // Title, stored date and maximum date come from the triggering switch's id, and the dialog's
    // buttons branch on that same id.
    switch (triggerViewId) {
      case R.id.passport_expiration_sw:
        dialogTitle = getContext().getString(R.string.set_passport_expiration_dialog_title);
        dateProfileField = Dates.getCalendarForShort(presenter.passportDate("alert_passport_expiration"));
        maxDateTimeMillis = presenter.getMaxDateForExpirationDates();
        break;
      case R.id.contract_expiration_sw:
        dialogTitle =
            getContext().getString(R.string.set_employment_contract_expiration_dialog_title);
        dateProfileField = Dates.getCalendarForShort(presenter.passportDate("alert_contract_expiration"));
        maxDateTimeMillis = presenter.getMaxDateForExpirationDates();
        break;
    }

    MaterialDialog pickerdialog = showCustomViewConfirmDialog(dialogTitle, R.layout.date_picker_dialog,
        getString(R.string.action_done),getString(R.string.dialog_cancel_button),new MaterialDialog.ButtonCallback() {
          @Override public void onPositive(MaterialDialog dialog) {
            // DatePicker months are zero-based, hence the +1. Parts are not zero-padded, so day 5
            // of January in year Y becomes "Y-1-5".
            String date =
                monthYearPicker.getYear() + "-" + (monthYearPicker.getMonth() + 1) + "-" + monthYearPicker.getDayOfMonth();

            switch (triggerViewId) {
              case R.id.passport_expiration_sw:
                presenter.setPassportNetwork(true, date);
                passportDesc.setText(getResources().getString(R.string.user_passport_expires,
                        Dates.toPrettyDate(Dates.getCalendarForShort(date).getTime())));
                break;
              case R.id.contract_expiration_sw:
                presenter.setContractNetwork(true, date);
                contractDesc.setText(getResources().getString(R.string.user_contract_expires,
                    Dates.toPrettyDate(Dates.getCalendarForShort(date).getTime())));
                break;
            }
          }

          @Override public void onNegative(MaterialDialog dialog) {
            switch (triggerViewId) {
              case R.id.passport_expiration_sw:
                passportSw.setChecked(false);
                passportDesc.setText(R.string.user_passport_network_desc);
                break;
              case R.id.contract_expiration_sw:
                contractSw.setChecked(false);
                contractDesc.setText(R.string.user_contract_network_desc);
                break;
            }
          }
        });

    // monthYearPicker is assigned right after the dialog is built and before any button can be
    // pressed, so onPositive reads this picker.
    monthYearPicker = (DatePicker) pickerdialog.getCustomView().findViewById(R.id.date_picker);
    monthYearPicker.setMaxDate(maxDateTimeMillis);
    // A null stored date starts the picker at today instead.
    if (dateProfileField != null) {
      monthYearPicker.updateDate(dateProfileField.get(Calendar.YEAR),
          dateProfileField.get(Calendar.MONTH),
          dateProfileField.get(Calendar.DAY_OF_MONTH));
    } else {
      Date now = new Date();
      Calendar calendarDate = DateUtils.toCalendar(now);
      monthYearPicker.updateDate(calendarDate.get(Calendar.YEAR),
          calendarDate.get(Calendar.MONTH),
          calendarDate.get(Calendar.DAY_OF_MONTH));
    }
  }

  /**
   * True only for the state that showAsDropdown(..., true) sets: non-editable input plus exactly
   * the inner_padding_half drawable padding.
   */
  private boolean isDropdown(TextView textView) {
    return textView.getInputType() == InputType.TYPE_NULL &&
        textView.getCompoundDrawablePadding() ==
        (int) getResources().getDimension(R.dimen.inner_padding_half);
  }

  private boolean isSelectorLock() {
    // Only the four selector bars count; alertProgressBar does not block selectors.
    return countryProgressBar.getVisibility() == View.VISIBLE ||
        regionProgressBar.getVisibility() == View.VISIBLE ||
        famCityProgressBar.getVisibility() == View.VISIBLE ||
        famCountryProgressBar.getVisibility() == View.VISIBLE;
  }

  /**
   * Shows or hides one selector's progress bar, which also locks or unlocks selectors through
   * isSelectorLock. Any category other than the four exact, case-sensitive names applies to all
   * four bars.
   */
  public void lock(String CATEGORY, boolean lock) {
    switch (CATEGORY) {
      case "COUNTRY":
        countryProgressBar.setVisibility(lock ? View.VISIBLE : View.GONE);
        break;
      case "REGION":
        regionProgressBar.setVisibility(lock ? View.VISIBLE : View.GONE);
        break;
      case "CITY_FAM":
        famCityProgressBar.setVisibility(lock ? View.VISIBLE : View.GONE);
        break;
      case "COUNTRY_FAM":
        famCountryProgressBar.setVisibility(lock ? View.VISIBLE : View.GONE);
        break;
      default:
        countryProgressBar.setVisibility(lock ? View.VISIBLE : View.GONE);
        regionProgressBar.setVisibility(lock ? View.VISIBLE : View.GONE);
        famCityProgressBar.setVisibility(lock ? View.VISIBLE : View.GONE);
        famCountryProgressBar.setVisibility(lock ? View.VISIBLE : View.GONE);
        break;
    }
  }

  public void setUiBasedOnStatus(String status) {
    // Matching is case-insensitive: "family member" and "Family Member" both show the family
    // layout, and any other status shows the OFW layout.
    switch (status.toUpperCase()) {
      case "FAMILY MEMBER":
        layoutFamilyMember.setVisibility(View.VISIBLE);
        layoutOfw.setVisibility(View.GONE);
        break;
      default:
        layoutFamilyMember.setVisibility(View.GONE);
        layoutOfw.setVisibility(View.VISIBLE);
    }
  }

  private AlertDialog showListDialog(List<String> data, String title, boolean showSearchBox) {
    // Lists opened this way can be dismissed by the cancel button, by tapping outside or by back.
    return showListDialog(data, title, showSearchBox, true);
  }

  private AlertDialog showListDialog(List<String> data, String title, boolean showSearchBox, boolean cancelable) {
    DisplayMetrics display = getResources().getDisplayMetrics();
    // alert is shown before its views and button are looked up, which setAdapter relies on too.
    // The search box is hidden here, and setAdapter may show it again.
    alert.show();
    alert.findViewById(R.id.search_container).setVisibility(GONE);
    ((TextView) alert.findViewById(R.id.dialog_title)).setText(title);
    // The width is 90% of the screen: 1080 px gives 972 px. Height wraps the content.
    alert.getWindow().setLayout((9 * display.widthPixels) / 10, WindowManager.LayoutParams.WRAP_CONTENT);
    setAdapter(data,showSearchBox);
    final Button button = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
    button.setTextColor(getResources().getColor(R.color.wallet_holo_blue_light));
    alert.setCanceledOnTouchOutside(cancelable);
    alert.setCancelable(cancelable);
    return alert;
  }

  /**
   * With known cities, the field becomes a dropdown showing the prompt. With none, it becomes a
   * non-editable field showing city or the prompt. isShow also opens the matching list or
   * free-text dialog, with currentSelector set so that a list pick goes to the family city.
   */
  public void showCityFamilyDialog(String countryFam, boolean isShow, String city) {
    List<String> citiesUnderCountrySelected = presenter.getAllCitiesUnderCountry(countryFam);
    if (!citiesUnderCountrySelected.isEmpty()) {
      showAsDropdown(citySelectorFamily, getString(R.string.select_city), true);
      if (isShow) {
        currentSelector = R.id.city_selector_family;
        showListDialog(citiesUnderCountrySelected, getString(R.string.select_city),true);
      }
    } else {
      if(!Strings.isBlank(city)) {
        showAsNullEditText(citySelectorFamily, city, true);
      } else {
        showAsNullEditText(citySelectorFamily, getString(R.string.select_city), true);
      }
      if (isShow) {
        currentSelector = R.id.city_selector_family;
        showInputDialog();
      }
    }
  }

  private void showInputDialog() {
    new MaterialDialog.Builder(getContext()).title("Overseas relative city")
        .content("City where your relative is working")
        .inputType(InputType.TYPE_CLASS_TEXT)
        .negativeText(getString(R.string.cancel))
        .positiveText(getString(R.string.action_save))
        .negativeColor(getResources().getColor(R.color.app_theme_color_2))
        .positiveColor(getResources().getColor(R.color.app_theme_color_2))
        .widgetColor(getResources().getColor(R.color.app_theme_color_2))
        .input("", "", new MaterialDialog.InputCallback() {
          @Override public void onInput(MaterialDialog dialog, CharSequence input) {
            String city = input.toString();
            if (Strings.isBlank(city) && city == citySelectorFamily.getText().toString()) {
              showAsNullEditText(citySelectorFamily,  getString(R.string.select_city), true);
            } else {
              // Sends the typed city, with the field's current text as the previous value.
              presenter.setFamilyCity(city, citySelectorFamily.getText().toString());
            }
          }
        })
        .show();
  }

  /**
   * Loads the given avatar URL with the same Glide options that previewPhoto uses.
   */
  public void setUserAvatar(String avatarUrl) {
    Glide.with(getContext().getApplicationContext())
        .load(avatarUrl)
        .fitCenter()
        .placeholder(R.drawable.avatar_holder_bg)
        .error(R.drawable.avatar_holder_bg)
        .dontAnimate()
        .into(avatarImageView);
  }

  public void setDisplayName(String displayName) {
    txtDisplayName.setText(displayName);
  }

  public void setAboutMe(String aboutMe) {
    txtAboutMe.setText(aboutMe);
  }
}
