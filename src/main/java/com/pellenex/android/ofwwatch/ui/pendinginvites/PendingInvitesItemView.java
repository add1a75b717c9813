/*
 * Displays one pending invite as a list row: the journal's avatar, name and owner name, plus who
 * sent the invite and how long ago. Its child views are looked up by id once inflation finishes,
 * and bindTo then fills them from a PendingInvite.
 */
package com.pellenex.android.ofwwatch.ui.pendinginvites;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.PendingInvite;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Strings;

public class PendingInvitesItemView extends LinearLayout {
  /**
   * ButterKnife fills these fields in onFinishInflate and they are null before then, so bindTo
   * works only on a view inflated from XML.
   */
  @InjectView(R.id.image_view)
  RoundedImageView imageView;
  @InjectView(R.id.sender_imageview)
  RoundedImageView senderImageView;
  @InjectView(R.id.title_textview)
  TextView titleTextView;
  @InjectView(R.id.subtitle_textview)
  TextView subTitleTextView;
  @InjectView(R.id.sender_textview)
  TextView senderTextView;
  @InjectView(R.id.sender_subtextview)
  TextView senderSubTextView;


  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // This runs after the children exist, so the id lookups in the generated injector can find
    // them.
    ButterKnife.inject(this);
  }

  public PendingInvitesItemView(Context context) {
    super(context);
  }

  public PendingInvitesItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public PendingInvitesItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public PendingInvitesItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }


  /**
   * Avatar loads go through the application context, and a missing or failed image shows the
   * ic_no_profile drawable; dontAnimate sets the image without a fade.
   */
  public void bindTo(PendingInvite item) {

    //LOAD IMAGE JOURNAL
    Glide.with(this.getContext().getApplicationContext())
      .load(item.getJournal().getAvatar())
      .placeholder(R.drawable.ic_no_profile)
      .error(R.drawable.ic_no_profile)
      .dontAnimate()
      .into(imageView);

    //LOAD IMAGE SENDER
    Glide.with(this.getContext().getApplicationContext())
      .load(item.getInviter().getAvatar())
      .placeholder(R.drawable.ic_no_profile)
      .error(R.drawable.ic_no_profile)
      .dontAnimate()
      .into(senderImageView);

    //TITLE
    titleTextView.setText(item.getJournal().getName());
    //SUBTITLE
    subTitleTextView.setText(Strings.capitalizeWord(item.getJournal().getFirstName()) + " " + Strings.capitalizeWord(item.getJournal().getLastName()));
    //SENDER NAME
    String name = String.valueOf(Strings.capitalizeWord(Strings.valueOrDefault(item.getInviter().getFirstName(), "")) + " " + Strings.capitalizeWord(Strings.valueOrDefault(item.getInviter().getLastName(), ""))).trim();
    // The sender name is first plus last name, each defaulting to empty, then trimmed; when both
    // are blank, for example a null first and an empty last name trimming to empty, the display
    // name is shown instead.
    if (!name.isEmpty()) {
      senderTextView.setText(name);
    } else {
      senderTextView.setText(Strings.capitalizeWord(Strings.valueOrDefault(item.getInviter().getDisplayName(), "")));
    }
    //SENDER TIME SPAN
    senderSubTextView.setText(Dates.getTimeSpan(item.getUpdatedAt()));

  }
}
