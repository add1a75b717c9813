/*
 * A card row that shows one care plan. After inflation, ButterKnife fills its child view fields.
 * bindTo then writes the plan's icon, title, member count, group marker and install status into
 * them. setMultiActionsClickListener wires its listener based on the visibilities bindTo left
 * behind, so it must be called after bindTo.
 */
package com.pellenex.android.ofwwatch.ui.resources;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.RequestManager;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanPhoto;
import com.pellenex.android.ofwwatch.ui.misc.ImageGlideBlurLoader;
import com.pellenex.android.ofwwatch.util.Strings;

/**
 * Display the Resource overview
 */
public class CarePlanListItemView extends CardView{


    /**
     * The fields are package-private so the generated injector in the same package can assign
     * them.
     */
    @InjectView(R.id.ripple)
    MaterialRippleLayout rippleLayout;

    @InjectView(R.id.icon_view)
    ImageView iconView;

    @InjectView(R.id.title_view)
    TextView titleView;

    @InjectView(R.id.btn_actions)
    ImageButton actionsButton;

    @InjectView(R.id.actions_button_container)
    FrameLayout actionsButtonContainer;

    @InjectView(R.id.members_count_view)
    TextView membersCountView;

    @InjectView(R.id.status_view)
    TextView statusView;

    @InjectView(R.id.is_approved)
    ImageView isApproved;

    @InjectView(R.id.is_group_marker)
    ImageView isGroupMarker;


    /**
     * Only the attribute-set constructor exists, which is the one used when the view is inflated
     * from XML.
     */
    public CarePlanListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children exist only once inflation has finished, so injecting any earlier would
        // leave every field null.
        ButterKnife.inject(this);
    }

    public MaterialRippleLayout getRippleLayout() {
        return rippleLayout;
    }

    public void bindTo(CarePlan carePlan, int defaultIcon, RequestManager imageLoader, boolean groupMarker, User user) {
        if (carePlan != null) {
            // A blank small-thumbnail URL shows the default drawable directly; otherwise the blur
            // loader gets the URL and the same default drawable.
            String icon = carePlan.getFirstThumbnailPhotoUrl(CarePlanPhoto.PhotoSize.Small);
            if(!Strings.isBlank(icon)){
                new ImageGlideBlurLoader(icon, icon, imageLoader, iconView, getContext(), defaultIcon).loadImage();
            } else {
                iconView.setImageResource(defaultIcon);
            }
            titleView.setText(carePlan.getTitle());
            // Chooses the plural form by subscriber count and formats that count into it, so 1
            // gives the singular form and 5 the plural form with 5.
            membersCountView.setText(getResources().getQuantityString(R.plurals.member, carePlan.getSubscribersCount(), carePlan.getSubscribersCount()));
            isGroupMarker.setVisibility(groupMarker? VISIBLE: GONE);
            if(carePlan.isInstalled()) {
                statusView.setVisibility(VISIBLE);
                // Shown as pending, in red, only when the plan is installed, the current user's id
                // matches submittedBy ignoring case, and isApproved is anything but 1. user must
                // be non-null whenever submittedBy is set.
                if(carePlan.getSubmittedBy() != null && carePlan.getSubmittedBy().equalsIgnoreCase(user.getId()) && carePlan.getIsApproved() != 1) {
                    statusView.setTextColor(getResources().getColor(R.color.fully_opaque_red));
                    statusView.setText(R.string.status_pending);
                } else {
                    statusView.setTextColor(getResources().getColor(R.color.text_color_1));

                    // Unlike the adapter, this check is exact, so only a section stored as
                    // lowercase "group" reads as joined; anything else reads as added.
                    if(Strings.areEqual(carePlan.getSection(), CarePlan.CarePlanSection.GROUP.name().toLowerCase())) {
                        statusView.setText(R.string.status_joined);
                    } else
                        statusView.setText(R.string.status_added);
                }
            } else
                statusView.setVisibility(GONE);
        }
    }

    public void setMultiActionsClickListener(OnClickListener listener) {
        // The actions button gets the listener only while visible; otherwise its existing listener
        // is left alone.
        if (actionsButton.getVisibility() == VISIBLE) {
            actionsButton.setOnClickListener(listener);
        }
        // When the status view is hidden, its listener is cleared, so a recycled row's hidden
        // status view no longer fires the previous binding's listener.
        if(statusView.getVisibility() == VISIBLE)
            statusView.setOnClickListener(listener);
        else
            statusView.setOnClickListener(null);
    }

}
