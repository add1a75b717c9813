/*
 * A plain holder filled through its setters. With no getters and no Gson annotations, a reflective
 * serializer would write the fields under their Java names, e.g. carePlanId.
 */
package com.pellenex.android.ofwwatch.data.model.careplan;

import java.util.List;

/**
 * A care plan's history in a journal, one entry per date.
 */
public class CarePlanHistories {

    private String carePlanId;
    private String carePlanTitle;
    private String journalId;
    private List<CarePlanHistory> histories;

    public void setCarePlanId(String carePlanId) {
        this.carePlanId = carePlanId;
    }

    public void setCarePlanTitle(String carePlanTitle) {
        this.carePlanTitle = carePlanTitle;
    }

    public void setJournalId(String journalId) {
        this.journalId = journalId;
    }

    public void setHistories(List<CarePlanHistory> histories) {
        this.histories = histories;
    }
}
