package com.pellenex.android.ofwwatch.data.model.user.country;

import java.util.List;

/**
 * A region of a country in country_city.json, with its provinces.
 */
public class Region {
    public String name;
    public List<Province> provinces;

    public String getName() { return name; }
    public List<Province> getProvinces() { return provinces; }
}
