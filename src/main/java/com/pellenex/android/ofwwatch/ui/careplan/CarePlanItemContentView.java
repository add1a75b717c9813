/*
 * Android layout that shows one care plan item: a cover image with a loading spinner and a retry
 * area, a title prompt, a description, an air date, a swappable content area and a bottom button
 * bar. Mortar fills the injected presenter in the constructor, Butter Knife binds the views in
 * onFinishInflate, and only then does the presenter receive the view through takeView.
 * populateItem sets the title and cover. Each process method then chooses a button mode, and most
 * of them build a content view that setView puts into itemContainer in place of whatever was
 * there. Cover images load through an ImageGlideBlurLoader, which is kept so that a tap on the
 * refresh area can retry the same load. Link taps from a tip are passed on to the presenter, and a
 * submitted poll answer brings up the results and submit buttons.
 */
package com.pellenex.android.ofwwatch.ui.careplan;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.gc.materialdesign.views.ButtonFlat;
import com.gc.materialdesign.views.ButtonRectangle;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.core.util.AnimationHelper;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.model.Doctor;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.careplan.Attachment;
import com.pellenex.android.ofwwatch.data.model.careplan.AttachmentSeries;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanPhoto;
import com.pellenex.android.ofwwatch.data.model.careplan.Fact;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.Questionnaire;
import com.pellenex.android.ofwwatch.data.model.careplan.SeriesEpisode;
import com.pellenex.android.ofwwatch.data.model.careplan.Tip;
import com.pellenex.android.ofwwatch.data.model.post.PostCustom;
import com.pellenex.android.ofwwatch.data.model.post.PostType;
import com.pellenex.android.ofwwatch.data.model.recipes.RecipeData;
import com.pellenex.android.ofwwatch.data.model.recipes.RecipeDataView;
import com.pellenex.android.ofwwatch.ui.misc.ImageGlideBlurLoader;
import com.pellenex.android.ofwwatch.ui.misc.NestedScrollView;
import com.pellenex.android.ofwwatch.ui.playlist.EpisodesListView;
import com.pellenex.android.ofwwatch.ui.reminders.ItemFactView;
import com.pellenex.android.ofwwatch.ui.reminders.ItemQuestionPollView;
import com.pellenex.android.ofwwatch.ui.reminders.ItemTipView;
import com.pellenex.android.ofwwatch.ui.reminders.ItemTrackerView;
import com.pellenex.android.ofwwatch.ui.reminders.ItemUnderconstructionView;
import com.pellenex.android.ofwwatch.ui.reminders.TriviaItemView;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import mortar.Mortar;

/**
 * Acts as the link listener handed to ItemTipView in processTip. It also implements the
 * poll-answer callback, whose handler shows the results and submit buttons.
 */
public class CarePlanItemContentView extends CoreLayout
        implements
        ItemTipView.OnClickLinkListener, ItemQuestionPollView.OnPollAnswerSubmittedListener {

    /**
     * switchButtons uses the ordinal as the child index of buttonsAnimator: Empty is 0, Done is 1
     * and Submit is 2. The constant order must match the child order in the layout, and reordering
     * the constants changes which bar is shown.
     */
    public enum ButtonMode {
        Empty, Done, Submit
    }

    @InjectView(R.id.cover_image) ImageView coverImage;
    @InjectView(R.id.play_button) ImageView playButton;
    @InjectView(R.id.avatar_imageview) RoundedImageView avatarImageView;
    @InjectView(R.id.text_description) TextView textDescription;
    @InjectView(R.id.prompt_textview) TextView promptTextView;
    @InjectView(R.id.air_date_textview) TextView airDateView;
    @InjectView(R.id.scrollview) NestedScrollView scrollView;
    @InjectView(R.id.message_container) LinearLayout messageContainer;
    @InjectView(R.id.buttons_container) LinearLayout buttonsContainer;
    @InjectView(R.id.extra_buttons_container) LinearLayout extraButtonsContainer;
    @InjectView(R.id.buttons_viewanimator) ViewAnimator buttonsAnimator;
    @InjectView(R.id.done_button_container) FrameLayout doneButtonContainer;
    @InjectView(R.id.done_button) ButtonFlat doneButton;
    @InjectView(R.id.submit_button) ButtonFlat submitButton;
    /**
     * Filled by Mortar.inject in the constructor, so it is already set when onFinishInflate calls
     * takeView.
     */
    @Inject CarePlanItemContentScreen.Presenter presenter;
    @InjectView(R.id.item_container) FrameLayout itemContainer;
    @InjectView(R.id.video_container) FrameLayout videoContainer;
    @InjectView(R.id.image_progress) MaterialProgressBar imageProgress;
    @InjectView(R.id.progress_print) MaterialProgressBar progressPrint;
    @InjectView(R.id.layout_refresh) RelativeLayout layoutRefresh;
    /**
     * Created anew by every setImage call, and onClickRefresh reloads it. It stays null until
     * setImage runs. In this class only the loader's onError shows layoutRefresh, which is why a
     * refresh tap normally finds a loader here.
     */
    private ImageGlideBlurLoader imageBlurLoader;

    /**
     * Used only in populateItem, to parse the JSON data of a TRIVIA item into a Questionnaire.
     */
    private Gson gson = new Gson();
    private RecipeData recipeData;
    @InjectView(R.id.button_did) ButtonRectangle buttonDid;
    @InjectView(R.id.show_results_button) TextView showResults;
    @InjectView(R.id.submit_button_container) LinearLayout submitButtonContainer;
    /**
     * Built once from the constructor's context and used to inflate every content view in the
     * process methods.
     */
    final LayoutInflater inflater;

    /**
     * Both outcomes hide the spinner. On success the retry area is hidden. On error it is shown,
     * so the user can tap it and reach onClickRefresh.
     */
    private ImageGlideBlurLoader.LoaderCallback loaderCallback = new ImageGlideBlurLoader.LoaderCallback() {
        @Override
        public void onSuccess() {
            imageProgress.setVisibility(View.GONE);
            layoutRefresh.setVisibility(View.GONE);
        }

        @Override
        public void onError() {
            imageProgress.setVisibility(View.GONE);
            layoutRefresh.setVisibility(View.VISIBLE);
        }
    };

    public CarePlanItemContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection has to happen before inflation finishes, because onFinishInflate calls the
        // presenter.
        Mortar.inject(context, this);

        inflater = LayoutInflater.from(context);
    }

    /**
     * Field binding comes before takeView, so every view field is non-null once the presenter
     * holds this view. The done container and buttonDid start hidden whatever the layout says.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
        presenter.takeView(this);
        doneButtonContainer.setVisibility(View.GONE);
        buttonDid.setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        avatarImageView.setImageBitmap(null);
        coverImage.setImageBitmap(null);

        presenter.dropView(this);
        super.onDetachedFromWindow();
        Views.unbindDrawables(CarePlanItemContentView.this);
    }

    @Override
    public boolean onBackPressed() {
        presenter.exitScreen(false);
        return super.onBackPressed();
    }

    @Override
    public void onViewFocussed() {
    }

    @Override
    public void clearFocus() {
        super.clearFocus();
        presenter.processContentSkimming();
    }

    @Override
    public void onPollAnswerSubmitted() {
        post(new Runnable() {
            @Override
            public void run() {
                showResults.setVisibility(VISIBLE);
                buttonsContainer.setVisibility(VISIBLE);
                switchButtons(ButtonMode.Submit);

                // The nested post runs on a later turn of the queue, so the weight sum of 1 and
                // the new layout request come after the visibility changes above. This setting
                // replaces the sum of 2 that setSubmitButtonVisible uses while results are
                // showing.
                post(new Runnable() {
                    @Override
                    public void run() {
                        submitButtonContainer.setWeightSum(1);
                        submitButtonContainer.requestLayout();
                    }
                });
            }
        });

    }

    /**
     * The mode's ordinal picks the animator child. For example, Done has ordinal 1, so the second
     * child is displayed.
     */
    public void switchButtons(ButtonMode buttonMode) {
        buttonsAnimator.setDisplayedChild(buttonMode.ordinal());
    }

    /**
     * The submit button's own visibility follows visible. The container's layout follows whether
     * showResults is visible, not visible.
     */
    public void setSubmitButtonVisible(boolean visible) {
        submitButton.setVisibility(visible ? VISIBLE : GONE);
        // With the results button showing, a weight sum of 2 and no padding lets the two buttons
        // share the row.
        if (showResults.getVisibility() == View.VISIBLE) {
            submitButtonContainer.setWeightSum(2);
            submitButtonContainer.setPadding(0, 0, 0, 0);
        } else {
            submitButtonContainer.setWeightSum(1);
            // With only the submit button, the weight sum is 1 and both sides get 68 dp of
            // padding, converted to pixels by Views.pxFromDp and rounded to whole pixels.
            final int paddingLeftRight = Math
                    .round(Views.pxFromDp(getContext(), 68));
            submitButtonContainer.setPadding(paddingLeftRight, 0, paddingLeftRight, 0);
        }
    }

    /**
     * Requires the submit button's parent to be a FrameLayout, otherwise the casts below throw.
     * The parent's background follows the enabled state, so the disabled look comes from the
     * parent, not from the button.
     */
    public void setSubmitButtonEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
        if (enabled) {
            ((FrameLayout) submitButton.getParent())
                    .setBackgroundResource(R.drawable.primary_button_bg);
        } else {
            ((FrameLayout) submitButton.getParent())
                    .setBackgroundResource(R.drawable.user_chat_response_bg_disabled);
        }
    }

    /**
     * Sets the title, then picks a fallback cover from the content type. If the item has cover
     * photos, the first photo's small and large URLs go through setImage and the fallback is not
     * used. Otherwise Glide draws the fallback drawable. For example, a TRIVIA item whose data has
     * a true-or-false mode and no cover photos shows the true_or_false drawable.
     */
    public void populateItem(Item item) {

        promptTextView.setText(item.getTitle());

        int defaultCover = R.drawable.default_cover_photo;

        // Every branch of this switch reassigns defaultCover, so the value set above is the result
        // only for types that reach a default branch.
        Item.ContentType contentType = Item.ContentType.from(item.getItemType());
        switch (contentType) {
            case STATEMENT:
                defaultCover = R.drawable.statement;
                break;
            case REVEAL:
                defaultCover = R.drawable.reveal;
                break;
            case TRIVIA:
                // Only TRIVIA items parse their data. Their cover depends on the questionnaire
                // mode: TRUE_OR_FALSE and MULTIPLE each get their own drawable, and any other mode
                // gets the general default.
                Questionnaire questionnaire = gson.fromJson(item.getData(), Questionnaire.class);
                Questionnaire.QuestionType questionType = Questionnaire.QuestionType
                        .from(questionnaire.getMode());
                switch (questionType) {
                    case TRUE_OR_FALSE:
                        defaultCover = R.drawable.true_or_false;
                        break;
                    case MULTIPLE:
                        defaultCover = R.drawable.multiple;
                        break;
                    default:
                        defaultCover = R.drawable.default_cover_photo;
                        break;
                }
                break;
            default:
                defaultCover = R.drawable.default_cover_photo;
                break;
        }

        // The cover image is made visible only on this path. The fallback path leaves its
        // visibility as it was.
        if (item.getCoverPhoto() != null && !item.getCoverPhoto().isEmpty()) {
            coverImage.setVisibility(VISIBLE);
            setImage(item.getCoverPhoto().get(0).getSmall(),
                    item.getCoverPhoto().get(0).getLarge());
        } else {
            Glide.with(getContext().getApplicationContext())
                    .load(defaultCover).into(coverImage);
        }
    }

    public void growContents(int availableSpace) {
    }

    /**
     * This is the measured height, which is 0 until the view has gone through a measure pass.
     */
    public int getContentHeight() {
        return getMeasuredHeight();
    }

    /**
     * The bar is made visible before the 400 ms fade-in starts so the animation can be seen.
     */
    public void animateButtons() {
        buttonsContainer.setVisibility(VISIBLE);
        YoYo.with(Techniques.FadeInDown).duration(400).playOn(buttonsContainer);
    }

    /**
     * Removes whatever content view is in the container first, so itemContainer holds exactly one
     * child after each call.
     */
    private void setView(View view) {
        itemContainer.removeAllViews();
        itemContainer.addView(view);
        // Making the scroll view focusable in touch mode and offering it focus before its
        // descendants lets it take focus ahead of the content view just added.
        scrollView.setFocusableInTouchMode(true);
        scrollView.setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
    }

    public void processPrescriber(User prescriber, AppSession appSession) {

        if (prescriber != null) {
            if (appSession != null && prescriber.getId().equals(appSession.getUser().getId())) {
                Doctor.getDefault().getAvatar();
                Doctor.getDefault().getDisplayName();
            } else {
                prescriber.getAvatar();
                prescriber.getDisplayName();
            }
        } else {
            if (appSession != null && appSession.getActiveBrand() != null
                    && appSession.getActiveBrand().getDoctor() != null) {
                appSession.getActiveBrand().getDoctor().getAvatar();
                appSession.getActiveBrand().getDoctor().getDisplayName();
            } else {
                Doctor.getDefault().getAvatar();
                Doctor.getDefault().getDisplayName();
            }
        }

    }

    /**
     * Shows the Done bar and hides the extra buttons. The tip view is inflated with itemContainer
     * as parent but not attached, and setView attaches it. Passing this as the link listener sends
     * the tip's link taps to onLinkClick and on to the presenter.
     */
    public void processTip(final Tip tip) {
        switchButtons(ButtonMode.Done);
        extraButtonsContainer.setVisibility(GONE);
        ItemTipView itemTipView = (ItemTipView) inflater
                .inflate(R.layout.view_item_tip, itemContainer, false);
        itemTipView.bindTo(tip, this, presenter.getActivity());
        setView(itemTipView);
    }

    /**
     * Uses Empty mode, so no button is shown. The fact is bound together with the presenter's
     * current item, not an item passed in here.
     */
    public void processFact(Fact fact) {
        switchButtons(ButtonMode.Empty);
        extraButtonsContainer.setVisibility(GONE);
        ItemFactView itemFactView = (ItemFactView) inflater
                .inflate(R.layout.view_item_fact, itemContainer, false);
        itemFactView.bindTo(presenter.getItem(), fact);
        setView(itemFactView);
    }

    /**
     * Handles a single attachment. The play button is set up only when the URL is not blank. A
     * VIDEO type gets the play icon and opens the video through the presenter, and any other type
     * gets the link icon and opens the browser. The cover, the description and the air date are
     * then filled from the item and the attachment.
     */
    public void processAttachment(final Item item, final Attachment attachment) {
        switchButtons(ButtonMode.Done);
        extraButtonsContainer.setVisibility(GONE);

        if (!Strings.isBlank(attachment.getUrl())) {
            playButton.setVisibility(VISIBLE);
            View.OnClickListener playButtonClickListener;
            if (Attachment.AttachmentType.from(attachment
                    .getAttachmentType()) == Attachment.AttachmentType.VIDEO) {
                playButton.setImageResource(R.drawable.ic_play_icon);
                playButtonClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.openVideo(attachment.getUrl(), item.getTitle(),
                                attachment.getText());
                    }
                };
            } else {
                playButton.setImageResource(R.drawable.ic_link_white);
                playButtonClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.openBrowser(attachment.getUrl(), item.getTitle());
                    }
                };
            }
            playButton.setOnClickListener(playButtonClickListener);
        }

        itemContainer.removeAllViews();

        String url = "";
        String thumbnailUrl = "";
        // Large and small URLs both come from the item's first cover photo. Without cover photos
        // both stay empty strings, so the preview fallback below applies.
        if (item != null && item.getCoverPhoto() != null && !item.getCoverPhoto().isEmpty()) {
            url = item.getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Large);
            thumbnailUrl = item.getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Small);
        }

        // Fall back to the attachment preview when the item has no cover or only a default one
        if (Strings.isBlank(url) || url.toLowerCase().contains("/default/")) {
            // The preview image serves as both thumbnail and full image. For example, a cover URL
            // ending in /Default/cover.png lowercases to contain /default/ and is replaced when a
            // preview image exists. It is kept when no preview exists.
            if (!Strings.isBlank(attachment.getPreviewImage())) {
                url = attachment.getPreviewImage();
                thumbnailUrl = attachment.getPreviewImage();
            }
        }

        // When no cover and no preview URL are left, the blank_image drawable is shown with no
        // spinner or retry.
        if (!Strings.isBlank(url)) {
            setImage(thumbnailUrl, url);
        } else {
            Glide.with(getContext().getApplicationContext()).load(R.drawable.blank_image)
                    .into(coverImage);
        }

        textDescription.setVisibility(VISIBLE);
        // The attachment text is preferred, then the preview summary. Both are parsed as HTML.
        // With neither, the text is cleared so nothing from a previous item stays behind.
        if (!Strings.isBlank(attachment.getText())) {
            textDescription.setText(Html.fromHtml(attachment.getText()));
        } else if (!Strings.isBlank(attachment.getPreviewSummary())) {
            textDescription.setText(Html.fromHtml(attachment.getPreviewSummary()));
        } else {
            textDescription.setText(null);
        }

        setAirDate(attachment.getAirDate());
    }

    /**
     * Handles a series. The play button is always shown, and its icon and action depend on whether
     * the series type matches PLAYLIST, ignoring case. Only the item's cover is used, with no
     * preview fallback. The description comes from the series text, else from the item
     * description. The episode list replaces the content area only when the series has a count
     * above zero or a non-empty list.
     */
    public void processAttachment(final Item item, final AttachmentSeries attachmentSeries) {
        switchButtons(ButtonMode.Done);
        extraButtonsContainer.setVisibility(GONE);

        playButton.setVisibility(VISIBLE);

        itemContainer.removeAllViews();

        String url = null;
        String tumbnailUrl = null;
        if (item != null && item.getCoverPhoto() != null && !item.getCoverPhoto().isEmpty()) {
            url = item.getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Large);
            tumbnailUrl = item.getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Small);
        }

        if (!Strings.isBlank(url)) {
            setImage(tumbnailUrl, url);
        } else {
            Glide.with(getContext().getApplicationContext()).load(R.drawable.blank_image)
                    .into(coverImage);
        }

        // The type is compared with the enum constant's toString, ignoring case, so a series type
        // string in any case that matches PLAYLIST gets the playlist icon.
        if (attachmentSeries.getAttachmentType()
                .equalsIgnoreCase(Attachment.AttachmentType.PLAYLIST.toString())) {
            Glide.with(getContext().getApplicationContext()).load(R.drawable.ic_playlist_icon)
                    .into(playButton);
        } else {
            Glide.with(getContext().getApplicationContext()).load(R.drawable.ic_slideshow_icon)
                    .into(playButton);
        }
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (attachmentSeries.getAttachmentType()
                        .equalsIgnoreCase(Attachment.AttachmentType.PLAYLIST.toString())) {
                    presenter.openPlaylist(attachmentSeries, item);
                } else {
                    presenter.openSlideShow(attachmentSeries, 0, null);
                }
            }
        });

        textDescription.setVisibility(VISIBLE);
        // Unlike the single-attachment version, the fallback here is the item's description, not a
        // preview summary.
        if (!Strings.isBlank(attachmentSeries.getText())) {
            textDescription.setText(Html.fromHtml(attachmentSeries.getText()));
        } else if (!Strings.isBlank(item.getDescription())) {
            textDescription.setText(Html.fromHtml(item.getDescription()));
        } else {
            textDescription.setText(null);
        }

        setAirDate(attachmentSeries.getAirDate());
        if (attachmentSeries.getCount() > 0 || !Lists.isEmpty(attachmentSeries.getList())) {

            // With episodes present, the description collapses to two lines with an ellipsis, and
            // each tap cycles it between expanded and two lines through AnimationHelper.
            textDescription.setLines(2);
            textDescription.setEllipsize(TextUtils.TruncateAt.END);
            textDescription.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnimationHelper.cycleTextViewExpansion(textDescription, 2);
                }
            });

            final EpisodesListView episodesListView = (EpisodesListView) inflater
                    .inflate(R.layout.view_episodes_list, itemContainer, false);

            episodesListView
                    .bindData(attachmentSeries, item.getId(),
                            new EpisodesListView.OnItemClickListener() {
                                @Override
                                public void onItemClick(SeriesEpisode episode, ImageView view) {
                                    if (attachmentSeries.getAttachmentType()
                                            .equalsIgnoreCase(Attachment.AttachmentType.PLAYLIST
                                                    .toString())) {
                                        presenter.openPlaylist(attachmentSeries, item, episode);
                                    } else {
                                        // For a slideshow, the tapped image's on-screen x and y,
                                        // width and height are packed into a four-element array
                                        // for the presenter.
                                        int[] originalPos = new int[2];
                                        view.getLocationOnScreen(originalPos);

                                        int[] properties = new int[] { originalPos[0],
                                                originalPos[1], view.getWidth(), view.getHeight()
                                        };

                                        // Episode order is treated as 1-based and the slideshow
                                        // index as 0-based. An episode with order 3 opens at index
                                        // 2. The play button instead opens at index 0 with no
                                        // bounds.
                                        presenter.openSlideShow(attachmentSeries,
                                                episode.getOrder() - 1, properties);
                                    }
                                }
                            }, new EpisodesListView.OnEpisodesListBindListener() {
                        @Override
                        public void onEpisodesListBind(EpisodesListView episodesListView,
                                String itemId) {
                            // The list hands back itself and the item id from bindData, and the
                            // presenter fills it in.
                            presenter.populateEpisodesListView(episodesListView, itemId);
                        }
                    });

            setView(episodesListView);
        }

    }

    /**
     * The thumbnail URL comes first and the full URL second. The spinner is shown before loading
     * starts, and the callback hides it. Each call replaces the stored loader, so a later refresh
     * retries only the most recent image.
     */
    private void setImage(String tumbnailUrl, String url) {
        imageProgress.setVisibility(VISIBLE);
        imageBlurLoader = new ImageGlideBlurLoader(tumbnailUrl, url,
                Glide.with(getContext().getApplicationContext()), coverImage, getContext(),
                R.drawable.default_cover_photo);
        imageBlurLoader.setLoaderCallback(loaderCallback);
        imageBlurLoader.loadImage();
    }

    /**
     * Acts only when Views.isNormalClick accepts the click. It swaps the retry area for the
     * spinner and reloads with the URLs of the last setImage call.
     */
    @OnClick(R.id.layout_refresh)
    void onClickRefresh(View v) {
        if (Views.isNormalClick(v)) {
            layoutRefresh.setVisibility(GONE);
            imageProgress.setVisibility(VISIBLE);
            imageBlurLoader.loadImage();
        }
    }

    /**
     * A blank string or one that does not parse as an ISO UTC date leaves the air date view
     * unchanged, including its visibility.
     */
    private void setAirDate(String airDate) {
        if (!Strings.isBlank(airDate)) {
            String airDateText;
            Date date = Dates.parseISODOTUtcDate(airDate);
            if (date != null) {
                String formatAirDate = "MM/dd/yyyy";
                // A future date uses the airs_future string and any other date uses airs_past. The
                // date is formatted as MM/dd/yyyy and inserted with String.format, and the result
                // is parsed as HTML, so the templates may contain markup.
                if (Dates.isFuture(date, true)) {
                    airDateText = String.format(getString(R.string.airs_future),
                            Dates.formatDate(date, formatAirDate));
                } else {
                    airDateText = String.format(getString(R.string.airs_past),
                            Dates.formatDate(date, formatAirDate));
                }
                airDateView.setText(Html.fromHtml(airDateText));
                airDateView.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Shows the Submit bar with the submit button disabled and the extra buttons visible, then
     * shows an inflated tracker view in the content area.
     */
    public void processTracker(PostCustom data, PostType postType) {
        switchButtons(ButtonMode.Submit);
        extraButtonsContainer.setVisibility(VISIBLE);
        setSubmitButtonEnabled(false);
        ItemTrackerView itemTrackerView = (ItemTrackerView) inflater
                .inflate(R.layout.view_item_tracker, itemContainer, false);
        setView(itemTrackerView);
    }

    /**
     * Uses Submit mode with the submit button hidden and the extra buttons off. Because
     * showResults is hidden at that point, setSubmitButtonVisible adds the side padding.
     */
    public void processQuestionnaire(Questionnaire questionnaire, List<String> previousChoices) {
        switchButtons(ButtonMode.Submit);
        setSubmitButtonVisible(false);
        extraButtonsContainer.setVisibility(GONE);

        TriviaItemView pollView = null;

        if (!Lists.isEmpty(previousChoices) && null != pollView) {
            pollView.markChoicesAsAnswered(previousChoices);
            pollView.showAnswerDetails();
            onPollAnswerSubmitted();
        }
    }

    /**
     * The recipe is stored even when it is null. A null recipe leaves the content area and its
     * focus unchanged.
     */
    public void processRecipe(RecipeData recipeData) {
        switchButtons(ButtonMode.Empty);
        extraButtonsContainer.setVisibility(GONE);

        this.recipeData = recipeData;
        if (recipeData != null) {
            RecipeDataView recipeDataView = (RecipeDataView) inflater
                    .inflate(R.layout.view_recipe_data, itemContainer, false);
            recipeDataView.bindTo(recipeData);
            setView(recipeDataView);

            // The focus request is queued on itemContainer so it runs after the recipe view has
            // been added. It moves focus to the cover image instead of a view inside the recipe
            // content.
            itemContainer.post(new Runnable() {
                @Override
                public void run() {
                    coverImage.requestFocus();
                }
            });
        }
    }

    /**
     * The Done button's text is changed to the OK string here. Later Done-mode calls in this class
     * do not set it back.
     */
    public void processUnsupportedContent() {
        switchButtons(ButtonMode.Done);
        extraButtonsContainer.setVisibility(GONE);
        doneButton.setText(getString(R.string.ok_button));
        ItemUnderconstructionView pollView = (ItemUnderconstructionView) inflater
                .inflate(R.layout.view_item_undersconstruction, itemContainer, false);
        setView(pollView);
    }

    public void processContentUnsupportedOnInstalledVersion(String versionSupported) {
        switchButtons(ButtonMode.Done);
        extraButtonsContainer.setVisibility(GONE);
        doneButton.setText(getString(R.string.ok_button));

        View view = inflater.inflate(R.layout.item_view_content_unsupported, itemContainer, false);
        setView(view);
    }

    /**
     * Builds the text view in code with 16 sp grey text and inner_padding on all sides. A blank
     * description gives an empty view. The button mode and extra buttons are left as they were.
     */
    public void processPreview(String description) {
        TextView previewTextView = new TextView(getContext());
        previewTextView.setTextColor(getResources().getColor(R.color.sc_grey));
        previewTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        if (!Strings.isBlank(description)) {
            previewTextView.setText(Html.fromHtml(description));
        } else {
            previewTextView.setText(null);
        }
        final int padding = getResources().getDimensionPixelSize(R.dimen.inner_padding);
        previewTextView.setPadding(padding, padding, padding, padding);
        setView(previewTextView);
    }

    public void hideButtons() {
        buttonsContainer.setVisibility(GONE);
    }

    public void scrollDown() {
        scrollView.scrollTo(0, scrollView.getMaxScrollAmount());
    }

    /**
     * Passes tip link taps straight to the presenter without any handling here.
     */
    @Override
    public void onLinkClick(String url) {
        presenter.onLinkClick(url);
    }

    /**
     * The value goes unchanged to the progressPrint bar, so the caller must use the bar's range.
     */
    public void setProgres(int currentProgress) {
        progressPrint.setProgress(currentProgress);
    }
}
