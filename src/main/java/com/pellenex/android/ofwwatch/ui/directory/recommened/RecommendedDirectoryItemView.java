/*
 * Draws one recommended directory row. bindTo parses the item's JSON data into DirectoryData and
 * loads the first cover photo through ImageGlideBlurLoader. It then fills in the address, shows
 * the title with any leading category name removed, and sets the like state. The latest item and
 * position are kept in fields that the like listener reads, so one listener instance serves every
 * rebind of a recycled row. A failed image load shows layout_refresh, and tapping it reruns the
 * loader.
 */
package com.pellenex.android.ofwwatch.ui.directory.recommened;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.ItemPhoto;
import com.pellenex.android.ofwwatch.data.model.directory.DirectoryData;
import com.pellenex.android.ofwwatch.data.model.recipes.SavedRecipes;
import com.pellenex.android.ofwwatch.ui.directory.OnlikeDirectoryListener;
import com.pellenex.android.ofwwatch.ui.misc.ImageGlideBlurLoader;
import com.pellenex.android.ofwwatch.util.Views;

import java.lang.reflect.Type;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import timber.log.Timber;

public class RecommendedDirectoryItemView extends LinearLayout {

    @InjectView(R.id.image_recipe)
    ImageView imageRecipe;
    @InjectView(R.id.text_name)
    TextView textName;
    @InjectView(R.id.text_address)
    TextView textAddress;
    @InjectView(R.id.like_button)
    LikeButton likeButton;
    @InjectView(R.id.image_is_read)
    ImageView imageIsRead;
    @InjectView(R.id.image_progress)
    MaterialProgressBar imageProgress;
    @InjectView(R.id.layout_refresh)
    RelativeLayout layoutRefresh;
    private ImageGlideBlurLoader imageGlideBlurLoader;
    private Item item;
    private OnlikeDirectoryListener onlikeRecipeListener;
    private int position;
    private final Handler handler = new Handler();
    /**
     * Every like event from this view is reported with the RECOMMENDED type.
     */
    private SavedRecipes.RecipeType recipeType = SavedRecipes.RecipeType.RECOMMENDED;
    private RecommendedDirectoryAdapter recommendedRecipeAdapter;

    public RecommendedDirectoryItemView(Context context) {
        super(context);
    }

    public RecommendedDirectoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendedDirectoryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds the annotated child views once inflation is done; before this they are null.
        ButterKnife.inject(this);
    }

    public void bindTo(Item item, OnlikeDirectoryListener onlikeRecipeListener, int position,
                       RecommendedDirectoryAdapter recommendedRecipeAdapter) {
        this.onlikeRecipeListener = onlikeRecipeListener;
        this.item = item;
        this.position = position;
        this.recommendedRecipeAdapter = recommendedRecipeAdapter;

        // A TypeToken keeps the List<ItemPhoto> element type, which a plain class literal cannot
        // carry for a generic list.
        Type listType = new TypeToken<List<ItemPhoto>>() {
        }.getType();
        Gson gson = new Gson();
        // Yields null when item.getData() is null, so directoryData can be null further down.
        DirectoryData directoryData = gson.fromJson(item.getData(),DirectoryData.class);

        List<ItemPhoto> list = item.getCoverPhoto();
        // Falls back to parsing getCoverJson when getCoverPhoto is null or empty. A parse failure
        // is logged, and list keeps the value from getCoverPhoto.
        if (item.getCoverPhoto() == null || item.getCoverPhoto().isEmpty()) {
            try {
                list = gson.fromJson(item.getCoverJson(), listType);
            } catch (Exception e) {
                Timber.e(e, "Error in preparing coverPhoto");
            }
        }
        // The first photo loads; a row without one drops the load and image of the row it was
        // before.
        if (list != null && !list.isEmpty()) {
            setImage(list.get(0).getSmall(), list.get(0).getLarge());
        } else {
            // Dropping the loader and hiding layout_refresh keep a recycled row from showing or
            // retrying the previous item's image.
            imageGlideBlurLoader = null;
            // Cancels any load still pending for this ImageView, so a late result from the
            // previous item cannot land here.
            Glide.clear(imageRecipe);
            imageRecipe.setImageDrawable(null);
            imageProgress.setVisibility(View.GONE);
            layoutRefresh.setVisibility(View.GONE);
        }

        // Cleared first because the view is recycled; it stays empty when no address is found.
        textAddress.setText("");
        if (item.getData() != null && !item.getData().isJsonNull()) {

            if (directoryData.getAddress() != null) {
                textAddress.setText(directoryData.getAddress().toString().trim());
            }

        } else {
            try {
                DirectoryData recipeData = gson.fromJson(item.getData(), DirectoryData.class);
                if (recipeData != null && recipeData.getAddress() != null) {
                    textAddress.setText(recipeData.getAddress().toString().trim());
                }
            } catch (Exception e) {
                Timber.e(e, "Error in preparing address");
            }
        }


        // Strip a leading category name (and a following '-' or ':') from the title
        String r1 = "(?i)^"+Pattern.quote(directoryData != null ? directoryData.getCategory().trim() : "");
        // Example: for category "Clinic" and title "clinic - Makati", the case-insensitive pattern
        // matches "clinic". replaceFirst leaves " - Makati", removing the first '-' leaves "
        // Makati", and trimming shows "Makati". Pattern.quote makes any regex characters in the
        // category match literally.
        String c = item.getTitle().trim();
        Pattern p = Pattern.compile(r1);
        Matcher m = p.matcher(c);
        // A title that does not start with the category, or an item without DirectoryData, is
        // shown whole.
        if (directoryData != null && m.find())
        {
        String r2 = m.replaceFirst("");
        String r3 = r2.replaceFirst("[-:]", "");
        // Html.fromHtml renders markup and entities in the title instead of showing them as text.
        textName.setText(Html.fromHtml(r3.trim()));
         }

      else
         {
         textName.setText(Html.fromHtml(item.getTitle().trim()));
        }

        likeButton.setLiked(item.getIsSaved());
        // The listener reads item and position from the fields, so it reports the most recent
        // binding.
        likeButton.setOnLikeListener(onLikeListener);
    }

    private OnLikeListener onLikeListener = new OnLikeListener() {
        @Override
        public void liked(LikeButton likeButton) {
            onlikeRecipeListener.OnLike(item, true, position, recipeType);
        }

        @Override
        public void unLiked(LikeButton likeButton) {
            onlikeRecipeListener.OnLike(item, false, position, recipeType);
        }
    };


    private void setImage(String small, String normal) {
        // The progress indicator stays visible until the loader calls back; default_cover_photo is
        // passed to the loader as a drawable resource.
        imageProgress.setVisibility(View.VISIBLE);
        imageGlideBlurLoader = new ImageGlideBlurLoader(small, normal,
                Glide.with(getContext().getApplicationContext()), imageRecipe, getContext(),
                R.drawable.default_cover_photo);
        imageGlideBlurLoader.setLoaderCallback(loaderCallback);
        imageGlideBlurLoader.loadImage();
    }

    /**
     * On success, both the progress indicator and the refresh control are hidden. On error, the
     * progress indicator hides and layout_refresh appears for a retry.
     */
    private ImageGlideBlurLoader.LoaderCallback loaderCallback = new ImageGlideBlurLoader.LoaderCallback() {
        @Override
        public void onSuccess() {
            imageProgress.setVisibility(View.GONE);
            layoutRefresh.setVisibility(View.GONE);
        }

        @Override
        public void onError() {
            imageProgress.setVisibility(View.GONE);
            layoutRefresh.setVisibility(View.VISIBLE);
        }
    };

    @OnClick(R.id.layout_refresh)
    void onClickRefresh(View v) {
        // Only clicks that Views.isNormalClick accepts start a retry. The retry reruns the loader
        // built by the last setImage call.
        if (Views.isNormalClick(v)) {
            layoutRefresh.setVisibility(View.GONE);
            imageProgress.setVisibility(View.VISIBLE);
            imageGlideBlurLoader.loadImage();
        }
    }
}
