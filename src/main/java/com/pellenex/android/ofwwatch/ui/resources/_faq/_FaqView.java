/*
 * The FAQ screen layout shows one of three list levels, chosen by flags and positions that it
 * reads from its presenter. Mortar injects the presenter in the constructor. After inflation the
 * view builds a _FaqAdapter from those flags and registers with the presenter. The presenter
 * supplies care plan items through setAdapterData and the loading state through setIsLoading. Row
 * clicks drill down through gotoFaqScreen, passing the level flags and string positions to the
 * next screen, and a question click scrolls to the row it opened. Pull-to-refresh exists only at
 * the top level.
 */
package com.pellenex.android.ofwwatch.ui.resources._faq;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.faq.FaqCategory;
import com.pellenex.android.ofwwatch.data.model.faq.QuestionAndAnswers;
import com.pellenex.android.ofwwatch.util.Numbers;

import java.lang.reflect.Type;
import java.util.List;

import javax.inject.Inject;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import mortar.Mortar;

public class _FaqView extends CoreLayout implements FaqListener , SwipeRefreshLayout.OnRefreshListener {
    @Inject
    _FaqScreen.Presenter presenter;
    @InjectView(R.id._recycler_faqs)
    RecyclerView recyclerFaq;
    @InjectView(R.id._faq_preloader)
    MaterialProgressBar faqPreloader;
    @InjectView(R.id._faq_refresh)
    SwipeRefreshLayout faqRefresh;


    /**
     * One Gson instance is shared with the adapter.
     */
    private Gson gson;
    private _FaqAdapter faqAdapter;
    Type questionAndAnswersTypeToken = new TypeToken<QuestionAndAnswers>() {}.getType();

    private List<Item> carePlanItems;

    /**
     * Mortar fills presenter here, so the presenter is in place before onFinishInflate reads its
     * flags.
     */
    public _FaqView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Mortar.inject(context, this);
        gson = new Gson();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
        // The adapter is built before takeView, because setAdapterData dereferences it.
        faqAdapter = new _FaqAdapter(getContext(), this, presenter.isCarePlanItem(), presenter.isCategories(),
                presenter.isItems(), presenter.getCarePlanPosition(), presenter.getCategoryPosition(), gson);
        recyclerFaq.setLayoutManager(new LinearLayoutManager(getContext()));
        presenter.takeView(this);

        // Nested levels are disabled here, so only the top-level list can trigger a refetch.
        if (presenter.isCarePlanItem()) {
            faqRefresh.setOnRefreshListener(this);
        } else {
            faqRefresh.setEnabled(false);
        }

    }

    public void setAdapterData(List<Item> carePlanItems) {
        this.carePlanItems = carePlanItems;
        faqAdapter.setFaqItemList(carePlanItems);
        // The adapter is attached only after its list is set, because its nested levels index into
        // that list when counting rows.
        recyclerFaq.setAdapter(faqAdapter);
        faqAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.dropView(this);
    }

    /**
     * The preloader and the swipe spinner are set independently, so a caller can show either one,
     * both or neither.
     */
    public void setIsLoading(boolean isLoading, boolean isRefreshLayoutLoading) {
        if (isLoading) {
            faqPreloader.setVisibility(VISIBLE);
        } else {
            faqPreloader.setVisibility(GONE);
        }
        faqRefresh.setRefreshing(isRefreshLayoutLoading);
    }

    @Override
    public void onViewFocussed() {
        presenter.onViewFocused();
    }


    @Override
    public void onItemClick(final int position) {
        // Top level: a care plan item with several categories opens the category list, and
        // otherwise it goes straight to the questions of category "0". Example: tapping row 3
        // whose JSON holds one category calls gotoFaqScreen(false, false, true, "3", "0", title).
        if (presenter.isCarePlanItem()) {
            QuestionAndAnswers questionAndAnswers = gson.fromJson(carePlanItems.get(position).getData(),
                    questionAndAnswersTypeToken);
            if (questionAndAnswers.getCategories().size() > 1) {
                presenter.gotoFaqScreen(false, true, false, "" + position, "", carePlanItems.get(position).getTitle());
            } else {
                presenter.gotoFaqScreen(false, false, true, "" + position, "0",
                        carePlanItems.get(position).getTitle());
            }
        } else if (presenter.isCategories()) {
            // The full care plan list is kept at every level, so the stored carePlanPosition
            // string selects the item to parse again.
            QuestionAndAnswers questionAndAnswers = gson.fromJson(carePlanItems.get(Numbers.parseInt(presenter
                            .getCarePlanPosition())).getData(),
                    questionAndAnswersTypeToken);
            // The tapped position becomes the next screen's category position, and the category
            // name becomes its title.
            presenter.gotoFaqScreen(false, false, true, presenter.getCarePlanPosition(), "" + position,
                    questionAndAnswers.getCategories().get(position).getName());
        } else if (presenter.isItems()) {
            // The adapter has already toggled the answer; the scroll to the tapped row is posted
            // 100 ms later instead of running at once.
            recyclerFaq.postDelayed(new Runnable() {
                @Override
                public void run() {
                            recyclerFaq.scrollToPosition(position);
                }
            },100);

        }

    }

    @Override
    public boolean onBackPressed() {
        // The presenter's goBack runs first, then the superclass result is returned.
        presenter.goBack();
        return super.onBackPressed();
    }

    @Override
    public void onRefresh() {
        // Triggered by pull-to-refresh, which only the top level enables.
        presenter.getFaqsFromAPI();
    }
}
