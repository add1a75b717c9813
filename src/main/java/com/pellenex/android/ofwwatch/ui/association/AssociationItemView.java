/*
 * Card that shows one group's thumbnail, title, check-in count and a tinted marker, and passes
 * clicks on the card to a listener. ButterKnife fills the child view fields in onFinishInflate, so
 * bindTo works only on a card built from a layout once inflation has finished. bindTo loads the
 * image with Glide. Once the load succeeds or fails, it hides the loader view and shows the image.
 */
package com.pellenex.android.ofwwatch.ui.association;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.association.Group;
import com.pellenex.android.ofwwatch.ui.resources.CarePlanListAdapter;
import com.pellenex.android.ofwwatch.util.Strings;

public class AssociationItemView extends CardView {

    @InjectView(R.id.imageAssoc)
    RoundedImageView imageAssoc;

    @InjectView(R.id.lblAssocName)
    TextView lblAssocName;

    @InjectView(R.id.lblAssocCount)
    TextView lblAssocCount;

    @InjectView(R.id.checkIns)
    TextView lblCheckIns;

    @InjectView(R.id.assocImageLoader)
    RelativeLayout assocImageLoader;

    @InjectView(R.id.marker_image)
    ImageView markerImage;

    public AssociationItemView(Context context) {
        super(context);
    }

    public AssociationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AssociationItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds the annotated fields to children found in this view; until this runs they are
        // null.
        ButterKnife.inject(this);
    }

    /**
     * Expects the group's thumbnail list to hold at least one entry, because it loads the first
     * photo's original URL; get(0) on an empty list throws.
     */
    public void bindTo(final Group group, final CarePlanListAdapter.OnItemClickListener listener) {

        // --- display image view loading
        Glide.with(getContext())
                .load(group.getGroup().getThumbnailPhoto().get(0).getOriginal())
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // On failure the loader is also swapped for the image view; returning
                        // false lets Glide carry on with its usual error handling.
                        assocImageLoader.setVisibility(View.GONE);
                        imageAssoc.setVisibility(View.VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        assocImageLoader.setVisibility(View.GONE);
                        imageAssoc.setVisibility(View.VISIBLE);
                        // Returning false leaves Glide to put the loaded drawable into imageAssoc
                        // itself.
                        return false;
                    }
                })
                .into(imageAssoc);

        // ---- tint the marker
        markerImage.setColorFilter(getResources().getColor(R.color.group_gray));

        // --- display the group name and check-in count
        lblAssocName.setText(group.getGroup().getTitle());
        // The count is shown in the form that Strings.getKNotation produces.
        lblAssocCount.setText(Strings.getKNotation(group.getCount()));
        // Made visible on every bind, so a card that earlier showed zero check-ins shows the
        // number again.
        lblAssocCount.setVisibility(VISIBLE);

        // A count of 1 takes the singular label and counts above 1 the plural; zero or a negative
        // count hides the number and shows fixed text instead.
        if (group.getCount() == 1)
            lblCheckIns.setText(R.string.Check_in);

        else if (group.getCount() > 1)
            lblCheckIns.setText(R.string.Check_ins);

        else {
            lblAssocCount.setVisibility(GONE);
            lblCheckIns.setText("No Checkins");
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is captured at bind time and must be non-null when the card is
                // clicked; it receives the inner group object, not the wrapper.
                listener.onItemClick(group.getGroup());
            }
        });
    }

}
