/*
 * A care plan activity card with a recipe icon and an activity name. Both are always hidden after
 * either bind, so the card shows only what CarePlanActivityItemView binds.
 */
package com.pellenex.android.ofwwatch.ui.allfeeds;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.RequestManager;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanActivityItemView;

public class RecipeFeedItemView extends CarePlanActivityItemView {

    @InjectView(R.id.recipe_icon) ImageView recipeIcon;

    @InjectView(R.id.activity_name) TextView activityNameView;

    public RecipeFeedItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // ButterKnife.inject(this) finds the injector by the runtime class, so
        // RecipeFeedItemView's injector binds both the inherited fields and the two fields added
        // here.
        ButterKnife.inject(this);
    }

    @Override
    public void bindTo(ScheduledActivity item, RequestManager imageLoader) {
        // The hiding runs after super.bindTo, so it overrides whatever the parent's bind made
        // visible; the other overload does the same.
        super.bindTo(item, imageLoader);
        activityNameView.setVisibility(GONE);
        recipeIcon.setVisibility(GONE);
    }

    @Override
    public void bindTo(Item item, RequestManager imageLoader) {
        super.bindTo(item, imageLoader);
        activityNameView.setVisibility(GONE);
        recipeIcon.setVisibility(GONE);
    }
}
