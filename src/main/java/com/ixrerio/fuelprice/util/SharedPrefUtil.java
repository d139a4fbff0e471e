/*
 * Reads and writes strings in a single private preferences file named "FuelPrice".
 */
package com.ixrerio.fuelprice.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefUtil {
    private static SharedPreferences getSharedPrefInstance(Context context) {
        return context.getSharedPreferences("FuelPrice", Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getSharedPrefEditorInstance(Context context) {
        return getSharedPrefInstance(context).edit();
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getSharedPrefEditorInstance(context);
        // commit() writes synchronously on the calling thread, and its success result is ignored.
        editor.putString(key, value).commit();
    }

    public static String getString(Context context, String key) {
        // A missing key returns "", which looks the same as a stored empty string.
        return getSharedPrefInstance(context).getString(key, "");
    }
}
