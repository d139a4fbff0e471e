/*
 * Holds one history response: its id and date as strings, plus a JsonString object that carries
 * the page summary and the list of FuelPriceHistoryData rows.
 */
package com.ixrerio.fuelprice.model;

public class FuelHistoryResponse {

    private String id;
    private String date;

    private JsonString jsonString;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public JsonString getJsonString() {
        return jsonString;
    }

    public void setJsonString(JsonString jsonString) {
        this.jsonString = jsonString;
    }
}
