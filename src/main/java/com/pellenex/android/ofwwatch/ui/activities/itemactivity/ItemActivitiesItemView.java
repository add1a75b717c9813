/*
 * Renders one post activity as a card and turns taps on it into ActivityListener callbacks.
 * bindCarePlanItem stores the post, owner, position and listener, then fills the avatar, image,
 * title, text, date, like and comment views, but only when the post has a care plan item. The
 * injected fields must exist first, and onFinishInflate provides them through ButterKnife. Every
 * click handler checks Views.isNormalClick, and only onCommentActionClick checks listener for
 * null, so the other handlers depend on a bind having happened before a tap. The like state lives
 * in isLiked and is copied into the post model whenever it is toggled.
 */
package com.pellenex.android.ofwwatch.ui.activities.itemactivity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanPhoto;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.post.PostActivity;
import com.pellenex.android.ofwwatch.data.model.post.PostComment;
import com.pellenex.android.ofwwatch.ui.activities.ActivityListener;
import com.pellenex.android.ofwwatch.ui.misc.ClickableTextView;
import com.pellenex.android.ofwwatch.ui.misc.ImageGlideBlurLoader;
import com.pellenex.android.ofwwatch.util.AndroidEmoji;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.apache.commons.lang3.StringEscapeUtils;

import timber.log.Timber;

public class ItemActivitiesItemView extends FrameLayout {

    /**
     * Like every injected field below, this stays null until ButterKnife.inject runs in
     * onFinishInflate.
     */
    @InjectView(R.id.action_delete)
    MaterialRippleLayout actionDelete;
    @InjectView(R.id.attachment_holder)
    ViewAnimator attachmentHolder;
    @InjectView(R.id.avatar_imageview)
    RoundedImageView avatarImageView;
    @InjectView(R.id.image_first_comment_avatar)
    RoundedImageView imageFirstCommentAvatar;
    @InjectView(R.id.name_textview)
    ClickableTextView nameTextView;
    @InjectView(R.id.name_textview_first_comment)
    ClickableTextView nameTextViewFirstComment;
    @InjectView(R.id.posted_textview)
    TextView postedTextView;
    @InjectView(R.id.date_textview)
    TextView dateTextView;
    @InjectView(R.id.date_textview_comment)
    TextView dateTextViewComment;
    @InjectView(R.id.content_textview)
    TextView contentTextView;
    @InjectView(R.id.read_more)
    TextView readMoreTextView;
    @InjectView(R.id.likes_count)
    TextView likeCount;
    @InjectView(R.id.comments_count)
    TextView commentsCount;
    @InjectView(R.id.type_textview)
    TextView typeTextView;
    @InjectView(R.id.value_textview)
    TextView valueTextView;
    @InjectView(R.id.text_first_comment)
    TextView textFirstComment;
    @InjectView(R.id.text_second_comment)
    TextView textSecondComment;
    @InjectView(R.id.text_comment_count)
    TextView textCommentCount;
    @InjectView(R.id.text_count_likes)
    TextView textCountLikes;
    @InjectView(R.id.text_item)
    TextView textItem;
    @InjectView(R.id.textview_like)
    TextView textviewLike;
    @InjectView(R.id.textview_like_counter)
    TextView textviewLikeCounter;
    @InjectView(R.id.textview_reply)
    TextView textviewReply;
    @InjectView(R.id.textview_share)
    TextView textviewShare;
    @InjectView(R.id.textview_like_comment)
    TextView textviewLikeComment;
    @InjectView(R.id.textview_share_comment)
    TextView textviewShareComment;
    @InjectView(R.id.textview_view_more_comment)
    TextView textviewViewMoreComment;
    @InjectView(R.id.attachment_imageview)
    ImageView attachmentImageview;
    @InjectView(R.id.image_item)
    ImageView imageItem;
    @InjectView(R.id.card_item)
    CardView cardItem;
    @InjectView(R.id.divider)
    View divider;
    @InjectView(R.id.chart_holder)
    LinearLayout chartHolder;
    @InjectView(R.id.layout_like_holder)
    LinearLayout linearLayoutLikeHolder;
    @InjectView(R.id.layout_view_more_comment)
    LinearLayout layoutViewMoreComment;
    @InjectView(R.id.layout_bottom_comment)
    RelativeLayout layoutBottomComment;
    @InjectView(R.id.progress_card)
    MaterialProgressBar progressCard;

    /**
     * Set by bindCarePlanItem. Every click handler reports to it.
     */
    private ActivityListener listener;
    /**
     * The post being shown. Handlers pass it to the listener, and setLikeUnlike writes the like
     * flag and the total back into it.
     */
    private PostActivity postActivity;
    /**
     * Replaced on every setImage call. loaderCallback hides the progress bar when it reports back.
     */
    private ImageGlideBlurLoader imageGlideBlurLoader;
    /**
     * The position given to bindCarePlanItem, passed back unchanged in listener calls.
     */
    private int position;
    /**
     * Current like state of the card. Only setLike and setUnlike change it after the initial
     * false.
     */
    private boolean isLiked = false;
    private int tabHeight;
    /**
     * The user passed to bindCarePlanItem. setButtons compares its id with the likers, and
     * OnClickDelete forwards it.
     */
    private User owner;
    private Item item;


    public ItemActivitiesItemView(Context context) {
        super(context);
    }

    public ItemActivitiesItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemActivitiesItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs once the layout's children exist, which is the earliest point their ids can be
     * resolved. Binding data before this would reach null fields.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
        tabHeight = getResources().getDimensionPixelSize(R.dimen.tab_height);
    }


    /**
     * This handler checks listener for null, so a tap here before any bind does nothing.
     */
    @OnClick(R.id.action_comment)
    protected void onCommentActionClick(View view) {
        if (Views.isNormalClick(view) && listener != null) {
            listener.onClickComment(postActivity, getViewBitmap(), getViewTop());
        }
    }

    /**
     * Passes the current state, and setLikeUnlike inverts it: true leads to unlike and false leads
     * to like.
     */
    @OnClick(R.id.textview_like)
    void onLikeClick(View view) {
        if (Views.isNormalClick(view))
            setLikeUnlike(isLiked);
    }

    /**
     * Reports the tap only when the post has a likes object listing at least one user. Otherwise
     * the tap is ignored.
     */
    @OnClick(R.id.view_ripple_like)
    void onLikeCounterClick(View view) {
        if (Views.isNormalClick(view))
            if (postActivity.getLikes() != null)
                if (postActivity.getLikes().getUsers().size() != 0)
                    listener.onClickLikeCount(postActivity, position);

    }

    /**
     * Sends a snapshot of the card and the top of its visible part along with the post. The other
     * comment-related handlers make the same call.
     */
    @OnClick(R.id.textview_reply)
    void onCommentClick(View view) {
        if (Views.isNormalClick(view))
            listener.onClickComment(postActivity, getViewBitmap(), getViewTop());

    }

    @OnClick(R.id.textview_share)
    void onShareClick(View view) {
        if (Views.isNormalClick(view))
            listener.onShare(postActivity, position);
    }

    /**
     * Reports the post's author, not the owner field.
     */
    @OnClick(R.id.avatar_imageview)
    void onAvatarClick(View view) {
        if (Views.isNormalClick(view)) {
            listener.onClickAvatar(postActivity.getUser(), position);
        }
    }

    /**
     * Draws the card into a new ARGB_8888 bitmap at 4 bytes per pixel, so a 1080x600 card
     * allocates about 2.6 MB on each call. createBitmap throws if the width or height is 0, so the
     * card must already be laid out.
     */
    public Bitmap getViewBitmap() {

        Bitmap result = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(result);
        draw(c);
        return result;
    }

    /**
     * The result is in the card's own coordinates. It is 0 when the top edge is on screen and 120
     * when the top 120 pixels are clipped off.
     */
    public int getViewTop() {

        Rect rectf = new Rect();
        int[] screenPositionY = new int[2];
        int[] windowPositionY = new int[2];
        this.getLocationOnScreen(screenPositionY);
        this.getLocationInWindow(windowPositionY);
        this.getLocalVisibleRect(rectf);

        return rectf.top;
    }

    /**
     * Replaces the shortened text with the full content and then tells the listener. If either
     * step throws, the text is cleared and the error is logged, and the listener call may then be
     * skipped.
     */
    @OnClick(R.id.content_textview)
    void onContentClick(View view) {
        if (Views.isNormalClick(view)) {
            try {
                contentTextView.setText(AndroidEmoji.ensure(postActivity.getContent(), getContext()));
                listener.onSeeMore(postActivity, position);
            } catch (Exception e) {
                contentTextView.setText("");
                Timber.w(e, "Error setting contentTextView");
            }
        }
    }

    /**
     * Uses the same rule as onLikeCounterClick, applied to the count text.
     */
    @OnClick(R.id.text_count_likes)
    void onCountLikeCLick(View view) {
        if (Views.isNormalClick(view))
            if (postActivity.getLikes() != null)
                if (postActivity.getLikes().getUsers().size() != 0)
                    listener.onClickLikeCount(postActivity, position);
    }

    /**
     * Passes owner along with the post and position.
     */
    @OnClick(R.id.action_delete)
    void OnClickDelete(View view) {
        if (Views.isNormalClick(view))
            listener.onClickMenu(postActivity, position, owner);
    }

    @OnClick(R.id.likes_count)
    protected void onClickLike(View view) {
        if (Views.isNormalClick(view)) {
            // Same as the Like text: the card and its model flip, then the listener is told.
            setLikeUnlike(isLiked);
        }
    }

    @OnClick(R.id.card_item)
    void onClickItem(View view) {
        if (Views.isNormalClick(view))
            listener.onClickItem(postActivity, position);
    }

    @OnClick(R.id.textview_view_more_comment)
    void onTextViewMoreCommentClick(View view) {
        if (Views.isNormalClick(view))
            listener.onClickComment(postActivity, getViewBitmap(), getViewTop());
    }

    @OnClick(R.id.ripple_comment)
    void onLayoutBottomRippleComment(View view) {
        if (Views.isNormalClick(view))
            listener.onClickComment(postActivity, getViewBitmap(), getViewTop());
    }

    /**
     * Stores the post, owner, item, listener and position before any check. The views are filled
     * only when the post has a care plan item; otherwise they keep whatever they showed before.
     */
    public void bindCarePlanItem(PostActivity item, int position, boolean isDetailed, User owner, ActivityListener listener) {
        this.postActivity = item;
        this.owner = owner;
        this.item = item.getCarePlanItem();
        this.listener = listener;
        this.position = position;

        if (item.getCarePlanItem() != null) {
            // These two views are hidden on this path, and images go to imageItem through
            // setImage.
            cardItem.setVisibility(GONE);
            attachmentHolder.setVisibility(GONE);
            // Any exception while reading the author's avatar, such as a null user, falls back to
            // the default drawable.
            try {
                String avatarUrl = item.getUser().getAvatar();
                Glide.with(getContext().getApplicationContext())
                        .load(avatarUrl)
                        .fitCenter()
                        .placeholder(R.drawable.default_avatar)
                        .error(R.drawable.default_avatar)
                        .dontAnimate()
                        .into(avatarImageView);
            } catch (Exception e) {
                Timber.w(e, "Error loading post activity user avatar");
                Glide.with(getContext().getApplicationContext())
                        .load(R.drawable.default_avatar)
                        .fitCenter()
                        .dontAnimate()
                        .into(avatarImageView);
            }


            // An image attachment with at least one media entry is used if present; otherwise the
            // item's first cover photo is used. Both branches pass the Small URL first and the
            // Large URL second.
            if (item.getAttachment() != null && item.getAttachment().getType().equals("image") && item.getAttachment().getMedia() != null && !item.getAttachment().getMedia().isEmpty()) {
                setImage(item.getAttachment().getMediaUrl(CarePlanPhoto.PhotoSize.Small), item.getAttachment().getMediaUrl(CarePlanPhoto.PhotoSize.Large));

            } else {
                setImage(item.getCarePlanItem().getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Small), item.getCarePlanItem().getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Large));

            }


            textItem.setText(item.getCarePlanItem().getTitle());

            // Journal posts show the chart holder and a readable type label instead of counts. For
            // example, journal_blood_pressure becomes blood pressure before it is capitalized.
            if (item.getType().startsWith("journal_")) {
                likeCount.setVisibility(GONE);
                commentsCount.setVisibility(GONE);
                contentTextView.setText("");
                chartHolder.setVisibility(VISIBLE);
                String type = item.getType().replace("journal_", "").replace("_", " ");
                typeTextView.setText(Strings.capitalizeWordsGrammatically(type));
            } else {
                chartHolder.setVisibility(GONE);
                likeCount.setVisibility(VISIBLE);
                commentsCount.setVisibility(VISIBLE);

                try {
                    contentTextView.setText(getContentText(item.getContent()));
                } catch (Exception e) {
                    contentTextView.setText("");
                    Timber.w(e, "Error setting contentTextView");
                }
            }

            // Only the author's display name becomes clickable, and its span draws the name bold
            // and black.
            List<ClickableTextView.ClickableWord> clickableSpanList = new ArrayList<>();
            String textWord = item.getUser().getDisplayName();
            ClickableTextView.ClickableWord clickableUser = new ClickableTextView.ClickableWord(item.getUser().getDisplayName(), clickableSpanUser);
            clickableSpanList.add(clickableUser);
            ClickableTextView.ClickableWord clickableTaskWord = new ClickableTextView.ClickableWord("daily task", clickableSpanDailyTask);

            nameTextView.setTextWithClickableWords(textWord, clickableSpanList);

            postedTextView.setVisibility(GONE);

            try {
                // A failure while formatting the recorded date leaves the date blank rather than
                // stopping the bind.
                dateTextView.setText(Dates.getTimeSpan(item.getDateRecorded()));
            } catch (Exception e) {
                dateTextView.setText("");
                Timber.w(e, "Error setting dateTextView.");
            }

            // Sets the content again for every post type, replacing what the branch above set. A
            // post marked see-more gets the full text; any other gets the first 140 characters
            // plus a see more link when the text is longer.
            try {
                if (item.isSeeMore()) {
                    contentTextView.setText(AndroidEmoji.ensure(item.getContent(), getContext()));
                } else {
                    contentTextView.setText(getContentText(AndroidEmoji.ensure(item.getContent(), getContext())));
                }
            } catch (Exception e) {
                contentTextView.setText("");
                Timber.w(e, "Error setting contentTextView");
            }

            // Without a likes object both counters show 0, and setLikeCount then hides the like
            // holder.
            if (item.getLikes() != null) {
                setLikesCountView(item.getLikes().getTotal());
                setLikeCount(item.getLikes().getTotal());
            } else {
                setLikesCountView(0);
                setLikeCount(0);
            }
            // Without a comment object the bottom comment area is hidden. A count of 0 also hides
            // the view-more row.
            if (item.getComment() != null) {
                setCommentsCount(item.getComment().getTotal());
                setCommentsText(item.getComment().getPostComments());
            } else {
                setCommentsCount(0);
                layoutBottomComment.setVisibility(View.GONE);
            }

            // Runs last so the like button reflects the owner's state once the counts are set.
            setButtons(item);
        }
    }

    /**
     * Cuts content to at most 140 characters and always adds the coloured see more link, whatever
     * the length. Because the result goes through Html.fromHtml, any markup inside content is
     * interpreted too.
     */
    private Spanned getContentText(String content) {
        String shortenedCharacters = content.substring(0, Math.min(content.length(), 140));
        String readMore = " s...<font color='#00C1C2'>see more</font>";
        return Html.fromHtml(shortenedCharacters + readMore);
    }

    /**
     * Adds the link only past 140 characters: 200 characters give the first 140 plus the link,
     * while 90 are returned whole. The concatenation calls toString on content, so any spans it
     * carries are lost before HTML parsing.
     */
    private Spanned getContentText(CharSequence content) {
        CharSequence shortenedCharacters;
        String readMore;

        if (content.length() > 140) {
            shortenedCharacters = content.subSequence(0, 140);
            readMore = " ...<font color='#00C1C2'>see more</font>";
        } else {
            shortenedCharacters = content.subSequence(0, content.length());
            readMore = "";
        }
        return Html.fromHtml(shortenedCharacters + readMore);
    }

    /**
     * Marks the card as liked if the owner's id matches any liker, ignoring case. owner must be
     * non-null whenever likes are present. If there is no match, or no likes, the card shows as not liked.
     */
    private void setButtons(PostActivity postActivity) {
        // Starts from not liked so that binding a card again does not keep an earlier like state.
        setUnlike();
        if (postActivity.getLikes() == null) {
            return;
        }
        List<User> usersLike = postActivity.getLikes().getUsers();
        for (int i = 0; i < usersLike.size(); i++) {
            // setButtonBackground(false) ends in setLike, which marks the card liked. The loop
            // continues after a match, and later matches only repeat that call.
            if (owner.getId().equalsIgnoreCase(usersLike.get(i).getId())) {
                setButtonBackground(false);
            }
        }
    }

    private void setButtonBackground(boolean isLiked) {
        if (isLiked) {
            setUnlike();
        } else {
            setLike();
        }
    }

    /**
     * A click here does nothing. The span only draws its text bold and black, without an
     * underline.
     */
    ClickableSpan clickableSpanDailyTask = new ClickableSpan() {
        @Override
        public void onClick(View view) {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
            ds.setFakeBoldText(true);
            ds.setColor(getContext().getResources().getColor(R.color.black));
        }
    };

    /**
     * Attached to the author's name in nameTextView. A click does nothing, and the name is drawn
     * bold and black without an underline.
     */
    ClickableSpan clickableSpanUser = new ClickableSpan() {
        @Override
        public void onClick(View view) {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
            ds.setFakeBoldText(true);
            ds.setColor(getContext().getResources().getColor(R.color.black));
        }
    };

    /**
     * The view-more row counts the replies beyond the one shown. A count of 1 or less hides it, 2
     * gives View previous reply, and 5 gives View 4 previous replies.
     */
    private void setCommentsCount(int count) {
        if (count <= 1) {
            layoutViewMoreComment.setVisibility(GONE);
        } else if (count >= 2) {
            int result = count - 1;
            if (result == 1) {
                layoutViewMoreComment.setVisibility(VISIBLE);
                textviewViewMoreComment.setText("View previous reply");
            } else {
                layoutViewMoreComment.setVisibility(VISIBLE);
                textviewViewMoreComment.setText("View " + result + " previous replies");

            }
        }

    }

    /**
     * Shows the last element of the list. Its content is Java-unescaped and then parsed as HTML.
     * The date comes from the same element. An empty list hides the section, and a null list throws.
     */
    private void setCommentsText(List<PostComment> postComments) {
        if (postComments.size() > 0) {
            // unescapeJava turns escape sequences such as \n stored in the text into real
            // characters before HTML parsing.
            String firstComment = StringEscapeUtils.unescapeJava(postComments.get(postComments.size() - 1).getContent());
            String name = postComments.get(postComments.size() - 1).getUser().getDisplayName() + " ";
            layoutBottomComment.setVisibility(View.VISIBLE);
            // A failure while reading the commenter's avatar falls back to the default drawable,
            // just as for the post's author.
            try {
                String avatarUrl = postComments.get(postComments.size() - 1).getUser().getAvatar();
                Glide.with(getContext().getApplicationContext())
                        .load(avatarUrl)
                        .fitCenter()
                        .placeholder(R.drawable.default_avatar)
                        .error(R.drawable.default_avatar)
                        .dontAnimate()
                        .into(imageFirstCommentAvatar);
            } catch (Exception e) {
                Timber.w(e, "Error loading post activity user avatar");
                Glide.with(getContext().getApplicationContext())
                        .load(R.drawable.default_avatar)
                        .fitCenter()
                        .dontAnimate()
                        .into(imageFirstCommentAvatar);
            }

            nameTextViewFirstComment.setText(postComments.get(postComments.size() - 1).getUser().getDisplayName());
            textFirstComment.setText(Html.fromHtml(firstComment));
            // This line has no try block, so an exception while formatting the comment date
            // propagates out of bindCarePlanItem.
            dateTextViewComment.setText(Dates.getTimeSpan(postComments.get(postComments.size() - 1).getDateRecorded()));
        } else {
            layoutBottomComment.setVisibility(View.GONE);
        }
    }


    /**
     * Hides the progress bar on either result that the loader reports.
     */
    private ImageGlideBlurLoader.LoaderCallback loaderCallback = new ImageGlideBlurLoader.LoaderCallback() {
        @Override
        public void onSuccess() {
            progressCard.setVisibility(GONE);
        }

        @Override
        public void onError() {
            progressCard.setVisibility(GONE);
        }
    };

    /**
     * Shows the progress bar, then builds a new loader for the two URLs that targets imageItem.
     * The bar stays visible until loaderCallback is called.
     */
    private void setImage(String imageUrl, String original) {
        progressCard.setVisibility(VISIBLE);
        imageGlideBlurLoader = new ImageGlideBlurLoader(imageUrl,
                original, Glide.with(getContext().getApplicationContext()), imageItem, getContext(),
                R.color.gray_holo_light);
        imageGlideBlurLoader.setLoaderCallback(loaderCallback);
        imageGlideBlurLoader.loadImage();
    }

    /**
     * The label names the action the next tap would take, so a liked card shows Unlike.
     */
    private void setLike() {
        isLiked = true;
        textviewLike.setText("Unlike");
    }

    private void setUnlike() {
        isLiked = false;
        textviewLike.setText("Like");
    }

    /**
     * Shows the holder only for counts above 0. The number is written either way.
     */
    private void setLikeCount(int count) {
        if (count > 0) {
            linearLayoutLikeHolder.setVisibility(VISIBLE);
        } else {
            linearLayoutLikeHolder.setVisibility(GONE);
        }
        textviewLikeCounter.setText(count + "");
    }

    /**
     * Formats the text as the number, a space, and the quantity string that R.plurals.like_plurals
     * selects for that count.
     */
    private void setLikesCountView(int count) {
        String likes = String.format("%s %s",
                count,
                getResources().getQuantityText(R.plurals.like_plurals, count));
        textCountLikes.setText(likes);
    }

    /**
     * Takes the current state and toggles it, adjusting the total by one: 3 while not liked
     * becomes 4 and "Unlike". The model is updated before the listener is told. A null getLikes()
     * counts as 0 likes.
     */
    private void setLikeUnlike(boolean isLiked) {
        // Reads the total from the model before changing anything. A null likes object counts as
        // 0, so liking then shows 1.
        int likeCounter = postActivity.getLikes() != null ? postActivity.getLikes().getTotal() : 0;
        if (isLiked) {
            setUnlike();
            likeCounter--;
        } else {
            setLike();

            likeCounter++;

        }
        // Passes the field, which now holds the new state, not the parameter, which still holds
        // the old one.
        postActivity.setIsLiked(this.isLiked);
        // Without a likes object the model total is not written, although the view still shows the
        // adjusted number.
        if (postActivity.getLikes() != null)
            postActivity.getLikes().setTotal(likeCounter);
        listener.onLike(this.isLiked, postActivity, position);

        // Only the counter in the like holder is refreshed here. textCountLikes keeps the text set
        // during binding.
        setLikeCount(likeCounter);
    }
}
