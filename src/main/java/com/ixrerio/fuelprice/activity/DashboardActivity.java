/*
 * Entry activity that hosts every screen in one fragment container and picks the first screen from
 * saved state. onCreate copies the ad unit ids from BuildConfig into AdUtils, shows the city
 * picker when no city is saved or the dashboard otherwise, and starts the daily alarm if it is not
 * already set. Fragments switch screens by calling back into loadFragment or
 * loadDashboardFragment.
 */
package com.ixrerio.fuelprice.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ixrerio.fuelprice.BuildConfig;
import com.ixrerio.fuelprice.R;
import com.ixrerio.fuelprice.services.AndroidServiceManager;
import com.ixrerio.fuelprice.util.AdUtils;
import com.ixrerio.fuelprice.util.AppConstants;
import com.ixrerio.fuelprice.util.AppUtil;
import com.ixrerio.fuelprice.util.SharedPrefUtil;

public class DashboardActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // The ids are copied into AdUtils before any fragment exists, so fragments reading AdUtils
        // when they load ads find them set.
        AdUtils.admobBanner = BuildConfig.ADMOB_BANNER_ID;
        AdUtils.admobInt = BuildConfig.ADMOB_INTERESTITIAL_ID;
        AdUtils.fbBanner = BuildConfig.FB_BANNER_ID;
        AdUtils.fbInt = BuildConfig.FB_INTERESTITIAL_ID;

        String selectedCity=SharedPrefUtil.getString(this,AppConstants.SELECTED_CITY_KEY_PREF);

        // A blank saved city means none has been chosen yet; neither first screen goes on the back
        // stack, so Back from it leaves the activity.
        if (AppUtil.isBlank(selectedCity)){
            loadFragment(SelectCityFragment.newInstance(false),false);
        }else {
            loadFragment(DashboardFragment.newInstance(),false);
        }
        AndroidServiceManager androidServiceManager=new AndroidServiceManager(this);
        // The check keeps each launch from scheduling a second alarm.
        if (!androidServiceManager.isAlarmRunning()){
            androidServiceManager.setAlarm4NextDay();
        }
    }

    /**
     * Replaces whatever fragment is in dbFragmentContainer; with addToBackStack true, Back undoes
     * the replace and shows the previous fragment.
     */
    public void loadFragment(Fragment fragment, boolean addToBackStack){
        FragmentTransaction fragmentTransaction=getSupportFragmentManager().beginTransaction()
                .replace(R.id.dbFragmentContainer,fragment);
        if (addToBackStack){
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.commit();
    }

    /**
     * Shows the dashboard without a back stack entry, so Back does not return to the screen it
     * replaced.
     */
    public void loadDashboardFragment(){
        loadFragment(DashboardFragment.newInstance(),false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
