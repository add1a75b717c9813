/*
 * Builds one ViewPager page per SeriesEpisode by inflating the slide layout, tagging it with the
 * episode id, filling the title and description, adding click handlers and starting a cover-image
 * load. The view fields are reassigned on every instantiateItem call, so between calls they hold
 * the most recently built page. For that reason the per-page click handlers find their views by
 * tag lookup in the container, and the load callback uses a captured local. Images load with the
 * small cover as placeholder and the large cover as the full image.
 */
package com.pellenex.android.ofwwatch.ui.slideshow;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.util.AnimationHelper;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanPhoto;
import com.pellenex.android.ofwwatch.data.model.careplan.SeriesEpisode;
import com.pellenex.android.ofwwatch.ui.misc.ImageGlideBlurLoader;
import com.pellenex.android.ofwwatch.ui.misc.SubsamplingTarget;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;

import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class SlideShowAdapter extends PagerAdapter {


    private final Context context;
    private final List<SeriesEpisode> seriesEpisodes;
    private int[] properties;
    private WindowManager windowManager;
    private int measuredHeight;
    private int measuredWidth;
    /**
     * These per-page views are overwritten by setData for each page built, so after several pages
     * they refer only to the latest one.
     */
    private SubsamplingScaleImageView imageSlide;
    private ImageView imageBlur;
    private SubsamplingTarget imageTarget;
    private TextView textDescription, textTitle;
    private RelativeLayout viewTranslusent, layoutTextContainer, layoutContainer;
    private MaterialProgressBar imageProgress;
    private ViewPager viewPager;

    public SlideShowAdapter(Context context,
                            List<SeriesEpisode> seriesEpisodes,
                            int[] properties,
                            WindowManager windowManager,
                            int measuredHeight,
                            int measuredWidth) {
        this.context = context;
        this.seriesEpisodes = seriesEpisodes;
        this.properties = properties;
        this.windowManager = windowManager;
        this.measuredHeight = measuredHeight;
        this.measuredWidth = measuredWidth;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is inflated without attaching so it can be tagged and filled before addView;
        // returning the layout itself is what lets isViewFromObject use an identity check.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_slide, container, false);
        layout.setTag(seriesEpisodes.get(position).getId());
        // The container's tag is replaced on each call, so it ends up holding the id of whichever
        // page was instantiated last, not necessarily the one on screen.
        container.setTag(seriesEpisodes.get(position).getId());
        setData(layout, position, container);
        container.addView(layout);
        return layout;
    }

    private void setData(final ViewGroup layout, int position, final ViewGroup container) {
        final SeriesEpisode seriesEpisode = seriesEpisodes.get(position);
        // The layout was just tagged with this id, and findViewWithTag checks the view itself
        // before its children, so this resolves to the layout.
        final View view = layout.findViewWithTag(seriesEpisode.getId());

        imageSlide = (SubsamplingScaleImageView) view.findViewById(R.id.image_slide);
        imageBlur = (ImageView) view.findViewById(R.id.image_blur);
        textDescription = (TextView) view.findViewById(R.id.text_description);
        viewTranslusent = (RelativeLayout) view.findViewById(R.id.view_translucent);
        textTitle = (TextView) view.findViewById(R.id.text_title);
        imageProgress = (MaterialProgressBar) view.findViewById(R.id.image_progress);
        layoutTextContainer = (RelativeLayout) view.findViewById(R.id.layout_text_container);
        // Id-suffixed tags let the click handlers below find this page's views among all pages
        // attached to the container; if two episodes shared an id, the lookup would return
        // whichever match comes first.
        layoutTextContainer.setTag("layoutTextContainer_" + seriesEpisode.getId());
        textTitle.setText(Html.fromHtml(seriesEpisode.getTitle()));
        textDescription.setTag("layoutTextDescription_" + seriesEpisode.getId());
        imageTarget = new SubsamplingTarget(imageSlide);
        String text = seriesEpisode.getDescription();
        // A blank description clears the text and gets no expand handler.
        if (!Strings.isBlank(text)) {
            // The description is decoded twice. The inner pass turns escaped markup into tags, and
            // the outer pass renders them. For example, "&lt;b&gt;x&lt;/b&gt;" becomes "<b>x</b>"
            // and then a bold x.
            textDescription.setText(Html.fromHtml(String.valueOf(Html.fromHtml(text))));
            textDescription.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The text view is looked up again by tag rather than taken from the field,
                    // and only clicks accepted by isNormalClick cycle its expansion.
                    if (Views.isNormalClick(v))
                        AnimationHelper.cycleTextViewExpansion((TextView)
                                container.findViewWithTag("layoutTextDescription_" + seriesEpisode.getId()), 3);
                }
            });
        } else
            textDescription.setText(null);

        imageSlide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finds this page's text block by its id tag; each tap flips it between VISIBLE
                // and GONE.
                RelativeLayout textLayout = (RelativeLayout) container.findViewWithTag(
                        "layoutTextContainer_" + seriesEpisode.getId());

                if (textLayout.getVisibility() == View.VISIBLE) {
                    textLayout.setVisibility(View.GONE);
                } else {
                    textLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // The spinner stays visible until this page's callback hides it on success or on error.
        imageProgress.setVisibility(View.VISIBLE);
        // The small cover URL is passed first as the placeholder and the large one as the full
        // image, matching loadImage's parameter order.
        loadImage(
                seriesEpisode.getCoverPhotoUrl(CarePlanPhoto.PhotoSize.Small),
                seriesEpisode.getCoverPhotoUrl(CarePlanPhoto.PhotoSize.Large)
        );
    }

    /**
     * Relies on imageTarget, imageBlur and imageSlide having just been set by setData for the same
     * page, so it must run right after those assignments.
     */
    private void loadImage(String imagePlaceHolderUrl, String imageUrl) {
        ImageGlideBlurLoader imageGlideBlurLoader = new ImageGlideBlurLoader(
                imagePlaceHolderUrl,
                imageUrl,
                Glide.with(context.getApplicationContext()),
                imageTarget,
                imageBlur,
                context,
                R.drawable.default_cover_photo,
                imageSlide
        );
        // Captured in a local because the imageProgress field may already point at a later page by
        // the time the callback runs; both outcomes hide only this page's spinner.
        final MaterialProgressBar pageProgress = imageProgress;
        imageGlideBlurLoader.setLoaderCallback(new ImageGlideBlurLoader.LoaderCallback() {
            @Override
            public void onSuccess() {
                pageProgress.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                pageProgress.setVisibility(View.GONE);
            }
        });
        imageGlideBlurLoader.loadImageTarget();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public int getCount() {
        return seriesEpisodes.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The episode id doubles as the page title.
        return seriesEpisodes.get(position).getId();
    }

    @Override
    public int getItemPosition(Object object) {
        // PagerAdapter's default reports every page as unchanged, so notifyDataSetChanged does not
        // rebuild pages already instantiated.
        return super.getItemPosition(object);
    }

    /**
     * Toggles layoutTextContainer between visible and gone, which acts on whichever page was set
     * up most recently.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (layoutTextContainer.getVisibility() == View.VISIBLE) {
                layoutTextContainer.setVisibility(View.GONE);
            } else {
                layoutTextContainer.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * On success it hides the blur placeholder and the spinner held in the fields, that is, those
     * of the most recently built page.
     */
    private SubsamplingTarget.TargetCallback targetCallback = new SubsamplingTarget.TargetCallback() {

        @Override
        public void onSuccess() {
            imageBlur.setVisibility(View.GONE);
            imageProgress.setVisibility(View.GONE);
        }

        @Override
        public void onError() {

        }
    };
}
