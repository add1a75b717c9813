/*
 * A list row that shows a recipe title. Its children are bound by id once inflation finishes,
 * bindTo writes the item's title, and setImage builds an ImageGlideBlurLoader over imageRecipe
 * with the gray_charts_bg colour and starts the load.
 */
package com.pellenex.android.ofwwatch.ui.recipes.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.ui.misc.ImageGlideBlurLoader;

public class RecipeSearchItemView extends RelativeLayout {

    @InjectView(R.id.image_recipe)
    ImageView imageRecipe;

    @InjectView(R.id.text_title)
    TextView textTitle;

    public RecipeSearchItemView(Context context) {
        super(context);
    }

    public RecipeSearchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecipeSearchItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
    }

    public void bindTo(Item item) {
        textTitle.setText(item.getTitle());
    }

    /**
     * Glide.with gets the application context, so the request follows the application lifecycle
     * rather than an activity's, while the loader itself receives the view's own context.
     */
    private void setImage(String small, String normal) {
        ImageGlideBlurLoader imageGlideBlurLoader = new ImageGlideBlurLoader(small, normal, Glide.with(getContext().getApplicationContext()), imageRecipe,
                getContext(), R.color.gray_charts_bg);
        imageGlideBlurLoader.loadImage();
    }
}
