package com.ixrerio.fuelprice.model;

/**
 * One city of the "cities" response; value is the same text as the city's cityState in the price
 * rows.
 */
public class CityData {

    /**
     * Gson fills these private fields from JSON keys of the same names; nothing else sets them.
     */
    private int appId;
    private String value;

    public int getAppId() {
        return appId;
    }

    public String getValue() {
        return value;
    }
}
