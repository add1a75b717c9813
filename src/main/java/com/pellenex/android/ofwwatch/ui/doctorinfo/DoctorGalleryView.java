/*
 * Shows the gallery through a ViewAnimator with three states: loading at child 0, the photo pager
 * at 1 and the empty state at 2. The constructor pulls the presenter from the context's Mortar
 * scope. After inflation, the children are bound, the empty state is filled in, loading is shown
 * and the view is handed to the presenter, which later calls setPhotos. Detaching hands the view
 * back to the presenter.
 */
package com.pellenex.android.ofwwatch.ui.doctorinfo;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;

import java.util.List;

import javax.inject.Inject;

import mortar.Mortar;

public class DoctorGalleryView extends CoreLayout {

    @Inject
    DoctorGalleryScreen.Presenter presenter;

    @InjectView(R.id.viewanimator)
    ViewAnimator viewAnimator;

    @InjectView(R.id.gallery_viewpager)
    ViewPager galleryViewPager;

    @InjectView(R.id.empty_message)
    TextView emptyMessage;

    @InjectView(R.id.empty_image)
    ImageView emptyImage;

    GalleryPhotoAdapter galleryPhotoAdapter;

    public DoctorGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injecting in the constructor sets presenter before onFinishInflate uses it.
        Mortar.inject(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must come before the lines below, because the annotated fields are null until they are
        // bound.
        ButterKnife.inject(this);
        emptyMessage.setText(R.string.empty_doctor_gallery);
        emptyImage.setImageResource(R.drawable.ofw_watch_text_logo);
        displayLoadingProgress();
        // Called last so that when the presenter loads and calls setPhotos, the children are
        // already bound and loading is showing.
        presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the view from the presenter before the superclass detaches it.
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    public void setPhotos(List<String> photos) {
        // A null or empty list shows child 2 instead of the pager. Each non-empty call builds a
        // new adapter.
        if (photos != null && !photos.isEmpty()) {
            galleryPhotoAdapter = new GalleryPhotoAdapter(getContext(), photos);
            galleryViewPager.setAdapter(galleryPhotoAdapter);
            displayContentView();
        } else {
            displayEmptyView();
        }

    }

    public void displayLoadingProgress() {
        // Switches only if another child is currently displayed.
        if (viewAnimator.getDisplayedChild() != 0) {
            viewAnimator.setDisplayedChild(0);
        }
    }

    public void displayContentView() {
        if (viewAnimator.getDisplayedChild() != 1) {
            viewAnimator.setDisplayedChild(1);
        }
    }

    public void displayEmptyView() {
        if (viewAnimator.getDisplayedChild() != 2) {
            viewAnimator.setDisplayedChild(2);
        }
    }


}
