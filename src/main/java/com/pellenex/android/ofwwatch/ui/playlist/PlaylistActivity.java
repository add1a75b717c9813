/*
 * Plays a series of episodes one page at a time in a ViewPager. YouTube links play in a separate
 * YouTube player, and other videos play in the pager page's own player view. onCreate reads the
 * series from the intent, fills the pager adapter, then posts a first onPageSelected call. Every
 * later page change also goes through onPageSelected, which stops the previous page's video, wires
 * callbacks into the new page's player, and updates the title, description and page counter.
 * positionToFocus holds the current page index and is read by the prev/next actions and by
 * populateDetails, while orientation changes resize the pager.
 */
package com.pellenex.android.ofwwatch.ui.playlist;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnPageChange;

import com.brightcove.player.view.BrightcoveExoPlayerVideoView;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.AttachmentSeries;
import com.pellenex.android.ofwwatch.data.model.careplan.SeriesEpisode;
import com.pellenex.android.ofwwatch.ui.misc.CustomBrightCoveVideoView;
import com.pellenex.android.ofwwatch.ui.youtube.YouTubePlayerFragment;
import com.pellenex.android.ofwwatch.util.AppUtil;
import com.pellenex.android.ofwwatch.util.Numbers;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;

import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

import timber.log.Timber;

public class PlaylistActivity extends YouTubeFailureRecoveryActivity implements
        PlaylistVideoPlayerView.OnVideoPlayingListener, YouTubePlayerFragment.GetDescriptionListener {

	/**
	 * Intent keys read in setData and populateView; EXTRA_EPISODE_TO_FOCUS, when present,
	 * overrides the numeric position.
	 */
	public static final String EXTRA_POSITION_TO_FOCUS = "EXTRA_POSITION_TO_FOCUS";
	public static final String EXTRA_EPISODE_TO_FOCUS = "EXTRA_EPISODES_TO_FOCUS";
	public static final String EXTRA_DATA = "EXTRA_DATA";
	public static final String EXTRA_SERIES_TITLE = "EXTRA_SERIES_TITLE";
	public static final String EXTRA_IS_PAGED = "EXTRA_IS_PAGED";

	@InjectView(R.id.layout_container) RelativeLayout contentView;
	@InjectView(R.id.title) TextView titleView;
	@InjectView(R.id.description) TextView descriptionView;
	@InjectView(R.id.video_pager) ViewPager videoPager;
	@InjectView(R.id.youtube_player_view) YouTubePlayerView youTubePlayerView;
	@InjectView(R.id.page_indicator) RelativeLayout pageIndicatorView;
	@InjectView(R.id.page_number) TextView pageNumberView;
	@InjectView(R.id.page_break) ImageView pageBreakView;
	@InjectView(R.id.prev_btn) ImageButton prevBtn;
	@InjectView(R.id.next_btn) ImageButton nextBtn;
	@InjectView(R.id.playlist_bottom_navigator) ScrollView playlistBottomNavigator;
	@InjectView(R.id.adView) PublisherAdView adView;

	private AttachmentSeries series;
	private SeriesEpisode seriesEpisode;
	/**
	 * Index of the page being shown. It starts from the intent and is updated at the end of
	 * onPageSelected, so inside that method it still names the previous page.
	 */
	private int positionToFocus;
	/**
	 * Number of pages. Above one, the prev/next arrows are shown; it also picks the plural form of
	 * the page counter.
	 */
	private int episodesCount;
	/**
	 * Pager height recorded while in portrait, restored by onConfigurationChanged when leaving
	 * landscape.
	 */
	private int portraitVideoPagerHeight;
	private boolean isPaged;
    private PlaylistPagerAdapter playlistPagerAdapter;

	private ContentObserver autoRotateSettingsObserver;
	private Handler autoRotateConfigChangeHandler;

	private FirebaseAnalytics firebaseAnalytics;

    /**
     * Holds the id between bindYouTubeVideo and the asynchronous onInitializationSuccess that
     * loads it.
     */
    private String youtubeId;

    private YouTubePlayer ytPlayer;

    public static final String KEY = "YOUR_YOUTUBE_API_KEY";

	/**
	 * isNormalClick filters the click before changing page; playPrevVideo and playNextVideo ignore
	 * the request at either end of the list.
	 */
	private View.OnClickListener prevListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (Views.isNormalClick(v)) playPrevVideo();
		}
	};

	private View.OnClickListener nextListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (Views.isNormalClick(v)) playNextVideo();
		}
	};

	private PlaylistVideoPlayerView.OnVideoControlsStateChangeListener vidControlsStateChangeListener =
			new PlaylistVideoPlayerView.OnVideoControlsStateChangeListener() {
		// The arrow buttons are hidden while the player shows its own controls. They are shown
		// again only when there is more than one episode, matching setNavigationVisibility.
		@Override
		public void onVideoControlsVisible() {
			prevBtn.setVisibility(View.GONE);
			nextBtn.setVisibility(View.GONE);
		}

		@Override
		public void onVideoControlsHidden() {
			if (episodesCount > 1) {
				prevBtn.setVisibility(View.VISIBLE);
				nextBtn.setVisibility(View.VISIBLE);
			}
		}
	};

    private CustomBrightCoveVideoView.OnVideoCompletedListener onVideoCompletedListener = new CustomBrightCoveVideoView.OnVideoCompletedListener() {
        @Override
        public void onVideoComplete() {
            PlaylistActivity.this.firebaseAnalytics.logEvent("ofw_video_complete", null);
            playNextVideo();
        }
    };

    private CustomBrightCoveVideoView.OnVideoIsHalfWay onVideoIsHalfWay = new CustomBrightCoveVideoView.OnVideoIsHalfWay() {
        @Override
        public void onVideoHalfWay() {
            PlaylistActivity.this.firebaseAnalytics.logEvent("ofw_video50complete", null);
        }
    };

    private CustomBrightCoveVideoView.OnVideoPlay onVideoPlay = new CustomBrightCoveVideoView.OnVideoPlay() {
        @Override
        public void onVideoPlay() {
            // Tags the start event with the current episode title, which onPageSelected sets
            // before binding the player.
            Bundle params = new Bundle();
            params.putString("contextData", seriesEpisode.getTitle());
            PlaylistActivity.this.firebaseAnalytics.logEvent("ofw_video_start", params);
        }
    };

	private View.OnClickListener exitClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	@Override protected void onCreate(Bundle savedInstanceState) {
		Timber.d("PlaylistActivity.onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_playlist);
		// Views must be injected after setContentView and before anything below touches them.
		ButterKnife.inject(this);
		firebaseAnalytics = FirebaseAnalytics.getInstance(this);
		// The adapter must exist before setData, because populateView hands it the episodes.
		// setNavigationVisibility runs after setData because it reads episodesCount.
		playlistPagerAdapter = new PlaylistPagerAdapter();
		videoPager.setAdapter(playlistPagerAdapter);
		// Keeps one page on each side attached, so the previous page's view can still be found by
		// its tag to stop it.
		videoPager.setOffscreenPageLimit(1);
		setData();
		setNavigationVisibility();
		handleOnAutoRotateSettingChanged();
	}

	@OnPageChange(R.id.video_pager)
	void onPageSelected(int position) {
		setNavigationVisibility();

		// stop the video from playing for the previous item.
		if (positionToFocus != position) {
			// The adapter tags each page with its episode id, so the tag finds the view for the
			// old position. That view may already be detached, hence the null check.
			PlaylistVideoPlayerView previousVideoView = (PlaylistVideoPlayerView) videoPager.findViewWithTag(playlistPagerAdapter.getItemAt(positionToFocus).getId());
			if (previousVideoView != null) {
				previousVideoView.stopVideo();
			}
		}

        // Release youtube player.
        if(ytPlayer != null) {
            // Any page change ends YouTube playback, even when the new page is not a YouTube link.
            ytPlayer.release();
        }

		SeriesEpisode episode = playlistPagerAdapter.getItemAt(position);
		seriesEpisode = episode;
		String url = seriesEpisode.getVideo();
		// setup videoview listeners.
		PlaylistVideoPlayerView videoView = (PlaylistVideoPlayerView) videoPager.findViewWithTag(episode.getId());
		if (videoView != null) {
			videoView.setOnVideoControlsStateChangeListener(vidControlsStateChangeListener);
            videoView.setOnVideoCompletedListener(onVideoCompletedListener);
            videoView.setVideoHalfWay(onVideoIsHalfWay);
			videoView.setOnVideoPlay(onVideoPlay);
			videoView.setOnExitClickListener(exitClickListener);
			if (episodesCount > 1) {
				videoView.setOnPrevNextListeners(prevListener, nextListener);
			} else {
				videoView.setOnPrevNextListeners(null, null);
			}

            // A youtube.com or youtu.be link shows the YouTube player and loads the extracted id
            // there. Any other or blank URL hides that player and binds the page's own player with
            // the episode id, series source link and parsed duration.
            if (!Strings.isBlank(url) && (url.contains("youtube.com") || url.contains("youtu.be"))) {
                String youtubeId = AppUtil.extractYTId(url);
                youTubePlayerView.setVisibility(View.VISIBLE);
                bindYouTubeVideo(youtubeId);
            } else {
                youTubePlayerView.setVisibility(View.GONE);
                videoView.bindVideo(episode.getVideo(), episode.getId(), series.getSourceLink(), Numbers.parseInt(episode.getVideoDuration()), this);
            }

			// Example: with three pages at position 0, previous is disabled and dimmed to half
			// alpha while next stays enabled; at position 2 it is the other way round.
			boolean canSkipPrevious = position > 0;
			boolean canSkipNext = position < playlistPagerAdapter.getCount() - 1;

			videoView.setSkipToPreviousEnabled(canSkipPrevious);
			videoView.setSkipToNextEnabled(canSkipNext);

			prevBtn.setEnabled(canSkipPrevious);
			nextBtn.setEnabled(canSkipNext);

			prevBtn.setAlpha((canSkipPrevious) ? 1.f : 0.5f);
			nextBtn.setAlpha((canSkipNext) ? 1.f : 0.5f);
		}
		// Updated only after the previous page has been stopped above, and before populateDetails,
		// which uses it for the counter.
		positionToFocus = position;
		populateDetails(episode);
	}

    private void bindYouTubeVideo(String youtubeId) {
        this.youtubeId = youtubeId;
        // Initialization is asynchronous; the id stored above is loaded in
        // onInitializationSuccess.
        youTubePlayerView.initialize(KEY, this);
    }

    @Override protected void onDestroy() {
		super.onDestroy();
		Timber.d("PlaylistActivity.onDestroy");
		// The first-page runnable posted in populateView checks videoPager and the adapter for
		// null, because both are cleared here.
		series = null;
		titleView.setText(null);
		descriptionView.setText(null);
		pageNumberView.setText(null);
		playlistPagerAdapter.cleanup();
		playlistPagerAdapter = null;
		prevListener = null;
		nextListener = null;
		vidControlsStateChangeListener = null;
		exitClickListener = null;
		prevBtn.setOnClickListener(null);
		nextBtn.setOnClickListener(null);
		pageBreakView.setImageBitmap(null);
		Views.unbindDrawables(contentView);
		videoPager = null;

        // Release the youtube player.
        if(ytPlayer != null) {
            ytPlayer.release();
        }

		if (autoRotateConfigChangeHandler != null) {
			autoRotateConfigChangeHandler.removeCallbacksAndMessages(null);
		}

		if (autoRotateSettingsObserver != null) {
			getContentResolver().unregisterContentObserver(autoRotateSettingsObserver);
		}
	}

	@Override public void onVideoPlaying(BrightcoveExoPlayerVideoView videoView) {
		if (videoView != null) {
			// Pager height becomes the measured video height plus Views.pxFromDp(this, 2),
			// rounded. Only a portrait measurement is remembered for restoring later.
			videoPager.getLayoutParams().height = videoView.getMeasuredVideoHeight() + Math.round(Views.pxFromDp(this, 2));
			videoPager.requestLayout();

			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				portraitVideoPagerHeight = videoPager.getLayoutParams().height;
			}
		}
	}

	@Override public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// Landscape uses the shorter side of the window's decor view, e.g. 1080 for a 1920 by
			// 1080 window, and hides the bottom navigator; portrait restores the saved height.
			videoPager.getLayoutParams().height =
					Math.min(getWindow().getDecorView().getMeasuredWidth(),
							getWindow().getDecorView().getMeasuredHeight());
			playlistBottomNavigator.setVisibility(View.GONE);
		} else {
			videoPager.getLayoutParams().height = portraitVideoPagerHeight;
			playlistBottomNavigator.setVisibility(View.VISIBLE);
		}
		ensureCorrectBehaviorOnAutoRotate();
	}

	@Override public void onGetDescription(String description) {
		// we only set this if the description view has no text.
		if (descriptionView.getText().toString().isEmpty() && descriptionView.getText().toString().equals("")){
			descriptionView.setText(description);
		}
	}

	private void setData() {
		// When the extras are absent, isPaged defaults to true and positionToFocus to the first
		// page.
		series = (AttachmentSeries) getIntent().getSerializableExtra(EXTRA_DATA);
		positionToFocus = getIntent().getIntExtra(EXTRA_POSITION_TO_FOCUS, 0);
		isPaged = getIntent().getBooleanExtra(EXTRA_IS_PAGED, true);
		populateView();
	}

	private void setNavigationVisibility() {
		if (episodesCount > 1) {
			prevBtn.setOnClickListener(prevListener);
			nextBtn.setOnClickListener(nextListener);
			prevBtn.setVisibility(View.VISIBLE);
			nextBtn.setVisibility(View.VISIBLE);
		} else {
			prevBtn.setOnClickListener(null);
			nextBtn.setOnClickListener(null);
			prevBtn.setVisibility(View.GONE);
			nextBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * When the system auto-rotate setting is on, the requested orientation returns to
	 * SCREEN_ORIENTATION_USER after 6000 ms, so the screen again follows the user's rotation
	 * setting.
	 */
	private void ensureCorrectBehaviorOnAutoRotate() {
		if (Views.isAutoRotateEnabled(this)) {
			contentView.postDelayed(new Runnable() {
				@Override public void run() {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
				}
			}, 6000);
		}
	}

	private void handleOnAutoRotateSettingChanged() {
		// The observer is registered only when auto-rotate is off at start. Once the setting is
		// switched on, the orientation request becomes SCREEN_ORIENTATION_USER, and onDestroy
		// unregisters the observer.
		if (!Views.isAutoRotateEnabled(this)) {
			Uri autoRotateSettings = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);
			autoRotateConfigChangeHandler = new Handler();
			autoRotateSettingsObserver = new ContentObserver(autoRotateConfigChangeHandler) {
				@Override public void onChange(boolean selfChange) {
					if (Views.isAutoRotateEnabled(PlaylistActivity.this)) {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
					}
				}
			};
			getContentResolver().registerContentObserver(autoRotateSettings, false, autoRotateSettingsObserver);
		}
	}

	private void populateView() {
		if (series != null) {
			if (series.getList() != null && !series.getList().isEmpty()) {
                // Sorts the series' own list in place with EpisodesSorter, so positions from the
                // intent refer to the sorted order.
                Collections.sort(series.getList(), new AttachmentSeries.EpisodesSorter());
				if (getIntent().hasExtra(EXTRA_EPISODE_TO_FOCUS)) {
					SeriesEpisode episodeToFocus = (SeriesEpisode) getIntent().getSerializableExtra(EXTRA_EPISODE_TO_FOCUS);
					// The position becomes the index of an episode equal to the extra, found with
					// SeriesEpisode's equals in the sorted list.
					positionToFocus = series.getList().indexOf(episodeToFocus);
				}

				playlistPagerAdapter.setEpisodes(series.getList());
				episodesCount = series.getList().size();
			} else {
                //bind series content to seriesEpisode and only 1 episode will display.
                SeriesEpisode episodeToFocus = new SeriesEpisode();
                episodeToFocus.setId(UUID.randomUUID().toString());
                episodeToFocus.setTitle(getIntent().getStringExtra(EXTRA_SERIES_TITLE));
                episodeToFocus.setDescription(series.getText());
                episodeToFocus.setVideo(series.getUrl());
                ArrayList<SeriesEpisode> episodes = new ArrayList<>();
                episodes.add(episodeToFocus);

                episodesCount = 1;
                playlistPagerAdapter.setEpisodes(episodes);
			}
			videoPager.setCurrentItem(positionToFocus);
			// Posted because page views are attached only after the pager lays out. The first page
			// is then set up through onPageSelected, and the pager's measured height becomes the
			// portrait height.
			videoPager.post(new Runnable() {
				@Override public void run() {
					if (videoPager != null && playlistPagerAdapter != null) {
						onPageSelected(positionToFocus);
						portraitVideoPagerHeight = videoPager.getMeasuredHeight();
					}
				}
			});
			pageIndicatorView.setVisibility(isPaged ? View.VISIBLE : View.GONE);
		}
	}

	private void populateDetails(final SeriesEpisode episode) {
		titleView.setText(episode.getTitle());

		descriptionView.setText(episode.getDescription());

		// Example: the third of five pages gives the arguments 3 and 5, with 5 also choosing the
		// plural form.
		String pageNumber = getResources().getQuantityString(R.plurals.number_of_videos,
				episodesCount, (positionToFocus + 1), episodesCount);

		pageNumberView.setText(pageNumber);
	}

	private PlaylistVideoPlayerView getCurrentPlayerView() {
		PlaylistVideoPlayerView playerView = (PlaylistVideoPlayerView)
				videoPager.findViewWithTag(playlistPagerAdapter.getItemAt(positionToFocus).getId());
		return playerView;
	}

	private void playNextVideo() {
		// Example: with four pages, positions 0 to 2 advance and position 3 does nothing. The
		// resulting page change reaches onPageSelected through the pager listener.
		if (positionToFocus < playlistPagerAdapter.getCount() - 1) {
			videoPager.setCurrentItem(positionToFocus + 1, true);
		}
	}

	private void playPrevVideo() {
		if (positionToFocus > 0) {
			videoPager.setCurrentItem(positionToFocus - 1, true);
		}
	}

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        ytPlayer = youTubePlayer;
        if (!wasRestored) { // load the video unless the player was restored
            ytPlayer.loadVideo(youtubeId);
        }
    }

    @Override protected  YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youtube_player_view);
    }
}
