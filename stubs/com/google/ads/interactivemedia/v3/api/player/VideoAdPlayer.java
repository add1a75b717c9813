/* Stand-in for the Google IMA SDK: not served; a plain replacement of the members this app calls. */
package com.google.ads.interactivemedia.v3.api.player;

/** The player an ad display container plays ads on. */
public interface VideoAdPlayer {
}
