/*
 * Static helpers shared across screens: string checks, lenient number parsing, phone contact
 * lookup, keyboard hiding, date values for comparing with API price dates, and Snackbar creation.
 * None of them keeps state between calls.
 */
package com.ixrerio.fuelprice.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.PhoneLookup;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.android.material.snackbar.Snackbar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

public class AppUtil {
    private static final String CLASS_NAME = "AppUtil";

    /**
     * Check given String is BLANK or NOT
     *
     * @param value
     * @return <true> if BLANK else <false>
     */

    public static boolean isBlank(String value) {

        if (value == null || value.trim().length() == 0)
            return true;
        return false;

    }

    public static boolean isValidEmail(String target) {
        return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public static boolean isValidMobileNo(String mobile) {
        // The length must be 6 to 13, and the pattern rejects only strings made wholly of letters.
        // For example, "98765 43210" (11 chars) passes, "abcdefg" fails the pattern, and "12345"
        // fails on length.
        return (!Pattern.matches("[a-zA-Z]+", mobile) && mobile.length() >= 6 && (mobile.length() <= 13));
    }

    /**
     * Returns epoch milliseconds for 00:00:01 today in the device time zone; the milliseconds
     * field is left as it was at call time.
     */
    public static long getTodayStartTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 1);
        return calendar.getTime().getTime();
    }

    /**
     * Blank or unparseable input yields 0, so a result of 0 cannot tell a real zero from bad
     * input. For example, "12.5" and "3000000000" (beyond int range) both give 0.
     */
    public static int parseInt(String value) {
        if (isBlank(value)) {
            return 0;
        }
        int number = 0;
        try {
            number = Integer.parseInt(value);
        } catch (Exception e) {
        }
        return number;
    }

    /**
     * Uses the same fallback to 0 as parseInt: "12.5" gives 12.5, and "abc" gives 0.
     */
    public static float parseFloat(String value) {
        if (isBlank(value)) {
            return 0;
        }
        float number = 0;
        try {
            number = Float.parseFloat(value);
        } catch (Exception e) {
        }
        return number;
    }

    /**
     * Needs the READ_CONTACTS permission. PhoneLookup matches the encoded number against stored
     * contacts, and moveToFirst is true when at least one row comes back; the finally block closes
     * the cursor on every path.
     */
    public static boolean checkContactExistsInPhone(Context context, String number) {
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(number));

            String[] projection = new String[]{PhoneLookup._ID,
                    PhoneLookup.NUMBER, PhoneLookup.DISPLAY_NAME};

            cursor = contentResolver.query(uri, projection, null, null, null);

            return cursor.moveToFirst();

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // check if no view has focus:
        View v = activity.getCurrentFocus();
        // When nothing has focus, a new View stands in so the call still has a view to take a
        // window token from.
        if (v == null) {
            v = new View(activity);
        }

        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @SuppressLint("ServiceCast")
    public static void hideKeyboard(Activity activity, EditText editText) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Formats today in the device's default time zone as yyyy-MM-dd and appends " 00:00:00.0", so
     * the result can be compared directly with priceDate values.
     */
    public static String getCurrentDateStr() {
        Date myDate = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(AppConstants.DATE_FORMAT_FuelPrice);
        String currentDate = formatter.format(myDate);
        currentDate += " 00:00:00.0";
        return currentDate;
    }

    /**
     * The Snackbar is returned without being shown, so callers must call show() themselves.
     */
    public static Snackbar getSnackBar(View rootView, String msg, int duration, String action, View.OnClickListener listener) {
        Snackbar snackbar = Snackbar.make(rootView, msg, duration);
        snackbar.setAction(action, listener);
        return snackbar;
    }
}
