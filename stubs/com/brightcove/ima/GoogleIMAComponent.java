/* Stand-in for the Brightcove IMA plug-in: not served; a plain stand-in (an ad service that never has an ad). */
package com.brightcove.ima;

import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.view.BaseVideoView;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

/**
 * Asks the app for its ad requests when a video is set ("adsRequestForVideo"); the ad service it
 * stands for has no ads, so each request ends in "didFailToPlayAd" and the content plays.
 */
public class GoogleIMAComponent {
    private final BaseVideoView videoView;
    private final EventEmitter eventEmitter;
    private final VideoAdPlayer videoAdPlayer = new VideoAdPlayer() {
    };

    public GoogleIMAComponent(BaseVideoView videoView, EventEmitter eventEmitter) {
        this.videoView = videoView;
        this.eventEmitter = eventEmitter;
        eventEmitter.on("didSetVideo", new EventListener() {
            @Override
            public void processEvent(Event event) {
                GoogleIMAComponent.this.eventEmitter.emit("adsRequestForVideo", event.properties);
            }
        });
        eventEmitter.on("adsRequestForVideoResponse", new EventListener() {
            @Override
            public void processEvent(Event event) {
                GoogleIMAComponent.this.eventEmitter.emit("didFailToPlayAd");
            }
        });
    }

    public VideoAdPlayer getVideoAdPlayer() {
        return videoAdPlayer;
    }
}
