/*
 * Runs the background check started by the alarm receiver. It fetches city prices synchronously
 * and looks for an entry dated today. If it finds one, it schedules the next morning's check and
 * posts a notification; otherwise it schedules a retry 20 minutes out. Both branches set a new
 * alarm, so the check keeps rescheduling itself.
 */
package com.ixrerio.fuelprice.services;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.ixrerio.fuelprice.model.FuelPriceData;
import com.ixrerio.fuelprice.model.FuelPriceResult;
import com.ixrerio.fuelprice.util.AppUtil;

import java.util.HashSet;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Response;

public class FuelPriceCheckJobIntentService extends JobIntentService {
    public static void enqueueJob(Context context, Intent intent) {
        // Job id 1000 ties queued work to this service, and JobIntentService requires the same id
        // for every enqueue of one class.
        enqueueWork(context, FuelPriceCheckJobIntentService.class, 1000, intent);
    }

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        // Any failure, such as a network error, a null body or null results, leaves this false, so
        // the 20-minute retry path runs.
        boolean todaysDatePriceExists = false;
        try {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<FuelPriceResult> fuelPriceResultCall = apiInterface.getCityPriceList("pk123");
            Response<FuelPriceResult> response = fuelPriceResultCall.execute();
            Set<String> priceDates = new HashSet<>();
            for (FuelPriceData fuelPriceData : response.body().getResults()) {
                priceDates.add(fuelPriceData.getPriceDate());
            }
            // Dates match only as exact strings, so an entry counts only if its priceDate equals
            // the yyyy-MM-dd 00:00:00.0 form that getCurrentDateStr produces.
            todaysDatePriceExists = priceDates.contains(AppUtil.getCurrentDateStr());
        } catch (Throwable t) {
            todaysDatePriceExists = false;
        }

        if (todaysDatePriceExists) {
            AndroidServiceManager androidServiceManager = new AndroidServiceManager(getApplicationContext());
            androidServiceManager.setAlarm4NextDay();
            FuelPriceService fuelPriceService = new FuelPriceService(getApplicationContext());
            // The notification id is fixed at 1000, so each new notice replaces the previous one
            // if it is still shown.
            fuelPriceService.generateNotif4FuelPriceUpdate("Fuel prices updated. Tap to check now", 1000);

        } else {
            AndroidServiceManager androidServiceManager = new AndroidServiceManager(getApplicationContext());
            androidServiceManager.setAlarm4Retry();
        }
    }
}
