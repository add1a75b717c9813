/*
 * Shows the compose form for a post and relays what the user does to an injected presenter. Mortar
 * fills the presenter during construction. onFinishInflate binds the views, builds the category
 * dialog and calls presenter.takeView, and onDetachedFromWindow calls dropView. Text changes and
 * the photo, save, cancel and back actions go to the presenter, while the public setters update
 * the screen. The category picker is one AlertDialog whose radio group is built from carePlanList
 * once and later patched from queued add and remove lists; the confirmed choice goes back through
 * presenter.setCategory.
 */
package com.pellenex.android.ofwwatch.ui.post.poststatus;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.afollestad.materialdialogs.MaterialDialog;
import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanPhoto;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.post.PostNewActivity;
import com.pellenex.android.ofwwatch.ui.misc.ImageGlideBlurLoader;
import com.pellenex.android.ofwwatch.ui.misc.SubsamplingTarget;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Views;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import mortar.Mortar;

public class PostActivityView extends CoreLayout {


    /**
     * Created once in onFinishInflate and shown again on each picker opening, so the radio buttons
     * added to its group persist between showings.
     */
    public AlertDialog alert;
    @InjectView(R.id.status_edittext)
    MaterialEditText statusEditText;
    @InjectView(R.id.photo_imageview)
    SubsamplingScaleImageView photoImageView;
    @InjectView(R.id.post_avatar_imageview)
    RoundedImageView postAvatarImageView;
    @InjectView(R.id.post_text_title)
    TextView postTextTitle;
    @InjectView(R.id.text_name)
    TextView textName;
    @InjectView(R.id.text_time)
    TextView textTime;
    @InjectView(R.id.text_item)
    TextView textItem;
    @InjectView(R.id.card_item)
    CardView cardItem;
    @InjectView(R.id.image_item)
    ImageView imageItem;
    @InjectView(R.id.progress_card)
    MaterialProgressBar progressCard;
    @InjectView(R.id.layout_card_container)
    RelativeLayout layoutCardContainer;
    @InjectView(R.id.text_post_to)
    TextView textPostTo;
    @InjectView(R.id.layout_admin_fields)
    RelativeLayout layoutAdminFields;
    @InjectView(R.id.layout_user_fields)
    RelativeLayout layoutUserFields;
    @InjectView(R.id.edit_title)
    MaterialEditText editTitle;
    @InjectView(R.id.edit_description)
    MaterialEditText editDescription;
    @InjectView(R.id.layout_below_photo)
    RelativeLayout layoutBelowPhoto;
    @InjectView(R.id.scroll_post)
    ScrollView scrollPost;
    @InjectView(R.id.text_photo)
    TextView textPhoto;
    @InjectView(R.id.layout_selector)
    RelativeLayout layoutSelector;
    @InjectView(R.id.layout_post_activty)
    RelativeLayout layoutPostActivity;
    @InjectView(R.id.progress_bar)
    ProgressBarCircularIndeterminate progressBar;
    @InjectView(R.id.img_arrow_right)
    ImageView imgArrowRight;
    @InjectView(R.id.button_select)
    MaterialRippleLayout btn_select;
    @InjectView(R.id.btn_delete_image)
    ImageView btnDeleteImage;
    /**
     * While true, each status text change scrolls the form down to the bottom of the status field.
     */
    public Boolean isImageAdded = false;
    User user;
    @Inject
    PostActivityScreen.Presenter presenter;
    private SubsamplingTarget photoImageViewTarget;
    private ImageGlideBlurLoader imageGlideBlurLoader;
    private AlertDialog.Builder builder;
    /**
     * Full list of plans the picker is built from on its first populated showing;
     * populateCareplanSelector replaces it wholesale.
     */
    private ArrayList<CarePlan> carePlanList = new ArrayList<CarePlan>();
    /**
     * Queues of plans to add to and remove from an already built radio group. UpdateRadio applies
     * and empties both; the first build empties them without applying them, since it uses
     * carePlanList instead.
     */
    private ArrayList<CarePlan> carePlanListAdd = new ArrayList<CarePlan>();
    private ArrayList<CarePlan> carePlanListRemove = new ArrayList<CarePlan>();
    MaterialDialog carePlanListDialog = null;
    /**
     * Title of the checked radio button, taken from its label; the confirm handler compares it
     * with "Moments" to pick the post mode.
     */
    String careplanSelected = "Work Journal";
    /**
     * Child position of the last confirmed radio button. showDialogRadio looks up the button at
     * that position and passes its view id to rgp.check().
     */
    int careplanSelectedIndex = 0;
    /**
     * Holds the view id of the checked radio button, as given by the group's listener, not a
     * position; getCurrentPosition turns it into one.
     */
    int careplanSelectedIndexDialogState = 0;
    /**
     * Cleared by showPostToBackground(false); while false, selector clicks do not open the picker.
     */
    Boolean isPostClickable = true;
    /**
     * Set once the group has received buttons, so later showings patch the group instead of adding
     * the whole list again.
     */
    private Boolean isRadioPopulated = false;
    private Boolean isMoments = false;
    /**
     * Reset to true by each selector click and set false when the dialog is confirmed or
     * cancelled, so further showDialogRadio calls do nothing until the next click.
     */
    private Boolean showDialog = true;
    /**
     * Next id for a new radio button; it only grows, so buttons added by UpdateRadio never take an
     * id an earlier button had.
     */
    int numIndex = 0;
    /**
     * States are matched in order: a button that is not checked gets the cancel color and a
     * checked one the light blue. The initializer runs during construction after super(), when
     * getContext() is already set.
     */
    private ColorStateList colorStateList = new ColorStateList(
            new int[][]{
                    new int[]{-android.R.attr.state_checked},
                    new int[]{android.R.attr.state_checked}
            },
            new int[]{
                    ContextCompat.getColor(getContext(), R.color.dialog_cancel),
                    ContextCompat.getColor(getContext(), R.color.radio_light_blue)
            });
    /**
     * Pixel values worked out in onFinishInflate from 8dp and 5dp.
     */
    private int radioPadding;
    private int selectorPadding;
    RadioGroup.LayoutParams rprms;
    Button pbutton;
    RadioGroup rgp;
    /**
     * Plan id read from the checked button's tag; the confirm handler resolves it through
     * presenter.getCareplanById.
     */
    String careplanSelectedId;

    public PostActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injecting here fills presenter before onFinishInflate, which relies on it being
        // non-null.
        Mortar.inject(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must run before any view field is touched; until then every bound field is null.
        ButterKnife.inject(this);

        photoImageView.setVisibility(GONE);
        // Glide loads the preview photo through this target into the scale image view, which stays
        // hidden until previewPhoto gets a non-null uri.
        photoImageViewTarget = new SubsamplingTarget(photoImageView);


        String category = "To: <b><font color='#04B7FE'>Work Journal </font></b>";

        textPostTo.setText(Html.fromHtml(category));
        // For example, at densityDpi 320 this gives 16 px for 8dp and 10 px for 5dp.
        radioPadding = convertDpToPixel(8, getContext()); //8dp converted to pixels
        selectorPadding = convertDpToPixel(5, getContext()); //5dp converted to pixels

        builder = new AlertDialog.Builder(getContext());
        // Both buttons start with no listener. initDialog installs click listeners on the actual
        // buttons after each show, so closing is done by those handlers calling dismiss.
        builder.setView(R.layout.custom_dialog_radio);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.continue_button, null);

        alert = builder.create();

        editTitle.setOnEditorActionListener(onDoneEditorListener);

        // Called last so the presenter finds every view bound and the dialog built when it starts
        // pushing data.
        presenter.takeView(this);
    }

    public void setDate(Date date) {
        textTime.setText(Dates.toPrettyDateTime(date));
    }

    public void setContent(String content) {
        statusEditText.setText(content);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the presenter first so it stops calling into this view before the view leaves the
        // window.
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onBackPressed() {
        Views.hideSoftKeyboard(statusEditText);
        return presenter.onBackPressed();
    }

    public void prepareLayout(PostNewActivity.PostOption postOption) {
        postTextTitle.setTypeface(postTextTitle.getTypeface(), Typeface.BOLD);
        textName.setTypeface(textName.getTypeface(), Typeface.BOLD);
    }

    public void setTitleVisibility(boolean isJournal) {
        if (isJournal) {
            // Needs populateUser to have run, since the hint fills the "$first_name" placeholder
            // with the first name of the stored user.
            statusEditText.setHint(getString(R.string.post_status_hint_2).replace("$first_name", user.getFirstName()));
            statusEditText.setFloatingLabel(MaterialEditText.FLOATING_LABEL_NONE);
            layoutUserFields.setVisibility(VISIBLE);
            layoutAdminFields.setVisibility(GONE);
            layoutBelowPhoto.setVisibility(VISIBLE);
        }
        else {
            layoutUserFields.setVisibility(GONE);
            layoutBelowPhoto.setVisibility(VISIBLE);
            layoutAdminFields.setVisibility(VISIBLE);
        }
    }

    public String getTitle() {
        return editTitle.getText().toString();
    }

    public String getDescription() {
        return editDescription.getText().toString();
    }

    public String getStatusEditText() {
        return statusEditText.getText().toString();
    }

    private TextView.OnEditorActionListener onDoneEditorListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean handled = false;

            // Only the Done action is consumed, after hiding the keyboard; any other action
            // returns false and keeps its default handling.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                handled = true;
            }
            return handled;
        }


    };

    public void showItem(Item item) {
        cardItem.setVisibility(View.VISIBLE);

        // A photo the user picked wins over the item's cover; with neither, the card's image and
        // progress bar are left as they are.
        if (presenter.getPhotoUri() != null) {
            progressCard.setVisibility(GONE);
            setItemImage(presenter.getPhotoUri());
        }
        else if (item.getCoverPhoto() != null) {
            // The small and large cover URLs are both handed to the blur loader, together with a
            // default cover drawable.
            loadImage(item.getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Small), item.getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Large));
        }
        textItem.setText(item.getTitle());
    }

    public void hideItem() {
        cardItem.setVisibility(View.GONE);
    }

    private void loadImage(String small, String normal) {

        // The progress bar stays visible until the loader calls back; both success and error hide
        // it.
        progressCard.setVisibility(VISIBLE);
        imageGlideBlurLoader = new ImageGlideBlurLoader(
                small,
                normal,
                Glide.with(getContext().getApplicationContext()),
                imageItem, getContext(),
                R.drawable.default_cover_photo);
        imageGlideBlurLoader.setLoaderCallback(loaderCallback);
        imageGlideBlurLoader.loadImage();
    }

    private ImageGlideBlurLoader.LoaderCallback loaderCallback = new ImageGlideBlurLoader.LoaderCallback() {
        @Override
        public void onSuccess() {
            progressCard.setVisibility(GONE);
        }

        @Override
        public void onError() {
            progressCard.setVisibility(GONE);
        }
    };

    public void previewPhoto(Uri uri) {

        // The label, delete button and preview visibility follow whether a photo is set; the Glide
        // load below runs in both cases.
        if (uri != null) {
            textPhoto.setText(R.string.change_photo_camel);
            btnDeleteImage.setVisibility(VISIBLE);
            photoImageView.setVisibility(VISIBLE);
        }
        else {
            textPhoto.setText(R.string.add_photo);
            btnDeleteImage.setVisibility(GONE);
            photoImageView.setVisibility(GONE);
        }


        Glide.with(getContext().getApplicationContext())
                .load(uri)
                .into(photoImageViewTarget);
    }

    @OnClick(R.id.photo_imageview)
    void photoImageViewClick(View v) {
        if (Views.isNormalClick(v)) {
            presenter.openPhotoPicker();
        }
    }

    @OnClick(R.id.button_select)
    void onClickSelector(View v) {
        // Reopening sets showDialog back to true, so a dialog closed by confirm or cancel can be
        // shown again.
        if (Views.isNormalClick(v) && isPostClickable) {
                showDialog = true;
                showDialogRadio(false);
        }
    }


    @OnClick(R.id.post_photo)
    void onClickPhoto(View v) {
        if (Views.isNormalClick(v)) {
            presenter.openPhotoPicker();
        }
    }

    @OnClick(R.id.cancel_button)
    protected void cancelTextClick(View v) {
        if (Views.isNormalClick(v)) {
            // Cancel goes through the same presenter path as the back key, and its return value is
            // not used.
            presenter.onBackPressed();
        }
    }

    @OnClick(R.id.save_button)
    protected void saveText(View view) {
        if (Views.isNormalClick(view)) {
            presenter.saveActivity();
        }
    }


    @OnClick(R.id.image_item)
    void onImageItemClick(View view) {
        if (Views.isNormalClick(view)) {
            presenter.openPhotoPicker();
        }
    }
    @OnTextChanged(R.id.status_edittext)
    void onStatusTextChanged(CharSequence text) {
        // With an image below the text, scrolling to the field's bottom keeps the typing position
        // in view; the whole text is then pushed to the presenter on every change.
        if (isImageAdded) {
            scrollPost.scrollTo(0, statusEditText.getBottom());
        }
        presenter.setPostContent(text.toString());
    }

    public void populateUser(User user) {
        // Kept for setTitleVisibility, which reads the first name for the hint.
        this.user = user;

        textName.setText(user.getDisplayName());

        Glide.with(getContext().getApplicationContext())
                .load(user.getAvatar())
                .placeholder(R.drawable.default_avatar)
                .error(R.drawable.default_avatar)
                .dontAnimate()
                .into(postAvatarImageView);
    }

    public void setItemImage(Uri photoUri) {
        Glide.with(getContext().getApplicationContext())
                .load(photoUri)
                .into(imageItem);
    }

    public void setCategory(String categoryTitle) {

        // The presenter stores the title so updateCategory can rebuild the label later. For
        // "Moments" the label reads "To: " followed by Moments in bold light blue.
        presenter.setCareplanTitle(categoryTitle);

        String category = String.format("To: <b><font color='#04B7FE'>%s </font></b>", categoryTitle);

        textPostTo.setText(Html.fromHtml(category));
    }

    public void updateCategory(Boolean hasList) {
        String category;
        // Without a plan list the title is plain bold, matching the non-clickable selector set up
        // by showPostToBackground(false); with one it is bold and light blue.
        if (!hasList) {
            category = String.format("To: <b>%s </b>", presenter.getCareplanTitle());
        }else{
            category = String.format("To: <b><font color='#04B7FE'>%s </font></b>", presenter.getCareplanTitle());
        }

        textPostTo.setText(Html.fromHtml(category));
    }

    @OnClick(R.id.btn_delete_image)
    void onDeleteImageClick(View view) {
        if (Views.isNormalClick(view)) {
            presenter.removeImage();
            // Only the label is changed here; the preview image and delete button keep their
            // current visibility in this method.
            textPhoto.setText(R.string.add_photo);
        }
    }

    public void populateCareplanSelector(List<CarePlan> choices) {

        // Replaces the list rather than appending, so calling it again does not duplicate plans;
        // the add and remove queues are untouched.
        if (carePlanList.size() > 0) {
            carePlanList.clear();
        }
        carePlanList.addAll(choices);
    }

    public void addCareplanSelector(List<CarePlan> choices) {
        // Queued only; the radio group changes the next time showDialogRadio or UpdateRadio runs
        // with the dialog up.
        carePlanListAdd.addAll(choices);
    }

    public void removeCareplanSelector(List<CarePlan> choices) {
        // Queued the same way as additions; removal matches buttons by the plan id in their tag.
        carePlanListRemove.addAll(choices);
    }

    public void showProgessBar(Boolean show) {
        if (show) {
            progressBar.setVisibility(VISIBLE);
        } else {
            progressBar.setVisibility(GONE);
        }
    }

    public void showLayout(Boolean show) {
        if (show) {
            layoutPostActivity.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the form's space in the layout while hidden.
            layoutPostActivity.setVisibility(INVISIBLE);
        }
    }




    public void showPostToBackground(Boolean show) {

        // Enabled state: ripple, outlined background, padding and arrow make the selector look
        // tappable, and clicks may open the picker.
        if (show) {
            btn_select.setRippleHover(true);
            btn_select.setRippleDuration(350);
            btn_select.setRippleFadeDuration(75);
            layoutSelector.setBackground(getResources().getDrawable(R.drawable.outline_selector_post));
            layoutSelector.setPadding(selectorPadding, selectorPadding, selectorPadding, selectorPadding);
            imgArrowRight.setVisibility(VISIBLE);
            isPostClickable = true;
            updateCategory(true);
        } else {
            // Disabled state: an open picker is closed first, then the ripple, background, padding
            // and arrow are removed and clicks are blocked.
            if(alert.isShowing()){
                alert.dismiss();
            }
            btn_select.setRippleHover(false);
            btn_select.setRippleDuration(0);
            btn_select.setRippleFadeDuration(0);
            layoutSelector.setBackground(null);
            layoutSelector.setPadding(0, 0, 0, 0);
            imgArrowRight.setVisibility(GONE);
            isPostClickable = false;
            updateCategory(false);
        }
    }

    /**
     * Does nothing when hasDraft is true, or when showDialog is false after the user confirmed or
     * cancelled. Queued changes are applied to an open dialog; otherwise the dialog is shown and
     * they are applied to its buttons.
     */
    public void showDialogRadio(Boolean hasDraft) {

        if (!hasDraft) {
            if (showDialog) {
                if ((carePlanListAdd.size() > 0 || carePlanListRemove.size() > 0) && alert.isShowing()) {
                    UpdateRadio();
                } else {
                    initDialog();
                    // populate list and avoid duplicate view
                    if (!isRadioPopulated) {
                        addRadioButton(carePlanList);
                        // carePlanList already holds the queued changes, so they are not applied
                        // again on a later showing.
                        carePlanListAdd.clear();
                        carePlanListRemove.clear();
                    } else if (carePlanListAdd.size() > 0 || carePlanListRemove.size() > 0) {
                        UpdateRadio();
                    }

                    // getChildAt returns null when the saved position is past the last child, for
                    // instance after buttons were removed; then no button is checked.
                    View selectedChild = rgp.getChildAt(careplanSelectedIndex);
                    if (selectedChild != null) {
                        rgp.check(selectedChild.getId());
                    }

                    // An empty list leaves the flag false, so the next showing tries the full
                    // build again.
                    if (carePlanList.size() > 0) {
                        isRadioPopulated = true;
                    }
                }
            }
        }
    }


    private void initDialog() {

        // Shown before the lookups below, since an AlertDialog's buttons and content views exist
        // only once it has been shown; getButton would return null earlier.
        alert.show();
        alert.setCanceledOnTouchOutside(false);
        rgp = (RadioGroup) alert.findViewById(R.id.radiogroup);
        TextView txtDialogTitle = (TextView) alert.findViewById(R.id.dialog_title);
        if (txtDialogTitle != null) {
            txtDialogTitle.setText(getString(R.string.post_update_to));
        }

        //get native alert dialog buttons
        final Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setTextColor(getResources().getColor(R.color.dialog_cancel));
        pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        pbutton.setTextColor(getResources().getColor(R.color.radio_light_blue));

        // These listeners are set again on every showing, replacing those of the last one, since
        // initDialog runs each time.
        rgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

                RadioButton rb = (RadioButton) alert.findViewById(checkedId);
                if (null != rb) {

                    // Keeps only the label's first line, trimmed, so a two-line label with smaller
                    // text below the title yields the bare title.
                    careplanSelected = String.valueOf(rb.getText()).split("\n")[0].trim();
                    careplanSelectedId =  (String)rb.getTag(R.id.item_view_tag);
                }
                // Stored even when no button is found; a cleared group reports -1, which matches
                // no child and makes getCurrentPosition return 0.
                careplanSelectedIndexDialogState = checkedId;
            }
        });

        pbutton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the title "Moments" switches the post to moments mode; every other plan is
                // posted with isMoments false.
                if (careplanSelected.equals("Moments")) {
                    isMoments = true;
                } else {
                    isMoments = false;
                }
                presenter.setCategory(presenter.getCareplanById(careplanSelectedId), isMoments);
                // The position is saved so the next showing checks the same button again.
                careplanSelectedIndex = getCurrentPosition();

                // Confirm and cancel both set showDialog false before dismissing, so the dialog
                // stays closed until the selector is clicked again.
                showDialog = false;
                alert.dismiss();
            }
        });

        nbutton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog = false;
                alert.dismiss();
            }
        });

    }

    /**
     * Walks the children in order and returns the index of the radio button whose id equals the
     * stored checked id. With ids 0, 1, 2 and id 2 checked it returns 2; once the first button is
     * removed, id 2 sits at index 1. With no match it returns 0, the first button.
     */
    private int getCurrentPosition() {
        int childCount = rgp.getChildCount();
        //Find the position of the active radio button
        for(int x = 0; x < childCount; x++){
            View v = rgp.getChildAt(x);
            if((v instanceof RadioButton) && v.getId() == careplanSelectedIndexDialogState){
                return x;
            }
        }

        return 0;

    }

    public void addRadioButton(ArrayList<CarePlan> list) {

        for (int i = 0; i < list.size(); i++) {
            AppCompatRadioButton radioButton = new AppCompatRadioButton(getContext());
            // setButtonTintList is called only from API 21 up; older versions get a highlight
            // color instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                radioButton.setButtonTintList(colorStateList);//set the color tint list
            }
            else {
                radioButton.setHighlightColor(getResources().getColor(R.color.radio_light_blue));
            }
            radioButton.setPadding(0, radioPadding, 0, radioPadding); //spacing between the radio buttons
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

            // The titles "Work Journal" and "Moments" get a label built by the presenter with
            // smaller text in the sub-text color; other plans show only their title.
            if (list.get(i).getTitle().equals("Work Journal")) {
                radioButton.setText(presenter.createLabelSpan(
                        list.get(i).getTitle(), // Main content
                        getString(R.string.private_visible_government), // Small content
                        R.color.radio_sub_text_color));// Color of small content
            } else if (list.get(i).getTitle().equals("Moments")) {
                radioButton.setText(presenter.createLabelSpan(
                        list.get(i).getTitle(), // Main content
                        getString(R.string.public_visible_user), // Small content
                        R.color.radio_sub_text_color));// Color of small content
            } else {
                radioButton.setText(list.get(i).getTitle());
            }
            radioButton.setTextColor(getResources().getColor(R.color.radio_text_color));
            // Ids come from numIndex and the tag holds the plan id; UpdateRadio matches removals
            // on the tag and the confirm handler resolves the plan from it.
            radioButton.setId(numIndex);


            radioButton.setTag(R.id.item_view_tag, list.get(i).getId());

            rprms = new RadioGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            rgp.addView(radioButton, rprms);
            numIndex++;
        }
    }

    public void UpdateRadio() {
        if (alert.isShowing()) {

            // Posted with zero delay, so the changes run on a later pass of the main thread's
            // message queue rather than inside this call. Buttons whose tag equals a removed plan
            // id, ignoring case, are taken out, the queued additions are appended with new ids,
            // and both queues are emptied; carePlanList itself is not changed.
            postDelayed(new Runnable() {
                public void run() {

                    int childCount =rgp.getChildCount();
                    for (CarePlan c : carePlanListRemove) {

                        for(int x = 0; x < childCount; x++){

                            View v = rgp.getChildAt(x);
                            if((v instanceof RadioButton) && String.valueOf(((RadioButton) v).getTag(R.id.item_view_tag)).equalsIgnoreCase(c.getId())){
                                rgp.removeView(v);
                            }
                        }
                    }
                    addRadioButton(carePlanListAdd);
                    if (carePlanListRemove.size() > 0) {
                        carePlanListRemove.clear();
                    }
                    if (carePlanListAdd.size() > 0) {
                        carePlanListAdd.clear();
                    }
                }
            }, 0);
        }
    }

    public static int convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // 160 dpi is the baseline density: 8dp at densityDpi 480 is 8 × 3 = 24 px, and at 240 it
        // is 12 px; the result is rounded to the nearest pixel.
        float px = dp * (metrics.densityDpi / 160f);
        return Math.round(px);
    }
}
