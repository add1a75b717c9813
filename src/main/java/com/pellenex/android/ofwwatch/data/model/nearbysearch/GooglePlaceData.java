package com.pellenex.android.ofwwatch.data.model.nearbysearch;

import com.pellenex.android.ofwwatch.data.model.BaseResponse;

/**
 * The answer to a check-in at a Google place (POST /place/checkin); callers only wait for it.
 */
public class GooglePlaceData extends BaseResponse {
}
