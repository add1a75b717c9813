/*
 * Lays out the About page. Once inflated, it binds its child views, fills in the privacy text and
 * the version label, and registers with AboutScreen.Presenter; dropView undoes that registration
 * on detach. The presenter calls setAsNestedInTab while loading. That method sets bottom padding
 * for the tab bar and then, in a posted task, pushes the build version block towards the bottom of
 * the view.
 */
package com.pellenex.android.ofwwatch.ui.about;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.ui.misc.CustomLinkMovementMethod;
import com.pellenex.android.ofwwatch.util.AppUtil;
import com.pellenex.android.ofwwatch.util.Strings;

import javax.inject.Inject;

import mortar.Mortar;

public class AboutView extends CoreLayout {
  @Inject AboutScreen.Presenter presenter;

  @InjectView(R.id.text_version) TextView textVersion;
  @InjectView(R.id.text_privacy_tos) TextView textPrivacyTos;
  @InjectView(R.id.text_title) TextView textTitle;
  @InjectView(R.id.about_content_container) LinearLayout aboutContentContainer;
  @InjectView(R.id.build_version_container) LinearLayout buildVersionContainer;


  public AboutView(Context context, AttributeSet attrs) {
      super(context, attrs);
      // Fills the presenter field from the context's Mortar scope; onFinishInflate relies on that
      // field being set.
      Mortar.inject(context, this);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Binds the five view fields; every step below reads them.
    ButterKnife.inject(this);

    textTitle.setTypeface(Typeface.DEFAULT_BOLD);

    Spanned spanned = Html.fromHtml(getResources().getString(R.string.privacy_ofwwatch));

    // stripUnderlines takes a Spannable, so underlines are removed only when fromHtml returns one;
    // otherwise the text is shown as parsed.
    if (spanned instanceof Spannable) {
      textPrivacyTos.setText(Strings.stripUnderlines((Spannable) spanned));
    } else {
      textPrivacyTos.setText(spanned);
    }
    textPrivacyTos.setMovementMethod(new CustomLinkMovementMethod(null, getContext()));

    // For example, version name 2.1 and version code 42 give the text Version 2.1 (Build 42).
    String version = String.format("Version %s (Build %s)", AppUtil.getAppVersionName(getContext()), AppUtil.getAppVersionCode(getContext()));
    textVersion.setText(version);


    // Registers last, so the presenter's onLoad can already use the bound views, including the
    // containers that setAsNestedInTab measures.
    presenter.takeView(this);
  }

  @Override
  protected void onDetachedFromWindow() {
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }


  @Override
  public void onViewFocussed() {
    super.onViewFocussed();
    presenter.onViewFocused();
  }



  /**
   * Padding equals the tab bar height when nested and zero otherwise. The posted task below reads
   * this padding back through getPaddingBottom.
   */
  public void setAsNestedInTab(boolean nestedInTab) {

    // Bottom padding to account for the tab bar
    if (nestedInTab) {
      setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(),
          getResources().getDimensionPixelSize(R.dimen.main_tab_height));
    } else {
      setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(),
          0);
    }

    /*
     * Ensure that if there is room between bottom of "content"
     * and bottom of screen that we move container to the bottom.
     * Determine space between bottom of content and bottom of view,
     * if it is > buildVersionContainer measuredHeight, update margin
     * to move down.
     */
    post(new Runnable() {
      @Override public void run() {
        // Include padding due to nestedInTab
        int buildVersionHeight = buildVersionContainer.getMeasuredHeight();
        // For example, a view bottom of 1000, a content bottom of 600, a build block height of 50
        // and a bottom padding of 100 give 1000 - (600 + 50 + 100) = 250. The margin below then
        // becomes 250 - 50 = 200.
        int availableBottomSpace =
            getBottom() - (aboutContentContainer.getBottom() + buildVersionHeight + getPaddingBottom());

        int buildVersionMarginTop = availableBottomSpace - buildVersionHeight;
        int minBuildVersionMarginTop = getResources().getDimensionPixelSize(R.dimen.diff);

        // The top margin never drops below the R.dimen.diff size; above that minimum, the computed
        // gap is used.
        if (buildVersionMarginTop > minBuildVersionMarginTop) {
          ((LinearLayout.LayoutParams) buildVersionContainer.getLayoutParams()).topMargin =
              buildVersionMarginTop;
        } else {
          ((LinearLayout.LayoutParams) buildVersionContainer.getLayoutParams()).topMargin =
              minBuildVersionMarginTop;
        }

        // Requesting layout is needed so that the changed topMargin takes effect in a new layout
        // pass.
        buildVersionContainer.requestLayout();
      }
    });
  }

}
