/* Stand-in for ChatKit (com.stfalcon:chatkit): not served; a plain replacement of the members this app calls. */
package com.stfalcon.chatkit.commons;

import android.widget.ImageView;

/** Loads an image URL into a view (the app passes a Glide loader). */
public interface ImageLoader {
    void loadImage(ImageView imageView, String url);
}
