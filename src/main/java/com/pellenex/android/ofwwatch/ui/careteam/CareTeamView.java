/*
 * Shows the user's care team as a three-column grid beneath a header image picked by the part of
 * the day. From this screen the user can filter the grid by member type, open a member's details,
 * or choose a type to invite. The presenter is injected in the constructor and the child views are
 * bound in onFinishInflate, which then hands the view to the presenter. Clicks reach the presenter
 * through goBack, showMemberDetails and inviteCareTeam, while populateCareTeam and setTitle let
 * callers fill the grid and the title. The filter menu slides in and out with two animations whose
 * listeners switch the menu and overlay visibility, and the empty-state text follows either the
 * list size or the filter's result count.
 */
package com.pellenex.android.ofwwatch.ui.careteam;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.data.model.CareTeamMember;
import com.pellenex.android.ofwwatch.ui.misc.WrappableGridLayoutManager;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Images;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import mortar.Mortar;

import timber.log.Timber;

/**
 * The adapter calls back into onItemClick for each tapped member.
 */
public class CareTeamView extends CoreLayout implements CareTeamAdapter.OnItemClickListener {
    @Inject
    CareTeamScreen.Presenter presenter;

    @Inject
    WindowOwnerPresenter windowOwnerPresenter;

    @InjectView(R.id.header_imageview)
    SubsamplingScaleImageView headerImageView;

    @InjectView(R.id.mask_layout)
    FrameLayout maskLayout;

    @InjectView(R.id.title_textview)
    TextView titleTextView;

    @InjectView(R.id.care_team_list)
    RecyclerView careTeamView;

    @InjectView(R.id.empty_textview)
    TextView emptyTextView;

    @InjectView(R.id.filter_menu_container)
    LinearLayout filterMenuContainer;

    @InjectView(R.id.overlay)
    View overlayView;

    /**
     * Built on the first invite tap and reused on every later one.
     */
    private MaterialDialog inviteDialog;

    private CareTeamAdapter careTeamAdapter;

    private Animation menuShowAnimation;
    private Animation menuHideAnimation;

    /**
     * The part of the day whose header image is currently shown. It is null until the first
     * setHeaderImage call, so that first call always loads an image.
     */
    private Dates.DayPart dayPart;

    public CareTeamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection runs in the constructor, before onFinishInflate, so presenter is already set
        // by the time takeView is called.
        Mortar.inject(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Every later step here uses the bound child views, so binding must come first.
        ButterKnife.inject(this);

        setHeaderImage();

        // The 3 is the grid's column count.
        RecyclerView.LayoutManager careTeamLayoutManager = new WrappableGridLayoutManager(getContext(), 3);

        careTeamAdapter = new CareTeamAdapter(this);

        careTeamView.setLayoutManager(careTeamLayoutManager);
        careTeamView.setAdapter(careTeamAdapter);

        menuShowAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_top_self);
        // Forces a 500 ms duration on both the show and hide animations, whatever duration their
        // resources declare.
        menuShowAnimation.setDuration(500);


        menuHideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_top_self);
        menuHideAnimation.setDuration(500);

        // The mask is built once, sized to the screen width at inflate time.
        setTriangleMask();

        // Called last, so the presenter receives the view only once its adapter, animations and
        // fields are ready.
        presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the view before the superclass detaches, pairing with takeView in onFinishInflate.
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onViewFocussed() {
        super.onViewFocussed();
        presenter.onViewFocused();
        // Rechecks the part of the day on refocus, so the header changes if the day moved on while
        // the view was hidden.
        setHeaderImage();
    }

    @Override
    public boolean onBackPressed() {
        boolean handled;

        // While the filter menu is showing, back closes the menu and reports the press as handled
        // instead of leaving the screen.
        if (filterMenuContainer.getVisibility() == VISIBLE) {
            hideFilterMenuContainer();
            handled = true;
        } else {
            handled = super.onBackPressed();
        }
        return handled;
    }

    /**************************************** OnClicks *****************************************/
    @OnClick(R.id.filter_button)
    void onFilterButtonClick(View v) {
        showFilterMenuContainer();
    }

    @OnClick(R.id.filter_all_button)
    void onFilterAllButtonClick(View v) {
        filterMember(CareTeamMember.MemberType.All);
    }

    @OnClick(R.id.filter_physicians_button)
    void onFilterPhysiciansButtonClick(View v) {
        filterMember(CareTeamMember.MemberType.Physician);
    }

    @OnClick(R.id.filter_friends_button)
    void onFilterFriendsButtonClick(View v) {
        filterMember(CareTeamMember.MemberType.Friend);
    }

    @OnClick(R.id.filter_family_button)
    void onFilterFamilyButtonClick(View v) {
        filterMember(CareTeamMember.MemberType.Family);
    }

    @OnClick(R.id.filter_cancel_button)
    void onFilterCancelButtonClick(View v) {
        hideFilterMenuContainer();
    }

    @OnClick(R.id.invite_button)
    void onInviteButtonClick(View v) {
        // The dialog is created on first use, so later taps show the same instance.
        if (inviteDialog == null) {
            initInviteDialog();
        }
        inviteDialog.show();
    }

    @OnClick(R.id.back_button)
    void onBackButtonClick(View v) {
        // goBack runs only when Views.isNormalClick accepts the clicked view.
        if (Views.isNormalClick(v)) {
            presenter.goBack();
        }
    }

    /*********************************** Animation Listeners ***********************************/
    private Animation.AnimationListener filterShowAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            // The menu becomes visible as the slide-in starts so it is seen moving, and the
            // overlay appears only once the animation ends.
            filterMenuContainer.setVisibility(VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            overlayView.setVisibility(VISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    private Animation.AnimationListener filterHideAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Both views are hidden only after the slide-out finishes, so the menu stays on screen
            // while it animates away.
            filterMenuContainer.setVisibility(GONE);
            overlayView.setVisibility(GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    /************************************* CareTeamAdapter.OnItemClickListener **********************************/
    @Override
    public void onItemClick(CareTeamMember member) {
        presenter.showMemberDetails(member);
    }

    /************************************ CareTeamView ********************************/
    private void setHeaderImage() {
        Dates.DayPart currentDayPart = Dates.getDayPart();

        // The image reloads only when the part of the day has changed, so a second focus within
        // the same part keeps the loaded image.
        if (dayPart != currentDayPart) {
            headerImageView.setImage(ImageSource.resource(Dates.getDayHeaderRes(currentDayPart)));
            dayPart = currentDayPart;
        }
    }

    private void setTriangleMask() {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // The mask is as wide as the screen in pixels and filled with the sc_bg color.
        Bitmap bg = Images.createTriangleMask(metrics.widthPixels, getResources().getColor(R.color.sc_bg));
        maskLayout.setBackground(new BitmapDrawable(getResources(), bg));
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
        // The text is set even when blank and the view is then hidden, so the null title passed
        // for the All filter hides the title line.
        if (Strings.isBlank(title)) {
            titleTextView.setVisibility(GONE);
        } else {
            titleTextView.setVisibility(VISIBLE);
        }
    }

    public void populateCareTeam(List<CareTeamMember> careTeam) {
        // The adapter receives the list as given, null included. The empty text shows for both a
        // null list and an empty one.
        careTeamAdapter.setItems(careTeam);

        if (careTeam == null || careTeam.isEmpty()) {
            emptyTextView.setVisibility(VISIBLE);
        } else {
            emptyTextView.setVisibility(GONE);
        }
    }

    private Filter.FilterListener filterListener = new Filter.FilterListener() {
        @Override
        public void onFilterComplete(int count) {
            // count is the number of members left after filtering. Zero shows the empty text, for
            // example when filtering by Family with no family members in the list.
            if (count == 0) {
                emptyTextView.setVisibility(VISIBLE);
            } else {
                emptyTextView.setVisibility(GONE);
            }
        }
    };

    private void filterMember(CareTeamMember.MemberType memberType) {
        // The menu closes first, whichever type was picked.
        hideFilterMenuContainer();

        if (memberType == CareTeamMember.MemberType.All) {
            // All passes an empty constraint, while the other types pass their enum name, such as
            // "Physician". Matching these strings against members is left to the adapter's filter.
            careTeamAdapter.getFilter().filter("", filterListener);
        } else {
            careTeamAdapter.getFilter().filter(memberType.name(), filterListener);
        }

        switch (memberType) {
            case Physician:
                setTitle(getString(R.string.care_team_physicians));
                break;
            case Friend:
                setTitle(getString(R.string.care_team_friends));
                break;
            case Family:
                setTitle(getString(R.string.care_team_family));
                break;
            case All:
            default:
                // All, and any type without its own case, clears the title, which setTitle then
                // hides.
                setTitle(null);
                break;
        }
    }

    private void inviteMember(CareTeamMember.MemberType memberType) {
        // The dialog is built with autoDismiss off, so it is closed explicitly before the invite
        // is sent.
        if (inviteDialog != null) {
            inviteDialog.dismiss();
        }

        presenter.inviteCareTeam(memberType);
    }

    private void showFilterMenuContainer() {
        // clearAnimation stops any slide still running before the new one starts, for example when
        // the filter button is tapped while the menu is still sliding out.
        filterMenuContainer.clearAnimation();
        menuShowAnimation.setAnimationListener(filterShowAnimationListener);
        filterMenuContainer.startAnimation(menuShowAnimation);
    }

    private void hideFilterMenuContainer() {
        filterMenuContainer.clearAnimation();
        menuHideAnimation.setAnimationListener(filterHideAnimationListener);
        filterMenuContainer.startAnimation(menuHideAnimation);
    }

    private void initInviteDialog() {
        // Each row of the dialog shows the raw string from care_team_invite_types, and the same
        // string is parsed as a MemberType when the row is tapped.
        final List<String> items = Arrays.asList(getResources().getStringArray(R.array.care_team_invite_types));
        ListView listView = new ListView(getContext());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Falls back to Friend when the entry is not a member type name
                CareTeamMember.MemberType member = CareTeamMember.MemberType.Friend;
                try {
                    // valueOf matches constant names exactly and is case-sensitive, so an entry
                    // such as "physician" throws and the Friend default is kept.
                    member = CareTeamMember.MemberType.valueOf(items.get(position));
                } catch (Exception ex) {
                    Timber.w(ex, "Error");
                }
                // Both the parsed path and the fallback path end here, and inviteMember closes the
                // dialog.
                inviteMember(member);
            }
        });
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));

        // autoDismiss(false) keeps the dialog open after a button press, so the negative callback
        // dismisses it itself. cancelable(true) still lets back or an outside tap close it.
        inviteDialog = new MaterialDialog.Builder(getContext())
                .title(R.string.care_team_invite_title)
                .customView(listView, false)
                .autoDismiss(false)
                .cancelable(true)
                .negativeText(R.string.cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        dialog.dismiss();
                    }
                })
                .build();
    }


}
