/*
 * Shows FAQ categories in a list and can arrange the stored FAQ data as a five-level expandable
 * tree. searchFaq reads question groups, FAQ items, categories and entries from the local database
 * on the IO scheduler, filters and orders them into new lists, and swaps them into the fields on
 * the main thread before refreshing the adapter. List clicks use those fields to pick the next
 * screen through the presenter. setUpListTree and its helper methods read the same fields to build
 * the tree. The presenter is injected in the constructor, attached in onFinishInflate and detached
 * in onDetachedFromWindow.
 */
package com.pellenex.android.ofwwatch.ui.resources.faq;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.faq.FaqCategory;
import com.pellenex.android.ofwwatch.data.model.faq.FaqItem;
import com.pellenex.android.ofwwatch.data.model.faq.QuestionAndAnswers;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import mortar.Mortar;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FaqView extends CoreLayout {
    @Inject FaqScreen.Presenter presenter;
    @InjectView(R.id.list_faqs) ListView lvFaqs;
    @InjectView(R.id.refresh_list) SwipeRefreshLayout refreshLayout;
    @InjectView(R.id.progress_bar) ProgressBarCircularIndeterminate progressBar;
    @InjectView(R.id.container_faq) RelativeLayout containerFaq;
    private FaqAdapter faqAdapter;
    private TreeNode root;
    /**
     * Holds at most one record per parent id after a search, which getQuestionAndAnswersId and the
     * tree builders rely on.
     */
    private List<QuestionAndAnswers> questionAndAnswers;
    private List<FaqCategory> faqCategory;
    private List<FaqItem> faqItem;
    /**
     * Parent ids of kept question groups, split by category slug; the second database pass matches
     * Item ids against them.
     */
    private List<String> listGlobal;
    private List<String> listCountry;
    private List<Item> faqItemTypeCountry;
    private List<Item> faqItemTypeGlobal;
    /**
     * Country items sorted by title, followed by global items sorted by title; this list feeds the
     * adapter.
     */
    private List<Item> faqItemType;
    private List<String> exp;

    /**
     * These fields are not read; searchFaq's first loop keeps its own flags for every record.
     */
    private Boolean isParentIdExist = false;
    private Boolean toSave = false;
    private AndroidTreeView tView;

    public FaqView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fills the presenter during construction, so it is ready when onFinishInflate calls
        // takeView.
        Mortar.inject(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must run before the lines below, which use lvFaqs, refreshLayout and the other bound
        // views.
        ButterKnife.inject(this);
        // Created once per view, so every setUpListTree call adds its nodes to this same root.
        root = TreeNode.root();
        faqAdapter = new FaqAdapter(getContext());
        lvFaqs.setAdapter(faqAdapter);
        // The lists start empty, so a click before the first search finds no category and goes to
        // the category screen with an empty id.
        listGlobal = new ArrayList<>();
        listCountry = new ArrayList<>();
        faqItemTypeCountry = new ArrayList<>();
        faqItemTypeGlobal = new ArrayList<>();
        faqItemType = new ArrayList<>();
        refreshLayout.setOnRefreshListener(onRefreshListener);
        questionAndAnswers = new ArrayList<QuestionAndAnswers>();
        faqCategory = new ArrayList<FaqCategory>();
        faqItem = new ArrayList<FaqItem>();
        exp = new ArrayList<>();
        // Called last so the presenter sees a view whose adapter, listener and lists already
        // exist.
        presenter.takeView(this);
    }

    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The spinner this starts is stopped by searchFaq's onCompleted or onError.
            presenter.getFaq(true);
        }
    };

    @OnClick(R.id.btnbtnbtn)
    void onLandingLoginButtonClick(View view) {
        // The search runs only when Views.isNormalClick accepts the click.
        if (Views.isNormalClick(view)) {
            searchFaq();
        }
    }

    public void setAdapter(ArrayList<Item> items) {
        faqAdapter.setItems(items);
    }

    @OnItemClick(R.id.list_faqs)
    void onListItemCLick(AdapterView<?> parent, View view, int position, long id) {
        // Counts the categories under the question group whose parent id is the clicked item's id;
        // for example, if item "x" maps to group "q" and two categories have parent id "q", the
        // count is 2.
        int countFaqCategory = 0;
        String item = faqAdapter.getItem(position).getTitle();
        for (int i = 0; i < faqCategory.size(); i++) {
            if (faqCategory.get(i).getParentId().equals(getQuestionAndAnswersId(faqAdapter.getItem(position).getId()))) {
                countFaqCategory++;

            }
        }
        // Exactly one category leads to the sub-FAQ screen; zero or several lead to the category
        // screen.
        if (countFaqCategory == 1) {
            if (faqCategory.get(0).getParentId().equals(faqAdapter.getItem(position).getId())) {
            }
            presenter.goToSubFaqScreen(item, getQuestionAndAnswersId(faqAdapter.getItem(position).getId()));
        } else {
            presenter.goToFaqCategoryScreen(item, getQuestionAndAnswersId(faqAdapter.getItem(position).getId()));
        }
    }

    /**
     * Scans every group and keeps the last match, returning an empty string when no group has this
     * parent id; after a search at most one group can match.
     */
    public String getQuestionAndAnswersId(String id) {
        String QuestionAndAnswersId = "";
        for (int i = 0; i < questionAndAnswers.size(); i++) {
            if (id.equals(questionAndAnswers.get(i).getParentId())) {
                QuestionAndAnswersId = questionAndAnswers.get(i).getItemId();
            }
        }
        return QuestionAndAnswersId;
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    /**
     * All reads run on the IO scheduler and fill new lists. These replace the shared lists and
     * the adapter is updated on the main thread after completion.
     */
    public void searchFaq() {
        // These lists are filled only on the IO thread and published in onCompleted, so
        // main-thread code never reads a half-filled list.
        final List<QuestionAndAnswers> newQuestionAndAnswers = new ArrayList<>();
        final List<String> newListGlobal = new ArrayList<>();
        final List<String> newListCountry = new ArrayList<>();
        final List<Item> newFaqItemTypeCountry = new ArrayList<>();
        final List<Item> newFaqItemTypeGlobal = new ArrayList<>();
        final List<Item> newFaqItemType = new ArrayList<>();
        final List<FaqCategory> newFaqCategory = new ArrayList<>();
        final List<FaqItem> newFaqItem = new ArrayList<>();
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override public void call(Subscriber<? super Void> subscriber) {
                List<QuestionAndAnswers> questionAndAnswersList = Select.from(QuestionAndAnswers.class).list();
                if (questionAndAnswersList != null && !questionAndAnswersList.isEmpty()) {
                    for (QuestionAndAnswers item : questionAndAnswersList) {
                        boolean isParentIdExist = false;
                        boolean toSave = false;
                        // Records with a blank category are dropped and never reach either id
                        // list.
                        if (!Strings.isBlank(item.getCategory()) && item.getCategory() != null) {
                            // The first record seen for a parent id is kept and later ones are
                            // skipped; for example, three records with parent id "p" give one
                            // group and one "p" in an id list.
                            for (int i = 0; i < newQuestionAndAnswers.size(); i++) {
                                if (item.getParentId().equals(newQuestionAndAnswers.get(i).getParentId())) {
                                    isParentIdExist = true;
                                }
                            }

                            if (!isParentIdExist) {
                                toSave = true;
                            }
                            if (toSave) {
                                item.copyItems2(item);
                                newQuestionAndAnswers.add(item);
                                // Records with the slug "ofwwatch_admin" go to the global list and
                                // all others to the country list.
                                if (item.getCategorySlug().equals("ofwwatch_admin")) {
                                    newListGlobal.add(item.getParentId());
                                } else {
                                    newListCountry.add(item.getParentId());
                                }
                            }
                        }
                    }
                }

                // Only Items whose item_type is "faq" are read; because each parent id appears
                // once across both id lists, each Item is added to at most one list, at most once.
                List<Item> savedFaqItemType = Select.from(Item.class)
                        .where(Condition.prop("item_type").eq("faq")).list();
                if (savedFaqItemType != null && !savedFaqItemType.isEmpty()) {
                    for (Item item : savedFaqItemType) {
                        if (!Strings.isBlank(item.getTitle()) && item.getTitle() != null) {
                            for (int i = 0; i < newListGlobal.size(); i++) {
                                if (newListGlobal.get(i).equals(item.getId())) {
                                    item.prepareFromDatabase();
                                    item.copyCarePlanItem(item, true);
                                    newFaqItemTypeGlobal.add(item);
                                }
                            }
                            for (int j = 0; j < newListCountry.size(); j++) {
                                if (newListCountry.get(j).equals(item.getId())) {
                                    item.prepareFromDatabase();
                                    item.copyCarePlanItem(item, true);
                                    newFaqItemTypeCountry.add(item);
                                }
                            }
                        }

                    }
                }
                // Each group is sorted by title and country items come first; country titles "B",
                // "A" with global "C" give the order A, B, C.
                Collections.sort(newFaqItemTypeCountry, new CustomComparator());
                Collections.sort(newFaqItemTypeGlobal, new CustomComparator());
                newFaqItemType.addAll(newFaqItemTypeCountry);
                newFaqItemType.addAll(newFaqItemTypeGlobal);

                // Named categories are kept unless isDeleted equals 1; a null isDeleted counts as
                // not deleted.
                List<FaqCategory> faqCategories = Select.from(FaqCategory.class).list();
                if (faqCategories != null && !faqCategories.isEmpty()) {
                    for (FaqCategory item : faqCategories) {
                        if (!Strings.isBlank(item.getName()) && item.getName() != null) {
                            if (item.getIsDeleted() != null) {
                                if ((item.getIsDeleted()) != 1) {
                                    item.copyItems(item);
                                    newFaqCategory.add(item);
                                }
                            } else {
                                item.copyItems(item);
                                newFaqCategory.add(item);
                            }
                        }
                    }
                }

                List<FaqItem> faqItems = Select.from(FaqItem.class).list();
                if (faqItems != null && !faqItems.isEmpty()) {
                    for (FaqItem item : faqItems) {
                        // An entry is skipped only when its name is null and both name and answer
                        // are blank according to Strings.isBlank; every other entry is kept.
                        if (Strings.isBlank(item.getName()) && Strings.isBlank(item.getAnswer()) &&
                                item.getName() == null && item.getName() == null) {
                            continue;
                        }
                        item.copyItems(item);
                        newFaqItem.add(item);
                    }

                }
                // No onNext is emitted; the observer does all its work on completion.
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {
                        // Runs on the main thread, so the fields are replaced in one place and the
                        // click handler and tree builders see a complete set.
                        questionAndAnswers = newQuestionAndAnswers;
                        listGlobal = newListGlobal;
                        listCountry = newListCountry;
                        faqItemTypeCountry = newFaqItemTypeCountry;
                        faqItemTypeGlobal = newFaqItemTypeGlobal;
                        faqItemType = newFaqItemType;
                        faqCategory = newFaqCategory;
                        faqItem = newFaqItem;
                        refreshLayout.setRefreshing(false);
                        showLoading(false);
                        // The cast holds because newFaqItemType was created as an ArrayList.
                        setAdapter((ArrayList<Item>) faqItemType);
                    }

                    @Override
                    public void onError(Throwable e) {
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(Void recipes) {
                    }
                });
    }

    /**
     * Orders by String.compareTo on titles, which is case-sensitive, so "Zeta" sorts before
     * "alpha".
     */
    public class CustomComparator implements Comparator<Item> {
        @Override public int compare(Item o1, Item o2) {
            return o1.getTitle().compareTo(o2.getTitle());
        }
    }

    /**
     * Builds tree levels 0 to 2 with counts of children at the next level: Items, then question
     * groups, then categories, then entries and finally answers.
     */
    public void setUpListTree() {
        for (int i = 0; i < faqItemType.size(); i++) {
            int count = 0;
            for (int j = 0; j < questionAndAnswers.size(); j++) {
                // Because groups are unique by parent id after a search, this count is 0 or 1.
                if (faqItemType.get(i).getId().equals(questionAndAnswers.get(j).getParentId())) {
                    count++;
                }
            }
            TreeNode treeNode1 = new TreeNode(new FaqHeadHolder.NameItem(faqItemType.get(i).getTitle(), count, 0))
                    .setViewHolder(new FaqHeadHolder(getContext()));
            addProfileData(treeNode1, faqItemType.get(i).getId());
            root.addChildren(treeNode1);
        }
        // Each call wraps the shared root in a new tree view and adds it to the container again.
        tView = new AndroidTreeView(getContext(), root);
        tView.setDefaultAnimation(true);
        containerFaq.addView(tView.getView());
    }

    /**
     * Level 1: each group under the Item, labelled with its category and with the number of
     * categories whose parent id is the group's item id.
     */
    private void addProfileData(TreeNode profile, String parentId) {

        for (int i = 0; i < questionAndAnswers.size(); i++) {
            if (questionAndAnswers.get(i).getParentId().equals(parentId)) {
                int count1 = 0;

                for (int j = 0; j < faqCategory.size(); j++) {
                    if (questionAndAnswers.get(i).getItemId().equals(faqCategory.get(j).getParentId())) {
                        count1++;
                    }
                }
                TreeNode treeNode2 = new TreeNode(new FaqHeadHolder.NameItem(questionAndAnswers.get(i).getCategory(), count1, 1))
                        .setViewHolder(new FaqHeadHolder(getContext()));
                addProfileData2(treeNode2, questionAndAnswers.get(i).getItemId());
                profile.addChildren(treeNode2);
            }
        }
    }

    /**
     * Level 2: each category under the group, counting the entries whose parent id is the
     * category's _id.
     */
    private void addProfileData2(TreeNode profile, String parentId) {
        for (int i = 0; i < faqCategory.size(); i++) {
            if (faqCategory.get(i).getParentId().equals(parentId)) {
                int count1 = 0;

                for (int j = 0; j < faqItem.size(); j++) {
                    if (faqCategory.get(i).get_id().equals(faqItem.get(j).getParentId())) {
                        count1++;
                    }
                }

                TreeNode treeNode3 = new TreeNode(new FaqHeadHolder.NameItem(faqCategory.get(i).getName(), count1, 2))
                        .setViewHolder(new FaqHeadHolder(getContext()));
                addProfileData3(treeNode3, faqCategory.get(i).get_id());
                profile.addChildren(treeNode3);
            }
        }
    }

    /**
     * Level 3: each entry under the category, labelled with its name; the count passed is always
     * 1.
     */
    private void addProfileData3(TreeNode profile, String parentId) {
        int count3 = 1;
        for (int i = 0; i < faqItem.size(); i++) {
            if (faqItem.get(i).getParentId().equals(parentId)) {
                TreeNode treeNode4 = new TreeNode(new FaqTailHolder.NameItem(faqItem.get(i).getName(), count3, 3))
                        .setViewHolder(new FaqTailHolder(getContext()));
                addProfileData4(treeNode4, faqItem.get(i).get_id());
                profile.addChildren(treeNode4);
            }
        }
    }

    private void addProfileData4(TreeNode profile, String parentId) {
        int count4 = 1;
        for (int i = 0; i < faqItem.size(); i++) {
            // Matches the entry's own _id, so the level-4 node shows the answer of the same entry
            // that level 3 named.
            if (faqItem.get(i).get_id().equals(parentId)) {
                TreeNode treeNode5 = new TreeNode(new FaqTailHolder.NameItem(faqItem.get(i).getAnswer(), count4, 4))
                        .setViewHolder(new FaqTailHolder(getContext()));
                profile.addChildren(treeNode5);
            }
        }
    }


    /**
     * Hides the bar with GONE rather than INVISIBLE, so it takes no layout space while loading is
     * off.
     */
    public void showLoading(boolean show) {
        if (show) {
            progressBar.setVisibility(VISIBLE);
        } else {
            progressBar.setVisibility(GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The presenter is dropped before the parent class detaches, so it releases this view
        // first.
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onViewFocussed() {
        super.onViewFocussed();
        // The parent class's focus handling runs first, then the presenter is told.
        presenter.onViewFocused();
    }
}
