/* Stand-in for the Google IMA SDK: not served; a plain replacement of the members this app calls. */
package com.google.ads.interactivemedia.v3.api;

import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The container only holds what is set and shows no ads, while the IMA SDK renders ads into these
 * views.
 */
public class AdDisplayContainer {
    private VideoAdPlayer player;
    private ViewGroup adContainer;
    private final Collection<CompanionAdSlot> companionSlots = new ArrayList<>();

    public void setPlayer(VideoAdPlayer player) {
        this.player = player;
    }

    public VideoAdPlayer getPlayer() {
        return player;
    }

    public void setAdContainer(ViewGroup adContainer) {
        this.adContainer = adContainer;
    }

    public ViewGroup getAdContainer() {
        return adContainer;
    }

    public void setCompanionSlots(Collection<CompanionAdSlot> slots) {
        companionSlots.clear();
        companionSlots.addAll(slots);
    }

    public Collection<CompanionAdSlot> getCompanionSlots() {
        return companionSlots;
    }
}
