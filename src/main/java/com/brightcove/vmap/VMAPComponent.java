/*
 * Drives ad playback for a player view from a VMAP document. A setVideo event whose Video carries
 * a vmapURL starts a download; processVMAP turns each ad break into a cue point sent through
 * setCuePoint and then emits vmapInitialized, and play events stay blocked until that happens.
 * When a cuePoint event brings ad breaks, each break's VAST is processed: linear creatives are
 * queued and played one at a time in a VideoAdPlayer after the willInterruptContent /
 * didInterruptContent exchange, companions fill the registered containers, and non-linears become
 * an overlay or further cue points. Completion, skip or playback error of an ad calls nextLinear
 * until both queues are empty, and then willResumeContent hands control back to content and
 * removes every tracking listener of the session. Activity and fragment lifecycle events pause,
 * save and restore the ad playhead.
 */
package com.brightcove.vmap;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brightcove.iab.vast.Ad;
import com.brightcove.iab.vast.ClickThrough;
import com.brightcove.iab.vast.Companion;
import com.brightcove.iab.vast.CompanionAds;
import com.brightcove.iab.vast.Creative;
import com.brightcove.iab.vast.InLine;
import com.brightcove.iab.vast.Linear;
import com.brightcove.iab.vast.MediaFile;
import com.brightcove.iab.vast.NonLinear;
import com.brightcove.iab.vast.NonLinearAds;
import com.brightcove.iab.vast.StaticResource;
import com.brightcove.iab.vast.Tracking;
import com.brightcove.iab.vast.VAST;
import com.brightcove.iab.vast.VideoClicks;
import com.brightcove.iab.vast.Wrapper;
import com.brightcove.iab.vmap.AdBreak;
import com.brightcove.iab.vmap.AdSource;
import com.brightcove.iab.vmap.AdTagURI;
import com.brightcove.iab.vmap.VASTData;
import com.brightcove.iab.vmap.VMAP;
import com.brightcove.player.display.tasks.LoadImageTask;
import com.brightcove.player.event.AbstractComponent;
import com.brightcove.player.event.Default;
import com.brightcove.player.event.Emits;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.event.ListensFor;
import com.brightcove.player.model.CuePoint;
import com.brightcove.player.model.Video;
import com.brightcove.player.view.BaseVideoView;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

/**
 * The main entry point to this plugin.  Downloads and processes the VMAP of a video, schedules
 * its ad breaks as cue points, and fires the vmapInitialized event when processing is complete.
 * <p>Basic use:</p>
 * <pre>
 * eventEmitter.on("vmapInitialized", new EventListener() {
 *   {@literal @}Override
 *   public void processEvent(Event event) {
 *      <i>do stuff</i>
 *   }
 * });
 * </pre>
 */
@Emits(
        events = {
                "completed",
                "error",
                "pause",
                "play",
                "willInterruptContent",
                "willResumeContent",
                "registerPlugin",
                "setCuePoint",
                "vmapInitialized"
        }
)
@ListensFor(
        events = {
                "activityCreated",
                "activityPaused",
                "activityResumed",
                "activitySaveInstanceState",
                "activityStarted",
                "activityStopped",
                "adProgress",
                "completed",
                "cuePoint",
                "didInterruptContent",
                "fragmentCreatedView",
                "fragmentPaused",
                "fragmentResumed",
                "fragmentSaveInstanceState",
                "fragmentStarted",
                "fragmentStopped",
                "play",
                "progress",
                "seekTo",
                "setVideo",
                "willChangeVideo",
                "vmapInitialized",
                "videoAdCompleted",
                "videoAdLearnMore",
                "videoAdPlaybackError",
                "videoAdPause",
                "videoAdResume",
                "videoAdSkip"
        }
)
public class VMAPComponent extends AbstractComponent {

    // Emitted once the VMAP has been processed, has failed to download, or is absent;
    // OnPlayListener waits for it before replaying a held play event.
    public static final String VMAP_INITIALIZED = "vmapInitialized";

    // Key for the NonLinear that processNonLinear stores in a scheduled cue point's properties;
    // OnCuePointListener reads it back to show the overlay.
    public static final String NONLINEAR = "nonLinear";

    // Key for the AdBreak that processVMAP stores in each cue point's properties;
    // OnCuePointListener reads it to queue the break.
    public static final String AD_BREAK = "adBreak";

    // Key looked up in the Video's own properties; its value is the address handed to
    // VMAPDownloadTask.
    public static final String VMAP_URL = "vmapURL";

    /**
     * Used to store the playhead position of the ad, when the app is backgrounded.
     */
    public static final String AD_PLAYHEAD_POSITION = "adPlayheadPosition";

    /**
     * Used to store the playing state of the ad, when the app is backgrounded.
     */
    public static final String AD_WAS_PLAYING = "adWasPlaying";

    // selectUrl takes a media file of this type first, then falls back to VIDEO_MP4.
    private static final String VIDEO_3GPP = "video/3gpp";

    private static final String VIDEO_MP4 = "video/mp4";

    // Type given to every cue point this component schedules, both for ad breaks and for deferred
    // non-linears.
    private static final String CUE_POINT_TYPE_AD = "ad";

    private static final String TAG = VMAPComponent.class.getSimpleName();

    // Host view; the ad player and the non-linear overlay are added to it as children, and its
    // event emitter is the one the component works with.
    private BaseVideoView baseVideoView;

    // Created once in the constructor and reused for every linear; it is attached to the host view
    // while a linear is shown and detached in willResumeContent.
    private VideoAdPlayer videoAdPlayer;

    // Null while no non-linear is on screen; displayNonLinear creates it and clearOverlay drops
    // it.
    private ImageView overlayView;

    // Tracking listeners registered during an ad session; willResumeContent unregisters each of
    // them by its eventType and token.
    private List<VMAPComponent.VMAPEventListener> vmapEventListeners;

    // Slots for companion images, in the order they were registered; processCompanionAds fills
    // them from the front.
    private List<ViewGroup> companionContainers;

    // Ad breaks reached by a cue point and still waiting. OnCuePointListener processes the first
    // one at once, and nextLinear takes the rest once the linear queue is empty.
    private List<AdBreak> currentAdBreaks;

    // Linear creatives queued by processCreatives; nextLinear removes and plays them from the
    // front, so they play in document order.
    private List<Linear> currentLinears;

    // True from the didInterruptContent handler in presentAd until willResumeContent; while set,
    // play and seekTo are blocked, and presentAd swaps the source without a new interrupt.
    private boolean isPresentingLinear;

    // Set only while OnWillChangeVideoListener calls willResumeContent, so that call attaches no
    // original event for content to replay.
    private boolean isSwitchingVideos;

    // False until the VMAP is processed, its download fails, or the video has no VMAP; while
    // false, play events are stopped and replayed on vmapInitialized.
    private boolean hasInitialized;

    // Set by the content completed event and cleared by play and willChangeVideo; when set,
    // willResumeContent does not make up a play event, so content is not restarted after a
    // post-roll.
    private boolean videoHasCompleted;

    // Ad playhead captured in onPause, written to and read from the saved instance state, and used
    // by onStart to seek the ad player back.
    private int adPlayheadPosition;

    // Whether the ad player was playing when onPause ran; onResume restarts it only when this is
    // true.
    private boolean adWasPlaying;

    // Running offset for non-linear scheduling; processVAST sets it to -1, meaning no non-linear
    // has been shown yet for that response. With minimum suggested durations of 10000 each and the
    // playhead at 5000, the first non-linear is shown at once and the value becomes 10000; the
    // second gets a cue point at 15000 and the value becomes 20000; the third gets one at 25000.
    // The non-linear quartile listeners also use it as their duration.
    private int currentNonLinearMinSuggestedDurations;

    // Event that crossed the cue point, taken from the cuePoint event's original property;
    // willResumeContent hands it back with willResumeContent so content can carry on, then clears
    // it.
    private Event originalEvent;

    // Token of the videoAdLearnMore listener bound to the current linear's click-through, or null;
    // processLinear replaces it for each linear, so only the latest URL is opened.
    private Integer learnMoreToken;

    /**
     * @param baseVideoView Required to render ads
     */
    public VMAPComponent(BaseVideoView baseVideoView) {
        // The superclass is tied to the view's event emitter, which makes eventEmitter and
        // addListener below work on the same emitter as the player.
        super(baseVideoView.getEventEmitter(), VMAPComponent.class);
        this.baseVideoView = baseVideoView;

        Map<String, Object> properties = new HashMap<String, Object>();
        // Announces this component to the player under the plugin name vmap.
        properties.put("pluginName", "vmap");
        eventEmitter.emit("registerPlugin", properties);

        // Ad flow handlers: content completion, cue points, video changes, play and seek gating,
        // and the three ways an ad ends, each of which moves to the next queued ad.
        addListener("completed", new OnCompletedListener());
        addListener("cuePoint", new OnCuePointListener());
        addListener("setVideo", new OnSetVideoListener());
        addListener("willChangeVideo", new OnWillChangeVideoListener());
        addListener("play", new OnPlayListener());
        addListener("seekTo", new OnSeekToListener());
        addListener("videoAdCompleted", new OnVideoAdCompletedListener());
        addListener("videoAdPlaybackError", new OnVideoAdPlaybackErrorListener());
        addListener("videoAdSkip", new OnVideoAdSkipListener());

        // Lifecycle handlers: activity and fragment events map onto the same onCreate, onPause,
        // onResume, onStart, onStop and onSaveInstanceState methods.
        addListener("activityCreated", new OnActivityCreatedListener());
        addListener("activityPaused", new OnActivityPausedListener());
        addListener("activityResumed", new OnActivityResumedListener());
        addListener("activitySaveInstanceState", new OnActivitySaveInstanceStateListener());
        addListener("activityStarted", new OnActivityStartedListener());
        addListener("activityStopped", new OnActivityStoppedListener());

        addListener("fragmentCreatedView", new OnFragmentCreatedViewListener());
        addListener("fragmentPaused", new OnFragmentPausedListener());
        addListener("fragmentResumed", new OnFragmentResumedListener());
        addListener("fragmentStarted", new OnFragmentStartedListener());
        addListener("fragmentSaveInstanceState", new OnFragmentSaveInstanceStateListener());
        addListener("fragmentStopped", new OnFragmentStoppedListener());

        // The queues start empty; the player is built here so each ad session reuses the same
        // view.
        videoAdPlayer = new VideoAdPlayer(baseVideoView);
        currentAdBreaks = new ArrayList<>();
        currentLinears = new ArrayList<>();
        vmapEventListeners = new ArrayList<>();
        companionContainers = new ArrayList<>();
    }

    // Only linear breaks are handled; other break types are logged and ignored. Inline VAST data
    // is processed at once, while an ad tag URI starts VASTDownloadTask with this component and
    // the tag's text.
    private void processAdBreak(AdBreak adBreak) {
        switch (adBreak.getTypeAsEnum()) {
            case LINEAR:
                // A break without an ad source is skipped without logging.
                AdSource adSource = adBreak.getAdSource();
                if (adSource != null) {
                    switch (adSource.getType()) {
                        case VAST_DATA:
                            VASTData vastData = adSource.getVASTData();
                            if (vastData != null) {
                                VAST vast = vastData.getVAST();
                                // Nested null checks mean that missing VASTData or VAST content
                                // leaves the break with nothing to process.
                                if (vast != null) {
                                    processAdList(vast.getAdList());
                                }
                            }
                            break;
                        case AD_TAG_URI:
                            AdTagURI adTagURI = adSource.getAdTagURI();
                            if (adTagURI != null) {
                                new VASTDownloadTask(this).execute(adTagURI.getText());
                            }
                            break;
                        case CUSTOM_AD_DATA:
                            Log.e(TAG, "Custom ad data not supported yet.");
                            break;
                        default:
                            Log.e(TAG, "Unexpected ad source type: " + adSource.getType());
                            break;
                    }
                }
                break;
            default:
                Log.w(TAG, String.format("Unsupported <AdBreak> breakType attribute value: %s.  Element ignored.", adBreak.getTypeAsEnum()));
                break;
        }
    }

    // The ad's id and title are set on the shared player before its creatives are queued. Linears
    // start only after the whole ad list, so with several inline ads the player keeps the values
    // of the last one processed.
    private void processInLine(Ad ad) {
        videoAdPlayer.setAdId(ad.getId());

        InLine inLine = ad.getInLine();
        videoAdPlayer.setAdTitle(inLine.getAdTitle());

        processCreatives(inLine.getCreatives());
    }

    // Creatives are handled in document order, so companions and non-linears appear before any
    // linear of the same list starts.
    private void processCreatives(List<Creative> creatives) {
        // Companions and non-linears are handled while iterating. Linears are only queued, and the
        // first one starts once the whole ad list has been processed.
        for (Creative creative : creatives) {
            switch (creative.getType()) {
                case LINEAR:
                    Linear linear = creative.getLinear();
                    currentLinears.add(linear);
                    break;
                case COMPANION_ADS:
                    CompanionAds companionAds = creative.getCompanionAds();
                    processCompanionAds(companionAds);
                    break;
                case NONLINEAR_ADS:
                    NonLinearAds nonLinearAds = creative.getNonLinearAds();
                    processNonLinearAds(nonLinearAds);
                    break;
                default:
                    break;
            }
        }
    }

    // Each tracking element becomes a listener that fires once. The listeners are registered
    // before presentAd starts playback, so the first adProgress of the new ad is seen by all of
    // them. Tracking types outside the listed ten are only logged.
    private void processLinear(Linear linear) {
        for (final Tracking tracking : linear.getTrackingEvents()) {
            switch (tracking.getEventAsEnum()) {
                case CREATIVE_VIEW:
                    creativeView(tracking);
                    break;
                case START:
                    start(tracking);
                    break;
                case FIRST_QUARTILE:
                    firstQuartile(tracking);
                    break;
                case MIDPOINT:
                    midpoint(tracking);
                    break;
                case THIRD_QUARTILE:
                    thirdQuartile(tracking);
                    break;
                case COMPLETE:
                    complete(tracking);
                    break;
                case PROGRESS:
                    progress(tracking);
                    break;
                case SKIP:
                    skip(tracking);
                    break;
                case PAUSE:
                    pause(tracking);
                    break;
                case RESUME:
                    resume(tracking);
                    break;
                default:
                    Log.v(TAG, "Unsupported tracking type: " + tracking.getEventAsEnum());
                    break;
            }
        }

        // Starts or queues playback for this linear; if no playable URL is found, playback is not
        // started.
        presentAd(linear);

        // Unbinds the previous linear's learn-more listener, so a click never opens an earlier
        // ad's click-through.
        if (learnMoreToken != null) {
            eventEmitter.off("videoAdLearnMore", learnMoreToken);
            learnMoreToken = null;
        }
        // When VideoClicks is absent, the player's learn-more setting is left as the previous
        // linear set it.
        final VideoClicks videoClicks = linear.getVideoClicks();
        if (videoClicks != null) {
            final ClickThrough clickThrough = videoClicks.getClickThrough();
            if (clickThrough != null) {
                learnMoreToken = eventEmitter.on("videoAdLearnMore", new EventListener() {
                    @Override
                    public void processEvent(Event event) {
                        try {
                            // startActivity needs an Activity, so a view hosted in another context
                            // only logs.
                            if (baseVideoView.getContext() instanceof Activity) {
                                Activity activity = (Activity) baseVideoView.getContext();
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickThrough.getText()));
                                activity.startActivity(browserIntent);
                            } else {
                                Log.w(TAG, "Unable open browser for click through, due to lack of Activity");
                            }
                        } catch (Exception e) {
                            // Any failure while parsing or launching the click-through URL is
                            // reported as an error event carrying that URL and the exception.
                            Map<String, Object> properties = new HashMap<String, Object>();
                            properties.put("errorMessage", "Click through failed: " + clickThrough.getText());
                            properties.put("error", e);
                            eventEmitter.emit("error", properties);
                        }
                    }
                });
                videoAdPlayer.setLearnMoreEnabled(true);
            } else {
                videoAdPlayer.setLearnMoreEnabled(false);
            }
        }
    }

    // Fires on the first adProgress whose playhead is above zero, meaning playback has actually
    // advanced, then unregisters itself.
    private void creativeView(final Tracking tracking) {
        VMAPEventListener creativeViewListener = new VMAPEventListener() {
            @Override
            public void processEvent(Event event) {
                int playhead = (int) event.properties.get("playheadPosition");

                if (playhead > 0) {
                    track(tracking.getText());
                    // eventType and token are fields the creating method fills in, so the listener
                    // can remove its own registration and fire only once.
                    eventEmitter.off(eventType, token);
                }
            }
        };
        creativeViewListener.eventType = "adProgress";

        creativeViewListener.token = eventEmitter.on(creativeViewListener.eventType, creativeViewListener);
        vmapEventListeners.add(creativeViewListener);
    }

    // Fires on the very first adProgress, whatever the position, then unregisters itself.
    private void start(final Tracking tracking) {
        VMAPEventListener startListener = new VMAPEventListener() {
            @Override
            public void processEvent(Event event) {
                track(tracking.getText());
                eventEmitter.off(eventType, token);
            }
        };
        startListener.eventType = "adProgress";
        startListener.token = eventEmitter.on(startListener.eventType, startListener);
        vmapEventListeners.add(startListener);
    }

    // Fires on the first adProgress past a quarter of the duration; with a duration of 20000, the
    // first playhead above 5000 triggers it. The comparison is strict, so exactly 5000 does not.
    private void firstQuartile(final Tracking tracking) {
        VMAPEventListener firstQuartileListener = new VMAPEventListener() {
            @Override
            public void processEvent(Event event) {
                int playhead = (int) event.properties.get("playheadPosition");
                int duration = (int) event.properties.get("duration");
                if (playhead > (duration * 0.25)) {
                    track(tracking.getText());
                    eventEmitter.off(eventType, token);
                }
            }
        };
        firstQuartileListener.eventType = "adProgress";
        firstQuartileListener.token = eventEmitter.on(firstQuartileListener.eventType, firstQuartileListener);
        vmapEventListeners.add(firstQuartileListener);
    }

    // Same pattern at one half: with a duration of 20000, the first playhead above 10000 triggers
    // it.
    private void midpoint(final Tracking tracking) {
        VMAPEventListener midpointListener = new VMAPEventListener() {
            @Override
            public void processEvent(Event event) {
                int playhead = (int) event.properties.get("playheadPosition");
                int duration = (int) event.properties.get("duration");
                if (playhead > (duration * 0.5)) {
                    track(tracking.getText());
                    eventEmitter.off(eventType, token);
                }
            }
        };
        midpointListener.eventType = "adProgress";
        midpointListener.token = eventEmitter.on(midpointListener.eventType, midpointListener);
        vmapEventListeners.add(midpointListener);
    }

    // Same pattern at three quarters: with a duration of 20000, the first playhead above 15000
    // triggers it.
    private void thirdQuartile(final Tracking tracking) {
        VMAPEventListener thirdQuartileListener = new VMAPEventListener() {
            @Override
            public void processEvent(Event event) {
                int playhead = (int) event.properties.get("playheadPosition");
                int duration = (int) event.properties.get("duration");
                if (playhead > (duration * 0.75)) {
                    track(tracking.getText());
                    eventEmitter.off(eventType, token);
                }
            }
        };
        thirdQuartileListener.eventType = "adProgress";
        thirdQuartileListener.token = eventEmitter.on(thirdQuartileListener.eventType, thirdQuartileListener);
        vmapEventListeners.add(thirdQuartileListener);
    }

    // Tied to the player's videoAdCompleted event rather than to progress, so it fires only when
    // the ad plays to its end, not on skip or error.
    private void complete(final Tracking tracking) {
        VMAPEventListener completeListener = new VMAPEventListener() {
            @Override
            public void processEvent(Event event) {
                track(tracking.getText());
                eventEmitter.off(eventType, token);
            }
        };
        completeListener.eventType = "videoAdCompleted";
        completeListener.token = eventEmitter.on(completeListener.eventType, completeListener);
        vmapEventListeners.add(completeListener);
    }

    // Fires on the first adProgress past the offset given by the Tracking element.
    private void progress(final Tracking tracking) {
        VMAPEventListener progressListener = new VMAPEventListener() {
            @Override
            public void processEvent(Event event) {
                int playhead = (int) event.properties.get("playheadPosition");
                if (playhead > tracking.getOffsetAsPosition()) {
                    track(tracking.getText());
                    eventEmitter.off(eventType, token);
                }
            }
        };
        progressListener.eventType = "adProgress";
        progressListener.token = eventEmitter.on(progressListener.eventType, progressListener);
        vmapEventListeners.add(progressListener);
    }

    /**
     * Selects a video URL from the provided Linear element.  Selects by fileType (VIDEO_3GPP over VIDEO_MP4).
     * If no suitable URL can be found, returns null.
     */
    private String selectUrl(Linear linear) {
        // Builds a map from MIME type to URL; when two media files share a type, the later one
        // overwrites the earlier, so the last listed wins.
        Map<String, String> fileTypes = new HashMap<>();
        for (final MediaFile mediaFile : linear.getMediaFiles()) {
            fileTypes.put(mediaFile.getType(), mediaFile.getText());
        }

        // A media file of any type other than these two is never chosen; with neither present,
        // null is returned.
        String url = fileTypes.get(VIDEO_3GPP);
        if (url == null) {
            url = fileTypes.get(VIDEO_MP4);
        }

        return url;
    }

    private void presentAd(final Linear linear) {
        final String url = selectUrl(linear);
        // With no usable URL this linear is neither played nor given a skip offset.
        if (url == null) {
            return;
        }

        // Already interrupted (a linear is on screen), so only the source is swapped and playback
        // restarted.
        if (isPresentingLinear) {
            videoAdPlayer.setVideoPath(url);
            videoAdPlayer.start();
        } else {
            // The listener is registered before willInterruptContent is emitted, so a
            // didInterruptContent sent in direct response is not missed; it runs once.
            eventEmitter.once("didInterruptContent", new EventListener() {
                @Override
                public void processEvent(Event event) {
                    // Android throws IllegalStateException when a view that already has a parent
                    // is added again, so the player is attached only when it is detached.
                    if (videoAdPlayer.getParent() == null) {
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                Gravity.CENTER);
                        baseVideoView.addView(videoAdPlayer, params);
                    }
                    videoAdPlayer.setVideoPath(url);
                    videoAdPlayer.start();

                    // Set only after playback starts, which begins the blocking of play and
                    // seekTo.
                    isPresentingLinear = true;
                }
            });
            eventEmitter.emit("willInterruptContent");
        }

        // Runs right away, even while playback waits for didInterruptContent.
        videoAdPlayer.setSkipOffset(linear.getSkipoffsetAsPosition());
    }

    // COMPANION ADS ///////////////////////////////////////////////////////////////////////

    public void addCompanionContainer(ViewGroup viewGroup) {
        // Registration order sets slot order: the first image companion of an ad goes to the first
        // container added.
        companionContainers.add(viewGroup);
    }

    private void processCompanionAds(CompanionAds companionAds) {
        List<Companion> companions = companionAds.getCompanionList();
        // The slot index advances only when an image companion is placed. With companions html,
        // png, jpeg and one container, the png takes container 0 and the jpeg only logs that
        // containers ran out.
        int index = 0;
        for (Companion companion : companions) {
            StaticResource staticResource = companion.getStaticResource();
            if (staticResource != null) {
                // image/png, image/jpeg, image/gif
                String creativeType = staticResource.getCreativeType();
                // Only static resources whose creative type starts with image/ are shown.
                if (creativeType.startsWith("image/")) {
                    if (companionContainers.size() > index) {
                        URI uri = companion.getStaticResource().getTextAsUri();

                        ImageView imageView = new ImageView(baseVideoView.getContext());
                        ViewGroup container = companionContainers.get(index++);
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        container.addView(imageView, params);

                        // If starting the image load throws, the error is logged and the empty
                        // ImageView stays in its container until clearCompanions.
                        try {
                            LoadImageTask loadImageTask = new LoadImageTask(imageView, eventEmitter);
                            loadImageTask.execute(uri);
                            Log.d(TAG, String.format("Loading the companion ad with id '%s' into the slot with id '%s'.", companion.getId(), container.getId()));
                        } catch (Exception e) {
                            Log.e(TAG, String.format("Could not put the companion ad with id '%s' into the slot with id '%s'.", companion.getId(), container.getId()), e);
                        }
                    } else {
                        Log.w(TAG, "Not enough companion containers: companions = " + companions.size() + ", containers = " + companionContainers.size());
                    }
                } else {
                    Log.w(TAG, "Unsupported static resource type: " + staticResource.getCreativeType());
                }
            }

            // IFrame and HTML resources are checked separately from the static resource and are
            // only logged.
            if (companion.getIFrameResource() != null) {
                Log.w(TAG, "Companion IFrameResource not supported yet.");
            }

            if (companion.getHtmlResource() != null) {
                Log.w(TAG, "Companion HtmlResource not supported yet.");
            }
        }
    }

    // NON-LINEAR ADS ////////////////////////////////////////////////////////////////////

    private void processNonLinearAds(NonLinearAds nonLinearAds) {
        // All non-linears are shown or scheduled before their tracking is registered.
        for (NonLinear nonLinear : nonLinearAds.getNonLinearList()) {
            processNonLinear(nonLinear);
        }

        for (Tracking tracking : nonLinearAds.getTrackingEvents()) {
            switch (tracking.getEventAsEnum()) {
                // Creative view and start are tracked at once, since the first non-linear has just
                // been shown.
                case CREATIVE_VIEW:
                    track(tracking.getText());
                    break;
                case START:
                    track(tracking.getText());
                    break;
                // Quartile, complete and progress trackers listen to content progress, not ad
                // progress, because non-linears play over content.
                case FIRST_QUARTILE:
                    nonLinearFirstQuartile(tracking);
                    break;
                case MIDPOINT:
                    nonLinearMidpoint(tracking);
                    break;
                case THIRD_QUARTILE:
                    nonLinearThirdQuartile(tracking);
                    break;
                case COMPLETE:
                    nonLinearComplete(tracking);
                    break;
                case PROGRESS:
                    nonLinearProgress(tracking);
                    break;
                default:
                    Log.v(TAG, "Unsupported tracking type: " + tracking.getEventAsEnum());
                    break;
            }
        }
    }

    // Only image static resources are used; the first non-linear of a VAST is shown at once and
    // each later one is scheduled behind it.
    private void processNonLinear(final NonLinear nonLinear) {
        StaticResource staticResource = nonLinear.getStaticResource();
        if (staticResource != null) {
            // image/png, image/jpeg, image/gif
            String creativeType = staticResource.getCreativeType();
            if (creativeType.startsWith("image/")) {
                try {
                    // -1 means nothing has been shown for this VAST yet, so this one is displayed
                    // now and its duration starts the running offset.
                    if (currentNonLinearMinSuggestedDurations == -1) {
                        displayNonLinear(nonLinear);
                        currentNonLinearMinSuggestedDurations = nonLinear.getMinSuggestedDurationAsPosition();
                    } else {
                        // Schedules this non-linear to appear after all earlier ones have had
                        // their minimum suggested time, measured from the current content
                        // playhead.
                        int position = baseVideoView.getCurrentPosition() + currentNonLinearMinSuggestedDurations;

                        Map<String, Object> props = new HashMap<>();
                        props.put(NONLINEAR, nonLinear);
                        CuePoint cuePoint = new CuePoint(position, CUE_POINT_TYPE_AD, props);

                        Map<String, Object> eventProps = new HashMap<>();
                        eventProps.put("cue_point", cuePoint);

                        // The cue point goes back through setCuePoint, and OnCuePointListener
                        // finds the NonLinear under NONLINEAR to display it.
                        eventEmitter.emit("setCuePoint", eventProps);
                        currentNonLinearMinSuggestedDurations += nonLinear.getMinSuggestedDurationAsPosition();
                    }
                } catch (Exception e) {
                    Log.e(TAG, String.format("Could not put the nonLinear ad with id '%s' into the slot with id '%s'.", nonLinear.getId(), overlayView.getId()), e);
                }
            } else {
                Log.w(TAG, "Unsupported static resource type: " + staticResource.getCreativeType());
            }
        }

        if (nonLinear.getIFrameResource() != null) {
            Log.w(TAG, "NonLinear IFrameResource not supported yet.");
        }

        if (nonLinear.getHtmlResource() != null) {
            Log.w(TAG, "NonLinear HtmlResource not supported yet.");
        }
    }

    // The threshold is read when each progress event arrives, so it follows later growth of
    // currentNonLinearMinSuggestedDurations. It is compared with the absolute content playhead:
    // with a value of 10000, the first playhead above 2500 triggers it.
    private void nonLinearFirstQuartile(final Tracking tracking) {
        VMAPEventListener firstQuartileListener = new VMAPEventListener() {
            @Override
            public void processEvent(Event event) {
                int playhead = (int) event.properties.get("playheadPosition");
                if (playhead > (currentNonLinearMinSuggestedDurations * 0.25)) {
                    track(tracking.getText());
                    eventEmitter.off(eventType, token);
                }
            }
        };
        firstQuartileListener.eventType = "progress";
        firstQuartileListener.token = eventEmitter.on(firstQuartileListener.eventType, firstQuartileListener);
        vmapEventListeners.add(firstQuartileListener);
    }

    // Same pattern at one half of the running non-linear duration; with 10000, the first playhead
    // above 5000 triggers it.
    private void nonLinearMidpoint(final Tracking tracking) {
        VMAPEventListener midpointListener = new VMAPEventListener() {
            @Override
            public void processEvent(Event event) {
                int playhead = (int) event.properties.get("playheadPosition");
                if (playhead > (currentNonLinearMinSuggestedDurations * 0.5)) {
                    track(tracking.getText());
                    eventEmitter.off(eventType, token);
                }
            }
        };
        midpointListener.eventType = "progress";
        midpointListener.token = eventEmitter.on(midpointListener.eventType, midpointListener);
        vmapEventListeners.add(midpointListener);
    }

    // Same pattern at three quarters; with 10000, the first playhead above 7500 triggers it.
    private void nonLinearThirdQuartile(final Tracking tracking) {
        VMAPEventListener thirdQuartileListener = new VMAPEventListener() {
            @Override
            public void processEvent(Event event) {
                int playhead = (int) event.properties.get("playheadPosition");
                if (playhead > (currentNonLinearMinSuggestedDurations * 0.75)) {
                    track(tracking.getText());
                    eventEmitter.off(eventType, token);
                }
            }
        };
        thirdQuartileListener.eventType = "progress";
        thirdQuartileListener.token = eventEmitter.on(thirdQuartileListener.eventType, thirdQuartileListener);
        vmapEventListeners.add(thirdQuartileListener);
    }

    // Fires on the first content progress past the full running duration; with 10000, the first
    // playhead above 10000 triggers it.
    private void nonLinearComplete(final Tracking tracking) {
        VMAPEventListener completeListener = new VMAPEventListener() {
            @Override
            public void processEvent(Event event) {
                int playhead = (int) event.properties.get("playheadPosition");
                if (playhead > currentNonLinearMinSuggestedDurations) {
                    track(tracking.getText());
                    eventEmitter.off(eventType, token);
                }
            }
        };
        completeListener.eventType = "progress";
        completeListener.token = eventEmitter.on(completeListener.eventType, completeListener);
        vmapEventListeners.add(completeListener);
    }

    // Fires on the first content progress past the Tracking element's own offset.
    private void nonLinearProgress(final Tracking tracking) {
        VMAPEventListener progressListener = new VMAPEventListener() {
            @Override
            public void processEvent(Event event) {
                int playhead = (int) event.properties.get("playheadPosition");
                if (playhead > tracking.getOffsetAsPosition()) {
                    track(tracking.getText());
                    eventEmitter.off(eventType, token);
                }
            }
        };
        progressListener.eventType = "progress";
        progressListener.token = eventEmitter.on(progressListener.eventType, progressListener);
        vmapEventListeners.add(progressListener);
    }

    // Tracks only the first videoAdPause after registration, then unregisters, so later pauses in
    // the same ad are not reported.
    private void pause(final Tracking tracking) {
        VMAPEventListener pauseListener = new VMAPEventListener() {
            @Override
            public void processEvent(Event event) {
                track(tracking.getText());
                eventEmitter.off(eventType, token);
            }
        };
        pauseListener.eventType = "videoAdPause";
        pauseListener.token = eventEmitter.on(pauseListener.eventType, pauseListener);
        vmapEventListeners.add(pauseListener);
    }

    // Tracks only the first videoAdResume after registration, then unregisters.
    private void resume(final Tracking tracking) {
        VMAPEventListener resumeListener = new VMAPEventListener() {
            @Override
            public void processEvent(Event event) {
                track(tracking.getText());
                eventEmitter.off(eventType, token);
            }
        };
        resumeListener.eventType = "videoAdResume";
        resumeListener.token = eventEmitter.on(resumeListener.eventType, resumeListener);
        vmapEventListeners.add(resumeListener);
    }

    // Tracks the first videoAdSkip; OnVideoAdSkipListener separately moves on to the next ad.
    private void skip(final Tracking tracking) {
        VMAPEventListener skipListener = new VMAPEventListener() {
            @Override
            public void processEvent(Event event) {
                track(tracking.getText());
                eventEmitter.off(eventType, token);
            }
        };
        skipListener.eventType = "videoAdSkip";
        skipListener.token = eventEmitter.on(skipListener.eventType, skipListener);
        vmapEventListeners.add(skipListener);
    }

    // Package-level entry that takes the downloaded VMAP text. Each ad break becomes one cue
    // point: start or 0% is placed before content, end or 100% after it, and any other value
    // becomes a position through getTimeOffsetAsPosition.
    void processVMAP(String content) {
        try {
            VMAP vmap = new VMAP(content);
            vmap.parse();
            for (final AdBreak adBreak : vmap.getAdBreakList()) {
                Map<String, Object> properties = new HashMap<String, Object>();
                properties.put(AD_BREAK, adBreak);

                CuePoint cuePoint;

                Log.v(TAG, "timeoffset: " + adBreak.getTimeOffset());
                if (adBreak.getTimeOffset().equals("start") || adBreak.getTimeOffset().equals("0%")) {
                    cuePoint = new CuePoint(CuePoint.PositionType.BEFORE, CUE_POINT_TYPE_AD, properties);
                } else if (adBreak.getTimeOffset().equals("end") || adBreak.getTimeOffset().equals("100%")) {
                    cuePoint = new CuePoint(CuePoint.PositionType.AFTER, CUE_POINT_TYPE_AD, properties);
                } else { // time offset
                    Log.v(TAG, "timeoffset as position: " + adBreak.getTimeOffsetAsPosition());
                    cuePoint = new CuePoint(adBreak.getTimeOffsetAsPosition(), CUE_POINT_TYPE_AD, properties);
                }

                Map<String, Object> eventProps = new HashMap<String, Object>();
                eventProps.put("cue_point", cuePoint);

                // Only schedules the break; the ad itself is processed later, when the cue point
                // is reached.
                eventEmitter.emit("setCuePoint", eventProps);
            }
        } catch (XmlPullParserException e) {
            // A parse failure is reported as an error event; initialization still completes below,
            // so content plays without ads.
            Map<String, Object> properties = new HashMap<String, Object>();
            properties.put("errorMessage", e.getLocalizedMessage());
            properties.put("error", e);
            eventEmitter.emit("error", properties);
        }

        // Set only after every break has been scheduled (or the VMAP found unreadable), so a play
        // replayed on vmapInitialized already sees all cue points.
        hasInitialized = true;
        eventEmitter.emit(VMAP_INITIALIZED);
    }

    // Package-level entry for a fetched VAST string. Setting -1 first makes the first non-linear
    // of this response appear at once.
    void processVAST(String content) {
        currentNonLinearMinSuggestedDurations = -1;

        try {
            VAST vast = new VAST(content);
            vast.parseDocument();
            processAdList(vast.getAdList());
        } catch (XmlPullParserException e) {
            Map<String, Object> properties = new HashMap<String, Object>();
            properties.put("errorMessage", e.getLocalizedMessage());
            properties.put("error", e);
            eventEmitter.emit("error", properties);
        }
    }

    // A null list does nothing, including not calling nextLinear. Ads with a null type are
    // skipped, and types other than inline and wrapper are only logged.
    private void processAdList(List<Ad> adList) {
        if (adList != null) {
            for (Ad ad : adList) {
                com.brightcove.iab.vast.Ad.Type type = ad.getType();
                if (type != null) {
                    switch (type) {
                        case IN_LINE:
                            processInLine(ad);
                            break;
                        case WRAPPER:
                            processWrapper(ad);
                            break;
                        default:
                            Log.e(TAG, "Unsupported ad type: " + ad.getType());
                            break;
                    }
                }
            }
            // Every ad's linears are queued first, so they play one after another.
            nextLinear();
        }
    }

    // Hands control back to content. isPresentingLinear is cleared first, so the play replayed
    // from the original event is not blocked by OnPlayListener.
    private void willResumeContent() {
        Log.d(TAG, "willResumeContent: originalEvent = " + originalEvent);

        isPresentingLinear = false;
        baseVideoView.removeView(videoAdPlayer);

        Map<String, Object> properties = new HashMap<>();
        // While switching videos, no original event is attached, so the outgoing video is not
        // resumed.
        if (!isSwitchingVideos) {
            // When no original event was given and content has not finished, a play that skips cue
            // points is made up, so content restarts without hitting the same break again.
            if (originalEvent == null && !videoHasCompleted) {
                originalEvent = new Event("play");
                originalEvent.properties.put("skipCuePoints", true);
            }
            properties.put("original", originalEvent);
        }
        eventEmitter.emit("willResumeContent", properties);

        // remove all tracking listeners registered for the ad session.
        for (VMAPComponent.VMAPEventListener vmapListener : vmapEventListeners) {
            eventEmitter.off(vmapListener.eventType, vmapListener.token);
        }

        // Cleared so the next cue point starts with its own original event.
        originalEvent = null;
    }

    // Advances the ad session in priority order: the next queued linear, then the next queued
    // break (clearing the previous break's overlay and companions), and otherwise ends the
    // session. It is called after each ad list is processed and when an ad completes, is skipped
    // or fails.
    private void nextLinear() {
        if (!currentLinears.isEmpty()) {
            processLinear(currentLinears.remove(0));
        } else if (!currentAdBreaks.isEmpty()) {
            clearOverlay();
            clearCompanions();
            processAdBreak(currentAdBreaks.remove(0));
        } else {
            // Content is resumed only if a linear was actually shown; a break made only of
            // companions or non-linears just clears its visuals.
            if (isPresentingLinear) {
                clearOverlay();
                clearCompanions();
                willResumeContent();
            } else {
                clearOverlay();
                clearCompanions();
            }
        }
    }

    private void displayNonLinear(NonLinear nonLinear) {
        // The overlay is created when none exists, sized by the first non-linear shown in it.
        // Later non-linears reuse that view and its size until it is cleared.
        if (overlayView == null) {
            overlayView = new ImageView(baseVideoView.getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    nonLinear.getWidthAsInt(),
                    nonLinear.getHeightAsInt(),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            baseVideoView.addView(overlayView, params);
        }

        // A new LoadImageTask loads each image into the same overlay view.
        LoadImageTask loadImageTask = new LoadImageTask(overlayView, eventEmitter);
        URI uri = nonLinear.getStaticResource().getTextAsUri();
        loadImageTask.execute(uri);
        Log.d(TAG, String.format("Loading the nonLinear ad with id '%s' into the slot with id '%s'.", nonLinear.getId(), overlayView.getId()));
    }

    // Detaches the view and drops it, so the next non-linear gets a new overlay.
    private void clearOverlay() {
        baseVideoView.removeView(overlayView);
        overlayView = null;
    }

    // Removes every child of each container, not only the companion images added by this
    // component.
    private void clearCompanions() {
        for (ViewGroup viewGroup : companionContainers) {
            viewGroup.removeAllViews();
        }
    }

    /**
     * Listener base class, to enable accounting for the listeners being added.
     */
    private abstract class VMAPEventListener implements EventListener {
        /**
         * Filled by the creating method: eventType before registration, token from the value on()
         * returns. Both the listener itself and willResumeContent pass them to off().
         */
        String eventType;

        int token;
    }

    /**
     * Listens for the VIDEO_AD_SKIP event from the VideoAdPlayer.
     */
    private class OnVideoAdSkipListener implements EventListener {
        @Override
        public void processEvent(Event event) {
            Log.v(TAG, "OnVideoAdSkipListener");
            // Skip, playback error and completion all move to the next queued linear or break, or
            // back to content.
            nextLinear();
        }
    }

    /**
     * Listens for the VIDEO_AD_PLAYBACK_ERROR event from the VideoAdPlayer.
     */
    private class OnVideoAdPlaybackErrorListener implements EventListener {
        @Override
        public void processEvent(Event event) {
            Log.v(TAG, "OnVideoAdPlaybackErrorListener");
            nextLinear();
        }
    }

    /**
     * Listens for the VIDEO_AD_COMPLETED event from the VideoAdPlayer.
     */
    private class OnVideoAdCompletedListener implements EventListener {
        @Override
        public void processEvent(Event event) {
            Log.v(TAG, "OnVideoAdCompletedListener");
            nextLinear();
        }
    }

    /**
     * Listens for the SEEK_TO event, preventing it, if an ad is currently being displayed.
     */
    private class OnSeekToListener implements EventListener {
        /**
         * Processes an event.
         *
         * @param event the event
         */
        @Override
        public void processEvent(Event event) {
            // Seeks are stopped while a linear ad is on screen, so content cannot be moved
            // underneath the ad.
            if (isPresentingLinear) {
                event.stopPropagation();
                event.preventDefault();
            }
        }
    }

    /**
     * Listens for the PLAY event.
     */
    private class OnPlayListener implements EventListener {
        /**
         * Processes an event.
         *
         * @param playEvent the event
         */
        @Override
        public void processEvent(final Event playEvent) {
            Log.v(TAG, "isPresentingLinear = " + isPresentingLinear + ", hasInitialized = " + hasInitialized);

            // A play is stopped while a linear is on screen, or before the VMAP is ready, so cue
            // points exist before content starts.
            if (isPresentingLinear || !hasInitialized) {
                playEvent.stopPropagation();
                playEvent.preventDefault();
            }

            // re-emit the play event once the VMAP has been initialized.
            if (!hasInitialized) {
                eventEmitter.once(VMAP_INITIALIZED, new EventListener() {
                    @Override
                    public void processEvent(Event vmapInitializedEvent) {
                        // Re-emits a play with the same type and properties; by then
                        // hasInitialized is true, so it passes this listener.
                        eventEmitter.emit(playEvent.getType(), playEvent.properties);
                    }
                });
            }

            // Any play, blocked or not, clears the completed flag, so a later willResumeContent
            // may restart content.
            videoHasCompleted = false;
        }
    }

    private class OnWillChangeVideoListener implements EventListener {
        /**
         * Processes an event.
         *
         * @param event the event
         */
        @Override
        public void processEvent(Event event) {
            // When the video changes during a linear, the ad is stopped and content is resumed
            // without an original event; the flag keeps this from running twice.
            if (isPresentingLinear && !isSwitchingVideos) {
                isSwitchingVideos = true;

                videoAdPlayer.stopPlayback();
                willResumeContent();
                isSwitchingVideos = false;
            }

            // Reset so the new video waits for its own VMAP before playing.
            isPresentingLinear = false;
            hasInitialized = false;
            videoHasCompleted = false;
        }
    }

    /**
     * Listens for the SET_VIDEO event, checks for the presence of a VMAP URL, and if found, downloads.
     */
    private class OnSetVideoListener implements EventListener {
        /**
         * Processes an event.
         *
         * @param event the event
         */
        @Override
        @Default
        public void processEvent(Event event) {
            // The event must carry a Video. A download starts only when its properties hold a
            // vmapURL; without one there is nothing to wait for, so initialization is done at once.
            Video video = (Video) event.properties.get("video");
            String url = (String) video.getProperties().get(VMAP_URL);
            Log.v(TAG, "url = " + url);
            if (url != null) {
                // hasInitialized stays false until the result is processed or onDownloadError
                // runs, so plays are held meanwhile.
                new VMAPDownloadTask(VMAPComponent.this).execute(url);
            } else {
                hasInitialized = true;
                eventEmitter.emit(VMAP_INITIALIZED);
            }
        }
    }

    /**
     * Handles processing the cue points, for both playing of ad breaks, and displaying non-linear
     * ads.
     */
    private class OnCuePointListener implements EventListener {
        /**
         * Processes an event.
         *
         * @param event the event
         */
        @Override
        public void processEvent(Event event) {
            // A cuePoint range that runs backwards is ignored.
            int startTime = event.getIntegerProperty("startTime");
            int endTime = event.getIntegerProperty("endTime");
            if (startTime > endTime) {
                return;
            }

            // Stored even when null; willResumeContent then decides whether to make up a play.
            originalEvent = (Event) event.properties.get("original");
            Log.v(TAG, "original event: " + originalEvent);

            List<CuePoint> cuePoints = (List<CuePoint>) event.properties.get("cue_points");
            if (cuePoints != null) {
                // Every ad break in the range is queued, and every non-linear in the range is
                // shown at once.
                for (CuePoint cuePoint : cuePoints) {
                    Map<String, Object> props = cuePoint.getProperties();
                    AdBreak adBreak = (AdBreak) props.get(AD_BREAK);
                    if (adBreak != null) {
                        currentAdBreaks.add(adBreak);
                    }

                    NonLinear nonLinear = (NonLinear) props.get(NONLINEAR);
                    if (nonLinear != null) {
                        displayNonLinear(nonLinear);
                    }
                }
            }

            // Preventing the default keeps the cuePoint event's default action from running while
            // the first queued break is processed; nextLinear takes the rest.
            if (!currentAdBreaks.isEmpty()) {
                event.preventDefault();
                processAdBreak(currentAdBreaks.remove(0));
            }
        }
    }

    private class OnCompletedListener implements EventListener {
        /**
         * Processes an event.
         *
         * @param event the event
         */
        @Override
        public void processEvent(Event event) {
            Log.v(TAG, "OnCompletedListener");
            // Read by willResumeContent so a post-roll does not restart finished content.
            videoHasCompleted = true;
        }
    }

    // Only the creatives carried directly in the wrapper are processed; unlike processInLine, the
    // ad's id and title are not set on the player.
    private void processWrapper(Ad ad) {
        Wrapper wrapper = ad.getWrapper();

        processCreatives(wrapper.getCreatives());
    }

    /**
     * Logs the URL, and sends a track event back to the server.
     */
    private void track(String url) {
        // Each tracking URL is sent in its own TrackerTask.
        Log.v(TAG, "track: " + url);
        new TrackerTask(eventEmitter).execute(url);
    }

    /**
     * {@link Activity#onSaveInstanceState(Bundle)} support
     *
     * @param event Event
     */
    private void onSaveInstanceState(Event event) {
        // Without a bundle in the event nothing is saved.
        Bundle bundle = (Bundle) event.properties.get("instanceState");
        if (bundle != null) {
            bundle.putInt(AD_PLAYHEAD_POSITION, adPlayheadPosition);
            bundle.putBoolean(AD_WAS_PLAYING, adWasPlaying);
        }
    }

    /**
     * {@link Activity#onCreate(Bundle)} support.
     *
     * @param event Event
     */
    private void onCreate(Event event) {
        // Bundle.getInt and getBoolean return 0 and false for missing keys, so a bundle without
        // these entries sets position 0 and not playing.
        Bundle instanceState = (Bundle) event.properties.get("instanceState");
        if (instanceState != null) {
            adPlayheadPosition = instanceState.getInt(AD_PLAYHEAD_POSITION);
            adWasPlaying = instanceState.getBoolean(AD_WAS_PLAYING);
        }
    }


    /**
     * {@link Activity#onStart()} support
     */
    private void onStart() {
        // Reloads the player's path after a stop, then seeks to the saved playhead unless it is
        // -1.
        videoAdPlayer.setVideoPath();
        if (adPlayheadPosition != -1) {
            videoAdPlayer.seekTo(adPlayheadPosition);
        }
    }

    /**
     * {@link Activity#onStop()} support
     */
    private void onStop() {
        // Stopping releases playback while the host is not visible; onStart reloads it.
        videoAdPlayer.stopPlayback();
    }

    /**
     * {@link Activity#onPause()} support
     */
    private void onPause() {
        // The playing state is taken before pausing, so onResume restarts only an ad that was
        // really playing.
        if (videoAdPlayer.isPlaying()) {
            videoAdPlayer.pause();
            adWasPlaying = true;
        } else {
            adWasPlaying = false;
        }

        // Recorded on every pause, whether or not an ad is on screen.
        adPlayheadPosition = videoAdPlayer.getCurrentPosition();
    }

    /**
     * {@link Activity#onResume()} support
     */
    private void onResume() {
        // An ad paused by the user before backgrounding stays paused on resume.
        if (adWasPlaying) {
            videoAdPlayer.start();
        }
    }

    /**
     * Used for getting access to internal properties
     * @return the video ad player instance
     */
    public VideoAdPlayer getVideoAdPlayer() {
        // Gives callers the shared ad player, for example to read its state or adjust it.
        return videoAdPlayer;
    }

    // The activity and fragment listeners below only forward to the shared lifecycle methods, so
    // both hosts behave the same.
    @SuppressWarnings("unused")
    private class OnActivitySaveInstanceStateListener implements EventListener {
        @Override
        @Default
        public void processEvent(Event event) {
            onSaveInstanceState(event);
        }
    }

    @SuppressWarnings("unused")
    private class OnActivityCreatedListener implements EventListener {
        @Override
        @Default
        public void processEvent(Event event) {
            onCreate(event);
        }
    }

    @SuppressWarnings("unused")
    private class OnActivityPausedListener implements EventListener {
        @Override
        @Default
        public void processEvent(Event event) {
            onPause();
        }
    }

    @SuppressWarnings("unused")
    private class OnActivityResumedListener implements EventListener {
        @Override
        @Default
        public void processEvent(Event event) {
            onResume();
        }
    }

    @SuppressWarnings("unused")
    private class OnActivityStartedListener implements EventListener {
        @Override
        @Default
        public void processEvent(Event event) {
            onStart();
        }
    }

    @SuppressWarnings("unused")
    private class OnActivityStoppedListener implements EventListener {
        @Override
        @Default
        public void processEvent(Event event) {
            onStop();
        }
    }

    // A fragment's created view restores saved ad state as an activity's creation does.
    @SuppressWarnings("unused")
    private class OnFragmentCreatedViewListener implements EventListener {
        @Override
        @Default
        public void processEvent(Event event) {
            onCreate(event);
        }
    }

    @SuppressWarnings("unused")
    private class OnFragmentPausedListener implements EventListener {
        @Override
        @Default
        public void processEvent(Event event) {
            onPause();
        }
    }

    @SuppressWarnings("unused")
    private class OnFragmentResumedListener implements EventListener {
        @Override
        @Default
        public void processEvent(Event event) {
            onResume();
        }
    }

    @SuppressWarnings("unused")
    private class OnFragmentStartedListener implements EventListener {
        @Override
        @Default
        public void processEvent(Event event) {
            onStart();
        }
    }

    @SuppressWarnings("unused")
    private class OnFragmentSaveInstanceStateListener implements EventListener {
        @Override
        @Default
        public void processEvent(Event event) {
            onSaveInstanceState(event);
        }
    }

    @SuppressWarnings("unused")
    private class OnFragmentStoppedListener implements EventListener {
        @Override
        @Default
        public void processEvent(Event event) {
            onStop();
        }
    }

    // Package-level entry for a failed VMAP download. The failure is reported first, then
    // initialization is marked done, so held plays are replayed and content plays without ads.
    void onDownloadError(Exception exception) {
        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put("errorMessage", "VMAP download failed.");
        properties.put("error", exception);
        eventEmitter.emit("error", properties);

        hasInitialized = true;
        eventEmitter.emit(VMAP_INITIALIZED);
    }

}
