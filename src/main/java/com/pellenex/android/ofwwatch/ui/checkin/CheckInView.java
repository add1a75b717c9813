/*
 * Map screen for choosing a check-in location, driven by CheckInScreen.Presenter, which Mortar
 * injects in the constructor. onFinishInflate binds the views, registers with the presenter and
 * starts the asynchronous map load from the presenter's fragment manager. It also lays out the
 * overlay according to whether the presenter wants a centred marker. After onMapReady stores the
 * map, setMap places the camera and marker, a camera listener keeps the last position and zoom,
 * and a spinner picks a zoom preset. onDetachedFromWindow drops the view and removes the map
 * fragment.
 */
package com.pellenex.android.ofwwatch.ui.checkin;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.Place;
import com.pellenex.android.ofwwatch.util.Views;

import java.util.Arrays;

import javax.inject.Inject;

import mortar.Mortar;

import timber.log.Timber;

public class CheckInView extends CoreLayout implements OnMapReadyCallback
{


    @InjectView(R.id.edit_message)
    EditText editMessage;
    @InjectView(R.id.image_pin)
    ImageView imagePin;
    @InjectView(R.id.image_marker)
    ImageView imageMarker;
    @InjectView(R.id.checkbox_place)
    CheckBox checkBoxPlace;
    @InjectView(R.id.image_current)
    RoundedImageView imageCurrent;
    @InjectView(R.id.card_instruction)
    CardView cardInstruction;
    @InjectView(R.id.card_top)
    CardView cardTop;
    @InjectView(R.id.spnr_map_view)
    MySpinner spnrMapView;


    @Inject
    CheckInScreen.Presenter presenter;


    private final Handler handler = new Handler();

    private GoogleMap googleMap;
    private MarkerOptions markerOptions;
    /**
     * Marker and camera target. setMap sets it except on map-view changes, and getLatLng replaces
     * it with the camera centre.
     */
    private LatLng latLng;
    /**
     * Last camera centre and zoom from the camera listener; null until the camera first changes.
     */
    private LatLng latlngPosition;
    private float latlngZoom;
    /**
     * Zoom preset from the spinner, used when setMap runs for a map-view change.
     */
    private float latlngZoomMapView;
    private ArrayAdapter mapViewAdapter;
    /**
     * Label of the last spinner choice. It starts as City and is overwritten on each selection.
     */
    private String defaultzoom = "City";
    private CameraUpdate cameraUpdate;
    private MapFragment mapFragment;
    /**
     * True until setListner first runs. It guards the one-time listener setup and stops selections
     * from calling setMap before that setup finishes.
     */
    private Boolean firstTime = true;

    public CheckInView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Fills presenter from Mortar's graph for this context, so it is ready before
        // onFinishInflate uses it.
        Mortar.inject(context, this);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        ButterKnife.inject(this);

        presenter.takeView(this);

        mapFragment = (MapFragment) (presenter.getFragmentManager()).findFragmentById(R.id.map_checkin);
        // The map arrives later in onMapReady. Until then googleMap is null, so setMap needs that
        // callback to have run.
        mapFragment.getMapAsync(this);

        editMessage.clearFocus();

        // Spinner entries come from R.array.maps_view; setListner matches the selected text
        // against City, Streets and Buildings.
        mapViewAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_dropdown_item, Arrays.asList(getResources().getStringArray(R.array.maps_view)));
        spnrMapView.setAdapter(mapViewAdapter);

        // Bottom padding is half the height the view has when inflation finishes; for example, 48
        // px tall gives 24 px.
        int paddingImage = imageMarker.getHeight() / 2;

        imageMarker.setPadding(0, 0, 0, paddingImage);

        // Centred-marker mode hides the message field, checkbox and top card. The checkbox label
        // is still set to the other category: WORK gets the live-here text and any other type gets
        // the work-here text.
        if (presenter.isMarkerCenter())
        {
            editMessage.setVisibility(View.GONE);
            checkBoxPlace.setVisibility(View.GONE);
            if (presenter.getType().equals(Place.Categories.WORK.toString()))
            {
                checkBoxPlace.setText("I also live here.");

            } else
            {
                checkBoxPlace.setText("I also work here.");

            }
            cardTop.setVisibility(View.GONE);
        } else
        {
            editMessage.setVisibility(View.VISIBLE);
            checkBoxPlace.setVisibility(View.GONE);
            cardTop.setVisibility(View.VISIBLE);
        }


        imageCurrent.setBackgroundColor(getContext().getResources().getColor(R.color.white));

        // The instruction card shows only in centred-marker mode when the presenter has not
        // recorded it as seen; onClickOk records that.
        if (presenter.isRanBefore() || !presenter.isMarkerCenter())
            cardInstruction.setVisibility(View.GONE);
        else
            cardInstruction.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.image_current)
    void onClickCurrent(View v)
    {
        if (Views.isNormalClick(v))
        {
            presenter.goToCurrent();
        }
    }

    @OnClick(R.id.layout_ok)
    void onClickOk(View v)
    {
        if (Views.isNormalClick(v))
        {
            // Stores the flag so later inflations skip the card, then hides it now.
            presenter.setRanBefore(true);
            cardInstruction.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        presenter.dropView(this);
        // The map fragment lives in the presenter's fragment manager, so it is removed explicitly
        // when this view leaves the window.
        FragmentManager fm = presenter.getFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.map_checkin);
        FragmentTransaction ft = fm.beginTransaction();
        ft.remove(fragment);
        // The commit is skipped once the activity is destroyed, and any exception from it is
        // logged instead of escaping detach.
        if (!presenter.isActivityDestroyed())
        {
            try
            {
                ft.commit();
            } catch (Exception e)
            {
                Timber.w(e, "Failed to commit fragment transaction.");
            }
        }
    }

    public String getMessage()
    {
        return editMessage.getText() != null ? editMessage.getText().toString() : "";
    }

    public String getOthers()
    {
        return "";
    }


    @Override
    public void onMapReady(GoogleMap googleMap)
    {
        this.googleMap = googleMap;
        // Both presenter calls run before the camera listener below is attached.
        presenter.checkMapReady(true);
        presenter.onMapReady();

        getMap().setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener()
        {
            @Override
            public void onCameraChange(CameraPosition cameraPosition)
            {
                // Rebuilds the target from its text form: "lat/lng: (10.5,20.25)" becomes
                // "10.5,20.25", which splits at the comma into 10.5 and 20.25.
                String latLong = cameraPosition.target.toString().replace("lat/lng: (", "").replaceAll("\\)", "");
                String lat = latLong.split(",")[0].trim();
                String lng = latLong.split(",")[1].trim();
                Double latDouble = Double.parseDouble(lat);
                Double lngDouble = Double.parseDouble(lng);
                latlngPosition = new LatLng(latDouble, lngDouble);
                // The stored zoom is used by the bullet-button path of setMap.
                latlngZoom = cameraPosition.zoom;
            }
        });

    }

    /**
     * The body runs only on the first call; later calls from setMap do nothing. It attaches the
     * spinner listener, selects position 1, then clears firstTime.
     */
    public void setListner()
    {

        if (firstTime)
        {
            spnrMapView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                {
                    // Maps the label to a zoom: City gives 9.162331, Streets 15 and Buildings 20.
                    // Any other label keeps the previous value.
                    switch (spnrMapView.getSelectedItem().toString())
                    {
                        case "City":
                            latlngZoomMapView = 9.162331f;
                            break;
                        case "Streets":
                            latlngZoomMapView = 15f;
                            break;
                        case "Buildings":
                            latlngZoomMapView = 20f;
                            break;
                    }
                    // After setup, each selection re-centres the map through the map-view path;
                    // the 0, 0 coordinates are ignored because isMapView is true.
                    if (!firstTime)
                    {
                        setMap(0, 0, presenter.getType(), false, true);

                    }
                    defaultzoom = spnrMapView.getSelectedItem().toString();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent)
                {

                }
            });
            spnrMapView.setSelection(1);
            firstTime = false;
        }
    }

    /**
     * Chooses one of three camera paths: bullet button, map-view change, or a plain new location.
     * For example, a plain call with 10.5, 20.25 sets latLng, moves there and animates to zoom 15.
     * googleMap is used before the final check, so onMapReady must have run.
     */
    public void setMap(double latitude, double longitute, String category, Boolean isBulletButton, Boolean isMapView)
    {
        setListner();
        // On a map-view change the previous latLng is reused, so an earlier call or getLatLng must
        // already have set it.
        if (!isMapView)
            latLng = new LatLng(latitude, longitute);
        markerOptions = new MarkerOptions().position(latLng).title("Marker in " + category);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.default_map_marker));
        // Centred mode shows the fixed pin overlay and the current-location button instead of a
        // map marker. Otherwise a marker is added, except on map-view changes.
        if (presenter.isMarkerCenter())
        {
            imageMarker.setVisibility(View.VISIBLE);
            imageCurrent.setVisibility(View.VISIBLE);
        } else
        {
            if (!isMapView)
                googleMap.addMarker(markerOptions);
            imageCurrent.setVisibility(View.GONE);
            imageMarker.setVisibility(View.GONE);

        }

        if (isBulletButton)
        {
            // With a known camera position it jumps there, then animates to latLng at the last
            // observed zoom. Without one it goes to latLng at zoom 15.
            if (latlngPosition != null)
            {
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(latlngPosition));
                cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, latlngZoom);
            } else
            {
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 15);
            }
        } else if (isMapView)
        {
            // If the camera has never changed, no new update is built and cameraUpdate keeps the
            // value from an earlier call.
            if (latlngPosition != null)
            {
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(latlngPosition));
                cameraUpdate = CameraUpdateFactory.newLatLngZoom(latlngPosition, latlngZoomMapView);
            }


        } else
        {
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 15);
        }
        if (googleMap != null)
            googleMap.animateCamera(cameraUpdate);
    }

    public GoogleMap getMap()
    {
        return googleMap;
    }

    public LatLng getLatLng()
    {
        // Returns the current camera centre and also stores it in latLng, where a later map-view
        // setMap uses it.
        latLng = googleMap.getCameraPosition().target;
        return latLng;
    }

    public boolean isChecked()
    {
        return checkBoxPlace.isChecked();
    }

}
