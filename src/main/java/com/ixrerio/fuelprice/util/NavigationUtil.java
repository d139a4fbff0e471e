/*
 * Starts the app's activities from a given Activity. Each method builds an explicit intent and
 * calls startActivity on the caller's task.
 */
package com.ixrerio.fuelprice.util;

import android.app.Activity;
import android.content.Intent;

import com.ixrerio.fuelprice.activity.DashboardActivity;
import com.ixrerio.fuelprice.activity.FuelPriceDetails4CityActivity;
import com.ixrerio.fuelprice.activity.SearchFuelPriceActivity;
import com.ixrerio.fuelprice.model.FuelPriceData;

public class NavigationUtil {

    public static void navigateToDashboardActivity(Activity activity) {
        Intent intent = new Intent(activity, DashboardActivity.class);
        activity.startActivity(intent);
    }

    public static void navigateToFuelPriceActivity(Activity activity) {
        Intent intent = new Intent(activity, SearchFuelPriceActivity.class);
        activity.startActivity(intent);
    }

    public static void navigateToFuelPriceDetailsActivity(Activity activity, FuelPriceData fuelPriceData) {
        Intent intent = new Intent(activity, FuelPriceDetails4CityActivity.class);
        // The receiving activity must read the extra under the same "fuelPriceData" key, and
        // putExtra accepts the object only as Serializable or Parcelable.
        intent.putExtra("fuelPriceData", fuelPriceData);
        activity.startActivity(intent);
    }

}
