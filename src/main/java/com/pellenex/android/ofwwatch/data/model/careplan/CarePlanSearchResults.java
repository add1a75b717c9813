package com.pellenex.android.ofwwatch.data.model.careplan;

import java.util.List;

/**
 * One page of a local care plan search; a next page of 0 means there is none.
 */
public class CarePlanSearchResults {

    private int nextPage;
    private List<CarePlanSearchResult> results;

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public List<CarePlanSearchResult> getResults() {
        return results;
    }

    public void setResults(List<CarePlanSearchResult> results) {
        this.results = results;
    }
}
