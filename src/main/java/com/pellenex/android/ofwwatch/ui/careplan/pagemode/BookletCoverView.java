/*
 * Fills a booklet cover from a CarePlan. populateDetails sets the title, description and cover
 * image, then rebuilds the table of contents: it clears the container and, for each group the
 * presenter returns, inflates a header followed by one TableOfContentsItemView per item. Each
 * entry is bound with the presenter's current user and no date, and a tap hands its item to the
 * presenter's goToItem. The presenter is injected in the constructor, takes the view once
 * ButterKnife has bound the fields, and is dropped on detach.
 */
package com.pellenex.android.ofwwatch.ui.careplan.pagemode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanPhoto;
import com.pellenex.android.ofwwatch.data.model.careplan.GroupedCarePlanItems;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;

import java.util.List;

import javax.inject.Inject;

import mortar.Mortar;

/**
 * A booklet's cover: its photo, title and description, then its table of contents (pages, days
 * and posts); tapping an entry opens that page.
 */
public class BookletCoverView extends CoreLayout {

    @Inject
    BookletCoverScreen.Presenter presenter;

    @InjectView(R.id.cover_imageview)
    ImageView coverImageView;
    @InjectView(R.id.title_textview)
    TextView titleTextView;
    @InjectView(R.id.description_textview)
    TextView descriptionTextView;
    @InjectView(R.id.table_of_contents_container)
    LinearLayout tableOfContentsContainer;

    public BookletCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Mortar.inject(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // ButterKnife binds the fields before takeView, so they are set by the time the presenter
        // has this view.
        ButterKnife.inject(this);
        presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    public void populateDetails(CarePlan carePlan) {
        titleTextView.setText(carePlan.getTitle());
        // A null description shows as empty text.
        descriptionTextView.setText(Strings.valueOrDefault(carePlan.getDescription(), ""));
        String coverUrl = carePlan.getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Large);
        // A blank cover URL skips loading, and the image view keeps its current image.
        if (!Strings.isBlank(coverUrl)) {
            Glide.with(getContext()).load(coverUrl).into(coverImageView);
        }

        // Clearing first keeps repeated calls from appending a second copy of the contents.
        tableOfContentsContainer.removeAllViews();
        List<GroupedCarePlanItems> groups = presenter.getTableOfContents(carePlan.getItems());
        // With no groups the container stays empty, while the title, description and cover are
        // already set.
        if (groups == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (GroupedCarePlanItems group : groups) {
            // Inflating against the container with attachToRoot false gives the header the
            // container's layout params; addView then attaches it.
            TextView header = (TextView) inflater.inflate(R.layout.item_view_table_of_contents_header,
                    tableOfContentsContainer, false);
            header.setText(group.getTitle());
            tableOfContentsContainer.addView(header);
            // The item is final so the click listener below captures it; each entry opens its own
            // item.
            for (final Item item : group.getItems()) {
                TableOfContentsItemView itemView = (TableOfContentsItemView) inflater.inflate(
                        R.layout.item_view_table_of_contents, tableOfContentsContainer, false);
                // false hides the date. Passing the current user lets the item view show its
                // delete button on the user's own posts.
                itemView.bindTo(item, presenter.getCurrentUser(), false, Glide.with(getContext()));
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Views.isNormalClick(v)) {
                            presenter.goToItem(item);
                        }
                    }
                });
                tableOfContentsContainer.addView(itemView);
            }
        }
    }
}
