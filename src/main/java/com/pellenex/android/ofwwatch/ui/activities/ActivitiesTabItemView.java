/*
 * Renders one activity-feed entry as a card and forwards user actions on it to an
 * ActivityListener. An entry is either a single post, bound through bindTo, or a grouped care-plan
 * entry, bound through bindCarePlanItem. Both bind methods store the activity, owner, listener and
 * position in fields, and the click handlers later read those fields, so a handler always works on
 * whatever was bound last. Child views come from the generated injector in onFinishInflate, which
 * must run before any bind. Images load through ImageGlideBlurLoader with a shared callback that
 * hides the progress bar. The like state is kept in likeId so that a tap can flip the icon without
 * a rebind.
 */
package com.pellenex.android.ofwwatch.ui.activities;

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
import com.pellenex.android.ofwwatch.ui.activity.DialogImageViewer;
import com.pellenex.android.ofwwatch.ui.misc.ClickableTextView;
import com.pellenex.android.ofwwatch.ui.misc.ImageGlideBlurLoader;
import com.pellenex.android.ofwwatch.util.AndroidEmoji;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import timber.log.Timber;

public class ActivitiesTabItemView extends FrameLayout implements View.OnClickListener {

    /**
     * Filled in by the generated injector when onFinishInflate calls ButterKnife.inject; every
     * field here is null before that.
     */
    @InjectView(R.id.avatar_imageview) RoundedImageView avatarImageView;
    @InjectView(R.id.name_textview)ClickableTextView nameTextView;
    @InjectView(R.id.posted_textview) TextView postedTextView;
    @InjectView(R.id.date_textview) TextView dateTextView;
    @InjectView(R.id.content_textview) TextView contentTextView;
    @InjectView(R.id.read_more) TextView readMoreTextView;
    @InjectView(R.id.attachment_holder)ViewAnimator attachmentHolder;
    @InjectView(R.id.attachment_imageview) ImageView attachmentImageview;
    @InjectView(R.id.likes_count) TextView likeCount;
    @InjectView(R.id.comments_count) TextView commentsCount;
    @InjectView(R.id.chart_holder) LinearLayout chartHolder;
    @InjectView(R.id.type_textview) TextView typeTextView;
    @InjectView(R.id.value_textview) TextView valueTextView;
    @InjectView(R.id.action_delete) MaterialRippleLayout actionDelete;
    @InjectView(R.id.text_first_comment) TextView textFirstComment;
    @InjectView(R.id.text_second_comment) TextView textSecondComment;
    @InjectView(R.id.text_comment_count) TextView textCommentCount;
    @InjectView(R.id.text_count_likes) TextView textCountLikes;
    @InjectView(R.id.card_item) CardView cardItem;
    @InjectView(R.id.image_item) ImageView imageItem;
    @InjectView(R.id.progress_card) MaterialProgressBar progressCard;
    @InjectView(R.id.text_item) TextView textItem;
    @InjectView(R.id.divider) View divider;
    @InjectView(R.id.below_buttons_layout) RelativeLayout belowButtonLayout;
    @InjectView(R.id.below_layout) RelativeLayout belowLayout;
    /**
     * Shows the comment total as a bare number, or blank when the total is zero or less; both bind
     * methods set it.
     */
    @InjectView(R.id.activity_count) TextView commentCount;



    /**
     * Replaced by a new loader on every setImage or setActivityImage call, so only the most recent
     * load is referenced.
     */
    private ImageGlideBlurLoader imageGlideBlurLoader;

    /**
     * Set by each bind. Most handlers call it without a null check, so clicks are expected only
     * after a bind.
     */
    private ActivityListener listener;
    private User owner;

    /**
     * The entry bound last. Handlers pass it back to the listener, or, for care-plan entries, pass
     * its first inner post instead.
     */
    private PostActivity postActivity;
    /**
     * Care-plan item of the bound entry. Only bindCarePlanItem sets it, and the comment, share and
     * delete handlers attach it to the inner post they forward.
     */
    private Item item;

    /**
     * Adapter position from the last bind, echoed back in listener calls.
     */
    private int position;
    private int tabHeight;
    /**
     * Drawable id last put on likeCount, either ic_heart or ic_heart_active, or 0 before
     * setButtons has run. onClickLike reads it as the current like state.
     */
    private int likeId;

    /**
     * Span for the count phrase in a care-plan header. A tap on it opens the aggregate view of the
     * bound entry through the listener.
     */
    ClickableSpan clickableSpanCount = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            listener.onClickAggregate(postActivity, position);
        }


        @Override
        public void updateDrawState(TextPaint ds) {
            // use this to change the link color
            ds.setUnderlineText(false);
            ds.setFakeBoldText(true);
            ds.setColor(getContext().getResources().getColor(R.color.black));
        }
    };

    /**
     * Styles the daily-task phrase bold, black and without underline. Its onClick does nothing.
     */
    ClickableSpan clickableSpanDailyTask = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // use this to change the link color
            ds.setUnderlineText(false);
            ds.setFakeBoldText(true);
            ds.setColor(getContext().getResources().getColor(R.color.black));
        }
    };

    /**
     * Gives the poster's display name the same bold, black, non-underlined style. Its onClick does
     * nothing.
     */
    ClickableSpan clickableSpanUser = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // use this to change the link color
            ds.setUnderlineText(false);
            ds.setFakeBoldText(true);
            ds.setColor(getContext().getResources().getColor(R.color.black));
        }
    };

    public ActivitiesTabItemView(Context context) {
        super(context);
    }

    public ActivitiesTabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActivitiesTabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs once after inflation. The injected view fields cannot be used before this.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();



        ButterKnife.inject(this);


        // attachment_imageview has no @OnClick binding, so its tap goes through this view's own
        // onClick, which opens the image viewer.
        attachmentImageview.setOnClickListener(this);
        this.tabHeight = getResources().getDimensionPixelSize(R.dimen.tab_height);
    }

    public TextView getTypeTextView() {
        return typeTextView;
    }

    public TextView getValueTextView() {
        return valueTextView;
    }

    /**
     * Draws the card's current look into a new ARGB_8888 bitmap that is sent along with comment
     * clicks. The view must already be laid out, because Bitmap.createBitmap throws when the width
     * or height is 0.
     */
    public Bitmap getViewBitmap(){
        Bitmap bitmap = Bitmap.createBitmap(getWidth(),getHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        return bitmap;
    }

    /**
     * Binds a grouped care-plan entry. It fills the header with the poster and how many others
     * posted, the image, and the content, likes and comments of the first inner post. The fields
     * are stored first, but when the entry has no care-plan item no view is rebound, and the views
     * keep what an earlier bind left.
     */
    public void bindCarePlanItem(PostActivity item,
                                 int position,
                                 boolean lastItem,
                                 User owner,
                                 ActivityListener listener) {

        this.postActivity = item;
        this.owner = owner;
        this.item = item.getCarePlanItem();
        this.listener = listener;
        this.position = position;

        if (item.getCarePlanItem() != null) {
            PostActivity itemsInside;
            // The inner post supplies the avatar, content, likes and comments. When there is no
            // inner post list, or it is empty, the entry itself stands in.
            if (item.getActivityItems() != null) {
                if (item.getActivityItems().getPostItems() != null && !item.getActivityItems().getPostItems().isEmpty()) {
                    itemsInside = (PostActivity) item.getActivityItems().getPostItems().get(0);
                } else {
                    itemsInside = item;
                }
            } else {
                itemsInside = item;
            }

            // In the care-plan layout the item card shows, while the post attachment area and the
            // divider are hidden.
            cardItem.setVisibility(VISIBLE);
            attachmentHolder.setVisibility(GONE);
            divider.setVisibility(GONE);
            // Glide already falls back to default_avatar when a load fails. The catch handles
            // exceptions thrown while building the request, such as a null user, by loading the
            // default drawable directly.
            try {
                Glide.with(getContext().getApplicationContext())
                        .load(itemsInside.getUser().getAvatar())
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

            // The delete action shows only when the inner post's author id equals the owner's id.
            // owner must not be null here.
            if (itemsInside.getUser().getId().equals(owner.getId())) {

                actionDelete.setVisibility(VISIBLE);
            } else {
                actionDelete.setVisibility(GONE);
            }

            // Uses the inner post's own image when it is an image attachment with media. Otherwise
            // it uses the care-plan item's first cover photo, and both paths pass a small and a
            // large URL.
            if (itemsInside.getAttachment() != null
                    && itemsInside.getAttachment().getType().equals("image")
                    && itemsInside.getAttachment().getMedia() != null
                    && !itemsInside.getAttachment().getMedia().isEmpty()) {

                setImage(itemsInside.getAttachment().getMediaUrl(CarePlanPhoto.PhotoSize.Small),
                        itemsInside.getAttachment().getMediaUrl(CarePlanPhoto.PhotoSize.Large));
            } else {

                setImage(item.getCarePlanItem().getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Small), item.getCarePlanItem().getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Large));
            }

            textItem.setText(item.getCarePlanItem().getTitle());

            // Journal entries show the chart row in place of the like and comment counters. For
            // example, a type journal_sleep_hours becomes "sleep hours" before capitalisation.
            if (itemsInside.getType().startsWith("journal_")) {
                likeCount.setVisibility(GONE);
                commentsCount.setVisibility(GONE);
                contentTextView.setText("");

                chartHolder.setVisibility(VISIBLE);

                String type = itemsInside.getType()
                        .replace("journal_", "")
                        .replace("_", " ");
                typeTextView.setText(Strings.capitalizeWordsGrammatically(type));
            } else {

                chartHolder.setVisibility(GONE);
                likeCount.setVisibility(VISIBLE);
                commentsCount.setVisibility(VISIBLE);

                // The see-more block further down runs for every item and replaces the text set
                // here.
                try {
                    contentTextView.setText(getContentText(itemsInside.getContent()));
                } catch (Exception e) {
                    contentTextView.setText("");
                    Timber.w(e, "Error setting contentTextView");
                }
            }

            // Collects the header words to be made clickable, each paired with its span.
            List<ClickableTextView.ClickableWord> clickableSpanList = new ArrayList<>();
            if (item.getActivityItems() != null) {
                // The total includes the inner post's author, so subtracting one leaves the
                // others. With a total of 3, the header is the display name, then space_and_space,
                // then "2" with its plural text, then completed_daily_task.
                int postedCount = item.getActivityItems().getTotal();
                postedCount = postedCount - 1;
                String textWord;
                // When others posted too, the footer rows are hidden; with only one poster they
                // come back.
                if (postedCount != 0) {
                    nameTextView.setVisibility(VISIBLE);
                    // The count and its plural word form one clickable phrase, and getQuantityText
                    // picks the plural form that fits postedCount.
                    String textCount = String.format("%s %s", postedCount, getResources().getQuantityText(R.plurals.posted_plurals, postedCount));

                    ClickableTextView.ClickableWord clickableCount = new ClickableTextView.ClickableWord(textCount,
                            clickableSpanCount);
                    clickableSpanList.add(clickableCount);

                    textWord = itemsInside.getUser().getDisplayName() +
                            getContext().getResources().getString(R.string.space_and_space) +
                            textCount + getContext().getResources().getString(R.string.completed_daily_task);

                    belowButtonLayout.setVisibility(GONE);
                    belowLayout.setVisibility(GONE);
                } else {
                    textWord = itemsInside.getUser().getDisplayName() + getContext().getResources().getString(R.string.completed_daily_task);
                    belowButtonLayout.setVisibility(VISIBLE);
                    belowLayout.setVisibility(VISIBLE);
                }
                ClickableTextView.ClickableWord clickableUser = new ClickableTextView.ClickableWord(itemsInside.getUser().getDisplayName(),
                        clickableSpanUser);
                clickableSpanList.add(clickableUser);

                ClickableTextView.ClickableWord clickableDaikyTask = new ClickableTextView.ClickableWord(getContext().getResources()
                        .getString(R.string.daily_task),
                        clickableSpanDailyTask);
                clickableSpanList.add(clickableDaikyTask);
                nameTextView.setTextWithClickableWords(textWord, clickableSpanList);
            }

            // postedTextView is hidden in both bind methods.
            postedTextView.setVisibility(GONE);

            // If Dates.getTimeSpan fails, the date is left blank instead of the bind breaking.
            try {
                dateTextView.setText(Dates.getTimeSpan(itemsInside.getDateRecorded()));
            } catch (Exception e) {
                dateTextView.setText("");
                Timber.w(e, "Error setting dateTextView.");
            }

            // Runs for journal items too, so it overrides any content set above. An expanded post
            // gets its full text; any other post gets its emoji-processed text cut to 140
            // characters.
            try {
                if (itemsInside.isSeeMore()) {
                    contentTextView.setText(getFullContentText(itemsInside.getContent()));
                } else {
                    contentTextView.setText(getContentText(AndroidEmoji.ensure(itemsInside.getContent(), getContext())));
                }
            } catch (Exception e) {
                contentTextView.setText("");
                Timber.w(e, "Error setting contentTextView");
            }
            // Sets the heart icon and likeId from the inner post's liked flag.
            setButtons(itemsInside);

            // Missing like data counts as zero likes.
            if (itemsInside.getLikes() != null) {
                setLikesCountView(itemsInside.getLikes().getTotal());
            } else {
                setLikesCountView(0);
            }

            // When there is no comment data, the total is treated as zero, but commentCount and
            // the inline comment rows keep what they showed before.
            if (itemsInside.getComment() != null) {
                if (itemsInside.getComment().getTotal() <= 0){
                    commentCount.setText("");
                }else {
                    commentCount.setText(""+itemsInside.getComment().getTotal());
                }

                // setCommentsCount shows the view-all row only above two comments, and
                // setCommentsText fills up to two inline rows.
                setCommentsCount(itemsInside.getComment().getTotal());
                setCommentsText(itemsInside.getComment().getPostComments());
            } else {
                setCommentsCount(0);
            }
        }

    }

    /**
     * Both image paths share this callback, so the progress bar hides once loading ends, whether
     * it succeeded or not.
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
     * Shows the progress bar and starts a new blur loader aimed at imageItem. The loader gets the
     * small and large URLs, the gray placeholder colour, attachmentHolder and this view.
     */
    private void setImage(String smallImage, String normalImage) {
        progressCard.setVisibility(VISIBLE);
        imageGlideBlurLoader
                = new ImageGlideBlurLoader(smallImage, normalImage, Glide.with(getContext().getApplicationContext()), imageItem, getContext()
                , R.color.gray_holo_light, attachmentHolder, this);
        imageGlideBlurLoader.setLoaderCallback(loaderCallback);
        imageGlideBlurLoader.loadImage();
    }

    /**
     * Works like setImage, but targets attachmentImageview and calls loadAttachment instead of
     * loadImage.
     */
    private void setActivityImage(String smallImage, String normalImage) {
        progressCard.setVisibility(VISIBLE);
        imageGlideBlurLoader
                = new ImageGlideBlurLoader(smallImage, normalImage, Glide.with(getContext().getApplicationContext()), attachmentImageview, getContext()
                , R.color.gray_holo_light, attachmentHolder, this);
        imageGlideBlurLoader.setLoaderCallback(loaderCallback);
        imageGlideBlurLoader.loadAttachment();
    }

    /**
     * Binds a single post. It first resets the card, attachment area, divider and button-row
     * visibility, so a recycled view that last showed a care-plan entry does not carry that layout
     * over.
     */
    public void bindTo(PostActivity activity,
                       int position,
                       boolean lastItem,
                       User owner,
                       ActivityListener listener) {

        this.postActivity = activity;
        this.owner = owner;

        this.listener = listener;
        this.position = position;

        cardItem.setVisibility(GONE);
        attachmentHolder.setVisibility(VISIBLE);
        divider.setVisibility(VISIBLE);
        belowButtonLayout.setVisibility(VISIBLE);
        belowLayout.setVisibility(VISIBLE);

        try {
            Glide.with(getContext().getApplicationContext())
                    .load(activity.getUser().getAvatar())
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
        if (activity.getUser().getId().equals(owner.getId())) {
            actionDelete.setVisibility(VISIBLE);
        } else {
            actionDelete.setVisibility(GONE);
        }

        if (activity.getType().startsWith("journal_")) {
            likeCount.setVisibility(GONE);
            commentsCount.setVisibility(GONE);
            contentTextView.setText("");

            chartHolder.setVisibility(VISIBLE);

            String type = activity.getType()
                    .replace("journal_", "")
                    .replace("_", " ");
            typeTextView.setText(Strings.capitalizeWordsGrammatically(type));
        } else {
            chartHolder.setVisibility(GONE);
            likeCount.setVisibility(VISIBLE);
            commentsCount.setVisibility(VISIBLE);
            try {
                contentTextView.setText(getContentText(activity.getContent()));
            } catch (Exception e) {
                contentTextView.setText("");
                Timber.w(e, "Error setting contentTextView");
            }
        }


        postedTextView.setVisibility(GONE);
        // The attachment area stays visible only for image attachments with at least one content
        // entry. With no media list, the first content URL goes straight to Glide without the
        // progress bar; otherwise the blur loader gets the media URLs.
        if (activity.getAttachment() != null
                && activity.getAttachment().getType().equals("image")
                && activity.getAttachment().getContents() != null && activity.getAttachment().getContents().size() > 0) {
            if (activity.getAttachment().getMedia() == null || activity.getAttachment().getMedia().size() == 0) {
                Glide.with(getContext().getApplicationContext())
                        .load(activity.getAttachment().getFirstContentUrl())
                        .into(attachmentImageview);
            } else {
                setActivityImage(activity.getAttachment().getMediaUrl(CarePlanPhoto.PhotoSize.Small),
                        activity.getAttachment().getMediaUrl(CarePlanPhoto.PhotoSize.Large));
            }
        } else {
            attachmentHolder.setVisibility(GONE);
        }

        // A failure here blanks the name instead of ending the bind. Only the display name itself
        // is turned into a span.
        try {
            List<ClickableTextView.ClickableWord> clickableSpanList = new ArrayList<>();

            ClickableTextView.ClickableWord clickableUser = new ClickableTextView.ClickableWord(activity.getUser().getDisplayName(),
                    clickableSpanUser);
            clickableSpanList.add(clickableUser);
            nameTextView.setTextWithClickableWords(activity.getUser().getDisplayName(),
                    clickableSpanList);
        } catch (Exception e) {
            nameTextView.setText("");
            Timber.w(e, "Error setting Username.");
        }


        try {
            dateTextView.setText(Dates.getTimeSpan(activity.getDateRecorded()));
        } catch (Exception e) {
            dateTextView.setText("");
            Timber.w(e, "Error setting dateTextView.");
        }

        // As in bindCarePlanItem, this overrides the content set by the type branch. The see-more
        // flag is read from the postActivity field, which holds activity at this point.
        try {
            if (postActivity.isSeeMore()) {
                contentTextView.setText(getFullContentText(activity.getContent()));
            } else {
                contentTextView.setText(getContentText(AndroidEmoji.ensure(activity.getContent(), getContext())));
            }
        } catch (Exception e) {
            contentTextView.setText("");
            Timber.w(e, "Error setting contentTextView");
        }

        setButtons(activity);

        if (activity.getLikes() != null) {
            setLikesCountView(activity.getLikes().getTotal());
        } else {
            setLikesCountView(0);
        }

        // A total of zero or less leaves commentCount blank. When there is no comment data,
        // commentCount and the comment rows are left unchanged.
        if (activity.getComment() != null) {

            if (activity.getComment().getTotal() <= 0){
                commentCount.setText("");
            }else {
                commentCount.setText(""+activity.getComment().getTotal());
            }
            setCommentsCount(activity.getComment().getTotal());
            setCommentsText(activity.getComment().getPostComments());
        } else {
            setCommentsCount(0);
        }
    }

    /**
     * Shows at most the first two comments, each as the author's name in bold black followed by
     * the text in grey. postComments must not be null. Three comments fill both rows, one comment
     * hides the second row, and none hides both.
     */
    private void setCommentsText(List<PostComment> postComments) {

        textFirstComment.setVisibility(VISIBLE);
        textSecondComment.setVisibility(VISIBLE);

        if (postComments.size() > 0) {
            String firstComment = postComments.get(0).getContent();
            firstComment = Strings.unescapeJavaString(firstComment);
            String firstUser = postComments.get(0).getUser().getDisplayName() + " ";
            // Html.fromHtml turns the bold tag and the font colour into spans. The trailing space
            // added to firstUser separates the name from the comment text.
            Spanned firstAllComment = Html.fromHtml("<span style='float:left'><b style='color:black'>" + firstUser + "</b></span>" + "<font color='#5A5A5A'>" + firstComment + "</font>");
            textFirstComment.setText(firstAllComment);
            if (postComments.size() > 1) {
                String secondComment = postComments.get(1).getContent();
                secondComment = Strings.unescapeJavaString(secondComment);
                String secondUser = postComments.get(1).getUser().getDisplayName() + " ";
                Spanned secondAllComment = Html.fromHtml("<span style='float:left'><b style='color:black'>" + secondUser + "</b></span>" + "<font color='#5A5A5A'>" + secondComment + "</font>");
                textSecondComment.setText(secondAllComment);
            } else {
                textSecondComment.setVisibility(GONE);
            }
        } else {
            textFirstComment.setVisibility(GONE);
            textSecondComment.setVisibility(GONE);
        }
    }

    /**
     * Cuts content to at most 140 characters and appends the " s..." suffix with a teal "see more"
     * whatever the length, so a 50-character post still gets the suffix. A null content throws.
     */
    private Spanned getContentText(String content) {
        CharSequence shortenedCharacters;

        String next = " s..." + "<font color='#00C1C2'>see more</font>";
        int leastLength = Math.min(content.length(), 140);

        shortenedCharacters = content.substring(0, leastLength);

        return Html.fromHtml(shortenedCharacters + next);
    }

    /**
     * Adds the suffix only when the text is longer than 140 characters. A 200-character text
     * becomes its first 140 characters plus " ..." and a teal "see more", while 140 or fewer
     * characters come back whole. The + concatenation calls toString, so any spans in content are
     * dropped before the HTML is parsed.
     */
    private Spanned getContentText(CharSequence content) {
        CharSequence shortenedCharacters;

        String next;
        if (content.length() > 140){
            next = " ..." + "<font color='#00C1C2'>see more</font>";
            shortenedCharacters = content.subSequence(0, 140);
        }else{
            shortenedCharacters = content.subSequence(0, content.length());
            next = "";
        }
        return Html.fromHtml(shortenedCharacters + next);
    }

    /**
     * Returns the whole emoji-processed content parsed as HTML. When Strings.isBlank(content)
     * holds it returns null, and TextView.setText(null) shows empty text.
     */
    private Spanned getFullContentText(String content) {
        CharSequence emojiEnsuredContent = AndroidEmoji.ensure(content, getContext());


        if (!Strings.isBlank(content)) {

            return Html.fromHtml(emojiEnsuredContent.toString());
        }

        return null;
    }

    /**
     * Sets the heart icon and likeId from the post's liked flag.
     */
    private void setButtons(PostActivity attachedActivity) {

        if (attachedActivity.getIsLiked()) {
            setLike();
        } else {
            setUnlike();
        }
    }

    /**
     * Flips the icon to the opposite of likeId: ic_heart becomes the active heart and the active
     * heart becomes ic_heart. With likeId 0, nothing changes.
     */
    private void setButtonBackground() {
        switch (likeId) {
            case R.drawable.ic_heart:
                setLike();
                break;
            case R.drawable.ic_heart_active:
                setUnlike();
                break;
        }
    }

    /**
     * likeId must change together with the icon, because onClickLike and setButtonBackground read
     * it as the current state.
     */
    private void setLike() {
        likeCount.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.ic_heart_active), null, null, null);
        likeId = R.drawable.ic_heart_active;
    }

    private void setUnlike() {
        likeCount.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.ic_heart), null, null, null);
        likeId = R.drawable.ic_heart;
    }

    @OnClick(R.id.comment_icon)
    protected void onCommentActionClick(View view) {
        // Every handler below acts only when Views.isNormalClick accepts the click.
        if (Views.isNormalClick(view)) {
            if (listener != null) {
                // For care-plan entries, the first inner post is sent with the care-plan item
                // attached, and that inner post list must not be empty. Other types send the bound
                // activity. Both paths include a snapshot bitmap and getViewTop.
                if (postActivity.getType().equals("careplan_item")) {
                    PostActivity newPostActivity = new PostActivity();
                    newPostActivity = (PostActivity) postActivity.getActivityItems().getPostItems().get(0);
                    newPostActivity.setCarePlanItem(item);
                    listener.onClickComment(newPostActivity,getViewBitmap(),getViewTop());
                }  else{
                    listener.onClickComment(postActivity,getViewBitmap(),getViewTop());
                }
            }
        }
    }

    /**
     * A tap anywhere on the name view opens the aggregate view, the same target as the count span.
     */
    @OnClick(R.id.name_textview)
    void onNameClick(View v) {
        if (Views.isNormalClick(v)) {
            listener.onClickAggregate(postActivity, position);
        }
    }

    /**
     * Uses the same care-plan substitution as the comment handler, but forwards to onShare.
     */
    @OnClick(R.id.share_icon)
    void onShareClick(View v) {
        if (Views.isNormalClick(v)) {
            if (postActivity.getType().equals("careplan_item")) {
                PostActivity newPostActivity = new PostActivity();
                newPostActivity = (PostActivity) postActivity.getActivityItems().getPostItems().get(0);
                newPostActivity.setCarePlanItem(item);
                listener.onShare(newPostActivity, position);
            }  else{
                listener.onShare(postActivity, position);
            }


        }
    }

    /**
     * Expands the post to its full text, then reports onSeeMore. A later bind shows the full text
     * only when isSeeMore returns true. Any exception, including one from the listener, blanks the
     * content.
     */
    @OnClick(R.id.content_textview)
    void onContentClick(View v) {
        if (Views.isNormalClick(v)) {
            try {
                contentTextView.setText(getFullContentText(postActivity.getContent()));
                listener.onSeeMore(postActivity, position);
            } catch (Exception e) {
                contentTextView.setText("");
                Timber.w(e, "Error setting contentTextView");
            }
        }
    }

    /**
     * Returns the top of the view's locally visible rectangle. That is 0 when the top edge is on
     * screen, and otherwise how many pixels of the top are clipped.
     */
    public int getViewTop(){
        int[] location = new int [2];
        getLocationOnScreen(location);
        getLocationInWindow(location);
        Rect rectf = new Rect();
        getLocalVisibleRect(rectf);
        return rectf.top;
    }

    /**
     * Unlike onCommentActionClick, this sends the bound activity as it is, even for care-plan
     * entries.
     */
    @OnClick(R.id.text_comment_count)
    void onCommentCountClick(View v) {
        if (Views.isNormalClick(v)) {
            listener.onClickComment(postActivity,getViewBitmap(),getViewTop());
        }
    }

    @OnClick(R.id.text_count_likes)
    void onCountLikeCLick(View v) {
        if (Views.isNormalClick(v)){
            // Opens the likers list only when like data exists with at least one user. getUsers
            // must not return null.
            if (postActivity.getLikes()!=null &&  postActivity.getLikes().getUsers().size() != 0) {
                listener.onClickLikeCount(postActivity, position);
            }
        }
    }

    /**
     * Uses the same care-plan substitution as the comment handler, but forwards to onDelete.
     */
    @OnClick(R.id.action_delete)
    void OnClickDelete(View button) {
        if (Views.isNormalClick(button)) {
            if (postActivity.getType().equals("careplan_item")) {
                PostActivity newPostActivity = new PostActivity();
                newPostActivity = (PostActivity) postActivity.getActivityItems().getPostItems().get(0);
                newPostActivity.setCarePlanItem(item);
                listener.onDelete(newPostActivity, position);
            }  else{
                listener.onDelete(postActivity, position);
            }
        }
    }

    /**
     * Reports the opposite of the current state: ic_heart sends true and the active heart sends
     * false. It then flips the icon at once without waiting for a rebind; the count text is not
     * touched here. With likeId 0, neither the listener nor the icon changes.
     */
    @OnClick(R.id.likes_count)
    protected void onClickLike(View button) {
        if (Views.isNormalClick(button)) {
            switch (likeId) {
                case R.drawable.ic_heart:
                    listener.onLike(true, postActivity, position);
                    break;
                case R.drawable.ic_heart_active:
                    listener.onLike(false, postActivity, position);
                    break;
            }
            setButtonBackground();
        }
    }

    @OnClick(R.id.card_item)
    void onClickItem(View button) {
        if (Views.isNormalClick(button)) {
            listener.onClickItem(postActivity, position);
        }
    }

    /**
     * Sends the outer entry's user. In a care-plan entry, the avatar shown belongs to the inner
     * post's user.
     */
    @OnClick(R.id.avatar_imageview)
    void onClickAvatar(View button) {
        if (Views.isNormalClick(button)) {
            listener.onClickAvatar(postActivity.getUser(), position);
        }
    }

    /**
     * Handles only attachment_imageview taps, opening a dialog viewer for the bound activity and
     * the image view. Other ids are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.attachment_imageview:
                DialogImageViewer dialogImageViewer = new DialogImageViewer(getContext(), attachmentImageview, postActivity);
                dialogImageViewer.show();
                break;
        }
    }

    /**
     * For a total of 5, the row reads view_all followed by "5" and the plural text. Totals of 2 or
     * fewer hide the row, since setCommentsText already shows that many comments inline.
     */
    public void setCommentsCount(int total) {
        String text = String.format("%s %s", total, getResources().getQuantityText(R.plurals.comment_plurals, total));
        if (total > 2) {
            textCommentCount.setVisibility(VISIBLE);
            textCommentCount.setText(getContext().getResources().getString(R.string.view_all) + text);

        } else {
            textCommentCount.setVisibility(GONE);
        }
    }

    /**
     * Sets the total with its plural text, zero included. The view's visibility is not changed
     * here.
     */
    public void setLikesCountView(int total) {
        String text = String.format("%s %s", total, getResources().getQuantityText(R.plurals.like_plurals, total));
        textCountLikes.setText(text);
    }
}
