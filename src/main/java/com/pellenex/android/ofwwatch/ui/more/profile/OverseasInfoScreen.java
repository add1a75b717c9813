/*
 * Declares the overseas-info form screen and its singleton presenter. The view asks the presenter
 * for cascading country, region-province and city choices, built from a country list parsed out of
 * an asset. On each load with a view attached, the presenter first makes sure userUpdate has an
 * OverseasInfo. It then parses the list while the view is locked, fills the view from the session
 * user and clears changed. The query methods read countryCities, so a load must run before them.
 * The setters write into userUpdate and its OverseasInfo and raise changed. sendUserUpdate passes
 * the edits on, with a flag that says whether the country differs from the session user's.
 */
package com.pellenex.android.ofwwatch.ui.more.profile;

import android.app.Application;
import android.os.Bundle;
import android.os.Parcel;

import com.jsoniter.JsonIterator;
import com.jsoniter.spi.TypeLiteral;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.UserHelper;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.user.OverseasInfo;
import com.pellenex.android.ofwwatch.data.model.user.country.Country;
import com.pellenex.android.ofwwatch.data.model.user.country.Province;
import com.pellenex.android.ofwwatch.data.model.user.country.Region;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.util.AssetsUtil;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Strings;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observer;

/**
 * Where and as what an OFW works abroad (OverseasInfoView): country, province and city from the
 * asset country_city.json, occupation, passport and contract dates. Edits are sent when the user
 * leaves the form.
 */
@Layout(R.layout.view_overseas_info)
@Transition({R.animator.slide_in_right, R.animator.slide_out_left,
        R.animator.slide_in_left, R.animator.slide_out_right})
public class OverseasInfoScreen extends TransitionScreen {

    // These are handed to UserFormPresenter; a screen rebuilt from a parcel carries null for both.
    final Flow flow;
    final Object originalScreen;

    public OverseasInfoScreen(Flow flow, Object originalScreen) {
        this.flow = flow;
        this.originalScreen = originalScreen;
    }

    // Every instance of this screen class shares one Mortar scope name.
    @Override public String getMortarScopeName() {
        return getClass().getName();
    }

    // Each call builds a new module around this instance, and that module feeds the screen into
    // the presenter's constructor.
    @Override public Object getDaggerModule() {
        return new Module(this);
    }

    public static final ScreenCreator<OverseasInfoScreen> CREATOR = new ScreenCreator<OverseasInfoScreen>() {
        @Override protected OverseasInfoScreen doCreateFromParcel(Parcel parcel) {
            // The parcel is ignored; the restored screen has neither a flow nor an originalScreen.
            return new OverseasInfoScreen(null, null);
        }

        @Override public OverseasInfoScreen[] newArray(int size) {
            return new OverseasInfoScreen[size];
        }
    };

    // The module adds to MainScreen's graph and makes this screen injectable into
    // OverseasInfoView.
    @dagger.Module(addsTo = MainScreen.Module.class, injects = OverseasInfoView.class, library = true)
    public static class Module {
        private final OverseasInfoScreen screen;

        public Module(OverseasInfoScreen screen) {
            this.screen = screen;
        }

        @Provides OverseasInfoScreen providesScreen() {
            return screen;
        }
    }

    @Singleton
    public static class Presenter extends UserFormPresenter<OverseasInfoView> {
        /**
         * Joins the region and province names in selector labels, as in "Region A | Province B".
         */
        private static final String SEPARATOR = " | ";

        /**
         * Null until the first load that has a view attached; each such load replaces the list.
         */
        private List<Country> countryCities;

        @Inject
        public Presenter(OverseasInfoScreen screen, Flow flow, AppSession appSession, UserHelper userHelper,
                         ActionBarPresenter actionBarPresenter, Application application) {
            super(screen.flow, screen.originalScreen, flow, appSession, userHelper, actionBarPresenter,
                    application, R.string.user_overseas_info);
        }

        @Override protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            if (getView() == null) return;

            User user = appSession.getUser();
            // This comes before everything else so that every setter below can call
            // getOverseasInfo() without checking for null. An OverseasInfo that already exists is
            // kept.
            if (userUpdate.getOverseasInfo() == null) userUpdate.setOverseasInfo(new OverseasInfo());

            // The view is locked for the parse, which runs synchronously here, and unlocked right
            // after it.
            getView().lock("ALL", true);
            countryCities = JsonIterator.deserialize(
                    AssetsUtil.getAssetAsJsonString("country_city.json", application),
                    new TypeLiteral<List<Country>>() {});
            getView().lock("ALL", false);

            getView().populateInfo(user, OverseasInfoView.EmploymentInfoVisibility.FULLY_VISIBLE);
            // Cleared after the fill so that the view's own population does not count as an edit.
            changed = false;
        }

        public List<Country> getCountryCities() {
            return countryCities;
        }

        /**
         * The countries an OFW can work in: every country of the list but the Philippines.
         */
        public List<String> getCountryString() {
            // Call this only after a load has filled countryCities. Blank names and the
            // Philippines (any case) are skipped and the rest keep list order, so ["Japan",
            // "philippines", ""] gives ["Japan"].
            List<String> names = new ArrayList<>();
            for (Country country : countryCities) {
                if (!Strings.isBlank(country.getCountry()) && !country.getCountry().equalsIgnoreCase("Philippines")) {
                    names.add(country.getCountry());
                }
            }
            return names;
        }

        public Country getThisCountry(String name) {
            // A null name, or a list not loaded yet, gives null. Otherwise the first country whose
            // name matches ignoring case is returned.
            if (countryCities == null || name == null) return null;
            for (Country country : countryCities) {
                if (name.equalsIgnoreCase(country.getCountry())) return country;
            }
            return null;
        }

        public List<String> getAllCitiesUnderCountry(String country) {
            // The region and province are passed as empty strings, which the blank checks treat as
            // no filter, so every city of the country comes back.
            return getAllCitiesUnderRegionProvince(country, "", "");
        }

        /**
         * Regions and provinces of a country as the province selector shows them: "region | province",
         * or the region alone where it has no named province.
         */
        public List<String> getAllRegionProvinceUnderCountry(String countryName) {
            List<String> result = new ArrayList<>();
            Country country = getThisCountry(countryName);
            // An unknown country gives an empty list rather than null.
            if (country == null) return result;
            for (Region region : country.getRegion()) {
                for (Province province : region.getProvinces()) {
                    String label = regionProvinceLabel(region, province);
                    // Blank labels and repeated labels are dropped, and the order is that of first
                    // appearance. Provinces "North" and "" under region "East" give "East | North"
                    // and then "East".
                    if (!Strings.isBlank(label) && !result.contains(label)) result.add(label);
                }
            }
            return result;
        }

        /**
         * Cities of a country, narrowed to a region and province when they are given; sorted.
         */
        public List<String> getAllCitiesUnderRegionProvince(String countryName, String regionName, String provinceName) {
            List<String> cities = new ArrayList<>();
            Country country = getThisCountry(countryName);
            if (country == null) return cities;
            for (Region region : country.getRegion()) {
                // A blank region name lets every region through. Otherwise the name must match
                // ignoring case.
                if (!Strings.isBlank(regionName) && !regionName.equalsIgnoreCase(region.getName())) continue;
                for (Province province : region.getProvinces()) {
                    if (!Strings.isBlank(provinceName) && !provinceName.equalsIgnoreCase(province.getName())) continue;
                    for (String city : province.getCities()) {
                        // Blank cities are skipped. The same city under two provinces is listed
                        // twice.
                        if (!Strings.isBlank(city)) cities.add(city);
                    }
                }
            }
            // Natural String order is case-sensitive, so "abu" sorts after "Zurich".
            Collections.sort(cities);
            return cities;
        }

        /**
         * The "region | province" label of the province that holds the city, or "" when none does.
         */
        public String getRegionProvinceWithCity(String city, String countryName) {
            Country country = getThisCountry(countryName);
            // An unknown country or a null city gives an empty string.
            if (country == null || city == null) return "";
            for (Region region : country.getRegion()) {
                for (Province province : region.getProvinces()) {
                    for (String c : province.getCities()) {
                        // The first province that holds the city wins, matched ignoring case.
                        if (city.equalsIgnoreCase(c)) return regionProvinceLabel(region, province);
                    }
                }
            }
            return "";
        }

        private static String regionProvinceLabel(Region region, Province province) {
            // Region "East" with a blank province gives "East". A blank region with province
            // "North" gives "North". Both present give "East | North". Both blank give the
            // region's blank name.
            if (Strings.isBlank(province.getName())) return region.getName();
            if (Strings.isBlank(region.getName())) return province.getName();
            return region.getName() + SEPARATOR + province.getName();
        }

        public List<String> getOccupations() {
            return Arrays.asList(application.getResources().getStringArray(R.array.occupations));
        }

        public Calendar getEmploymentStartDateAsCalendar() {
            Calendar calendar = Dates.getCalendarForShort(userUpdate.getOverseasInfo().getEmploymentStartDate());
            // When the stored start date yields no calendar, the current moment stands in, so
            // callers always get a calendar.
            return calendar != null ? calendar : Calendar.getInstance();
        }

        public long getMaxDateForExpirationDates() {
            Calendar calendar = Calendar.getInstance();
            // Only the month and day are reset, so the current time of day carries over. Called in
            // year Y, this gives January 1 of Y+100.
            calendar.set(Calendar.MONTH, Calendar.JANUARY);
            calendar.set(Calendar.DATE, 1);
            calendar.add(Calendar.YEAR, 100);
            return calendar.getTimeInMillis();
        }

        /**
         * A new country clears the province and city chosen under the old one.
         */
        public void setCountry(String country) {
            userUpdate.setCountry(country);
            // The country is stored both on the user and in its overseas info.
            userUpdate.getOverseasInfo().setCountry(country);
            // The province and city are cleared to empty strings, not null, so choices made under
            // the old country are dropped.
            userUpdate.getOverseasInfo().setProvince("");
            userUpdate.getOverseasInfo().setCity("");
            changed = true;
        }

        public void setProvince(String province) {
            userUpdate.getOverseasInfo().setProvince(province);
            changed = true;
        }

        public void setCity(String city) {
            userUpdate.getOverseasInfo().setCity(city);
            changed = true;
        }

        public void setPassportId(String passportId) {
            userUpdate.getOverseasInfo().setPassportId(passportId);
            changed = true;
        }

        public void setPassportExpiration(String date) {
            userUpdate.getOverseasInfo().setPassportExpiration(date);
            changed = true;
        }

        public void setEmploymentContractExpiration(String date) {
            userUpdate.getOverseasInfo().setEmploymentContractExpiration(date);
            changed = true;
        }

        public void setEmploymentStartDate(String date) {
            userUpdate.getOverseasInfo().setEmploymentStartDate(date);
            changed = true;
        }

        public void setOccupation(String occupation) {
            // Occupation is a field of the user itself, not of the overseas info.
            userUpdate.setOccupation(occupation);
            changed = true;
        }

        public Boolean getAlertExpiration(String type) {
            // Passed straight to UserHelper; which type values it accepts is decided there.
            return userHelper.getAlertExpiration(type);
        }

        public String passportDate(String key) {
            return userHelper.getPassportDate(key);
        }

        /** The update also tells the server whether the country changed. */
        @Override void sendUserUpdate(Observer<User> observer) {
            // The second argument is true when the edited country differs from the country the
            // session user has saved.
            userHelper.updateUserProfile(userUpdate, !Strings.areEqual(userUpdate.getCountry(),
                    appSession.getUser().getCountry()), observer);
        }
    }
}
