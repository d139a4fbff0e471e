/*
 * Shows city fuel prices for one fuel type, chosen by a boolean argument, in a list with a
 * city-prefix search filter, and loads AdMob and Facebook banner and interstitial ads. newInstance
 * packs the list and flag into arguments, onCreate unpacks them, and onActivityCreated builds the
 * adapter and finds the two banner layouts that onResume then needs. Each resume removes the old
 * banners and loadAds builds new ones. The host drives searching through filterRecords, and
 * tapping a row opens the details screen for that filtered record.
 */
package com.ixrerio.fuelprice.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrerio.fuelprice.R;
import com.ixrerio.fuelprice.model.FuelPriceData;
import com.ixrerio.fuelprice.util.AdUtils;
import com.ixrerio.fuelprice.util.AppUtil;
import com.ixrerio.fuelprice.util.NavigationUtil;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class FuelPriceListFragment extends CommonFragment implements AdListener, InterstitialAdListener {
    /**
     * Unpacked from the arguments in onCreate and handed to the adapter as its full, unfiltered
     * source list.
     */
    ArrayList<FuelPriceData> list;
    FuelPriceByAdapter adapter;
    boolean isPetrolFuelTypeSelected;
    private com.facebook.ads.AdView fbadView;
    private com.facebook.ads.InterstitialAd fbinterstitialAd;
    com.google.android.gms.ads.AdView adView;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    LinearLayout admobBannerLayout, fbBannerLayout;

    public FuelPriceListFragment() {
    }

    /**
     * The list is copied into an ArrayList because the bundle stores parcelable lists as
     * ArrayList; the same list can back several fragments, one per fuel type.
     */
    public static FuelPriceListFragment newInstance(List<FuelPriceData> list, boolean isPetrolFuelTypeSelected) {
        FuelPriceListFragment fragment = new FuelPriceListFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("list", new ArrayList<>(list));
        args.putBoolean("isPetrolFuelTypeSelected", isPetrolFuelTypeSelected);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was made through newInstance; otherwise getArguments returns null
        // and this line throws.
        isPetrolFuelTypeSelected = getArguments().getBoolean("isPetrolFuelTypeSelected");
        list = getArguments().getParcelableArrayList("list");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in rootView, which onActivityCreated uses to find the header,
        // list and banner layouts.
        rootView = inflater.inflate(R.layout.fragment_fuel_pricelist, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TextView tvLblHeaderFuelRate = rootView.findViewById(R.id.tvLblHeaderFuelRate);
        tvLblHeaderFuelRate.setText(getResources().getString(isPetrolFuelTypeSelected ? R.string.lblPetrol : R.string.lblDiesel));
        RecyclerView rvFuelPriceByCity = rootView.findViewById(R.id.rvFuelPriceByCity);
        rvFuelPriceByCity.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvFuelPriceByCity.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // filterRecords relies on this adapter, so it only works after this method has run.
        adapter = new FuelPriceByAdapter(list);
        rvFuelPriceByCity.setAdapter(adapter);
        // These layouts must be found here, because onResume, which runs after this, empties them
        // and loadAds adds banners to them.
        admobBannerLayout = rootView.findViewById(R.id.last);
        fbBannerLayout = rootView.findViewById(R.id.banner_container);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume removes and destroys the previous banners before loadAds builds new ones,
        // so banners don't stack up in the layout.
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

    /**
     * Android's Filter runs performFiltering on a worker thread and publishResults on the main
     * thread, so the list updates after this call returns.
     */
    public void filterRecords(CharSequence charSequence) {
        adapter.getFilter().filter(charSequence);
    }

    /**
     * Keeps the full list and a filtered copy; counting, binding and row taps all use the filtered
     * copy.
     */
    public class FuelPriceByAdapter extends RecyclerView.Adapter<FuelPriceByAdapter.FuelPriceByCityViewHolder> implements Filterable {
        /**
         * listFiltered starts as a copy of the whole list, so all rows show before any search.
         */
        List<FuelPriceData> listFuelPrices, listFiltered = new ArrayList<>();

        public FuelPriceByAdapter(List<FuelPriceData> listFuelPrices) {
            this.listFuelPrices = listFuelPrices;
            listFiltered.addAll(listFuelPrices);
        }

        @Override
        public FuelPriceByCityViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new FuelPriceByCityViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listview_fuelrates_city, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(FuelPriceByCityViewHolder fuelPriceByCityViewHolder, int i) {
            // The holder's current adapter position selects the record in the filtered list.
            FuelPriceData data = listFiltered.get(fuelPriceByCityViewHolder.getAdapterPosition());
            fuelPriceByCityViewHolder.tvCityName.setText(data.getCityState());

            String fuelRateChange = isPetrolFuelTypeSelected ? data.getPetrolChange() : data.getDieselChange();
            // Any "-" in the change text counts as a fall: "-0.12" gets a green background and
            // down arrow, while "0.15" or "0.00" get red and an up arrow, so no change shows as a
            // rise.
            if (fuelRateChange.contains("-")) {
                fuelPriceByCityViewHolder.tvFuelRateChange.setBackgroundColor(getResources().getColor(R.color.green1));
                fuelPriceByCityViewHolder.tvFuelRate.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_downward_green, 0, 0, 0);
            } else {
                fuelPriceByCityViewHolder.tvFuelRateChange.setBackgroundColor(Color.RED);
                fuelPriceByCityViewHolder.tvFuelRate.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_upward_red, 0, 0, 0);
            }
            fuelPriceByCityViewHolder.tvFuelRate.setText(isPetrolFuelTypeSelected ? data.getPetrolPrice() : data.getDieselPrice());
            fuelPriceByCityViewHolder.tvFuelRateChange.setText(fuelRateChange);
        }

        @Override
        public int getItemCount() {
            return listFiltered.size();
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                public FilterResults performFiltering(CharSequence cs) {
                    FilterResults filterResult = new FilterResults();
                    String filterString = cs.toString();
                    if (!AppUtil.isBlank(filterString)) {
                        ArrayList<FuelPriceData> tempList = new ArrayList<>();
                        for (FuelPriceData data : listFuelPrices) {
                            if (data.getCityState().toLowerCase().startsWith(filterString.toLowerCase()))
                                tempList.add(data);
                        }
                        filterResult.values = tempList;
                    } else {
                        ArrayList<FuelPriceData> tempList = new ArrayList<>();
                        tempList.addAll(listFuelPrices);
                        filterResult.values = tempList;
                    }
                    return filterResult;
                }

                @Override
                public void publishResults(CharSequence cs, FilterResults filterResults) {
                    // The filtered list is refilled in place, so the adapter and the row click
                    // handler keep using the same list object.
                    listFiltered.clear();
                    listFiltered.addAll((List<FuelPriceData>) filterResults.values);
                    notifyDataSetChanged();
                }
            };
        }

        public class FuelPriceByCityViewHolder extends RecyclerView.ViewHolder {
            TextView tvCityName, tvFuelRate, tvFuelRateChange;

            public FuelPriceByCityViewHolder(View view) {
                super(view);
                tvCityName = view.findViewById(R.id.tvCityName);
                tvFuelRate = view.findViewById(R.id.tvFuelRate);
                tvFuelRateChange = view.findViewById(R.id.tvFuelRateChange);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // NO_POSITION appears while a row is being removed or rebound; the record
                        // comes from the filtered list so the tapped row's city opens.
                        if (getAdapterPosition() != RecyclerView.NO_POSITION)
                            NavigationUtil.navigateToFuelPriceDetailsActivity(getActivity(), listFiltered.get(getAdapterPosition()));
                    }
                });
            }
        }
    }

    /**
     * Hex-encodes the MD5 of s in 32 characters, two digits per byte. Returns "" if MD5 is not
     * available.
     */
    public String md5(final String s) {
        // The 0xFF mask turns a negative byte into 0 to 255 before formatting: a byte of -1
        // becomes 255 and prints "ff", and 10 prints "0a". The string's bytes use the platform's
        // default charset.
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();
            StringBuffer hexString = new StringBuffer();
            for (byte aMessageDigest : messageDigest)
                hexString.append(String.format("%02x", 0xFF & aMessageDigest));
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    private void loadAds() {
        // Admob Banner
        adView = new AdView(getActivity());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AdUtils.admobBanner);

        String android_id = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        // The device's ANDROID_ID is hashed and uppercased and registered as a test device in the
        // banner request, so this device receives test banners.
        String deviceId = md5(android_id).toUpperCase();

        AdRequest request = new AdRequest.Builder()
                .addTestDevice(deviceId)
                .build();

        admobBannerLayout.addView(adView);
        adView.loadAd(request);


        // Admob Interstitial
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(getActivity());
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
        fbinterstitialAd = new com.facebook.ads.InterstitialAd(getActivity(), AdUtils.fbInt);
        // This anonymous listener is attached, not the fragment itself, so the fragment's own ad
        // callbacks do not receive this interstitial's events.
        fbinterstitialAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {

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
        fbinterstitialAd.loadAd(
                EnumSet.of(com.facebook.ads.CacheFlag.VIDEO));


        // Facebook Banner
        fbadView = new com.facebook.ads.AdView(getActivity(), AdUtils.fbBanner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        // The banner is added to its layout before loading so it can fill the space once an ad
        // arrives.
        fbBannerLayout.addView(fbadView);
        fbadView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        fbadView.loadAd();
    }

    /**
     * Prefers the Facebook interstitial when it has loaded, falls back to AdMob, and shows nothing
     * if neither is ready.
     */
    private void showInterstitial() {
        if (fbinterstitialAd != null && fbinterstitialAd.isAdLoaded()) {
            fbinterstitialAd.show();
        } else if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onDestroy() {
        // Clears keep-screen-on on the host window and destroys the ads this fragment still holds;
        // the AdMob interstitial has no destroy step here.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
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
        // Reacts only when the event comes from the current Facebook banner instance.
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
        // The dismissed interstitial is released; the next loadAds creates a new one.
        fbinterstitialAd.destroy();
        fbinterstitialAd = null;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }
}
