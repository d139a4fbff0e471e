package com.ixrerio.fuelprice.util;

import android.app.Activity;
import android.content.Intent;

import com.ixrerio.fuelprice.activity.DashboardActivity;
import com.ixrerio.fuelprice.activity.FuelPriceDetails4CityActivity;
import com.ixrerio.fuelprice.activity.SearchFuelPriceActivity;
import com.ixrerio.fuelprice.model.FuelPriceData;

public class NavigationUtil {

    public static void navgateToDashboardActivity(Activity activity) {
        Intent loginIntent = new Intent(activity, DashboardActivity.class);
        activity.startActivity(loginIntent);
    }

    public static void navgateToFuelPriceActivity(Activity activity) {
        Intent loginIntent = new Intent(activity, SearchFuelPriceActivity.class);
        activity.startActivity(loginIntent);
    }

    public static void navgateToFuelPriceDetailsActivity(Activity activity, FuelPriceData fuelPriceData) {
        Intent intent = new Intent(activity, FuelPriceDetails4CityActivity.class);
        // FuelPriceData must be Serializable or Parcelable for putExtra to accept it.
        intent.putExtra("fuelPriceData", fuelPriceData);
        activity.startActivity(intent);
    }

}
