/*
 * Declares the Retrofit GET endpoints of the fuel price API. Each method returns an unexecuted
 * Call whose path resolves against the base URL of ApiClient's Retrofit instance, and every
 * request sends a security_code query parameter.
 */
package com.ixrerio.fuelprice.services;

import com.ixrerio.fuelprice.model.CityResult;
import com.ixrerio.fuelprice.model.FuelPriceResult;
import com.ixrerio.fuelprice.model.StateResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterface {
    @GET("states")
    Call<StateResult> getStateList(@Query("security_code") String security_code);

    @GET("cities")
    Call<CityResult> getCityList(@Query("security_code") String security_code);

    @GET("metroprice")
    Call<FuelPriceResult> getMetroPriceList(@Query("security_code") String security_code);

    @GET("cityprice")
    Call<FuelPriceResult> getCityPriceList(@Query("security_code") String security_code);

    @GET("stateprice")
    Call<FuelPriceResult> getStatePriceList(@Query("security_code") String security_code);

    /**
     * Adds a city query parameter ahead of security_code to fetch the price history of one city.
     */
    @GET("cityhist")
    Call<FuelPriceResult> getFuelPriceHistoryList(@Query("city") String city,
                                                   @Query("security_code") String security_code);
}
