/*
 * Schedules the alarm that drives the fuel price check. Every method builds the same broadcast
 * PendingIntent: request code 0 with an explicit intent for AlarmBroadCastReceiver. That shared
 * PendingIntent lets isAlarmRunning detect the alarm, and each new schedule replaces the pending
 * alarm rather than adding a second one. FuelPriceCheckJobIntentService picks setAlarm4NextDay or
 * setAlarm4Retry after each check.
 */
package com.ixrerio.fuelprice.services;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;
import java.util.Date;

public class AndroidServiceManager {
    Context context;

    public AndroidServiceManager(Context context) {
        this.context = context;
    }

    @SuppressLint("WrongConstant")
    public boolean isAlarmRunning() {
        // FLAG_NO_CREATE returns null rather than creating a PendingIntent, so this is true only
        // when one matching this intent and request code already exists.
        return PendingIntent.getBroadcast(context, 0,
                new Intent(context, AlarmBroadCastReceiver.class),
                PendingIntent.FLAG_NO_CREATE) != null;
    }

    @SuppressLint("WrongConstant")
    public void setAlarm4Retry() {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // AlarmManager cancels any alarm already set with an equal PendingIntent, so this retry
        // overrides a pending next-day alarm.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmBroadCastReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // The retry fires 20 minutes from now.
        calendar.add(Calendar.MINUTE, 20);
        Date startDate = calendar.getTime();
        long startTime = startDate.getTime();

        // From API 23, setExactAndAllowWhileIdle fires even in Doze. From API 19, set() is
        // inexact, so setExact is used there; before API 19, set() is already exact.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, startTime, pi);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            am.setExact(AlarmManager.RTC_WAKEUP, startTime, pi);
        } else {
            am.set(AlarmManager.RTC_WAKEUP, startTime, pi);
        }
    }

    @SuppressLint("WrongConstant")
    public void setAlarm4NextDay() {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmBroadCastReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Aims at 07:01 today and keeps the current seconds and milliseconds. Called at 06:30, it
        // fires at 07:01 today; called at 09:00, the check below moves it to 07:01 tomorrow.
        calendar.set(Calendar.HOUR_OF_DAY, 7);
        calendar.set(Calendar.MINUTE, 1);
        Date startDate = calendar.getTime();
        if (new Date().getTime() > startDate.getTime()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            startDate = calendar.getTime();
        }
        long startTime = startDate.getTime();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, startTime, pi);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            am.setExact(AlarmManager.RTC_WAKEUP, startTime, pi);
        } else {
            am.set(AlarmManager.RTC_WAKEUP, startTime, pi);
        }
    }
}
