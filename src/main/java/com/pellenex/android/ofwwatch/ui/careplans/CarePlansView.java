/*
 * Android layout that shows two care plan lists, the user's own and recommended ones, and hands
 * clicks and date picks to the screen's presenter. Mortar injects the presenter in the
 * constructor, onFinishInflate binds the views, builds one adapter per list and registers with the
 * presenter, and onDetachedFromWindow unregisters. The presenter pushes data through
 * setMyCarePlans and setRecommendedCarePlans. These switch the outer and per-list ViewAnimators
 * between content and empty children and record whether each list has arrived.
 */
package com.pellenex.android.ofwwatch.ui.careplans;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.bus.DismissBottomSheetsEvent;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.util.Views;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import javax.inject.Inject;

import mortar.Mortar;

public class CarePlansView extends CoreLayout
        implements CarePlanAdapter.OnEnrollClickListener,
        CarePlanAdapter.OnActionsClickListener,
        DatePickerDialog.OnDateSetListener {

    /**
     * Set by Mortar.inject in the constructor, so it is ready before onFinishInflate calls
     * takeView.
     */
    @Inject CarePlansScreen.Presenter presenter;

    /**
     * Outer switcher: child 1 shows the lists and child 2 the empty state for both lists together.
     */
    @InjectView(R.id.viewanimator) ViewAnimator viewAnimator;

    @InjectView(R.id.my_container) LinearLayout myContainer;
    /**
     * Per-list switcher using the same indices as viewAnimator, 1 for items and 2 for empty.
     */
    @InjectView(R.id.my_viewanimator) ViewAnimator myViewAnimator;
    @InjectView(R.id.my_listview) ListView myListView;

    @InjectView(R.id.recommended_container) LinearLayout recommendedContainer;
    @InjectView(R.id.recommended_viewanimator) ViewAnimator recommendedViewAnimator;
    @InjectView(R.id.recommended_listview) ListView recommendedListView;

    private CarePlanAdapter myAdapter;
    private CarePlanAdapter recommendedAdapter;

    /**
     * Each flag becomes true once its setter has run; an empty list triggers the global empty
     * state only when the other list has also loaded.
     */
    private boolean isMyCarePlansLoaded;
    private boolean isRecommendedCarePlansLoaded;

    private FirebaseAnalytics firebaseAnalytics;

    public CarePlansView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Mortar.inject(context, this);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();

        // Views must be bound here, before the adapters are attached to the list views below.
        ButterKnife.inject(this);

        myAdapter = new CarePlanAdapter(getContext());
        // Only own plans get the actions callback and only recommended plans get the enroll
        // callback.
        myAdapter.setOnActionsClickListener(this);
        myListView.setAdapter(myAdapter);


        recommendedAdapter = new CarePlanAdapter(getContext());
        recommendedAdapter.setOnEnrollClickListener(this);
        recommendedListView.setAdapter(recommendedAdapter);

        isMyCarePlansLoaded = false;
        isRecommendedCarePlansLoaded = false;

        // Registered after both adapters exist, so setter calls from the presenter find the lists
        // in place.
        presenter.takeView(this);

        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters before the base class detaches, pairing the takeView in onFinishInflate.
        presenter.dropView(this);

        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Only becoming visible notifies the presenter; hiding does nothing here.
        if (visibility == VISIBLE) {
            presenter.onViewFocused();
        }
    }

    @OnItemClick(R.id.my_listview)
    void onMyCarePlanItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the plan and tracks its title only when Views.isNormalClick accepts the view; true
        // marks a plan from the user's own list.
        if (Views.isNormalClick(view)) {
            presenter.openCarePlan(myAdapter.getItem(position), true);
            presenter.trackstatebutton(myAdapter.getItem(position).getTitle());
        }
    }

    @OnItemClick(R.id.recommended_listview)
    void onRecommendedCarePlanItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (Views.isNormalClick(view)) {
            presenter.openCarePlan(recommendedAdapter.getItem(position), false);
            presenter.trackstatebutton(recommendedAdapter.getItem(position).getTitle());
        }
    }

    /**
     * Worked order: if recommended plans arrive empty first, the global state is left alone
     * because isMyCarePlansLoaded is still false. When own plans then arrive empty, the
     * recommended count is 0 and its flag is true, so displayEmptyCarePlans runs. A non-empty list
     * switches the outer animator back to contents.
     */
    public void setMyCarePlans(List<CarePlan> carePlans) {
        myAdapter.setItems(carePlans);

        if (carePlans.isEmpty()) {
            // Only show the global empty state once both lists are known to be empty
            if (recommendedAdapter.getCount() == 0 && isRecommendedCarePlansLoaded) {
                displayEmptyCarePlans();
            }
            myViewAnimator.setDisplayedChild(2);
            myContainer.setVisibility(View.GONE);
        } else {
            displayContents();
            myViewAnimator.setDisplayedChild(1);
            myContainer.setVisibility(View.VISIBLE);
        }

        // Height is set in a posted runnable, so it runs on a later UI loop pass after the adapter
        // change.
        myListView.post(new Runnable() {
            @Override public void run() {
                Views.setListViewHeightBasedOnItems(myListView);
            }
        });

        // Set after the empty check, so that check only reads the other list's flag.
        isMyCarePlansLoaded = true;
    }

    public void setRecommendedCarePlans(List<CarePlan> carePlans) {
        recommendedAdapter.setItems(carePlans);

        if (carePlans.isEmpty()) {
            // Only show the global empty state once both lists are known to be empty
            if (myAdapter.getCount() == 0 && isMyCarePlansLoaded) {
                displayEmptyCarePlans();
            }
            recommendedViewAnimator.setDisplayedChild(2);
            recommendedContainer.setVisibility(View.GONE);
        } else {
            displayContents();
            recommendedViewAnimator.setDisplayedChild(1);
            recommendedContainer.setVisibility(View.VISIBLE);
        }

        recommendedListView.post(new Runnable() {
            @Override public void run() {
                Views.setListViewHeightBasedOnItems(recommendedListView);
            }
        });

        isRecommendedCarePlansLoaded = true;
    }

    public void displayContents() {
        viewAnimator.setDisplayedChild(1);
    }

    public void displayEmptyCarePlans() {
        viewAnimator.setDisplayedChild(2);
    }

    /**
     * Enrolling opens the plan with false, the same as tapping a recommended row.
     */
    @Override public void onEnrollClick(CarePlan carePlanToEnrollIn) {
        presenter.openCarePlan(carePlanToEnrollIn, false);
    }

    @Override public void onActionsClick(CarePlan carePlanToTakeAction) {
        presenter.showMenuDialog(carePlanToTakeAction);
    }

    public CarePlanAdapter getMyDietPlansAdapter() {
        return myAdapter;
    }

    /**
     * Neither this nor addCarePlanToRecommendations updates the empty-state switchers or the list
     * height; only the two setters do.
     */
    public void removeCarePlanFromCurrentSubscriptions(CarePlan carePlan) {
        myAdapter.removeItem(carePlan);
    }

    public void addCarePlanToRecommendations(CarePlan carePlan) {
        recommendedAdapter.addItem(carePlan);
    }

    /**
     * Calls the base class first, then presenter.ViewFocused, a different presenter method from
     * the onViewFocused sent on becoming visible.
     */
    @Override
    public void onViewFocussed() {
        super.onViewFocussed();
        presenter.ViewFocused();
    }

    /**
     * Only year, month and day are set, so the time of day stays at the moment getInstance was
     * called. DatePicker months and Calendar.MONTH are both zero-based, so monthOfYear is passed
     * unchanged.
     */
    @Override public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        final Calendar calendar = GregorianCalendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        BusProvider.getInstance().post(new DismissBottomSheetsEvent());

        // Wait for the bottom sheets to be dismissed before handing over the date
        postDelayed(new Runnable() {
            @Override public void run() {
                // The presenter receives the Date 299 ms after the dismiss event is posted.
                presenter.onRestartDateSelected(calendar.getTime());
            }
        }, 299L);
    }

}
