/*
 * Carries one Brand, set only by the constructor and returned unchanged by getBrand.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

import com.pellenex.android.ofwwatch.data.model.Brand;

public class ResetBranding {
    private Brand brand;

    public ResetBranding(Brand brand) {
        this.brand = brand;
    }

    public Brand getBrand() {
        return brand;
    }
}
