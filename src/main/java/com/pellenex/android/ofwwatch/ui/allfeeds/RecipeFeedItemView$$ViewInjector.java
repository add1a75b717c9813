/*
 * Lets CarePlanActivityItemView's injector bind every inherited field from the same source, then
 * binds the recipe card's two extra children. reset clears the inherited fields first, then the
 * two added ones. A layout that lacks activity_name or recipe_icon fails in findRequiredView.
 */
package com.pellenex.android.ofwwatch.ui.allfeeds;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanActivityItemView$$ViewInjector;

public class RecipeFeedItemView$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final RecipeFeedItemView target, Object source) {
        CarePlanActivityItemView$$ViewInjector.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.activity_name, "field 'activityNameView'");
        target.activityNameView = (TextView) view;
        view = finder.findRequiredView(source, R.id.recipe_icon, "field 'recipeIcon'");
        target.recipeIcon = (ImageView) view;
    }

    public static void reset(RecipeFeedItemView target) {
        CarePlanActivityItemView$$ViewInjector.reset(target);
        target.activityNameView = null;
        target.recipeIcon = null;
    }
}
