/*
 * Tests the search screen: a Petrol and a Diesel page in a ViewPager kept in step with two radio
 * buttons, one search box that filters both pages, Retry after error statuses, ad banners, and a
 * row opening the city's details with a today tab and a history tab. The setup reaches the screen
 * as a user does, from a dashboard with Delhi saved, and builds the search activity from the
 * intent the search button started. Tests reach each page's list through page, which matches the
 * header text.
 */
package com.ixrerio.fuelprice;

import static com.ixrerio.fuelprice.TestHelper.findText;
import static com.ixrerio.fuelprice.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixrerio.fuelprice.activity.DashboardActivity;
import com.ixrerio.fuelprice.activity.FuelPriceDetails4CityActivity;
import com.ixrerio.fuelprice.activity.SearchFuelPriceActivity;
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
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    HttpServer server;
    /**
     * Replaced by a test that builds its own search activity.
     */
    SearchFuelPriceActivity search;
    /**
     * Must belong to the activity in search; a test that builds a new activity looks it up again.
     */
    ViewPager vpPriceList;

    @Before
    public void openSearchFromTheDashboard() throws Exception {
        server = TestHelper.startServer(0, TestHelper.PRICES);
        SharedPrefUtil.putString(RuntimeEnvironment.getApplication(), AppConstants.SELECTED_CITY_KEY_PREF, "Delhi");
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        waitFor(() -> dashboard.findViewById(R.id.cvSelectedCity).isShown());
        dashboard.findViewById(R.id.fabSearch).performClick();
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        search = Robolectric.buildActivity(SearchFuelPriceActivity.class, intent).setup().get();
        vpPriceList = search.findViewById(R.id.vpPriceList);
        // Waiting for three Diesel rows makes sure the prices have been loaded and laid out before
        // any test starts.
        waitFor(() -> search.findViewById(R.id.layoutSearchCity).isShown() && page("Diesel") != null && page("Diesel").getChildCount() == 3);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** The list of the page whose header is the given one. */
    private RecyclerView page(String header) {
        // Matches pages by header text, not index, so the lookup does not depend on the order in
        // which ViewPager keeps its child views.
        for (int i = 0; i < vpPriceList.getChildCount(); i++) {
            View page = vpPriceList.getChildAt(i);
            if (header.equals(((TextView) page.findViewById(R.id.tvLblHeaderFuelRate)).getText().toString())) {
                return page.findViewById(R.id.rvFuelPriceByCity);
            }
        }
        // Null while the page has not been created yet; callers wait for a non-null result.
        return null;
    }

    @Test
    public void pagesFollowTheRadioButtonsAndTheSearchBoxFiltersBoth() throws Exception {
        View mumbaiPetrol = (View) findText(page("Petrol"), "Mumbai").getParent();
        // The row shows the bare rate, without the "Petrol: " prefix the details screen uses.
        assertEquals("103.44", ((TextView) mumbaiPetrol.findViewById(R.id.tvFuelRate)).getText().toString());
        assertNotNull(findText(page("Diesel"), "89.97"));
        assertTrue(((ViewGroup) search.findViewById(R.id.last)).getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        assertTrue(((ViewGroup) search.findViewById(R.id.banner_container)).getChildAt(0) instanceof com.facebook.ads.AdView);

        // Clicking Diesel moves the pager to page 1, and moving the pager back to 0 checks Petrol,
        // so the link works both ways.
        search.findViewById(R.id.rbFueTypeDiesel).performClick();
        assertEquals(1, vpPriceList.getCurrentItem());
        vpPriceList.setCurrentItem(0);
        assertTrue(((RadioButton) search.findViewById(R.id.rbFueTypePetrol)).isChecked());

        EditText etSearchCity = search.findViewById(R.id.etSearchCity);
        // "DE" keeps only Delhi on both pages, so the filter ignores case and applies to each
        // page; clearing the box restores all three.
        etSearchCity.setText("DE");
        waitFor(() -> page("Petrol").getChildCount() == 1 && page("Diesel").getChildCount() == 1);
        assertNotNull(findText(page("Diesel"), "Delhi"));
        etSearchCity.setText("");
        waitFor(() -> page("Petrol").getChildCount() == 3 && page("Diesel").getChildCount() == 3);
    }

    @Test
    public void errorStatusesShowRetryAndAFuelTypePickedMeanwhileIsKept() throws Exception {
        TestHelper.answerError(server, "/cityprice");
        ActivityController<SearchFuelPriceActivity> controller = Robolectric.buildActivity(SearchFuelPriceActivity.class).setup();
        search = controller.get();
        View screen = search.getWindow().getDecorView();
        waitFor(() -> findText(screen, "Retry") != null);
        // The fuel type and the search text are set while the pages are still missing; after the
        // reload the pager must still be on Diesel.
        search.findViewById(R.id.rbFueTypeDiesel).performClick();
        ((EditText) search.findViewById(R.id.etSearchCity)).setText("De");

        server.removeContext("/cityprice");
        findText(screen, "Retry").performClick();
        // The field still holds the pager of the activity opened in setup, so it is looked up on
        // this activity.
        vpPriceList = search.findViewById(R.id.vpPriceList);
        waitFor(() -> page("Diesel") != null && page("Diesel").getChildCount() == 3);
        assertEquals(1, vpPriceList.getCurrentItem());
        // The search screen and its two pages each keep one Facebook banner.
        controller.pause().resume();
        assertEquals(3, TestHelper.count(screen, com.facebook.ads.AdView.class));

        // The history request now fails, so the details screen must show its own Retry.
        TestHelper.answerError(server, "/cityhist");
        ((View) findText(page("Diesel"), "Delhi").getParent()).performClick();
        FuelPriceDetails4CityActivity details = Robolectric.buildActivity(FuelPriceDetails4CityActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        waitFor(() -> findText(details.getWindow().getDecorView(), "Retry") != null);
    }

    @Test
    public void aRowOpensTheCitysTodayAndHistoryTabs() throws Exception {
        ((View) findText(page("Petrol"), "Mumbai").getParent()).performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();
        FuelPriceDetails4CityActivity details = Robolectric.buildActivity(FuelPriceDetails4CityActivity.class, intent).setup().get();
        View screen = details.getWindow().getDecorView();
        TabLayout tabs = details.findViewById(R.id.tabLayout4Fuel4City);
        // The first tab is the today tab, whose fragment shows the Mumbai row's prices with the
        // labels of the string resources.
        assertEquals("Today's", tabs.getTabAt(0).getText().toString());

        assertNotNull(findText(screen, "Petrol: 103.44"));
        assertNotNull(findText(screen, "Diesel: 89.97"));
        // Mumbai's petrol change carries a minus sign, so it is green.
        assertEquals(Color.GREEN, findText(screen, "-0.06").getCurrentTextColor());

        tabs.getTabAt(1).select();
        RecyclerView rvFuelHistory = details.findViewById(R.id.rvFuelHistory);
        // The history lists two rows, newest first.
        waitFor(() -> rvFuelHistory.getChildCount() == 2);
        View newest = rvFuelHistory.getChildAt(0);
        assertEquals("2026-12-11", ((TextView) newest.findViewById(R.id.tvPriceDate)).getText().toString());
        // History rates carry a " Litre" suffix instead of a label prefix.
        assertEquals("103.44 Litre", ((TextView) newest.findViewById(R.id.tvPetrolPrice)).getText().toString());
        assertEquals("89.97 Litre", ((TextView) newest.findViewById(R.id.tvDiselPrice)).getText().toString());
        assertNotNull(findText(rvFuelHistory, "2026-12-10"));
    }
}
