/*
 * Shows one content item in a scrollable layout: a cover image loaded through a blur loader, an
 * HTML title, and an itemContainer holding a single content view chosen by item type (tip, fact,
 * attachment, series, tracker, questionnaire, recipe, report, directory data, person or preview).
 * The presenter is injected through Mortar, owns the item and chooses which populate or process
 * method to call. This view builds the widgets and reports user actions, focus changes and
 * detachment back to the presenter. Many process methods follow the same order: select a button
 * row with switchButtons, set the extra-buttons visibility, inflate a child and pass it to
 * setView, which replaces the container's contents. The injected view fields exist only after
 * onFinishInflate.
 */
package com.pellenex.android.ofwwatch.ui.bookmarks;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.gc.materialdesign.views.ButtonFloat;
import com.gc.materialdesign.views.ButtonRectangle;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.core.util.AnimationHelper;
import com.pellenex.android.ofwwatch.data.model.NearbyPerson;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.UserDataLatLng;
import com.pellenex.android.ofwwatch.data.model.bus.ItemSubmitEvent;
import com.pellenex.android.ofwwatch.data.model.careplan.Attachment;
import com.pellenex.android.ofwwatch.data.model.careplan.AttachmentSeries;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanPhoto;
import com.pellenex.android.ofwwatch.data.model.careplan.Fact;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.Questionnaire;
import com.pellenex.android.ofwwatch.data.model.careplan.SeriesEpisode;
import com.pellenex.android.ofwwatch.data.model.careplan.Tip;
import com.pellenex.android.ofwwatch.data.model.directory.DirectoryData;
import com.pellenex.android.ofwwatch.data.model.post.PostCustom;
import com.pellenex.android.ofwwatch.data.model.post.PostType;
import com.pellenex.android.ofwwatch.data.model.recipes.DirectoryDataView;
import com.pellenex.android.ofwwatch.data.model.recipes.RecipeData;
import com.pellenex.android.ofwwatch.data.model.recipes.RecipeDataView;
import com.pellenex.android.ofwwatch.data.model.report.Report;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanContentView;
import com.pellenex.android.ofwwatch.ui.careplan.ItemPersonView;
import com.pellenex.android.ofwwatch.ui.careplan.OnBookmarkListener;
import com.pellenex.android.ofwwatch.ui.careplan.OnFacebookProfileLinkClickListener;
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
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import mortar.Mortar;

import timber.log.Timber;

/**
 * Also listens for tip links, poll submissions, bookmark taps and Facebook profile links from its
 * child views; each callback forwards to the presenter or updates the button area.
 */
public class BookletItemContentView extends CoreLayout implements
        ItemTipView.OnClickLinkListener, ItemQuestionPollView.OnPollAnswerSubmittedListener, OnBookmarkListener, OnFacebookProfileLinkClickListener {


  public enum ButtonMode {
    Empty, Done, Submit
  }

  ;
  @InjectView(R.id.actions_container)
  LinearLayout actionContainer;
  @InjectView(R.id.cover_image)
  ImageView coverImage;
  @InjectView(R.id.play_button)
  ButtonFloat playButton;
  @InjectView(R.id.avatar_imageview)
  RoundedImageView avatarImageView;
  @InjectView(R.id.text_description)
  TextView textDescription;
  @InjectView(R.id.prompt_textview)
  TextView promptTextView;
  @InjectView(R.id.air_date_textview)
  TextView airDateView;
  @InjectView(R.id.title_container)
  RelativeLayout titleContainer;
  @InjectView(R.id.layout_below_image_cover)
  LinearLayout layoutBelowImageCover;
  @InjectView(R.id.scrollview)
  NestedScrollView scrollView;
  @InjectView(R.id.message_container)
  LinearLayout messageContainer;
  @InjectView(R.id.buttons_container)
  LinearLayout buttonsContainer;
  @InjectView(R.id.extra_buttons_container)
  LinearLayout extraButtonsContainer;
  @InjectView(R.id.buttons_viewanimator)
  ViewAnimator buttonsAnimator;
  @InjectView(R.id.done_button_container)
  FrameLayout doneButtonContainer;
  @InjectView(R.id.done_button)
  ButtonFlat doneButton;
  @InjectView(R.id.submit_button)
  ButtonFlat submitButton;
  @InjectView(R.id.item_container)
  FrameLayout itemContainer;
  @InjectView(R.id.video_container)
  FrameLayout videoContainer;
  @InjectView(R.id.image_progress)
  MaterialProgressBar imageProgress;
  @InjectView(R.id.progress_print)
  MaterialProgressBar progressPrint;
  @InjectView(R.id.layout_refresh)
  RelativeLayout layoutRefresh;
  @InjectView(R.id.button_did)
  ButtonRectangle buttonDid;
  @InjectView(R.id.show_results_button)
  TextView showResults;
  @InjectView(R.id.submit_button_container)
  LinearLayout submitButtonContainer;
  @InjectView(R.id.action_heart)
  ButtonFloat buttonHeart;
  @InjectView(R.id.action_print)
  ButtonFloat buttonPrint;
  @InjectView(R.id.action_share)
  ButtonFloat buttonShare;
  @InjectView(R.id.comment_icon)
  ButtonFloat buttonComment;
  @InjectView(R.id.arrow_left)
  ImageView arrowLeft;
  @InjectView(R.id.arrow_right)
  ImageView arrowRight;
  @InjectView(R.id.facebook_share_button)
  RelativeLayout facebookShareButton;
  /**
   * Set by Mortar.inject in the constructor, so it is present before onFinishInflate passes this
   * view to it.
   */
  @Inject
  BookletItemContentScreen.Presenter presenter;
  final LayoutInflater inflater;
  /**
   * Parses the JSON held in an item's data into a Questionnaire or a UserDataLatLng in
   * populateItem.
   */
  private Gson gson = new Gson();
  /**
   * A new loader replaces this one on each setImage call with a non-blank image; onClickRefresh
   * reloads whichever loader was created last.
   */
  private ImageGlideBlurLoader imageBlurLoader;
  /**
   * Shared by every loader: on success it hides the spinner and the retry layout; on error it
   * hides the spinner and shows the retry layout, whose click starts the load again.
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
  /**
   * Attached to the cover image each time an image is set; it forwards only clicks that
   * Views.isNormalClick accepts.
   */
  private View.OnClickListener onCoverImageClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if (Views.isNormalClick(v)) {
        presenter.coverImageClicked();
      }
    }
  };

  public BookletItemContentView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Fills the @Inject fields, including presenter, from the scope reached through context; this
    // must happen before onFinishInflate, which calls the presenter.
    Mortar.inject(context, this);
    inflater = LayoutInflater.from(context);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    // The @InjectView fields are bound before the presenter receives the view, so any call the
    // presenter makes back into the view finds them set.
    ButterKnife.inject(this);
    presenter.takeView(this);

    // The done container starts hidden. buttonDid is shown only when an item exists, its
    // enable-user-action flag is non-zero and the presenter allows the action; for example, flag 1
    // with canEnableAction false still hides it.
    doneButtonContainer.setVisibility(GONE);
    if (presenter.getItem() != null &&
            presenter.getItem().getEnableUserAction() != 0 && presenter.canEnableAction()) {
      buttonDid.setVisibility(VISIBLE);
    } else {
      buttonDid.setVisibility(GONE);
    }

    initParams();
  }

  /**
   * Layout params for itemContainer, built in initParams; setView uses the zero-margin set for
   * person items and the margined set for all other content.
   */
  LinearLayout.LayoutParams paramsFrameLayout, paramsFrameLayoutWithMargins, paramsLinearLayout;
  int padding;

  private void initParams() {
    paramsFrameLayoutWithMargins = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    paramsFrameLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    padding = getResources().getDimensionPixelSize(R.dimen.padding_20dp);

    paramsFrameLayout.setMargins(0, 0, 0 ,0);
    // Only the left and right margins get the padding_20dp size, so non-person content is inset
    // horizontally while it keeps the full height.
    paramsFrameLayoutWithMargins.setMargins(padding, 0, padding, 0);
  }

  @Override
  public void onViewFocussed() {
    presenter.viewFocused();
  }

  @Override
  public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
    // Each focus request first lets the presenter finish content that needs no interaction, then
    // focuses as usual and returns the super result unchanged.
    presenter.processDoneForNonInteractiveContent();
    return super.requestFocus(direction, previouslyFocusedRect);
  }

  @Override
  public void clearFocus() {
    super.clearFocus();
    // Focus is cleared first, and only then does the presenter treat the content as skimmed.
    presenter.processContentSkimming();
  }

  @Override
  protected void onDetachedFromWindow() {
    // Both images are released and the presenter loses this view before super runs; drawable
    // unbinding comes last, after the view has left the window.
    avatarImageView.setImageBitmap(null);
    coverImage.setImageBitmap(null);
    presenter.dropView(this);
    super.onDetachedFromWindow();
    Views.unbindDrawables(this);
  }


  @Override
  public void onPollAnswerSubmitted() {
    // Posted so the results button and the button row change after the current message, including
    // when processQuestionnaire calls this directly. The inner post runs one message later still,
    // so the weight sum of 1 is applied after the Submit child has been shown and laid out.
    post(new Runnable() {
      @Override
      public void run() {
        showResults.setVisibility(VISIBLE);
        buttonsContainer.setVisibility(VISIBLE);
        switchButtons(CarePlanContentView.ButtonMode.Submit);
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


  @Override
  public void onLinkClick(String pdfUrl) {
    presenter.onLinkClick(pdfUrl);
  }

  //region view state control
  public void switchButtons(CarePlanContentView.ButtonMode buttonMode) {
    // The ordinal is used as the ViewAnimator child index, so the constant order must match the
    // order of children in buttons_viewanimator; for example, the third constant shows child 2.
    buttonsAnimator.setDisplayedChild(buttonMode.ordinal());
  }

  public void setSubmitButtonVisible(boolean visible) {
    submitButton.setVisibility(visible ? VISIBLE : GONE);
    // When the results button is shown, the container gives weight 2 to its two buttons and drops
    // its padding. Otherwise it uses weight 1 and 68dp of horizontal padding, converted and
    // rounded to whole pixels, to narrow the single button.
    if (showResults.getVisibility() == VISIBLE) {
      submitButtonContainer.setWeightSum(2);
      submitButtonContainer.setPadding(0, 0, 0, 0);
    } else {
      submitButtonContainer.setWeightSum(1);

      int paddingHorizontal = Math.round(Views.pxFromDp(getContext(), 68.0f));
      submitButtonContainer.setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
    }
  }

  public void setSubmitButtonEnabled(boolean enabled) {
    submitButton.setEnabled(enabled);

    // The parent of submit_button must be a FrameLayout for this cast; the parent's background,
    // not the button's, shows the enabled or disabled state.
    if (enabled) {
      ((FrameLayout) submitButton.getParent()).setBackgroundResource(R.drawable.primary_button_bg);
    } else {
      ((FrameLayout) submitButton.getParent()).setBackgroundResource(R.drawable.user_chat_response_bg_disabled);
    }
  }


  //endregion

  @OnClick(R.id.done_button)
  void onDoneButtonClick(View view) {
    // Here and in every @OnClick handler below, the action runs only when Views.isNormalClick
    // accepts the view's click.
    if (Views.isNormalClick(view)) {
      presenter.processDone();
    }
  }

  @OnClick(R.id.submit_button)
  void onSubmitButtonClick(View view) {
    if (Views.isNormalClick(view)) {
      // Assumes the presenter holds an item. Tracker items are submitted through the presenter.
      // Any other type posts an ItemSubmitEvent on the shared bus, marks the item done, hides the
      // button row and scrolls to the scroll view's maximum scroll amount.
      if (Item.DataType.from(presenter.getItem().getDataType()) == Item.DataType.TRACKER) {
        presenter.processSubmit();
      } else {
        BusProvider.getInstance().post(new ItemSubmitEvent(presenter.getItem()));
        presenter.processDone();
        buttonsContainer.setVisibility(View.GONE);
        scrollView.scrollTo(0, scrollView.getMaxScrollAmount());
      }
    }

  }

  @OnClick(R.id.skip_button)
  void onSkipButtonClick(View view) {
    if (Views.isNormalClick(view)) {
      presenter.processSkip();
    }
  }

  @OnClick(R.id.later_button)
  void onLaterButtonClick(View view) {
    if (Views.isNormalClick(view)) {
      presenter.processLater();
    }
  }

  @OnClick(R.id.button_did)
  void onClickDid(View view) {
    if (Views.isNormalClick(view)) {
      presenter.onPost();
    }
  }

  @OnClick(R.id.show_results_button)
  void onShowResultsClick(View view) {
    if (Views.isNormalClick(view)) {
      presenter.showResults();
    }
  }

  @OnClick(R.id.action_heart)
  void onActionHeartClick(View view) {
    if (Views.isNormalClick(view)) {
      presenter.bookmarkContent();
    }
  }

  @OnClick(R.id.comment_icon)
  void onActionCommentClick(View view) {
    if (Views.isNormalClick(view)) {
      presenter.goToItemComments();
    }
  }

  @OnClick(R.id.action_print)
  void onActionPrintClick(View view) {
    if (Views.isNormalClick(view)) {
      presenter.sharePrintUrl();
    }
  }

  @OnClick(R.id.action_share)
  void onActionShareClick(View view) {
    if (Views.isNormalClick(view)) {
      presenter.shareContent();
    }
  }

  @OnClick(R.id.layout_refresh)
  void onClickRefresh(View view) {
    if (Views.isNormalClick(view)) {
      // This layout becomes visible only after a failed load, so imageBlurLoader is already set;
      // the spinner shows until loaderCallback reports again.
      layoutRefresh.setVisibility(View.GONE);
      imageProgress.setVisibility(View.VISIBLE);
      imageBlurLoader.loadImage();
    }
  }

  /**
   * override the declaration onBookmarkActionClicked
   *
   * @param user
   */
  @Override
  public void onBookmarkActionClicked(User user) {
    // A bookmark tap from the person view calls the same presenter method as the heart button; the
    // user argument is not passed on.
    presenter.bookmarkContent();
  }

  @Override
  public void onFacebookProfileLinkClick(User user) {
    presenter.viewFacebookProfile(user);
  }

  //region show item contents
  public void populateItem(Item item) {
    // With no preferences, each nearby person is compared with the current time, so only check-ins
    // later than now count as new.
    populateItem(item, null);
  }

  public void populateItem(Item item, SharedPreferences sharedPreferences) {
    promptTextView.setText(Html.fromHtml(item.getTitle()));

    switch (Item.ContentType.from(item.getItemType())) {
      case TRIVIA:
        // Trivia data is parsed as a Questionnaire, and a parse exception here is not caught.
        // Every mode reaches the default branch, which sets the cover and returns, so the shared
        // setImage call at the end is skipped.
        Questionnaire questionnaire = gson.fromJson(item.getData(), Questionnaire.class);
        switch (Questionnaire.QuestionType.from(questionnaire.getMode())) {
          default:
            setImage(item.getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Small),
                    item.getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Large));
            return;
        }
      case PERSON:
        NearbyPerson nearbyPerson = new NearbyPerson();
        // A parse failure is logged, the person keeps no work data, and processing continues.
        try {
          nearbyPerson.setWork(gson.fromJson(item.getData(), UserDataLatLng.class));
        } catch (Exception e) {
          Timber.e(e,"Error parsing nearby person JSON");
        }

        long lastClickedTs;
        if (sharedPreferences != null) {
          // The stored last-click time defaults to -1. For example, a stored value of 1000 and a
          // check-in time of 2000 marks the person as new.
          lastClickedTs = sharedPreferences.getLong("KEY_NEARBY_LAST_CLICKED", -1);
        } else {
          lastClickedTs = System.currentTimeMillis();
        }

        if (nearbyPerson != null && lastClickedTs < nearbyPerson.getWorkCheckedInTs()) {
          nearbyPerson.setIsNew(true);
        }
        // data for person item
        processNearbyPerson(nearbyPerson, item);
        // The cover photo is cleared and the case falls through to default, so the setImage call
        // after the switch runs with the cleared cover.
        item.setCoverPhoto(null);
      default:
        break;
    }

    setImage(item.getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Small),
            item.getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Large));
  }

  //endregion

  /**
   * set showcontentactions button's visibility base on corresponding variables
   */
  public void showContentActions(boolean isShareable, boolean isPrintable, boolean isBookmarked) {
    // Heart and comment are always shown, share and print follow their flags, and the heart icon
    // reflects the bookmark state.
    buttonHeart.setVisibility(VISIBLE);
    buttonShare.setVisibility(isShareable ? VISIBLE : GONE);
    buttonPrint.setVisibility(isPrintable ? VISIBLE : GONE);
    buttonComment.setVisibility(VISIBLE);

    setContentIsBookmarked(isBookmarked);
  }

  public void setContentIsBookmarked(boolean isBookmarked) {
    if (isBookmarked) {
      buttonHeart.setDrawableIcon(getResources().getDrawable(R.drawable.ic_feeds_bookmark_active));
    } else {
      buttonHeart.setDrawableIcon(getResources().getDrawable(R.drawable.ic_feeds_bookmark_inactive));
    }
  }

  public void animateButtons() {
    buttonsContainer.setVisibility(View.VISIBLE);
    // The row is made visible first so that the 400 ms fade-in-down animation plays on a visible
    // view.
    YoYo.with(Techniques.FadeInDown).duration(400).playOn(buttonsContainer);
  }

  private void setView(View view, Boolean isNearbyPerson) {
    // Relies on initParams having run in onFinishInflate. Person content fills the width with no
    // margins, and all other content gets the horizontal margins.
    if (!isNearbyPerson) {
      itemContainer.setLayoutParams(paramsFrameLayoutWithMargins);
    } else {
      itemContainer.setLayoutParams(paramsFrameLayout);
    }

    // Replaces whatever the container held, so only one content view is shown at a time.
    itemContainer.removeAllViews();
    itemContainer.addView(view);

    // The scroll view becomes focusable ahead of its descendants, so it can take focus before the
    // newly added content does.
    scrollView.setFocusableInTouchMode(true);
    scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
  }

  public void processTip(Tip tip) {
    switchButtons(CarePlanContentView.ButtonMode.Done);
    extraButtonsContainer.setVisibility(GONE);
    // Inflated against the container only to get its layout params (attachToRoot is false);
    // setView then adds it.
    ItemTipView view = (ItemTipView) inflater.inflate(R.layout.view_item_tip, itemContainer, false);
    view.bindTo(tip, this, presenter.getActivity());
    setView(view, false);
  }

  public void processFact(Fact fact) {
    switchButtons(CarePlanContentView.ButtonMode.Empty);
    extraButtonsContainer.setVisibility(GONE);
    ItemFactView view = (ItemFactView) inflater.inflate(R.layout.view_item_fact, itemContainer, false);
    view.bindTo(presenter.getItem(), fact);
    setView(view, false);
  }

  public void processAttachment(final Item item, final Attachment attachment) {
    switchButtons(CarePlanContentView.ButtonMode.Done);
    extraButtonsContainer.setVisibility(GONE);

    OnClickListener playButtonClickListener;

    // make sure there's a url to play
    if (!Strings.isBlank(attachment.getUrl())) {
      playButton.setVisibility(View.VISIBLE);

      // determine what type of attachment then set the corresponding icon
      if (Attachment.AttachmentType.from(attachment.getAttachmentType()) == Attachment.AttachmentType.VIDEO) {
        playButton.setDrawableIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_play_arrow));
        playButtonClickListener = new OnClickListener() {
          @Override
          public void onClick(View v) {
            presenter.openVideo(attachment.getUrl(), item.getTitle(), attachment.getText());
          }
        };
      } else {
        playButton.setDrawableIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_web_link));
        playButtonClickListener = new OnClickListener() {
          @Override
          public void onClick(View v) {
            presenter.openBrowser(attachment.getUrl(), item.getTitle());
          }
        };
      }

      // register click listener
      playButton.setOnClickListener(playButtonClickListener);
    }

    // Any earlier content view is removed; this type shows its content through the cover,
    // description and air date.
    itemContainer.removeAllViews();

    //load item cover photo in first, attachment if previous return not found

    String image = "";
    String thumbnail = "";
    // The item cover comes first. An empty result, or a URL containing /default/ in any letter
    // case, switches both sizes to the attachment preview image when one exists; for example, a
    // path with /Default/cover.jpg falls back.
    if (item != null && item.getCoverPhoto() != null && !item.getCoverPhoto().isEmpty()) {
      image = item.getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Large);
      thumbnail = item.getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Small);
    }

    //if previous cond. return null use photo in attachment
    if (Strings.isBlank(image) || image.toLowerCase().contains("/default/")) {
      if (!Strings.isBlank(attachment.getPreviewImage())) {
        image = attachment.getPreviewImage();
        thumbnail = attachment.getPreviewImage();
      }
    }
    // If both candidates are blank, setImage hides the cover area and, with it, the play button
    // made visible above.
    setImage(thumbnail, image);

    textDescription.setVisibility(View.VISIBLE);
    //if no text fall back to preview summary
    if (!Strings.isBlank(attachment.getText())) {
      textDescription.setText(Html.fromHtml(attachment.getText()));
    }
    else if (!Strings.isBlank(attachment.getPreviewSummary())) {
      textDescription.setText(Html.fromHtml(attachment.getPreviewSummary()));
    }
    else {
      textDescription.setText(null);
    }

    setAirDate(attachment.getAirDate());
  }

  public void processAttachment(final Item item, final AttachmentSeries attachmentSeries) {
    switchButtons(CarePlanContentView.ButtonMode.Done);
    extraButtonsContainer.setVisibility(GONE);
    // The play button is always shown here, but setImage below hides it again when no image is
    // found.
    playButton.setVisibility(View.VISIBLE);
    itemContainer.removeAllViews();

    String image = null;
    String thumbnail = null;

    // get the item photo first
    if (item != null && item.getCoverPhoto() != null && !item.getCoverPhoto().isEmpty()) {
      image = item.getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Large);
      thumbnail = item.getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Small);
    }

    // if blank use first item in series
    if (Strings.isBlank(image) && !Lists.isEmpty(attachmentSeries.getList())) {
      image = attachmentSeries.getList().get(0)
              .getCoverPhotoUrl(CarePlanPhoto.PhotoSize.Large);
      thumbnail = attachmentSeries.getList().get(0)
              .getCoverPhotoUrl(CarePlanPhoto.PhotoSize.Small);
    }

    setImage(thumbnail, image);

    // The type is compared case-insensitively with the PLAYLIST constant name. Any other type is
    // treated as a slideshow, which starts at index 0 with no source-view bounds.
    if (attachmentSeries.getAttachmentType().equalsIgnoreCase(Attachment.AttachmentType.PLAYLIST.toString())) {
      playButton.setDrawableIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_playlist));
    } else {
      playButton.setDrawableIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_slideshow));
    }
    playButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (attachmentSeries.getAttachmentType().equalsIgnoreCase(Attachment.AttachmentType.PLAYLIST.toString())) {
          presenter.openPlaylist(attachmentSeries, item);
        }
        else {
          presenter.openSlideShow(attachmentSeries, 0, null);
        }
      }
    });

    // show item series description
    textDescription.setVisibility(VISIBLE);

    if (!Strings.isBlank(attachmentSeries.getText())) {
      textDescription.setText(Html.fromHtml(attachmentSeries.getText()));
    }
    else if (!Strings.isBlank(item.getDescription())) {
      // fall back to the item description
      textDescription.setText(Html.fromHtml(item.getDescription()));
    }
    else {
      textDescription.setText(null);
    }


    setAirDate(attachmentSeries.getAirDate());

    // if count is greater than zero or list is not empty, show the episodes
    if (attachmentSeries.getCount() > 0 || !Lists.isEmpty(attachmentSeries.getList())) {
      // The description collapses to two lines ending in an ellipsis; a tap passes expansion and
      // collapse to AnimationHelper, with 2 as the collapsed line count.
      textDescription.setLines(2);
      textDescription.setEllipsize(TextUtils.TruncateAt.END);
      textDescription.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          AnimationHelper.cycleTextViewExpansion(textDescription, 2);
        }
      });
      EpisodesListView episodesListView = (EpisodesListView) inflater.inflate(R.layout.view_episodes_list, itemContainer, false);
      episodesListView.bindData(attachmentSeries, item.getId(), new EpisodesListView.OnItemClickListener() {
        @Override
        public void onItemClick(SeriesEpisode episode, ImageView imageView) {
          // check type of player to use
          if (attachmentSeries.getAttachmentType().equalsIgnoreCase(Attachment.AttachmentType.PLAYLIST.toString())) {
            presenter.openPlaylist(attachmentSeries, item, episode);
          } else {
            // The thumbnail's screen position and size go to the slideshow as [x, y, width,
            // height]. Episode order is 1-based, so order 3 opens index 2.
            int originalPos[] = new int[2];
            imageView.getLocationOnScreen(originalPos);

            int[] properties = new int[]{
                    originalPos[0],
                    originalPos[1],
                    imageView.getWidth(),
                    imageView.getHeight()
            };

            presenter.openSlideShow(attachmentSeries, episode.getOrder()-1, properties);
          }
        }
      }, new EpisodesListView.OnEpisodesListBindListener() {
        @Override
        public void onEpisodesListBind(EpisodesListView listView, String itemId) {
          presenter.populateEpisodesListView(listView, itemId);
        }
      });
      setView(episodesListView, false);
    }
  }

  public void setImage(String smallImage, String normalImage) {
    setImage(smallImage, normalImage, R.drawable.default_cover_photo);
  }

  public void setImage(String smallImage, String normalImage, int defaultCoverPhotoResource) {
    // Only the large image decides whether a cover is shown; a blank small image still goes to the
    // loader.
    if (!Strings.isBlank(normalImage)) {
      coverImage.setVisibility(VISIBLE);
      imageProgress.setVisibility(VISIBLE);

      // Each call builds a new loader using the Glide instance of the application context; it
      // replaces the reference that onClickRefresh reuses.
      imageBlurLoader= new ImageGlideBlurLoader(smallImage, normalImage, Glide.with
                      (getContext().getApplicationContext()), coverImage, getContext(),
              defaultCoverPhotoResource);
      imageBlurLoader.setLoaderCallback(loaderCallback);
      imageBlurLoader.loadImage();
      layoutBelowImageCover.setVisibility(VISIBLE);
      coverImage.setOnClickListener(onCoverImageClickListener);
    } else {
      hideCoverImage();
    }
  }

  private void hideCoverImage(){
    // Also hides the play button, so an attachment without a cover loses the play button set
    // visible earlier in the same call.
    layoutBelowImageCover.setVisibility(GONE);
    coverImage.setVisibility(GONE);
    playButton.setVisibility(View.GONE);
  }

  private void setAirDate(String airDateString) {
    // A blank or unparsable date leaves airDateView as it was. Otherwise the date, formatted as
    // MM/dd/yyyy, is placed in the future or past airing string and rendered as HTML.
    if (!Strings.isBlank(airDateString)) {
      Date airDate = Dates.parseISODOTUtcDate(airDateString);
      if (airDate != null) {
        String airDateFormat = "MM/dd/yyyy";
        String s = Dates.isFuture(airDate, true) ?
                String.format(getString(R.string.airs_future), Dates.formatDate(airDate, airDateFormat)) :
                String.format(getString(R.string.airs_past), Dates.formatDate(airDate, airDateFormat));
        airDateView.setText(Html.fromHtml(s));
        airDateView.setVisibility(View.VISIBLE);
      }
    }
  }

  public void processTracker(PostCustom postCustom, PostType postType) {
    // Tracker content starts with the submit button disabled and the extra buttons visible;
    // enabling it depends on a later call to setSubmitButtonEnabled.
    switchButtons(CarePlanContentView.ButtonMode.Submit);
    extraButtonsContainer.setVisibility(View.VISIBLE);
    setSubmitButtonEnabled(false);
    ItemTrackerView view =
            (ItemTrackerView) inflater.inflate(R.layout.view_item_tracker, itemContainer, false);
    view.bindTo(presenter.getItem(), presenter.getJournal(), postCustom, postType);
    setView(view, false);
  }

  public void processQuestionnaire(Questionnaire questionnaire, List<String> selectedChoices) {
    switchButtons(CarePlanContentView.ButtonMode.Submit);
    // The submit button is hidden for every mode; the container layout follows whatever visibility
    // the results button has at this moment.
    setSubmitButtonVisible(false);
    extraButtonsContainer.setVisibility(GONE);
    // Only the poll case assigns this, so saved choices are restored only for polls.
    TriviaItemView triviaItemView = null;
    switch (Questionnaire.QuestionType.from(questionnaire.getMode())) {
      case TRUE_OR_FALSE:
        ItemQuestionTrueFalseView trueFalseView =
                (ItemQuestionTrueFalseView) inflater.inflate(
                        R.layout.view_item_question_truefalse, itemContainer, false);
        trueFalseView.bindTo(presenter.getItem(), questionnaire);
        setView(trueFalseView, false);
        break;
      case MULTIPLE:
        ItemQuestionMultipleView multipleView =
                (ItemQuestionMultipleView) inflater.inflate(
                        R.layout.view_item_question_multiple, itemContainer, false);
        multipleView.bindTo(presenter.getItem(), questionnaire);
        setView(multipleView, false);
        break;
      case POLL:
        ItemQuestionPollView pollView =
                (ItemQuestionPollView) inflater.inflate(
                        R.layout.view_item_question_poll, itemContainer, false);
        pollView.bindTo(presenter.getItem(), questionnaire, true);
        pollView.setOnPollAnswerSubmittedListener(this);
        showResults.setVisibility(VISIBLE);
        triviaItemView = pollView;
        setView(pollView, false);

        break;
      default:
        // Unsupported modes are logged, and the container keeps its previous content.
        Timber.d("questionnaire unsupported: " + questionnaire.getMode());
        break;
    }

    // With saved choices, the poll is marked answered, its details are shown, and the same button
    // state is applied as after a live answer.
    if (!Lists.isEmpty(selectedChoices) && triviaItemView != null) {
      triviaItemView.markChoicesAsAnswered(selectedChoices);
      triviaItemView.showAnswerDetails();
      onPollAnswerSubmitted();
    }

  }

  public void processRecipe(RecipeData recipe) {
    switchButtons(CarePlanContentView.ButtonMode.Empty);
    extraButtonsContainer.setVisibility(GONE);
    // A null recipe leaves the previous content in place and only changes the button mode.
    if (recipe != null) {
      RecipeDataView view = (RecipeDataView) inflater.inflate(R.layout.view_recipe_data, itemContainer, false);
      view.bindTo(recipe);
      setView(view, false);
      // Posted so the focus request runs after the new content has been added and laid out.
      itemContainer.post(new Runnable() {
        @Override
        public void run() {
          coverImage.requestFocus();
        }
      });
    }
  }

  public void processReport(Report report) {
    switchButtons(CarePlanContentView.ButtonMode.Empty);
    extraButtonsContainer.setVisibility(GONE);
    // A null report leaves the previous content in place; otherwise this follows the same steps as
    // processRecipe.
    if (report != null) {
      ReportDetailsView view = (ReportDetailsView) inflater.inflate(R.layout.view_report_details, itemContainer, false);
      view.bindReport(report);
      setView(view, false);
      itemContainer.post(new Runnable() {
        @Override
        public void run() {
          coverImage.requestFocus();
        }
      });
    }
  }

  public void processInstructions(DirectoryData directoryData, String itemId) {
    DirectoryDataView view = (DirectoryDataView) inflater.inflate(R.layout.view_directory_data, itemContainer, false);
    view.bindTo(directoryData);
    // Appends to itemContainer instead of using setView, so earlier children, the container's
    // layout params and the scroll view's focus settings stay as they were.
    itemContainer.addView(view);

    // When the item has non-empty small and large cover URLs, those covers are shown; otherwise
    // the branch below builds the cover from coordinates or an address lookup.
    if (presenter.getItem().getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Small) != null &&
            !presenter.getItem().getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Small).isEmpty() &&
            presenter.getItem().getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Large) != null &&
            !presenter.getItem().getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Large).isEmpty()) {

      try {
        if (presenter.getItem().getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Small) == null &&
                presenter.getItem().getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Large) == null) {
          // use image based on geolatlng
          if (directoryData.getGeolatlng() != null &&
                  !directoryData.getGeolatlng().trim().equals("") &&
                  !directoryData.getGeolatlng().equals("undefined, undefined") &&
                  directoryData.getGeolatlng().contains(",")) {

            presenter.downloadImageMap();
          }
          // get latlng from the address
          else {
            presenter.searchGeoLatLng(directoryData.getAddress().trim());
          }
        } else {
          setImage(
                  presenter.getItem().getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Small),
                  presenter.getItem().getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Large),
                  R.drawable.default_cover_photo);
        }
      } catch (Exception e) {
        Timber.e(e, "Error in preparing coverPhoto");
      }
    } else {
      try {
        // use image based on geolatlng
        if (directoryData.getGeolatlng() != null &&
                !directoryData.getGeolatlng().trim().equals("") &&
                !directoryData.getGeolatlng().equals("undefined, undefined") &&
                directoryData.getGeolatlng().contains(",")) {

          presenter.downloadImageMap();
        }
        // get latlng from the address
        else {
          presenter.searchGeoLatLng(directoryData.getAddress().trim());
        }


      } catch (Exception e) {
        Timber.e(e, "Error in preparing coverPhoto");
      }
    }

    // Unlike populateItem, this sets the title as plain trimmed text in bold.
    promptTextView.setText(presenter.getItem().getTitle().toString().trim());
    promptTextView.setTypeface(Typeface.DEFAULT_BOLD);
  }

  public void processUnsupportedContent() {
    switchButtons(CarePlanContentView.ButtonMode.Done);
    extraButtonsContainer.setVisibility(GONE);
    // Done mode, with the done button relabelled to the OK string.
    doneButton.setText(getString(R.string.ok_button));
    ItemUnderconstructionView view =
            (ItemUnderconstructionView) inflater.inflate(R.layout.view_item_undersconstruction, itemContainer, false);
    setView(view, false);
  }

  public void processContentUnsupportedOnInstalledVersion(String versionSupported) {
    switchButtons(CarePlanContentView.ButtonMode.Done);
    extraButtonsContainer.setVisibility(GONE);
    doneButton.setText(getString(R.string.ok_button));
    View view = inflater.inflate(R.layout.item_view_content_unsupported, itemContainer, false);
    setView(view, false);
  }

  public void processPreview(String previewText) {
    // Built in code: grey 16sp text, rendered as HTML when non-blank and otherwise cleared, with
    // inner_padding on all four sides.
    TextView previewView = new TextView(getContext());
    previewView.setTextColor(getResources().getColor(R.color.sc_grey));
    previewView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

    if (!Strings.isBlank(previewText)) {
      previewView.setText(Html.fromHtml(previewText));
    }
    else {
      previewView.setText(null);
    }

    int padding = getResources().getDimensionPixelSize(R.dimen.inner_padding);
    previewView.setPadding(padding, padding, padding, padding);
    setView(previewView, false);
  }

  public void hideButtons(){
    buttonsContainer.setVisibility(GONE);
  }

  public void scrollDown(){
    scrollView.smoothScrollTo(0, scrollView.getMaxScrollAmount());
  }

  //region previous, next indicator
  public void setNavigationIndicatorArrows(boolean showLeft, boolean showRight) {
    // INVISIBLE rather than GONE keeps each arrow's space, so the layout does not shift when one
    // side has no neighbour.
    arrowLeft.setVisibility(showLeft ? VISIBLE : INVISIBLE);
    arrowRight.setVisibility(showRight ? VISIBLE : INVISIBLE);
  }
  //endregion

  public void processNearbyPerson(NearbyPerson nearbyPerson, Item item) {
    ItemPersonView view =
            (ItemPersonView) inflater.inflate(
                    R.layout.view_item_person, itemContainer, false);

    view.bindTo(nearbyPerson, item, Glide.with(getContext()
            .getApplicationContext()), presenter.getIsFromNearby(), presenter.isItemBookmarked(item));

    // Person content hides the cover, title and action areas entirely and fills the width without
    // margins.
    coverImage.setVisibility(GONE);
    layoutBelowImageCover.setVisibility(GONE);
    titleContainer.setVisibility(GONE);
    actionContainer.setVisibility(GONE);
    view.setBookmarkListener(this);
    view.setFacebookProfileLinkClickListener(this);
    setView(view, true);
  }

  public void setupFacebookShareButton(final Item item) {
    // Non-shareable items hide the button. The listener captures this item, so a later call
    // replaces it with the new item.
    if (item.isShareable()) {
      facebookShareButton.setVisibility(VISIBLE);
      facebookShareButton.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          presenter.shareItemWithFacebook(item);
        }
      });
    } else {
      facebookShareButton.setVisibility(GONE);
    }
  }

  public void hideFacebookShareButton() {
    facebookShareButton.setVisibility(GONE);
  }
}
