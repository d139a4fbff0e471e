/*
 * Shows one city's current petrol and diesel prices and their changes, taken from a FuelPriceData
 * parcel. newInstance stores the parcel in the arguments; onActivityCreated, which runs after
 * onCreateView has inflated rootView, reads it back, writes the upper-cased city name and the two
 * rates through format string resources, and hands each change text to showChange.
 */
package com.ixrerio.fuelprice.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixrerio.fuelprice.R;
import com.ixrerio.fuelprice.model.FuelPriceData;

/**
 * Shows today's prices and changes of the city passed in the arguments as "fuelPriceData".
 */
public class TodaysFuelPriceFragment extends CommonFragment {

    /**
     * Set from the arguments in onActivityCreated; null before that.
     */
    FuelPriceData fuelPriceData;

    public TodaysFuelPriceFragment() {
    }

    public static TodaysFuelPriceFragment newInstance(FuelPriceData fuelPriceData) {
        TodaysFuelPriceFragment fragment = new TodaysFuelPriceFragment();
        Bundle args = new Bundle();
        // Stored as a Parcelable so it survives fragment recreation; the key must match the one
        // read in onActivityCreated.
        args.putParcelable("fuelPriceData", fuelPriceData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_todays_fuel_price, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fuelPriceData = getArguments().getParcelable("fuelPriceData");

        ((TextView) rootView.findViewById(R.id.tvCityName)).setText(fuelPriceData.getCityState().toUpperCase());
        ((TextView) rootView.findViewById(R.id.tvPetrolRate)).setText(getResources().getString(R.string.petrolRate, fuelPriceData.getPetrolPrice()));
        ((TextView) rootView.findViewById(R.id.tvDiselRate)).setText(getResources().getString(R.string.diselRate, fuelPriceData.getDieselPrice()));
        showChange(rootView.findViewById(R.id.tvPetrolChange), fuelPriceData.getPetrolChange());
        showChange(rootView.findViewById(R.id.tvDieselChange), fuelPriceData.getDieselChange());
    }

    /**
     * As on the dashboard: a "-" in the change text is a drop (green, down arrow), else a rise.
     */
    private void showChange(TextView tvChange, String change) {
        // Only the presence of a minus sign decides: "-0.06" gets the down arrow in green, "0.05"
        // the up arrow in red, and so does "0" or an empty string.
        tvChange.setText(change);
        if (change.contains("-")) {
            tvChange.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_downward_black_16dp, 0, 0, 0);
            tvChange.setTextColor(Color.GREEN);
        } else {
            tvChange.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_upward_black_16dp, 0, 0, 0);
            tvChange.setTextColor(Color.RED);
        }
    }
}
