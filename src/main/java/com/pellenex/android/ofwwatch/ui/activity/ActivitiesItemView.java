/*
 * Renders one post activity as a card. onFinishInflate binds the child views by id. bindTo then
 * fills the avatar, optional image attachment, user name, group tag, relative date, text and
 * comment count from a PostActivity, each step in its own try so a failing getter blanks only that
 * view. Images load through Glide. The attachment holder shows child 1 while loading, child 0 once
 * the image is ready and child 2 on failure. Tapping the attachment opens DialogImageViewer with
 * the item most recently bound.
 */
package com.pellenex.android.ofwwatch.ui.activity;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.post.PostActivity;
import com.pellenex.android.ofwwatch.util.Dates;

import java.text.MessageFormat;

import timber.log.Timber;

public class ActivitiesItemView extends CardView
        implements View.OnClickListener {

    @InjectView(R.id.image_view)
    RoundedImageView userImageView;

    @InjectView(R.id.name_textview)
    TextView userName;

    @InjectView(R.id.group_name_textview)
    TextView groupNameTextView;

    @InjectView(R.id.date_textview)
    TextView dateTextView;

    @InjectView(R.id.content_textview)
    TextView contentTextView;

    @InjectView(R.id.read_more)
    TextView readMoreTextView;

    @InjectView(R.id.attachment_holder)
    ViewAnimator attachmentHolder;

    @InjectView(R.id.attachment_imageview)
    ImageView attachmentImageview;

    @InjectView(R.id.comments_count_textview)
    TextView commentCount;

    @InjectView(R.id.comment_button)
    MaterialRippleLayout commentButton;

    /**
     * Set by bindTo and read by onClick, so the dialog always gets the item this recycled card
     * currently shows.
     */
    private PostActivity postActivity;

    public ActivitiesItemView(Context context) {
        super(context);
    }

    public ActivitiesItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActivitiesItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Injection must come first, because attachmentImageview is null until the views are
        // bound.
        ButterKnife.inject(this);
        attachmentImageview.setOnClickListener(this);
    }

    public void bindTo(PostActivity _activity, boolean showGroupName, int position) {
        postActivity = _activity;

        try {
            // Loading with the application context ties the request to the app's lifetime rather
            // than the hosting screen's. A null user or similar error falls to the catch, which
            // shows the no-profile drawable.
            Glide.with(getContext().getApplicationContext())
                    .load(_activity.getUser().getAvatar())
                    .fitCenter()
                    .placeholder(R.drawable.ic_no_profile)
                    .error(R.drawable.ic_no_profile)
                    .dontAnimate()
                    .into(userImageView);
        } catch (Exception e) {
            Timber.w(e, "Error loading post activity user avatar");
            Glide.with(getContext().getApplicationContext())
                    .load(R.drawable.ic_no_profile)
                    .fitCenter()
                    .dontAnimate()
                    .into(userImageView);
        }


        // The four checks short-circuit in order. The type must equal "image" exactly
        // (case-sensitive), and contents must be non-empty; otherwise the holder is hidden.
        if(_activity.getAttachment() != null
                && _activity.getAttachment().getType().equals("image")
                && _activity.getAttachment().getContents() != null
                && _activity.getAttachment().getContents().size() > 0) {
            attachmentHolder.setVisibility(VISIBLE);
            attachmentHolder.invalidate();
            attachmentHolder.setDisplayedChild(1);
            // The screen's pixel size is passed to override, so for example a 1080×1920 display
            // requests the image at 1080×1920 rather than at the view's measured size.
            Display display = ((WindowManager) getContext()
                    .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point boundary = new Point();
            display.getSize(boundary);

            Glide.with(getContext().getApplicationContext())
                    .load(_activity.getAttachment().getFirstContentUrl())
                    .override(boundary.x, boundary.y)
                    .into(new GlideDrawableImageViewTarget(attachmentImageview) {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                            // super puts the drawable into the view first, so switching to child 0
                            // reveals a loaded image.
                            super.onResourceReady(resource, animation);
                            attachmentImageview.invalidate();
                            invalidate();
                            attachmentHolder.setDisplayedChild(0);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            // super applies Glide's error drawable before the holder switches to
                            // its failure child.
                            super.onLoadFailed(e, errorDrawable);
                            attachmentImageview.invalidate();
                            attachmentHolder.setDisplayedChild(2);
                            invalidate();
                        }
                    });
        }else {
            attachmentHolder.setVisibility(GONE);
        }

        try {
            userName.setText(_activity.getUser().getDisplayName());
        } catch (Exception e) {
            userName.setText("");
            Timber.w(e, "Error setting Username.");
        }

        try {
            // Visibility is set before the group lookup, so if getGroup fails the flag still
            // applies and only the text is cleared.
            groupNameTextView.setVisibility(showGroupName ? VISIBLE : GONE);
            groupNameTextView.setText("@" + _activity.getGroup().getName());
        } catch (Exception e) {
            groupNameTextView.setText("");
            Timber.w(e, "Error setting groupNameTextView.");
        }

        try {
            dateTextView.setText(Dates.getTimeSpan(_activity.getDateRecorded()));
        } catch (Exception e) {
            dateTextView.setText("");
            Timber.w(e, "Error setting dateTextView.");
        }

        try {
            contentTextView.setText(_activity.getContent());
        } catch (Exception e) {
            contentTextView.setText("");
            Timber.w(e, "Error setting contentTextView");
        }

        try {
            // The icon shows whether any comments exist: an empty list gets ic_comment, and one or
            // more comments gets ic_comment_active.
            if (_activity.getComment().getPostComments().isEmpty()) {
                commentCount.setCompoundDrawablesWithIntrinsicBounds(
                        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_comment, null),
                        null, null, null);
            } else {
                commentCount.setCompoundDrawablesWithIntrinsicBounds(
                        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_comment_active, null),
                        null, null, null);
            }

            // The comments_count string is used as a MessageFormat pattern, with the list size as
            // argument 0.
            commentCount.setText(MessageFormat.format(getContext().getString(R.string.comments_count),
                    _activity.getComment().getPostComments().size()));

        } catch (Exception e) {
            // The fallback formats a count of 0. The icon keeps whatever it had if the failure
            // came before it was set.
            commentCount.setText(MessageFormat.format(getContext().getString(R.string.comments_count), 0));
            Timber.w(e, "Error setting commentCount.");
        }

    }

    @Override
    public void onClick(View v) {
        // Only attachmentImageview is registered with this listener, so only its id is handled;
        // other ids do nothing.
        switch (v.getId()) {
            case R.id.attachment_imageview:
                new DialogImageViewer(getContext(), attachmentImageview, postActivity).show();
                break;
        }
    }

    /**
     * With the delete action visible, the group label's padding is removed. Otherwise it gets top
     * padding from activity_vertical_margin and right padding from activity_horizontal_margin.
     */
    public void adjustGroupNameViewByDeleteActionVisibility(boolean deleteActionVisible) {
        if(deleteActionVisible) {
            groupNameTextView.setPadding(0, 0, 0, 0);
        }else {
            groupNameTextView.setPadding(0,
                    getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin),
                    getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin),
                    0);
        }
    }
}
