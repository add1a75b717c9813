/*
 * A row view for one nearby person. Once inflation finishes, its image and name fields are bound
 * by id. After that, bindTo loads the avatar into the image with Glide and shows the display name.
 * The image view is exposed so the adapter can attach its own click handler.
 */
package com.pellenex.android.ofwwatch.ui.allfeeds.nearbypeople;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.pellenex.android.ofwwatch.R;

public class HorizontalNPItemView extends RelativeLayout {

    @InjectView(R.id.img_nearby_people)
    ImageView nearbyPeopleImg;

    @InjectView(R.id.txt_display_name)
    TextView displayNameTxt;

    public HorizontalNPItemView(Context context) {
        super(context);
    }

    public HorizontalNPItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalNPItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The fields stay null until this runs, and it runs only after XML inflation. So bindTo
        // and getNearbyPeopleImg are usable only on a view inflated from a layout, not on one
        // built with a constructor alone.
        ButterKnife.inject(this);
    }


    public void bindTo(String avatar, String displayName) {
        setAvatar(avatar);
        setDisplayName(displayName);
    }

    private void setAvatar(String avatar) {
        // Glide loads asynchronously, tied to this view's context. When a recycled row is rebound,
        // Glide replaces any earlier request on the same ImageView.
        Glide
                .with(getContext())
                .load(avatar)
                .into(nearbyPeopleImg);
    }

    private void setDisplayName(String displayName) {
        displayNameTxt.setText(displayName);
    }

    public ImageView getNearbyPeopleImg() {
        return nearbyPeopleImg;
    }
}
