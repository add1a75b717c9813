/*
 * An episode row in a care plan, built on CarePlanActivityItemView. Its two bindTo overloads, one
 * for a scheduled activity and one for an item, store the Gson instance and run the base bind.
 * They then parse the item's JSON data into an Attachment to choose an overlay icon, and route
 * clicks from several child views to an episode listener. setActivityCover picks a cover image
 * from the item's own cover photos. Failing that, for slideshows it uses the first episode image
 * it finds; otherwise it shows a black placeholder. A shared callback hides the progress indicator
 * once loading finishes.
 */
package com.pellenex.android.ofwwatch.ui.careplan;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.bumptech.glide.RequestManager;
import com.gc.materialdesign.views.ButtonFloat;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.Attachment;
import com.pellenex.android.ofwwatch.data.model.careplan.AttachmentSeries;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanPhoto;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.data.model.careplan.SeriesEpisode;
import com.pellenex.android.ofwwatch.ui.misc.ImageGlideBlurLoader;
import com.pellenex.android.ofwwatch.ui.playlist.EpisodesListView;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;

public class EpisodeCarePlanActivityItemView extends CarePlanActivityItemView {

   @InjectView(R.id.air_date_textview) TextView airDateTextView;
   @InjectView(R.id.attachment_icon) ButtonFloat attachmentIconView;
   @InjectView(R.id.activity_details) RelativeLayout activityDetailsView;
   @InjectView(R.id.preview) CardView preview;

   /**
    * Set at the start of each bindTo; the slideshow branch of setActivityCover reads it to parse
    * AttachmentSeries.
    */
   private Gson gson;

   public EpisodeCarePlanActivityItemView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public void bindTo(ScheduledActivity activity, final RequestManager imageLoader, Gson gson, final EpisodesListView.OnItemClickListener episodeClickListener,
                      EpisodesListView.OnEpisodesListBindListener onEpisodesListBindListener) {
      this.gson = gson;
      super.bindTo(activity, imageLoader);
      // Episode rows cap the description at four lines, overriding whatever the base bind set.
      descriptionTextView.setMaxLines(4);

      Attachment attachment = gson.fromJson(activity.getItem().getData(), Attachment.class);
      // Gson returns null for null or empty JSON input, and the icon view is then hidden.
      if (attachment != null) {
         setAttachmentIcon(attachment);
      }
      else {
         attachmentIconView.setVisibility(View.GONE);
      }

      // Goes through the overridden setOnClickListener, so the listener lands on the child views,
      // and each bind replaces the previous one.
      setOnClickListener(new OnClickListener() {
         @Override
         public void onClick(View v) {
            if (Views.isNormalClick(v) && episodeClickListener != null) {
               episodeClickListener.onItemClick(null, null);
            }
         }
      });
   }

   @Override
   protected void setActivityCover(Item activity, final RequestManager imageLoader) {
      // A missing item or loader leaves the cover untouched.
      if (activity == null || imageLoader == null) {
         return;
      }
      layoutRefresh.setVisibility(View.GONE);
      final String photoSmall = activity.getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Small);
      final String photoLarge = activity.getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Large);

      // Either size alone is enough to start a load; the blur loader receives both.
      if (!Strings.isBlank(photoSmall) || !Strings.isBlank(photoLarge)) {
         loadCoverPhoto(photoSmall, photoLarge, imageLoader);
      }
      else {
         // Without a cover photo, slideshows fall back to one of their episode images.
         if (activity.getData() != null && activity.getData().isJsonObject()) {
            final JsonObject jsonObject = activity.getData().getAsJsonObject();
            // The attachment type is read as a string and matched case-insensitively against the
            // enum name.
            String type = jsonObject.get("attachment_type").getAsString();
            if (Attachment.AttachmentType.SLIDESHOW.name().equalsIgnoreCase(type)) {
               AttachmentSeries attachmentSeries = gson.fromJson(jsonObject, AttachmentSeries.class);
               useSlideshowImageAsCoverPhoto(attachmentSeries, imageLoader);
            }
            else {
               setDefaultCoverPhoto();
            }
         }
         else {
            setDefaultCoverPhoto();
         }
      }
   }

   /**
    * The cover is given its fixed preview size and the progress indicator is shown before the load
    * begins.
    */
   private void loadCoverPhoto(final String photoSmall, final String photoLarge, final RequestManager imageLoader) {
      coverImageView.setVisibility(View.VISIBLE);
      coverImageView.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.feed_preview_height);
      coverImageView.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.feed_preview_width);
      coverImageView.requestLayout();
      imageProgress.setVisibility(View.VISIBLE);
      // A zero delay still queues the load on the UI thread, so it starts after the current call
      // returns and after the layout request is queued.
      postDelayed(new Runnable() {
         @Override
         public void run() {
            final ImageGlideBlurLoader imageGlideBlurLoader = new ImageGlideBlurLoader(
               photoSmall, photoLarge, imageLoader, coverImageView,
               getContext(), R.drawable.default_cover_photo);
            // The shared callback hides the progress on success or shows the placeholder on error.
            imageGlideBlurLoader.setLoaderCallback(loaderCallback);
            imageGlideBlurLoader.loadImage();
         }
      }, 0);
   }

   private void setDefaultCoverPhoto() {
      // A color resource is used as the drawable, giving a solid black cover.
      coverImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.color.sc_black));
      imageProgress.setVisibility(View.GONE);
   }

   private void useSlideshowImageAsCoverPhoto(AttachmentSeries attachmentSeries, final RequestManager imageLoader) {
      coverImageView.setVisibility(View.VISIBLE);
      String coverPhotoSmall = null;
      String coverPhotoLarge = null;

      if (attachmentSeries != null && !Lists.isEmpty(attachmentSeries.getList())) {
         // Picks the first episode with a non-blank medium photo and takes that same episode's
         // small photo. Example: for episodes [no medium, medium M2 and small S2], the load uses
         // S2 and M2.
         for (SeriesEpisode seriesEp : attachmentSeries.getList()) {
            coverPhotoLarge = seriesEp.getCoverPhotoUrl(CarePlanPhoto.PhotoSize.Medium);
            if (!Strings.isBlank(coverPhotoLarge)) {
               coverPhotoSmall = seriesEp.getCoverPhotoUrl(CarePlanPhoto.PhotoSize.Small);
               break;
            }
         }
      }

      // If no episode qualified, coverPhotoLarge holds the last episode's blank value, or null,
      // and the placeholder is shown.
      if (!Strings.isBlank(coverPhotoLarge)) {
         loadCoverPhoto(coverPhotoSmall, coverPhotoLarge, imageLoader);
      }
      else {
         setDefaultCoverPhoto();
      }
   }

   private ImageGlideBlurLoader.LoaderCallback loaderCallback = new ImageGlideBlurLoader.LoaderCallback() {
      @Override
      public void onSuccess() {
         imageProgress.setVisibility(View.GONE);
      }

      @Override
      public void onError() {
         // The placeholder path also hides the progress indicator.
         setDefaultCoverPhoto();
      }
   };

   /**
    * Does the same as the ScheduledActivity overload for a bare Item, except that the description
    * line limit is not changed.
    */
   public void bindTo(final Item item, final RequestManager imageLoader, Gson gson,
                      final EpisodesListView.OnItemClickListener episodeClickListener,
                      EpisodesListView.OnEpisodesListBindListener onEpisodesListBindListener) {
      this.gson = gson;
      super.bindTo(item, imageLoader);

      Attachment attachment = gson.fromJson(item.getData(), Attachment.class);
      if (attachment != null) {
         setAttachmentIcon(attachment);
      }
      else {
         attachmentIconView.setVisibility(View.GONE);
      }

      setOnClickListener(new OnClickListener() {
         @Override
         public void onClick(View v) {
            if (Views.isNormalClick(v) && episodeClickListener != null) {
               episodeClickListener.onItemClick(null, null);
            }
         }
      });
   }

   private void setAttachmentIcon(Attachment attachment) {
      // -1 marks "no icon"; types other than video, slideshow or playlist leave the icon view as
      // it was.
      int attachmentIcon = -1;
      switch (Attachment.AttachmentType.from(attachment.getAttachmentType())) {
         case VIDEO:
            attachmentIcon = R.drawable.ic_play_arrow;
            break;
         case SLIDESHOW:
            attachmentIcon = R.drawable.ic_slideshow;
            break;
         case PLAYLIST:
            attachmentIcon = R.drawable.ic_playlist;
            break;
      }

      if (attachmentIcon != -1) {
         attachmentIconView.setDrawableIcon(ContextCompat.getDrawable(getContext(), attachmentIcon));
         attachmentIconView.setRippleColor(getContext().getResources().getColor(R.color.app_theme_color_2));
      }
   }

   /**
    * Does not call super, so the listener is attached only to these five children and never to the
    * row itself.
    */
   @Override
   public void setOnClickListener(View.OnClickListener l) {
      coverImageView.setOnClickListener(l);
      activityDetailsView.setOnClickListener(l);
      activityActionStateView.setOnClickListener(l);
      attachmentIconView.setOnClickListener(l);
      preview.setOnClickListener(l);
   }
}
