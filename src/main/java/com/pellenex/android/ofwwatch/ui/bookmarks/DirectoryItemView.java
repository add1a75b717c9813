/*
 * Binds a directory entry into the care plan item layout and chooses its cover image. bindTo keeps
 * the Gson instance, runs the superclass bind and adds the directory label to the title.
 * setActivityCover shows the item's own cover photo if it has one. Otherwise it looks up stored
 * coordinates for the entry's address on a background thread and shows a static map, or hides the
 * cover. Only the latest lookup is kept in geolatlngSubscription.
 */
package com.pellenex.android.ofwwatch.ui.bookmarks;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.helpers.RecipeHelper;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanPhoto;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.directory.DirectoryData;
import com.pellenex.android.ofwwatch.data.model.geoLatLng.SavedGeoLatLng;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanActivityItemView;
import com.pellenex.android.ofwwatch.util.Strings;
import com.orm.query.Condition;
import com.orm.query.Select;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DirectoryItemView extends CarePlanActivityItemView {

    /**
     * Set on every bindTo and read by setActivityCover to parse the item data. It is null until
     * the first bindTo.
     */
    private Gson gson;
    private String geolatlng;
    /**
     * The pending address lookup, kept so the next setActivityCover can cancel it before starting
     * another.
     */
    private Subscription geolatlngSubscription;

    public DirectoryItemView( Context context, AttributeSet attrs ) {
        super( context, attrs );
    }

    public void bindTo( Item item, RequestManager imageLoader, Gson gson ) {
        // Assigned first so gson is ready for setActivityCover, which dereferences it.
        this.gson = gson;
        super.bindTo( item, imageLoader );
        // Appends to whatever title text the superclass bind left.
        timePlanTitleTextView.append( getResources().getString( R.string.resources_directory ) );
    }

    protected void setActivityCover( final Item item, final RequestManager imageLoader ) {

        if ( item != null ) {
            // Cancels a lookup left from an earlier bind, so its late result cannot replace the
            // cover of the item this reused view now shows.
            if ( geolatlngSubscription != null ) {
                geolatlngSubscription.unsubscribe();
            }
            // Made visible first because an earlier bind may have hidden the cover.
            getCoverImageView().setVisibility( View.VISIBLE );
            // Gson returns null for null data, and the directoryData check below handles that
            // case.
            DirectoryData directoryData = gson.fromJson( item.getData(), DirectoryData.class );
            String coverPhoto = item.getFirstCoverPhotoUrl( CarePlanPhoto.PhotoSize.Large );
            // Order of preference: the item's large cover photo, then a map for the address, then
            // no cover at all.
            if ( !Strings.isBlank( coverPhoto ) ) {
                imageLoader.load( coverPhoto )
                        .placeholder( R.drawable.default_cover_photo )
                        .into( getCoverImageView() );
            } else {
                if ( directoryData != null ) {
                    // The address is trimmed before both the blank check and the query, so '  12
                    // Main St ' is looked up as '12 Main St'.
                    if ( directoryData.getAddress() != null && !Strings.isBlank( directoryData.getAddress().trim() ) ) {
                        getGeolatlngfromDB( imageLoader, directoryData.getAddress().trim() );
                    } else {
                        getCoverImageView().setVisibility( View.GONE );
                    }
                } else {
                    getCoverImageView().setVisibility( View.GONE );
                }
            }
        }
    }

    /**
     * The lookup runs on the io scheduler and the image is set on the main thread. The result
     * is emitted once and stored in the geolatlng field on the main thread before onCompleted.
     */
    public void getGeolatlngfromDB( final RequestManager imageLoader, final String address ) {

        geolatlngSubscription = Observable.create( new Observable.OnSubscribe<String>() {
            @Override
            public void call( Subscriber<? super String> subscriber ) {
                SavedGeoLatLng savedGeoLatLng = Select.from( SavedGeoLatLng.class )
                        .where( Condition.prop( "Address" ).eq( address ) )
                        .first();

                // null is emitted when there is no row or no stored value, so a value from an
                // earlier lookup is never reused.
                subscriber.onNext( savedGeoLatLng != null ? savedGeoLatLng.getLatLng() : null );
                subscriber.onCompleted();
            }
        } )
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        String imageUrl = null;
                        if ( geolatlng != null ) {
                            // A URL is built only when the lookup found coordinates; otherwise
                            // imageUrl stays null and setImage hides the cover.
                            imageUrl = RecipeHelper.getStaticMapsURL( geolatlng, 10 );
                        }

                        setImage( imageUrl, imageLoader );
                    }

                    // Errors are dropped without calling setImage, so the cover keeps the
                    // visibility setActivityCover gave it.
                    @Override
                    public void onError( Throwable e ) {
                    }

                    @Override
                    public void onNext( String latLng ) {
                        geolatlng = latLng;
                    }
                } );
    }

    /**
     * Loads the map URL over a placeholder, or hides the cover when the URL is blank, for example
     * when no coordinates were stored.
     */
    private void setImage( String imageUrl, RequestManager imageLoader ) {
        if ( !Strings.isBlank( imageUrl ) ) {
            imageLoader.load( imageUrl )
                    .placeholder( R.drawable.default_cover_photo )
                    .into( getCoverImageView() );
        } else {
            getCoverImageView().setVisibility( View.GONE );
        }
    }
}
