/*
 * A list row for a directory category. bindTo writes the trimmed category name and shows the
 * thumbnail container only for items of type world_directory. For those items the thumbnail comes
 * from one of two photo values on the item. The value is parsed with Gson into an imageDirectory,
 * and its medium URL is passed to Glide through setImage. A missing, empty or [] value falls back
 * to an empty URL, which ends on the default icon. Glide's callbacks hide the progress bar whether
 * the load succeeds or fails.
 */
package com.pellenex.android.ofwwatch.ui.directory.countriesCategory;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.directory.CategoryCountry;
import com.pellenex.android.ofwwatch.data.model.directory.imageDirectory;

import timber.log.Timber;

public class DirectoryCategoryItemView extends RelativeLayout {
    @InjectView(R.id.image_recipe) ImageView imageRecipe;
    @InjectView(R.id.text_title) TextView    textTitle;
    @InjectView(R.id.text_address) TextView    textAddress;
    @InjectView(R.id.progress_bar) ProgressBarCircularIndeterminate progressBar;
    @InjectView(R.id.thumb_container) FrameLayout thumb_container;

    /**
     * A single Gson instance is reused for every bind of this row.
     */
    private Gson gson = new Gson();


    public DirectoryCategoryItemView(Context context) {
        super(context);
    }

    public DirectoryCategoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DirectoryCategoryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        // The child fields stay null until this runs, so bindTo must only be called after
        // inflation finishes.
        ButterKnife.inject(this);
    }

    public void bindTo(CategoryCountry item) {

        textTitle.setText(item.getCategory().toString().trim());
        // getType() must be non-null, because equals is called on it outside the try. Any type
        // other than world_directory hides the whole thumbnail area.
        if(!item.getType().equals("world_directory")){
            thumb_container.setVisibility(View.GONE);
        }else{
            thumb_container.setVisibility(View.VISIBLE);
            try {
                // getthumbnailPhoto takes priority, and the JSON string form is read only when it
                // is null. The string form [] of the photo value marks an empty list and maps to
                // the default icon.
                if (item.getthumbnailPhoto() != null) {

                    if (item.getthumbnailPhoto().toString().equals("[]")) {
                        setImage("");

                    } else {

                        // A parse error jumps to the catch, which logs it without calling
                        // setImage, so the image view keeps whatever it showed before.
                        imageDirectory recipeData = gson.fromJson(item.getthumbnailPhoto(), imageDirectory.class);

                        // Only a non-empty medium URL is used, and it is trimmed first, so a value
                        // padded with spaces loads without them.
                        if (recipeData != null && recipeData.getMedium() != null && !recipeData.getMedium().equals("")) {
                            String thumbPhotoUrl = recipeData.getMedium().trim();
                            setImage(thumbPhotoUrl);

                        } else {
                            setImage("");
                        }
                    }
                } else if (item.getthumbnailPhotoJson() != null) {
                    // In this branch both an empty string and [] fall back to the default icon.
                    if (!item.getthumbnailPhotoJson().equals("[]") && !item.getthumbnailPhotoJson().isEmpty()) {
                        imageDirectory recipeData = gson.fromJson(item.getthumbnailPhotoJson(), imageDirectory.class);

                        if (recipeData != null && recipeData.getMedium() != null && !recipeData.getMedium().equals("")) {
                            String thumbPhotoUrl = recipeData.getMedium().trim();
                            setImage(thumbPhotoUrl);

                        } else {
                            setImage("");
                        }
                    } else {
                        setImage("");

                    }
                } else {
                    setImage("");

                }
            } catch (Exception e) {
                Timber.e(e, "Error in preparing thumbnail");
            }
        }

    }

    /**
     * The request goes through the application context, so it is not tied to this view's Activity
     * lifecycle. The placeholder and the error image are the same default icon, so an empty URL
     * always ends on that icon.
     */
    private void setImage(String thumbPhotoUrl) {
        Glide.with(getContext().getApplicationContext())
                .load(thumbPhotoUrl)
                .placeholder(R.drawable.ic_default_world_directory_icon)
                .error(R.drawable.ic_default_world_directory_icon)
                .dontAnimate()
                .into(new GlideDrawableImageViewTarget(imageRecipe) {
                    @Override
                    public void onResourceReady(GlideDrawable resource,
                                                GlideAnimation<? super GlideDrawable> animation) {
                        super.onResourceReady(resource, animation);
                        // Hides the spinner once the drawable has been set on imageRecipe.
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        // A failed load also hides the spinner, after the superclass has shown the
                        // error drawable.
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

}
