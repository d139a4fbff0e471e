/*
 * Shows the price history of one city passed in as a Parcelable argument. newInstance stores the
 * data in the arguments; onActivityCreated reads it, shows the city name, builds one Retrofit
 * callback and sends the request through executeCalls. A successful response fills a vertical
 * divided list through the inner adapter. A failure shows an indefinite snackbar whose Retry sends
 * the request again.
 */
package com.ixrerio.fuelprice.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrerio.fuelprice.R;
import com.ixrerio.fuelprice.model.FuelPriceData;
import com.ixrerio.fuelprice.model.FuelPriceResult;
import com.ixrerio.fuelprice.services.ApiClient;
import com.ixrerio.fuelprice.services.ApiInterface;
import com.ixrerio.fuelprice.util.AppUtil;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FuelHistoryFragment extends CommonFragment {

    /**
     * Built once in onActivityCreated and reused by every executeCalls, including Retry.
     */
    Callback<FuelPriceResult> callbackFuelHistory;
    FuelPriceData fuelPriceData;

    public FuelHistoryFragment() {
    }

    /**
     * The data is stored under "fuelPriceData"; onActivityCreated reads it back with the same key.
     */
    public static FuelHistoryFragment newInstance(FuelPriceData fuelPriceData) {
        FuelHistoryFragment fragment = new FuelHistoryFragment();
        Bundle args = new Bundle();
        args.putParcelable("fuelPriceData",fuelPriceData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_fuel_history, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The argument must be non-null, since the next line and executeCalls dereference it.
        fuelPriceData=getArguments().getParcelable("fuelPriceData");

        ((TextView)rootView.findViewById(R.id.tvCityName)).setText(fuelPriceData.getCityState().toUpperCase());
        callbackFuelHistory = new Callback<FuelPriceResult>() {
            @Override
            public void onResponse(Call<FuelPriceResult> call, Response<FuelPriceResult> response) {
                // A detached fragment has no activity, so the response is dropped.
                if (getActivity()==null){
                    return;
                }
                // A non-success HTTP status goes through the failure path with a null Throwable.
                if (!response.isSuccessful()) {
                    onFailure(call, null);
                    return;
                }
                setAdapter(response.body().getResults());
                rootView.findViewById(R.id.progressBar).setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<FuelPriceResult> call, Throwable t) {
                // Hides the progress bar, then offers Retry until it is pressed.
                rootView.findViewById(R.id.progressBar).setVisibility(View.GONE);
                AppUtil.getSnackBar(rootView,"No Internet. Please check your internet connection and try again.",Snackbar.LENGTH_INDEFINITE,"Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        executeCalls();
                    }
                }).show();
            }
        };
        executeCalls();
    }

    public void executeCalls(){
        rootView.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        // Requests history for the city name taken from the argument, with a literal second
        // argument.
        Call<FuelPriceResult> callFuelHistory =apiService.getFuelPriceHistoryList(fuelPriceData.getCityState(),"pk123");
        callFuelHistory.enqueue(callbackFuelHistory);
    }


    /**
     * Reveals the history layout, then sets a vertical list with divider lines and a new adapter
     * over the results.
     */
    public void setAdapter(List<FuelPriceData> listFuelHistory){
        rootView.findViewById(R.id.layoutHistory).setVisibility(View.VISIBLE);

        RecyclerView rvFuelHistory= rootView.findViewById(R.id.rvFuelHistory);
        rvFuelHistory.addItemDecoration(new DividerItemDecoration(getActivity(),DividerItemDecoration.VERTICAL));
        rvFuelHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvFuelHistory.setAdapter(new FuelPriceHistoryAdapter(listFuelHistory));

    }


    /**
     * Binds each history entry to a row showing its date and its petrol and diesel prices.
     */
    public class FuelPriceHistoryAdapter extends RecyclerView.Adapter<FuelPriceHistoryAdapter.FuelPriceHistoryViewHolder> {

        String lblPerLitre;
        List<FuelPriceData> listFuelHistory;

        public FuelPriceHistoryAdapter(List<FuelPriceData> listFuelHistory){
            this.listFuelHistory=listFuelHistory;
            // The unit is appended to each price, so "75.2" is shown as "75.2 Litre".
            lblPerLitre="Litre";
        }

        @Override
        public FuelPriceHistoryViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
            return new FuelPriceHistoryViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listview_fuel_history, parent, false));
        }

        @Override
        public void onBindViewHolder(final FuelPriceHistoryViewHolder holder, final int position) {

            // Reads the entry at the holder's adapter position rather than the bound position
            // argument.
            FuelPriceData fuelPriceData =listFuelHistory.get(holder.getAdapterPosition());
            // Keeps only the text before the first space, e.g. "A B" shows "A"; text without a
            // space is shown whole.
            holder.tvPriceDate.setText(fuelPriceData.getPriceDate().split(" ")[0]);
            holder.tvDiselPrice.setText(fuelPriceData.getDieselPrice()+" "+lblPerLitre);
            holder.tvPetrolPrice.setText(fuelPriceData.getPetrolPrice()+" "+lblPerLitre);

        }

        @Override
        public int getItemCount() { return listFuelHistory.size(); }

        /**
         * Holds the row's three text views, looked up once when the row is inflated.
         */
        public class FuelPriceHistoryViewHolder extends RecyclerView.ViewHolder {

            TextView tvPriceDate,tvDiselPrice,tvPetrolPrice;

            public FuelPriceHistoryViewHolder(View view) {
                super(view);
               tvPriceDate=view.findViewById(R.id.tvPriceDate);
               tvDiselPrice=view.findViewById(R.id.tvDiselPrice);
               tvPetrolPrice=view.findViewById(R.id.tvPetrolPrice);
            }
        }
    }
}
