/*
 * Binds an Item each time bindTo is called. Every child gets its text or visibility set on each
 * call, so a reused view carries nothing over from the previous item. The date shows only when
 * asked for and parseable, and the photo only when there is a small cover URL. The delete button
 * shows only when the item's poster id equals the current user's id. This view adds no click
 * handling to the delete button; callers reach it through getDeleteView.
 */
package com.pellenex.android.ofwwatch.ui.careplan.pagemode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.RequestManager;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanPhoto;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Strings;

/**
 * One entry of a booklet's table of contents or of a plan's posts: the item's picture and title,
 * with its date when asked, and a delete button on the current user's own posts.
 */
public class TableOfContentsItemView extends RelativeLayout {

    @InjectView(R.id.item_imageview)
    ImageView itemImageView;
    @InjectView(R.id.item_title_textview)
    TextView titleTextView;
    @InjectView(R.id.item_date_textview)
    TextView dateTextView;
    @InjectView(R.id.item_delete_button)
    View deleteView;

    public TableOfContentsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The fields are bound here once, so bindTo must not run before inflation finishes.
        ButterKnife.inject(this);
    }

    public void bindTo(Item item, User currentUser, boolean showDate, RequestManager imageLoader) {
        titleTextView.setText(Strings.valueOrDefault(item.getTitle(), ""));

        String createdAt = item.getCreatedAt();
        // A blank or unparseable createdAt hides the date, even when showDate is true.
        if (showDate && !Strings.isBlank(createdAt) && Dates.parseIsoDate(createdAt) != null) {
            dateTextView.setText(Dates.toPrettyDateTime(Dates.parseIsoDate(createdAt)));
            dateTextView.setVisibility(VISIBLE);
        } else {
            dateTextView.setVisibility(GONE);
        }

        String photoUrl = item.getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Small);
        if (!Strings.isBlank(photoUrl)) {
            // Visibility is set in both branches, so a reused view hides the image for an item
            // without a photo.
            itemImageView.setVisibility(VISIBLE);
            imageLoader.load(photoUrl).into(itemImageView);
        } else {
            itemImageView.setVisibility(GONE);
        }

        // A null user or a blank poster id gives false. Otherwise the two ids must match through
        // Strings.areEqual.
        boolean own = currentUser != null && !Strings.isBlank(item.getPostedBy())
                && Strings.areEqual(item.getPostedBy(), currentUser.getId());
        deleteView.setVisibility(own ? VISIBLE : GONE);
    }

    public View getDeleteView() {
        return deleteView;
    }
}
