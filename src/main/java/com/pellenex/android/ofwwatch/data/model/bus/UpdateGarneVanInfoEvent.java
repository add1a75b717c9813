/*
 * Holds one GarneVanInfo in a final field, so the reference cannot change after construction and
 * is read only through getGarneVanInfo.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

import com.pellenex.android.ofwwatch.data.model.livechat.GarneVanInfo;

public class UpdateGarneVanInfoEvent {

    private final GarneVanInfo garneVanInfo;

    public UpdateGarneVanInfoEvent(GarneVanInfo garneVanInfo) {
        this.garneVanInfo = garneVanInfo;
    }

    public GarneVanInfo getGarneVanInfo() {
        return garneVanInfo;
    }

}
