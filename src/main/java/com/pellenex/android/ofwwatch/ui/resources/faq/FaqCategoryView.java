/*
 * Shows the FAQ categories that sit directly under the presenter's current FAQ id as a list sorted
 * by title, and can also build an expandable tree from the same data. searchFaq reads items,
 * question groups, categories and FAQ entries from the local database on an io thread into the
 * view's lists. Then, on the main thread, it keeps only the categories whose parent id matches the
 * presenter's id and hands them to the adapter. Pull-to-refresh and the search button both rerun
 * searchFaq, and tapping a row asks the presenter to open that category's sub-screen. The
 * presenter is attached once the view is inflated and dropped when the view leaves the window.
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

import hk.ids.gws.android.sclick.SClick;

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

public class FaqCategoryView extends CoreLayout {

    /**
     * Filled by Mortar.inject in the constructor, before onFinishInflate uses it.
     */
    @Inject FaqCategoryScreen.Presenter presenter;

    @InjectView(R.id.container_faq) RelativeLayout containerFaq;
    @InjectView(R.id.list_faqs) ListView lvFaqs;
    @InjectView(R.id.refresh_list) SwipeRefreshLayout refreshLayout;
    @InjectView(R.id.progress_bar) ProgressBarCircularIndeterminate progressBar;

    private FaqAdapter faqAdapter;
    /**
     * Reused on every rebuild: cleared, then refilled with one Item per matching category, then
     * passed to the adapter.
     */
    private List<Item> itemConvert = new ArrayList<>();

    /**
     * Root of the tree built by setUpListTree; it is created empty in onFinishInflate and children
     * are only ever added to it.
     */
    private TreeNode root;
    private AndroidTreeView tView;

    private List<String> listGlobal;
    private List<String> listCountry;
    private List<Item> faqItemTypeCountry;
    private List<Item> faqItemTypeGlobal;

    /**
     * faqItemType, questionAndAnswers and faqItem are cleared and refilled by searchFaq on the io
     * thread; the tree methods read them.
     */
    private List<Item> faqItemType;
    private List<QuestionAndAnswers> questionAndAnswers;
    /**
     * Replaced as a whole by each completed searchFaq rather than cleared; setFaqCategoryToItems
     * filters it.
     */
    private List<FaqCategory> faqCategory;
    private List<FaqItem> faqItem;

    private List<String> exp;
    private Boolean isParentIdExist = false;
    private Boolean toSave = false;

    public FaqCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection happens here so that presenter is set before onFinishInflate calls takeView.
        Mortar.inject(context, this);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        // Must run before the list, refresh layout and progress bar are touched below, since it
        // fills those fields.
        ButterKnife.inject(this);

        root = TreeNode.root();

        faqAdapter = new FaqAdapter(getContext());
        lvFaqs.setAdapter(faqAdapter);
        listGlobal = new ArrayList<>();
        listCountry = new ArrayList<>();
        faqItemTypeCountry = new ArrayList<>();
        faqItemTypeGlobal = new ArrayList<>();
        faqItemType = new ArrayList<>();

        refreshLayout.setOnRefreshListener(onRefreshListener);

        questionAndAnswers = new ArrayList<>();
        faqCategory = new ArrayList<>();
        faqItem = new ArrayList<>();

        exp = new ArrayList<>();


        // Called last, after the adapter and every list exist, so anything the presenter calls on
        // the view finds them ready.
        presenter.takeView(this);
    }

    @OnClick(R.id.btnbtnbtn)
    void onLandingLoginButtonClick(View view) {
        // Both checks must pass before searching; the list click uses the same SClick key.
        if (Views.isNormalClick(view)) {
            if (SClick.check("sclick:button-click")) {
                searchFaq();
            }
        }
    }

    private SwipeRefreshLayout.OnRefreshListener onRefreshListener =
            new SwipeRefreshLayout.OnRefreshListener() {
                @Override public void onRefresh() {
                    // A pull starts a fresh read; the spinner is stopped again in both onCompleted
                    // and onError.
                    searchFaq();
                }
            };

    public void setAdapter(ArrayList<Item> items) {
        faqAdapter.setItems(items);
    }

    @OnItemClick(R.id.list_faqs)
    void onListItemCLick(AdapterView<?> av, View v, final int position, final long arg) {

            // Title and id both come from the adapter at the tapped position, so they match the
            // sorted order the list displays.
            final String title = faqAdapter.getItem(position).getTitle();

            if (SClick.check("sclick:button-click")) {
                presenter.goToSubFaqScreen(title, faqAdapter.getItem(position).getId());
            }
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    /**
     * Reads four tables on an io thread and fills the fields below. Only onCompleted is sent, and
     * the list is rebuilt from it on the main thread. Each list is cleared first, so a repeat call
     * replaces rather than appends; the categories the list shows are read into a new list, which
     * replaces faqCategory on the main thread.
     */
    public void searchFaq() {
        // Filled on the io thread and swapped into faqCategory only on the main thread, so
        // faqCategory only ever holds a fully read list.
        final List<FaqCategory> newFaqCategory = new ArrayList<>();

        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override public void call(final Subscriber<? super Void> subscriber) {

                faqItemType.clear();

                // Only rows whose item_type column is faq are read; those with blank titles are
                // skipped, and the rest are prepared and copied before being kept.
                List<Item> fav_list = Select.from(Item.class)
                        .where(Condition.prop("item_type").eq("faq")).list();

                if (fav_list != null) {
                    if (!fav_list.isEmpty()) {

                        for (Item item : fav_list) {

                            if (Strings.isBlank(item.getTitle())) {
                                continue;
                            }

                            if (item.getTitle() != null) {

                                item.prepareFromDatabase();

                                item.copyCarePlanItem(item, true);

                                faqItemType.add(item);
                            }
                        }
                    }
                }

                questionAndAnswers.clear();

                // Every question group is read; those with a blank category are dropped.
                List<QuestionAndAnswers> questionAndAnswerses = Select.from(QuestionAndAnswers.class)
                        .list();

                if (questionAndAnswerses != null) {
                    if (!questionAndAnswerses.isEmpty()) {

                        for (QuestionAndAnswers item : questionAndAnswerses) {

                            if (Strings.isBlank(item.getCategory())) {
                                continue;
                            }

                            if (item.getCategory() != null) {

                                item.copyItems2(item);

                                questionAndAnswers.add(item);
                            }
                        }
                    }
                }

                List<FaqCategory> faqCategories = Select.from(FaqCategory.class)
                        .list();

                if (faqCategories != null) {
                    if (!faqCategories.isEmpty()) {

                        for (FaqCategory item : faqCategories) {

                            if (Strings.isBlank(item.getName())) {
                                continue;
                            }

                            if (item.getName() != null) {

                                // Skip categories flagged as deleted
                                if (item.getIsDeleted() != null) {
                                    // Only a deleted flag of exactly 1 drops a category; a null
                                    // flag or any other value keeps it, so flags null, 0 and 1
                                    // keep the first two.
                                    if (item.getIsDeleted() != 1) {

                                        item.copyItems(item);

                                        newFaqCategory.add(item);
                                    }
                                } else{

                                    item.copyItems(item);

                                    newFaqCategory.add(item);
                                }

                            }
                        }
                    }
                }

                faqItem.clear();

                // An entry is kept only when both its name and its answer are non-blank.
                List<FaqItem> faqItems = Select.from(FaqItem.class).list();

                if (faqItems != null) {
                    if (!faqItems.isEmpty()) {

                        for (FaqItem item : faqItems) {

                            if (Strings.isBlank(item.getName()) || Strings.isBlank(item.getAnswer())) {
                                continue;
                            }

                            if (item.getName() != null && item.getAnswer() != null ) {


                                item.copyItems(item);

                                faqItem.add(item);
                            }
                        }
                    }
                }


                // No onNext is sent; completion alone tells the observer the fields are ready.
                // onError below only stops the spinner and leaves the list as it was.
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override public void onCompleted() {
                        refreshLayout.setRefreshing(false);
                        // Swapping in the new list first makes the rebuild use this read's
                        // categories.
                        faqCategory = newFaqCategory;
                        setFaqCategoryToItems();
                    }

                    @Override public void onError(Throwable e) {
                        refreshLayout.setRefreshing(false);
                    }

                    @Override public void onNext(Void todoListItem) {
                    }
                });
    }

    public void setFaqCategoryToItems(){
        // Clearing first means a repeated call replaces the rows instead of adding duplicates.
        itemConvert.clear();

        for (int i=0; i<faqCategory.size(); i++) {
                // Keeps only direct children of the presenter's FAQ id; equals is called on each
                // category's own parent id.
                if (faqCategory.get(i).getParentId().equals(presenter.getFaqId())) {
                    Item item = new Item();
                    item.setTitle(faqCategory.get(i).getName());
                    item.setId(faqCategory.get(i).get_id());
                    itemConvert.add(item);
                }
        }

        // Sorted by String.compareTo on the titles, which is case-sensitive, so "Zoo" comes before
        // "apple".
        Collections.sort(itemConvert, new CustomComparator());
        // The raw cast works because itemConvert was created as an ArrayList.
        setAdapter((ArrayList) itemConvert);
    }


    /**
     * Builds a tree with item types at the top, then their question groups, the categories under
     * each group, the entries under each category, and each entry's answer. Each call adds its
     * nodes to the same root and adds another tree view to containerFaq.
     */
    public void setUpListTree(){
        for (int i=0; i<faqItemType.size(); i++) {
            // The count on a top node is the number of question groups whose parent id equals the
            // item's id; two matching groups give 2.
            int faqPosition = 0;

            for (int k = 0; k<questionAndAnswers.size(); k++ ) {
                if (faqItemType.get(i).getId().equals(questionAndAnswers.get(k).getParentId())){
                    faqPosition++;
                }
            }

            TreeNode folder1 = new TreeNode(new FaqHeadHolder.NameItem(faqItemType.get(i).getTitle(), faqPosition, 0)).setViewHolder(new FaqHeadHolder(getContext()));
            addProfileData(folder1, faqItemType.get(i).getId());
            root.addChildren(folder1);
        }
        tView = new AndroidTreeView(getContext(), root);
        tView.setDefaultAnimation(true);
        containerFaq.addView(tView.getView());
    }
    /**
     * Adds each question group of the given item as an order 1 node, with a count of the
     * categories whose parent id equals the group's item id, then fills in those categories.
     */
    private void addProfileData(TreeNode profile, String parentId){

        for (int i=0; i<questionAndAnswers.size(); i++) {
            if (questionAndAnswers.get(i).getParentId().equals(parentId)) {
                int faqPosition = 0;
                for (int q = 0; q<faqCategory.size(); q++ ) {
                    if (questionAndAnswers.get(i).getItemId().equals(faqCategory.get(q).getParentId())){
                        faqPosition++;
                    }
                }
                TreeNode folder2 = new TreeNode(new FaqHeadHolder.NameItem(questionAndAnswers.get(i).getCategory(), faqPosition, 1)).setViewHolder(new FaqHeadHolder(getContext()));
                addProfileData2(folder2, questionAndAnswers.get(i).getItemId());
                profile.addChildren(folder2);
            }
        }

    }

    /**
     * Adds each category under the given group as an order 2 node, with a count of the FAQ entries
     * whose parent id is the category's id.
     */
    private void addProfileData2(TreeNode profile, String parentId){

        for (int i=0; i<faqCategory.size(); i++) {
            if (faqCategory.get(i).getParentId().equals(parentId)) {
                int faqPosition = 0;
                for (int q = 0; q<faqItem.size(); q++ ) {
                    if (faqCategory.get(i).get_id().equals(faqItem.get(q).getParentId())){
                        faqPosition++;
                    }
                }
                TreeNode folder = new TreeNode(new FaqHeadHolder.NameItem(faqCategory.get(i).getName(), faqPosition, 2)).setViewHolder(new FaqHeadHolder(getContext()));
                addProfileData3(folder, faqCategory.get(i).get_id());
                profile.addChildren(folder);
            }
        }
    }

    private void addProfileData3(TreeNode profile, String parentId){
        // Entry and answer nodes always show a count of 1 and use FaqTailHolder rather than
        // FaqHeadHolder.
        int faqPosition = 1;

        for (int i=0; i<faqItem.size(); i++) {
            if (faqItem.get(i).getParentId().equals(parentId)) {

                TreeNode folder = new TreeNode(new FaqTailHolder.NameItem(faqItem.get(i).getName(), faqPosition, 3)).setViewHolder(new FaqTailHolder(getContext()));
                addProfileData4(folder, faqItem.get(i).get_id());
                profile.addChildren(folder);
            }
        }
    }


    /**
     * Matches on the entry's own id rather than on a parent id, so an entry node gets its own
     * answer as its child, once for each entry carrying that id.
     */
    private void addProfileData4(TreeNode profile, String parentId){
        int faqPosition = 1;

        for (int i=0; i<faqItem.size(); i++) {
            if (faqItem.get(i).get_id().equals(parentId)) {

                TreeNode folder = new TreeNode(new FaqTailHolder.NameItem(faqItem.get(i).getAnswer(), faqPosition, 4)).setViewHolder(new FaqTailHolder(getContext()));
                profile.addChildren(folder);
            }
        }
    }


    /**
     * VISIBLE or GONE, so a hidden spinner takes no space in the layout.
     */
    public void showLoading(final boolean shouldShow) {
        if (shouldShow) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override protected void onDetachedFromWindow() {
        // Pairs with takeView in onFinishInflate.
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    @Override public void onViewFocussed() {
        super.onViewFocussed();
        presenter.onViewFocused();
    }

    /**
     * Orders rows by title for setFaqCategoryToItems; those titles are never blank, because
     * searchFaq skips categories with blank names.
     */
    public class CustomComparator implements Comparator<Item> {
        @Override
        public int compare(Item o1, Item o2) {
            return o1.getTitle().compareTo(o2.getTitle());
        }
    }
}
