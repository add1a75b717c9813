/*
 * Draws one feed card. Its view fields are looked up after inflation, and bindView then sets the
 * name, time span and HTML text, picks and loads a cover image, and sets the avatar and comment
 * controls by item type. The cover is kept at a 4:3 width-to-height ratio. A spinner stays visible
 * from the start of a cover load until the loader reports success or error through the shared
 * callback.
 */
package com.pellenex.android.ofwwatch.ui.myfeeds;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.RequestManager;
import com.gc.materialdesign.views.ButtonFloat;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanPhoto;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.ItemPhoto;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.ui.misc.ImageGlideBlurLoader;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Strings;

import java.lang.reflect.Type;
import java.util.List;

import timber.log.Timber;

public class MyFeedsItemView extends CardView {

    @InjectView(R.id.text_name)
    TextView txtName;
    @InjectView(R.id.text_datetime)
    TextView txtDateTime;
    @InjectView(R.id.text_content)
    TextView txtContent;
    @InjectView(R.id.imageview_avatar)
    ImageView imageAvatar;
    @InjectView(R.id.image_content)
    ImageView imageContent;
    @InjectView(R.id.image_loader)
    ProgressBarCircularIndeterminate imageLoader;
    @InjectView(R.id.btn_comment)
    ButtonFloat btnComment;
    @InjectView(R.id.btn_delete_post)
    MaterialRippleLayout btnDeletePost;
    @InjectView(R.id.view_line)
    View viewLine;
    @InjectView(R.id.image_content_layout)
    RelativeLayout imageContentLayout;
    /**
     * Holds the loader for the latest cover load; each new load replaces it.
     */
    private ImageGlideBlurLoader imageGlideBlurLoader;

    /**
     * Both outcomes hide the spinner that setCover shows before loading.
     */
    private ImageGlideBlurLoader.LoaderCallback loaderCallback = new ImageGlideBlurLoader.LoaderCallback() {
        @Override
        public void onSuccess() {
            setLoading(false);
        }

        @Override
        public void onError() {
            setLoading(false);
        }
    };

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fills the @InjectView fields; this must run before bindView, which uses them.
        ButterKnife.inject(this);

        // Posted so that the width is known after layout; the height becomes three quarters of it,
        // for example 360 px wide gives 270 px tall.
        post(new Runnable() {
            @Override
            public void run() {
                imageContent.getLayoutParams().height = imageContent.getWidth() * 3 / 4;
                imageContent.requestLayout();
            }
        });
    }

    public MyFeedsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindView(final String ownerName, final String content, final String dateSpan, final User user, final Item item, final RequestManager imageLoader) {
        txtName.setText(ownerName);
        txtDateTime.setText(dateSpan);
        // Content is trimmed and parsed as HTML, so tags in it are rendered rather than shown; it
        // must be non-null for trim.
        txtContent.setText(Html.fromHtml(content.trim()));
        setCover(item, imageLoader);
        setAvatar(item, user, imageLoader);
    }


    private void setCover(final Item activity, final RequestManager imageLoader) {

        // An item whose id equals NO_TODAYS_ACTIVITY_ID shows a bundled drawable and skips the URL
        // lookup.
        if (Strings.areEqual(activity.getId(), ScheduledActivity.NO_TODAYS_ACTIVITY_ID)) {
            imageContent.setVisibility(View.VISIBLE);
            setLoading(false);
            imageLoader.load(R.drawable.writing_service).into(imageContent);
        } else {

            String normal = null;
            String small  = null;

            // With no cover photo list, the URLs come from the JSON cover string: the first
            // entry's large URL, else its original URL. If that is blank, the item's first
            // original-size URL is used instead.
            if (activity.getCoverPhoto() == null || activity.getCoverPhoto().isEmpty()){

                try {
                    Gson gson = new Gson();
                    Type photoListType = new TypeToken<List<ItemPhoto>>() {
                    }.getType();
                    List<ItemPhoto> coverPhoto = gson.fromJson(activity.getCoverJson(), photoListType);

                    if (!Lists.isEmpty(coverPhoto)) {
                        if (!Strings.isBlank(coverPhoto.get(0).getLarge())) {
                            normal = coverPhoto.get(0).getLarge();
                        } else {
                            normal = coverPhoto.get(0).getOriginal();
                        }
                    }

                    if(Strings.isBlank(normal)) {
                        normal = activity.getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Original);
                    }

                    small = activity.getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Small);

                }catch (Exception e){
                    // A failure is logged, and the URLs keep whatever was set before it, so the
                    // image may still load or be hidden below.
                    Timber.e(e, "Error in preparing coverPhoto");
                }

            } else {

                // With a cover photo list, the large URL is preferred over the original for the
                // main image.
                normal = activity.getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Large);
                if(Strings.isBlank(normal)) {
                    normal = activity.getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Original);
                }
                small = activity.getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Small);
            }

            // When there is no usable URL, both the image and its spinner are hidden.
            if (Strings.isBlank(small) && Strings.isBlank(normal)) {
                imageContent.setVisibility(View.GONE);
                setLoading(false);
            }
            else {
                imageContent.setVisibility(View.VISIBLE);
                // Height is set from the current width at the same 4:3 ratio used after inflation.
                imageContent.getLayoutParams().height = imageContent.getWidth() * 3 / 4;
                imageContent.requestLayout();

                // The spinner shows until loaderCallback reports success or error.
                setLoading(true);

                final String finalSmall = small;
                final String finalNormal = normal;
                // A zero delay still queues the load on the view's message queue, so it starts
                // after the current bind returns.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        imageGlideBlurLoader = new ImageGlideBlurLoader(finalSmall, finalNormal, imageLoader, imageContent, getContext(), R.drawable.default_cover_photo);
                        imageGlideBlurLoader.setLoaderCallback(loaderCallback);
                        imageGlideBlurLoader.loadImage();
                    }
                }, 0);
            }
        }
    }

    public void setLoading(boolean setLoading) {
        // true shows the spinner; false removes it from the layout.
        imageLoader.setVisibility(setLoading ? View.VISIBLE : View.GONE);
    }

    private void setAvatar(Item item, User currentUser, RequestManager imageLoader) {
        // Chat log and expiration rows show a fixed icon and hide the comment button and divider.
        // Other rows show the given user's avatar and restore both. Every branch sets both views,
        // so a recycled card never keeps the previous row's state.
        if (item.getItemType().equalsIgnoreCase("chat_log")) {
            imageLoader.load(R.drawable.send_message)
                    .placeholder(R.drawable.default_avatar)
                    .error(R.drawable.default_avatar)
                    .dontAnimate()
                    .into(imageAvatar);
            btnComment.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        } else if (item.getItemType().equalsIgnoreCase("passport_expiration")
                || item.getItemType().equalsIgnoreCase("contract_expiration")) {
            imageLoader.load(R.drawable.ofwwatch)
                    .placeholder(R.drawable.default_avatar)
                    .error(R.drawable.default_avatar)
                    .dontAnimate()
                    .into(imageAvatar);
            btnComment.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        } else {
            // The user here is the one the adapter passes, its current user, not the item's
            // poster; the placeholder and error image are both default_avatar.
            imageLoader.load(currentUser.getAvatar())
                    .placeholder(R.drawable.default_avatar)
                    .error(R.drawable.default_avatar)
                    .dontAnimate()
                    .into(imageAvatar);
            btnComment.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
        }
    }
}
