package com.pellenex.android.ofwwatch.data.model.user.country;

import java.util.List;

/**
 * One country of the asset country_city.json (read with jsoniter): its name and its regions.
 */
public class Country {
    public String country;
    public List<Region> region;

    public String getCountry() { return country; }
    public List<Region> getRegion() { return region; }
}
