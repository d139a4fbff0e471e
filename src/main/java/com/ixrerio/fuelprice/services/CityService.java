/*
 * Holds a Context given on construction and defines no other behavior.
 */
package com.ixrerio.fuelprice.services;

import android.content.Context;

public class CityService {
    Context context;

    public CityService(Context context) {
        this.context = context;
    }
}
