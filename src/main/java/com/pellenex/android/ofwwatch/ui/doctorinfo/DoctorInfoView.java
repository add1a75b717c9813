/*
 * Lays out the doctor screen: avatar, name with title, professional title and a booking button,
 * above a tab strip and pager whose tabs are child screens. The constructor Mortar-injects the
 * presenter; onFinishInflate binds the views, builds the pager adapter and calls takeView, after
 * which the presenter's onLoad fills the view. onDetachedFromWindow calls dropView. The presenter
 * then drives the view through populateDoctor, addScreens and clearScreens.
 */
package com.pellenex.android.ofwwatch.ui.doctorinfo;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.data.model.Doctor;
import com.pellenex.android.ofwwatch.ui.misc.BasicTabPagerAdapter;
import com.pellenex.android.ofwwatch.util.Strings;

import it.sephiroth.android.library.widget.HListView;

import javax.inject.Inject;

import mortar.Mortar;

public class DoctorInfoView extends CoreLayout {
    @Inject
  DoctorInfoScreen.Presenter presenter;

    @InjectView(R.id.doctor_avatar_imageview)
    RoundedImageView doctorAvatarImageView;
    @InjectView(R.id.doctor_name_textview)
    TextView doctorNameTextView;
    @InjectView(R.id.doctor_title_textview)
    TextView doctorTitleTextView;
    @InjectView(R.id.book_button_container)
    RelativeLayout bookButtonContainer;
    @InjectView(R.id.members_listview)
    HListView membersListView;
    @InjectView(R.id.tabstrip)
    PagerSlidingTabStrip tabStrip;
    @InjectView(R.id.pager)
    ViewPager viewPager;

    BasicTabPagerAdapter pagerAdapter;

    public DoctorInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Injection in the constructor sets the presenter before onFinishInflate uses it.
        Mortar.inject(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The @InjectView fields are null until this call, and every line below uses them.
        ButterKnife.inject(this);

        pagerAdapter = new BasicTabPagerAdapter(getContext());
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        tabStrip.setTextColor(getResources().getColor(R.color.white));
        tabStrip.setTextColorResource(R.color.white);

        // takeView comes last because the presenter's onLoad calls populateDoctor and addScreens,
        // which need the bound views and the adapter.
        presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // After dropView the presenter's getView returns no view, which its guards check before
        // touching this layout.
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onViewFocussed() {
        super.onViewFocussed();

        // The tab text colors are applied again each time the view regains focus.
        tabStrip.setTextColor(getResources().getColor(R.color.white));
        tabStrip.setTextColorResource(R.color.white);
    }

    @OnClick(R.id.ripple_book_button)
    protected void onClickShareButton(View view) {
        presenter.openBookOnline();
    }

    public void addScreens(TransitionScreen... screens) {
        pagerAdapter.addScreen(screens);
        // The tab strip does not watch the adapter: it makes its tabs when told.
        tabStrip.notifyDataSetChanged();
    }

    public void clearScreens() {
        pagerAdapter.clearScreens();
        tabStrip.notifyDataSetChanged();
    }

    public void populateDoctor(Doctor doctor) {
        // Loading with the application context ties the request to the application rather than
        // this view's activity; the default avatar covers both loading and failure.
        Glide.with(getContext().getApplicationContext())
                .load(doctor.getAvatar())
                .placeholder(R.drawable.default_avatar)
                .error(R.drawable.default_avatar)
                .dontAnimate()
                .into(doctorAvatarImageView);

        // A title of MD adds ", MD" after the display name; a blank title leaves the name alone.
        doctorNameTextView.setText(doctor.getDisplayName()
                + (Strings.isBlank(doctor.getTitle()) ? "" : ", " + doctor.getTitle()));

        doctorTitleTextView.setVisibility(VISIBLE);
        // A missing professional title is replaced by an empty string before capitalization.
        doctorTitleTextView.setText(Strings.capitalizeWordsGrammatically(Strings.valueOrDefault(doctor.getProfessionalTitle(), "")));

        // The booking button container shows only when the doctor has a non-blank booking URL.
        if (Strings.isBlank((doctor.getBookOnlineUrl()))) {
            bookButtonContainer.setVisibility(GONE);
        } else {
            bookButtonContainer.setVisibility(VISIBLE);
        }
    }
}
