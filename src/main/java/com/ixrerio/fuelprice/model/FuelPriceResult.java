/*
 * Holds a list of FuelPriceData in results, which stays null until setResults is called.
 */
package com.ixrerio.fuelprice.model;

import java.util.List;

public class FuelPriceResult {

    private List<FuelPriceData> results;

    public List<FuelPriceData> getResults() {
        return results;
    }

    public void setResults(List<FuelPriceData> results) {
        this.results = results;
    }
}
