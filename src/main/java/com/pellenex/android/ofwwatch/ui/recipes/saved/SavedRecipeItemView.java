/*
 * Row view for one saved recipe: bindTo stores the item, its position, the adapter and the like
 * listener, then shows the title, the unread marker and the cover image, and sets the like button
 * to liked. The cover loads through an ImageGlideBlurLoader whose callback hides the spinner and,
 * on failure, shows the refresh layout; tapping that layout retries the same loader. Unliking
 * removes the row from the adapter and reports the unsave to the listener. Because rows are
 * recycled, each bindTo overwrites the state left by the previous item.
 */
package com.pellenex.android.ofwwatch.ui.recipes.saved;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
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
import com.pellenex.android.ofwwatch.data.model.recipes.SavedRecipes;
import com.pellenex.android.ofwwatch.ui.misc.ImageGlideBlurLoader;
import com.pellenex.android.ofwwatch.ui.recipes.OnlikeRecipeListener;
import com.pellenex.android.ofwwatch.util.Views;

import java.lang.reflect.Type;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import timber.log.Timber;

public class SavedRecipeItemView extends RelativeLayout {

    @InjectView(R.id.image_recipe) ImageView imageRecipe;
    @InjectView(R.id.text_name) TextView textName;
    @InjectView(R.id.like_button_save) LikeButton likeButtonSave;
    @InjectView(R.id.image_is_read) ImageView imageIsRead;
    @InjectView(R.id.image_progress) MaterialProgressBar imageProgress;
    @InjectView(R.id.layout_refresh) RelativeLayout layoutRefresh;

    private Item item;
    private OnlikeRecipeListener onlikeRecipeListener;
    private int position;
    /**
     * This is never reassigned, so every unlike report carries SAVED.
     */
    private SavedRecipes.RecipeType recipeType = SavedRecipes.RecipeType.SAVED;
    private ImageGlideBlurLoader imageGlideBlurLoader;
    private SavedRecipeAdapter savedRecipeAdapter;

    /**
     * Both outcomes hide the spinner; only an error leaves the refresh layout visible for a retry.
     */
    private ImageGlideBlurLoader.LoaderCallback loaderCallback = new ImageGlideBlurLoader.LoaderCallback() {
        @Override public void onSuccess() {
            imageProgress.setVisibility(GONE);
            layoutRefresh.setVisibility(GONE);
        }

        @Override public void onError() {
            imageProgress.setVisibility(GONE);
            layoutRefresh.setVisibility(VISIBLE);
        }
    };

    private OnLikeListener likeListener = new OnLikeListener() {
        // Liking again does nothing; only unliking has an effect.
        @Override public void liked(LikeButton likeButton) {

        }

        @Override public void unLiked(LikeButton likeButton) {
            // Deletes by the position captured at bind time, then tells the listener with save set
            // to false.
            savedRecipeAdapter.deleteItem(position);
            onlikeRecipeListener.OnLike(item, false, position, recipeType);
        }
    };

    public SavedRecipeItemView(Context context) {
        super(context);
    }

    public SavedRecipeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SavedRecipeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        // Field binding waits until the XML children exist after inflation.
        ButterKnife.inject(this);
    }

    public void bindTo(Item item, OnlikeRecipeListener onlikeRecipeListener, int position, SavedRecipeAdapter savedRecipeAdapter){
        this.onlikeRecipeListener = onlikeRecipeListener;
        this.item = item;
        this.position = position;
        this.savedRecipeAdapter = savedRecipeAdapter;

        // The TypeToken keeps the List<ItemPhoto> element type that Gson needs to parse coverJson.
        Type photoListType = new TypeToken<List<ItemPhoto>>(){}.getType();
        Gson gson = new Gson();

        if (item.getIsDone()){
            imageIsRead.setVisibility(GONE);
        }else{
            imageIsRead.setVisibility(VISIBLE);
        }

        // Parsed photos take priority, and coverJson is read only when getCoverPhoto is null or
        // empty; in both cases only the first photo's small and large sources are used.
        if (item.getCoverPhoto() != null && !item.getCoverPhoto().isEmpty()){
            setImage(item.getCoverPhoto().get(0).getSmall(), item.getCoverPhoto().get(0).getLarge());
        }else{
            try{
                // If parsing yields null or an empty list, get(0) throws, and the catch below
                // handles it like any other failure.
                List<ItemPhoto> coverPhoto = gson.fromJson(item.getCoverJson(), photoListType);
                setImage(coverPhoto.get(0).getSmall(), coverPhoto.get(0).getLarge());
            }catch (Exception e){
                Timber.e(e, "Error in preparing coverPhoto");
                // Clearing the loader disables the refresh tap, and Glide.clear cancels a load
                // started for an earlier item on this recycled row so it cannot land on the new
                // one.
                imageGlideBlurLoader = null;
                Glide.clear(imageRecipe);
                imageRecipe.setImageResource(R.drawable.default_cover_photo);
                imageProgress.setVisibility(GONE);
                layoutRefresh.setVisibility(GONE);
            }
        }

        // The adapter's setItems keeps only saved items, so the button starts liked.
        likeButtonSave.setLiked(true);

        textName.setTypeface(Typeface.DEFAULT_BOLD);
        textName.setText(item.getTitle());

        likeButtonSave.setOnLikeListener(likeListener);
    }

    @OnClick(R.id.layout_refresh)
    void onCLickRefresh(View view){
        // Retries only when the click passes Views.isNormalClick and a loader exists; after the
        // fallback path the loader is null and taps are ignored.
        if (Views.isNormalClick(view) && imageGlideBlurLoader != null){
            layoutRefresh.setVisibility(GONE);
            imageProgress.setVisibility(VISIBLE);
            imageGlideBlurLoader.loadImage();
        }
    }

    /**
     * Shows the spinner, builds a new loader for the two sources using the application-context
     * Glide manager and the default cover drawable, and starts loading. The loader is kept so the
     * refresh tap can retry it.
     */
    private void setImage(String sourceSmall, String sourceNormal){
        imageProgress.setVisibility(VISIBLE);
        imageGlideBlurLoader = new ImageGlideBlurLoader(sourceSmall,
                sourceNormal, Glide.with(getContext().getApplicationContext()), imageRecipe, getContext(), R.drawable.default_cover_photo);
        imageGlideBlurLoader.setLoaderCallback(loaderCallback);
        imageGlideBlurLoader.loadImage();
    }

}
