/*
 * Looks up each of the six child views that PendingInvitesItemView marks with @InjectView and
 * stores it in the matching package-private field, then clears them all again on reset.
 */
package com.pellenex.android.ofwwatch.ui.pendinginvites;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;

public class PendingInvitesItemView$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, PendingInvitesItemView target, Object source)
  {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent from source,
    // and each result is cast to that field's declared type.
    view = finder.findRequiredView(source, R.id.image_view, "field 'imageView'");
    target.imageView = (RoundedImageView)view;
    view = finder.findRequiredView(source, R.id.sender_imageview, "field 'senderImageView'");
    target.senderImageView = (RoundedImageView)view;
    view = finder.findRequiredView(source, R.id.title_textview, "field 'titleTextView'");
    target.titleTextView = (TextView)view;
    view = finder.findRequiredView(source, R.id.subtitle_textview, "field 'subTitleTextView'");
    target.subTitleTextView = (TextView)view;
    view = finder.findRequiredView(source, R.id.sender_textview, "field 'senderTextView'");
    target.senderTextView = (TextView)view;
    view = finder.findRequiredView(source, R.id.sender_subtextview, "field 'senderSubTextView'");
    target.senderSubTextView = (TextView)view;
  }

  public static void reset(PendingInvitesItemView target)
  {
    // Drops the references so the target no longer holds its child views.
    target.imageView = null;
    target.senderImageView = null;
    target.titleTextView = null;
    target.subTitleTextView = null;
    target.senderTextView = null;
    target.senderSubTextView = null;
  }
}
