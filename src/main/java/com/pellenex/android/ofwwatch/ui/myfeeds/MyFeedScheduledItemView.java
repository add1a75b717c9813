/*
 * Shows one feed item as a card: time label, title, a description decoded from the item's JSON
 * data, cover image, avatar, bookmark state with counts, and a delete button for the user's own
 * posts. Both public bindTo overloads lead into the private bindTo, which runs setDescription,
 * setActivityCover and setAvatar. ButterKnife.inject in onFinishInflate must run before any bind,
 * since every step reads the injected fields. A bind without an item or an image loader collapses
 * the row to zero height, and the next complete bind restores it. Cover loading is posted to the
 * view's queue and reports back through loaderCallback, which leaves the refresh control visible
 * after a failure so onClickRefresh can retry.
 */
package com.pellenex.android.ofwwatch.ui.myfeeds;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.RequestManager;
import com.gc.materialdesign.views.ButtonFloat;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.careplan.Attachment;
import com.pellenex.android.ofwwatch.data.model.careplan.AttachmentSeries;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanPhoto;
import com.pellenex.android.ofwwatch.data.model.careplan.Fact;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.ItemPhoto;
import com.pellenex.android.ofwwatch.data.model.careplan.Questionnaire;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.data.model.careplan.Tip;
import com.pellenex.android.ofwwatch.data.model.chatlog.ChatLog;
import com.pellenex.android.ofwwatch.data.model.recipes.RecipeData;
import com.pellenex.android.ofwwatch.ui.feed.ItemButtonListenerSetters;
import com.pellenex.android.ofwwatch.ui.misc.ImageGlideBlurLoader;
import com.pellenex.android.ofwwatch.util.AndroidEmoji;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Networks;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;

import java.lang.reflect.Type;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import timber.log.Timber;

public class MyFeedScheduledItemView extends RelativeLayout
    implements ItemButtonListenerSetters {
  @InjectView(R.id.time_plan_title) protected TextView timePlanTitleTextView;
  @InjectView(R.id.title_textview) TextView titleTextView;
  @InjectView(R.id.cover_imageview) ImageView coverImageView;
  @InjectView(R.id.activity_action_state) ImageView activityActionStateView;
  @InjectView(R.id.image_progress) MaterialProgressBar imageProgress;
  @InjectView(R.id.layout_refresh) RelativeLayout layoutRefresh;
  @InjectView(R.id.care_plan_icon_view) RoundedImageView carePlanIconView;
  @InjectView(R.id.facebook_share_button) LinearLayout facebookShareButton;
  @InjectView(R.id.like_button) LinearLayout likeButton;
  @InjectView(R.id.like_icon) ButtonFloat likeImageView;
  @InjectView(R.id.likes_count) TextView likesCountTextView;
  @InjectView(R.id.activity_count) TextView activityCount;
  @InjectView(R.id.comment_button) LinearLayout commentImageView;
  @InjectView(R.id.comment_icon) ButtonFloat commentIcon;
  @InjectView(R.id.share_button) LinearLayout shareButton;
  @InjectView(R.id.share_icon) ButtonFloat shareImageView;
  @InjectView(R.id.actions_container) LinearLayout actionsContainer;
  /**
   * Marked optional, so it can stay null when the layout has no description_textview.
   */
  @InjectView(R.id.description_textview) @Optional protected TextView descriptionTextView;
  @InjectView(R.id.btn_delete_post) MaterialRippleLayout btnDeletePost;
  @InjectView(R.id.rl_delete) RelativeLayout btnRLDeletePost;
  @InjectView(R.id.delete_imageView) ImageView btnImgViewDeletePost;

  /**
   * Created anew inside the posted cover runnable of setActivityCover whenever a cover URL is
   * found; onClickRefresh reuses the latest one to retry the same URLs.
   */
  private ImageGlideBlurLoader imageGlideBlurLoader;
  /**
   * Null while the row is expanded. After collapse it holds the layout height the row had before
   * its first collapse, which the private bindTo puts back and then clears.
   */
  private Integer heightBeforeCollapse;

  public MyFeedScheduledItemView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    // Injection comes first, because the posted runnable and every later bind dereference the
    // injected fields.
    ButterKnife.inject(this);

    // Fit coverImageView to a 4/3 aspect, full width.
    post(new Runnable() {
      @Override public void run() {
        // Runs after layout, since the width is 0 before the first measure. Integer math, so a
        // width of 1080 gives a height of 1080*3/4 = 810.
        coverImageView.getLayoutParams().height = coverImageView.getWidth() * 3 / 4;
        coverImageView.requestLayout();
      }
    });

    // The Facebook share button is hidden once here, and no bind shows it again.
    facebookShareButton.setVisibility(GONE);
  }

  /**
   * Binds a scheduled activity. The time label comes from Dates.getTimeSpan on the scheduled date,
   * and the item is bound with useItemUpdatedAt false so that label is not replaced by the item's
   * creation time. A null activity, null item or null image loader collapses the row. Share and
   * like are hidden on every call, so enableShareButton has to follow the bind for share to show.
   */
  public void bindTo(ScheduledActivity scheduledActivity, User currentUser,
                     RequestManager imageLoader) {
    shareButton.setVisibility(GONE);
    likeButton.setVisibility(GONE);

    if (scheduledActivity == null || scheduledActivity.getItem() == null || imageLoader == null) {
      collapse();
      return;
    }

    String startedAt = Dates.getTimeSpan(scheduledActivity.getDateScheduled());
    if (scheduledActivity.getCarePlan() != null) {
      scheduledActivity.getCarePlan().getTitle();
    }
    timePlanTitleTextView.setText(startedAt);

    bindTo(scheduledActivity.getItem(), scheduledActivity.getCarePlan(), currentUser, imageLoader,
        false);
  }

  /**
   * Binds a bare item with no current user, so the delete button stays hidden and a user_post gets
   * the ofwwatch drawable as its avatar; the label comes from the item's creation time. A null
   * item returns without touching the views, so the row keeps whatever it showed before.
   */
  public void bindTo(Item item, RequestManager imageLoader) {
    if (item != null) {
      bindTo(item, item.getCarePlan(), null, imageLoader, true);
    }
  }

  /**
   * Shared bind path. It first resets share, like and the title typeface. It then collapses on a
   * missing item or loader, or otherwise restores any collapsed height before filling the views.
   * getItemType is called unguarded many times, so it must not return null.
   */
  private void bindTo(Item activity, CarePlan carePlan, User currentUser,
                      RequestManager imageLoader, boolean useItemUpdatedAt) {
    shareButton.setVisibility(GONE);
    likeButton.setVisibility(GONE);
    titleTextView.setTypeface(null, Typeface.NORMAL);

    if (activity == null || imageLoader == null) {
      collapse();
      return;
    }

    // Undoes an earlier collapse before content is shown. Clearing heightBeforeCollapse lets the
    // next collapse record a fresh height.
    if (heightBeforeCollapse != null) {
      getLayoutParams().height = heightBeforeCollapse;
      heightBeforeCollapse = null;
      requestLayout();
    }

    // Chat logs and the two expiration reminders get no actions container; every other type shows
    // it.
    if ((activity.getItemType().equalsIgnoreCase("chat_log")) ||
        (activity.getItemType().equalsIgnoreCase("passport_expiration")) ||
        (activity.getItemType().equalsIgnoreCase("contract_expiration")))
    {
      actionsContainer.setVisibility(View.GONE);
    } else {
      actionsContainer.setVisibility(View.VISIBLE);
    }

    // Delete shows only for a user_post whose poster id equals the current user's id, ignoring
    // case. Chat logs always hide it, and a null poster or a null user hides it too.
    if (activity.getItemType().equalsIgnoreCase("chat_log")) {
      btnDeletePost.setVisibility(View.GONE);
    } else if ((activity.getPostedBy() != null) &&
        (currentUser != null) &&
        (activity.getPostedBy().equalsIgnoreCase(currentUser.getId())) &&
        (activity.getItemType().equalsIgnoreCase("user_post"))) {
      btnDeletePost.setVisibility(View.VISIBLE);
    } else {
      btnDeletePost.setVisibility(View.GONE);
    }

    // Only the bare-item path sets the time label here; the scheduled path already set it from the
    // scheduled date.
    if (useItemUpdatedAt) {
      String startedAt = Dates.getTimeSpan(activity.getCreatedAt());
      if (carePlan != null) {
        carePlan.getTitle();
      }
      timePlanTitleTextView.setText(startedAt);
    }

    // Html.fromHtml(...).toString() drops the markup and keeps only the plain text, so the title
    // never shows HTML styling.
    titleTextView.setText(Html.fromHtml(activity.getTitle()).toString());

    // Reminder and chat-log rows replace that title with fixed text.
    if ((activity.getItemType().equalsIgnoreCase("passport_expiration")) ||
        (activity.getItemType().equalsIgnoreCase("contract_expiration"))) {
      titleTextView.setText("Reminder");
    } else if (activity.getItemType().equalsIgnoreCase("chat_log")) {
      titleTextView.setText("Ask a Question");
    }

    setDescription(activity);

    // setActivityCover posts its visibility changes, so the cover and the description's line limit
    // settle after this method returns.
    setActivityCover(activity, imageLoader);
    activityActionStateView.setVisibility(GONE);
    setAvatar(activity, currentUser, imageLoader);

    // The like slot shows bookmark state: the active bookmark drawable when the item is
    // bookmarked, otherwise the inactive one.
    if (activity.isBookmarked()) {
      likeImageView.setDrawableIcon(
          ContextCompat.getDrawable(getContext(), R.drawable.ic_feeds_bookmark_active));
    } else {
      likeImageView.setDrawableIcon(
          ContextCompat.getDrawable(getContext(), R.drawable.ic_feeds_bookmark_inactive));
    }
    likesCountTextView.setText(String.valueOf(activity.getLikeCount()));
    activityCount.setText(String.valueOf(activity.getActivityCount()));
  }

  /**
   * Picks the avatar by item type. chat_log shows the send_message drawable. A user_post with a
   * known user loads that current user's avatar rather than anything from the item. The two
   * expiration reminders, a user_post with a null user and every other type show the ofwwatch
   * drawable. Each request uses default_avatar as placeholder and error image, with dontAnimate so
   * no transition plays.
   */
  private void setAvatar(Item activity, User currentUser, RequestManager imageLoader)
  {
    if (activity.getItemType().equalsIgnoreCase("chat_log")) {
      imageLoader.load(R.drawable.send_message)
          .placeholder(R.drawable.default_avatar)
          .error(R.drawable.default_avatar)
          .dontAnimate()
          .into(carePlanIconView);
    } else
    {
      if ((activity.getItemType().equalsIgnoreCase("passport_expiration")) ||
          (activity.getItemType().equalsIgnoreCase("contract_expiration"))) {
        imageLoader.load(R.drawable.ofwwatch)
            .placeholder(R.drawable.default_avatar)
            .error(R.drawable.default_avatar)
            .dontAnimate()
            .into(carePlanIconView);
      } else if (activity.getItemType().equalsIgnoreCase("user_post") && currentUser != null) {
        imageLoader.load(currentUser.getAvatar())
            .placeholder(R.drawable.default_avatar)
            .error(R.drawable.default_avatar)
            .dontAnimate()
            .into(carePlanIconView);
      } else {
        imageLoader.load(R.drawable.ofwwatch)
            .placeholder(R.drawable.default_avatar)
            .error(R.drawable.default_avatar)
            .dontAnimate()
            .into(carePlanIconView);
      }
    }
  }

  /**
   * Retries the cover. Only a click accepted by Views.isNormalClick goes on, and without an active
   * connection it just shows a short toast. Otherwise it swaps the refresh control for the
   * progress bar and reloads through the loader kept from setActivityCover; loaderCallback later
   * hides the progress and shows refresh again only on another error.
   */
  @OnClick(R.id.layout_refresh) void onClickRefresh(View v)
  {
    if (Views.isNormalClick(v)) {
      if (Networks.hasActiveConnection(getContext())) {
        layoutRefresh.setVisibility(GONE);
        imageProgress.setVisibility(VISIBLE);
        imageGlideBlurLoader.loadImage();
      } else {
        Toast.makeText(getContext(),
            R.string.no_internet_connection_dialog_message_1,
            Toast.LENGTH_SHORT).show();
      }
    }
  }

  /**
   * Derives the description text from the item's content type. Most types parse activity.getData()
   * with Gson into a model and read one field. A parse failure or a null result is logged and
   * leaves the description null, which hides the view. The result is rendered with Html.fromHtml,
   * so markup such as the chat log's bold name shows styled.
   */
  protected void setDescription(Item activity) {
    String description = null;
    Gson gson = new Gson();
    Item.ContentType contentType = Item.ContentType.from(activity.getItemType());
    switch (contentType) {
      case PASSPORT_EXPIRATION:
      case CONTRACT_EXPIRATION:
        // Reminders repeat the item's own title as the description, since their title line is
        // replaced by fixed text.
        description = activity.getTitle();
        break;
      case CHAT_LOG:
        try {
          ChatLog chatLog = gson.fromJson(activity.getData(), ChatLog.class);
          // A chat log reads as the sender's name in bold, then " : " and the message: name A and
          // text hi give <b>A</b> : hi. AndroidEmoji.ensure then processes the text for emoji.
          String content = "<b>" + chatLog.getUserName() +
              "</b> : " + chatLog.getText();
          description = AndroidEmoji.ensure(content, getContext()).toString();
        } catch (Exception e) {
          Timber.w(e, "Error in processing tip.");
        }
        break;
      case USER_POST:
        try {
          Tip tip = gson.fromJson(activity.getData(), Tip.class);
          description = tip.getTip();
        } catch (Exception e) {
          Timber.w(e, "Error in processing tip.");
        }
        break;
      case STATEMENT:
        try {
          Tip tip = gson.fromJson(activity.getData(), Tip.class);
          description = tip.getTip();
        } catch (Exception e) {
          Timber.w(e, "Error in processing tip.");
        }
        break;
      case REVEAL:
        try {
          Fact fact = gson.fromJson(activity.getData(), Fact.class);
          description = fact.getQuestion();
        } catch (Exception e) {
          Timber.w(e, "Error in processing fact.");
        }
        break;
      case ATTACHMENT:
        try {
          // Attachments first read attachment_type from the data object; a missing key or
          // non-object data throws, and the error is logged.
          JsonObject jsonObject = activity.getData().getAsJsonObject();
          String itemType = jsonObject.get("attachment_type").getAsString();
          //Initialize for attachment playlist or slideshow
          if (itemType.equalsIgnoreCase(Attachment.AttachmentType.PLAYLIST.toString())
              || itemType.equalsIgnoreCase(Attachment.AttachmentType.SLIDESHOW.toString())) {
            AttachmentSeries attachmentSeries = null;
            //Convert the dataObject into AttachmentSeries obj
            attachmentSeries = gson.fromJson(activity.getDataJson(), AttachmentSeries.class);
            if (attachmentSeries == null) {
              attachmentSeries = gson.fromJson(activity.getData(), AttachmentSeries.class);
            }
            // For series and single attachments alike, the text is used when it is not blank,
            // otherwise the preview summary.
            if (!Strings.isBlank(attachmentSeries.getText())) {
              description = attachmentSeries.getText();
            } else {
              description = attachmentSeries.getPreviewSummary();
            }
          } else {
            Attachment attachment = gson.fromJson(activity.getData(), Attachment.class);
            if (!Strings.isBlank(attachment.getText())) {
              description = attachment.getText();
            } else {
              description = attachment.getPreviewSummary();
            }
          }
        } catch (Exception e) {
          Timber.w(e, "Error in processing attachment.");
        }
        break;
      case TRIVIA:
        try {
          Questionnaire questionnaire = gson.fromJson(activity.getData(), Questionnaire.class);
          description = questionnaire.getQuestion();
        } catch (Exception e) {
          Timber.w(e, "Error in processing trivia.");
        }
        break;
      case RECIPE:
        try {
          RecipeData recipeData = gson.fromJson(activity.getData(), RecipeData.class);
          description = recipeData.getDescription();
        } catch (Exception e) {
          Timber.w(e, "Error processing recipe.");
        }
        break;
      default:
        // Types with no case above use the item's plain description field.
        description = activity.getDescription();
        break;
    }

    if (!Strings.isBlank(description)) {
      descriptionTextView.setVisibility(VISIBLE);
      descriptionTextView.setText(Html.fromHtml(description));
    } else {
      descriptionTextView.setVisibility(GONE);
    }

  }

  /**
   * Chooses and loads the cover. The placeholder item whose id equals
   * ScheduledActivity.NO_TODAYS_ACTIVITY_ID shows the writing_service drawable, with no progress
   * or refresh. Other items resolve a large and a small URL; if either is non-blank, both go to a
   * new ImageGlideBlurLoader, and with neither the cover is hidden. Both outcomes are posted with
   * delay 0, so they run on the view's queue after the current bind.
   */
  protected void setActivityCover(Item activity, final RequestManager imageLoader) {

    if (Strings.areEqual(activity.getId(), ScheduledActivity.NO_TODAYS_ACTIVITY_ID)) {
      coverImageView.setVisibility(VISIBLE);
      imageProgress.setVisibility(GONE);
      layoutRefresh.setVisibility(GONE);
      imageLoader.load(R.drawable.writing_service)
          .into(coverImageView);
    } else {
      String coverPhotoUrlSmall = null;
      String coverPhotoUrlLarge = null;

      // With cover photos already on the item, the large URL is Large, falling back to Original,
      // and the small URL is the Small size.
      if ((activity.getCoverPhoto() != null) && (!activity.getCoverPhoto().isEmpty())) {
        coverPhotoUrlLarge = activity.getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Large);

        if (Strings.isBlank(coverPhotoUrlLarge)) {
          coverPhotoUrlLarge = activity.getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Original);
        }

        coverPhotoUrlSmall = activity.getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Small);

      } else {
        // Parse the cover photos from the item's raw cover JSON.
        try {
          Gson gson = new Gson();
          String jsonStr = activity.getCoverJson();
          Type modelType = new TypeToken<List<ItemPhoto>>() {
          }.getType();
          List<ItemPhoto> coverPhotos = gson.fromJson(jsonStr, modelType);
          // Only the first photo in the JSON list counts: its large URL, or its original when the
          // large one is blank. A failure anywhere in this block is logged, and any URL found
          // before it is kept.
          if (!Lists.isEmpty(coverPhotos)) {
            //Choose large first
            if (!Strings.isBlank(coverPhotos.get(0).getLarge())) {
              coverPhotoUrlLarge = coverPhotos.get(0).getLarge();
            } else {
              coverPhotoUrlLarge = coverPhotos.get(0).getOriginal();
            }
          }

          // When the JSON gave nothing, this falls back to the item's Original-size URL. The small
          // URL comes from getFirstCoverPhotoUrl in both branches.
          if (Strings.isBlank(coverPhotoUrlLarge)) {
            coverPhotoUrlLarge =
                activity.getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Original);
          }

          coverPhotoUrlSmall = activity.getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Small);
        } catch (Exception e) {
          Timber.e(e, "Error in preparing coverPhoto");
        }
      }

      // One non-blank URL is enough; the loader receives both, blank or not.
      if ((!Strings.isBlank(coverPhotoUrlSmall)) || (!Strings.isBlank(coverPhotoUrlLarge))) {

        final String finalCoverPhotoUrlSmall = coverPhotoUrlSmall;
        final String finalCoverPhotoUrlLarge = coverPhotoUrlLarge;
        postDelayed(new Runnable() {
          @Override public void run() {
            coverImageView.setVisibility(VISIBLE);
            imageProgress.setVisibility(VISIBLE);
            layoutRefresh.setVisibility(VISIBLE);
            imageGlideBlurLoader =
                new ImageGlideBlurLoader(finalCoverPhotoUrlSmall, finalCoverPhotoUrlLarge,
                    imageLoader, coverImageView, getContext(),
                    R.drawable.default_cover_photo);
            imageGlideBlurLoader.setLoaderCallback(loaderCallback);
            imageGlideBlurLoader.loadImage();

            // A visible cover leaves room for two description lines, a hidden one for four.
            if (coverImageView.getVisibility() == VISIBLE) {
              descriptionTextView.setMaxLines(2);
            } else {
              descriptionTextView.setMaxLines(4);
            }
          }
        }, 0);
      } else {
        postDelayed(new Runnable() {
          @Override public void run() {
            imageProgress.setVisibility(GONE);
            layoutRefresh.setVisibility(GONE);
            coverImageView.setVisibility(GONE);

            // The cover was just hidden, so this branch sets four lines.
            if (coverImageView.getVisibility() == VISIBLE) {
              descriptionTextView.setMaxLines(2);
            } else {
              descriptionTextView.setMaxLines(4);
            }
          }
        }, 0);
      }
    }
  }

  /**
   * Reports the outcome of the current loader. Success hides both progress and refresh. An error
   * hides progress and shows refresh, so the user can retry through onClickRefresh.
   */
  private ImageGlideBlurLoader.LoaderCallback loaderCallback =
      new ImageGlideBlurLoader.LoaderCallback() {
        @Override public void onSuccess() {
          imageProgress.setVisibility(GONE);
          layoutRefresh.setVisibility(GONE);
        }

        @Override public void onError() {
          imageProgress.setVisibility(GONE);
          layoutRefresh.setVisibility(VISIBLE);
        }
      };

  /**
   * These getters hand inner views to callers. getCommentButton returns the comment container. The
   * three delete getters return the ripple layout, the delete icon and the rl_delete layout.
   */
  public View getLikeButton() {
    return likeButton;
  }

  public View getCommentButton() {
    return commentImageView;
  }

  public View getShareButton() {
    return shareButton;
  }

  public ImageView getCoverImageView() {
    return coverImageView;
  }

  public View getIconView() {
    return carePlanIconView;
  }

  public View getDeleteView()
  {
    return btnDeletePost;
  }

  public View getImgDeleteView()
  {
    return btnImgViewDeletePost;
  }

  public View getRLDeleteView()
  {
    return btnRLDeletePost;
  }

  /**
   * Returns this row as the view for the ItemButtonListenerSetters contract.
   */
  @Override public View getImplementerView() {
    return this;
  }

  @Override public View getFacebookShareButton() {
    return new Button(getContext());
  }

  @Override
  public void setFacebookShareButtonListener(int listenerTagId, Object listenerTag,
                                             View.OnClickListener clickListener) {
  }

  /**
   * Puts the same tag and listener on both the like container and its icon, so a tap on either
   * reaches the listener, which can read the tag with getTag(listenerTagId). The comment and share
   * setters below follow the same pattern.
   */
  @Override public void setLikeButtonListener(int listenerTagId, Object listenerTag,
                                              View.OnClickListener clickListener) {
    likeButton.setTag(listenerTagId, listenerTag);
    likeButton.setOnClickListener(clickListener);

    likeImageView.setTag(listenerTagId, listenerTag);
    likeImageView.setOnClickListener(clickListener);
  }

  @Override public void setCommentButtonListener(int listenerTagId, Object listenerTag,
                                                 View.OnClickListener clickListener) {
    commentImageView.setTag(listenerTagId, listenerTag);
    commentImageView.setOnClickListener(clickListener);

    commentIcon.setTag(listenerTagId, listenerTag);
    commentIcon.setOnClickListener(clickListener);
  }

  @Override public void setShareButtonListener(int listenerTagId, Object listenerTag,
                                               View.OnClickListener clickListener) {
    shareButton.setTag(listenerTagId, listenerTag);
    shareButton.setOnClickListener(clickListener);

    shareImageView.setTag(listenerTagId, listenerTag);
    shareImageView.setOnClickListener(clickListener);
  }

  @Override public void setIconViewListener(int listenerTagId, Object listenerTag,
                                            View.OnClickListener avatarRawClickListener) {
  }

  /**
   * Every bind hides share, so this must be called after bindTo to show it. The weight sum is 3
   * with share visible and 2 without, so that if each slot has weight 1 the visible slots still
   * fill the row.
   */
  public void enableShareButton(boolean enable) {
    if (enable) {
      shareButton.setVisibility(VISIBLE);
      actionsContainer.setWeightSum(3f);
    } else {
      shareButton.setVisibility(GONE);
      actionsContainer.setWeightSum(2f);
    }
  }

  /**
   * Cleans up internal resources held by this view.
   */
  public void release() {
    // Release background
    if (getBackground() != null) {
      // Clearing the drawable's callback stops the background from keeping a reference back to
      // this view.
      getBackground().setCallback(null);
      setBackground(null);
    }

    // Remove coverImageView bitmap
    coverImageView.setImageBitmap(null);
  }

  /** Collapses the row to zero height, keeping the height that the next full bind gives back. */
  private void collapse() {
    // Only the first collapse saves the height, so repeat collapses keep the original: a 300px row
    // collapsed twice still holds 300, not 0, for the next bind to restore.
    if (heightBeforeCollapse == null) {
      heightBeforeCollapse = getLayoutParams().height;
    }
    getLayoutParams().height = 0;
    requestLayout();
  }
}
