/*
 * Holds a list of StateData in results, which stays null until setResults runs.
 */
package com.ixrerio.fuelprice.model;

import java.util.List;

public class StateResult {

    private List<StateData> results;

    public List<StateData> getResults() {
        return results;
    }

    public void setResults(List<StateData> results) {
        this.results = results;
    }
}
