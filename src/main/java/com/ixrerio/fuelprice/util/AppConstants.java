/*
 * Shared constants: the Y/N flag values, the selected-city preference key, the date pattern used
 * by getCurrentDateStr, and the notification channel id.
 */
package com.ixrerio.fuelprice.util;

public interface AppConstants {
    public static final String YES_NO_Yes = "Y";
    public static final String YES_NO_No = "N";

    String SELECTED_CITY_KEY_PREF = "selectedCity";

    public static final String DATE_FORMAT_FuelPrice = "yyyy-MM-dd";
    public static final String NOTIFICATION_CHANNEL_ID = "notifChFupd";
}
