/*
 * A care-plan feed card that shows one item's time and plan header, title, description, cover
 * picture, plan icon and bookmark, like, comment and share controls. After inflation the fields
 * are injected, and a posted task sizes the cover to a 4:3 box from the width of
 * layoutParentWidth. Both public bindTo methods end in the private bindTo, which fills the texts
 * through setDescription and starts the cover load through setActivityCover. The cover loader is
 * created on a later turn of the message queue and stored in imageGlideBlurLoader, and it reports
 * back through loaderCallback, which swaps the progress bar and the retry area; onClickRefresh
 * reuses that loader to retry. Callers wire the action buttons through the
 * ItemButtonListenerSetters methods.
 */
package com.pellenex.android.ofwwatch.ui.careplan;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.bumptech.glide.RequestManager;
import com.gc.materialdesign.views.ButtonFloat;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;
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
import com.pellenex.android.ofwwatch.data.model.recipes.RecipeData;
import com.pellenex.android.ofwwatch.ui.feed.ItemButtonListenerSetters;
import com.pellenex.android.ofwwatch.ui.misc.ImageGlideBlurLoader;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Networks;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;

import java.lang.reflect.Type;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import timber.log.Timber;

public class CarePlanActivityItemView extends RelativeLayout
    implements ItemButtonListenerSetters {

  /**
   * Injected fields stay non-private because the generated injector in the same package assigns
   * them directly.
   */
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

  @InjectView(R.id.bookmark_txt) @Optional TextView txtBookmark;
  @InjectView(R.id.description_textview) protected TextView descriptionTextView;

  @InjectView(R.id.layout_width_temporary)
  @Optional LinearLayout layoutParentWidth;

  /**
   * Assigned only inside the delayed runnable in setActivityCover; onClickRefresh calls loadImage
   * on it to retry.
   */
  private ImageGlideBlurLoader imageGlideBlurLoader;
  /**
   * Cached cover size in pixels; zero means it has not been measured yet. Example: a parent 1080
   * px wide gives a height of 810 px.
   */
  private int coverHeightPx = 0;
  private int coverWidthPx = 0;

  public CarePlanActivityItemView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Injection must run here, once the children exist, or the required lookups in the injector
   * would fail.
   */
  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.inject(this);

    // Deferred to the message queue so the width is read after inflation, when a layout pass may
    // have given the parent a size; before layout getWidth() returns 0.
    post(new Runnable() {
      @Override public void run() {
        if (layoutParentWidth != null) {
          coverWidthPx = layoutParentWidth.getWidth();
          // Integer math: 1080 * 3 / 4 = 810, while a width of 0 gives a height of 0.
          coverHeightPx = coverWidthPx * 3 / 4;
          coverImageView.getLayoutParams().height = coverHeightPx;
          coverImageView.requestLayout();
        }
      }
    });
  }

  /**
   * Schedule-driven binding: the header uses the scheduled date, and the shared binder then runs
   * with useItemUpdatedAt false so it keeps that header. A missing activity, item or loader
   * collapses the card to zero height.
   */
  public void bindTo(ScheduledActivity activity, RequestManager imageLoader) {
    if (activity != null && activity.getItem() != null && imageLoader != null) {
      String time = Dates.getTimeSpan(activity.getDateScheduled());
      String s = activity.getCarePlan() != null ? activity.getCarePlan().getTitle() : "";

      // Two spaces sit on each side of the dot; with no care plan the right side is empty, e.g. "T
      // ●  ".
      timePlanTitleTextView.setText(String.format("%s  ●  %s", time, s));

      bindTo(activity.getItem(), activity.getCarePlan(), imageLoader, false);
    } else {
      // Hides the card by zeroing its layout height rather than by changing its visibility.
      getLayoutParams().height = 0;
      requestLayout();
    }
  }

  /**
   * Item-driven binding: the plan comes from the item itself and the header time from its creation
   * date. A null item returns without touching the view, so earlier content stays in place.
   */
  public void bindTo(Item item, RequestManager imageLoader) {
    if (item != null) {
      bindTo(item, item.getCarePlan(), imageLoader, true);
    }
  }

  /**
   * With useItemUpdatedAt true the header is written here from item.getCreatedAt(); with false the
   * caller's header is kept. A null item or loader collapses the card.
   */
  private void bindTo(Item item, CarePlan carePlan, RequestManager imageLoader,
      boolean useItemUpdatedAt) {
    if (item != null && imageLoader != null) {
      if (useItemUpdatedAt) {
        String time = Dates.getTimeSpan(item.getCreatedAt());
        String s = carePlan != null ? carePlan.getTitle() : "";

        timePlanTitleTextView.setText(String.format("%s  ●  %s", time, s));
      }

      // Html.fromHtml turns the title's markup into plain text before Strings.emboldenString
      // styles it.
      titleTextView.setText(Strings.emboldenString(Html.fromHtml(item.getTitle()).toString()));

      setDescription(item);

      // Must run before the max-lines choice below, because it decides whether the cover is
      // visible.
      setActivityCover(item, imageLoader);

      // Two description lines beside a cover, up to ten without one.
      if (coverImageView.getVisibility() == View.VISIBLE) {
        descriptionTextView.setMaxLines(2);
      } else {
        descriptionTextView.setMaxLines(10);
      }

      activityActionStateView.setVisibility(View.GONE);

      if (carePlan != null) {
        String icon = carePlan.getFirstIconPhotoUrl(CarePlanPhoto.PhotoSize.Small);
        // Falls back to the plan's small thumbnail when the icon is blank or is the module default
        // image; if there is no thumbnail, the original icon value, blank or not, is kept.
        if (Strings.isBlank(icon) || icon.contains("module-default.png")) {
          if (carePlan.getFirstThumbnailPhotoUrl(CarePlanPhoto.PhotoSize.Small) != null) {
            icon = carePlan.getFirstThumbnailPhotoUrl(CarePlanPhoto.PhotoSize.Small);
          }
        }

        carePlanIconView.setVisibility(View.VISIBLE);

        // Journal plans show the app's own drawable and hide share and like, while other plans
        // load the icon URL and show both buttons again, which matters when a recycled view is
        // rebound to another plan type.
        if (carePlan.getType().equalsIgnoreCase("journal")) {
          imageLoader.load(R.drawable.ofwwatch)
                     .placeholder(R.drawable.default_avatar)
                     .error(R.drawable.default_avatar)
                     .dontAnimate()
                     .into(carePlanIconView);

          shareButton.setVisibility(View.GONE);
          likeButton.setVisibility(View.GONE);
        } else {
          imageLoader.load(icon)
                     .dontTransform()
                     .dontAnimate()
                     .into(carePlanIconView);

          shareButton.setVisibility(View.VISIBLE);
          likeButton.setVisibility(View.VISIBLE);
        }
        // The theme colour is drawn behind the icon and shows wherever the image is transparent or
        // not loaded yet.
        carePlanIconView.setBackground(
            new ColorDrawable(ContextCompat.getColor(getContext(), R.color.app_theme_color)));
      } else {
        carePlanIconView.setVisibility(View.GONE);
      }

      // The bookmark state drives both the floating like icon and the left drawable of the
      // bookmark text, so the like control shows a bookmark icon.
      if (item.isBookmarked()) {
        likeImageView.setDrawableIcon(
            ContextCompat.getDrawable(getContext(), R.drawable.ic_feeds_bookmark_active));

        txtBookmark.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_feeds_bookmark_active, 0,
            0, 0);
      } else {
        likeImageView.setDrawableIcon(
            ContextCompat.getDrawable(getContext(), R.drawable.ic_feeds_bookmark_inactive));

        txtBookmark.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_feeds_bookmark_inactive,
            0, 0, 0);
      }

      // Counts are shown unformatted, e.g. 1500 shows as "1500".
      likesCountTextView.setText(String.valueOf(item.getLikeCount()));
      activityCount.setText(String.valueOf(item.getActivityCount()));
    } else {
      getLayoutParams().height = 0;
      requestLayout();
    }
  }

  private String coolFormat(double n, int iteration) {
    char[] c = new char[] { 'k', 'm', 'b', 't' };

    double d = ((long) n / 100) / 10.0;
    boolean isRound = (d * 10) % 10 == 0;//true if the decimal part is equal to 0 (then it's trimmed anyway)
    return (d < 1000?//this determines the class, i.e. 'k', 'm' etc
        ((d > 99.9 || isRound || (!isRound && d > 9.99)?//this decides whether to trim the decimals
            (int) d * 10 / 10:d + "" // (int) d * 10 / 10 drops the decimal
        ) + "" + c[iteration])
        : coolFormat(d, iteration + 1));
  }

  /**
   * Retries a failed cover. The click is ignored unless Views.isNormalClick accepts it, and
   * without a connection only a toast appears. Otherwise the cover size is restored, the retry
   * area gives way to the progress bar, and the loader made in setActivityCover loads again; its
   * callback later settles both views.
   */
  @OnClick(R.id.layout_refresh) void onClickRefresh(View view) {
    if (Views.isNormalClick(view)) {
      if (Networks.hasActiveConnection(getContext())) {
        // Reuses the cached size when the cover has collapsed to zero; otherwise it measures again
        // from the parent, if the parent has a width. If neither holds, the size is left
        // unchanged.
        if (coverHeightPx != 0 && coverWidthPx != 0 && (coverImageView.getHeight() == 0
            || coverImageView.getWidth() == 0)) {
          coverImageView.getLayoutParams().height = coverHeightPx;
          coverImageView.getLayoutParams().width = coverWidthPx;
          coverImageView.requestLayout();
        } else if (layoutParentWidth != null && layoutParentWidth.getWidth() != 0) {
          coverWidthPx = layoutParentWidth.getWidth();
          coverHeightPx = coverWidthPx * 3 / 4;
          coverImageView.getLayoutParams().height = coverHeightPx;
          coverImageView.getLayoutParams().width = coverWidthPx;
          coverImageView.requestLayout();
        }

        layoutRefresh.setVisibility(View.GONE);
        imageProgress.setVisibility(View.VISIBLE);
        imageGlideBlurLoader.loadImage();
      } else {
        Toast.makeText(getContext(), R.string.no_internet_connection_dialog_message_1,
            Toast.LENGTH_SHORT).show();
      }
    }
  }

  /**
   * Chooses the description by item type. Each structured type parses item.getData() with Gson
   * into its model and takes one field, while other types use item.getDescription(). A parse
   * failure is logged and leaves description null, which hides the view.
   */
  protected void setDescription(Item item) {
    String description = null;
    Gson gson = new Gson();

    switch (Item.ContentType.from(item.getItemType())) {
      case STATEMENT:
        try {
          Tip tip = gson.fromJson(item.getData(), Tip.class);
          description = tip.getTip();
        } catch (Exception e) {
          Timber.w(e, "Error in processing tip.");
        }
        break;
      case REVEAL:
        try {
          Fact fact = gson.fromJson(item.getData(), Fact.class);
          description = fact.getQuestion();
        } catch (Exception e) {
          Timber.w(e, "Error in processing fact.");
        }
        break;
      case ATTACHMENT:
        try {
          AttachmentSeries attachmentSeries;
          // The attachment_type value decides which model is parsed; if the field is missing, the
          // resulting exception is caught below and logged.
          String attachmentType =
              item.getData().getAsJsonObject().get("attachment_type").getAsString();
          if (attachmentType.equalsIgnoreCase(Attachment.AttachmentType.PLAYLIST.toString())
              || attachmentType.equalsIgnoreCase(Attachment.AttachmentType.SLIDESHOW.toString())) {
            // A series is read from item.getDataJson() first, and from item.getData() only when
            // that gives null.
            attachmentSeries = gson.fromJson(item.getDataJson(), AttachmentSeries.class);
            if (attachmentSeries == null) {
              attachmentSeries = gson.fromJson(item.getData(), AttachmentSeries.class);
            }

            // The text wins over the preview summary; single attachments follow the same rule.
            if (!Strings.isBlank(attachmentSeries.getText())) {
              description = attachmentSeries.getText();
            } else {
              description = attachmentSeries.getPreviewSummary();
            }
          } else {
            Attachment attachment = gson.fromJson(item.getData(), Attachment.class);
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
          Questionnaire questionnaire = gson.fromJson(item.getData(), Questionnaire.class);
          description = questionnaire.getQuestion();
        } catch (Exception e) {
          Timber.w(e, "Error in processing trivia.");
        }
        break;
      case RECIPE:
        try {
          RecipeData recipeData = gson.fromJson(item.getData(), RecipeData.class);
          description = recipeData.getDescription();
        } catch (Exception e) {
          Timber.w(e, "Error processing recipe.");
        }
        break;
      default:
        description = item.getDescription();
        break;
    }

    // Blank text hides the view. Other text goes through Html.fromHtml, so markup in the data is
    // shown as styling.
    if (!Strings.isBlank(description)) {
      descriptionTextView.setText(Html.fromHtml(description));
      descriptionTextView.setVisibility(VISIBLE);
    } else {
      descriptionTextView.setVisibility(GONE);
    }
  }

  /**
   * Picks the cover URLs and starts the loader. The placeholder "no activity today" item shows a
   * bundled drawable, with progress and retry hidden. Other items take a large URL, or the
   * original one when large is blank, plus a small URL, from either the cover photo list or the
   * raw cover JSON.
   */
  protected void setActivityCover(final Item item, final RequestManager imageLoader) {
    if (Strings.areEqual(item.getId(), ScheduledActivity.NO_TODAYS_ACTIVITY_ID)) {
      coverImageView.setVisibility(View.VISIBLE);
      imageProgress.setVisibility(View.GONE);
      layoutRefresh.setVisibility(View.GONE);
      imageLoader.load(R.drawable.writing_service).into(coverImageView);
    } else {
      String normal = null;
      String small = null;

      // Small is fetched separately and is handed to the loader as its first URL.
      if (item.getCoverPhoto() != null && !item.getCoverPhoto().isEmpty()) {
        normal = item.getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Large);
        if (Strings.isBlank(normal)) {
          normal = item.getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Original);
        }
        small = item.getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Small);
      } else {
        try {
          Gson gson = new Gson();
          // The TypeToken captures the generic List<ItemPhoto> type, which a plain class literal
          // cannot express for Gson.
          Type photoListType = new TypeToken<List<ItemPhoto>>() {}.getType();
          List<ItemPhoto> coverPhoto = gson.fromJson(item.getCoverJson(), photoListType);

          if (!Lists.isEmpty(coverPhoto)) {
            if (!Strings.isBlank(coverPhoto.get(0).getLarge())) {
              normal = coverPhoto.get(0).getLarge();
            } else {
              normal = coverPhoto.get(0).getOriginal();
            }
          }
          // When the JSON gives no usable URL, the item's original-size cover URL is tried.
          if (Strings.isBlank(normal)) {
            normal = item.getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Original);
          }
          small = item.getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Small);
        } catch (Exception e) {
          Timber.e(e, "Error in preparing coverPhoto");
        }
      }

      // With no URL at all, both the cover and the retry area are hidden; the hidden cover then
      // gives the description its ten-line limit in bindTo.
      if (Strings.isBlank(small) && Strings.isBlank(normal)) {
        layoutRefresh.setVisibility(View.GONE);
        coverImageView.setVisibility(GONE);
        coverImageView.requestLayout();
      } else {
        final String finalSmall = small;
        final String finalNormal = normal;

        coverImageView.setVisibility(View.VISIBLE);
        // Same sizing rule as in onClickRefresh: restore the cached 4:3 size when the cover has
        // zero size, otherwise measure from the parent.
        if (coverHeightPx != 0 && coverWidthPx != 0 && (coverImageView.getHeight() == 0
            || coverImageView.getWidth() == 0)) {
          coverImageView.getLayoutParams().height = coverHeightPx;
          coverImageView.getLayoutParams().width = coverWidthPx;
          coverImageView.requestLayout();
        } else if (layoutParentWidth != null && layoutParentWidth.getWidth() != 0) {
          coverWidthPx = layoutParentWidth.getWidth();
          coverHeightPx = coverWidthPx * 3 / 4;
          coverImageView.getLayoutParams().height = coverHeightPx;
          coverImageView.getLayoutParams().width = coverWidthPx;
          coverImageView.requestLayout();
        }

        // Both stay visible until loaderCallback settles them: success hides both, and an error
        // leaves only the retry area.
        imageProgress.setVisibility(View.VISIBLE);
        layoutRefresh.setVisibility(View.VISIBLE);

        // Posting with zero delay runs the loader creation on a later turn of the main thread's
        // queue, after this bind returns.
        postDelayed(new Runnable() {
          @Override public void run() {
            // Each bind replaces the stored loader, so a later retry reloads the cover that was
            // bound most recently.
            imageGlideBlurLoader =
                new ImageGlideBlurLoader(finalSmall, finalNormal, imageLoader, coverImageView,
                    getContext(), R.drawable.default_cover_photo);

            imageGlideBlurLoader.setLoaderCallback(loaderCallback);
            imageGlideBlurLoader.loadImage();
          }
        }, 0);
      }
    }
  }

  /**
   * Shared by every loader this view creates. It toggles only the progress bar and the retry area
   * and leaves the image itself to the loader.
   */
  private ImageGlideBlurLoader.LoaderCallback loaderCallback =
      new ImageGlideBlurLoader.LoaderCallback() {
        @Override public void onSuccess() {
          imageProgress.setVisibility(View.GONE);
          layoutRefresh.setVisibility(View.GONE);
        }

        @Override public void onError() {
          imageProgress.setVisibility(View.GONE);
          layoutRefresh.setVisibility(View.VISIBLE);
        }
      };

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

  @Override public View getImplementerView() {
    return this;
  }

  @Override public View getFacebookShareButton() {
    return facebookShareButton;
  }

  @Override public void setFacebookShareButtonListener(int listenerTagId, Object listenerTag,
      OnClickListener clickListener) {
    facebookShareButton.setTag(listenerTagId, listenerTag);
    facebookShareButton.setOnClickListener(clickListener);
  }

  /**
   * The container and the icon inside it get the same tag and listener, so a tap on either reaches
   * one handler, which can read the tag back by listenerTagId; the comment and share setters do
   * the same.
   */
  @Override public void setLikeButtonListener(int listenerTagId, Object listenerTag,
      OnClickListener clickListener) {
    likeButton.setTag(listenerTagId, listenerTag);
    likeButton.setOnClickListener(clickListener);

    likeImageView.setTag(listenerTagId, listenerTag);
    likeImageView.setOnClickListener(clickListener);
  }

  @Override public void setCommentButtonListener(int listenerTagId, Object listenerTag,
      OnClickListener clickListener) {
    commentImageView.setTag(listenerTagId, listenerTag);
    commentImageView.setOnClickListener(clickListener);

    commentIcon.setTag(listenerTagId, listenerTag);
    commentIcon.setOnClickListener(clickListener);
  }

  @Override public void setShareButtonListener(int listenerTagId, Object listenerTag,
      OnClickListener clickListener) {
    shareButton.setTag(listenerTagId, listenerTag);
    shareButton.setOnClickListener(clickListener);

    shareImageView.setTag(listenerTagId, listenerTag);
    shareImageView.setOnClickListener(clickListener);
  }

  @Override public void setIconViewListener(int listenerTagId, Object listenerTag,
      OnClickListener avatarRawClickListener) {
    carePlanIconView.setTag(listenerTagId, listenerTag);
    carePlanIconView.setOnClickListener(avatarRawClickListener);
  }

  /**
   * Keeps the row's weight total at the number of weighted buttons it expects: three with share
   * shown, two without.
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
   * Detaches the background drawable's callback so it no longer refers back to this view, then
   * drops the background and the cover bitmap.
   */
  public void release() {
    if (getBackground() != null) {
      getBackground().setCallback(null);
      setBackground(null);
    }

    coverImageView.setImageBitmap(null);
  }
}
