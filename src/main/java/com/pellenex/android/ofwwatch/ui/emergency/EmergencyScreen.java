/*
 * Defines the emergency alert screen. The screen builds an action bar Config and passes it to its
 * Dagger module, which supplies it to a scoped Presenter. The presenter sets up the action bar and
 * registers on the event bus when a view loads, and it unregisters when the view is dropped. It
 * moves the map to a stored place and to locations received from the bus. It posts a check-in with
 * the user's message at the last received coordinates; success saves the returned place and leaves
 * the screen.
 */
package com.pellenex.android.ofwwatch.ui.emergency;

import android.app.FragmentManager;
import android.os.Bundle;
import android.widget.Toast;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.ContentPresenter;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.helpers.PlaceHelper;
import com.pellenex.android.ofwwatch.data.model.Place;
import com.pellenex.android.ofwwatch.data.model.bus.CurrentLocation;
import com.pellenex.android.ofwwatch.data.model.bus.GetLocation;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.util.AppUtil;
import com.squareup.otto.Subscribe;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Observer;

import timber.log.Timber;

@Layout(R.layout.view_emergency)
@Transition({R.animator.slide_in_bot, R.animator.slide_out_top, R.animator.slide_in_top, R.animator.slide_out_bot})
public class EmergencyScreen extends TransitionScreen
{
    private final ActionBarPresenter.Config actionBarConfig;

    public EmergencyScreen()
    {
        // Built once per screen instance and passed into the module, so the presenter and the
        // action bar share this object.
        actionBarConfig = new ActionBarPresenter.Config(
                true,
                true,
                "OFW Emergency",
                null);
    }

    @Override public String getMortarScopeName()
    {
        // The class name serves as the scope name, so every EmergencyScreen instance maps to the
        // same Mortar scope.
        return getClass().getName();
    }

    @Override public Object getDaggerModule()
    {
        // A new module on each call, carrying this screen's Config into the child graph.
        return new EmergencyScreen.Module(actionBarConfig);
    }

    // addsTo extends the MainScreen graph, so the presenter's other constructor arguments come
    // from that graph or its parents.
    @dagger.Module(addsTo = MainScreen.Module.class, injects = EmergencyView.class, library = true )
    public static class Module
    {
        private final ActionBarPresenter.Config actionBarCOnfig;

        public Module(ActionBarPresenter.Config actionBarConfig)
        {
            this.actionBarCOnfig = actionBarConfig;
        }

        @Provides ActionBarPresenter.Config providesActionBarConfig()
        {
            return actionBarCOnfig;
        }
    }

    @Singleton
    public static class Presenter extends ViewPresenter<EmergencyView>
    {
        private final ActionBarPresenter.Config actionBarConfig;
        /**
         * The OTHERS category name, used both to look up the stored place and to tag outgoing
         * check-ins.
         */
        private final String category;
        private final ActionBarPresenter actionBarPresenter;
        private final ContentPresenter.Presenter windowOwnerPresenter;
        /**
         * Both coordinates stay 0.0 until the first CurrentLocation event, and checkIn reads both
         * at zero as no location.
         */
        private double latitude;
        private double longitude;
        private final PlaceHelper placeHelper;
        private final Flow flow;

        @Inject
        Presenter(
                ActionBarPresenter actionBarPresenter,
                ActionBarPresenter.Config actionBarConfig,
                ContentPresenter.Presenter windowOwnerPresenter,
                PlaceHelper placeHelper,
                Flow flow)
        {
            this.actionBarConfig = actionBarConfig;
            category = Place.Categories.OTHERS.name();
            this.actionBarPresenter = actionBarPresenter;
            this.windowOwnerPresenter = windowOwnerPresenter;
            this.placeHelper = placeHelper;
            this.flow = flow;
        }

        @Override protected void onLoad(Bundle savedInstanceState)
        {
            super.onLoad(savedInstanceState);

            // The toolbar comes from the current view, so the Config is rebound each time a view
            // loads.
            actionBarConfig.setToolbar(getView().getToolbar());
            actionBarPresenter.setConfig(actionBarConfig);

            // Registration is what lets onSetCurrentLocation receive CurrentLocation events.
            BusProvider.getInstance().register(this);
        }

        @Override public void dropView(EmergencyView view)
        {
            super.dropView(view);

            try
            {
                // Otto throws IllegalArgumentException for an object that is not registered; here
                // it is logged instead of failing the drop.
                BusProvider.getInstance().unregister(this);
            }
            catch (IllegalArgumentException e)
            {
                Timber.w(e, "Failed to unregister screen from even bus.");
            }
        }

        public FragmentManager getFragmentManager()
        {
            return windowOwnerPresenter.getActivity().getFragmentManager();
        }

        @Subscribe public void onSetCurrentLocation(CurrentLocation currentLocation)
        {
            latitude = currentLocation.getLatitude();
            longitude = currentLocation.getLongitude();
            // The fields set above are what checkIn later posts, not the map position.
            getView().setMap(currentLocation.getLatitude(), currentLocation.getLongitude());
        }

        public void onMapReady()
        {
            initPlace();
            // Posted after the stored-place request has started, on the shared bus the presenter
            // listens to.
            BusProvider.getInstance().post(new GetLocation());
        }

        private void initPlace()
        {
            // Each stored place emitted moves the map, but unlike a CurrentLocation it leaves the
            // coordinates used by checkIn unchanged.
            placeHelper.getPlaceByCategory(category, new Observer<Place>() {
                @Override public void onCompleted()
                {

                }

                @Override public void onError(Throwable e)
                {

                }

                @Override public void onNext(Place placeDb)
                {
                    getView().setMap(placeDb.getLatitude(), placeDb.getLongitude());
                }
            });
        }

        public void checkIn(String msg)
        {
            // Example: with no CurrentLocation received yet, both fields are 0.0, so the dialog
            // appears and nothing is posted.
            if (longitude == 0D && latitude == 0D)
            {
                getView().showDialog("", "Location not available");
            }
            else
            {
                Place place = new Place();
                place.setCategories(category);
                place.setLongitude(longitude);
                place.setLatitude(latitude);
                place.setContent(msg);
                // Every check-in sent from this screen carries the emergency flag set to 1.
                place.setEmergency(1);
                // A failed post is logged and reported in a dialog, and the screen stays open.
                placeHelper.postCheckIn(place, new Observer<Place>() {
                    @Override public void onCompleted()
                    {
                    }

                    @Override public void onError(Throwable e)
                    {
                        Timber.e(e, "Emergency check-in failed.");
                        if (getView() != null)
                        {
                            getView().showDialog("", "Failed to send alert. Please try again.");
                        }
                    }

                    @Override public void onNext(Place placeResponse)
                    {
                        // Saves the place returned by postCheckIn, not the local object built
                        // above.
                        placeHelper.saveLatestPlace(placeResponse);
                        exit();
                    }
                });
            }
        }

        private void exit()
        {
            // Uses the view's context, so this does nothing once the view is gone.
            if (getView() == null)
            {
                return;
            }
            Toast.makeText(getView().getContext(), "Alerted Successfully", Toast.LENGTH_SHORT).show();
            // The toast is shown before goBack leaves this screen.
            flow.goBack();
        }

        public boolean isActivityDestroyed()
        {
            // Delegates to AppUtil with the activity held by the window owner presenter.
            return AppUtil.isActivityDestroyed(windowOwnerPresenter.getActivity());
        }
    }
}
