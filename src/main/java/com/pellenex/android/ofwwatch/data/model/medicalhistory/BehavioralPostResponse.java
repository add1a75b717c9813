package com.pellenex.android.ofwwatch.data.model.medicalhistory;

import com.pellenex.android.ofwwatch.data.model.BaseResponse;

/**
 * One stored answer (choice) returned after answering a behavioural question.
 */
public class BehavioralPostResponse extends BaseResponse {
}
