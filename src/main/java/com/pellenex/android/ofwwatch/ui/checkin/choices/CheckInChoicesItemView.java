/*
 * Row view for a fence or a nearby result that shows only its name. Butter Knife fills both fields
 * once inflation finishes.
 */
package com.pellenex.android.ofwwatch.ui.checkin.choices;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.geofence.Fence;
import com.pellenex.android.ofwwatch.data.model.nearbysearch.NearbySearchResults;

public class CheckInChoicesItemView extends RelativeLayout{

    @InjectView(R.id.text_place)
    TextView textPlace;

    @InjectView(R.id.image_place)
    RoundedImageView imagePlace;

    public CheckInChoicesItemView(Context context) {
        super(context);
    }

    public CheckInChoicesItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckInChoicesItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must run after the children are inflated; bindTo dereferences textPlace, which is null
        // before this.
        ButterKnife.inject(this);
    }

    /**
     * Both overloads set only the name text; imagePlace is not touched here.
     */
    public void bindTo(Fence fence) {
        textPlace.setText(fence.getName());
    }

    public void bindTo(NearbySearchResults fence) {
        textPlace.setText(fence.getName());
    }

}
