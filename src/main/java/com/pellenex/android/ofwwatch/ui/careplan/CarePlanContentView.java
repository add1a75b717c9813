/*
 * Shows one scheduled care-plan item as a scrolling card. The card has a cover image loaded
 * through a blur loader, a title with an avatar, a body view chosen by content type, top and
 * bottom action rows, and a ViewAnimator bar that switches between Empty, Done and Submit. Mortar
 * injects the Presenter in the constructor; onFinishInflate binds the views with ButterKnife and
 * registers with takeView. The public populateItem and process methods fill the card, and most of
 * them swap a new body into itemContainer through setView. Clicks and focus changes go back to the
 * presenter, and on detach the view removes its scroll listener, clears its images and calls
 * dropView.
 */
package com.pellenex.android.ofwwatch.ui.careplan;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.allenliu.badgeview.BadgeFactory;
import com.allenliu.badgeview.BadgeView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.gc.materialdesign.views.ButtonFlat;
import com.gc.materialdesign.views.ButtonFloat;
import com.gc.materialdesign.views.ButtonRectangle;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.core.util.AnimationHelper;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.model.Doctor;
import com.pellenex.android.ofwwatch.data.model.NearbyPerson;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.bus.ReminderSubmitEvent;
import com.pellenex.android.ofwwatch.data.model.careplan.Attachment;
import com.pellenex.android.ofwwatch.data.model.careplan.AttachmentSeries;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanPhoto;
import com.pellenex.android.ofwwatch.data.model.careplan.Fact;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.Questionnaire;
import com.pellenex.android.ofwwatch.data.model.careplan.SeriesEpisode;
import com.pellenex.android.ofwwatch.data.model.careplan.Text;
import com.pellenex.android.ofwwatch.data.model.careplan.Tip;
import com.pellenex.android.ofwwatch.data.model.post.PostCustom;
import com.pellenex.android.ofwwatch.data.model.post.PostType;
import com.pellenex.android.ofwwatch.data.model.recipes.RecipeData;
import com.pellenex.android.ofwwatch.data.model.recipes.RecipeDataView;
import com.pellenex.android.ofwwatch.data.model.report.Report;
import com.pellenex.android.ofwwatch.ui.bookmarks.ReportDetailsView;
import com.pellenex.android.ofwwatch.ui.misc.ImageGlideBlurLoader;
import com.pellenex.android.ofwwatch.ui.misc.NestedScrollView;
import com.pellenex.android.ofwwatch.ui.playlist.EpisodesListView;
import com.pellenex.android.ofwwatch.ui.reminders.ItemFactView;
import com.pellenex.android.ofwwatch.ui.reminders.ItemQuestionMultipleView;
import com.pellenex.android.ofwwatch.ui.reminders.ItemQuestionPollView;
import com.pellenex.android.ofwwatch.ui.reminders.ItemQuestionTrueFalseView;
import com.pellenex.android.ofwwatch.ui.reminders.ItemTipView;
import com.pellenex.android.ofwwatch.ui.reminders.ItemTrackerView;
import com.pellenex.android.ofwwatch.ui.reminders.ItemUnderconstructionView;
import com.pellenex.android.ofwwatch.ui.reminders.TriviaItemView;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Networks;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import mortar.Mortar;

import timber.log.Timber;

public class CarePlanContentView extends CoreLayout
        implements ItemTipView.OnClickLinkListener,
        ItemQuestionPollView.OnPollAnswerSubmittedListener, OnBookmarkListener, OnFacebookProfileLinkClickListener {

    /**
     * switchButtons uses each constant's ordinal as a child index of buttonsAnimator. The order
     * Empty (0), Done (1), Submit (2) must match the order of that ViewAnimator's children in the
     * layout. Reordering or inserting a constant changes which bar is shown.
     */
    public enum ButtonMode {
        Empty, Done, Submit
    }

    @InjectView(R.id.scrollview) NestedScrollView scrollView;
    @InjectView(R.id.cover_image) ImageView coverImage;
    @InjectView(R.id.play_button) ButtonFloat playButton;
    @InjectView(R.id.avatar_imageview) RoundedImageView avatarImageView;
    @InjectView(R.id.text_description) TextView textDescription;
    @InjectView(R.id.prompt_textview) TextView promptTextView;
    @InjectView(R.id.air_date_textview) TextView airDateView;
    @InjectView(R.id.message_container) LinearLayout messageContainer;
    @InjectView(R.id.buttons_container) LinearLayout buttonsContainer;
    @InjectView(R.id.extra_buttons_container) LinearLayout extraButtonsContainer;
    @InjectView(R.id.buttons_viewanimator) ViewAnimator buttonsAnimator;
    @InjectView(R.id.done_button_container) FrameLayout doneButtonContainer;
    @InjectView(R.id.done_button) ButtonFlat doneButton;
    @InjectView(R.id.submit_button) ButtonFlat submitButton;
    @InjectView(R.id.item_container) FrameLayout itemContainer;
    @InjectView(R.id.video_container) FrameLayout videoContainer;
    @InjectView(R.id.image_progress) MaterialProgressBar imageProgress;
    @InjectView(R.id.progress_print) MaterialProgressBar progressPrint;
    @InjectView(R.id.layout_refresh) RelativeLayout layoutRefresh;
    @InjectView(R.id.button_did) ButtonRectangle buttonDid;
    /**
     * The bottom action row. The scroll listener from showSecondaryButtons shows it, together with
     * thinLineView, whenever the top row is fully out of view.
     */
    @InjectView(R.id.actions_container_2) LinearLayout buttomActionContainer;
    @InjectView(R.id.show_results_button) TextView showResults;
    @InjectView(R.id.submit_button_container) LinearLayout submitButtonContainer;

    /**
     * The top action row. setImage gives it a negative top margin so it overlaps the cover image,
     * and hideCoverImage sets that margin back to zero.
     */
    @InjectView(R.id.actions_container) LinearLayout actionContainer;
    @InjectView(R.id.action_heart) ButtonFloat buttonHeart;
    @InjectView(R.id.action_heart_2) ButtonFloat buttonBottomBookmark;
    @InjectView(R.id.action_print) ButtonFloat buttonPrint;
    @InjectView(R.id.action_share) ButtonFloat buttonShare;
    @InjectView(R.id.action_comment) ButtonFloat buttonComment;
    @InjectView(R.id.action_comment_2) ButtonFloat buttonBottomComment;
    @InjectView(R.id.action_share_2) ButtonFloat buttonBottomShare;
    @InjectView(R.id.arrow_left) ImageView arrowLeft;
    @InjectView(R.id.arrow_right) ImageView arrowRight;
    @InjectView(R.id.title_container) RelativeLayout titleContainer;
    @InjectView(R.id.thin_line) View thinLineView;

    @InjectView(R.id.facebook_share_button)
    RelativeLayout facebookShareButton;

    /**
     * Mortar.inject in the constructor sets this field, so it is ready for onFinishInflate and
     * every handler. The view registers with takeView and unregisters with dropView.
     */
    @Inject CarePlanContentScreen.Presenter presenter;

    /**
     * Parses the JSON string from Item.getData into a NearbyPerson for PERSON items and into a
     * Text for user posts.
     */
    private Gson gson = new Gson();

    final LayoutInflater inflater;

    /**
     * Holds the last value passed to processRecipe, including null.
     */
    private RecipeData recipeData;

    /**
     * setCommentCount creates this badge on the first positive count. Once it is non-null, later
     * counts only call setBadgeCount on it instead of building new badges.
     */
    BadgeView commentCount;

    /**
     * Kept in a field so onDetachedFromWindow can unregister the same listener instance that
     * showSecondaryButtons added.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener;

    /**
     * Injection must happen here, before onFinishInflate, because onFinishInflate calls methods on
     * presenter right away.
     */
    public CarePlanContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Mortar.inject(context, this);
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views are bound before takeView and the visibility code below, so every field is set by
        // the time anything reads it.
        ButterKnife.inject(this);
        presenter.takeView(this);

        doneButtonContainer.setVisibility(View.GONE);

        // buttonDid is shown only when all three hold: the scheduled activity has an item, that
        // item's getEnableUserAction is non-zero, and presenter.canEnableAction returns true.
        // Every other combination hides it. For example, enableUserAction 1 with canEnableAction
        // false gives GONE.
        if (presenter.getSchedActivity().getItem() != null) {
            if (presenter.getSchedActivity().getItem().getEnableUserAction() != 0) {
                if (presenter.canEnableAction())
                    buttonDid.setVisibility(View.VISIBLE);
                else
                    buttonDid.setVisibility(View.GONE);
            } else
                buttonDid.setVisibility(View.GONE);
        } else
            buttonDid.setVisibility(View.GONE);

        // The scroll listener that toggles the bottom action row is installed 1000 ms after
        // inflation. Until it runs, the bottom row keeps the visibility the layout gives it.
        postDelayed(new Runnable() {
            @Override
            public void run() {

                showSecondaryButtons();
            }
        }, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {

        // Explicitly clear the image bitmaps
        avatarImageView.setImageBitmap(null);
        coverImage.setImageBitmap(null);

        // isAlive is checked because removing a listener from a ViewTreeObserver that is no longer
        // alive throws IllegalStateException. The field is still null if showSecondaryButtons has
        // not run yet.
        if (scrollChangedListener != null && getViewTreeObserver().isAlive()) {
            getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        }

        // The presenter is released before the framework's detach handling. Views.unbindDrawables
        // runs last.
        presenter.dropView(this);
        super.onDetachedFromWindow();
        Views.unbindDrawables(this);
    }

    @Override
    public void onViewFocussed() {
        // Forwards the focus notification from CoreLayout to the presenter.
        presenter.viewFocused();
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        presenter.processDoneForNonInteractiveContent();
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public void clearFocus() {
        // Focus is cleared first, and only then does presenter.processContentSkimming run.
        super.clearFocus();
        presenter.processContentSkimming();
    }

    @OnClick(R.id.done_button)
    void onDoneButtonClick(View v) {
        if (Views.isNormalClick(v)) {
            presenter.processDone();
        }
    }

    @OnClick(R.id.submit_button)
    void onSubmitButtonClick(View v) {
        if (Views.isNormalClick(v)) {
            Item.DataType dataType = Item.DataType
                    .from(presenter.getSchedActivity().getItem().getDataType());
            if (dataType == Item.DataType.TRACKER) {
                presenter.processSubmit();
            } else {
                BusProvider.getInstance().post(new ReminderSubmitEvent(presenter.getSchedActivity()));
                presenter.processDone();
                buttonsContainer.setVisibility(GONE);
                scrollView.scrollTo(0, scrollView.getMaxScrollAmount());
            }
        }
    }

    @OnClick(R.id.skip_button)
    void onSkipButtonClick(View v) {
        if (Views.isNormalClick(v)) {
            presenter.processSkip();
        }
    }

    @OnClick(R.id.later_button)
    void onLaterButtonClick(View v) {
        if (Views.isNormalClick(v)) {
            presenter.processLater();
        }
    }

    @OnClick(R.id.button_did)
    void onClickDid(View v) {
        if (Views.isNormalClick(v)) {
            presenter.onPost();
        }
    }

    @OnClick(R.id.show_results_button)
    void onShowResultsClick(View v) {

        if (Views.isNormalClick(v)) {
            presenter.showResults();
        }
    }

    @OnClick(R.id.action_heart)
    void onActionHeartClick(View v) {

        if (Views.isNormalClick(v)) {
            presenter.bookmarkContent();
        }
    }

    @OnClick(R.id.action_heart_2)
    void onActionHeartClickc(View v) {

        if (Views.isNormalClick(v)) {
            presenter.bookmarkContent();
        }
    }

    @OnClick(R.id.action_print)
    void onActionPrintClick(View v) {

        if (Views.isNormalClick(v)) {
             presenter.sharePrintUrl();
        }
    }

    @OnClick(R.id.action_share)
    void onActionShareClick(View v) {
        if (Views.isNormalClick(v)) {
            presenter.shareContent();
        }
    }

    @OnClick(R.id.action_share_2)
    void onActionShareClickc(View v) {
        if (Views.isNormalClick(v)) {
            presenter.shareContent();
        }
    }

    @Override
    public void onPollAnswerSubmitted() {
        post(new Runnable() {
            @Override
            public void run() {

                showResults.setVisibility(VISIBLE);
                buttonsContainer.setVisibility(VISIBLE);
                switchButtons(ButtonMode.Submit);
                post(new Runnable() {
                    @Override
                    public void run() {

                        submitButtonContainer.setWeightSum(1.0f);
                        submitButtonContainer.requestLayout();
                    }
                });


            }
        });
    }

    @Override
    public void onBookmarkActionClicked(User user) {
        presenter.bookmarkContent();
    }

    @Override
    public void onFacebookProfileLinkClick(User facebookProfile) {
        presenter.viewFacebookProfile(facebookProfile);
    }

    public void switchButtons(ButtonMode mode) {
        // Example: ButtonMode.Submit has ordinal 2, so the third child of buttonsAnimator is
        // displayed.
        buttonsAnimator.setDisplayedChild(mode.ordinal());
    }


    public void showSecondaryButtons() {

        // On each scroll of scrollView, getGlobalVisibleRect reports whether any part of the top
        // action row is on screen. When none of it is, the bottom row and the divider line are
        // shown; otherwise both are hidden. If actionContainer is null, both are hidden as well.
        scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {


                        if (actionContainer != null) {

                            Rect bounds = new Rect();
                            if (!actionContainer.getGlobalVisibleRect(bounds)) {
                                buttomActionContainer.setVisibility(VISIBLE);
                                thinLineView.setVisibility(VISIBLE);
                            } else {
                                buttomActionContainer.setVisibility(GONE);
                                thinLineView.setVisibility(GONE);
                            }
                        } else {
                            buttomActionContainer.setVisibility(GONE);
                            thinLineView.setVisibility(GONE);
                        }


                    }
                };
        scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
    }

    public void setSubmitButtonVisible(boolean visible) {
        // When showResults is visible, two buttons share the row, so the weight sum is 2 and the
        // padding is removed. Otherwise the single button gets a weight sum of 1 and 68 dp of side
        // padding, converted to pixels and rounded.
        submitButton.setVisibility(visible ? VISIBLE : GONE);

        if (showResults.getVisibility() == VISIBLE) {
            submitButtonContainer.setWeightSum(2.0f);
            submitButtonContainer.setPadding(0,0,0,0);
        } else {
            submitButtonContainer.setWeightSum(1.0f);
            int paddingHorizontal = Math.round(Views.pxFromDp(getContext(), 68));
            submitButtonContainer.setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
        }

    }

    public void setSubmitButtonEnabled(boolean enabled) {
        // The background is set on submitButton's parent, which is cast to FrameLayout. The layout
        // must keep the button directly inside a FrameLayout, or this throws ClassCastException.
        submitButton.setEnabled(enabled);

        if (enabled)
            ((FrameLayout) submitButton.getParent()).setBackgroundResource(R.drawable.primary_button_bg);
        else
            ((FrameLayout) submitButton.getParent()).setBackgroundResource(R.drawable.user_chat_response_bg_disabled);

    }

    public void populateItem(Item item, CarePlan carePlan) {
        // With null preferences, the PERSON case compares against the current time, so a person
        // counts as new only if its check-in timestamp is in the future.
        populateItem(item, carePlan, null);
    }

    /**
     * Sets the title from HTML and builds type-specific content for PERSON and USER_POST items. It
     * then loads the cover image and the avatar of the prescriber, or of the default doctor. Other
     * content types get only the title, cover and avatar here.
     */
    public void populateItem(Item item, CarePlan carePlan, SharedPreferences sharedPreferences) {

        promptTextView.setText(Html.fromHtml(item.getTitle()));
        switch (Item.ContentType.from(item.getItemType())) {
            case PERSON: {

                NearbyPerson person = gson.fromJson(item.getData(), NearbyPerson.class);
                long lastClickedTs;
                // A missing preference yields -1, so with preferences but no recorded click, any
                // check-in timestamp of 0 or more marks the person as new. Example: stored 1000
                // and check-in 1500 marks the person new; check-in 900 does not.
                if (sharedPreferences != null)
                    lastClickedTs = sharedPreferences.getLong("KEY_NEARBY_LAST_CLICKED", -1);
                else
                    lastClickedTs = System.currentTimeMillis();

                if(lastClickedTs < person.getWorkCheckedInTs()) {

                    person.setIsNew(true);
                }


                processNearbyPerson(person, item);
                // The cover photo is cleared after the person view is built and before setImage
                // below reads the item's cover URLs.
                item.setCoverPhoto(null);
            }
            break;
            case USER_POST: {
                processUserPost(item);
            }
            default:
                break;
        }

        setImage(item.getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Small),
                item.getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Large));

        // Glide gets the application context, so the request follows the application lifecycle
        // rather than an activity's. The default doctor's avatar is used when the prescriber, or
        // its avatar, is null or empty.
        if (presenter.getPrescriber() != null && presenter.getPrescriber().getAvatar() != null
                && !presenter.getPrescriber().getAvatar().isEmpty())
            Glide.with(getContext().getApplicationContext())
                    .load(presenter.getPrescriber().getAvatar())
                    .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(avatarImageView);
        else
            Glide.with(getContext().getApplicationContext())
                    .load(Doctor.getDefault().getAvatar())
                    .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(avatarImageView);

    }

    public void populateItem(Item item) {

        promptTextView.setText(Html.fromHtml(item.getTitle()));

        if (presenter.getPrescriber() != null && presenter.getPrescriber().getAvatar() != null
                && !presenter.getPrescriber().getAvatar().isEmpty())
            Glide.with(getContext().getApplicationContext())
                    .load(presenter.getPrescriber().getAvatar())
                    .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(avatarImageView);
        else
            Glide.with(getContext().getApplicationContext())
                    .load(Doctor.getDefault().getAvatar())
                    .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(avatarImageView);
    }

    public void showContentActions(boolean shareable, boolean printable, boolean bookmarked) {
        // Bookmark and comment are always shown. Share and print follow their flags, and both
        // rows' bookmark icons are updated to match bookmarked.
        buttonHeart.setVisibility(VISIBLE);
        buttonComment.setVisibility(VISIBLE);
        buttonShare.setVisibility(shareable ? VISIBLE : GONE);
        buttonPrint.setVisibility(!printable ? GONE : VISIBLE);
        setContentIsBookmarked(bookmarked);
    }

    public void setContentIsBookmarked(boolean bookmarked) {

        if (bookmarked) {
            buttonHeart.setDrawableIcon(getResources().getDrawable(R.drawable.ic_feeds_bookmark_active));
            buttonBottomBookmark.setDrawableIcon(getResources().getDrawable(R.drawable.ic_feeds_bookmark_active));
        }
        else {
            buttonHeart.setDrawableIcon(getResources().getDrawable(R.drawable.ic_feeds_bookmark_inactive));
            buttonBottomBookmark.setDrawableIcon(getResources().getDrawable(R.drawable.ic_feeds_bookmark_inactive));
        }
    }

    public void growContents(int height) {
    }

    public int getContentHeight() {
        // Returns the measured height, which is 0 until the view has been measured.
        return getMeasuredHeight();
    }

    public void animateButtons() {
        // The bar is made visible before the 400 ms fade-in-down animation plays on it.
        buttonsContainer.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.FadeInDown)
                .duration(400)
                .playOn(buttonsContainer);
    }

    private void setView(View view) {
        // Replaces any previous body, so each process method that calls this discards what was
        // shown before. The scroll view is then made focusable in touch mode and set to take focus
        // before its descendants.
        itemContainer.removeAllViews();
        itemContainer.addView(view);

        scrollView.setFocusableInTouchMode(true);
        scrollView.setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
    }

    public void setCommentCount(final int commentCountInt) {

        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (commentCountInt > 0) {

                    if (commentCount != null)
                        commentCount.setBadgeCount(commentCountInt);
                    else {
                        commentCount = BadgeFactory.create(getContext())
                                .setTextColor(Color.WHITE)
                                .setWidthAndHeight(16, 16)
                                .setBadgeBackground(getResources()
                                        .getColor(R.color.new_indicator_bg))
                                .setTextSize(12)
                                .setBadgeGravity(Gravity.TOP | Gravity.RIGHT)
                                .setBadgeCount(commentCountInt)
                                .setShape(1)
                                .bind(buttonComment);

                        commentCount = BadgeFactory.create(getContext())
                                .setTextColor(Color.WHITE)
                                .setWidthAndHeight(16, 16)
                                .setBadgeBackground(getResources()
                                        .getColor(R.color.new_indicator_bg))
                                .setTextSize(12)
                                .setBadgeGravity(Gravity.TOP | Gravity.RIGHT)
                                .setBadgeCount(commentCountInt)
                                .setShape(1)
                                .bind(buttonBottomComment);

                        YoYo.with(Techniques.ZoomIn)
                                .duration(100)
                                .playOn(commentCount);
                    }
                }
            }
        }, 3000);
    }

    public void processPrescriber(User prescriber, final AppSession session) {

        if (prescriber != null){

            if (session != null && prescriber.getId().equals(session.getUser().getId())){

                Doctor.getDefault().getAvatar();
                Doctor.getDefault().getDisplayName();
            }
            else{

                prescriber.getAvatar();
                prescriber.getDisplayName();
            }
        } else if (session != null && session.getActiveBrand() != null && session.getActiveBrand().getDoctor() != null){

            session.getActiveBrand().getDoctor().getAvatar();
            session.getActiveBrand().getDoctor().getDisplayName();
        } else{

            Doctor.getDefault().getAvatar();
            Doctor.getDefault().getDisplayName();
        }
    }

    /**
     * Tips use the Done bar. Passing this as the link listener sends link taps inside the tip to
     * onLinkClick and on to the presenter.
     */
    public void processTip(Tip tip) {
        switchButtons(ButtonMode.Done);
        extraButtonsContainer.setVisibility(GONE);

        ItemTipView view = (ItemTipView) inflater.inflate(R.layout.view_item_tip, itemContainer, false);
        view.bindTo(tip, this, presenter.getActivity());
        setView(view);
    }

    /**
     * Facts use the Empty bar, so no done or submit button appears.
     */
    public void processFact(Fact fact) {
        switchButtons(ButtonMode.Empty);
        extraButtonsContainer.setVisibility(GONE);

        ItemFactView factView = (ItemFactView) inflater.inflate(R.layout.view_item_fact, itemContainer, false);
        factView.bindTo(presenter.getSchedActivity(), fact);
        setView(factView);
    }

    /**
     * Shows a single attachment with the Done bar. The play button appears only for a non-blank
     * URL. VIDEO attachments go to presenter.openVideo; any other type goes to
     * presenter.openBrowser. The body container is emptied, so only the description shows below
     * the cover.
     */
    public void processAttachment(final Item selectedItem, final Attachment attachmentIn) {

        switchButtons(ButtonMode.Done);
        extraButtonsContainer.setVisibility(GONE);

        final Attachment attachment = attachmentIn;

        if (!Strings.isBlank(attachmentIn.getUrl())) {

            // Set play button listener
            playButton.setVisibility(VISIBLE);
            if (Attachment.AttachmentType.from(attachment.getAttachmentType())
                    == Attachment.AttachmentType.VIDEO) {

                playButton.setDrawableIcon(
                        ContextCompat.getDrawable(getContext(), R.drawable.ic_play_arrow));

                playButton.setOnClickListener(new OnClickListener() {
                    @Override public void onClick(View v) {
                        presenter.openVideo(attachment.getUrl(), selectedItem.getTitle(),
                                attachment.getText());
                    }
                });
            } else {

                playButton.setDrawableIcon(
                        ContextCompat.getDrawable(getContext(), R.drawable.ic_web_link));

                playButton.setOnClickListener(new OnClickListener() {
                    @Override public void onClick(View v) {
                        presenter.openBrowser(attachment.getUrl(), selectedItem.getTitle());
                    }
                });
            }
        }


        itemContainer.removeAllViews();

        String highResCoverPhotoUrl = "";
        String coverPhotoUrl = "";
        if (selectedItem != null) {
            highResCoverPhotoUrl = selectedItem.getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Large);
            coverPhotoUrl = selectedItem.getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Small);
        }

        // Fall back to the attachment preview image when there is no specific cover photo
        if (Strings.isBlank(highResCoverPhotoUrl) || highResCoverPhotoUrl.toLowerCase()
                .contains("/default/")) {
            // The URL is lowercased before the check, so ".../Default/cover.png" also counts as a
            // placeholder. The preview image replaces both sizes only when it is non-blank;
            // otherwise the original URLs go to setImage.
            if (!Strings.isBlank(attachmentIn.getPreviewImage())) {
                highResCoverPhotoUrl = attachmentIn.getPreviewImage();
                coverPhotoUrl = attachmentIn.getPreviewImage();
            }
        }

        setImage(coverPhotoUrl, highResCoverPhotoUrl);

        textDescription.setVisibility(View.VISIBLE);
        // The description comes from the attachment text, then from its preview summary, and is
        // cleared when both are blank. It is rendered as HTML.
        if (!Strings.isBlank(attachmentIn.getText())) {
            textDescription.setText(Html.fromHtml(attachmentIn.getText()));
        } else if (!Strings.isBlank(attachmentIn.getPreviewSummary())) {
            textDescription.setText(Html.fromHtml(attachmentIn.getPreviewSummary()));
        } else {
            textDescription.setText(null);
        }

        setAirDate(attachmentIn.getAirDate());

    }

    /**
     * Series version. The play button is always shown here. The cover falls back to the first
     * entry's covers only when the item's large URL is blank. PLAYLIST series open the playlist;
     * the type is matched case-insensitively against the enum's toString. Any other type opens a
     * slide show at index 0 with no origin rectangle.
     */
    public void processAttachment(final Item selectedItem, final AttachmentSeries attachmentSeriesIn) {
        switchButtons(ButtonMode.Done);
        extraButtonsContainer.setVisibility(GONE);
        playButton.setVisibility(VISIBLE);
        itemContainer.removeAllViews();

        String highResCoverPhotoUrl = null;
        String coverPhotoUrl = null;
        if (selectedItem != null) {
            highResCoverPhotoUrl = selectedItem.getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Large);
            coverPhotoUrl = selectedItem.getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Small);
        }

        if (Strings.isBlank(highResCoverPhotoUrl)) {
            if (!Lists.isEmpty(attachmentSeriesIn.getList())) {
                highResCoverPhotoUrl = attachmentSeriesIn.getList().get(0)
                        .getCoverPhotoUrl(CarePlanPhoto.PhotoSize.Large);
                coverPhotoUrl = attachmentSeriesIn.getList().get(0)
                        .getCoverPhotoUrl(CarePlanPhoto.PhotoSize.Small);
            }
        }

        setImage(coverPhotoUrl, highResCoverPhotoUrl);

        // Set play button listener
        if (attachmentSeriesIn.getAttachmentType()
                .equalsIgnoreCase(Attachment.AttachmentType.PLAYLIST.toString())) {

            playButton.setDrawableIcon(
                    ContextCompat.getDrawable(getContext(), R.drawable.ic_playlist));
        } else {

            playButton.setDrawableIcon(
                    ContextCompat.getDrawable(getContext(), R.drawable.ic_slideshow));
        }

        playButton.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                if (attachmentSeriesIn.getAttachmentType()
                        .equalsIgnoreCase(Attachment.AttachmentType.PLAYLIST.toString())) {
                    // Open playlist
                    presenter.openPlaylist(attachmentSeriesIn, selectedItem);
                } else {
                    // Open slide show on first image
                    presenter.openSlideShow(attachmentSeriesIn, 0, null);
                }
            }
        });

        textDescription.setVisibility(View.VISIBLE);
        if (!Strings.isBlank(attachmentSeriesIn.getText())) {
            textDescription.setText(Html.fromHtml(attachmentSeriesIn.getText()));
        } else if (!Strings.isBlank(selectedItem.getDescription())) {
            textDescription.setText(Html.fromHtml(selectedItem.getDescription()));
        } else {
            textDescription.setText(null);
        }

        setAirDate(attachmentSeriesIn.getAirDate());

        // If the series has at least one episode, by count or by list, the description is cut to
        // two ellipsized lines that expand and collapse on tap. An episodes list then becomes the
        // body. Otherwise the body stays empty, because itemContainer was cleared above.
        if (attachmentSeriesIn.getCount() > 0 || !Lists.isEmpty(attachmentSeriesIn.getList())) {
            // Display episodes/photos only if the series has any
            textDescription.setLines(2);
            textDescription.setEllipsize(TextUtils.TruncateAt.END);
            textDescription.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnimationHelper.cycleTextViewExpansion(textDescription, 2);
                }
            });



            EpisodesListView listView = (EpisodesListView) inflater.inflate(R.layout.view_episodes_list, itemContainer, false);
            listView.bindData(attachmentSeriesIn, selectedItem.getId(), new EpisodesListView.OnItemClickListener() {
                @Override
                public void onItemClick(SeriesEpisode episode, ImageView coverPhotoView) {
                    if (attachmentSeriesIn.getAttachmentType()
                            .equalsIgnoreCase(Attachment.AttachmentType.PLAYLIST.toString())) {
                        // Open playlist
                        CarePlanContentView.this.presenter.openPlaylist(attachmentSeriesIn, selectedItem, episode);
                    } else {
                        // Open slide show at the selected episode
                        int[] originalPos = new int[2];
                        // The tapped cover's screen position and size go to the slide show as {x,
                        // y, width, height}. Episode order is 1-based, so order 3 opens index 2.
                        coverPhotoView.getLocationOnScreen(originalPos);
                        int[] properties = new int[]{originalPos[0], originalPos[1], coverPhotoView
                                .getWidth(), coverPhotoView.getHeight()};

                        presenter.openSlideShow(attachmentSeriesIn, episode.getOrder() - 1,
                                properties);
                    }
                }
            }, new EpisodesListView.OnEpisodesListBindListener() {
                @Override
                public void onEpisodesListBind(EpisodesListView listView, String itemId) {
                    // Filling the list is handed back to the presenter, along with the list and
                    // the item id.
                    presenter.populateEpisodesListView(listView, itemId);
                }
            });

            setView(listView);
        }
    }

    /**
     * Only the large URL decides whether a cover is shown; the small one may be blank. Each call
     * builds a new ImageGlideBlurLoader with R.drawable.default_cover_photo, replacing the one
     * onClickRefresh reuses. It also pulls the action row up by 28 dp so the row overlaps the
     * cover's bottom edge.
     */
    private void setImage(String coverPhotoUrlSmall, final String coverPhotoUrl) {

        // Display cover image view if url is provided
        if (!Strings.isBlank(coverPhotoUrl)) {

            coverImage.setVisibility(View.VISIBLE);
            imageProgress.setVisibility(View.VISIBLE);
            imageBlurLoader = new ImageGlideBlurLoader(coverPhotoUrlSmall, coverPhotoUrl,
                    Glide.with(getContext().getApplicationContext()), coverImage, getContext(), R.drawable.default_cover_photo);
            imageBlurLoader.setLoaderCallback(loaderCallback);
            imageBlurLoader.loadImage();
            ((LinearLayout.LayoutParams) actionContainer.getLayoutParams()).topMargin = -Math.round(Views.pxFromDp(getContext(), 28)) ;
        } else {
            // Otherwise, hide cover image view
            hideCoverImage();
        }
    }

    /**
     * Undoes setImage's layout change by setting the top margin back to 0, and hides the play
     * button together with the cover.
     */
    private void hideCoverImage() {

        ((LinearLayout.LayoutParams) actionContainer.getLayoutParams()).topMargin = 0;
        coverImage.setVisibility(View.GONE);
        playButton.setVisibility(GONE);
    }

    @OnClick(R.id.layout_refresh)
    void onClickRefresh(View v) {
        if (Views.isNormalClick(v)) {
            if (Networks.hasActiveConnection(getContext())) {
                layoutRefresh.setVisibility(GONE);
                imageProgress.setVisibility(View.VISIBLE);
                imageBlurLoader.loadImage();
            } else {
                showDialog(R.string.no_internet_connection_dialog_title_1,
                        R.string.no_internet_connection_dialog_message_1);
            }
        }
    }

    @OnClick(R.id.action_comment)
    void onCommentClick(View v) {
        if (Views.isNormalClick(v)) {
            presenter.showCommentScreen();
        }
    }

    @OnClick(R.id.action_comment_2)
    void onCommentClickx(View v) {
        if (Views.isNormalClick(v)) {
            presenter.showCommentScreen();
        }
    }

    private ImageGlideBlurLoader imageBlurLoader;

    /**
     * onSuccess hides the spinner and the refresh prompt, and only then makes the cover clickable.
     * onError hides the spinner and shows the refresh prompt, which onClickRefresh handles.
     */
    private ImageGlideBlurLoader.LoaderCallback loaderCallback = new ImageGlideBlurLoader.LoaderCallback() {
        @Override
        public void onSuccess() {

            imageProgress.setVisibility(View.GONE);
            layoutRefresh.setVisibility(GONE);
            coverImage.setOnClickListener(coverImageClickListener);
        }

        @Override
        public void onError() {
            imageProgress.setVisibility(View.GONE);
            layoutRefresh.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Only the loader's onSuccess attaches this listener, so a cover that failed to load does not
     * react to taps.
     */
    private View.OnClickListener coverImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Views.isNormalClick(v))
                presenter.coverImageClicked();
        }
    };


    /**
     * Parses an ISO UTC timestamp and shows it as MM/dd/yyyy inside either the future or the past
     * air-date string. Blank or unparsable input leaves airDateView unchanged, keeping its earlier
     * text and visibility.
     */
    private void setAirDate(String airDate) {
        if (!Strings.isBlank(airDate)) {
            Date date = Dates.parseISODOTUtcDate(airDate);
            if (date != null) {
                String simpleFormat = "MM/dd/yyyy";
                String finalDate;
                if (Dates.isFuture(date, true)) {
                    finalDate = String.format(getString(R.string.airs_future),
                            Dates.formatDate(date, simpleFormat));
                } else {
                    finalDate = String.format(getString(R.string.airs_past),
                            Dates.formatDate(date, simpleFormat));
                }

                airDateView.setText(Html.fromHtml(finalDate));
                airDateView.setVisibility(View.VISIBLE);
            }
        }
    }

    //
    // Tracker
    //
    public void processTracker(PostCustom recipe, PostType postType) {

        // Trackers use the Submit bar with the extra buttons shown, and the submit button starts
        // disabled.
        switchButtons(ButtonMode.Submit);
        extraButtonsContainer.setVisibility(VISIBLE);
        setSubmitButtonEnabled(false);
        ItemTrackerView fragment = (ItemTrackerView) inflater
                .inflate(R.layout.view_item_tracker, itemContainer, false);
        fragment.bindTo(presenter.getSchedActivity(), recipe, postType);
        setView(fragment);
    }

    //
    // Quiz
    //
    public void processQuestionnaire(Questionnaire questionnaire, List<String> priorSelectedChoices) {
        // The submit button starts hidden. Only POLL sets triviaItemView, so prior choices are
        // restored only for polls. An unsupported mode is logged and leaves the previous body in
        // place, because setView is not called.
        switchButtons(ButtonMode.Submit);

        setSubmitButtonVisible(false);
        extraButtonsContainer.setVisibility(GONE);

        TriviaItemView triviaItemView = null;
        switch (Questionnaire.QuestionType.from(questionnaire.getMode())) {
            case TRUE_OR_FALSE:
                ItemQuestionTrueFalseView trueFalseView = (ItemQuestionTrueFalseView) inflater
                        .inflate(R.layout.view_item_question_truefalse, itemContainer, false);
                trueFalseView.bindTo(presenter.getSchedActivity(), questionnaire);
                setView(trueFalseView);
                break;

            case MULTIPLE:
                ItemQuestionMultipleView multipleView = (ItemQuestionMultipleView) inflater
                        .inflate(R.layout.view_item_question_multiple, itemContainer, false);
                multipleView.bindTo(presenter.getSchedActivity(), questionnaire);
                setView(multipleView);
                break;

            case POLL:
                ItemQuestionPollView pollView = (ItemQuestionPollView) inflater
                        .inflate(R.layout.view_item_question_poll, itemContainer, false);
                pollView.bindTo(presenter.getSchedActivity(), questionnaire, true);
                pollView.setOnPollAnswerSubmittedListener(this);
                showResults.setVisibility(View.VISIBLE);
                triviaItemView = pollView;
                setView(pollView);
                break;

            default:
                Timber.d("questionnaire unsupported: " + questionnaire.getMode());
                break;
        }

        // Restore prior recorded choices
        if (!Lists.isEmpty(priorSelectedChoices) && triviaItemView != null) {
            triviaItemView.markChoicesAsAnswered(priorSelectedChoices);
            triviaItemView.showAnswerDetails();
            onPollAnswerSubmitted();
        }
    }

    //
    // Recipe
    //
    public void processRecipe(RecipeData recipe) {

        switchButtons(ButtonMode.Empty);
        extraButtonsContainer.setVisibility(GONE);

        recipeData = recipe;
        // A null recipe leaves the previous body untouched. The focus request is posted so it runs
        // after the new body has been added to itemContainer.
        if (recipe != null) {
            RecipeDataView recipeView = (RecipeDataView) inflater
                    .inflate(R.layout.view_recipe_data, itemContainer, false);
            recipeView.bindTo(recipe);
            setView(recipeView);
            itemContainer.post(new Runnable() {
                @Override
                public void run() {

                    coverImage.requestFocus();
                }
            });
        }
    }

    //
    // Report
    //
    public void processReport(Report report) {
        switchButtons(ButtonMode.Empty);
        extraButtonsContainer.setVisibility(GONE);

        // Same pattern as processRecipe: a null report keeps the previous body, and focus moves to
        // the cover after the new body is added.
        if (report != null) {
            ReportDetailsView measureView = (ReportDetailsView) inflater
                    .inflate(R.layout.view_report_details, itemContainer, false);
            measureView.bindReport(report);
            setView(measureView);
            itemContainer.post(new Runnable() {
                @Override
                public void run() {

                    coverImage.requestFocus();
                }
            });
        }
    }

    //
    // Unsupported
    //
    public void processUnsupportedContent() {
        // Unsupported items get the Done bar, relabeled with the OK string, and a placeholder
        // body.
        switchButtons(ButtonMode.Done);
        extraButtonsContainer.setVisibility(GONE);
        doneButton.setText(getString(R.string.ok_button));

        ItemUnderconstructionView view = (ItemUnderconstructionView) inflater
                .inflate(R.layout.view_item_undersconstruction, itemContainer, false);
        setView(view);
    }

    public void processContentUnsupportedOnInstalledVersion(String version) {

        switchButtons(ButtonMode.Done);
        extraButtonsContainer.setVisibility(GONE);
        doneButton.setText(getString(R.string.ok_button));

        View view =  inflater.inflate(R.layout.item_view_content_unsupported, itemContainer, false);
        setView(view);
    }

    /**
     * Displays preview text
     */
    public void processPreview(String previewText) {
        // Preview text goes into a new grey 16 sp TextView, padded by inner_padding on every side.
        // Blank text clears it, and the button bar mode is left unchanged.
        TextView textView = new TextView(getContext());
        textView.setTextColor(getResources().getColor(R.color.sc_grey));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        if (!Strings.isBlank(previewText)) {
            textView.setText(Html.fromHtml(previewText));
        } else {
            textView.setText(null);
        }

        int padding = getResources().getDimensionPixelSize(R.dimen.inner_padding);
        textView.setPadding(padding, padding, padding, padding);
        setView(textView);
    }

    public void hideButtons() {
        buttonsContainer.setVisibility(GONE);
    }

    public void scrollDown() {
        scrollView.scrollTo(0, scrollView.getMaxScrollAmount());
    }

    @Override
    public void onLinkClick(String url) {
        presenter.onLinkClick(url);
    }

    public void setProgres(int progress){

        progressPrint.setProgress(progress);
    }

    public void setNavigationIndicatorArrows(boolean backwardNavigation, boolean forwardNavigation) {
        // INVISIBLE, unlike GONE, keeps each arrow's space in the layout when it is hidden.
        arrowLeft.setVisibility(backwardNavigation ? VISIBLE : INVISIBLE);
        arrowRight.setVisibility(forwardNavigation ? VISIBLE : INVISIBLE);

    }

    public void processNearbyPerson(NearbyPerson nearbyPerson, Item item) {

        // Person items replace the cover, title and top action row with the person view. This
        // class receives that view's bookmark and profile-link callbacks and passes them to
        // presenter.bookmarkContent and presenter.viewFacebookProfile.
        ItemPersonView fragment = (ItemPersonView) inflater.inflate(R.layout.view_item_person, itemContainer, false);
        fragment.bindTo(nearbyPerson, item, Glide.with(getContext().getApplicationContext()), false,
                presenter.isItemBookmarked(item));
        coverImage.setVisibility(View.GONE);
        titleContainer.setVisibility(GONE);
        actionContainer.setVisibility(View.GONE);
        fragment.setBookmarkListener(this);
        fragment.setFacebookProfileLinkClickListener(this);
        setView(fragment);

    }

    private void processUserPost(Item item) {

        // User posts hide bookmark and share on both rows, as well as the title container.
        buttonHeart.setVisibility(GONE);
        buttonShare.setVisibility(GONE);
        buttonBottomBookmark.setVisibility(GONE);
        buttonBottomShare.setVisibility(GONE);
        titleContainer.setVisibility(GONE);

        Text text = gson.fromJson(item.getData(), Text.class);

        if (text != null && !Strings.isBlank(text.getText())) {
            textDescription.setVisibility(View.VISIBLE);
            // Newlines become <br /> because HTML rendering treats them as spaces. For example,
            // "Hi", a newline and "there" display on two lines.
            textDescription.setText(Html.fromHtml(text.getText().replace("\n", "<br />")));
        } else {
            textDescription.setVisibility(GONE);
        }
    }

    public void setupFacebookShareButton(final Item item, boolean shareable) {

        // The share button appears only when both the caller's flag and the item's isShareable are
        // true; otherwise it is hidden.
        if (shareable && item.isShareable()) {

            facebookShareButton.setVisibility(View.VISIBLE);
            facebookShareButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    presenter.shareItemWithFacebook(item);
                }
            });
        } else
            facebookShareButton.setVisibility(View.GONE);
    }
}
