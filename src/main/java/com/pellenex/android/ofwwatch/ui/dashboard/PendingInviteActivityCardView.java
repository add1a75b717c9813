/*
 * Dashboard card for a scheduled activity that is a pending invitation. bindTo fills the title
 * with the journal's full name, loads the prescriber avatar or a default one into the round image,
 * and shows a fixed cover picture, or it hides the whole card when there is nothing to show. Taps
 * on the photo, title or description that pass Views.isNormalClick all end in
 * openPendingInvitation, which hands the last bound activity to the registered listener. Views are
 * injected in onFinishInflate, so bindTo must only run after inflation.
 */
package com.pellenex.android.ofwwatch.ui.dashboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.util.Views;

public class PendingInviteActivityCardView extends FrameLayout {

	@InjectView(R.id.sender_container) RelativeLayout senderContainer;
	@InjectView(R.id.sender_imageview) RoundedImageView senderImageView;
	@InjectView(R.id.title_textview) TextView titleTextView;
	@InjectView(R.id.photo_imageview) SubsamplingScaleImageView coverPhotoView;
	@InjectView(R.id.description_textview) TextView descriptionTextView;
	/**
	 * Last value given to bindTo, possibly null; it is passed unchanged to the listener on each
	 * tap.
	 */
	private ScheduledActivity scheduledActivity;
	private OnCardClickListener onCardClickListener;

	public PendingInviteActivityCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		ButterKnife.inject(this);
	}

	@OnClick(R.id.photo_imageview) void onPhotoClick(View v) {
		if (Views.isNormalClick(v)) {
			openPendingInvitation();
		}
	}

	@OnClick(R.id.title_textview) void onTitleClick(View v) {
		if (Views.isNormalClick(v)) {
			openPendingInvitation();
		}
	}

	@OnClick(R.id.description_textview) void onDescriptionClick(View v) {
		if (Views.isNormalClick(v)) {
			openPendingInvitation();
		}
	}

	public void setOnCardClickListener(OnCardClickListener onCardClickListener) {
		this.onCardClickListener = onCardClickListener;
	}

	public void bindTo(ScheduledActivity activity) {
		this.scheduledActivity = activity;
		// A null activity, or an activity without a journal, sets the card to GONE and leaves the
		// child views as an earlier bind left them.
		if (scheduledActivity == null || scheduledActivity.getJournal() == null) {
			setVisibility(GONE);
		} else {
			setVisibility(VISIBLE);
			// The string resource's format placeholder receives the journal's full name.
			String cardTitle = String.format(
					getResources().getString(R.string.pending_invitation_card_title),
					scheduledActivity.getJournal().getFullName());
			titleTextView.setText(cardTitle);
			// With a prescriber, the default avatar shows while loading and on failure; Glide.with
			// the application context ties the request to the application's lifetime rather than
			// an activity's.
			if (activity.getPrescriber() != null) {
				Glide.with(getContext().getApplicationContext())
						.load(activity.getPrescriber().getAvatar())
						.placeholder(R.drawable.default_avatar)
						.error(R.drawable.default_avatar)
						.dontAnimate()
						.into(senderImageView);
			} else {
				// Without a prescriber, the default avatar is loaded directly, so the round image
				// never keeps a previous card's picture.
				Glide.with(getContext().getApplicationContext())
						.load(R.drawable.default_avatar)
						.dontAnimate()
						.into(senderImageView);
			}
			// The cover is always the same bundled drawable, whatever the activity holds.
			coverPhotoView.setImage(ImageSource.resource(R.drawable.pending_invite_cover));
		}
	}


	private void openPendingInvitation() {
		// Without a listener, a tap does nothing.
		if (onCardClickListener != null) {
			onCardClickListener.onPendingInviteCardClick(scheduledActivity);
		}
	}

	public interface OnCardClickListener {
		void onPendingInviteCardClick(ScheduledActivity scheduledActivity);
	}

}
