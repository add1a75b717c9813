/*
 * A dashboard carousel item with one CardView that holds two inflated cards: a scheduled activity
 * card and a pending-invite card. Only one of them is visible at a time, and clicks on either go
 * to the injected presenter. The presenter is injected from the Mortar scope in the constructor
 * and gets the view through takeView once inflation finishes. bind calls and clicks therefore rely
 * on onFinishInflate having run. onMeasure keeps the item's height in proportion to its width.
 */
package com.pellenex.android.ofwwatch.ui.dashboard;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.util.Views;

import javax.inject.Inject;

import mortar.Mortar;

public class ActivityItemView extends CoreLayout
    implements ActivityCardView.OnCardClickListener, ActivityCardView.OnIconClickListener, PendingInviteActivityCardView.OnCardClickListener {

    @Inject ActivityItemScreen.Presenter presenter;

    final LayoutInflater inflater;
    private int originalHeight;

    CardView contentHolder;
    ActivityCardView cardView;
    PendingInviteActivityCardView pendingInviteCardView;

    public ActivityItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injecting here sets the presenter before onFinishInflate calls takeView on it.
        Mortar.inject(context, this);

        inflater = LayoutInflater.from(context);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();

        contentHolder = (CardView) findViewById(R.id.content_holder);

        // attachToRoot is false, so the card takes layout params from this view but is added to
        // contentHolder below, not to this layout.
        cardView = (ActivityCardView) inflater.inflate(R.layout.view_activity_card, this, false);
        pendingInviteCardView = (PendingInviteActivityCardView) inflater.inflate(R.layout.view_pending_invite_activity_card, this, false);

        contentHolder.addView(cardView);
        contentHolder.addView(pendingInviteCardView);
        // Both cards stay in the holder for good, and visibility picks which one shows, so only
        // the invite card starts hidden.
        pendingInviteCardView.setVisibility(View.GONE);

        // Called after the child cards exist, so the presenter can bind data to them right away.
        presenter.takeView(this);
    }

    @Override public void onViewFocussed() {
        presenter.viewFocused();
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Horizontal inset on each side: the carousel item padding plus 10dp converted to pixels.
        int padding = getResources().getDimensionPixelSize(R.dimen.carousel_item_padding) + Math.round(Views.pxFromDp(getContext(), 10.0F));
        int width = getMeasuredWidth();
        // Height is 1.18 times the width without both insets; for example, a width of 500px with a
        // 40px inset gives round(420 * 1.18) = 496px.
        int height = Math.round((width - (padding * 2)) * 1.18F);

        // A height taller than the first measure pass is capped to that pass; otherwise the view
        // is measured again with an exact spec, so the children fit the shorter height.
        if (height > getMeasuredHeight()) {
            height = getMeasuredHeight();
        } else {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            height = getMeasuredHeight();
        }

        setMeasuredDimension(width, height);
    }

    public void bind(ScheduledActivity carePlanActivity, int position) {
        cardView.bindTo(carePlanActivity, presenter.getAppSession());
        cardView.setOnCardClickListener(this);
        cardView.setOnIconClickListener(this);

        // The two bind methods toggle opposite visibilities, so a recycled item never shows both
        // cards.
        cardView.setVisibility(View.VISIBLE);
        pendingInviteCardView.setVisibility(View.GONE);
    }

    public void bindToPendingInviteCard(ScheduledActivity pendingInviteActivity) {
        pendingInviteCardView.bindTo(pendingInviteActivity);
        pendingInviteCardView.setOnCardClickListener(this);

        pendingInviteCardView.setVisibility(View.VISIBLE);
        cardView.setVisibility(View.GONE);
    }

    @Override public void onCardClick(ScheduledActivity scheduledActivity) {
        presenter.openScheduledActivity();
    }

    /**
     * An icon tap opens the care plan for the activity, while a card tap opens the scheduled
     * activity.
     */
    @Override public void onIconClick(ScheduledActivity scheduledActivity) {
        presenter.openCarePlan(scheduledActivity);
    }

    @Override public void onPendingInviteCardClick(ScheduledActivity pendingInviteActivity) {
        presenter.openPendingInvite(pendingInviteActivity);
    }
}
