/*
 * Shows one directory search result: a title, an address and a cover image. onFinishInflate binds
 * the child views, and bindTo then fills them from an Item. The address comes from the item's JSON
 * data, parsed into DirectoryData with Gson. The image comes from the first cover photo's small
 * and large URLs through ImageGlideBlurLoader. bindTo can run again on the same view, so it resets
 * the address text and clears the image instead of keeping what the last item left.
 */
package com.pellenex.android.ofwwatch.ui.directory.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.directory.DirectoryData;
import com.pellenex.android.ofwwatch.ui.misc.ImageGlideBlurLoader;

import timber.log.Timber;

public class DirectorySearchItemView extends RelativeLayout {
    @InjectView(R.id.image_recipe) ImageView imageRecipe;
    @InjectView(R.id.text_title) TextView textTitle;
    @InjectView(R.id.text_address) TextView textAddress;
    /**
     * One Gson instance per row, reused on every bindTo call.
     */
    Gson gson = new Gson();

    public DirectorySearchItemView(Context context) {
        super(context);
    }

    public DirectorySearchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DirectorySearchItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The fields used by bindTo are only set from here on, so bindTo must not be called before
        // inflation finishes.
        ButterKnife.inject(this);
    }

    public void bindTo(Item directory) {

        // Assumes the item and its title are non-null; the title is trimmed before display.
        textTitle.setText(directory.getTitle().toString().trim());
        DirectoryData directoryData = gson.fromJson(directory.getData(), DirectoryData.class);
        // The address is set only when data is present and has an address. Otherwise textAddress
        // stays empty.
        textAddress.setText("");
        if (directory.getData() != null && !directory.getData().isJsonNull()) {
            if (directoryData.getAddress() != null) //Has Address
                textAddress.setText(directoryData.getAddress().toString().trim());

        } else { //null
            try {
                DirectoryData recipeData = gson.fromJson(directory.getData(), DirectoryData.class);
                if (directoryData.getAddress() != null) //Has Address
                    textAddress.setText(recipeData.getAddress().toString().trim());

            } catch (Exception e) {
                Timber.e(e, "Error in preparing address");
            }
        }

        // The first cover photo loads; a row without one drops the load and image of the row it
        // was before.
        if (directory.getCoverPhoto() != null && !directory.getCoverPhoto().isEmpty()) {
            // Only the first photo in the list is used, and both of its sizes are handed to the
            // loader.
            setImage(directory.getCoverPhoto().get(0).getSmall(), directory.getCoverPhoto().get(0).getLarge());
        } else {
            Glide.clear(imageRecipe);
            imageRecipe.setImageDrawable(null);
        }
    }

    /**
     * Glide is given the application context rather than the view's context, while the view's own
     * context is still passed for the loader's other work; the gray_charts_bg colour resource id
     * goes along as well.
     */
    private void setImage(String small, String normal) {
        ImageGlideBlurLoader imageGlideBlurLoader = new ImageGlideBlurLoader(
                small,
                normal,
                Glide.with(getContext().getApplicationContext()),
                imageRecipe,
                getContext(),
                R.color.gray_charts_bg
        );
        imageGlideBlurLoader.loadImage();
    }
}
