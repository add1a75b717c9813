/*
 * A card view for one FAQ row, whose child views ButterKnife injects once inflation finishes. Care
 * plan items and categories only set the title text. A question switches the card to its
 * expandable form, collapsed, with its answer text filled in. showAnswer then toggles the answer
 * area and rotates the expand icon to match.
 */
package com.pellenex.android.ofwwatch.ui.resources._faq;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.faq.FaqCategory;
import com.pellenex.android.ofwwatch.data.model.faq.FaqItem;
import com.pellenex.android.ofwwatch.util.Views;

public class _FaqItemView extends CardView {

    @InjectView(R.id._faq_name)
    TextView txtFaqName;
    @InjectView(R.id._faq_answer)
    TextView txtFaqAnswer;
    @InjectView(R.id._faq_chevron)
    ImageView image_faq_chevron;
    @InjectView(R.id._faq_expand)
    ImageView image_faq_expand;
    @InjectView(R.id._layout_primary_data)
    RelativeLayout layoutPrimaryData;
    @InjectView(R.id._layout_secondary_data)
    RelativeLayout layoutSecondaryData;

    public _FaqItemView(Context context) {
        super(context);
    }

    public _FaqItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public _FaqItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must run after super.onFinishInflate, when the child views exist. Any bindTo called
        // before this would meet null fields.
        ButterKnife.inject(this);
    }

    public void bindTo(Item carePlanItem) {
        txtFaqName.setText(carePlanItem.getTitle());
    }

    public void bindTo(FaqCategory category) {
        txtFaqName.setText(category.getName());
    }

    /**
     * Recycled cards may arrive expanded or rotated, so this overload resets every piece of state
     * that showAnswer changes: it clears the icon animation and hides the answer area. It also
     * sets 5dp top and bottom margins on the primary block, shows the expand icon and hides the
     * chevron.
     */
    public void bindTo(FaqItem faqItem) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, (int) Views.pxFromDp(getContext(), 5),
                0, (int) Views.pxFromDp(getContext(), 5));
        layoutPrimaryData.setLayoutParams(layoutParams);
        image_faq_expand.setVisibility(View.VISIBLE);
        image_faq_chevron.setVisibility(View.GONE);
        image_faq_expand.clearAnimation();
        layoutSecondaryData.setVisibility(View.GONE);
        txtFaqName.setText(faqItem.getName());
        txtFaqAnswer.setText(faqItem.getAnswer());
    }

    /**
     * The current visibility of the answer area decides the direction: a visible answer rotates
     * the icon back with rotate_negative_90 and hides the answer, and otherwise the icon turns
     * with rotate_90 and the answer appears.
     */
    public void showAnswer() {
        if (layoutSecondaryData.getVisibility() == View.VISIBLE){
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_negative_90);
            // With fill enabled before and after, the icon stays at the end angle of its rotation
            // instead of snapping back.
            animation.setFillAfter(true);
            animation.setFillBefore(true);
            animation.setFillEnabled(true);
            image_faq_expand.startAnimation(animation);
            layoutSecondaryData.setVisibility(GONE);
        }else {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_90);
            animation.setFillAfter(true);
            animation.setFillBefore(true);
            animation.setFillEnabled(true);
            image_faq_expand.startAnimation(animation);
            layoutSecondaryData.setVisibility(View.VISIBLE);
        }
    }

}
