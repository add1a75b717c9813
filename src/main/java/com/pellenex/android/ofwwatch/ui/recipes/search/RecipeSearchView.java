/*
 * A recipe search screen that takes a query from an auto-complete field and an ingredient-only
 * switch. It runs either presenter.searchRecipe or presenter.searchRecipeIngredient with that
 * query. The presenter talks back through the public methods: setItems, notifyAdapter, hideFooter,
 * setSwitchIngredient and the others. setItems decides, from the result count in pages of 20,
 * whether the single footer row offers "load more", shows "no results", or goes away. The
 * presenter is injected in the constructor, the views are bound and wired in onFinishInflate,
 * takeView comes last, and dropView runs on detach.
 */
package com.pellenex.android.ofwwatch.ui.recipes.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;

import java.util.List;

import javax.inject.Inject;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import mortar.Mortar;

public class RecipeSearchView extends CoreLayout
{
  /**
   * This is set by Mortar.inject in the constructor, so it is already available when
   * onFinishInflate calls notifyAdapter.
   */
  @Inject RecipeSearchScreen.Presenter presenter;
  @InjectView(R.id.edit_search) AutoCompleteTextView editSearch;
  @InjectView(R.id.list_recipes) ListView listRecipes;
  @InjectView(R.id.switch_ingredient) Switch switchIngredient;
  /**
   * One footer row is reused for both the load-more and the no-results states; setItems and
   * hideFooter add it to the list and remove it as results change.
   */
  private View footerView;
  private RecipeSearchAdapter recipeSearchAdapter;
  private FirebaseAnalytics firebaseAnalytics;
  /**
   * These are looked up inside footerView by handleFooterView, not by ButterKnife, because the
   * footer is inflated separately from this layout.
   */
  TextView textLoad;
  MaterialProgressBar progressLoad;

  public RecipeSearchView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    // This must happen in the constructor so that presenter is set before onFinishInflate uses it.
    Mortar.inject(context, this);
  }

  @Override protected void onFinishInflate()
  {
    super.onFinishInflate();
    // The views must be bound here, before any of the code below touches editSearch, listRecipes
    // or switchIngredient.
    ButterKnife.inject(this);

    notifyAdapter();

    editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener()
    {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
      {
        boolean handled = false;
        // Only the search IME action starts a query; any other action returns false and is left to
        // the default handling.
        if(actionId == EditorInfo.IME_ACTION_SEARCH)
        {
          // These calls pass false as the second argument; only the footer's load-more click
          // passes true.
          if(switchIngredient.isChecked())
            presenter.searchRecipeIngredient(editSearch.getText().toString(), false);
          else
            presenter.searchRecipe(editSearch.getText().toString(), false);
          handled = true;
        }
        return handled;
      }
    });
    // AutoCompleteTextView replaces the field text with the chosen suggestion before calling this
    // listener, so the search uses the picked value.
    editSearch.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id)
      {
        if(switchIngredient.isChecked())
          presenter.searchRecipeIngredient(editSearch.getText().toString(), false);
        else
          presenter.searchRecipe(editSearch.getText().toString(), false);
      }
    });

    recipeSearchAdapter = new RecipeSearchAdapter(getContext());
    listRecipes.setAdapter(recipeSearchAdapter);

    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // The footer is inflated with no parent and not attached; the ListView supplies its layout
    // params when it is added as a footer.
    footerView = inflater.inflate(R.layout.layout_load_more, null, false);

    listRecipes.addFooterView(footerView);

    footerView.setOnClickListener(onClickListener);
    // This must run before setItems or showFooterLoading, because both of them dereference
    // textLoad and progressLoad.
    handleFooterView(footerView);

    switchIngredient.setOnCheckedChangeListener(onCheckedChangeListener);

    // takeView runs only after every view and listener is set, so calls coming back from the
    // presenter find the screen fully wired.
    presenter.takeView(this);

    firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
  }

  @Override public boolean onBackPressed()
  {
    presenter.removeSearchData();
    return super.onBackPressed();
  }

  private void handleFooterView(View footerView)
  {
    textLoad = ((TextView) footerView.findViewById(R.id.text_load));
    progressLoad = ((MaterialProgressBar) footerView.findViewById(R.id.progress_load));
  }

  @OnItemClick(R.id.list_recipes) void onListItemCLick(AdapterView<?> parent, View view, int position, long id)
  {
    presenter.goToBooklet(position);
  }

  @Override protected void onDetachedFromWindow()
  {
    // dropView pairs with the takeView in onFinishInflate and runs before the superclass detaches.
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  /**
   * Flipping the switch reruns the current text as a fresh search in the new mode, with false as
   * the second argument.
   */
  private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener()
  {
    @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
      if(isChecked)
        presenter.searchRecipeIngredient(editSearch.getText().toString(), false);
      else
        presenter.searchRecipe(editSearch.getText().toString(), false);
    }
  };

  private View.OnClickListener onClickListener = new View.OnClickListener()
  {
    @Override
    public void onClick(View v)
    {
      // The spinner replaces the footer text before the next-page request is sent, which is the
      // only caller that passes true.
      showFooterLoading(true);
      if(switchIngredient.isChecked())
        presenter.searchRecipeIngredient(editSearch.getText().toString(), true);
      else
        presenter.searchRecipe(editSearch.getText().toString(), true);

      presenter.trackState("ofw_loadmore", null);
    }
  };

  public String getEditString()
  {
    return editSearch.getText().toString();
  }

  public boolean getIsIngredientOnly()
  {
    return switchIngredient.isChecked();
  }

  //region ========================================== UPDATES ===========================================

  public void notifyAdapter()
  {
    // The suggestions are read from the presenter again on each call; a threshold of 1 makes them
    // appear after the first typed character.
    ArrayAdapter adapter = new ArrayAdapter(getContext(), android.R.layout.select_dialog_item, presenter.getSuggestions());
    editSearch.setAdapter(adapter);
    editSearch.setThreshold(1);
  }

  public void setItems(List<Item> items)
  {
    recipeSearchAdapter.setItems(items);

    // With 7 items the footer is removed; with 0 it shows the no-results text and its click is
    // cleared; with 20 or 40 it offers load more; with 25 neither inner branch matches and the
    // footer stays as it was.
    if(items.size() < 20 && items.size() != 0)
      listRecipes.removeFooterView(footerView);
    else
    {
      if(items == null || items.size() == 0)
      {
        // Only one footer ever exists, so a count of 0 means it was removed earlier and has to be
        // added back.
        if(listRecipes.getFooterViewsCount() == 0)
          listRecipes.addFooterView(footerView);

        textLoad.setVisibility(VISIBLE);
        textLoad.setText(getResources().getText(R.string.no_results_msg));

        // Clearing the listener stops a tap on the no-results row from requesting another page.
        footerView.setOnClickListener(null);
      }
      else if(items.size() % 20 == 0)
      {
        if(listRecipes.getFooterViewsCount() == 0)
          listRecipes.addFooterView(footerView);

        textLoad.setVisibility(VISIBLE);
        textLoad.setText(getResources().getText(R.string.timeline_load_more));
        footerView.setOnClickListener(onClickListener);
      }
    }
  }

  public void hideFooter()
  {
    // The guard skips the removal when setItems or an earlier call has already taken the footer
    // out.
    if(listRecipes.getFooterViewsCount() != 0)
      listRecipes.removeFooterView(footerView);
  }

  public void setEditSearch(String stringSearch)
  {
    editSearch.setText(stringSearch);
  }

  /**
   * Together with addCheckListener, this lets setSwitchIngredient change the switch without
   * onCheckedChangeListener starting a search.
   */
  public void removeCheckListener()
  {
    switchIngredient.setOnCheckedChangeListener(null);
  }

  public void addCheckListener()
  {
    switchIngredient.setOnCheckedChangeListener(onCheckedChangeListener);
  }

  public void setSwitchIngredient(boolean isSwitch)
  {
    switchIngredient.setChecked(isSwitch);
    hideProgressDialog();
  }

  public void clearItems()
  {
    recipeSearchAdapter.clearItems();
  }

  /**
   * true shows the spinner and hides the text while a page loads; false does the reverse.
   */
  public void showFooterLoading(boolean isShow)
  {
    if(isShow)
    {
      textLoad.setVisibility(GONE);
      progressLoad.setVisibility(VISIBLE);
    }
    else
    {
      textLoad.setVisibility(VISIBLE);
      progressLoad.setVisibility(GONE);
    }
  }

  //endregion

}
