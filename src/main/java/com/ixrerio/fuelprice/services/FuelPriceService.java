/*
 * Wraps the price download and the update notification. downloadDailyFuelPriceUpdates runs the
 * city, metro and city-price requests one after another on the calling thread, then reports
 * whether the first city-price entry is dated today. generateNotif4FuelPriceUpdate makes sure the
 * notification channel exists and posts a notice that opens DashboardActivity. The context given
 * to the constructor is used for system services and intents.
 */
package com.ixrerio.fuelprice.services;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import com.ixrerio.fuelprice.R;
import com.ixrerio.fuelprice.activity.DashboardActivity;
import com.ixrerio.fuelprice.model.CityResult;
import com.ixrerio.fuelprice.model.FuelPriceData;
import com.ixrerio.fuelprice.model.FuelPriceResult;
import com.ixrerio.fuelprice.util.AppConstants;
import com.ixrerio.fuelprice.util.AppUtil;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class FuelPriceService {
    Context context;

    public FuelPriceService(Context context) {
        this.context = context;
    }


    /**
     * Makes blocking network calls, so it must run off the main thread. An IOException from any
     * request reaches the caller, while a null body or an empty results list surfaces as an
     * unchecked exception from the lines below.
     */
    public boolean downloadDailyFuelPriceUpdates() throws IOException {
        Call<CityResult> cityResultCall;
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        try {
            cityResultCall = apiInterface.getCityList("pk123");
            Call<FuelPriceResult> metroPriceCall = apiInterface.getMetroPriceList("pk123");
            Call<FuelPriceResult> cityPriceCall = apiInterface.getCityPriceList("pk123");

            cityResultCall.execute();
            metroPriceCall.execute();
            Response<FuelPriceResult> response = cityPriceCall.execute();

            FuelPriceData firstFuelPriceData = response.body().getResults().get(0);
            // Only the first entry is checked. A case-insensitive match with getCurrentDateStr
            // returns true, and any other date falls through to false.
            if (firstFuelPriceData.getPriceDate().equalsIgnoreCase(AppUtil.getCurrentDateStr())) {
                return true;
            }
        } catch (IOException e) {
            throw e;
        }

        return false;
    }

    @SuppressLint("NewApi")
    public void generateNotif4FuelPriceUpdate(String message, int id) {
        Intent notificationIntent = new Intent(context, DashboardActivity.class);
        // CLEAR_TASK needs NEW_TASK; together they start the dashboard in a fresh task and clear
        // any activities already in it.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                notificationIntent, 0);

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = AppConstants.NOTIFICATION_CHANNEL_ID;
        // Notification channels exist only from API 26. Creating one again with the same id and
        // values on every call leaves it unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            CharSequence name = "Fuel Price India"; // The user-visible name of the channel.
            String description = "Fuel Price India11"; // The user-visible description of the channel.
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            NotificationChannel mChannel = new NotificationChannel(channelId, name, importance);

            // Configure the notification channel.
            mChannel.setDescription(description);

            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.setShowBadge(true);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            mNotificationManager.createNotificationChannel(mChannel);
        }

        // The two-argument Builder constructor exists only from API 26; older versions take the
        // one-argument form.
        Notification.Builder builder = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, channelId) : new Notification.Builder(context))
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle("Fuel Price India")
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setPriority(Notification.PRIORITY_DEFAULT);

        Notification notification = builder.build();
        // Posting with an id that is already shown replaces that notification rather than adding
        // another.
        mNotificationManager.notify(id, notification);
    }
}
