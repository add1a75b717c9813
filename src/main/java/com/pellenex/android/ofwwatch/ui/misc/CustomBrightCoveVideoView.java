/*
 * Every constructor runs init, which lays a VideoControllerView over the player and subscribes to
 * five player events through listen. Each subscription's token is kept so removeListeners can
 * unsubscribe it. The didSetVideo handler resets the two flags, so each newly set video reports
 * play and half way once each, while completion is reported every time it arrives. Play, pause and
 * completion events also keep the controller's play/pause button in step with the player.
 */
package com.pellenex.android.ofwwatch.ui.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.view.BrightcoveExoPlayerVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * The playlist's video view: the Brightcove player with the app's controls (VideoControllerView with
 * previous/next) and three reports for the screen: the video started playing, it is half way, it
 * completed.
 */
public class CustomBrightCoveVideoView extends BrightcoveExoPlayerVideoView {

    public interface OnVideoCompletedListener {
        void onVideoComplete();
    }

    public interface OnVideoIsHalfWay {
        void onVideoHalfWay();
    }

    public interface OnVideoPlay {
        void onVideoPlay();
    }

    /**
     * Added as a full-size child over the video; taps on this view show or hide it.
     */
    private VideoControllerView controller;
    private OnVideoCompletedListener onVideoCompletedListener;
    private OnVideoIsHalfWay onVideoHalfWay;
    private OnVideoPlay onVideoPlay;
    /**
     * Each entry is {event type, Integer token returned by the emitter's on}, the pair that off
     * needs.
     */
    private final List<Object[]> listenerTokens = new ArrayList<>();
    /**
     * Set on the first didPlay after a video is set, so resuming after a pause does not report
     * again.
     */
    private boolean playReported;
    /**
     * Set once the playhead reaches half the duration; didSetVideo clears it.
     */
    private boolean halfWayReported;

    public CustomBrightCoveVideoView(Context context) {
        super(context);
        init(context);
    }

    public CustomBrightCoveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomBrightCoveVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        controller = new VideoControllerView(context);
        controller.setPlayer(this);
        addView(controller, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        listen("didSetVideo", new EventListener() {
            @Override
            public void processEvent(Event event) {
                playReported = false;
                halfWayReported = false;
            }
        });
        listen("didPlay", new EventListener() {
            @Override
            public void processEvent(Event event) {
                // true puts the controller's button in its playing state.
                controller.updatePausePlay(true);
                if (!playReported) {
                    playReported = true;
                    if (onVideoPlay != null) onVideoPlay.onVideoPlay();
                }
            }
        });
        listen("didPause", new EventListener() {
            @Override
            public void processEvent(Event event) {
                controller.updatePausePlay(false);
            }
        });
        listen("progress", new EventListener() {
            @Override
            public void processEvent(Event event) {
                int playhead = event.getIntegerProperty("playheadPosition");
                int duration = event.getIntegerProperty("duration");
                // duration > 0 skips progress events sent before the length is known. Example:
                // duration 90000 and playhead 45000 give 90000 >= 90000, so half way fires; at
                // 44999 it does not.
                if (!halfWayReported && duration > 0 && playhead * 2 >= duration) {
                    halfWayReported = true;
                    if (onVideoHalfWay != null) onVideoHalfWay.onVideoHalfWay();
                }
            }
        });
        listen("completed", new EventListener() {
            @Override
            public void processEvent(Event event) {
                controller.updatePausePlay(false);
                // No flag guards this, unlike play and half way, so every completed event calls
                // the listener.
                if (onVideoCompletedListener != null) onVideoCompletedListener.onVideoComplete();
            }
        });
    }

    private void listen(String type, EventListener listener) {
        // The emitter's on returns an int token; it is boxed here and unboxed by the cast in
        // removeListeners.
        listenerTokens.add(new Object[]{type, getEventEmitter().on(type, listener)});
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the down event toggles the controller. Returning true claims the gesture, so later
        // events of the same touch come back here and go on to super.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (controller.isShowing()) {
                controller.hide();
            } else {
                controller.show();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setOnVideoCompletedListener(OnVideoCompletedListener listener) {
        this.onVideoCompletedListener = listener;
    }

    public void setOnVideoHalfWay(OnVideoIsHalfWay listener) {
        this.onVideoHalfWay = listener;
    }

    public void setOnVideoPlay(OnVideoPlay listener) {
        this.onVideoPlay = listener;
    }

    public void setPrevNextListeners(OnClickListener prev, OnClickListener next) {
        controller.setPrevNextListeners(prev, next);
    }

    public void setPreviousNavEnabled(boolean enabled) {
        controller.setPreviousEnabled(enabled);
    }

    public void setNextNavEnabled(boolean enabled) {
        controller.setNextEnabled(enabled);
    }

    public void setVideoControllerStateChangeListener(VideoControllerView.OnVisibilityChangeListener listener) {
        controller.setOnVisibilityChangeListener(listener);
    }

    /** Drops the screen's listeners and this view's own event listeners. */
    public void removeListeners() {
        // After this, the controller no longer follows play and pause, and play, half way and
        // completion are no longer reported for any video.
        for (Object[] entry : listenerTokens) {
            getEventEmitter().off((String) entry[0], (Integer) entry[1]);
        }
        // Clearing the list means a second call unsubscribes nothing.
        listenerTokens.clear();
        onVideoCompletedListener = null;
        onVideoHalfWay = null;
        onVideoPlay = null;
        controller.setOnVisibilityChangeListener(null);
    }
}
