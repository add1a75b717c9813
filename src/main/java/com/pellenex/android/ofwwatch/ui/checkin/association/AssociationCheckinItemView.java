/*
 * Row view for one care plan: a thumbnail covered by a spinner until it loads, a title, and a
 * radio button for the current choice. Butter Knife fills its fields once inflation ends. bindTo
 * then fills them and routes both the row click and the radio click to the same
 * IAssociationCheckin callback.
 */
package com.pellenex.android.ofwwatch.ui.checkin.association;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;

public class AssociationCheckinItemView extends LinearLayout {
    @InjectView(R.id.image_careplan)
    ImageView imageCareplan;
    @InjectView(R.id.text_careplan)
    TextView txtCareplan;
    @InjectView(R.id.fAssocLoader)
    ProgressBarCircularIndeterminate assocImageLoader;
    @InjectView(R.id.radio_select)
    RadioButton radioSelect;


    private CarePlan carePlan;


    public AssociationCheckinItemView(Context context) {
        super(context);
    }

    public AssociationCheckinItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AssociationCheckinItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Injection must follow super.onFinishInflate so the children exist; bindTo dereferences these
     * fields and cannot run before this.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
    }


    /**
     * The plan must have at least one thumbnail photo, since get(0) is read without a check and
     * its original URL is loaded.
     */
    public void bindTo (final CarePlan plan, final IAssociationCheckin checkinInterface, final int position) {
        this.carePlan = plan;

        Glide.with(getContext()).load(plan.getThumbnailPhoto().get(0).getOriginal()).
                listener(new RequestListener<String, GlideDrawable>() {
                    // Success and failure both swap the loader for the image view. Returning false
                    // leaves Glide's default handling of the target in place.
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        assocImageLoader.setVisibility(GONE);
                        imageCareplan.setVisibility(VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        assocImageLoader.setVisibility(GONE);
                        imageCareplan.setVisibility(VISIBLE);
                        return false;
                    }
                })
                .into(imageCareplan);
        txtCareplan.setText(plan.getTitle());
        // Radio state mirrors the plan's isSelectedAssoc flag each time the row is rebound.
        radioSelect.setChecked(plan.isSelectedAssoc());

        // Listeners are replaced on every bind, so a recycled row reports only its newest plan and
        // the position captured in this call.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click elsewhere on the row does not toggle the radio by itself, so the radio
                // is checked here before the pick is reported.
                radioSelect.setChecked(true);
                checkinInterface.onAssociationPick(plan, position);

            }
        });

        radioSelect.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View view) {
                // The RadioButton checks itself when clicked, so this listener only reports the
                // pick.
                checkinInterface.onAssociationPick(plan, position);
            }
        });

    }
}
