/*
 * Checks what DashboardActivity shows when a city is saved: the saved city's prices and changes,
 * the metro list, both ad banners, opening a city's details, an unknown city, and recovery through
 * Retry after error statuses or a stopped server. openDashboard writes the preference before
 * building the activity so the dashboard appears instead of the city picker. Each test starts its
 * own server, and tearDown stops the one the field holds last, which matters where a test restarts
 * it.
 */
package com.ixrerio.fuelprice;

import static com.ixrerio.fuelprice.TestHelper.findText;
import static com.ixrerio.fuelprice.TestHelper.text;
import static com.ixrerio.fuelprice.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrerio.fuelprice.activity.DashboardActivity;
import com.ixrerio.fuelprice.activity.FuelPriceDetails4CityActivity;
import com.ixrerio.fuelprice.model.FuelPriceData;
import com.ixrerio.fuelprice.util.AppConstants;
import com.ixrerio.fuelprice.util.SharedPrefUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    HttpServer server;

    @After
    public void tearDown() {
        server.stop(0);
    }

    private DashboardActivity openDashboard(String selectedCity) {
        SharedPrefUtil.putString(RuntimeEnvironment.getApplication(), AppConstants.SELECTED_CITY_KEY_PREF, selectedCity);
        return Robolectric.buildActivity(DashboardActivity.class).setup().get();
    }

    @Test
    public void showsTheSavedCityTheMetroCitiesAndTheBanners() throws Exception {
        server = TestHelper.startServer(0, TestHelper.PRICES);
        // Saved in lower case yet shown as "Mumbai", so the saved city is matched ignoring case
        // and displayed in the server's spelling.
        DashboardActivity activity = openDashboard("mumbai");
        RecyclerView rvMetro = activity.findViewById(R.id.rvMetroFuelPrices);
        // The wait needs both the selected-city card and two metro rows, since the two requests
        // can finish at different times.
        waitFor(() -> activity.findViewById(R.id.cvSelectedCity).isShown() && rvMetro.getChildCount() == 2);

        assertEquals("Mumbai", text(activity, R.id.tvSelectedCity));
        assertEquals("Diesel: 89.97", text(activity, R.id.tvDiselRate));
        TextView tvPetrolChange = activity.findViewById(R.id.tvPetrolChange);
        // The minus sign turns the change green; Delhi's "0.05" below turns red.
        assertEquals("-0.06", tvPetrolChange.getText().toString());
        assertEquals(Color.GREEN, tvPetrolChange.getCurrentTextColor());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());

        // findText returns the TextView; its parent is the clickable row.
        View delhi = (View) findText(rvMetro, "DELHI").getParent();
        TextView delhiChange = delhi.findViewById(R.id.tvPetrolChange);
        assertEquals("0.05", delhiChange.getText().toString());
        assertEquals(Color.RED, delhiChange.getCurrentTextColor());
        assertTrue(((ViewGroup) activity.findViewById(R.id.last)).getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        assertTrue(((ViewGroup) activity.findViewById(R.id.banner_container)).getChildAt(0) instanceof com.facebook.ads.AdView);

        delhi.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(FuelPriceDetails4CityActivity.class.getName(), details.getComponent().getClassName());
        // The row's FuelPriceData travels in the intent under "fuelPriceData", the key
        // TodaysFuelPriceFragment also uses.
        assertEquals("Delhi", ((FuelPriceData) details.getParcelableExtra("fuelPriceData")).getCityState());
    }

    @Test
    public void aCityTheServerDoesNotListShowsPriceNotAvailable() throws Exception {
        server = TestHelper.startServer(0, TestHelper.PRICES);
        DashboardActivity activity = openDashboard("Pune");
        waitFor(() -> activity.findViewById(R.id.cvSelectedCity).isShown());

        // For a city absent from the data, the saved name is shown upper-cased, the not-available
        // label appears and the price layout becomes INVISIBLE rather than GONE.
        assertEquals("PUNE", text(activity, R.id.tvSelectedCity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvLblPriceNotAvl).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.layoutSelectedCityPrice).getVisibility());
    }

    @Test
    public void anErrorStatusShowsRetryAndResumingKeepsOneBannerOfEach() throws Exception {
        server = TestHelper.startServer(0, TestHelper.PRICES);
        // Both price requests fail, so Retry must reload both.
        TestHelper.answerError(server, "/cityprice");
        TestHelper.answerError(server, "/metroprice");
        SharedPrefUtil.putString(RuntimeEnvironment.getApplication(), AppConstants.SELECTED_CITY_KEY_PREF, "Delhi");
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        View screen = controller.get().getWindow().getDecorView();
        waitFor(() -> findText(screen, "Retry") != null);
        // The progress bar is hidden on failure as well as on success.
        assertEquals(View.GONE, controller.get().findViewById(R.id.progressBar).getVisibility());

        server.removeContext("/cityprice");
        server.removeContext("/metroprice");
        findText(screen, "Retry").performClick();
        waitFor(() -> "Petrol: 94.77".equals(text(controller.get(), R.id.tvPetrolRate)));

        // A pause and resume must not add banners: one of each ad view stays.
        controller.pause().resume();
        assertEquals(1, TestHelper.count(screen, com.google.android.gms.ads.AdView.class));
        assertEquals(1, TestHelper.count(screen, com.facebook.ads.AdView.class));
    }

    @Test
    public void serverDownShowsRetryWhichLoadsAgain() throws Exception {
        server = TestHelper.startServer(0, TestHelper.PRICES);
        // The port is kept so the restarted server listens where the app already points, letting
        // Retry succeed without other changes.
        int port = server.getAddress().getPort();
        server.stop(0);
        DashboardActivity activity = openDashboard("Delhi");
        View screen = activity.getWindow().getDecorView();
        waitFor(() -> findText(screen, "Retry") != null);
        // The connection failure shows this no-internet message together with the Retry action.
        assertTrue(findText(screen, "No Internet. Please check your internet connection and try again.") != null);
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());

        server = TestHelper.startServer(port, TestHelper.PRICES);
        findText(screen, "Retry").performClick();
        waitFor(() -> "Delhi".equals(text(activity, R.id.tvSelectedCity)));
        assertEquals("Petrol: 94.77", text(activity, R.id.tvPetrolRate));
    }
}
