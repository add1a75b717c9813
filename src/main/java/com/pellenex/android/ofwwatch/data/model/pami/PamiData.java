package com.pellenex.android.ofwwatch.data.model.pami;

import com.pellenex.android.ofwwatch.data.model.BaseResponse;

/**
 * The answer of the insurance check for a passport number (GET /pami/check/insurance): success
 * and error come from BaseResponse.
 */
public class PamiData extends BaseResponse {
}
