/*
 * Describes the seafarer-details screen for Flow and Mortar and holds its presenter. The screen
 * carries a Flow and the screen it was opened from. getDaggerModule wraps the screen in a Module
 * so the Presenter can receive it, and the Presenter passes both values on to UserFormPresenter.
 * onLoad, with a view attached, must run before any setter or calendar getter, because only then
 * does userUpdate hold a SeamanInfo for them to write to or read.
 */
package com.pellenex.android.ofwwatch.ui.more.profile;

import android.app.Application;
import android.os.Bundle;
import android.os.Parcel;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.UserHelper;
import com.pellenex.android.ofwwatch.data.model.user.SeamanInfo;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.util.Dates;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.util.Calendar;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A seafarer's details (SeamanInfoView): rank, vessel, SIRB, SR, licence and passport numbers and
 * the passport and contract expiry dates. Edits are sent when the user leaves the form.
 */
@Layout(R.layout.view_seaman_info)
@Transition({R.animator.slide_in_right, R.animator.slide_out_left,
        R.animator.slide_in_left, R.animator.slide_out_right})
public class SeamanInfoScreen extends TransitionScreen {

    // This may be null, for example in a screen recreated from a Parcel; UserFormPresenter then
    // falls back to the injected Flow.
    final Flow flow;
    final Object originalScreen;

    public SeamanInfoScreen(Flow flow, Object originalScreen) {
        this.flow = flow;
        this.originalScreen = originalScreen;
    }

    // Every SeamanInfoScreen instance maps to the same scope name.
    @Override public String getMortarScopeName() {
        return getClass().getName();
    }

    @Override public Object getDaggerModule() {
        return new Module(this);
    }

    public static final ScreenCreator<SeamanInfoScreen> CREATOR = new ScreenCreator<SeamanInfoScreen>() {
        @Override protected SeamanInfoScreen doCreateFromParcel(Parcel parcel) {
            // Restoring from a Parcel drops both fields, so the restored presenter uses the
            // injected Flow and getScreenObject returns null.
            return new SeamanInfoScreen(null, null);
        }

        @Override public SeamanInfoScreen[] newArray(int size) {
            return new SeamanInfoScreen[size];
        }
    };

    // This graph extends MainScreen.Module's graph, so the presenter's other arguments come from
    // that graph or one above it; this module binds only the screen.
    @dagger.Module(addsTo = MainScreen.Module.class, injects = SeamanInfoView.class, library = true)
    public static class Module {
        private final SeamanInfoScreen screen;

        public Module(SeamanInfoScreen screen) {
            this.screen = screen;
        }

        @Provides SeamanInfoScreen providesScreen() {
            return screen;
        }
    }

    @Singleton
    public static class Presenter extends UserFormPresenter<SeamanInfoView> {

        @Inject
        public Presenter(SeamanInfoScreen screen, Flow flow, AppSession appSession, UserHelper userHelper,
                         ActionBarPresenter actionBarPresenter, Application application) {
            super(screen.flow, screen.originalScreen, flow, appSession, userHelper, actionBarPresenter,
                    application, R.string.user_seaman_info);
        }

        @Override protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            if (getView() == null) return;

            // super.onLoad has just rebuilt userUpdate from the session user, whose seaman info
            // may be absent; an empty SeamanInfo keeps the setters below from dereferencing null.
            if (userUpdate.getSeamanInfo() == null) userUpdate.setSeamanInfo(new SeamanInfo());

            // The form shows the session user's stored values, not userUpdate's.
            getView().populateView(appSession.getUser().getSeamanInfo());
            // Cleared after the view is filled, so only edits made afterwards cause onBackPressed
            // to send an update.
            changed = false;
        }

        /**
         * Each setter writes one field into userUpdate's SeamanInfo and sets changed, which makes
         * onBackPressed send the update instead of simply going back.
         */
        public void setRank(String rank) {
            userUpdate.getSeamanInfo().setRank(rank);
            changed = true;
        }

        public void setVesselName(String vesselName) {
            userUpdate.getSeamanInfo().setVesselName(vesselName);
            changed = true;
        }

        public void setSRNumber(String srNumber) {
            userUpdate.getSeamanInfo().setSrNumber(srNumber);
            changed = true;
        }

        public void setSIRBNumber(String sirbNumber) {
            userUpdate.getSeamanInfo().setSirbNumber(sirbNumber);
            changed = true;
        }

        public void setLicenseNumber(String licenseNumber) {
            userUpdate.getSeamanInfo().setLicenseNumber(licenseNumber);
            changed = true;
        }

        public void setPassportNumber(String passportNumber) {
            userUpdate.getSeamanInfo().setPassportNumber(passportNumber);
            changed = true;
        }

        /**
         * Dates are stored as the string the view passes in, and calendarOrToday parses them back
         * with Dates.getCalendarForShort.
         */
        public void setPassportExpiration(String date) {
            userUpdate.getSeamanInfo().setPassportExpiration(date);
            changed = true;
        }

        public void setContractExpiration(String date) {
            userUpdate.getSeamanInfo().setContractExpiration(date);
            changed = true;
        }

        /**
         * This is the starting value for the passport picker: the stored expiry date, or the
         * current time when the helper returns null for it.
         */
        public Calendar getPassportExpirationDateCalendar() {
            return calendarOrToday(userUpdate.getSeamanInfo().getPassportExpiration());
        }

        public Calendar getContractExpirationDateCalendar() {
            return calendarOrToday(userUpdate.getSeamanInfo().getContractExpiration());
        }

        private static Calendar calendarOrToday(String date) {
            Calendar calendar = Dates.getCalendarForShort(date);
            return calendar != null ? calendar : Calendar.getInstance();
        }

        /**
         * January 1, a hundred years from now: an open upper bound for the expiry pickers.
         */
        public long getMaxDateForExpirationDates() {
            // For any current date in year Y this gives January 1 of year Y+100, keeping the
            // current time of day because hours and minutes are never reset.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.MONTH, Calendar.JANUARY);
            calendar.set(Calendar.DATE, 1);
            calendar.add(Calendar.YEAR, 100);
            return calendar.getTimeInMillis();
        }

        /**
         * Both of these lookups are answered by UserHelper; the presenter adds nothing to them.
         */
        public Boolean getAlertExpiration(String type) {
            return userHelper.getAlertExpiration(type);
        }

        public String passportDate(String key) {
            return userHelper.getPassportDate(key);
        }
    }
}
