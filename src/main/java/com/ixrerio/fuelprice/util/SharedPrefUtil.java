package com.ixrerio.fuelprice.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefUtil {
    private static android.content.SharedPreferences getSharedPrefInstance(Context context) {
        // Every key lives in one private preferences file named "FuelPrice".
        SharedPreferences prefs = context.getSharedPreferences("FuelPrice", Context.MODE_PRIVATE);
        return prefs;
    }

    private static android.content.SharedPreferences.Editor getSharedPrefEditorInstance(Context context) {
        SharedPreferences prefs = getSharedPrefInstance(context);
        SharedPreferences.Editor editor = prefs.edit();
        return editor;
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getSharedPrefEditorInstance(context);
        // commit writes synchronously, so this blocks the calling thread until the write finishes.
        editor.putString(key, value).commit();
    }

    public static String getString(Context context, String key) {
        SharedPreferences prefs = getSharedPrefInstance(context);
        // A missing key yields an empty string, never null.
        String value = prefs.getString(key, "");
        return value;
    }
}
