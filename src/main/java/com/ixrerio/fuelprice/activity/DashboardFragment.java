/*
 * Shows fuel prices for the city saved in shared preferences and a two-column grid of metro-city
 * prices, fetched by two Retrofit calls that run side by side. renderUI builds both callbacks once
 * and executeCalls enqueues both; each callback hides the progress bar on its own and, on failure,
 * shows an indefinite snackbar whose Retry sends both calls again. On every resume the AdMob and
 * Facebook banners are torn down and rebuilt by loadAds, which also loads one interstitial from
 * each network. showInterstitial prefers a loaded Facebook interstitial and falls back to AdMob.
 * onDestroy releases the ad objects still held.
 */
package com.ixrerio.fuelprice.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrerio.fuelprice.R;
import com.ixrerio.fuelprice.adaper.MetroCityPriceAdapter;
import com.ixrerio.fuelprice.model.FuelPriceData;
import com.ixrerio.fuelprice.model.FuelPriceResult;
import com.ixrerio.fuelprice.services.ApiClient;
import com.ixrerio.fuelprice.services.ApiInterface;
import com.ixrerio.fuelprice.util.AdUtils;
import com.ixrerio.fuelprice.util.AppConstants;
import com.ixrerio.fuelprice.util.AppUtil;
import com.ixrerio.fuelprice.util.SharedPrefUtil;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.EnumSet;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashboardFragment extends CommonFragment implements AdListener, InterstitialAdListener {

    /**
     * AdMob banner, made anew by loadAds on each resume and destroyed in onResume and onDestroy.
     */
    AdView adView;
    /**
     * Found in renderUI, which runs from onActivityCreated before onResume, so it is set when
     * onResume clears and refills it.
     */
    LinearLayout admobBannerLayout;
    /**
     * Replaced by a new instance each time loadAds runs.
     */
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    LinearLayout fbBannerLayout;
    /**
     * Facebook interstitial; it is destroyed and set to null when replaced, when dismissed and in
     * onDestroy, so null means there is none to show.
     */
    private InterstitialAd fbinterstitialAd;


    private  com.facebook.ads.AdView fbadView;

    /**
     * Built once in renderUI and reused by every executeCalls, including the calls sent from a
     * Retry button.
     */
    Callback<FuelPriceResult> callbackCityPriceList, callbackMetroPriceList;

    public DashboardFragment() {
    }

    /**
     * The arguments bundle is empty; the fragment reads its city from shared preferences.
     */
    public static DashboardFragment newInstance() {

        Bundle args = new Bundle();
        DashboardFragment fragment = new DashboardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banners are rebuilt on every resume, so the old views are removed and destroyed
        // first; otherwise banners would pile up in the layout.
        admobBannerLayout.removeAllViews();
        if(adView!=null){
            adView.destroy();
            adView = null;
        }
        fbBannerLayout.removeAllViews();
        if (fbadView!=null) {
            fbadView.destroy();
            fbadView=null;
        }
        loadAds();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_dashboard, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Puts the hosting window in fullscreen.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        renderUI();
        rootView.findViewById(R.id.fabSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One interstitial attempt is made before the search screen starts.
                showInterstitial();
                Intent i=new Intent(getActivity(), SearchFuelPriceActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);

                Toast.makeText(getActivity(),"Showing Ads...",Toast.LENGTH_SHORT).show();
                // A second attempt runs after 1000 ms, so an interstitial that finished loading in
                // that second is shown then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showInterstitial();
                    }
                },1000);

            }
        });
    }

    private void renderUI() {
        admobBannerLayout= rootView.findViewById(R.id.last);
        fbBannerLayout= rootView.findViewById(R.id.banner_container);
        admobBannerLayout.bringToFront();
        fbBannerLayout.bringToFront();

        rootView.findViewById(R.id.btnChangeCity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The city picker is added to the back stack, so Back returns to this dashboard.
                showInterstitial();
                ((DashboardActivity)getActivity()).loadFragment(SelectCityFragment.newInstance(true),true);
            }
        });

        callbackMetroPriceList = new Callback<FuelPriceResult>() {
            @Override
            public void onResponse(Call<FuelPriceResult> call, Response<FuelPriceResult> response) {
                // If the fragment was detached before the response arrived, getActivity is null
                // and the UI is left untouched.
                if (getActivity() == null) {
                    return;
                }
                // A response with no body is shown like a failure.
                if (!response.isSuccessful()) {
                    onFailure(call, null);
                    return;
                }
                // The progress bar is hidden by whichever of the two callbacks finishes first.
                setMetroCityAdapter(response.body().getResults());
                rootView.findViewById(R.id.progressBar).setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                rootView.findViewById(R.id.progressBar).setVisibility(View.GONE);
                // The snackbar stays until Retry is pressed; Retry sends both calls again, not
                // only the one that failed.
                AppUtil.getSnackBar(rootView, "No Internet. Please check your internet connection and try again.", Snackbar.LENGTH_INDEFINITE, "Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        executeCalls();
                    }
                }).show();
            }
        };

        callbackCityPriceList = new Callback<FuelPriceResult>() {
            @Override
            public void onResponse(Call<FuelPriceResult> call, Response<FuelPriceResult> response) {
                if (getActivity() == null) {
                    return;
                }
                if (!response.isSuccessful()) {
                    onFailure(call, null);
                    return;
                }
                // DashboardActivity only loads this fragment when a city is saved, so selectedCity
                // is expected to be non-blank.
                String selectedCity = SharedPrefUtil.getString(getActivity(), AppConstants.SELECTED_CITY_KEY_PREF);
                FuelPriceData fuelPriceData = null;
                // Takes the first case-insensitive match, e.g. a saved "delhi" matches a result
                // "Delhi"; with no match fuelPriceData stays null and the not-available view is
                // shown.
                for (FuelPriceData item : response.body().getResults()) {
                    if (selectedCity.equalsIgnoreCase(item.getCityState())) {
                        fuelPriceData = item;
                        break;
                    }
                }
                showSelectedCityInfo(fuelPriceData);
                rootView.findViewById(R.id.progressBar).setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                rootView.findViewById(R.id.progressBar).setVisibility(View.GONE);
                AppUtil.getSnackBar(rootView, "No Internet. Please check your internet connection and try again.", Snackbar.LENGTH_INDEFINITE, "Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        executeCalls();
                    }
                }).show();
            }
        };
        executeCalls();
    }

    /**
     * Shows the progress bar and enqueues both calls with the same literal argument; the metro
     * call is queued first, but either response may arrive first.
     */
    public void executeCalls() {
        rootView.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Call<FuelPriceResult> cityPriceCall = apiService.getCityPriceList("pk123");
        Call<FuelPriceResult> metroPriceCall = apiService.getMetroPriceList("pk123");
        metroPriceCall.enqueue(callbackMetroPriceList);
        cityPriceCall.enqueue(callbackCityPriceList);
    }

    /**
     * With data it fills the name, prices and change labels; with null it shows the saved city
     * name and a not-available label. In both cases the city card becomes visible and tappable.
     */
    public void showSelectedCityInfo(final FuelPriceData fuelPriceData) {
        if (fuelPriceData != null) {
            ((TextView) rootView.findViewById(R.id.tvSelectedCity)).setText(fuelPriceData.getCityState());
            ((TextView) rootView.findViewById(R.id.tvPetrolRate)).setText(getResources().getString(R.string.petrolRate, fuelPriceData.getPetrolPrice()));
            ((TextView) rootView.findViewById(R.id.tvDiselRate)).setText(getResources().getString(R.string.diselRate, fuelPriceData.getDieselPrice()));

            TextView tvPetrolChange = rootView.findViewById(R.id.tvPetrolChange);
            TextView tvDieselChange = rootView.findViewById(R.id.tvDieselChange);

            tvDieselChange.setText(fuelPriceData.getDieselChange());
            tvPetrolChange.setText(fuelPriceData.getPetrolChange());

            // Any "-" in the change text counts as a fall: "-0.12" gets a green down arrow, while
            // "0.15" or "0" gets a red up arrow.
            if (fuelPriceData.getPetrolChange().contains("-")) {
                tvPetrolChange.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_downward_black_16dp, 0, 0, 0);
                tvPetrolChange.setTextColor(Color.GREEN);
            } else {
                tvPetrolChange.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_upward_black_16dp, 0, 0, 0);
                tvPetrolChange.setTextColor(Color.RED);
            }

            if (fuelPriceData.getDieselChange().contains("-")) {
                tvDieselChange.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_downward_black_16dp, 0, 0, 0);
                tvDieselChange.setTextColor(Color.GREEN);
            } else {
                tvDieselChange.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_upward_black_16dp, 0, 0, 0);
                tvDieselChange.setTextColor(Color.RED);
            }
        } else {
            ((TextView) rootView.findViewById(R.id.tvSelectedCity)).setText(
                    SharedPrefUtil.getString(getActivity(), AppConstants.SELECTED_CITY_KEY_PREF).toUpperCase());
            // INVISIBLE rather than GONE keeps the price layout's space in the card.
            rootView.findViewById(R.id.tvLblPriceNotAvl).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.layoutSelectedCityPrice).setVisibility(View.INVISIBLE);

        }
        rootView.findViewById(R.id.cvSelectedCity).setVisibility(View.VISIBLE);
        // The card is visible even when no data was found, but its tap does nothing unless
        // fuelPriceData is non-null.
        rootView.findViewById(R.id.cvSelectedCity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fuelPriceData != null) {
                    showInterstitial();
                    Intent i=new Intent(getActivity(), SearchFuelPriceActivity.class);
                    // The city's data goes to the search screen under the extra key
                    // "fuelPriceData".
                    i.putExtra("fuelPriceData", fuelPriceData);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);

                    Toast.makeText(getActivity(),"Showing Ads...",Toast.LENGTH_SHORT).show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showInterstitial();
                        }
                    },1000);

                }
            }
        });
    }

    /**
     * A new two-column grid manager and adapter are set on each successful metro response.
     */
    public void setMetroCityAdapter(List<FuelPriceData> listMetroCityFuelPrice) {
        RecyclerView rvMetroFuelPrices = rootView.findViewById(R.id.rvMetroFuelPrices);
        rvMetroFuelPrices.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rvMetroFuelPrices.setAdapter(new MetroCityPriceAdapter(listMetroCityFuelPrice));
    }

    /**
     * Builds a 32-character hex MD5 of s, two digits per byte. Returns "" if MD5 is unavailable.
     */
    public String md5(String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++)
                hexString.append(String.format("%02x", 0xFF & messageDigest[i]));
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            // The failure is only printed; callers receive the empty string.
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Builds and loads both banners and one interstitial per network; onResume must clear the
     * banner containers first, since each call adds a new view.
     */
    private void loadAds() {
        // adMob Code
        adView = new AdView(getActivity());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AdUtils.admobBanner);
        // The upper-cased MD5 of ANDROID_ID registers this device as an AdMob test device for the
        // banner request only; the interstitial request carries no test device.
        final String md5=md5(Settings.Secure.getString(getActivity().getContentResolver(),
                Settings.Secure.ANDROID_ID)).toUpperCase();
        AdRequest request=new AdRequest.Builder().addTestDevice(md5).build();
        admobBannerLayout.addView(adView);
        adView.loadAd(request);

        interstitialAd=new com.google.android.gms.ads.InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(AdUtils.admobInt);
        // The interstitial is loaded only when it is neither loading nor already loaded.
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequestInt = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequestInt);
        }

        //Facebook code
        if(fbinterstitialAd!=null) {
            // The earlier Facebook interstitial is released before replacement, so one instance is
            // held at a time.
            fbinterstitialAd.destroy();
            fbinterstitialAd = null;
        }
        this.fbinterstitialAd = new InterstitialAd(getActivity(), AdUtils.fbInt);
        // Set listeners for the Interstitial Ad
        this.fbinterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {


            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        // CacheFlag.VIDEO asks the SDK to prefetch video content with the ad.
        this.fbinterstitialAd.loadAd(EnumSet.of(CacheFlag.VIDEO));

        fbadView = new com.facebook.ads.AdView(getActivity(),AdUtils.fbBanner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        // The banner is placed in its container before its load request is sent.
        fbBannerLayout.addView(fbadView);
        // Set the listeners
        fbadView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
        // Initiate a request to load an ad.
        fbadView.loadAd();
    }

    /**
     * Shows at most one ad: Facebook first if loaded, else AdMob if loaded, else nothing.
     */
    private void showInterstitial() {

        if(fbinterstitialAd!=null && fbinterstitialAd.isAdLoaded())
        {


            fbinterstitialAd.show();
        }
        else if(interstitialAd!=null && interstitialAd.isLoaded()){



            interstitialAd.show();
        }

    }



    @Override
    public void onDestroy() {
        // getActivity must still be non-null here; the keep-screen-on flag is cleared on the
        // activity window.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (fbadView!=null) {
            fbadView.destroy();
            fbadView=null;
        }
        if (adView!= null) {
            adView.destroy();
            adView=null;
        }
        if (fbinterstitialAd!=null) {
            fbinterstitialAd.destroy();
            fbinterstitialAd=null;
        }
        Log.e("Banner", "Destroy");
        super.onDestroy();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Reference comparison, so only events from the current banner view are logged.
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
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Free the Facebook Interstitial ad resources
        fbinterstitialAd.destroy();
        // With the field null, showInterstitial falls back to AdMob until loadAds makes a new
        // Facebook interstitial on the next resume.
        fbinterstitialAd=null;
    }
}
