/*
 * Shows one city's fuel price record, received as a parcelable intent extra, in two swipeable
 * tabs. The pager adapter builds today's-price fragment for page 0 and the history fragment for
 * page 1, both from that same record. The tab strip takes its labels from the adapter's page
 * titles once it is linked to the pager.
 */
package com.ixrerio.fuelprice.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixrerio.fuelprice.R;
import com.ixrerio.fuelprice.model.FuelPriceData;
import com.google.android.material.tabs.TabLayout;

public class FuelPriceDetails4CityActivity extends AppCompatActivity {
    /**
     * Set in onCreate before the adapter exists; getItem reads it when a page is built. If the
     * intent has no extra under that key it stays null and is passed on as null.
     */
    FuelPriceData fuelPriceData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuelprice_details_4_city);
        fuelPriceData = getIntent().getParcelableExtra("fuelPriceData");
        ViewPager viewPager = findViewById(R.id.viewpager);
        TabLayout tabLayout = findViewById(R.id.tabLayout4Fuel4City);
        // Linking the tabs to the pager makes each tab's text come from getPageTitle, so tab order
        // matches the page order in getItem.
        tabLayout.setupWithViewPager(viewPager);
        TabAdapter tabAdapter = new TabAdapter(getSupportFragmentManager());
        viewPager.setAdapter(tabAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public class TabAdapter extends FragmentStatePagerAdapter {

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Every position other than 0 gets the history page; getCount limits positions to 0
            // and 1.
            if (position == 0)
                return TodaysFuelPriceFragment.newInstance(fuelPriceData);
            else
                return FuelHistoryFragment.newInstance(fuelPriceData);

        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0)
                return getString(R.string.lblTodays);
            else
                return getString(R.string.lblHistory);
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

}
