package com.pellenex.android.ofwwatch.data.model.bus;

/**
 * Posted when the user's places are updated
 */
public class UserPlacesUpdatedEvent {

}
