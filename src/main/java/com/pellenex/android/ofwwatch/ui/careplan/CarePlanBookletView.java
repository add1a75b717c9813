/*
 * Hosts a pager of care plan screens plus a slide-up table of scheduled activities that is used to
 * jump to a page. The constructor injects the presenter. Inflation then binds the views, builds
 * the pager and list adapters and hands this view to the presenter, which drops it again on
 * detach. Each page selection clears focus from every page, reports the page to the presenter,
 * focuses the chosen page and sets its arrows. isSwipe hides those arrows; it is loaded from a
 * shared-preference flag when screens are added, and a page selected while it is false sets that
 * flag to true.
 */
package com.pellenex.android.ofwwatch.ui.careplan;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.ui.misc.ScreenPagerAdapter;
import com.pellenex.android.ofwwatch.ui.misc.ScreenViewPager;
import com.pellenex.android.ofwwatch.ui.reminders.ModalReminderScreen;

import java.util.List;

import javax.inject.Inject;

import mortar.Mortar;

import timber.log.Timber;

public class CarePlanBookletView extends CoreLayout {

    /**
     * Filled by Mortar.inject in the constructor, so it is ready before onFinishInflate calls
     * takeView.
     */
    @Inject CarePlanBookletScreen.Presenter     presenter;
    @InjectView(R.id.careplan_viewpager)        ScreenViewPager careplanViewPager;
    @InjectView(R.id.booklet_animator)          ViewAnimator    bookletAnimator;
    @InjectView(R.id.list_table)                ListView        listTable;
    @InjectView(R.id.table_layout)              RelativeLayout  tableLayout;

    /**
     * Created in setScreenPager during onFinishInflate, so every method that reads it expects
     * inflation to have finished.
     */
    ScreenPagerAdapter<TransitionScreen>    screenPagerAdapter;
    ScheduledActivityAdapter                scheduledActivityAdapter;
    private int                             currentPosition;
    /**
     * When true, content pages show no navigation arrows at all. It is only refreshed by the
     * varargs addScreen.
     */
    public Boolean                          isSwipe = false;

    public CarePlanBookletView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Mortar.inject(getContext(), this);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        // Must run before setScreenPager, which uses careplanViewPager.
        ButterKnife.inject(this);

        setScreenPager();
        careplanViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override public void onPageSelected(int position) {
                // Records in preferences that the user has paged. This view's own isSwipe stays
                // false until the next varargs addScreen reloads it.
                if(!isSwipe) {
                    presenter.saveSharedPrefIsSwipe("all_list_swipe", true);
                }
                CarePlanBookletView.this.onPageSelected(position);
            }

            @Override public void onPageScrollStateChanged(int state) { }
        });

        scheduledActivityAdapter = new ScheduledActivityAdapter(getContext());
        listTable.setAdapter(scheduledActivityAdapter);
        // Called last, so the presenter finds both adapters already attached.
        presenter.takeView(this);

    }

    @Override public void onViewFocussed() {
        super.onViewFocussed();
        presenter.onViewFocused();
    }

    @Override protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Lets the presenter's onViewFocused run on becoming visible as well as from
        // onViewFocussed, so it may run more than once.
        if (visibility == View.VISIBLE) {
            presenter.onViewFocused();
        }
    }

    @Override public boolean onBackPressed() {
        presenter.onBackPressed();
        // Always reports the back press as consumed and leaves the handling to the presenter.
        return true;
    }

    @Override protected void onDetachedFromWindow() {
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    @OnClick(R.id.button_done) void onClickDone(View view) {
        closeTable();
    }

    @OnItemClick(R.id.list_table) void onTableItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The picked row's id goes through goToScreen, so the ids "home", "community" and "charts"
        // jump to fixed pages 0, 1 and 2.
        goToScreen(scheduledActivityAdapter.getItem(position).getId());
        closeTable();
    }

    protected void onPageSelected(int position) {
        //Clear Focus
        for (int i = 0; i < careplanViewPager.getChildCount(); i++) {
            careplanViewPager.getChildAt(i).clearFocus();
        }

        // Pages are found by a tag equal to their screen's Mortar scope name. If that page is not
        // instantiated yet, the result is null, and then neither the presenter call nor the arrow
        // update happens.
        View selectedPageView = careplanViewPager.findViewWithTag(screenPagerAdapter.getItem(position).getMortarScopeName());
        if (selectedPageView != null) {
            Timber.d("requesting focus for selected pageview");
            //Tell presenter what is the current position
            presenter.pageSelected(position, screenPagerAdapter.getItem(position));
            //Set focus to view
            selectedPageView.requestFocus();

            //Set navigation indicator arrows
            if(selectedPageView instanceof CarePlanContentView){
                if (isSwipe) {
                    ((CarePlanContentView) selectedPageView).setNavigationIndicatorArrows(false, false);
                } else {
                    // With 4 screens, position 0 passes (false, true), position 3 passes (true,
                    // false), and positions 1 and 2 pass (true, true). A single screen passes
                    // (false, false).
                    if ((screenPagerAdapter.getCount() - 1) == 0) {
                        ((CarePlanContentView) selectedPageView).setNavigationIndicatorArrows(false, false);
                    } else if (position == 0) {
                        ((CarePlanContentView) selectedPageView).setNavigationIndicatorArrows(false, true);
                    } else if (position == screenPagerAdapter.getCount() - 1) {
                        ((CarePlanContentView) selectedPageView).setNavigationIndicatorArrows(true, false);
                    } else {
                        ((CarePlanContentView) selectedPageView).setNavigationIndicatorArrows(true, true);
                    }
                }
            }
        }

        if(position == 0){
            postDelayed(new Runnable() {
                @Override public void run() {
                }
            }, 100);

        }
    }

    /**
     * Replaces only the top padding with window_inset_top and keeps the other three sides.
     */
    public void setWindowOffsetTop() {
        setPadding(getPaddingLeft(),
                getResources().getDimensionPixelSize(R.dimen.window_inset_top),
                getPaddingRight(), getPaddingBottom());
    }

    /**
     * Sets the bottom padding to main_tab_height when nested and to 0 otherwise. Both branches
     * post, so the change waits for the message queue and successive calls apply in call order.
     */
    public void setAsNestedInTab(final boolean isNested) {
        if (isNested) {
            post(new Runnable() {
                @Override public void run() {
                    setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(),
                            getResources().getDimensionPixelSize(R.dimen.main_tab_height));
                }
            });
        } else {
            post(new Runnable() {
                @Override public void run() {
                    setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), 0);
                }
            });
        }
    }

    public void populateCarePlan(CarePlan carePlan) {
    }

    /**
     * Inserts at a given index without reloading isSwipe, unlike the varargs form.
     */
    public void addScreen(int position, TransitionScreen transitionScreen) {
        screenPagerAdapter.addScreen(position, transitionScreen);
    }

    public void addScreen(TransitionScreen... transitionScreens) {
        // isSwipe is reloaded before the screens are added, so their first selection uses the
        // stored flag.
        isSwipe = presenter.getSharedPrefIsSwipe("all_list_swipe");
        screenPagerAdapter.addScreen(transitionScreens);

    }

    public void removeScreen(ScheduledActivity scheduledActivity) {
        List<TransitionScreen> transitionScreens = screenPagerAdapter.getScreens();
        if (transitionScreens != null && !transitionScreens.isEmpty()) {
            int size = transitionScreens.size();
            // Indexes 0 to 2 are skipped, matching the fixed pages in goToScreen. Every screen
            // from index 3 on is cast to ModalReminderScreen, so another type there throws
            // ClassCastException. Only the first match is removed.
            for (int i = 3; i < size; i++) {
                ModalReminderScreen carePlanActivityScreen = (ModalReminderScreen) transitionScreens.get(i);
                if (scheduledActivity.getId().equals(carePlanActivityScreen.getSchedActivity().getId())) {
                    // Passes the page view found by tag, which is null if that page is not
                    // instantiated.
                    screenPagerAdapter.removeScreenAt(careplanViewPager, i, careplanViewPager.findViewWithTag(transitionScreens.get(i).getMortarScopeName()), null);
                    return;
                }
            }
        }
    }

    public void goToScreen(String schedActivityId) {
        List<TransitionScreen> transitionScreens = screenPagerAdapter.getScreens();
        if (transitionScreens != null && !transitionScreens.isEmpty()) {
            int size = transitionScreens.size();
            // The three fixed ids use the one-argument setCurrentItem and get no extra
            // onPageSelected post.
            if ("home".equals(schedActivityId)) {
                careplanViewPager.setCurrentItem(0);
            } else if ("community".equals(schedActivityId)) {
                careplanViewPager.setCurrentItem(1);
            } else if ("charts".equals(schedActivityId)) {
                careplanViewPager.setCurrentItem(2);
            } else {
                // For any other id, this picks the first CarePlanContentScreen whose activity id
                // matches and jumps to it without animation. An unmatched id leaves the pager
                // where it is.
                for (int i = 0; i < size; i++) {
                    if (transitionScreens.get(i) instanceof CarePlanContentScreen) {
                        CarePlanContentScreen carePlanContentScreen = (CarePlanContentScreen) transitionScreens.get(i);
                        if (schedActivityId.equals(carePlanContentScreen.getSchedActivity().getId())) {
                            careplanViewPager.setCurrentItem(i, false);
                            // The posted call runs onPageSelected even when the target was already
                            // current, because ViewPager then fires no listener. It also runs
                            // after the pager has had a chance to lay out the page.
                            careplanViewPager.post(new Runnable() {
                                @Override public void run() {
                                    onPageSelected(careplanViewPager.getCurrentItem());
                                }
                            });
                            break;
                        }
                    }
                }
            }
        }
    }


    /**
     * Works like goToScreen but matches the activity's item id and has no fixed-page shortcuts.
     */
    public void goToScreenForItem(String itemId) {
        List<TransitionScreen> transitionScreens = screenPagerAdapter.getScreens();
        if (transitionScreens != null && !transitionScreens.isEmpty()) {
            int size = transitionScreens.size();
            for (int i = 0; i < size; i++) {
                if (transitionScreens.get(i) instanceof CarePlanContentScreen) {
                    CarePlanContentScreen carePlanContentScreen = (CarePlanContentScreen) transitionScreens.get(i);
                    if (itemId.equals(carePlanContentScreen.getSchedActivity().getItemId())) {
                        careplanViewPager.setCurrentItem(i, false);
                        careplanViewPager.post(new Runnable() {
                            @Override public void run() {
                                onPageSelected(careplanViewPager.getCurrentItem());
                            }
                        });
                        break;
                    }
                }
            }
        }
    }

    public void displayContent() {
        // Shows animator child 1 when any screen exists and child 2 when there are none; child 0
        // is never chosen here.
        if (screenPagerAdapter.getCount() > 0) {
            bookletAnimator.setDisplayedChild(1);
        } else {
            bookletAnimator.setDisplayedChild(2);
        }
    }

    public void setScheduledActivities(List<ScheduledActivity> schedActivities) {
        scheduledActivityAdapter.setItems(schedActivities);
    }

    private void setScreenPager() {
        // Leaves a 10-pixel gap between pages, filled with R.color.black.
        careplanViewPager.setPageMargin(10);
        careplanViewPager.setPageMarginDrawable(R.color.black);
        screenPagerAdapter = new ScreenPagerAdapter<>(getContext());
        careplanViewPager.setAdapter(screenPagerAdapter);
    }


    public void openTable(){
        Animation slideInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bot);
        Animation slideOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.screen_slide_out_bot);

        // Toggles the table: GONE slides it in and shows it, while VISIBLE or INVISIBLE slides it
        // out and sets it to GONE. Both animations are loaded on every call.
        if(tableLayout.getVisibility() == View.GONE) {
            tableLayout.startAnimation(slideInAnim);
            tableLayout.setVisibility(View.VISIBLE);
        } else {
            tableLayout.startAnimation(slideOutAnim);
            tableLayout.setVisibility(View.GONE);
        }
    }

    public void closeTable(){
        // Plays the slide-out even if the table is already hidden.
        Animation slideOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.screen_slide_out_bot);
        tableLayout.startAnimation(slideOutAnim);
        tableLayout.setVisibility(View.GONE);
    }

    public boolean isTableShowing(){
        // An INVISIBLE table counts as not showing.
        return tableLayout.getVisibility() == View.VISIBLE;
    }

}
