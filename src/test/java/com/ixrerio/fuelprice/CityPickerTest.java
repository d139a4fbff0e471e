/*
 * Drives the city picker inside DashboardActivity: the first start with no saved city, a failed
 * list load recovered through Retry, and Change City from a running dashboard. Each test gets a
 * fresh server holding TestHelper.PRICES, stopped in tearDown.
 */
package com.ixrerio.fuelprice;

import static com.ixrerio.fuelprice.TestHelper.findText;
import static com.ixrerio.fuelprice.TestHelper.text;
import static com.ixrerio.fuelprice.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ixrerio.fuelprice.activity.DashboardActivity;
import com.ixrerio.fuelprice.util.AppConstants;
import com.ixrerio.fuelprice.util.SharedPrefUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CityPickerTest {
    HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = TestHelper.startServer(0, TestHelper.PRICES);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void firstStartListsFiltersAndSavesTheCity() throws Exception {
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        ListView lvCities = activity.findViewById(R.id.lvCities);
        // PRICES lists three cities; the list fills asynchronously, so the test polls.
        waitFor(() -> lvCities.getCount() == 3);
        ((EditText) activity.findViewById(R.id.etSearchCity)).setText("mU");
        // Typing the mixed-case "mU" leaves only Mumbai, so the filter ignores case.
        waitFor(() -> lvCities.getCount() == 1);
        shadowOf(lvCities).clickFirstItemContainingText("Mumbai");

        // The preference holds the city as the list shows it, and the dashboard then loads that
        // city's prices.
        assertEquals("Mumbai", SharedPrefUtil.getString(activity, AppConstants.SELECTED_CITY_KEY_PREF));
        waitFor(() -> "Petrol: 103.44".equals(text(activity, R.id.tvPetrolRate)));
        assertEquals("Mumbai", text(activity, R.id.tvSelectedCity));
    }

    @Test
    public void anErrorStatusShowsRetryWhichLoadsAgain() throws Exception {
        // answerError makes /cities reply with an error status, which the fragment treats like a
        // failed request.
        TestHelper.answerError(server, "/cities");
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        waitFor(() -> findText(screen, "Retry") != null);

        // Removing that context lets the next request get the normal city list, as the count of
        // three afterwards shows.
        server.removeContext("/cities");
        findText(screen, "Retry").performClick();
        waitFor(() -> ((ListView) activity.findViewById(R.id.lvCities)).getCount() == 3);
    }

    @Test
    public void changeCityReturnsToTheDashboardWithTheNewCity() throws Exception {
        // With a city saved beforehand the app opens straight on the dashboard instead of the
        // picker.
        SharedPrefUtil.putString(RuntimeEnvironment.getApplication(), AppConstants.SELECTED_CITY_KEY_PREF, "Delhi");
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        waitFor(() -> "Delhi".equals(text(activity, R.id.tvSelectedCity)));

        activity.findViewById(R.id.btnChangeCity).performClick();
        waitFor(() -> activity.findViewById(R.id.lvCities) != null && ((ListView) activity.findViewById(R.id.lvCities)).getCount() == 3);
        // The dashboard sits on the back stack under the picker; picking a city pops it, leaving
        // zero entries.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        shadowOf((ListView) activity.findViewById(R.id.lvCities)).clickFirstItemContainingText("Jaipur");

        waitFor(() -> "Jaipur".equals(text(activity, R.id.tvSelectedCity)));
        assertEquals("Petrol: 104.60", text(activity, R.id.tvPetrolRate));
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }
}
