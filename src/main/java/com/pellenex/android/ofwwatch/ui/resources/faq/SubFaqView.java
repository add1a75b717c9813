/*
 * Reads FAQ rows from the local database off the main thread and shows them as an expandable tree
 * inside containerFaq. Inflation binds the views, creates the list adapter and empty working
 * lists, and then hands the view to the presenter; detaching drops it again. A click on the button
 * runs searchFaq, and its completion rebuilds the tree. If the presenter reports one item, the
 * categories under the presenter's FAQ id are shown, falling straight to their questions when only
 * one category matches; otherwise the questions under that id are shown directly. Each question
 * node holds its answer as a child.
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
import java.util.List;

import javax.inject.Inject;

import mortar.Mortar;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SubFaqView extends CoreLayout {

    @InjectView(R.id.container_faq)
    RelativeLayout containerFaq;
    @InjectView(R.id.list_faqs)
    ListView lvFaqs;
    @InjectView(R.id.refresh_list)
    SwipeRefreshLayout refreshLayout;

    /**
     * Items whose item_type is faq; setUpListTree makes each one a top-level node.
     */
    private List<Item> faqItemType;
    private List<FaqItem> faqItem;
    private List<FaqCategory> faqCategory;
    /**
     * Entries with a category, linked up to faqItemType by parentId and down to faqCategory by
     * itemId.
     */
    private List<QuestionAndAnswers> questionAndAnswers;

    private List<String> exp;

    private FaqAdapter faqAdapter;
    @Inject
    SubFaqScreen.Presenter presenter;

    /**
     * Root of the tree being built; it is replaced before each rebuild, so old nodes are not
     * carried over.
     */
    private TreeNode root;
    private AndroidTreeView tView;
    /**
     * The tree view last added to containerFaq, kept so that the next rebuild can remove it first.
     */
    private View treeView;


    public SubFaqView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injecting in the constructor sets presenter before onFinishInflate calls takeView.
        Mortar.inject(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views must be bound before the adapter and the refresh listener are attached to them
        // below.
        ButterKnife.inject(this);
        root = TreeNode.root();
        faqAdapter = new FaqAdapter(getContext());
        lvFaqs.setAdapter(faqAdapter);
        faqItemType = new ArrayList<>();
        refreshLayout.setOnRefreshListener(onRefreshListener);

        questionAndAnswers = new ArrayList<>();
        faqCategory = new ArrayList<>();
        faqItem = new ArrayList<>();
        exp = new ArrayList<>();

        // takeView comes last, so the presenter sees a view whose lists and adapter already exist.
        presenter.takeView(this);
    }

    @OnClick(R.id.btnbtnbtn)
    void onLandingLoginButtonClick(View view) {
        // Only clicks that Views.isNormalClick accepts start a load.
        if (Views.isNormalClick(view)) {
            searchFaq();
        }
    }

    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Pulling to refresh only stops the spinner and does not reload any data.
            refreshLayout.setRefreshing(false);
        }
    };

    public void setAdapter(ArrayList<Item> list) {
        // Fills the flat list only; the tree is built separately by searchFaq.
        faqAdapter.setItems(list);
    }

    @OnItemClick(R.id.list_faqs)
    void onListItemCLick(AdapterView<?> adapter, View view, int position, long id) {
        // position indexes the adapter's items, so the toast shows the title of the tapped row.
        String item = faqAdapter.getItem(position).getTitle();
        showToast(item);
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }


    /**
     * Reads four tables on the io thread, keeping only usable rows, then builds the tree on the
     * main thread, where view changes must happen. Each run clears and refills faqItemType and
     * questionAndAnswers, and reads the categories and questions the tree shows into new lists,
     * which replace faqCategory and faqItem on the main thread. A failed load builds no tree.
     */
    public void searchFaq() {
        // These are filled on the io thread and swapped into the fields only in onCompleted, so
        // the tree code on the main thread reads finished lists.
        final List<FaqCategory> newFaqCategory = new ArrayList<>();
        final List<FaqItem> newFaqItem = new ArrayList<>();
        // Start some db processing
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {

                // Unlike the two lists below, faqItemType and questionAndAnswers are cleared and
                // refilled in place on the io thread.
                faqItemType.clear();
                List<Item> savedFaqItemType = Select.from(Item.class).where(Condition.prop("item_type").eq("faq")).list();
                if (savedFaqItemType != null && !savedFaqItemType.isEmpty()) {
                    for (Item post : savedFaqItemType) {
                        //only get items having a title
                        if (!Strings.isBlank(post.getTitle()) && post.getTitle() != null) {
                            post.prepareFromDatabase();
                            post.copyCarePlanItem(post, true);
                            faqItemType.add(post);
                        }
                    }
                }

                questionAndAnswers.clear();
                List<QuestionAndAnswers> savedQuestionAndAnswers = Select.from(QuestionAndAnswers.class).list();
                if (savedQuestionAndAnswers != null && !savedQuestionAndAnswers.isEmpty()) {
                    for (QuestionAndAnswers post : savedQuestionAndAnswers) {
                        //only get entries having a category
                        if (!Strings.isBlank(post.getCategory()) && post.getCategory() != null) {
                            post.copyItems2(post);
                            questionAndAnswers.add(post);
                        }
                    }
                }

                List<FaqCategory> savedFaqCategory = Select.from(FaqCategory.class).list();
                if (savedFaqCategory != null && !savedFaqCategory.isEmpty()) {
                    for (FaqCategory post : savedFaqCategory) {
                        //only get categories having a name and not deleted
                        if (!Strings.isBlank(post.getName()) && post.getName() != null) {
                            // A null isDeleted counts as not deleted, and only the value 1 drops a
                            // row; for example, null, 0 and 1 give keep, keep and drop.
                            if (post.getIsDeleted() != null) {
                                if (post.getIsDeleted() != 1) {
                                    post.copyItems(post);
                                    newFaqCategory.add(post);
                                }
                            } else {
                                post.copyItems(post);
                                newFaqCategory.add(post);
                            }
                        }
                    }
                }

                List<FaqItem> savedFaqItem = Select.from(FaqItem.class).list();
                if (savedFaqItem != null && !savedFaqItem.isEmpty()) {
                    for (FaqItem post : savedFaqItem) {
                        //only get items having a name and an answer
                        if (!Strings.isBlank(post.getName()) && !Strings.isBlank(post.getAnswer())
                                && post.getName() != null && post.getAnswer() != null) {
                            post.copyItems(post);
                            newFaqItem.add(post);
                        }
                    }
                }

                // Completion is the only signal the source emits, so all tree work happens in
                // onCompleted.
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {
                        faqCategory = newFaqCategory;
                        faqItem = newFaqItem;
                        // A fresh root drops the previous nodes, and removing the old treeView
                        // leaves one tree in the container once the new one is added.
                        root = TreeNode.root();
                        if (treeView != null) {
                            containerFaq.removeView(treeView);
                        }
                        if (presenter.isOneItem()) {
                            addProfileData2(presenter.getFaqId());
                        } else {
                            addProfileData3(presenter.getFaqId());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Void recipes) {
                    }
                });
    }


    /**
     * Builds a three-level tree from faqItemType: each item becomes a node labelled with the
     * number of entries whose parentId equals its id, and those entries are its children. For
     * example, an item with id A and entries parented A, A and B gets a count of 2.
     */
    public void setUpListTree() {
        for (int i = 0; i < faqItemType.size(); i++) {
            int count = 0;
            for (int j = 0; j < questionAndAnswers.size(); j++) {
                if (faqItemType.get(i).getId().equals(questionAndAnswers.get(j).getParentId())) {
                    count += 1;
                }
            }

            TreeNode treeNode = new TreeNode(new FaqHeadHolder.NameItem(faqItemType.get(i).getTitle(), count, 0)).setViewHolder(new FaqHeadHolder(getContext()));
            addProfileData(treeNode, faqItemType.get(i).getId());
            root.addChildren(treeNode);
        }

        tView = new AndroidTreeView(getContext(), root);
        tView.setDefaultAnimation(true);
        containerFaq.addView(tView.getView());
    }


    /**
     * Adds one child per entry whose parentId equals id, labelled with its category and the count
     * of categories whose parentId equals that entry's itemId; entries with other parents are
     * skipped.
     */
    private void addProfileData(TreeNode profile, String id) {

        for (int i = 0; i < questionAndAnswers.size(); i++) {
            if (questionAndAnswers.get(i).getParentId().equals(id)) {
                int count = 0;
                for (int j = 0; j < faqCategory.size(); j++) {
                    if (questionAndAnswers.get(i).getItemId().equals(faqCategory.get(j).getParentId())) {
                        count += 1;
                    }
                }

                TreeNode treeNode = new TreeNode(new FaqHeadHolder.NameItem(questionAndAnswers.get(i).getCategory(), count, 1)).setViewHolder(new FaqHeadHolder(getContext()));
                profile.addChildren(treeNode);
            }
        }

    }

    /**
     * Counts the categories whose parentId equals id. With exactly one, itemFaqId holds that
     * category's id and its questions go straight to the top level. Otherwise, each matching
     * category becomes a node showing its question count and holding those questions with their
     * answers. With zero matches, the else branch adds an empty tree.
     */
    private void addProfileData2(String id) {
        int count = 0;
        String itemFaqId = "";
        for (int i = 0; i < faqCategory.size(); i++) {
            if (faqCategory.get(i).getParentId().equals(id)) {
                itemFaqId = faqCategory.get(i).get_id();
                count += 1;
            }
        }

        if (count == 1) {
            faqCategory.get(0).getParentId().equals(id);

            //jump faq level
            addProfileData3(itemFaqId);

        } else {

            for (int i = 0; i < faqCategory.size(); i++) {
                if (faqCategory.get(i).getParentId().equals(id)) {

                    int count2 = 0;
                    for (int j = 0; j < faqItem.size(); j++) {
                        if (faqCategory.get(i).get_id().equals(faqItem.get(j).getParentId())) {
                            count2 += 1;
                        }
                    }

                    TreeNode treeNode = new TreeNode(new FaqHeadHolder.NameItem(faqCategory.get(i).getName(), count2, 0)).setViewHolder(new FaqHeadHolder(getContext()));
                    addProfileData3(treeNode, faqCategory.get(i).get_id());
                    root.addChildren(treeNode);
                }
            }

            tView = new AndroidTreeView(getContext(), root);
            tView.setDefaultAnimation(true);
            treeView = tView.getView();
            containerFaq.addView(treeView);
        }
    }


    /**
     * Adds each question whose parentId is id under profile at depth 1, with its answer below it
     * at depth 2; the count argument is always 1.
     */
    private void addProfileData3(TreeNode profile, String id) {

        int count3 = 1;
        for (int i = 0; i < faqItem.size(); i++) {
            if (faqItem.get(i).getParentId().equals(id)) {

                TreeNode treeNode = new TreeNode(new FaqTailHolder.NameItem(faqItem.get(i).getName(), count3, 1)).setViewHolder(new FaqTailHolder(getContext()));
                addProfileData4(treeNode, faqItem.get(i).get_id());
                profile.addChildren(treeNode);
            }
        }
    }

    /**
     * Matches on the question's own id, so each question gets its own answer as its child. An id
     * repeated in faqItem adds one answer for each copy.
     */
    private void addProfileData4(TreeNode profile, String id) {
        int count4 = 1;
        for (int i = 0; i < faqItem.size(); i++) {
            if (faqItem.get(i).get_id().equals(id)) {

                TreeNode treeNode = new TreeNode(new FaqTailHolder.NameItem(faqItem.get(i).getAnswer(), count4, 2)).setViewHolder(new FaqTailHolder(getContext()));
                profile.addChildren(treeNode);
            }
        }
    }


    /**
     * Top-level form: questions become children of the root at depth 0 with the extra true flag,
     * answers sit one level down, and the finished tree is added to containerFaq and kept in
     * treeView for later removal.
     */
    private void addProfileData3(String id) {

        int count3 = 1;
        for (int i = 0; i < faqItem.size(); i++) {
            if (faqItem.get(i).getParentId().equals(id)) {

                TreeNode treeNode = new TreeNode(new FaqTailHolder.NameItem(faqItem.get(i).getName(), count3, 0, true)).setViewHolder(new FaqTailHolder(getContext()));
                addProfileData4OneItem(treeNode, faqItem.get(i).get_id());
                root.addChildren(treeNode);
            }
        }
        tView = new AndroidTreeView(getContext(), root);
        tView.setDefaultAnimation(true);
        treeView = tView.getView();
        containerFaq.addView(treeView);
    }

    /**
     * The same as addProfileData4, but the answer goes at depth 1 with the true flag, to match the
     * top-level questions built by addProfileData3.
     */
    private void addProfileData4OneItem(TreeNode profile, String id) {
        int count4 = 1;
        for (int i = 0; i < faqItem.size(); i++) {
            if (faqItem.get(i).get_id().equals(id)) {
                TreeNode treeNode = new TreeNode(new FaqTailHolder.NameItem(faqItem.get(i).getAnswer(), count4, 1, true)).setViewHolder(new FaqTailHolder(getContext()));
                profile.addChildren(treeNode);
            }
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        // Pairs with the takeView in onFinishInflate, so the presenter stops holding this view
        // once it leaves the window.
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onViewFocussed() {
        super.onViewFocussed();
        // Passes the focus event on to the presenter after the superclass has handled it.
        presenter.onViewFocused();
    }

}
