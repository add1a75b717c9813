/*
 * Screen for reading and writing comments on one post, driven by an injected
 * CommentsScreen.Presenter. The view builds a CommentsAdapter over its own postComments list and
 * later refills or extends that same list in place. The presenter is attached in onFinishInflate
 * and dropped in onDetachedFromWindow. In between it calls back into setListComments,
 * handleFooter, showFooterLoading and hideRefresh, while user actions such as refresh, load more
 * and send go to it as calls. The send button is live only while the comment field holds text.
 */
package com.pellenex.android.ofwwatch.ui.timeline2.comments;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.Comment;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanPhoto;
import com.pellenex.android.ofwwatch.data.model.post.PostActivity;
import com.pellenex.android.ofwwatch.data.model.post.PostComment;
import com.pellenex.android.ofwwatch.ui.misc.CustomButtonFloat;
import com.pellenex.android.ofwwatch.ui.misc.ImageGlideBlurLoader;
import com.pellenex.android.ofwwatch.util.Views;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import mortar.Mortar;

public class CommentsView extends CoreLayout
{

    @InjectView(R.id.list_comments) ListView listComments;
    @InjectView(R.id.edit_text_comment)
    EditText editTextComment;
    @InjectView(R.id.send_image) CustomButtonFloat sendImage;
    @InjectView(R.id.text_post) TextView textPost;
    @InjectView(R.id.refresh_list) SwipeRefreshLayout refreshLayout;
    @InjectView(R.id.text_empty)
    LinearLayout textEmpty;

    /**
     * Filled by Mortar.inject in the constructor, so it is ready in onFinishInflate and in every
     * later callback.
     */
    @Inject
    CommentsScreen.Presenter         presenter;

    LayoutInflater inflater;
    /**
     * footer is the load-more row; it is inflated in onFinishInflate but added to the list only
     * when more comments may exist.
     */
    private ViewGroup                header, footer;
    /**
     * Looked up inside the footer by handleFooterView, so these stay null until the footer has
     * been set up there.
     */
    private TextView  textLoad;
    private MaterialProgressBar progressLoad;

    /**
     * Shared with commentsAdapter; it is only cleared and appended to, never reassigned, so the
     * adapter keeps reading current data.
     */
    private List<PostComment> postComments;
    private CommentsAdapter commentsAdapter;

    /**
     * Drawable id matching the like state: ic_heart_active when liked, ic_heart when not, and 0
     * before any post data is bound.
     */
    private int likeId;
    private FirebaseAnalytics firebaseAnalytics;
    private ImageGlideBlurLoader imageGlideBlurLoader;

    private SwipeRefreshLayout.OnRefreshListener onRefreshListener =
      new SwipeRefreshLayout.OnRefreshListener()
      {
          @Override public void onRefresh()
          {
              // The swipe spinner stays visible until hideRefresh is called.
              presenter.refresh();
          }
      };

    private View.OnClickListener onClickFooter = new View.OnClickListener()
    {
        @Override public void onClick(View v)
        {
            // The footer shows its progress bar before the next page is requested;
            // showFooterLoading(false) restores the label later.
            showFooterLoading(true);
            presenter.getComments(true);
        }
    };
    // toggles the like state of the post based on the current heart icon
    private View.OnClickListener    onLikeListener = new View.OnClickListener()
    {
        @Override public void onClick(View v)
        {
            switch (likeId) {
                case R.drawable.ic_heart:
                    presenter.postLike(presenter.getPostActivity());
                    break;
                case R.drawable.ic_heart_active:
                    presenter.postUnlike(presenter.getPostActivity());
                    break;
                default:
                    break;
            }
            setButtonBackground();
        }
    };
    private View.OnClickListener               onShareListener = new View.OnClickListener()
    {
        @Override public void onClick(View v)
        {
            presenter.getShareUrl(presenter.getPostActivity());
        }
    };

    public CommentsView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Injection runs before inflation finishes, so presenter is set when onFinishInflate uses
        // it.
        Mortar.inject(getContext(), this);
        inflater = LayoutInflater.from(context);
        postComments = new ArrayList<>();
    }

    @Override protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Injection also attaches onSend to the send button; that listener is cleared again below
        // until text is typed.
        ButterKnife.inject(this);
        header = (ViewGroup) inflater.inflate(R.layout.header_comments_image, listComments,
          false);

        footer =
          (ViewGroup) inflater.inflate(R.layout.layout_load_more, listComments, false);

        commentsAdapter = new CommentsAdapter(getContext(), postComments);
        // ALWAYS_SCROLL keeps the list scrolled to its end whenever the data set changes.
        listComments.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        listComments.smoothScrollToPosition(0);
        // A total of 20 or more means a further page may exist, so the footer is added (20 adds
        // it, 19 does not). It goes in before setAdapter because older ListView versions accept
        // footers only before an adapter is set.
        if (presenter.getPostActivity().getComment().getTotal() >= 20) {
            listComments.addFooterView(footer);
            handleFooterView(footer);
        }

        listComments.setAdapter(commentsAdapter);

        listComments.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override public void onItemClick(AdapterView<?> adapterView, View view, int i,
                                              long l)
            {
                // i indexes postComments directly, which holds while the list has no header rows
                // above the comments.
                presenter.openUserProfileScreen(postComments.get(i).getUser());
            }
        });

        editTextComment.addTextChangedListener(textWatcher);
        // Undoes the listener installed by ButterKnife.inject, so the send button stays inert
        // until the text watcher turns it on.
        sendImage.setOnClickListener(null);
        sendImage.setEnabled(false);
        textPost.setTypeface(Typeface.DEFAULT_BOLD);

        setWindowOffsetTop();
        refreshLayout.setOnRefreshListener(onRefreshListener);
        // The presenter gets the view only after all children and listeners are ready, so its
        // callbacks can use them.
        presenter.takeView(this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());


    }

    @Override
    public boolean onBackPressed()
    {
        return presenter.onBackPressed();
    }

    public void setWindowOffsetTop()
    {
        // Keeps the other paddings and replaces only the top one with window_inset_top.
        setPadding(getPaddingLeft(),
          getResources().getDimensionPixelSize(R.dimen.window_inset_top), getPaddingRight(),
          getPaddingBottom());
    }

    private void handleFooterView(View v)
    {
        textLoad = (TextView) v.findViewById(R.id.text_load);
        progressLoad = (MaterialProgressBar) v.findViewById(R.id.progress_load);
        // Styles the footer and wires both the row and its label to onClickFooter, so a tap on
        // either loads the next page.
        v.setBackgroundColor(getResources().getColor(R.color.app_theme_color));
        textLoad.setTextColor(getResources().getColor(R.color.white));
        textLoad.setVisibility(VISIBLE);
        textLoad.setText(getResources().getText(R.string.timeline_load_more));
        textLoad.setOnClickListener(onClickFooter);
        v.setOnClickListener(onClickFooter);
    }

    private void initHeader(ViewGroup v)
    {
    }

    private void initHeaderData(PostActivity data)
    {
        // For care-plan comment posts, an image attachment with media takes priority; the
        // care-plan item's first cover photo is used only when there is no such attachment and an
        // item exists.
        if ("careplan_item_comment".equals(data.getType())) {
            if (data.getAttachment() != null && data.getAttachment().getType().equals("image") && data.getAttachment().getMedia() != null && !data.getAttachment().getMedia().isEmpty()) {
                setImage(data.getAttachment().getMediaUrl(CarePlanPhoto.PhotoSize.Small),
                        data.getAttachment().getMediaUrl(CarePlanPhoto.PhotoSize.Large));
            } else if (data.getCarePlanItem() != null) {
                setImage(data.getCarePlanItem().getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Small),
                        data.getCarePlanItem().getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Large));
            }
        }

        if (data.getAttachment() != null && data.getAttachment().getContents() != null && !data.getAttachment().getContents().isEmpty()) {
        }

        if (data.getAttachment() != null && data.getAttachment().getType().equals("image") && data.getAttachment().getContents() != null && data.getAttachment().getContents().size() > 0) {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
        }

        setButtons(data);

        if (data.getLikes() != null) {
            setLikesCountView(data.getLikes().getTotal());
        }else{
            setLikesCountView(0);
        }

        if (data.getComment() != null) {
            setCommentsCount(data.getComment().getPostComments().size());
        }else{
            setCommentsCount(0);
        }
    }

    private void setButtonBackground()
    {
        switch (likeId) {
            case R.drawable.ic_heart:
                setLike();
                presenter.updateList(true);
                break;
            case R.drawable.ic_heart_active:
                setUnlike();
                presenter.updateList(false);
                break;
        }

    }

    private void setImage(String small, final String large)
    {
    }

    private void setButtons(PostActivity data)
    {
        if (data.getIsLiked()) {
            setLike();
        } else {
            setUnlike();
        }
    }

    public void setCommentsCount(int count)
    {
    }

    private void setLike()
    {
        likeId = R.drawable.ic_heart_active;
    }

    private void setUnlike()
    {
        likeId = R.drawable.ic_heart;
    }

    public void setLikesCountView(int count)
    {
        String likes = String.format("%s %s", count,
          getResources().getQuantityText(R.plurals.like_plurals, count));
    }

    @Override
    public void onViewFocussed()
    {
        super.onViewFocussed();
        presenter.onViewFocused();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Pairs with takeView in onFinishInflate, so the presenter releases this view once it
        // leaves the window.
        presenter.dropView(this);
    }

    // saves the comment to db
    @OnClick(R.id.send_image)
    protected void onSend(View view)
    {
        // Runs only for a non-null view that Views.isNormalClick accepts. The presenter does the
        // saving, then the keyboard is hidden and the list scrolls to its last row.
        if (view != null && Views.isNormalClick(view)) {
            presenter.saveActivitiesCommentsToDb();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editTextComment.getWindowToken(), 0);
            }

            // getCount includes the footer when one is present, so this scrolls to the very end.
            listComments.smoothScrollToPosition(listComments.getCount());
        }
    }

    @OnClick(R.id.edit_text_comment)
    protected void onEditClick(View view)
    {
        if (Views.isNormalClick(view)) {
            // Brings the newest comments into view when the field is tapped, using the same click
            // filter as onSend.
            listComments.smoothScrollToPosition(listComments.getCount());
        }
    }


    public void setListComments(List<PostComment> comments)
    {
        // The list is refilled in place rather than reassigned, because commentsAdapter holds this
        // same object. For example, an empty input shows the empty view, while three comments hide
        // it.
        postComments.clear();
        postComments.addAll(comments);

        if (postComments.size() > 0) {
            hideEmptyView();
        } else {
            showEmptyView();
        }

        commentsAdapter.notifyDataSetChanged();
    }

    public void notifyAdapter(PostActivity postActivity)
    {
        initHeaderData(postActivity);
    }

    public void hideRefresh()
    {
        refreshLayout.setRefreshing(false);
    }

    public String getComment()
    {
        return editTextComment.getText().toString();
    }

    // image blur loading
    private ImageGlideBlurLoader.LoaderCallback loaderCallback = new ImageGlideBlurLoader.LoaderCallback()
    {

        @Override
        public void onSuccess()
        {
        }

        @Override
        public void onError()
        {
        }
    };

    private TextWatcher textWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            // Any non-empty text, even just spaces, enables sending: the listener is attached, the
            // button is enabled and the label turns active. Empty text reverses all three.
            if (s.length() > 0) {
                sendImage.setOnClickListener(listener);
                sendImage.setEnabled(true);
                textPost.setTextColor(getResources().getColor(R.color.post_active));
            } else {
                sendImage.setOnClickListener(null);
                sendImage.setEnabled(false);
                textPost.setTextColor(getResources().getColor(R.color.post_inactive));
            }
        }

        @Override
        public void afterTextChanged(Editable s)
        {

        }
    };

    private OnClickListener listener = new OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            // The button itself is passed in, so onSend's null check always passes on this path.
            onSend(view);
        }
    };

    public void handleFooter(boolean hasNext)
    {
        if (hasNext) {
            // still has next page
            if (listComments.getFooterViewsCount() == 0) {
                listComments.addFooterView(footer);
                handleFooterView(footer);
            }
            textLoad.setVisibility(View.VISIBLE);
            textLoad.setText(getResources().getText(R.string.timeline_load_more));
            footer.setOnClickListener(onClickFooter);
        } else {
            // With no further page the footer is removed, and the removal is skipped when no
            // footer is attached.
            if (listComments.getFooterViewsCount() != 0) {
                listComments.removeFooterView(footer);
            }
        }
    }

    public void showFooterLoading(boolean isLoading)
    {
        // Swaps the footer label for the progress bar while a page loads, and back again
        // afterwards. textLoad and progressLoad must already be set by handleFooterView.
        if (isLoading) {
            textLoad.setVisibility(View.GONE);
            progressLoad.setVisibility(View.VISIBLE);
        } else {
            textLoad.setVisibility(View.VISIBLE);
            progressLoad.setVisibility(View.GONE);
        }
    }

    public void showEmptyView()
    {
        textEmpty.setVisibility(VISIBLE);
    }

    public void hideEmptyView()
    {
        textEmpty.setVisibility(GONE);
    }

    public void clearEditText()
    {
        // Setting empty text fires the text watcher, which disables the send button again.
        editTextComment.setText("");
    }


    public void addComments(Comment comments)
    {
        // Appends the page to both the presenter's post data and the shared list, so both hold the
        // same comments, then redraws the rows.
        presenter.getPostActivity().getComment().getPostComments().addAll(comments.getPostComments());
        postComments.addAll(comments.getPostComments());
        commentsAdapter.notifyDataSetChanged();
    }

}
