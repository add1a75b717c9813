/*
 * Displays one recommended recipe row, reused by RecommendedRecipeAdapter for successive items.
 * bindTo stores the item, its position and the listeners, starts a cover load, sets the title, the
 * liked state and the unread marker, and attaches the like listener. Like changes are forwarded
 * with the stored item, its position and the RECOMMENDED type. The cover loader reports through
 * loaderCallback, and a tap on the refresh layout retries the last loader.
 */
package com.pellenex.android.ofwwatch.ui.recipes.recommened;

import android.content.Context;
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

public class RecommendedRecipeItemView extends RelativeLayout  {

    @InjectView(R.id.image_recipe)
    ImageView imageRecipe;

    @InjectView(R.id.text_name)
    TextView textName;

    @InjectView(R.id.like_button)
    LikeButton likeButton;

    @InjectView(R.id.image_is_read)
    ImageView imageIsRead;

    @InjectView(R.id.image_progress)
    MaterialProgressBar imageProgress;

    @InjectView(R.id.layout_refresh)
    RelativeLayout layoutRefresh;

    /**
     * These fields are overwritten on every bindTo, and the callbacks read them when they fire, so
     * they act on the most recently bound item.
     */
    private OnlikeRecipeListener onlikeRecipeListener;
    private Item item;
    private RecommendedRecipeAdapter recommendedRecipeAdapter;
    private int position;

    private ImageGlideBlurLoader imageGlideBlurLoader;

    /**
     * A fixed type reported with every like change from this row.
     */
    private SavedRecipes.RecipeType recipeType = SavedRecipes.RecipeType.RECOMMENDED;

    public RecommendedRecipeItemView(Context context) {
        super(context);
    }

    public RecommendedRecipeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendedRecipeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views are bound here, so bindTo must not run before inflation finishes.
        ButterKnife.inject(this);
    }

    public void bindTo(Item item, OnlikeRecipeListener onlikeRecipeListener, int position, RecommendedRecipeAdapter adapter) {

        this.onlikeRecipeListener = onlikeRecipeListener;
        this.item = item;
        this.position = position;
        this.recommendedRecipeAdapter = adapter;

        final Type photoListType = new TypeToken<List<ItemPhoto>>() {
        }.getType();

        Gson gson = new Gson();

        // A non-empty photo list takes priority; otherwise the cover JSON is parsed and its first
        // entry used. In both cases the small URL goes in as coverUrl and the large URL as
        // placeHolder.
        if (item.getCoverPhoto() != null && !item.getCoverPhoto().isEmpty()) {
            setImage(item.getCoverPhoto().get(0).getSmall(), item.getCoverPhoto().get(0).getLarge());
        }
        else {
            // A null or empty JSON list throws at get(0). That is logged, the previous item's load
            // is cleared, the default cover is shown and no new load starts.
            try {
                List<ItemPhoto> coverPhoto = gson.fromJson(item.getCoverJson(), photoListType);
                setImage(coverPhoto.get(0).getSmall(), coverPhoto.get(0).getLarge());
            }
            catch (Exception e) {
                Timber.e(e, "Error in preparing coverPhoto");
                imageGlideBlurLoader = null;
                Glide.clear(imageRecipe);
                imageRecipe.setImageResource(R.drawable.default_cover_photo);
                imageProgress.setVisibility(GONE);
                layoutRefresh.setVisibility(GONE);
            }
        }

        textName.setText(item.getTitle());
        likeButton.setLiked(item.getIsSaved());

        // Done items hide imageIsRead and all others show it. Because both branches set the
        // visibility, a reused row does not keep the previous item's state.
        if (item.getIsDone()) {
            imageIsRead.setVisibility(View.GONE);
        }
        else {
            imageIsRead.setVisibility(View.VISIBLE);
        }

        // The same listener instance is set on every bind. It reads item and position when it
        // fires, so it follows the latest bind.
        likeButton.setOnLikeListener(onLikeListener);

    }

    @OnClick(R.id.layout_refresh)
    void onClickRefresh(final View view) {

        // The null check covers rows whose cover failed to parse, where no loader exists.
        if (Views.isNormalClick(view) && imageGlideBlurLoader != null) {
            layoutRefresh.setVisibility(GONE);
            imageProgress.setVisibility(View.VISIBLE);
            imageGlideBlurLoader.loadImage();
        }

    }

    /**
     * Both callbacks forward the current item and position, passing true for liked and false for
     * unliked.
     */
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

    /**
     * Replaces any earlier loader, so a retry reloads this item's cover rather than a previously
     * bound item's. The loader draws into imageRecipe through Glide on the application context.
     */
    private void setImage(String coverUrl, String placeHolder) {
        imageProgress.setVisibility(View.VISIBLE);
        imageGlideBlurLoader = new ImageGlideBlurLoader(coverUrl, placeHolder, Glide.with(getContext().getApplicationContext()), imageRecipe, getContext(), R.drawable.default_cover_photo);
        imageGlideBlurLoader.setLoaderCallback(loaderCallback);
        imageGlideBlurLoader.loadImage();
    }

    /**
     * On success the progress bar and the refresh layout are hidden. On error the progress bar
     * hides and the refresh layout appears for a manual retry.
     */
    private ImageGlideBlurLoader.LoaderCallback loaderCallback = new ImageGlideBlurLoader.LoaderCallback() {
        @Override
        public void onSuccess() {
            imageProgress.setVisibility(GONE);
            layoutRefresh.setVisibility(GONE);
        }

        @Override
        public void onError() {
            imageProgress.setVisibility(GONE);
            layoutRefresh.setVisibility(VISIBLE);
        }
    };

}
