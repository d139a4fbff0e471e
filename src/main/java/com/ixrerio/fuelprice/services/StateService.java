/*
 * Declares only a package-private Context field, which is never assigned here.
 */
package com.ixrerio.fuelprice.services;

import android.content.Context;

public class StateService {
    Context context;
}
