/*
 * Pages through a list of photo strings. Each page inflates a GalleryPhotoItemView and binds it to
 * its photo, its index and the whole list as an array. The page is added to the pager and returned
 * as its key, so isViewFromObject compares by identity.
 */
package com.pellenex.android.ofwwatch.ui.doctorinfo;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenex.android.ofwwatch.R;

import java.util.List;

/**
 * Pages of a doctor's gallery, one photo each.
 */
public class GalleryPhotoAdapter extends PagerAdapter {

    private final Context context;
    private final List<String> photos;

    public GalleryPhotoAdapter(Context context, List<String> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GalleryPhotoItemView view = (GalleryPhotoItemView) LayoutInflater.from(context)
                .inflate(R.layout.pager_item_gallery_photo, container, false);
        // A new array of every photo is built for each page created.
        view.bindTo(photos.get(position), position, photos.toArray(new String[photos.size()]));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key returned by instantiateItem is the view itself, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
