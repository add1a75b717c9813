/*
 * A card that shows one nearby user's latest comment or check-in. ButterKnife fills the annotated
 * child views once inflation ends. bindTo then sets each view from a UserDataLatLng: avatar and
 * name visibility, the divider, the avatar image, the message text or a "Checked in" fallback, and
 * the check-in time. setMultiActionsClickListener reads the avatar visibility that bindTo sets, so
 * it has to run after bindTo.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby.summary;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.RequestManager;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.UserDataLatLng;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Strings;
import com.vdurmont.emoji.EmojiParser;

public class OFWNearbyCommentsItemView extends CardView {
    private OFWNearbyCommentsAdapter.OnItemClickListener onItemClickListener;

    @InjectView(R.id.user_avatar_imageview)
    RoundedImageView avatarImageView;

    @InjectView(R.id.txt_comment)
    TextView txtComment;

    @InjectView(R.id.checkin_time_view)
    TextView checkinTimeView;

    @InjectView(R.id.checkin_name)
    TextView checkinName;

    @InjectView(R.id.txt_name)
    TextView txtName;

    @InjectView(R.id.dash)
    TextView txtDash;

    @InjectView(R.id.layout_time)
    LinearLayout layoutTime;

    @InjectView(R.id.person_new_indicator)
    FrameLayout personNewIndicator;

    @InjectView(R.id.view_line)
    View viewLine;

    /**
     * This field is static, so every card shares it. It holds the _id of whichever item was bound
     * or set last, not the userId the adapter uses as a tag.
     */
    public static String userId = "";

    public OFWNearbyCommentsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        // Until this runs all injected fields are null, so bindTo can't be called before inflation
        // has finished.
        ButterKnife.inject(this);
    }

    public void bindTo(UserDataLatLng data, RequestManager imageLoader) {

        // When data or its user is null nothing is changed, so a recycled card keeps whatever was
        // bound to it last.
        if (data != null && data.getUser() != null) {

            if (!data.getAvatarShown()) {
                avatarImageView.setVisibility(GONE);
                txtName.setVisibility(GONE);
            } else {
                avatarImageView.setVisibility(VISIBLE);
                txtName.setVisibility(VISIBLE);
            }

            if (data.getLineShown()) {
                viewLine.setVisibility(VISIBLE);
            } else {
                viewLine.setVisibility(GONE);
            }

            userId = data.get_id();
            // Glide shows the default avatar both while the image loads and when loading fails.
            // dontAnimate turns off the transition when the image arrives.
            imageLoader
                .load(data.getUser().getAvatar())
                .placeholder(R.drawable.default_avatar)
                .error(R.drawable.default_avatar)
                .dontAnimate()
                .into(avatarImageView);

            if (data.getUserMessage() != null) {
                if(data.getUserMessage().getContent() != null && !data.getUserMessage().getContent().isEmpty()) {
                    // EmojiParser turns emoji aliases in the text into their Unicode characters
                    // before display.
                    txtComment.setText(EmojiParser.parseToUnicode(data.getUserMessage().getContent()));
                    txtName.setText(data.getDisplayName());
                    // The time row is given a left inset of twice the comment's bottom padding,
                    // for example 8 px bottom padding gives 16 px. The fallback branches set this
                    // back to 0.
                    layoutTime.setPadding(txtComment.getPaddingBottom() * 2, 0, 0, 0);
                } else {
                    txtName.setText(data.getDisplayName());
                    txtComment.setBackgroundResource(R.color.timeline_gray);
                    txtComment.setText("Checked in");
                    layoutTime.setPadding(0, 0, 0, 0);
                }
            } else {
                // With no message at all, the card shows the name and "Checked in".
                txtName.setText(data.getDisplayName());
                txtComment.setBackgroundResource(R.color.timeline_gray);
                txtComment.setText("Checked in");
                layoutTime.setPadding(0, 0, 0, 0);
            }

            // A null or blank check-in value hides the time view, so an empty gap is never shown.
            if (!Strings.isBlank(data.getCheckedIn())) {
                checkinTimeView.setText(Dates.getTimeSpan(data.getCheckedIn()));
                checkinTimeView.setVisibility(View.VISIBLE);
            } else {
                checkinTimeView.setVisibility(View.GONE);
            }

        }
    }

    public void setMultiActionsClickListener(final View.OnClickListener listener) {

        // A hidden avatar gets no listener here, so clicks on a card whose avatar is hidden are
        // not forwarded.
        if (avatarImageView.getVisibility() == VISIBLE) {
            avatarImageView.setOnClickListener(listener);
        }
    }

    /**
     * Writing the static field changes the value seen by every card instance.
     */
    public static void setId(String id) {
        userId = id;
    }

}
