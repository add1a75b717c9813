/*
 * Shows one comment row: the commenter's name in bold, the comment text, a relative time and an
 * avatar. The child fields are bound once inflation finishes, and bindTo then copies a PostComment
 * into them, so bindTo only works on an instance inflated from a layout.
 */
package com.pellenex.android.ofwwatch.ui.timeline2.comments;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.post.PostComment;
import com.pellenex.android.ofwwatch.util.AndroidEmoji;
import com.pellenex.android.ofwwatch.util.Dates;

public class CommentsItemView extends RelativeLayout
{
    @InjectView(R.id.comment_avatar) RoundedImageView commentAvatar;
    @InjectView(R.id.text_name) TextView textName;
    @InjectView(R.id.text_comment) TextView textComment;
    @InjectView(R.id.text_time) TextView textTime;

    public CommentsItemView(Context context)
    {
        super(context);
    }

    public CommentsItemView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public CommentsItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override protected void onFinishInflate()
    {
        super.onFinishInflate();
        ButterKnife.inject(this);
    }

    public void bindTo(PostComment comment)
    {
        textName.setText(comment.getUser().getDisplayName());
        textName.setTypeface(Typeface.DEFAULT_BOLD);
        // The content is parsed as HTML and turned back into a plain string, which drops the tags
        // and decodes entities before AndroidEmoji.ensure receives it.
        textComment.setText(AndroidEmoji.ensure(Html.fromHtml(comment.getContent()).toString(),getContext()));
        textTime.setText(Dates.getTimeSpan(comment.getDateRecorded()));
        // The image loads through the application context, so the request is not tied to an
        // activity's lifecycle. default_avatar shows while loading and on failure, and dontAnimate
        // sets the image without a transition.
        Glide.with(getContext().getApplicationContext())
          .load(comment.getUser().getAvatar())
          .fitCenter()
          .placeholder(R.drawable.default_avatar)
          .error(R.drawable.default_avatar)
          .dontAnimate()
          .into(commentAvatar);
    }
}
