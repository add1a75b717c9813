/*
 * Plays a single ad as a VideoView over a BaseVideoView, reporting its lifecycle through that
 * player's EventEmitter and drawing countdown, learn-more and skip overlays into the parent view.
 * The constructor wires the MediaPlayer callbacks, a tap-to-toggle touch handler and an adProgress
 * listener, then builds the overlays, which onAttachedToWindow adds to the parent. start emits a
 * started or resumed event and schedules a tick every 500 ms that emits adProgress; the listener
 * registered on the same emitter turns each tick into countdown and skip text. onPrepared shows or
 * hides the learn-more and skip labels from values set earlier, and onCompletion or onError remove
 * the overlays, stop the tick and reset the MediaPlayer.
 */
package com.brightcove.vmap;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.brightcove.player.event.Emits;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.view.BaseVideoView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

@Emits(events = {
        "adCompleted", "adError", "adPaused", "adProgress", "adResumed", "adStarted",
        VideoAdPlayer.VIDEO_AD_COMPLETED, VideoAdPlayer.VIDEO_AD_LEARN_MORE,
        VideoAdPlayer.VIDEO_AD_PLAYBACK_ERROR, VideoAdPlayer.VIDEO_AD_SKIP,
        VideoAdPlayer.VIDEO_AD_STARTED
})
@SuppressLint("ViewConstructor")
public class VideoAdPlayer extends VideoView implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    private static final String TAG = VideoAdPlayer.class.getSimpleName();
    // Period in milliseconds of the adProgress tick scheduled in start.
    private static final int PROGRESS_INTERVAL = 500;
    // ARGB colour: alpha 0x66 out of 0xFF (about 40%) over black, used behind the countdown bar
    // and the skip label.
    private static final int BACKGROUND_COLOR_GRAY = 0x66000000;
    private static final int TEXT_COLOR = Color.WHITE;
    private static final int TEXT_SIZE = 14;
    private static final float SHADOW_DEPTH = 1.5f;
    public static final String EXTRA = "extra";
    public static final String WHAT = "what";
    private static final int MARGIN = 10;
    // Number of consecutive ticks with an unchanged position before the countdown shows the
    // buffering text; at 500 ms per tick that is about 2 seconds.
    private static final int STALL_LIMIT = 4;
    // Static, so one single-thread scheduler is shared by every instance; stopUpdater cancels only
    // this view's own task on it.
    private static final ScheduledExecutorService EXECUTOR =
            Executors.newScheduledThreadPool(1);
    private EventEmitter eventEmitter;
    private ScheduledFuture<?> updater;
    public static final String VIDEO_AD_PLAYBACK_ERROR = "videoAdPlaybackError";
    @Deprecated
    public static final String VIDEO_AD_STARTED = "videoAdStarted";
    @Deprecated
    public static final String VIDEO_AD_COMPLETED = "videoAdCompleted";
    public static final String VIDEO_AD_SKIP = "videoAdSkip";
    public static final String VIDEO_AD_LEARN_MORE = "videoAdLearnMore";
    @Deprecated
    public static final String VIDEO_AD_PAUSE = "videoAdPause";
    @Deprecated
    public static final String VIDEO_AD_RESUME = "videoAdResume";
    private ViewGroup parent;
    private String adId;
    private String adTitle;
    private String path;
    private int skipOffset;
    private RelativeLayout countDownLearnMoreOverlay;
    private TextView countDownTextView;
    private TextView learnMoreTextView;
    private RelativeLayout skipOverlay;
    private TextView skipTextView;
    private Resources resources;
    // Last playhead position seen by the progress listener; start resets it to -1 so the first
    // tick never counts as a stall.
    private int previousPosition;
    // Last whole-second remainder written to the countdown; -1 forces the next tick to write it.
    private int previousTimeLeft;
    private int stallCounter;
    // Read only in onPrepared, so it must be set before the video is prepared to take effect.
    private boolean learnMoreEnabled;

    VideoAdPlayer(BaseVideoView videoView) {
        super(videoView.getContext());
        super.setOnCompletionListener(this);
        super.setOnErrorListener(this);
        super.setOnPreparedListener(this);
        eventEmitter = videoView.getEventEmitter();
        resources = videoView.getContext().getResources();
        parent = videoView;
        // The view listens to its own adProgress events, so the overlay text updates on the same
        // ticks other listeners receive.
        eventEmitter.on("adProgress", new OnVideoAdProgressListener());
        OnTouchListener onVideoClickListener = new OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A tap toggles playback through the overridden start and pause, so each tap also
                // emits the matching ad events.
                if (isPlaying()) {
                    pause();
                } else {
                    start();
                }

                return false;
            }
        };
        setOnTouchListener(onVideoClickListener);
        createCountDownLearnMoreOverlay();
        createSkipOverlay();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The overlays go into the parent, not into this view, so they sit over the video.
        // onCompletion and onError remove them again.
        parent.addView(countDownLearnMoreOverlay);
        parent.addView(skipOverlay);
    }

    @Override
    public void start() {
        Log.v(TAG, "start");
        super.start();

        // If super.start did not actually begin playback, for example before the video is
        // prepared, no event is emitted and no tick is scheduled.
        if (isPlaying()) {
            Map<String, Object> properties = new HashMap<String, Object>();
            properties.put("adId", adId);
            properties.put("adTitle", adTitle);

            // A position above zero means playback was already under way, so this is reported as a
            // resume; at position 0 it is a start.
            if (this.getCurrentPosition() > 0) {
                eventEmitter.emit(VIDEO_AD_RESUME, properties);
                eventEmitter.emit("adResumed", properties);
            } else {
                eventEmitter.emit(VIDEO_AD_STARTED, properties);
                eventEmitter.emit("adStarted", properties);
            }
            previousPosition = -1;
            previousTimeLeft = -1;

            // Cancelling any earlier tick first keeps at most one updater running for this view
            // after repeated start calls.
            stopUpdater();
            updater = EXECUTOR.scheduleAtFixedRate(new Runnable() {

                @Override
                public void run() {
                    if (isPlaying()) {
                        Map<String, Object> properties = new HashMap<String, Object>(2);
                        properties.put("playheadPosition", VideoAdPlayer.this.getCurrentPosition());
                        properties.put("duration", VideoAdPlayer.this.getDuration());
                        properties.put("adId", adId);
                        properties.put("adTitle", adTitle);
                        eventEmitter.emit("adProgress", properties);
                    }
                }
            }, 0, PROGRESS_INTERVAL, TimeUnit.MILLISECONDS);
        }
    }

    private void createCountDownLearnMoreOverlay() {
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        countDownLearnMoreOverlay = new RelativeLayout(getContext()) {

            @Override
            public void setLayoutParams(android.view.ViewGroup.LayoutParams params) {
                // Whatever params the parent passes in addView are ignored and the overlay keeps
                // its own: full width, content height, top-aligned.
                super.setLayoutParams(frameLayoutParams);
            }
        };
        countDownLearnMoreOverlay.setBackgroundColor(BACKGROUND_COLOR_GRAY);

        countDownTextView = new TextView(getContext());
        RelativeLayout.LayoutParams layoutParameters =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParameters.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParameters.setMargins(MARGIN, MARGIN, MARGIN, MARGIN);
        countDownTextView.setTextColor(TEXT_COLOR);
        countDownTextView.setTextSize(TEXT_SIZE);
        countDownLearnMoreOverlay.addView(countDownTextView, layoutParameters);
        countDownTextView.setShadowLayer(SHADOW_DEPTH, -1, 1, Color.LTGRAY);

        learnMoreTextView = new TextView(getContext());
        layoutParameters =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParameters.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParameters.setMargins(MARGIN, MARGIN, MARGIN, MARGIN);
        learnMoreTextView.setTextColor(TEXT_COLOR);
        learnMoreTextView.setTextSize(TEXT_SIZE);
        learnMoreTextView.setText(R.string.learn_more_text);
        learnMoreTextView.setVisibility(INVISIBLE);
        countDownLearnMoreOverlay.addView(learnMoreTextView, layoutParameters);
        learnMoreTextView.setShadowLayer(SHADOW_DEPTH, -1, 1, Color.LTGRAY);

        learnMoreTextView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                eventEmitter.emit(VIDEO_AD_LEARN_MORE);
            }
        });
    }

    private void createSkipOverlay() {
        // Unlike the countdown bar, this overlay fills the parent so the skip label can be centred
        // vertically on the right edge.
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP);
        skipOverlay = new RelativeLayout(getContext()) {

            @Override
            public void setLayoutParams(android.view.ViewGroup.LayoutParams params) {
                super.setLayoutParams(frameLayoutParams);
            }
        };

        skipTextView = new TextView(getContext());
        RelativeLayout.LayoutParams layoutParameters =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParameters.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParameters.addRule(RelativeLayout.CENTER_VERTICAL);
        skipTextView.setGravity(Gravity.CENTER);
        skipTextView.setPadding(MARGIN, MARGIN, MARGIN, MARGIN);
        skipTextView.setTextColor(TEXT_COLOR);
        skipTextView.setTextSize(TEXT_SIZE);
        skipTextView.setVisibility(INVISIBLE);
        skipTextView.setBackgroundColor(BACKGROUND_COLOR_GRAY);
        skipTextView.setEllipsize(null);
        // Wrapping instead of ellipsizing, up to two lines, keeps longer skip texts fully
        // readable.
        skipTextView.setMaxLines(2);
        skipTextView.setHorizontallyScrolling(false);
        skipOverlay.addView(skipTextView, layoutParameters);
        skipTextView.setShadowLayer(SHADOW_DEPTH, -1, 1, Color.LTGRAY);
    }

    @Override
    public void pause() {
        Log.v(TAG, "pause");
        super.pause();
        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put("adId", adId);
        properties.put("adTitle", adTitle);
        // Emitted on every pause call, including pauses made while the ad is not playing.
        eventEmitter.emit(VIDEO_AD_PAUSE, properties);
        eventEmitter.emit("adPaused", properties);
    }

    /** Takes the overlays that onAttachedToWindow put into the parent out again. */
    private void removeOverlays() {
        if (parent != null) {
            if (countDownLearnMoreOverlay != null) {
                parent.removeView(countDownLearnMoreOverlay);
            }

            if (skipOverlay != null) {
                parent.removeView(skipOverlay);
            }
        }
    }

    private void stopUpdater() {
        if (updater != null) {
            // cancel(false) lets a tick already running finish but stops later ones; clearing the
            // field lets start and stopUpdater run again safely.
            updater.cancel(false);
            updater = null;
        }
    }

    @Override
    public void stopPlayback() {
        super.stopPlayback();
        // The tick is stopped after the player so it cannot keep emitting progress for stopped
        // playback.
        stopUpdater();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        Log.v(TAG, "onCompletion");

        // Overlays and the tick are cleared before the completion events go out, so listeners see
        // the view already torn down.
        removeOverlays();
        stopUpdater();
        resetMediaPlayer(mediaPlayer);
        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put("adId", adId);
        properties.put("adTitle", adTitle);
        eventEmitter.emit(VIDEO_AD_COMPLETED, properties);
        eventEmitter.emit("adCompleted", properties);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (learnMoreEnabled) {
            learnMoreTextView.setVisibility(VISIBLE);
        } else {
            learnMoreTextView.setVisibility(INVISIBLE);
        }

        // A skip offset of -1 means the ad cannot be skipped, so the label stays hidden and the
        // progress listener leaves it alone.
        if (skipOffset != -1) {
            skipTextView.setVisibility(VISIBLE);
        } else {
            skipTextView.setVisibility(INVISIBLE);
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Log.v(TAG, "onError");
        removeOverlays();
        stopUpdater();
        // Same teardown as onCompletion, after which the error codes are sent under the WHAT and
        // EXTRA keys.
        resetMediaPlayer(mediaPlayer);
        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put(WHAT, what);
        properties.put(EXTRA, extra);
        properties.put("adId", adId);
        properties.put("adTitle", adTitle);
        eventEmitter.emit(VIDEO_AD_PLAYBACK_ERROR, properties);
        eventEmitter.emit("adError", properties);
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion as well.
        return true;
    }

    private void resetMediaPlayer(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            // The display is detached before reset and reattached to this view's surface
            // afterwards, so the same player can render a later video here.
            mediaPlayer.setDisplay(null);
            mediaPlayer.reset();
            mediaPlayer.setDisplay(this.getHolder());
        }
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    // Reloads the path last given to setVideoPath; does nothing if none was given yet.
    public void setVideoPath() {
        if (path != null) {
            super.setVideoPath(path);
        }
    }

    @Override
    public void setVideoPath(String path) {
        Log.v(TAG, "setVideoPath: " + path);
        super.setVideoPath(path);
        // Kept so the no-argument setVideoPath can load the same video again.
        this.path = path;
    }

    private class OnVideoAdProgressListener implements EventListener {

        @Override
        public void processEvent(Event event) {
            int currentPosition = VideoAdPlayer.this.getCurrentPosition();
            // Remaining whole seconds, truncated: duration 95000 ms at position 20000 ms gives
            // 75000 / 1000 = 75.
            int currentTimeLeft =
                    (VideoAdPlayer.this.getDuration() - currentPosition) / 1000;

            // An unchanged position across ticks counts toward a stall; any movement resets the
            // counter and records the new position.
            if (currentPosition == previousPosition) {
                stallCounter++;
            } else {
                stallCounter = 0;
                previousPosition = currentPosition;
            }

            // While stalled the buffering text replaces the countdown, and previousTimeLeft is
            // left as it was.
            if (stallCounter >= STALL_LIMIT) {
                countDownTextView.setText(R.string.ad_buffering_text);
            } else if (previousTimeLeft == -1 || currentTimeLeft < previousTimeLeft) {
                String format = resources.getString(R.string.ad_info_text);
                // Minutes then zero-padded seconds: 75 seconds becomes "1:15", and 9 seconds
                // becomes "0:09".
                countDownTextView.setText(String.format(format, String.format("%01d", currentTimeLeft / 60) + ":" + String.format("%02d", currentTimeLeft % 60)));
                previousTimeLeft = currentTimeLeft;
            }

            if (skipOffset != -1) {
                if (skipOffset > currentPosition) {
                    String format = resources.getString(R.string.you_can_skip_text);
                    // Seconds until skipping is allowed, truncated: offset 5000 ms at position
                    // 2300 ms shows 2700 / 1000 = 2.
                    skipTextView.setText(String.format(format, (skipOffset - currentPosition) / 1000));
                } else {
                    skipTextView.setText(resources.getString(R.string.skip_text));
                    // The label becomes clickable only once the playhead reaches the skip offset;
                    // before that it shows the waiting text and has no click handler.
                    skipTextView.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            eventEmitter.emit(VIDEO_AD_SKIP);
                        }
                    });
                }
            }
        }
    }

    public void setLearnMoreEnabled(boolean enabled) {
        learnMoreEnabled = enabled;
    }

    // Offset in milliseconds from the ad start; -1 hides the skip label, and like learnMoreEnabled
    // it is read in onPrepared.
    public void setSkipOffset(int milliseconds) {
        Log.v(TAG, "setSkipOffset: " + milliseconds);
        skipOffset = milliseconds;
    }
}
