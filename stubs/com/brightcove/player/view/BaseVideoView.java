/* Stand-in for the Brightcove Player SDK: not served; a plain replacement of the members this app calls. */
package com.brightcove.player.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.brightcove.player.event.Default;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventEmitterImpl;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.model.CuePoint;
import com.brightcove.player.model.Video;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A player view that decodes nothing: it keeps a playlist, plays the current video on a clock
 * (a video that gives no duration lasts DEFAULT_DURATION ms) and emits what the real player emits:
 * setVideo/didSetVideo/didSetSource, play/didPlay, progress every PROGRESS_INTERVAL ms (playheadPosition,
 * duration), cuePoint at the cue points set with setCuePoint (before, at a position, after),
 * completed, pause/didPause, seekTo, willInterruptContent/didInterruptContent and
 * willResumeContent/didResumeContent (re-emitting the "original" event), enterFullScreen.
 */
public class BaseVideoView extends FrameLayout {
    /**
     * A video with no "duration" property is treated as 30 s long by getDuration, whereas the SDK
     * player takes the length from the media it decodes.
     */
    public static final int DEFAULT_DURATION = 30000;
    public static final int PROGRESS_INTERVAL = 500;

    protected final EventEmitter eventEmitter = new EventEmitterImpl();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Video> playlist = new ArrayList<>();
    private final List<CuePoint> cuePoints = new ArrayList<>();
    private Video currentVideo;
    private int position;
    private boolean playing;
    private boolean fullScreen;
    private boolean beforeCuePointsDone;

    /**
     * The playhead moves only by adding PROGRESS_INTERVAL on each tick posted to the main thread,
     * so a late tick makes it lag wall-clock time; in the SDK player the position follows the
     * decoded stream. Between two ticks, getCurrentPosition keeps returning the last stepped
     * value.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (!playing) return;
            int previous = position;
            position = Math.min(position + PROGRESS_INTERVAL, getDuration());
            Map<String, Object> props = new HashMap<>();
            props.put("playheadPosition", position);
            props.put("duration", getDuration());
            props.put("video", currentVideo);
            eventEmitter.emit("progress", props);
            List<CuePoint> reached = new ArrayList<>();
            for (CuePoint c : cuePoints) {
                if (c.getPositionType() == CuePoint.PositionType.POINT_IN_TIME
                        && c.getPosition() > previous && c.getPosition() <= position) reached.add(c);
            }
            if (!reached.isEmpty()) emitCuePoints(previous, position, reached, null);
            if (position >= getDuration()) {
                playing = false;
                Map<String, Object> done = new HashMap<>();
                done.put("video", currentVideo);
                eventEmitter.emit("completed", done);
                List<CuePoint> after = cuePointsOf(CuePoint.PositionType.AFTER);
                if (!after.isEmpty()) emitCuePoints(position, position, after, null);
            } else if (playing) {
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public BaseVideoView(Context context) {
        super(context);
        init();
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setBackgroundColor(Color.BLACK);
        eventEmitter.on("setCuePoint", new EventListener() {
            @Override
            public void processEvent(Event event) {
                Object cuePoint = event.properties.get("cue_point");
                if (cuePoint instanceof CuePoint) cuePoints.add((CuePoint) cuePoint);
            }
        });
        eventEmitter.on("setVideo", new EventListener() {
            @Override
            @Default
            public void processEvent(Event event) {
                currentVideo = (Video) event.properties.get("video");
                position = 0;
                beforeCuePointsDone = false;
                Map<String, Object> props = new HashMap<>();
                props.put("video", currentVideo);
                eventEmitter.emit("didSetVideo", props);
                props.put("source", currentVideo.getSource());
                eventEmitter.emit("didSetSource", props);
            }
        });
        eventEmitter.on("play", new EventListener() {
            @Override
            @Default
            public void processEvent(Event event) {
                if (currentVideo == null || playing) return;
                List<CuePoint> before = cuePointsOf(CuePoint.PositionType.BEFORE);
                if (!beforeCuePointsDone && !Boolean.TRUE.equals(event.properties.get("skipCuePoints")) && !before.isEmpty()) {
                    beforeCuePointsDone = true;
                    emitCuePoints(0, 0, before, event);
                    return;
                }
                beforeCuePointsDone = true;
                startPlayback();
            }
        });
        eventEmitter.on("cuePoint", new EventListener() {
            @Override
            @Default
            public void processEvent(Event event) {
                Event original = (Event) event.properties.get("original");
                if (original != null && "play".equals(original.getType())) startPlayback();
            }
        });
        eventEmitter.on("pause", new EventListener() {
            @Override
            @Default
            public void processEvent(Event event) {
                playing = false;
                handler.removeCallbacks(ticker);
                eventEmitter.emit("didPause");
            }
        });
        eventEmitter.on("seekTo", new EventListener() {
            @Override
            @Default
            public void processEvent(Event event) {
                position = Math.max(0, Math.min(event.getIntegerProperty("seekPosition"), getDuration()));
                eventEmitter.emit("didSeekTo");
            }
        });
        eventEmitter.on("willInterruptContent", new EventListener() {
            @Override
            @Default
            public void processEvent(Event event) {
                playing = false;
                handler.removeCallbacks(ticker);
                eventEmitter.emit("didInterruptContent");
            }
        });
        eventEmitter.on("willResumeContent", new EventListener() {
            @Override
            @Default
            public void processEvent(Event event) {
                eventEmitter.emit("didResumeContent");
                Event original = (Event) event.properties.get("original");
                if (original != null) eventEmitter.emit(original.getType(), original.properties);
            }
        });
        eventEmitter.on("enterFullScreen", new EventListener() {
            @Override
            @Default
            public void processEvent(Event event) {
                fullScreen = true;
                eventEmitter.emit("didEnterFullScreen");
            }
        });
        eventEmitter.on("exitFullScreen", new EventListener() {
            @Override
            @Default
            public void processEvent(Event event) {
                fullScreen = false;
                eventEmitter.emit("didExitFullScreen");
            }
        });
    }

    private List<CuePoint> cuePointsOf(CuePoint.PositionType type) {
        List<CuePoint> list = new ArrayList<>();
        for (CuePoint c : cuePoints) {
            if (c.getPositionType() == type) list.add(c);
        }
        return list;
    }

    private void emitCuePoints(int start, int end, List<CuePoint> points, Event original) {
        Map<String, Object> props = new HashMap<>();
        props.put("startTime", start);
        props.put("endTime", end);
        props.put("cue_points", points);
        if (original != null) props.put("original", original);
        eventEmitter.emit("cuePoint", props);
    }

    private void startPlayback() {
        if (playing || currentVideo == null) return;
        if (position >= getDuration()) position = 0;
        playing = true;
        Map<String, Object> props = new HashMap<>();
        props.put("video", currentVideo);
        eventEmitter.emit("didPlay", props);
        handler.removeCallbacks(ticker);
        handler.postDelayed(ticker, PROGRESS_INTERVAL);
    }

    public EventEmitter getEventEmitter() {
        return eventEmitter;
    }

    public void add(Video video) {
        playlist.add(video);
        if (currentVideo == null) {
            Map<String, Object> props = new HashMap<>();
            props.put("video", video);
            eventEmitter.emit("setVideo", props);
        }
    }

    public List<Video> getList() {
        return playlist;
    }

    public Video getCurrentVideo() {
        return currentVideo;
    }

    public void start() {
        eventEmitter.emit("play");
    }

    public void pause() {
        eventEmitter.emit("pause");
    }

    public void seekTo(int msec) {
        Map<String, Object> props = new HashMap<>();
        props.put("seekPosition", msec);
        eventEmitter.emit("seekTo", props);
    }

    public void stopPlayback() {
        playing = false;
        handler.removeCallbacks(ticker);
        position = 0;
        eventEmitter.emit("didStop");
    }

    public void clear() {
        stopPlayback();
        playlist.clear();
        cuePoints.clear();
        currentVideo = null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public int getCurrentPosition() {
        return position;
    }

    public int getDuration() {
        int d = currentVideo != null ? currentVideo.getDuration() : 0;
        return d > 0 ? d : DEFAULT_DURATION;
    }

    /** The height the picture takes: 16:9 of the view's width. */
    public int getMeasuredVideoHeight() {
        // The height is derived from a fixed 16:9 ratio rather than from the picture's own aspect
        // ratio; for example, a width of 1080 gives 607, whatever the video is.
        return getMeasuredWidth() > 0 ? getMeasuredWidth() * 9 / 16 : getMeasuredHeight();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(ticker);
    }
}
