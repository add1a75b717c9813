/*
 * Displays one care plan: its name, an HTML description collapsed to three lines with a "Read
 * More"/"Show Less" toggle, an optional thumbnail loaded with Glide, and tabbed pages in a
 * ViewPager. The constructor injects the presenter through Mortar, and onFinishInflate binds the
 * views, creates the pager adapter and hands the view to the presenter with takeView. The
 * presenter then drives it through addPage, setTitles, initCareplanInfo and showLoading. The
 * expand and collapse branches share fixedHeight, which saves the bottom layout's height before
 * the description expands and restores it when it collapses.
 */
package com.pellenex.android.ofwwatch.ui.careplan.posts;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.flyco.tablayout.SlidingTabLayout;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.ui.misc.BasicTabPagerAdapter;
import com.pellenex.android.ofwwatch.ui.misc.ClickableTextView;
import com.pellenex.android.ofwwatch.ui.misc.ClickableTextView.ClickableWord;
import com.pellenex.android.ofwwatch.util.Strings;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import mortar.Mortar;

public class CarePlanPropView extends CoreLayout{

    @InjectView(R.id.careplan_image)
    ImageView careplanImage;
    @InjectView(R.id.careplan_name)
    TextView txtCareplanName;
    @InjectView(R.id.careplan_desc)
    ClickableTextView txtCareplanDesc;
    @InjectView(R.id.careplan_tab)
    SlidingTabLayout careplanTab;
    @InjectView(R.id.careplan_viewpager)
    ViewPager careplanViewPager;
    @InjectView(R.id.bottom_layout)
    LinearLayout bottomLayout;

    @InjectView(R.id.careplan_progress)
    ProgressBarCircularIndeterminate careplanProgress;
    @InjectView(R.id.image_progress)
    MaterialProgressBar imageProgress;

    /**
     * Null until onFinishInflate, so addPage only works after inflation.
     */
    private BasicTabPagerAdapter<TransitionScreen> pagerAdapter;

    /**
     * Stays 0 until the description is expanded for the first time.
     */
    private int fixedHeight = 0;

    public CarePlanPropView(Context context, AttributeSet attrs ){
        super(context, attrs);

        // Fills presenter from the context's scope before onFinishInflate uses it.
        Mortar.inject(context, this);
    }

    @Inject CarePlanPropScreen.Presenter presenter;

    @Override protected void onFinishInflate(){
        super.onFinishInflate();

        // Must run before the pager setup below, which reads careplanViewPager.
        ButterKnife.inject(this);

        pagerAdapter = new BasicTabPagerAdapter<>(getContext());

        // Keeps two pages on each side of the current one alive instead of recreating their
        // screens.
        careplanViewPager.setOffscreenPageLimit(2);
        careplanViewPager.setAdapter(pagerAdapter);
        // Called last so the presenter gets a view whose pager already has its adapter.
        presenter.takeView(this);
    }

    @Override public boolean onBackPressed(){

        return super.onBackPressed();
    }

    public void addPage(TransitionScreen transitionScreen){
        pagerAdapter.addScreen(transitionScreen);
    }

    public void setTitles(String[] titles){
        careplanTab.setViewPager(careplanViewPager, titles);

        // With zero or one title, the indicator is painted transparent so no lone underline shows.
        if(titles.length <= 1)
            careplanTab.setIndicatorColor(getResources().getColor(R.color.transparent));

    }

    /**
     * Sets the name and collapsed description right away and defers the "Read More" check for 10
     * ms, until layout is done. When loadImage is true, the care plan must have at least one
     * thumbnail photo, because get(0) is read.
     */
    public void initCareplanInfo(final CarePlan carePlan, boolean loadImage){
        txtCareplanName.setText(carePlan.getTitle());

        txtCareplanDesc.setSingleLine(false);
        txtCareplanDesc.setEllipsize(TextUtils.TruncateAt.END);
        txtCareplanDesc.setMaxLines(3);
        txtCareplanDesc.setText(Html.fromHtml(carePlan.getDescription()));

        // Wait for the text to be laid out before checking whether it was ellipsized
        postDelayed(new Runnable(){
            @Override public void run(){
                // If the text is not laid out yet or the description is blank, the runnable does
                // nothing and is not scheduled again.
                if(txtCareplanDesc.getLayout() != null && !Strings.isBlank(carePlan.getDescription())){
                    // Snapshot of the collapsed text, reused every time the description collapses
                    // again.
                    final String desc = txtCareplanDesc.getLayout().getText().toString();
                    // Shared by both toggle branches, which clear it before adding their one word.
                    final List<ClickableWord> clickableSpanList = new ArrayList<>();

                    // Toggles between the expanded and the collapsed description
                    ClickableSpan readMoreClickable = new ClickableSpan(){
                        @Override public void onClick(View widget){
                            ClickableWord showLessWord = new ClickableWord("Show Less", this);


                            // An ellipsis in the current layout means the text is collapsed, so
                            // this click expands it.
                            if(txtCareplanDesc.getLayout().getText().toString().contains("…")){

                                // Saved before expanding so the collapse branch can restore the
                                // bottom layout's height.
                                fixedHeight = bottomLayout.getHeight();

                                txtCareplanDesc.setMaxLines(Integer.MAX_VALUE);
                                txtCareplanDesc.setEllipsize(null);

                                clickableSpanList.clear();
                                clickableSpanList.add(showLessWord);

                                // Concatenating the Spanned with a String gives plain text, so
                                // HTML styling is lost in the expanded version.
                                String edited = Html.fromHtml(carePlan.getDescription()) + "Show Less";

                                txtCareplanDesc.setTextWithClickableWords(edited, clickableSpanList);

                            }else{
                                txtCareplanDesc.setSingleLine(false);
                                txtCareplanDesc.setEllipsize(TextUtils.TruncateAt.END);
                                txtCareplanDesc.setMaxLines(3);

                                // Tests the snapshot from the first layout pass, not the current
                                // text.
                                if(desc.contains("…")){
                                    ClickableWord readMoreWord = new ClickableWord("Read More", this);
                                    clickableSpanList.clear();
                                    clickableSpanList.add(readMoreWord);

                                    // With the ellipsis at index 100, the first 87 characters are
                                    // kept and "… Read More" is appended. With the ellipsis at
                                    // index 5, Math.max clamps the cut to 0 and only "… Read More"
                                    // remains.
                                    String edited = desc.substring(0, Math.max(0, desc.indexOf("…") - 13)) + "… Read More";

                                    txtCareplanDesc.setTextWithClickableWords(edited, clickableSpanList);
                                }

                                // Fresh LayoutParams keep the current width and set the height
                                // saved at expansion, replacing any earlier params.
                                bottomLayout.setLayoutParams(new LinearLayout.LayoutParams(bottomLayout.getWidth(), fixedHeight));
                            }
                        }

                        // Draws the toggle label bold, without underline, in the app's second
                        // theme colour.
                        @Override public void updateDrawState(TextPaint ds){
                            ds.setUnderlineText(false);
                            ds.setFakeBoldText(true);
                            ds.setColor(getContext().getResources().getColor(R.color.app_theme_color_2));
                        }
                    };

                    // If the collapsed text shows no ellipsis, the plain description set above is
                    // left without a toggle.
                    if(desc.contains("…")){
                        ClickableWord readMoreWord = new ClickableWord("Read More", readMoreClickable);
                        clickableSpanList.add(readMoreWord);

                        // Cut the text before the ellipsis to make room for the "Read More" label
                        String edited = desc.substring(0, Math.max(0, desc.indexOf("…") - 13)) + "… Read More";

                        txtCareplanDesc.setTextWithClickableWords(edited, clickableSpanList);

                    }
                }
            }
        }, 10);

        // With loadImage false, neither the image nor its spinner is touched.
        if(loadImage){
            Glide.with(getContext())
                .load(carePlan.getThumbnailPhoto().get(0).getOriginal())
                .listener(new RequestListener<String, GlideDrawable>(){
                    // Returning false lets Glide go on with its own failure handling; the spinner
                    // is hidden either way.
                    @Override public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource){
                        imageProgress.setVisibility(GONE);
                        return false;
                    }

                    // Returning false lets Glide place the drawable into careplanImage itself.
                    @Override public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource){
                        imageProgress.setVisibility(GONE);
                        return false;
                    }

                })
                .into(careplanImage);
        }
    }

    public void showLoading(boolean show){
        if(show)
            careplanProgress.setVisibility(VISIBLE);
        else
            careplanProgress.setVisibility(GONE);
    }
}
