/*
 * Full-screen dialog that lets the user swipe through images given as strings and opens on a
 * chosen index. The layout, toolbar and pager come from field initializers, and the constructor
 * then wires the back arrow to dismiss, attaches the inner PagerAdapter and sets up the window.
 * Each page is a ViewAnimator that shows child 0 while Glide loads its string, child 1 once the
 * image is ready and child 2 if loading fails.
 */
package com.pellenex.android.ofwwatch.ui.imageviewer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ViewAnimator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.misc.PinchToZoomImageView;

public class ImageDialogViewer extends Dialog {

    private static final String TITLE = "";

    /**
     * Field initializers run after the Dialog superclass constructor, so getContext already
     * returns the dialog's context here.
     */
    private View view = LayoutInflater.from(getContext())
            .inflate(R.layout.image_dialog_fragment, null);

    private Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);

    private ViewPager viewPager = (ViewPager) view.findViewById(R.id.view_pager);

    /**
     * The package-private overload always starts at the first image.
     */
    ImageDialogViewer(Context context, String...list) {
        this(context, 0, list);
    }

    public ImageDialogViewer(Context context, int startIndex, String... list) {
        super(context, R.style.Widget_Dialog_FullScreen);

        toolbar.setTitle(TITLE);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        viewPager.setAdapter(new Adapter(context, list));
        viewPager.setCurrentItem(startIndex);
        // Keeps two pages on each side of the current one built, so nearby images load before the
        // user swipes to them.
        viewPager.setOffscreenPageLimit(2);
        // Android requires window features to be requested before content is set, which is why
        // this comes before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(view);
    }

    private class Adapter extends PagerAdapter {
        private String[] list;
        private Context context;
        private LayoutInflater inflater;

        private Adapter() {
        }

        Adapter(Context context, String... list) {
            this.list = list;
            this.context = context;
            inflater = LayoutInflater.from(this.context);
        }

        @Override
        public int getCount() {
            return list.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity with that view
            // is the right test.
            return view.equals(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final View view = inflater.inflate(R.layout.image_dialog_item, container, false);
            final PinchToZoomImageView imageView = (PinchToZoomImageView) view
                    .findViewById(R.id.image_view);
            ((ViewAnimator) view).setDisplayedChild(0);
            // Loading through the application context means the request is not bound to this
            // dialog's own lifecycle.
            Glide.with(getContext().getApplicationContext())
                        .load(list[position])
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override public boolean onException(Exception e, String model,
                                                                 Target<GlideDrawable> target,
                                                                 boolean
                                    isFirstResource) {
                                ((ViewAnimator) view).setDisplayedChild(2);
                                // Returning false in both callbacks lets Glide go on with its
                                // default handling, which puts the drawable into imageView on
                                // success; the listener only switches the page's animator.
                                return false;
                            }

                            @Override public boolean onResourceReady(GlideDrawable resource,
                                                                     String model,
                                                                     Target<GlideDrawable>
                                                                             target,
                                                                     boolean isFromMemoryCache,
                                                                     boolean isFirstResource) {
                                ((ViewAnimator) view).setDisplayedChild(1);
                                return false;
                            }
                        })
                        .into(imageView);
            // The page must be added to the container by hand, and destroyItem removes that same
            // view when the pager discards the page.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

}
