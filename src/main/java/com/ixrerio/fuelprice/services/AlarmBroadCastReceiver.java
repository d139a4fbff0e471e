/*
 * Receives the alarm broadcast that AndroidServiceManager schedules and hands its intent to
 * FuelPriceCheckJobIntentService, which runs the price check in the background.
 */
package com.ixrerio.fuelprice.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmBroadCastReceiver extends BroadcastReceiver {
    public AlarmBroadCastReceiver() { }

    @Override
    public void onReceive(Context context, Intent intent) {
        FuelPriceCheckJobIntentService.enqueueJob(context, intent);
    }
}
