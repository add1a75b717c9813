/*
 * Defines a dashboard card's Flow screen, its Dagger module and its presenter. The screen holds
 * the nearby people and passes them to Module, which provides them as the named nearbyPersons
 * list; Presenter receives that list along with the Application and Gson. Once
 * NearbyPersonCardView is taken, onLoad picks the card's text from the list, and a tap calls
 * openNearbyPersons, which starts ContentActivity with the whole list as JSON.
 */
package com.pellenex.android.ofwwatch.ui.dashboard;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.data.model.Place;
import com.pellenex.android.ofwwatch.data.model.UserDataLatLng;
import com.pellenex.android.ofwwatch.ui.ContentActivity;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.util.Strings;

import dagger.Provides;

import flow.Layout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

/**
 * Dashboard card telling of OFWs who newly checked in near the user. Tapping it pages through
 * them (ContentActivity op 1513). There is one such card at a time: its scope name is its class
 * name.
 */
@Layout(R.layout.view_nearby_person_card)
public class NearbyPersonCardScreen extends TransitionScreen {

    private final List<UserDataLatLng> nearbyPersons;

    public NearbyPersonCardScreen(List<UserDataLatLng> nearbyPersons) {
        this.nearbyPersons = nearbyPersons;
    }

    /**
     * A screen rebuilt from a parcel gets an empty list: the card then shows the count form with
     * zero, and a tap opens nothing.
     */
    public static final ScreenCreator<NearbyPersonCardScreen> CREATOR = new ScreenCreator<NearbyPersonCardScreen>() {
        @Override protected NearbyPersonCardScreen doCreateFromParcel(Parcel source) {
            return new NearbyPersonCardScreen(new ArrayList<UserDataLatLng>());
        }

        @Override public NearbyPersonCardScreen[] newArray(int size) {
            return new NearbyPersonCardScreen[size];
        }
    };

    /**
     * Every instance returns the same name, so all of them share one Mortar scope name.
     */
    @Override public String getMortarScopeName() {
        return getClass().getName();
    }

    @Override public Object getDaggerModule() {
        return new Module(nearbyPersons);
    }

    /**
     * addsTo means the Application and Gson that Presenter needs come from the graphs this one
     * extends, not from this module.
     */
    @dagger.Module(addsTo = MainScreen.Module.class, injects = NearbyPersonCardView.class, library = true)
    public static class Module {
        private final List<UserDataLatLng> nearbyPersons;

        public Module(List<UserDataLatLng> nearbyPersons) {
            this.nearbyPersons = nearbyPersons;
        }

        @Provides @Named("nearbyPersons") List<UserDataLatLng> providesNearbyPersons() {
            return nearbyPersons;
        }
    }

    @Singleton
    public static class Presenter extends ViewPresenter<NearbyPersonCardView> {

        private final List<UserDataLatLng> nearbyPersons;
        private final Application application;
        private final Gson gson;

        @Inject
        Presenter(@Named("nearbyPersons") List<UserDataLatLng> nearbyPersons, Application application, Gson gson) {
            this.nearbyPersons = nearbyPersons;
            this.application = application;
            this.gson = gson;
        }

        @Override protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // The view may already be dropped when load runs; without this check, the setText call
            // below would be made on null.
            if (getView() == null) return;
            // Examples: with three people and a named first person, others is 2, so the others
            // plural is chosen by 2 with the name and 2. One named person gives others 0 and the
            // single-person string. A blank first name uses the count plural with the full size.
            // An empty list gives the count form with 0.
            String firstName = nearbyPersons.isEmpty() ? null : nearbyPersons.get(0).getDisplayName();
            int others = nearbyPersons.size() - 1;
            String text;
            if (Strings.isBlank(firstName)) {
                text = application.getResources().getQuantityString(R.plurals.nearby_person_card_count,
                        nearbyPersons.size(), nearbyPersons.size());
            } else if (others > 0) {
                text = application.getResources().getQuantityString(R.plurals.nearby_person_card_others,
                        others, firstName, others);
            } else {
                text = application.getString(R.string.nearby_person_card_one, firstName);
            }
            getView().setText(text);
        }

        /** Opens the pages of the people on this card, starting with the first. */
        public void openNearbyPersons() {
            // Without this check, get(0) would throw on an empty list.
            if (nearbyPersons.isEmpty()) return;
            UserDataLatLng first = nearbyPersons.get(0);
            Intent intent = new Intent(application, ContentActivity.class);
            intent.putExtra(ContentActivity.EXTRA_OPERATION, 1513);
            intent.putExtra("extra_category", Place.Categories.NEARBY.toString());
            intent.putExtra("extra_category_nearby", "latest");
            // Only the first person's position is sent, formatted as "lat,lng"; the users extra
            // carries the whole list.
            intent.putExtra("extra_latlng", first.getLat() + "," + first.getLng());
            intent.putExtra("extra_users", gson.toJson(nearbyPersons));
            intent.putExtra("extra_place_name", application.getString(R.string.nearby_person_card_title));
            intent.putExtra("extra_checkin_user_id", first.getUserId());
            // Needed because the activity is started from the Application rather than from an
            // Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        }
    }
}
