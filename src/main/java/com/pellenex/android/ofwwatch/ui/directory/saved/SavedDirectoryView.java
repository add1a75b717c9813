/*
 * Shows saved items in a single-column RecyclerView with an empty-state label and forwards taps to
 * SavedDirectoryScreen.Presenter. The presenter is injected from the Mortar scope in the
 * constructor. Child views are bound and the adapter is set up once inflation finishes, and only
 * then is the view handed to the presenter. The presenter feeds items back through setItems and
 * the empty-label methods. Detaching from the window releases the view from the presenter.
 */
package com.pellenex.android.ofwwatch.ui.directory.saved;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.recipes.Recipes;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import mortar.Mortar;

import rx.Observable;
import rx.Subscriber;

public class SavedDirectoryView extends CoreLayout {
    @Inject
    SavedDirectoryScreen.Presenter presenter;

    @InjectView(R.id.grid_saved_recipes)
    RecyclerView gridRecipes;

    @InjectView(R.id.text_empty)
    TextView textEmpty;

    private GridLayoutManager gridLayoutManager;
    private SavedDirectoryAdapter recipeAdapter;

    private SavedDirectoryAdapter.OnItemClickListener onItemClickListener = new SavedDirectoryAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            presenter.goToBooklet(position);
        }
    };

    public SavedDirectoryView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // Injection happens here so that presenter is already set when onFinishInflate uses it.
        Mortar.inject(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Binds gridRecipes and textEmpty, which the lines below need to be non-null.
        ButterKnife.inject(this);

        // A span count of 1 lays the grid out as one column.
        gridLayoutManager = new GridLayoutManager(getContext(), 1);

        gridRecipes.setHasFixedSize(true);
        gridRecipes.setLayoutManager(gridLayoutManager);
        recipeAdapter = new SavedDirectoryAdapter(getContext(),
                presenter.getOnlikeRecipeListener());
        gridRecipes.setAdapter(recipeAdapter);
        recipeAdapter.setOnItemClickListener(onItemClickListener);

        // takeView comes last because the presenter's load path calls setItems, which needs
        // recipeAdapter to exist.
        presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    public void showEmpty() {
        textEmpty.setVisibility(VISIBLE);
    }

    public void hideEmpty() {
        textEmpty.setVisibility(GONE);
    }

    public void setItems(Recipes recipes) {
        recipeAdapter.setItems(recipes);

    }

    public void clearItems() {
        recipeAdapter.clearItems();
    }

    public void updateItemView(final Item item, final boolean isSaved) {

        // With no scheduler set, the work in call runs on the thread that calls subscribe.
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                List<Item> items = recipeAdapter.getItems();
                for (int i = 0; i < items.size(); i++) {
                    // Matches items whose id equals either the given item's id or its parent id.
                    // Each match takes on the given item's id.
                    if (items.get(i).getId().equals(item.getId()) || items.get(i).getId().equals(item.getParentId())) {
                        items.get(i).setId(item.getId());
                        if (isSaved) {
                            items.get(i).setIsSaved(isSaved);
                        } else {
                            items.remove(i);
                            // After a removal the next item shifts into index i, so i is stepped
                            // back to avoid skipping it.
                            i--;
                        }
                    }
                }
                Recipes recipes = new Recipes();
                // The adapter receives a copy of the updated list, wrapped in a new Recipes.
                recipes.setItems(new ArrayList<Item>(items));
                recipeAdapter.setItems(recipes);
            }
        }).subscribe();
    }

    public void addItem(Item item) {
        recipeAdapter.addItem(item);
    }
}
