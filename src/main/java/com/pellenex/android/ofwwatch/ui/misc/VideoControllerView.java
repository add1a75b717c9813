/*
 * Builds in code a bottom bar of three media buttons that drives a BaseVideoView given through
 * setPlayer. show makes the bar visible and schedules hider to hide it after three seconds, and
 * each later show, including a play/pause tap, pushes that deadline back. The showing flag limits
 * onShow and onHide to one call per real change. The bar starts GONE, with prev and next hidden
 * until listeners are set.
 */
package com.pellenex.android.ofwwatch.ui.misc;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.brightcove.player.view.BaseVideoView;

/**
 * The controls laid over a video: previous, play/pause and next. Shown on a touch of the video and
 * hidden again after a while; its visibility changes go to the OnVisibilityChangeListener.
 */
public class VideoControllerView extends FrameLayout {

    private static final int SHOW_TIMEOUT_MS = 3000;

    public interface OnVisibilityChangeListener {
        void onShow();

        void onHide();
    }

    private final ImageButton prevButton;
    private final ImageButton pauseButton;
    private final ImageButton nextButton;
    private BaseVideoView player;
    private OnVisibilityChangeListener visibilityChangeListener;
    private boolean showing;

    private final Runnable hider = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public VideoControllerView(Context context) {
        super(context);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER);
        // Translucent black behind the buttons keeps them visible over bright video.
        bar.setBackgroundColor(0x99000000);
        prevButton = button(context, android.R.drawable.ic_media_previous);
        pauseButton = button(context, android.R.drawable.ic_media_pause);
        nextButton = button(context, android.R.drawable.ic_media_next);
        bar.addView(prevButton);
        bar.addView(pauseButton);
        bar.addView(nextButton);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        pauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a player the tap does nothing, not even restarting the timeout.
                if (player == null) return;
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.start();
                }
                // Restarts the auto-hide countdown so the controls do not vanish right after a
                // tap.
                show();
            }
        });
        setPrevNextListeners(null, null);
        setVisibility(GONE);
    }

    private static ImageButton button(Context context, int icon) {
        ImageButton button = new ImageButton(context);
        button.setImageResource(icon);
        button.setBackgroundColor(Color.TRANSPARENT);
        return button;
    }

    public void setPlayer(BaseVideoView player) {
        this.player = player;
    }

    public void setOnVisibilityChangeListener(OnVisibilityChangeListener listener) {
        this.visibilityChangeListener = listener;
    }

    /** Buttons with no listener are hidden. */
    public void setPrevNextListeners(OnClickListener prev, OnClickListener next) {
        prevButton.setOnClickListener(prev);
        nextButton.setOnClickListener(next);
        // A null listener clears the old one and hides the button, so the bar shows only the
        // actions available.
        prevButton.setVisibility(prev != null ? VISIBLE : GONE);
        nextButton.setVisibility(next != null ? VISIBLE : GONE);
    }

    public void setPreviousEnabled(boolean enabled) {
        prevButton.setEnabled(enabled);
        // A disabled button stays in place but is dimmed to half opacity.
        prevButton.setAlpha(enabled ? 1f : 0.5f);
    }

    public void setNextEnabled(boolean enabled) {
        nextButton.setEnabled(enabled);
        nextButton.setAlpha(enabled ? 1f : 0.5f);
    }

    public void updatePausePlay(boolean playing) {
        // Only the icon changes; nothing here reads the player, so the icon follows whatever the
        // caller passes.
        pauseButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        // Removing the pending hider first keeps at most one hide queued, so repeated calls extend
        // the time instead of stacking hides.
        removeCallbacks(hider);
        if (!showing) {
            showing = true;
            setVisibility(VISIBLE);
            if (visibilityChangeListener != null) visibilityChangeListener.onShow();
        }
        postDelayed(hider, SHOW_TIMEOUT_MS);
    }

    public void hide() {
        // Cancels any queued hide, so an early hide leaves no pending callback behind.
        removeCallbacks(hider);
        if (showing) {
            showing = false;
            setVisibility(GONE);
            if (visibilityChangeListener != null) visibilityChangeListener.onHide();
        }
    }
}
