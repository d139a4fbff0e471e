/*
 * Nests inside FuelHistoryResponse and pairs a PageSummary with a list of FuelPriceHistoryData
 * rows; both stay null until their setters run.
 */
package com.ixrerio.fuelprice.model;

import java.util.List;

public class JsonString {

    private PageSummary pagesummary;
    private List<FuelPriceHistoryData> results;

    public List<FuelPriceHistoryData> getResults() {
        return results;
    }

    public void setResults(List<FuelPriceHistoryData> results) {
        this.results = results;
    }


    public PageSummary getPagesummary() {
        return pagesummary;
    }

    public void setPagesummary(PageSummary pagesummary) {
        this.pagesummary = pagesummary;
    }

}
