package com.pellenex.android.ofwwatch.data.model.user.country;

import java.util.List;

/**
 * A province (or state) with its city names; used by country_city.json and refregion_detailed.json.
 */
public class Province {
    public String name;
    public List<String> cities;

    public String getName() { return name; }
    public List<String> getCities() { return cities; }
}
