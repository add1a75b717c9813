/*
 * Binds the views of a RecipeItemView from its inflated layout. inject looks up seven views by id,
 * casts each into the matching field and sends clicks on the refresh layout to onClickRefresh,
 * while reset nulls the same seven fields. RecipeItemView reaches this class through
 * ButterKnife.inject in onFinishInflate, so the fields are filled before populateViews reads them.
 */
package com.pellenex.android.ofwwatch.ui.recipes.recipebooklet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * A class that injects views for RecipeItemView.
 */
public class RecipeItemView$$ViewInjector {
    /**
     * source is the object searched for the views; for RecipeItemView it is the view itself. Every
     * lookup is required, so a layout lacking any of these ids fails at this point, and the quoted
     * text names the field in that failure.
     */
    public static void inject(ButterKnife.Finder finder, final RecipeItemView target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.item_container, "field 'itemContainer'");
        target.itemContainer = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
        target.textTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.scroll_item, "field 'itemScroll'");
        target.itemScroll = (ScrollView) view;
        view = finder.findRequiredView(source, R.id.image_cover, "field 'imageCover'");
        target.imageCover = (ImageView) view;
        view = finder.findRequiredView(source, R.id.image_progress, "field 'imageProgress'");
        target.imageProgress = (MaterialProgressBar) view;
        view = finder.findRequiredView(source, R.id.layout_refresh, "field 'layoutRefressh' and method 'onClickRefresh'");
        target.layoutRefressh = (RelativeLayout) view;
        // The anonymous listener holds target, so each click on the refresh layout reaches
        // onClickRefresh with the clicked view as its argument.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClickRefresh(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.image_page_break, "field 'imagePageBreak'");
        target.imagePageBreak = (ImageView) view;
    }

    /**
     * Only the seven view fields are cleared; the click listener set on the refresh layout stays
     * attached to that view.
     */
    public static void reset(RecipeItemView target) {
        target.itemContainer = null;
        target.textTitle = null;
        target.itemScroll = null;
        target.imageCover = null;
        target.imageProgress = null;
        target.layoutRefressh = null;
        target.imagePageBreak = null;
    }
}
