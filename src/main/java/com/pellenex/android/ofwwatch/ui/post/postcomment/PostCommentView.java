/*
 * Shows the screen for writing a post or comment, optionally with a photo and an attached item
 * card, and hands the logic to PostCommentScreen.Presenter. The presenter is injected in the
 * constructor. Widgets are bound in onFinishInflate, the photo areas are hidden, and the view is
 * then given to the presenter until it is detached. Text edits are pushed to the presenter as they
 * happen. The photo views and the item image all lead to the presenter's photo picker, and images
 * are loaded with Glide through the application context. The item card shows either the
 * presenter's chosen photo or the item's cover photo through a blur loader, which shows a progress
 * bar until it finishes.
 */
package com.pellenex.android.ofwwatch.ui.post.postcomment;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanPhoto;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.post.PostNewActivity;
import com.pellenex.android.ofwwatch.ui.activities.itemactivity.ItemActivitiesScreen;
import com.pellenex.android.ofwwatch.ui.misc.ImageGlideBlurLoader;
import com.pellenex.android.ofwwatch.ui.misc.SubsamplingTarget;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Views;

import flow.Backstack;

import java.util.Date;
import java.util.Iterator;

import javax.inject.Inject;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import mortar.Mortar;

public class PostCommentView extends CoreLayout {
    @Inject PostCommentScreen.Presenter presenter;
    @InjectView(R.id.status_edittext) EditText statusEditText;
    @InjectView(R.id.photo_imageview) SubsamplingScaleImageView photoImageView;
    @InjectView(R.id.photo_scroll) ScrollView photoScroll;
    @InjectView(R.id.post_avatar_imageview) RoundedImageView postAvatarImageView;
    @InjectView(R.id.post_text_title) TextView postTextTitle;
    @InjectView(R.id.text_name) TextView textName;
    @InjectView(R.id.text_time) TextView textTime;
    @InjectView(R.id.photo_post) MaterialRippleLayout photoPost;
    @InjectView(R.id.text_item) TextView textItem;
    @InjectView(R.id.card_item) CardView cardItem;
    @InjectView(R.id.image_item) ImageView imageItem;
    @InjectView(R.id.progress_card) MaterialProgressBar progressCard;
    @InjectView(R.id.layout_card_container) RelativeLayout layoutCardContainer;

    /**
     * Created once after binding and reused by every previewPhoto call, so all previews load into
     * the same photo view.
     */
    private SubsamplingTarget photoImageViewTarget;
    private ImageGlideBlurLoader imageGlideBlurLoader;

    /**
     * Success and failure both only hide the progress bar; a failed load leaves whatever the
     * loader put in the item image.
     */
    private ImageGlideBlurLoader.LoaderCallback loaderCallback = new ImageGlideBlurLoader.LoaderCallback() {
        @Override
        public void onSuccess() {
            progressCard.setVisibility(GONE);
        }

        @Override
        public void onError() {
            progressCard.setVisibility(GONE);
        }
    };

    public PostCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection has to happen before onFinishInflate, which calls presenter.takeView.
        Mortar.inject(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);

        // Both photo areas start hidden: photoPost may later be revealed by focusTextInput and
        // photoImageView by previewPhoto.
        photoPost.setVisibility(GONE);
        photoImageView.setVisibility(GONE);

        photoImageViewTarget = new SubsamplingTarget(photoImageView);

        // takeView runs after binding, so presenter calls such as showItem or populateUser find
        // the fields ready.
        presenter.takeView(this);
    }

    public void setDate(Date date) {
        textTime.setText(Dates.toPrettyDateTime(date));
    }

    public void setContent(String postString) {
        statusEditText.setText(postString);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The presenter is dropped before the superclass detaches, so it stops using this view
        // first.
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onBackPressed() {
        // The keyboard is closed before the presenter handles navigation, so it does not stay open
        // after the screen changes.
        Views.hideSoftKeyboard(statusEditText);
        return presenter.onBackPressed();
    }

    public void prepareLayout(PostNewActivity.PostOption postOption) {
        // Re-applying the current typeface with Typeface.BOLD keeps each font family and only
        // makes it bold.
        postTextTitle.setTypeface(postTextTitle.getTypeface(), Typeface.BOLD);
        textName.setTypeface(textName.getTypeface(), Typeface.BOLD);
    }

    public void showItem(Item item) {
        cardItem.setVisibility(View.VISIBLE);
        // A photo chosen through the presenter takes precedence over the item's cover. It is
        // loaded directly without the blur loader, so the progress bar is hidden at once. With
        // neither a chosen photo nor a cover, the image is left as it was, but the card is still
        // shown and its title is still set.
        if (presenter.getPhotoUri() != null) {
            progressCard.setVisibility(GONE);
            setItemImage(presenter.getPhotoUri());
        } else if (item.getCoverPhoto() != null) {
            loadImage(item.getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Small), item.getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Large));
        }
        textItem.setText(item.getTitle());
    }

    public void hideItem() {
        cardItem.setVisibility(GONE);
    }

    private void loadImage(String smallCarePlanPhotoSize, String largeCarePlanPhotoSize) {
        progressCard.setVisibility(View.VISIBLE);
        // The loader gets both the small and the large cover URL, plus default_cover_photo to fall
        // back on. The callback attached next is what hides the progress bar made visible just
        // above.
        imageGlideBlurLoader = new ImageGlideBlurLoader(smallCarePlanPhotoSize, largeCarePlanPhotoSize,
                Glide.with(getContext().getApplicationContext()), imageItem, getContext(), R.drawable.default_cover_photo);
        imageGlideBlurLoader.setLoaderCallback(loaderCallback);
        // Each call replaces the previous loader in the field; that earlier loader is not stopped
        // here.
        imageGlideBlurLoader.loadImage();

    }

    public void previewPhoto(Uri filepath) {
        // The view is made visible before the load starts, so the target draws into a shown view.
        photoImageView.setVisibility(VISIBLE);

        Glide.with(getContext().getApplicationContext())
                .load(filepath)
                .into(photoImageViewTarget);
    }

    @OnClick(R.id.photo_imageview)
    void photoImageViewClick(View view) {
        // Each of the three photo-related click handlers below calls openPhotoPicker only when
        // Views.isNormalClick accepts the click.
        if (Views.isNormalClick(view)) {
            presenter.openPhotoPicker();
        }
    }

    @OnClick(R.id.photo_post)
    void photoPostViewClick(View view) {
        if (Views.isNormalClick(view)) {
            presenter.openPhotoPicker();
        }
    }

    @OnClick(R.id.cancel_button)
    protected void cancelTextClick(View view) {
        if (Views.isNormalClick(view)) {
            // The result of onBackPressed is ignored; cancel only reuses the presenter's back
            // handling.
            presenter.onBackPressed();
        }
    }

    @OnClick(R.id.save_button)
    protected void saveText(View view) {
        if (Views.isNormalClick(view)) {

            presenter.saveActivity();
        }
    }

    @OnClick(R.id.image_item)
    void onImageItemClick(View view) {
        if (Views.isNormalClick(view)) {
            presenter.openPhotoPicker();
        }
    }

    @OnTextChanged(R.id.status_edittext)
    void onStatusTextChanged(CharSequence content) {
        // Runs on every edit, including the one caused by setContent, so the presenter's content
        // always follows the field's text.
        presenter.setPostContent(content.toString());
    }

    public void focusTextInput() {
        // The work waits 500 ms on this view's message queue before showing the keyboard and
        // deciding which photo area to reveal.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                Views.showShowKeyboard(statusEditText);

                Backstack backstack = presenter.getFlow().getBackstack();
                Iterator<Backstack.Entry> iterator = backstack.reverseIterator();
                // The first entry returned by the reverse iterator decides the layout. The
                // backstack must hold at least one entry, or next() throws.
                Backstack.Entry entry = iterator.next();
                Object key = entry.getScreen();
                // When that entry is an ItemActivitiesScreen, the photo view is hidden and
                // photoPost stays hidden. Any other screen slides photoPost in and makes it
                // visible.
                if (key instanceof ItemActivitiesScreen) {
                    photoImageView.setVisibility(GONE);
                } else {
                    YoYo.with(Techniques.SlideInUp)
                            .interpolate(new AccelerateDecelerateInterpolator())
                            .playOn(photoPost);
                    photoPost.setVisibility(VISIBLE);
                }
            }
        }, 500);
    }

    public void populateUser(User data) {
        textName.setText(data.getDisplayName());
        // The same default_avatar is used while loading and on failure, and dontAnimate shows the
        // result without a transition.
        Glide.with(getContext().getApplicationContext())
                .load(data.getAvatar())
                .placeholder(R.drawable.default_avatar)
                .error(R.drawable.default_avatar)
                .dontAnimate()
                .into(postAvatarImageView);
    }

    /**
     * The image is loaded straight into the item image, without the blur loader or the progress
     * bar.
     */
    public void setItemImage(Uri filepath) {
        Glide.with(getContext().getApplicationContext())
                .load(filepath)
                .into(imageItem);
    }
}
