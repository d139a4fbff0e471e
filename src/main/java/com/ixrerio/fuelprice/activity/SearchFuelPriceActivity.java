/*
 * Fetches city fuel prices from the API and shows them in two pages, petrol at 0 and diesel at 1,
 * kept in step with a fuel-type radio group and both filtered by the city text typed in a search
 * field. onCreate wires the radio group, builds the Retrofit callback, starts the first request
 * and attaches the text watcher. A successful response goes to setAdapter, which builds both list
 * fragments and the pager. A failure hides the progress bar and shows a snackbar whose Retry runs
 * executeCall again. Banner ads are removed and rebuilt on each resume.
 */
package com.ixrerio.fuelprice.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixrerio.fuelprice.R;
import com.ixrerio.fuelprice.model.FuelPriceData;
import com.ixrerio.fuelprice.model.FuelPriceResult;
import com.ixrerio.fuelprice.services.ApiClient;
import com.ixrerio.fuelprice.services.ApiInterface;
import com.ixrerio.fuelprice.util.AdUtils;
import com.ixrerio.fuelprice.util.AppUtil;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;

import java.util.EnumSet;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SearchFuelPriceActivity extends AppCompatActivity implements AdListener, InterstitialAdListener {
    /**
     * Petrol by default; the radio group updates it and setAdapter reads it to choose the first
     * page.
     */
    boolean isPetrolFuelTypeSelected = true;
    /**
     * Both stay null until the first successful response reaches setAdapter.
     */
    FuelPriceListFragment fragmentPetrolPrice, fragmentDiselPrice;
    ViewPager viewPager;
    retrofit2.Callback<FuelPriceResult> callbackCityPriceList;
    private com.facebook.ads.AdView fbadView;
    private com.facebook.ads.InterstitialAd fbinterstitialAd;
    com.google.android.gms.ads.AdView adView;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    LinearLayout admobBannerLayout, fbBannerLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_fuelprice);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        admobBannerLayout = findViewById(R.id.last);
        fbBannerLayout = findViewById(R.id.banner_container);
        ((RadioGroup) findViewById(R.id.rgFuelType)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any checked id other than the petrol button, including -1 when nothing is
                // checked, counts as diesel.
                int checkedId = radioGroup.getCheckedRadioButtonId();
                isPetrolFuelTypeSelected = checkedId == R.id.rbFueTypePetrol;
                // The pager exists only after the first response; until then the choice is only
                // remembered.
                if (viewPager != null)
                    viewPager.setCurrentItem(isPetrolFuelTypeSelected ? 0 : 1, true);
            }
        });

        callbackCityPriceList = new retrofit2.Callback<FuelPriceResult>() {
            @Override
            public void onResponse(Call<FuelPriceResult> call, Response<FuelPriceResult> response) {
                // response.body() is null on a non-2xx response, which is shown like a failure.
                if (!response.isSuccessful()) {
                    onFailure(call, null);
                    return;
                }
                // Results go to setAdapter before the progress bar is hidden.
                setAdapter(response.body().getResults());
                findViewById(R.id.progressBar).setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<FuelPriceResult> call, Throwable t) {
                findViewById(R.id.progressBar).setVisibility(View.GONE);
                // The snackbar stays until acted on; Retry shows the progress bar again and
                // re-enqueues a request with this same callback.
                AppUtil.getSnackBar(findViewById(R.id.rootActLayout), "No Internet. Please check your internet connection and try again.",
                        Snackbar.LENGTH_INDEFINITE, "Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        executeCall();
                    }
                }).show();
            }
        };

        // The first request starts before the search listener is attached, so early typing is
        // ignored by the guard below.
        executeCall();
        ((EditText) findViewById(R.id.etSearchCity)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Both fragment fields are only set in setAdapter; typing before the first
                // successful response filters nothing. The filter also needs each fragment's
                // adapter, which exists only after onActivityCreated.
                if (fragmentDiselPrice == null)
                    return;
                fragmentDiselPrice.filterRecords(charSequence);
                fragmentPetrolPrice.filterRecords(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    public void executeCall() {
        findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
        // The request argument is fixed, and each call builds a fresh service from ApiClient
        // before enqueueing on callbackCityPriceList.
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        apiService.getCityPriceList("pk123").enqueue(callbackCityPriceList);
    }

    /**
     * Each call, including one after a successful retry, builds two new fragments from the same
     * list, one per fuel type, and a new pager adapter.
     */
    public void setAdapter(List<FuelPriceData> list) {
        findViewById(R.id.layoutSearchCity).setVisibility(View.VISIBLE);
        fragmentPetrolPrice = FuelPriceListFragment.newInstance(list, true);
        fragmentDiselPrice = FuelPriceListFragment.newInstance(list, false);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // viewPager is assigned only here; a fuel type picked before the first response is
        // applied now.
        viewPager = findViewById(R.id.vpPriceList);
        viewPager.setAdapter(viewPagerAdapter);
        // The first page is set without animation, unlike the radio-group switch.
        viewPager.setCurrentItem(isPetrolFuelTypeSelected ? 0 : 1);
        // A swipe checks the matching radio button, which fires the group listener and sets the
        // pager to the page already shown.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (i == 0)
                    ((RadioButton) findViewById(R.id.rbFueTypePetrol)).setChecked(true);
                else
                    ((RadioButton) findViewById(R.id.rbFueTypeDiesel)).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    public class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns the fragments built in setAdapter rather than making new ones, so the text
         * watcher filters the same instances the pager shows.
         */
        @Override
        public Fragment getItem(int i) {
            if (i == 0)
                return fragmentPetrolPrice;
            else
                return fragmentDiselPrice;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        admobBannerLayout.removeAllViews();
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        fbBannerLayout.removeAllViews();
        if (fbadView != null) {
            fbadView.destroy();
            fbadView = null;
        }
        loadAds();
    }

    private void loadAds() {
        // Admob Banner
        adView = new AdView(this);
        // The banner uses SMART_BANNER and a request without a test device, unlike the list
        // fragment.
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(AdUtils.admobBanner);

        AdRequest request = new AdRequest.Builder().build();


        admobBannerLayout.addView(adView);
        adView.loadAd(request);


        // Admob Interstitial
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(AdUtils.admobInt);

        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            com.google.android.gms.ads.AdRequest adIRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            interstitialAd.loadAd(adIRequest);
        }

        // Facebook Interstitial
        if (fbinterstitialAd != null) {
            fbinterstitialAd.destroy();
            fbinterstitialAd = null;
        }
        fbinterstitialAd = new com.facebook.ads.InterstitialAd(this, AdUtils.fbInt);
        // The activity is its own listener, so onInterstitialDismissed and the shared onError and
        // onAdLoaded receive this interstitial's events.
        fbinterstitialAd.setAdListener(this);
        fbinterstitialAd.loadAd(
                EnumSet.of(com.facebook.ads.CacheFlag.VIDEO));


        // Facebook Banner
        fbadView = new com.facebook.ads.AdView(this, AdUtils.fbBanner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        fbBannerLayout.addView(fbadView);
        // The banner also reports to this activity, which is why onError and onAdLoaded compare
        // the ad with fbadView.
        fbadView.setAdListener(this);
        fbadView.loadAd();
    }

    private void showInterstitial() {
        if (fbinterstitialAd != null && fbinterstitialAd.isAdLoaded()) {
            fbinterstitialAd.show();
        } else if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onDestroy() {
        // Clears keep-screen-on and destroys the banners and the Facebook interstitial; the AdMob
        // interstitial has no destroy step here.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (fbadView != null) {
            fbadView.destroy();
            fbadView = null;
        }
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        if (fbinterstitialAd != null) {
            fbinterstitialAd.destroy();
            fbinterstitialAd = null;
        }
        Log.e("Banner", "Destroy");
        super.onDestroy();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Only the current banner's errors are logged; errors from the interstitial, which shares
        // this listener, are ignored.
        if (ad == fbadView) {
            Log.e("Banner", "Error");
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        if (ad == fbadView) {
            Log.e("Banner", "Loaded");
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // The dismissed interstitial is released; the next onResume's loadAds creates a new one.
        fbinterstitialAd.destroy();
        fbinterstitialAd = null;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }
}
