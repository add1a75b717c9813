/*
 * Wraps a Brightcove video view with a loading spinner and an exit button, and forwards
 * navigation, completion, halfway and play callbacks to that view. After inflation the child views
 * are bound to fields; bindVideo then queues a URL, shows the spinner and listens for the player's
 * didPlay event to hide it, enter full screen and notify the caller. Showing and hiding the video
 * controls also shows and hides the exit button. Private helpers build a VAST ad tag URL and
 * register IMA ad listeners on the shared event emitter. Detaching from the window stops playback,
 * releases progress bitmaps and nulls the bound views.
 */
package com.pellenex.android.ofwwatch.ui.playlist;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brightcove.ima.GoogleIMAComponent;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.model.CuePoint;
import com.brightcove.player.model.Source;
import com.brightcove.player.model.Video;
import com.brightcove.player.view.BrightcoveExoPlayerVideoView;
import com.gc.materialdesign.views.ButtonFlat;
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.CompanionAdSlot;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.misc.CustomBrightCoveVideoView;
import com.pellenex.android.ofwwatch.ui.misc.VideoControllerView;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class PlaylistVideoPlayerView
   extends FrameLayout
{

   /**
    * Filled by ButterKnife.inject in onFinishInflate; the public methods dereference these, so
    * they must not be called before inflation finishes or after onDetachedFromWindow has nulled
    * them.
    */
   @InjectView(R.id.brightcove_video_view)
   CustomBrightCoveVideoView   videoView;
   @InjectView(R.id.progress_bar)
   ProgressBar                 progressBar;
   @InjectView(R.id.video_exit_btn_container)
   LinearLayout                exitBtnContainer;
   @InjectView(R.id.btn_video_exit)
   ButtonFlat                  videoExitBtn;

   /**
    * Stored by bindVideo and read by getVastUrl to build the ad tag's description and referrer
    * values.
    */
   private String              sourceLink;
   private String              episodeId;
   private String              videoUrl;
   private GoogleIMAComponent  googleIMAComponent;
   /**
    * Taken from the video view in bindVideo; the IMA setup and cue point code register and emit on
    * it, and detach drops it.
    */
   private EventEmitter        eventEmitter;
   /**
    * Token of the didPlay listener added by the latest bindVideo, kept so the next call can remove
    * that listener before adding its own.
    */
   private Integer             didPlayListenerToken;

   private Context             context;

   public PlaylistVideoPlayerView(Context context, AttributeSet attrs) {

      super(context, attrs);

      this.context = context;
   }

   @Override
   protected void onFinishInflate() {

      super.onFinishInflate();

      // Runs once the children exist, which is the earliest point the annotated ids can be found.
      ButterKnife.inject(this);
   }

   @Override
   protected void onDetachedFromWindow() {

      super.onDetachedFromWindow();

      // Only bitmap-backed drawables are recycled, and the isRecycled check skips a bitmap that
      // was already released.
      if (progressBar.getIndeterminateDrawable() != null
          && progressBar.getIndeterminateDrawable() instanceof BitmapDrawable
          && !((BitmapDrawable) progressBar.getIndeterminateDrawable()).getBitmap()
                                                                       .isRecycled()) {

         ((BitmapDrawable) progressBar.getIndeterminateDrawable()).getBitmap()
                                                                  .recycle();
      }

      if (progressBar.getProgressDrawable() != null
          && progressBar.getProgressDrawable() instanceof BitmapDrawable
          && !((BitmapDrawable) progressBar.getProgressDrawable()).getBitmap()
                                                                  .isRecycled()) {

         ((BitmapDrawable) progressBar.getProgressDrawable()).getBitmap()
                                                             .recycle();
      }

      // The drawables are unset after their bitmaps are recycled so the bar keeps no reference to
      // released pixel data.
      progressBar.setIndeterminateDrawable(null);
      progressBar.setProgressDrawable(null);
      progressBar.setBackground(null);
      progressBar = null;

      // Stops and empties the player, then removes the callbacks installed through this class so
      // the detached view keeps no references to outside listeners.
      videoView.stopPlayback();
      videoView.clear();
      videoView.removeListeners();
      videoView.setOnClickListener(null);
      videoView.setPrevNextListeners(null, null);

      videoExitBtn.setOnClickListener(null);

      videoView.setBackground(null);
      videoView.removeAllViews();
      videoView = null;

      googleIMAComponent = null;
      eventEmitter = null;

      PlaylistVideoPlayerView.this.setOnClickListener(null);

      Views.unbindDrawables(this);
   }

   public void setOnPrevNextListeners(View.OnClickListener prevListener, View.OnClickListener nextListener) {

      videoView.setPrevNextListeners(prevListener, nextListener);
   }

   public void setOnExitClickListener(View.OnClickListener onExitClickListener) {

      videoExitBtn.setOnClickListener(onExitClickListener);
   }

   /**
    * A null listener removes the controller callback entirely. A non-null one is wrapped so the
    * exit button follows the controls: visible when they show, gone when they hide, after the
    * caller is told.
    */
   public void setOnVideoControlsStateChangeListener(final OnVideoControlsStateChangeListener listener) {

      if (listener != null) {
         videoView.setVideoControllerStateChangeListener(new VideoControllerView.OnVisibilityChangeListener() {

            @Override
            public void onShow() {

               if (listener != null) {
                  listener.onVideoControlsVisible();
               }

               exitBtnContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onHide() {

               if (listener != null) {
                  listener.onVideoControlsHidden();
               }

               exitBtnContainer.setVisibility(View.GONE);
            }
         });
      } else {
         videoView.setVideoControllerStateChangeListener(null);
      }
   }

   public void setOnVideoCompletedListener(CustomBrightCoveVideoView.OnVideoCompletedListener listener) {

      videoView.setOnVideoCompletedListener(listener);
   }

   public void setSkipToPreviousEnabled(boolean enabled) {

      videoView.setPreviousNavEnabled(enabled);
   }

   public void setVideoHalfWay(CustomBrightCoveVideoView.OnVideoIsHalfWay onVideoIsHalfWay) {

      videoView.setOnVideoHalfWay(onVideoIsHalfWay);
   }

   public void setOnVideoPlay(CustomBrightCoveVideoView.OnVideoPlay onVideoPlay) {

      videoView.setOnVideoPlay(onVideoPlay);
   }

   public void setSkipToNextEnabled(boolean enabled) {

      videoView.setNextNavEnabled(enabled);
   }

   /**
    * Does nothing when the URL fails Strings.isUrlValid, leaving any earlier video and didPlay
    * listener in place. Otherwise it stores the ids for the ad tag, shows the spinner, replaces
    * the didPlay listener and starts the new video.
    */
   public void bindVideo(String videoUrl, String episodeId, String sourceLink, int videoDuration,
                         final OnVideoPlayingListener onVideoPlayingListener) {

      if (!Strings.isUrlValid(videoUrl)) {
         return;
      }

      Video video = Video.createVideo(videoUrl);

      this.episodeId = episodeId;
      this.videoUrl = videoUrl;
      this.sourceLink = sourceLink;

      eventEmitter = videoView.getEventEmitter();

      progressBar.setVisibility(View.VISIBLE);

      // Removing the previous token first keeps repeated binds from stacking didPlay handlers,
      // each of which would otherwise run and notify its own callback.
      if (didPlayListenerToken != null) {
         videoView.getEventEmitter()
                  .off("didPlay", didPlayListenerToken);
      }

      didPlayListenerToken = videoView.getEventEmitter()
               .on("didPlay", new EventListener() {

                  @Override
                  public void processEvent(Event event) {

                     // enterFullScreen is emitted only when the player is not already full screen,
                     // so a later didPlay does not request it again.
                     if (!videoView.isFullScreen()) {
                        videoView.getEventEmitter()
                                 .emit("enterFullScreen");
                     }

                     progressBar.setVisibility(View.GONE);

                     if (onVideoPlayingListener != null) {
                        onVideoPlayingListener.onVideoPlaying(videoView);
                     }
                  }
               });

      // The didPlay listener is registered before start, so the first play event is not missed.
      videoView.add(video);
      videoView.start();
   }

   /**
    * Unlike detach, this keeps the fields and listeners, so bindVideo can be called again
    * afterwards.
    */
   public void stopVideo() {

      videoView.stopPlayback();
      videoView.clear();
   }

   /**
    * Reads the videoId query parameter from the stored video URL and URL-encodes two values for
    * the tag. For sourceLink S and videoId 42, description_url is the encoding of S?video_id=42
    * and url is the encoded video URL. The correlator is the current time in whole seconds.
    */
   private String getVastUrl() {

      String zone = "episodes";
      String id = Uri.parse(videoUrl)
                     .getQueryParameter("videoId");
      String descriptionUrl = "";
      String referrerUrl = "";
      long timestamp = System.currentTimeMillis() / 1000L;

      // UTF-8 is a charset every Java platform must support, so in practice these catches do not
      // fire and the empty defaults are replaced.
      try {
         descriptionUrl = URLEncoder.encode(sourceLink + "?video_id=" + id, "UTF-8");
      } catch (UnsupportedEncodingException e) {
         Timber.e(e, "Error encoding description url: " + sourceLink + "?video_id= " + id);
      }

      try {
         referrerUrl = URLEncoder.encode(videoUrl, "UTF-8");
      } catch (UnsupportedEncodingException e) {
         Timber.e(e, "Error encoding video url: " + videoUrl);
      }

      Timber.d("videoId ----------> " + id);
      Timber.d("description_url ----------> " + descriptionUrl);
      Timber.d("referrer_url ----------> " + referrerUrl);
      Timber.d("timeStamp ----------> " + timestamp);

      // Inside cust_params the separators are written pre-encoded, %3D for = and %26 for &, so the
      // id and zone pairs stay within that single parameter. id and zone themselves are inserted
      // without encoding.
      String vastLink = "https://pubads.g.doubleclick.net/gampad/ads?" +
                        "sz=3x3&" +
                        "iu=/000000/EXAMPLE_AD_UNIT&" +
                        "cust_params=afv_contentId%3D" +
                        id +
                        "%26Zone%3D" +
                        zone +
                        "%26env%3D&" +
                        "impl=s&" +
                        "gdfp_req=1&" +
                        "env=vp&" +
                        "output=vast&" +
                        "unviewed_position_start=1&" +
                        "url=" +
                        referrerUrl +
                        "&" +
                        "description_url=" +
                        descriptionUrl +
                        "&" +
                        "correlator=" +
                        timestamp;

      Timber.d("vastLink ----------> " + vastLink);

      return vastLink;
   }

   /**
    * Emits one cue point at position BEFORE with type "ad" and empty properties, which asks the
    * player for an ad before the content starts.
    */
   private void setupCuePoints(Source source) {

      String cuePointType = "ad";
      Map<String, Object> properties = new HashMap<String, Object>();
      Map<String, Object> details = new HashMap<String, Object>();
      CuePoint cuePoint = new CuePoint(CuePoint.PositionType.BEFORE, cuePointType, properties);
      details.put("cue_point", cuePoint);
      eventEmitter.emit("setCuePoint", details);
   }

   private void setupGoogleIMA() {

      // The one-element array is captured by the adsRequestForVideo handler. The tag URL is built
      // once here, so its correlator is fixed at setup time rather than per request.
      final String[] googleAds = new String[] {getVastUrl()};

      eventEmitter.on("didSetSource", new EventListener() {
         @Override
         public void processEvent(Event event) {

            Source source = (Source) event.properties.get("source");
            PlaylistVideoPlayerView.this.setupCuePoints(source);
         }
      });

      final ImaSdkFactory sdkFactory = ImaSdkFactory.getInstance();

      // The spinner is hidden while an ad plays and shown again when the ad fails or completes,
      // covering the wait for content.
      eventEmitter.on("adStarted", new EventListener() {
         @Override
         public void processEvent(Event event) {

            Timber.v("event ----------> " + event.getType());

            progressBar.setVisibility(View.GONE);
         }
      });

      eventEmitter.on("didFailToPlayAd", new EventListener() {
         @Override
         public void processEvent(Event event) {

            Timber.e("event ----------> " + event.getType());

            progressBar.setVisibility(View.VISIBLE);
         }
      });

      eventEmitter.on("adCompleted", new EventListener() {
         @Override
         public void processEvent(Event event) {

            Timber.v("event ----------> " + event.getType());

            progressBar.setVisibility(View.VISIBLE);
         }
      });

      // Answers the player's ad request. It builds a display container over the video view with
      // one companion slot in ad_frame, attaches it to one AdsRequest per tag URL, and responds
      // with the list under "adsRequests".
      eventEmitter.on("adsRequestForVideo", new EventListener() {
         @Override
         public void processEvent(Event event) {

            // Create an ad display container for ad rendering.
            AdDisplayContainer container = sdkFactory.createAdDisplayContainer();
            // googleIMAComponent is assigned only at the end of setupGoogleIMA, so this handler
            // depends on that assignment having happened before the event arrives.
            container.setPlayer(googleIMAComponent.getVideoAdPlayer());
            container.setAdContainer(videoView);

            // Create our list of requested companion slots.
            ArrayList<CompanionAdSlot> companionAdSlots = new ArrayList<CompanionAdSlot>();

            CompanionAdSlot companionAdSlot = sdkFactory.createCompanionAdSlot();
            // ad_frame must exist among this view's descendants, or the next line fails on null.
            // The slot takes the frame's size at request time, which is 0 by 0 if it has not been
            // laid out yet.
            ViewGroup adFrame = (ViewGroup) PlaylistVideoPlayerView.this.findViewById(R.id.ad_frame);

            companionAdSlot.setContainer(adFrame);
            companionAdSlot.setSize(adFrame.getWidth(), adFrame.getHeight());
            companionAdSlots.add(companionAdSlot);

            container.setCompanionSlots(companionAdSlots);

            ArrayList<AdsRequest> adsRequests = new ArrayList<AdsRequest>(googleAds.length);

            for (String adURL : googleAds) {
               AdsRequest adsRequest = sdkFactory.createAdsRequest();
               adsRequest.setAdTagUrl(adURL);
               adsRequest.setAdDisplayContainer(container);
               adsRequests.add(adsRequest);
            }

            // Add our list of AdRequests as an event property.
            event.properties.put("adsRequests", adsRequests);

            // Respond to the event with the new ad request objects.
            eventEmitter.respond(event);
         }
      });

      // Created last, after every listener above is registered on the same emitter.
      googleIMAComponent = new GoogleIMAComponent(videoView, eventEmitter);
   }

   /**
    * Receives controller visibility changes registered through
    * setOnVideoControlsStateChangeListener. Each callback runs just before the exit button's
    * visibility is changed to match.
    */
   public interface OnVideoControlsStateChangeListener
   {

      void onVideoControlsHidden();

      void onVideoControlsVisible();
   }

   /**
    * Called from the didPlay handler with the video view, after the spinner is hidden.
    */
   public interface OnVideoPlayingListener
   {

      void onVideoPlaying(BrightcoveExoPlayerVideoView view);
   }

}
