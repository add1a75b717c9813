package com.pellenex.android.ofwwatch.data;

/**
 * Counts of the nearby people kept on the device: all of them, those sharing the user's dialect,
 * occupation and region, and the bookmarked ones; each "additional" count is the part that
 * checked in since the nearby list was last opened.
 */
public class NearbyPersonSummary {

    private final long total;
    private final long dialect;
    private final long dialectAdditional;
    private final long occupation;
    private final long occupationAdditional;
    private final long region;
    private final long regionAdditional;
    private final long bookmarks;
    private final long bookmarksAdditional;

    public NearbyPersonSummary(long total, long dialect, long dialectAdditional, long occupation,
                               long occupationAdditional, long region, long regionAdditional,
                               long bookmarks, long bookmarksAdditional) {
        this.total = total;
        this.dialect = dialect;
        this.dialectAdditional = dialectAdditional;
        this.occupation = occupation;
        this.occupationAdditional = occupationAdditional;
        this.region = region;
        this.regionAdditional = regionAdditional;
        this.bookmarks = bookmarks;
        this.bookmarksAdditional = bookmarksAdditional;
    }

    public long getTotal() { return total; }

    public long getDialect() { return dialect; }

    public long getDialectAdditional() { return dialectAdditional; }

    public long getOccupation() { return occupation; }

    public long getOccupationAdditional() { return occupationAdditional; }

    public long getRegion() { return region; }

    public long getRegionAdditional() { return regionAdditional; }

    public long getBookmarks() { return bookmarks; }

    public long getBookmarksAdditional() { return bookmarksAdditional; }
}
