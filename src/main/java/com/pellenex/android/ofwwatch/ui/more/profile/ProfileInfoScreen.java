/*
 * Declares the other-info form screen and its singleton presenter. On load with a view, the
 * presenter fills the view from the session user. For an agency or NGO account, chosen by user
 * type ignoring case, it makes sure userUpdate holds an AgencyInfo or an NGOInfo and fills those
 * fields as well, then clears changed. Choice lists come from string arrays. Each setter writes
 * one field into userUpdate and raises changed, first creating the organisation object where it is
 * missing.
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
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.user.AgencyInfo;
import com.pellenex.android.ofwwatch.data.model.user.NGOInfo;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The "other info" part of the profile (ProfileInfoView): birth date, gender, civil status,
 * citizenship, about me and, for agency and NGO accounts, their organisation. Edits collect on a
 * copy of the session user and are sent when the user leaves the form.
 */
@Layout(R.layout.view_profile_info)
@Transition({R.animator.slide_in_right, R.animator.slide_out_left,
        R.animator.slide_in_left, R.animator.slide_out_right})
public class ProfileInfoScreen extends TransitionScreen {

    // Both go on to UserFormPresenter; both are null when the screen is rebuilt from a parcel.
    final Flow flow;
    final Object originalScreen;

    public ProfileInfoScreen(Flow flow, Object originalScreen) {
        this.flow = flow;
        this.originalScreen = originalScreen;
    }

    // The scope name depends only on the class, so every instance of this screen shares it.
    @Override public String getMortarScopeName() {
        return getClass().getName();
    }

    // A new module around this instance is how the injected presenter gets this screen's flow and
    // originalScreen.
    @Override public Object getDaggerModule() {
        return new Module(this);
    }

    public static final ScreenCreator<ProfileInfoScreen> CREATOR = new ScreenCreator<ProfileInfoScreen>() {
        @Override protected ProfileInfoScreen doCreateFromParcel(Parcel parcel) {
            // No state is read back, so the restored screen has null flow and null originalScreen.
            return new ProfileInfoScreen(null, null);
        }

        @Override public ProfileInfoScreen[] newArray(int size) {
            return new ProfileInfoScreen[size];
        }
    };

    // The module extends MainScreen's graph and lists ProfileInfoView as its injection target.
    @dagger.Module(addsTo = MainScreen.Module.class, injects = ProfileInfoView.class, library = true)
    public static class Module {
        private final ProfileInfoScreen screen;

        public Module(ProfileInfoScreen screen) {
            this.screen = screen;
        }

        @Provides ProfileInfoScreen providesScreen() {
            return screen;
        }
    }

    @Singleton
    public static class Presenter extends UserFormPresenter<ProfileInfoView> {
        /**
         * Compared ignoring case with the session user's type. Any other type gets neither
         * organisation section.
         */
        static final String USER_TYPE_AGENCY = "agency";
        static final String USER_TYPE_NGO = "ngo";

        @Inject
        public Presenter(ProfileInfoScreen screen, Flow flow, AppSession appSession, UserHelper userHelper,
                         ActionBarPresenter actionBarPresenter, Application application) {
            super(screen.flow, screen.originalScreen, flow, appSession, userHelper, actionBarPresenter,
                    application, R.string.user_other_info);
        }

        @Override protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            if (getView() == null) return;

            // The view is filled from the session user, not from userUpdate, so it shows the saved
            // values.
            User user = appSession.getUser();

            getView().populateView(user);
            if (USER_TYPE_AGENCY.equalsIgnoreCase(user.getUserType())) {
                // An AgencyInfo is created only when one is missing, so agency info already on the
                // update is kept.
                if (userUpdate.getAgencyInfo() == null) userUpdate.setAgencyInfo(new AgencyInfo());
                // The view receives the saved agency info, which can be null for an account that
                // has none.
                getView().populateAgencyFields(user.getAgencyInfo());
            } else if (USER_TYPE_NGO.equalsIgnoreCase(user.getUserType())) {
                // This matches the agency branch: an NGOInfo is created only when missing, and the
                // view gets the saved NGO info.
                if (userUpdate.getNgoInfo() == null) userUpdate.setNgoInfo(new NGOInfo());
                getView().populateNGOFields(user.getNgoInfo());
            }
            // Filling the form runs the text watchers; only edits made from here on count.
            changed = false;
        }

        public List<String> getGenderChoices() {
            return Arrays.asList(application.getResources().getStringArray(R.array.user_genders));
        }

        public List<String> getCivilStatusChoices() {
            return Arrays.asList(application.getResources().getStringArray(R.array.user_civil_statuses));
        }

        public List<String> getGovernmentAgenyChoices() {
            return Arrays.asList(application.getResources().getStringArray(R.array.government_agencies));
        }

        /**
         * A birth date can be any day up to today.
         */
        public long getMaxDateForBirthdate() {
            // Read at call time, in epoch milliseconds, so the upper bound moves with the clock.
            return System.currentTimeMillis();
        }

        public void setCitizenship(String citizenship) {
            // Like each setter below, this writes only into userUpdate and marks the form as
            // edited.
            userUpdate.setCitizenship(citizenship);
            changed = true;
        }

        public void setBirthdate(String birthdate) {
            userUpdate.setBirthDate(birthdate);
            changed = true;
        }

        public void setGender(String gender) {
            userUpdate.setGender(gender);
            changed = true;
        }

        public void setCivilStatus(String civilStatus) {
            userUpdate.setCivilStatus(civilStatus);
            changed = true;
        }

        public void setAboutMe(String aboutMe) {
            userUpdate.setAboutMe(aboutMe);
            changed = true;
        }

        public void setAgencyName(String agencyName) {
            // An AgencyInfo is created on demand, so this setter attaches one even when the user
            // type gave none on load.
            if (userUpdate.getAgencyInfo() == null) userUpdate.setAgencyInfo(new AgencyInfo());
            userUpdate.getAgencyInfo().setAgencyName(agencyName);
            changed = true;
        }

        public void setAgencyEmail(String agencyEmail) {
            if (userUpdate.getAgencyInfo() == null) userUpdate.setAgencyInfo(new AgencyInfo());
            userUpdate.getAgencyInfo().setOfficialEmail(agencyEmail);
            changed = true;
        }

        public void setNGOName(String ngoName) {
            // The NGO info is created on demand in the same way, whatever the account type.
            if (userUpdate.getNgoInfo() == null) userUpdate.setNgoInfo(new NGOInfo());
            userUpdate.getNgoInfo().setNgoName(ngoName);
            changed = true;
        }

        public void setAboutNGO(String aboutNGO) {
            if (userUpdate.getNgoInfo() == null) userUpdate.setNgoInfo(new NGOInfo());
            userUpdate.getNgoInfo().setAboutNGO(aboutNGO);
            changed = true;
        }
    }
}
