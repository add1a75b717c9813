/*
 * Carries one error flag that starts false and changes only through setHasError, since there is no
 * constructor argument.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

public class GetLocation {
    private boolean hasError = false;

    public void setHasError( boolean hasError ) {
        this.hasError = hasError;
    }

    public boolean isHasError() {
        return hasError;
    }
}
