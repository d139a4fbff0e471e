/*
 * Holds a list of CityData in results, which stays null until setResults is called.
 */
package com.ixrerio.fuelprice.model;

import java.util.List;

public class CityResult {

    private List<CityData> results;

    public List<CityData> getResults() {
        return results;
    }

    public void setResults(List<CityData> results) {
        this.results = results;
    }
}
