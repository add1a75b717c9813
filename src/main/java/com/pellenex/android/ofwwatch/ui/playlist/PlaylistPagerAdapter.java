/*
 * Supplies one inflated player page per episode to the playlist pager and tags each page with its
 * episode id. That tag is how the activity finds a page's view and how getItemPosition maps a page
 * back to its index.
 */
package com.pellenex.android.ofwwatch.ui.playlist;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.SeriesEpisode;

import java.util.List;

public class PlaylistPagerAdapter extends PagerAdapter {

	/**
	 * Stored by reference, not copied; cleanup clears this same list.
	 */
	List<SeriesEpisode> episodes;

	@Override public int getCount() {
		return episodes != null ? episodes.size() : 0;
	}

	@Override public Object instantiateItem(ViewGroup container, int position) {
		View pagerView = LayoutInflater.from(container.getContext()).inflate(R.layout.view_video_player, container, false);
		pagerView.setTag(episodes.get(position).getId());
		container.addView(pagerView);
		return pagerView;
	}

	@Override public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
	}

	@Override public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	/**
	 * Returns the index whose episode id equals the view's tag, or POSITION_NONE so the pager
	 * drops views for episodes no longer present.
	 */
	@Override public int getItemPosition(Object object) {
		Object id = ((View) object).getTag();
		for (int i = 0; i < getCount(); i++) {
			Object episodeId = episodes.get(i).getId();
			if (id != null && id.equals(episodeId)) {
				return i;
			}
		}
		return POSITION_NONE;
	}

	public void setEpisodes(List<SeriesEpisode> episodes) {
		this.episodes = episodes;
		notifyDataSetChanged();
	}

	public SeriesEpisode getItemAt(int position) {
		// Returns null for any index outside 0 to getCount() - 1, including when no list is set.
		return position > -1 && position < getCount() ? episodes.get(position) : null;
	}

	public void cleanup() {
		// Clears the very list passed to setEpisodes, not a copy of it.
		if (episodes != null && !episodes.isEmpty()) {
			episodes.clear();
			episodes = null;
		}
	}
}
