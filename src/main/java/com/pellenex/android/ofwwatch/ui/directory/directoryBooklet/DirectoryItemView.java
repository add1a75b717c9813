/*
 * Shows one directory entry as a page. After the presenter takes the view, populateViews parses
 * the item's JSON into DirectoryData, loads a cover photo or falls back to a map image or an
 * address lookup through the presenter, and fills in the title, bookmark and click actions. A
 * shared page loader is shown while populating and hidden by setImage or the image loader
 * callback. A separate image progress bar and refresh layout track the cover load, and
 * onClickRefresh retries it with the loader that setImage created. The booklet view drives the
 * arrows through setNavigationIndicatorArrows.
 */
package com.pellenex.android.ofwwatch.ui.directory.directoryBooklet;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gc.materialdesign.views.ButtonFloat;
import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanPhoto;
import com.pellenex.android.ofwwatch.data.model.directory.DirectoryData;
import com.pellenex.android.ofwwatch.data.model.recipes.DirectoryDataView;
import com.pellenex.android.ofwwatch.ui.misc.ImageGlideBlurLoader;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;

import javax.inject.Inject;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import mortar.Mortar;

import timber.log.Timber;

public class DirectoryItemView extends CoreLayout {
    @Inject
    DirectoryItemScreen.Presenter presenter;
    @InjectView(R.id.item_container)
    LinearLayout itemContainer;
    @InjectView(R.id.layout_below_image_cover)
    LinearLayout linearImageCover;
    @InjectView(R.id.text_title)
    TextView textTitle;
    @InjectView(R.id.scroll_item)
    ScrollView itemScroll;
    @InjectView(R.id.image_cover)
    ImageView imageCover;
    @InjectView(R.id.image_progress)
    MaterialProgressBar imageProgress;
    @InjectView(R.id.layout_refresh)
    RelativeLayout layoutRefressh;
    @InjectView(R.id.image_page_break)
    ImageView imagePageBreak;
    @InjectView(R.id.loader)
    MaterialProgressBar loader;
    @InjectView(R.id.arrow_left)
    ImageView arrowLeft;
    @InjectView(R.id.arrow_right)
    ImageView arrowRight;
    @InjectView(R.id.btn_float_bookmark)
    ButtonFloat bookmark_button;
    /**
     * Shared by every loader built in setImage. Either outcome hides the image progress and the
     * page loader; only onError shows the refresh layout, so a failed load offers a retry through
     * onClickRefresh.
     */
    private ImageGlideBlurLoader.LoaderCallback loaderCallback = new ImageGlideBlurLoader.LoaderCallback() {
        @Override
        public void onSuccess() {
            imageProgress.setVisibility(GONE);
            layoutRefressh.setVisibility(GONE);
            hideLoading();
        }

        @Override
        public void onError() {
            imageProgress.setVisibility(GONE);
            layoutRefressh.setVisibility(VISIBLE);
            hideLoading();
        }
    };
    private LayoutInflater inflater;
    /**
     * Null until setImage receives a non-blank normal URL; onClickRefresh reuses it to retry the
     * same URLs.
     */
    private ImageGlideBlurLoader imageGlideBlurLoader;

    public DirectoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fills presenter before onFinishInflate hands this view to it.
        Mortar.inject(getContext(), this);
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
        presenter.takeView(this);
    }

    public void populateViews() {
        // onLikeListener is a field initialised at construction, so it is already set when
        // populateViews attaches it.
        bookmark_button.setOnClickListener(onLikeListener);
        showLoading();
        Gson gson = new Gson();
        // The item's data string is parsed as JSON; the address and coordinates used below and in
        // the cover click handler come from this object.
        final DirectoryData directoryData = gson.fromJson(presenter.getItem().getData(), DirectoryData.class);
        // A cover photo is used only when both the Small and Large URLs are non-null and
        // non-empty; otherwise the else branch chooses between a map image and an address search.
        if (presenter.getItem().getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Small) != null && !presenter.getItem().getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Small).isEmpty() && presenter.getItem().getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Large) != null && !presenter.getItem().getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Large).isEmpty()) {

            try {
                if (presenter.getItem().getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Small) == null && presenter.getItem().getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Large) == null) {
                    if (directoryData.getGeolatlng() != null &&
                            !directoryData.getGeolatlng().trim().equals("") &&
                            !directoryData.getGeolatlng().equals("undefined, undefined") &&
                            directoryData.getGeolatlng().contains(",") &&
                            !directoryData.getGeolatlng().equals("0, 0") &&
                            !directoryData.getGeolatlng().equals(",")) {
                        presenter.downloadImageMap();
                    } else {
                        presenter.searchGeoLatLng(directoryData.getAddress());
                    }
                } else {
                    setImage(presenter.getItem().getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Small),
                            presenter.getItem().getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Large));
                }
            } catch (Exception e) {
                // Failures are logged and swallowed, so the title, bookmark and click handler
                // below are still set up.
                Timber.e(e, "Error in preparing coverPhoto");
            }
        } else {
            try {
                // Coordinates count as usable only if the string is non-blank, contains a comma
                // and is none of "undefined, undefined", "0, 0" or ","; "10.5, 20.5" downloads a
                // map image, while "0, 0" or null falls back to searching by address.
                if (directoryData.getGeolatlng() != null &&
                        !directoryData.getGeolatlng().trim().equals("") &&
                        !directoryData.getGeolatlng().equals("undefined, undefined") &&
                        directoryData.getGeolatlng().contains(",") &&
                        !directoryData.getGeolatlng().equals("0, 0") &&
                        !directoryData.getGeolatlng().equals(",")) {
                    presenter.downloadImageMap();
                } else {
                    presenter.searchGeoLatLng(directoryData.getAddress());
                }
            } catch (Exception e) {
                Timber.e(e, "Error in preparing coverPhoto");
            }
        }
        // The title is parsed as HTML, so markup and entities in it are rendered rather than shown
        // literally.
        textTitle.setText(Html.fromHtml(presenter.getTitle()));
        textTitle.setTypeface(Typeface.DEFAULT_BOLD);
        presenter.isBookmarked();
        imageCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The coordinates are read from the presenter at click time, not when the listener
                // is attached.
                presenter.openDirectoryMapScreen(presenter.getMapsLatLng(), presenter.getItem().getTitle(), directoryData.getAddress(), presenter.getItem().getId());
            }
        });
    }

    private View.OnClickListener onLikeListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Asks the presenter to save the item when it is unsaved and to unsave it otherwise;
            // the icon changes only when setBookmark is called.
            presenter.setActionRight(presenter.getItem(), !presenter.getItem().getIsSaved());
        }
    };

    public void setBookmark(Boolean isSaved) {
        // A null flag is treated the same as false and shows the inactive icon.
        if (isSaved != null && isSaved) {
            bookmark_button.setDrawableIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_feeds_bookmark_active));
        } else {
            bookmark_button.setDrawableIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_feeds_bookmark_inactive));
        }
    }

    @OnClick(R.id.layout_refresh)
    void onClickRefresh(View view) {
        // Retries the cover load with the same URLs and loader; the refresh layout stays hidden
        // and the progress bar shown until loaderCallback reports again.
        if (Views.isNormalClick(view)) {
            layoutRefressh.setVisibility(GONE);
            imageProgress.setVisibility(VISIBLE);
            imageGlideBlurLoader.loadImage();
        }
    }

    @OnClick(R.id.btn_float_comment)
    void onClickComment(View view) {
        if (Views.isNormalClick(view)) {
            presenter.goToItemComments(presenter.getItem());
        }
    }

    public void setImage(String smallImage, String normalImage) {

        // All spaces are stripped from both URLs. The blank check applies only to the normal-size
        // URL, so a blank small URL still lets the load go ahead.
        String imageSmall = smallImage.replaceAll(" ", "");
        String imageNormal = normalImage.replaceAll(" ", "");
        imageProgress.setVisibility(VISIBLE);

        if (!Strings.isBlank(imageNormal)) {
            imageProgress.setVisibility(VISIBLE);
            imageCover.setVisibility(VISIBLE);
            linearImageCover.setVisibility(VISIBLE);
            imageGlideBlurLoader = new ImageGlideBlurLoader(imageSmall,
                    imageNormal,
                    Glide.with(getContext().getApplicationContext()), imageCover, getContext(), R.drawable.default_cover_photo);
            imageGlideBlurLoader.setLoaderCallback(loaderCallback);
            // loadImage reports through loaderCallback, which hides imageProgress once the load
            // ends.
            imageGlideBlurLoader.loadImage();
        } else {
            imageProgress.setVisibility(GONE);
            imageCover.setVisibility(GONE);
        }
        // Hides only the page loader; when a load was started, imageProgress stays visible until
        // the callback fires.
        hideLoading();
    }

    public void isImageShown(Boolean isShow) {
        if (isShow) {
            imageCover.setVisibility(VISIBLE);
            linearImageCover.setVisibility(VISIBLE);
        } else {
            imageCover.setVisibility(GONE);
            linearImageCover.setVisibility(GONE);
        }
    }

    public void processInstruction(DirectoryData recipeData, String itemId) {
        // Inflated against itemContainer with attachToRoot false so the child gets the container's
        // layout params, then added explicitly; each call appends another DirectoryDataView
        // without removing earlier ones.
        DirectoryDataView itemDataView = (DirectoryDataView) inflater.inflate(R.layout.view_directory_data, itemContainer, false);
        itemDataView.bindTo(recipeData);
        itemContainer.addView(itemDataView);
        // Makes the scroll view focusable in touch mode and lets it take focus ahead of its
        // children.
        itemScroll.setFocusableInTouchMode(true);
        itemScroll.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
    }


    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; 3 dp at density 1.5 gives 4.5 +
     * 0.5 = 5 px.
     */
    public int convertToPx(int dp) {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (dp * scale + 0.5f);

    }

    public void addPadding(int px) {
        // setPadding takes pixels. The input is passed through convertPixelsToDp and 100 is added,
        // so 300 px on a 480 dpi display gives 300 / 3 = 100, and the bottom padding is 200 px.
        imagePageBreak.setPadding(0, 0, 0, (int)convertPixelsToDp(px) +100);
    }

    public static float convertPixelsToDp(float px){
        // Uses the system display metrics rather than this view's resources; densityDpi / 160 is
        // the dp scale, and the result is rounded to a whole number before being returned as a
        // float.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return Math.round(dp);
    }

    public void hideLoading() {
        loader.setVisibility(View.GONE);
    }

    public void showLoading() {
        loader.setVisibility(View.VISIBLE);
    }

    public void setNavigationIndicatorArrows(boolean showLeft, boolean showRight) {
        // INVISIBLE rather than GONE keeps each arrow's space, so the page layout does not shift
        // as arrows appear and disappear.
        arrowLeft.setVisibility(showLeft ? VISIBLE : INVISIBLE);
        arrowRight.setVisibility(showRight ? VISIBLE : INVISIBLE);
    }

}
