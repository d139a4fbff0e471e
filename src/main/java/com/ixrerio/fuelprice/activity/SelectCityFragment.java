/*
 * Shows the cities the price server returns in a searchable list and, on a tap, stores the tapped
 * city's value under the selected-city preference. newInstance puts the isChangeCity flag into the
 * arguments and onCreate reads it back; onCreateView inflates rootView, which every later step
 * uses. onActivityCreated builds one Retrofit callback and starts executeCalls. Success fills the
 * list through setAdapter, while an error status or a failed request shows an indefinite Snackbar
 * whose Retry runs executeCalls again.
 */
package com.ixrerio.fuelprice.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.ixrerio.fuelprice.R;
import com.ixrerio.fuelprice.adaper.CityListAdapter;
import com.ixrerio.fuelprice.model.CityData;
import com.ixrerio.fuelprice.model.CityResult;
import com.ixrerio.fuelprice.services.ApiClient;
import com.ixrerio.fuelprice.services.ApiInterface;
import com.ixrerio.fuelprice.util.AppConstants;
import com.ixrerio.fuelprice.util.AppUtil;
import com.ixrerio.fuelprice.util.SharedPrefUtil;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the server's cities with a search box; a tap saves the city and shows its dashboard.
 */
public class SelectCityFragment extends CommonFragment {

    /**
     * Built once in onActivityCreated and passed to every executeCalls, so a Retry reuses the same
     * success and failure handling.
     */
    Callback<CityResult> callbackCityList;
    /**
     * Replaced on each successful load; the item click and the search watcher read this field when
     * they fire, so they use the latest adapter.
     */
    CityListAdapter adapter;
    /**
     * True when opened from the dashboard's Change City, which put the dashboard on the back stack.
     */
    boolean isChangeCity;

    /**
     * The system recreates fragments through this empty constructor, so all state must come from
     * the arguments set in newInstance.
     */
    public SelectCityFragment() {
    }

    public static SelectCityFragment newInstance(boolean isChangeCity) {
        SelectCityFragment fragment = new SelectCityFragment();
        Bundle args = new Bundle();
        args.putBoolean("isChangeCity", isChangeCity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the fragment to come from newInstance; the key must match the one written
        // there.
        isChangeCity = getArguments().getBoolean("isChangeCity");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_select_city, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        callbackCityList = new Callback<CityResult>() {
            @Override
            public void onResponse(Call<CityResult> call, Response<CityResult> response) {
                // The request can finish after the fragment has left its activity; returning early
                // keeps it from touching views or showing a Snackbar then.
                if (getActivity() == null) {
                    return;
                }
                // A non-2xx status is routed to onFailure with a null Throwable, so error statuses
                // and network failures both end in the same Retry Snackbar.
                if (!response.isSuccessful()) {
                    onFailure(call, null);
                    return;
                }
                setAdapter(response.body().getResults());
                rootView.findViewById(R.id.progressBar).setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<CityResult> call, Throwable t) {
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

    public void executeCalls() {
        // Shown on every call, including retries; both callback paths hide it again.
        rootView.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
        // getClient returns the cached Retrofit instance and builds a new one only when BASE_URL
        // has changed.
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Asynchronous: the callback runs later on the main thread through the Handler executor
        // set in getClient.
        apiService.getCityList("pk123").enqueue(callbackCityList);
    }

    public void setAdapter(List<CityData> listCities) {
        adapter = new CityListAdapter(getActivity(), listCities);
        ListView lvCities = rootView.findViewById(R.id.lvCities);
        lvCities.setAdapter(adapter);
        lvCities.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                CityData city = (CityData) adapter.getItem(position);
                SharedPrefUtil.putString(getActivity(), AppConstants.SELECTED_CITY_KEY_PREF, city.getValue());
                // Hides the keyboard the search box may have opened before the screen changes.
                AppUtil.hideKeyboard(getActivity());
                // Change City returns to the dashboard below it, which reloads with the new city.
                if (isChangeCity) {
                    getFragmentManager().popBackStack();
                } else {
                    ((DashboardActivity) getActivity()).loadDashboardFragment();
                }
            }
        });
        // The search box filters only once the list has arrived.
        ((EditText) rootView.findViewById(R.id.etSearchCity)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The Filter works on a worker thread and publishes its result later, so the list
                // shrinks a moment after the text changes, which is why the tests poll for the
                // count.
                adapter.getFilter().filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
}
