/*
 * Shows reminder screens in a pager inside a modal, with a count label, an animator that switches
 * between empty and filled states, and a close button. After inflation it binds views, attaches
 * the adapter, registers with the injected presenter and plays a zoom-in entry. The presenter
 * supplies screens through populateReminders and removes them through removeReminder. Both removal
 * and closing go through animateDismiss, and the presenter is asked to close the modal once
 * nothing is left or after the close delay.
 */
package com.pellenex.android.ofwwatch.ui.reminders;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.androidanimations.library.zooming_exits.ZoomOutAnimator;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.core.ModalView;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.ui.misc.CustomButtonFlat;
import com.pellenex.android.ofwwatch.ui.misc.ScreenPagerAdapter;
import com.pellenex.android.ofwwatch.ui.misc.ScreenViewPager;
import com.pellenex.android.ofwwatch.util.Views;
import com.nineoldandroids.animation.Animator;

import java.util.List;

import javax.inject.Inject;

import mortar.Mortar;

public class RemindersView extends CoreLayout implements ViewPager.OnPageChangeListener {

    @InjectView(R.id.viewanimator)          ViewAnimator viewAnimator;
    @InjectView(R.id.count_textview)        TextView countTextView;
    @InjectView(R.id.reminder_viewpager)    ScreenViewPager reminderViewPager;
    @InjectView(R.id.close_button)          CustomButtonFlat closeButton;

    private ScreenPagerAdapter<TransitionScreen> reminderPagerAdapter;

    @Inject RemindersScreen.Presenter presenter;

    public RemindersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Mortar.inject(context, this);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding comes first because every following line uses the bound pager.
        ButterKnife.inject(this);

        reminderPagerAdapter = new ScreenPagerAdapter<TransitionScreen>(getContext());
        reminderViewPager.setAdapter(reminderPagerAdapter);
        // Keeps up to three pages on each side of the current one alive while swiping.
        reminderViewPager.setOffscreenPageLimit(3);
        reminderViewPager.addOnPageChangeListener(this);
        presenter.takeView(this);

        // Posted so the animations start once the view is attached, when getParent is set for the
        // ModalView check.
        post(new Runnable() {
            @Override public void run() {
                if (getParent() != null && getParent() instanceof ModalView) {
                    YoYo.with(Techniques.FadeIn).duration(600)
                    .playOn(((ModalView) getParent()).getModalOverlay());
                }

                YoYo.with(Techniques.ZoomIn).duration(600)
                .withListener(new Animator.AnimatorListener() {
                    @Override public void onAnimationStart(Animator animation) {
                    }
                    // The close button appears only after the zoom-in finishes, and animateDismiss
                    // hides it again.
                    @Override public void onAnimationEnd(Animator animation) {
                        closeButton.setVisibility(VISIBLE);
                    }
                    @Override public void onAnimationCancel(Animator animation) {
                    }
                    @Override public void onAnimationRepeat(Animator animation) {
                    }
                })
                .playOn(reminderViewPager);
            }
        });
    }

    @Override protected void onDetachedFromWindow() {
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    @Override public void onPageScrolled(int i, float v, int i2) {
    }

    @Override public void onPageSelected(int i) {
        updatePaging(i);
    }

    @Override public void onPageScrollStateChanged(int i) {
    }

    @OnClick(R.id.close_button) void onCloseButtonClick(View view) {
        if (Views.isNormalClick(view)) {
            final int currentPosition = reminderViewPager.getCurrentItem();
            animateDismiss(currentPosition);

            // The 850 ms delay lets the zoom-out started by animateDismiss play before the
            // presenter closes the modal.
            reminderViewPager.postDelayed(new Runnable() {
                @Override public void run() {
                    presenter.closeModalReminders();
                }
            }, 850);
        }
    }


    /**
     *
     * POPULATE REMINDER ITEMS
     *
     */

    public void populateReminders(final int selectedIndex, TransitionScreen... screens) {
        // Replaces the existing screens instead of appending, so a second call shows only the new
        // set.
        reminderPagerAdapter.clearScreens();
        reminderPagerAdapter.addScreen(screens);

        if (screens.length == 0) {
            // Child 2 of the animator is shown for an empty list, and child 1 otherwise.
            viewAnimator.setDisplayedChild(2);
        }
        else {
            viewAnimator.setDisplayedChild(1);

            // Posted so the pager has taken in the new adapter contents before the current item is
            // set, without animation. For example, with three screens and selectedIndex 2, the
            // label uses the plural for 3 and page 2 is shown.
            reminderViewPager.post(new Runnable() {
                @Override public void run() {
                    updatePaging(selectedIndex);
                    reminderViewPager.setCurrentItem(selectedIndex, false);
                }
            });

            if (screens.length < 2) {
                countTextView.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Dismisses the first page whose scheduled activity id matches, and closes the modal instead
     * if the screen list is null or empty. Every screen is cast to ModalReminderScreen.
     */
    public void removeReminder(ScheduledActivity scheduledActivity) {
        List<TransitionScreen> screenList = reminderPagerAdapter.getScreens();
        if (screenList == null || screenList.isEmpty()) {
            presenter.closeModalReminders();
            return;
        }

        int size = screenList.size();
        for (int i = 0; i < size; i++) {
            ModalReminderScreen modalReminderScreen = (ModalReminderScreen) screenList.get(i);
            if (scheduledActivity.getId().equals(modalReminderScreen.getSchedActivity().getId())) {
                animateDismiss(i);
                break;
            }
        }
    }

    /**
     * The label is a quantity string keyed on the adapter's total count and parsed as HTML, so it
     * does not depend on position.
     */
    private void updatePaging(int position) {
        final int totalReminders = reminderPagerAdapter.getCount();

        Spanned styledText =  Html.fromHtml(getResources()
                .getQuantityString(R.plurals.reminder_notifications_count,
                                   totalReminders,
                                   totalReminders));
        countTextView.setText(styledText);
    }


    /**
     * Grows every child to the tallest child's content height. For example, content heights 120,
     * 200 and 160 give every child 200. Every child is cast to ModalReminderView.
     */
    private void forceUniformHeight() {
        int childCount = reminderViewPager.getChildCount();
        if (childCount < 1)
            return;

        int uniformHeight = 0;

        for (int i=0; i < childCount; i++) {
            ModalReminderView view = (ModalReminderView) reminderViewPager.getChildAt(i);
            if (uniformHeight < view.getContentHeight()) {
                uniformHeight = view.getContentHeight();
            }
        }

        for (int i=0; i < childCount; i++) {
            ModalReminderView view = (ModalReminderView) reminderViewPager.getChildAt(i);
            view.growContents(uniformHeight);
        }
    }

    /**
     * When the last screen goes, the modal overlay fades out quickly as well. The view tagged with
     * the screen's Mortar scope name is zoomed out, and a position past the end passes null.
     */
    private void animateDismiss(int position) {
        List<TransitionScreen> screenList = reminderPagerAdapter.getScreens();
        if (screenList.size() == 1 && getParent() != null && getParent() instanceof ModalView) {
            YoYo.with(Techniques.FadeOut).duration(100)
            .playOn(((ModalView) getParent()).getModalOverlay());
        }

        reminderPagerAdapter.removeScreenAt(reminderViewPager, position,
                                            position < screenList.size() ? reminderViewPager.findViewWithTag(
                                                    screenList.get(position).getMortarScopeName()) : null,
                                            new ZoomOutAnimator());

        closeButton.setVisibility(GONE);
    }

    /**
     * Closes the modal only once the pager has no child views left, for example after the final
     * page has been removed.
     */
    public void dismiss() {
        if (reminderViewPager.getChildCount() == 0) {
            presenter.closeModalReminders();
        }
    }
}
