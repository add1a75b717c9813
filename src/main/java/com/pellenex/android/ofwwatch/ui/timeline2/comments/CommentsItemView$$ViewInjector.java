/*
 * Connects the four child views of a CommentsItemView by id, and can clear them again. inject
 * looks up each view in source through the ButterKnife finder and casts it to the field's type;
 * the quoted text names the field in the error raised when a required view is missing. reset sets
 * every field back to null.
 */
package com.pellenex.android.ofwwatch.ui.timeline2.comments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;

public class CommentsItemView$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, CommentsItemView target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.comment_avatar, "field 'commentAvatar'");
        target.commentAvatar = (RoundedImageView) view;
        view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
        target.textName = (TextView) view;
        view = finder.findRequiredView(source, R.id.text_comment, "field 'textComment'");
        target.textComment = (TextView) view;
        view = finder.findRequiredView(source, R.id.text_time, "field 'textTime'");
        target.textTime = (TextView) view;
    }

    public static void reset(CommentsItemView target)
    {
        target.commentAvatar = null;
        target.textName = null;
        target.textComment = null;
        target.textTime = null;
    }
}
