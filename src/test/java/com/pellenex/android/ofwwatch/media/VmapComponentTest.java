/*
 * Runs a loopback HTTP server that serves VMAP and VAST documents and records every requested
 * path. It drives a Brightcove ExoPlayer video view with an attached VMAPComponent inside a
 * Robolectric activity. The playback tests put a VMAP URL into the video's properties, wait for
 * the component's initialized event, start the view and poll with waitFor until the ad's tracking
 * URLs appear in hits. They end each ad by calling the shadowed ad player's completion listener
 * and expect content to play afterwards. The remaining tests parse VAST strings directly and check
 * companion, non-linear and linear fields.
 */
package com.pellenex.android.ofwwatch.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.brightcove.iab.vast.Companion;
import com.brightcove.iab.vast.Linear;
import com.brightcove.iab.vast.NonLinear;
import com.brightcove.iab.vast.Tracking;
import com.brightcove.iab.vast.VAST;
import com.brightcove.player.model.Video;
import com.brightcove.player.view.BrightcoveExoPlayerVideoView;
import com.brightcove.vmap.VMAPComponent;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/** VMAP/VAST ads: a video with a vmapURL on loopback gets its preroll, tracked to loopback, then plays. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class VmapComponentTest {

    /**
     * Bound to an ephemeral loopback port in setUp, so base() and every URL built from it work
     * only after setUp has run.
     */
    private HttpServer server;
    /**
     * Appended from the server's handler thread and read by waitFor conditions on the test thread;
     * the copy-on-write list lets contains() run while paths are being added.
     */
    private final List<String> hits = new CopyOnWriteArrayList<>();

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * One inline linear ad of 20 seconds with a 25% skip offset, an impression URL and three
     * trackers; vastLinearTimesAndTrackingAreRead relies on progress being the third Tracking
     * element, so keep their order.
     */
    private String vast() {
        return "<VAST version=\"3.0\"><Ad id=\"a1\"><InLine><AdSystem>stub</AdSystem><AdTitle>Remittance promo</AdTitle>"
                + "<Impression><![CDATA[" + base() + "/track/impression]]></Impression><Creatives><Creative>"
                + "<Linear skipoffset=\"25%\"><Duration>00:00:20.000</Duration><TrackingEvents>"
                + "<Tracking event=\"start\"><![CDATA[" + base() + "/track/start]]></Tracking>"
                + "<Tracking event=\"complete\">" + base() + "/track/complete</Tracking>"
                + "<Tracking event=\"progress\" offset=\"00:00:05\">" + base() + "/track/progress</Tracking>"
                + "</TrackingEvents><MediaFiles><MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"640\" height=\"360\">"
                + base() + "/ad.mp4</MediaFile></MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>";
    }

    /**
     * Builds one Ad element of 10 seconds with only a start tracker; the media path is appended to
     * base(), so "/ad1.mp4" becomes the full loopback URL that the two-ad test compares against.
     */
    private String inlineAd(String id, String media) {
        return "<Ad id=\"" + id + "\"><InLine><AdSystem>stub</AdSystem><AdTitle>" + id + "</AdTitle><Creatives><Creative>"
                + "<Linear><Duration>00:00:10.000</Duration><TrackingEvents>"
                + "<Tracking event=\"start\">" + base() + "/track/start</Tracking></TrackingEvents>"
                + "<MediaFiles><MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"640\" height=\"360\">"
                + base() + media + "</MediaFile></MediaFiles></Linear></Creative></Creatives></InLine></Ad>";
    }

    @Before public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // One context at the root sees every request; the path is recorded before the body is
        // chosen, so media and tracker requests that get no body still show up in hits.
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            hits.add(path);
            // Paths not matched below, such as the episode, ad media and tracker URLs, answer 200
            // with an empty body.
            String body = "";
            if (path.equals("/vmap.xml")) {
                // A preroll and a midroll at 10 seconds, both pointing at /vast.xml.
                body = "<vmap:VMAP xmlns:vmap=\"http://www.iab.net/videosuite/vmap\" version=\"1.0\">"
                        + "<vmap:AdBreak timeOffset=\"start\" breakType=\"linear\" breakId=\"preroll\">"
                        + "<vmap:AdSource id=\"pre\" allowMultipleAds=\"false\" followRedirects=\"true\">"
                        + "<vmap:AdTagURI templateType=\"vast3\"><![CDATA[" + base() + "/vast.xml]]></vmap:AdTagURI>"
                        + "</vmap:AdSource></vmap:AdBreak>"
                        + "<vmap:AdBreak timeOffset=\"00:00:10.000\" breakType=\"linear\" breakId=\"mid\">"
                        + "<vmap:AdSource><vmap:AdTagURI><![CDATA[" + base() + "/vast.xml]]></vmap:AdTagURI></vmap:AdSource>"
                        + "</vmap:AdBreak></vmap:VMAP>";
            } else if (path.equals("/vast.xml")) {
                body = vast();
            } else if (path.equals("/vmap-two.xml")) {
                // A single preroll whose ad tag returns a VAST with two ads.
                body = "<vmap:VMAP xmlns:vmap=\"http://www.iab.net/videosuite/vmap\" version=\"1.0\">"
                        + "<vmap:AdBreak timeOffset=\"start\" breakType=\"linear\" breakId=\"preroll\">"
                        + "<vmap:AdSource><vmap:AdTagURI><![CDATA[" + base() + "/vast-two.xml]]></vmap:AdTagURI></vmap:AdSource>"
                        + "</vmap:AdBreak></vmap:VMAP>";
            } else if (path.equals("/vast-two.xml")) {
                body = "<VAST version=\"3.0\">" + inlineAd("a1", "/ad1.mp4") + inlineAd("a2", "/ad2.mp4") + "</VAST>";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // HttpServer treats a length of -1 as no body and 0 as chunked, so an empty body must
            // be sent as -1.
            ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @After public void tearDown() {
        server.stop(0);
    }

    /**
     * Polls for up to 10 seconds. Each pass first runs the tasks posted to Robolectric's paused
     * main looper, so callbacks from network work reach the main thread, then checks the condition
     * and sleeps 20 ms. On timeout it fails with an AssertionError, and exceptions from the
     * condition propagate.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in time");
    }

    @Test public void prerollIsDownloadedPlayedTrackedAndContentResumes() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final BrightcoveExoPlayerVideoView videoView = new BrightcoveExoPlayerVideoView(activity);
        activity.setContentView(videoView);
        final VMAPComponent vmap = new VMAPComponent(videoView);

        final boolean[] initialized = new boolean[1];
        videoView.getEventEmitter().on(VMAPComponent.VMAP_INITIALIZED, e -> initialized[0] = true);
        Video video = Video.createVideo(base() + "/episode.mp4");
        // The VMAP URL property is what makes the component fetch /vmap.xml for this video.
        video.getProperties().put(VMAPComponent.VMAP_URL, base() + "/vmap.xml");
        videoView.add(video);
        // start() is called only after VMAP_INITIALIZED has fired, so playback begins with the
        // component already initialized.
        waitFor(() -> initialized[0]);

        videoView.start();
        waitFor(() -> hits.contains("/track/start"));
        assertTrue("the ad interrupts the content", !videoView.isPlaying());

        // The shadowed ad player does not play media, so calling its completion listener directly
        // ends the ad.
        shadowOf(vmap.getVideoAdPlayer()).getOnCompletionListener().onCompletion(null);
        waitFor(() -> hits.contains("/track/complete"));
        waitFor(() -> videoView.isPlaying());
    }

    @Test public void twoAdsOfOneBreakPlayOneAfterTheOther() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final BrightcoveExoPlayerVideoView videoView = new BrightcoveExoPlayerVideoView(activity);
        activity.setContentView(videoView);
        final VMAPComponent vmap = new VMAPComponent(videoView);

        final boolean[] initialized = new boolean[1];
        videoView.getEventEmitter().on(VMAPComponent.VMAP_INITIALIZED, e -> initialized[0] = true);
        Video video = Video.createVideo(base() + "/episode.mp4");
        // This VMAP's preroll resolves to a VAST with two ads, a1 and a2.
        video.getProperties().put(VMAPComponent.VMAP_URL, base() + "/vmap-two.xml");
        videoView.add(video);
        waitFor(() -> initialized[0]);

        videoView.start();
        waitFor(() -> hits.contains("/track/start"));
        // The ad player's path shows which ad is loaded: first the media of a1.
        assertEquals(base() + "/ad1.mp4", shadowOf(vmap.getVideoAdPlayer()).getVideoPath());

        shadowOf(vmap.getVideoAdPlayer()).getOnCompletionListener().onCompletion(null);
        // Runs the main-thread work posted by the completion, so the second ad is loaded before
        // the next checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(base() + "/ad2.mp4", shadowOf(vmap.getVideoAdPlayer()).getVideoPath());
        assertFalse("the second ad still holds the content", videoView.isPlaying());

        shadowOf(vmap.getVideoAdPlayer()).getOnCompletionListener().onCompletion(null);
        waitFor(() -> videoView.isPlaying());
    }

    @Test public void aVideoWithoutVmapPlays() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final BrightcoveExoPlayerVideoView videoView = new BrightcoveExoPlayerVideoView(activity);
        activity.setContentView(videoView);
        // The component is attached but the video carries no VMAP URL, so content must start with
        // no ad break.
        new VMAPComponent(videoView);

        videoView.add(Video.createVideo(base() + "/episode.mp4"));
        videoView.start();
        waitFor(() -> videoView.isPlaying());
    }

    @Test public void aCompanionWithHtmlIsRead() throws Exception {
        VAST vast = new VAST("<VAST version=\"3.0\"><Ad id=\"a2\"><InLine><AdSystem>stub</AdSystem><AdTitle>Clinic</AdTitle>"
                + "<Creatives><Creative><CompanionAds><Companion width=\"300\" height=\"250\">"
                + "<HTMLResource><![CDATA[<p>Free check-up</p>]]></HTMLResource>"
                + "</Companion></CompanionAds></Creative></Creatives></InLine></Ad></VAST>");
        vast.parseDocument();
        Companion companion = vast.getAdList().get(0).getInLine().getCreatives().get(0)
                .getCompanionAds().getCompanionList().get(0);
        // The CDATA wrapper is dropped: the text is the HTML itself.
        assertEquals("<p>Free check-up</p>", companion.getHtmlResource().getText());
    }

    @Test public void aNonLinearWithAdParametersIsRead() throws Exception {
        VAST vast = new VAST("<VAST version=\"3.0\"><Ad id=\"a3\"><InLine><AdSystem>stub</AdSystem><AdTitle>Banner</AdTitle>"
                + "<Creatives><Creative><NonLinearAds><NonLinear width=\"300\" height=\"50\">"
                + "<AdParameters><![CDATA[promo=remit]]></AdParameters>"
                + "</NonLinear></NonLinearAds></Creative></Creatives></InLine></Ad></VAST>");
        vast.parseDocument();
        NonLinear nonLinear = vast.getAdList().get(0).getInLine().getCreatives().get(0)
                .getNonLinearAds().getNonLinearList().get(0);
        assertEquals("promo=remit", nonLinear.getAdParameters().getText());
    }

    @Test public void vastLinearTimesAndTrackingAreRead() throws Exception {
        VAST vast = new VAST(vast());
        vast.parseDocument();
        Linear linear = vast.getAdList().get(0).getInLine().getCreatives().get(0).getLinear();
        // 00:00:20.000 reads as 20000 milliseconds.
        assertEquals(20000, linear.getDurationAsPosition());
        // The 25% skip offset is taken of the 20 s duration: 0.25 × 20000 = 5000 ms.
        assertEquals(5000, linear.getSkipoffsetAsPosition());
        // Index 2 is the third Tracking element in vast(), after start and complete.
        assertEquals(Tracking.Event.PROGRESS, linear.getTrackingEvents().get(2).getEventAsEnum());
        // The offset 00:00:05 reads as 5000 milliseconds.
        assertEquals(5000, linear.getTrackingEvents().get(2).getOffsetAsPosition());
        assertEquals("video/mp4", linear.getMediaFiles().get(0).getType());
    }
}
