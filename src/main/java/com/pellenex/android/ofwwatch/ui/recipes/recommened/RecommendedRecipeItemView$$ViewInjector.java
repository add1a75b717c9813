/*
 * Binds the six views of a RecommendedRecipeItemView. inject finds each id in source, casts it
 * into the matching field and sends clicks on the refresh layout to onClickRefresh; reset nulls
 * those six fields. RecommendedRecipeItemView runs it from onFinishInflate through
 * ButterKnife.inject.
 */
package com.pellenex.android.ofwwatch.ui.recipes.recommened;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.like.LikeButton;
import com.pellenex.android.ofwwatch.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * A class that injects views for RecommendedRecipeItemView.
 */
public class RecommendedRecipeItemView$$ViewInjector {
    /**
     * Every lookup is required, so a row layout missing any of these ids fails here, and the
     * quoted text names the field in that failure.
     */
    public static void inject(ButterKnife.Finder finder, final RecommendedRecipeItemView target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.image_recipe, "field 'imageRecipe'");
        target.imageRecipe = (ImageView) view;
        view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
        target.textName = (TextView) view;
        view = finder.findRequiredView(source, R.id.like_button, "field 'likeButton'");
        target.likeButton = (LikeButton) view;
        view = finder.findRequiredView(source, R.id.image_is_read, "field 'imageIsRead'");
        target.imageIsRead = (ImageView) view;
        view = finder.findRequiredView(source, R.id.image_progress, "field 'imageProgress'");
        target.imageProgress = (MaterialProgressBar) view;
        view = finder.findRequiredView(source, R.id.layout_refresh, "field 'layoutRefresh' and method 'onClickRefresh'");
        target.layoutRefresh = (RelativeLayout) view;
        // The anonymous listener keeps a reference to target for as long as the refresh layout
        // holds the listener.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClickRefresh(p0);
                    }
                });
    }

    /**
     * Only the six view fields are nulled; the refresh layout keeps its click listener.
     */
    public static void reset(RecommendedRecipeItemView target) {
        target.imageRecipe = null;
        target.textName = null;
        target.likeButton = null;
        target.imageIsRead = null;
        target.imageProgress = null;
        target.layoutRefresh = null;
    }
}
