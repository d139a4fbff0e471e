/*
 * Shows one row per city's fuel prices in a RecyclerView, reading directly from the caller's list
 * of FuelPriceData. onCreateViewHolder inflates a row and the holder caches its five text views.
 * onBindViewHolder fills them and marks each change value with a green down arrow or a red up
 * arrow. Tapping a row opens the details screen for that item.
 */
package com.ixrerio.fuelprice.adaper;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrerio.fuelprice.R;
import com.ixrerio.fuelprice.model.FuelPriceData;
import com.ixrerio.fuelprice.util.NavigationUtil;

import java.util.List;

public class MetroCityPriceAdapter extends RecyclerView.Adapter<MetroCityPriceAdapter.MetroCityViewHolder> {
    /**
     * Kept by reference, not copied, so the caller's edits appear only after the caller notifies
     * the adapter.
     */
    List<FuelPriceData> listMetroPrices;

    public MetroCityPriceAdapter(List<FuelPriceData> listMetroPrices) {
        this.listMetroPrices = listMetroPrices;
    }

    @Override
    public MetroCityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_metrocity_prices, parent, false);
        return new MetroCityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MetroCityViewHolder holder, int position) {
        FuelPriceData data = listMetroPrices.get(holder.getAdapterPosition());
        holder.tvCityName.setText(data.getCityState().toUpperCase());
        // The petrolRate and diselRate string resources take the price text as their format
        // argument.
        holder.tvPetrolRate.setText(holder.tvPetrolRate.getContext().getResources().getString(R.string.petrolRate, data.getPetrolPrice()));
        holder.tvDiselRate.setText(holder.tvPetrolRate.getContext().getResources().getString(R.string.diselRate, data.getDieselPrice()));
        holder.tvDieselChange.setText(data.getDieselChange());
        holder.tvPetrolChange.setText(data.getPetrolChange());

        // The sign is tested as text: "-0.25" gets the down arrow and green, while "0.25", "0" or
        // an empty string get the up arrow and red.
        if (data.getPetrolChange().contains("-")) {
            // Both branches set the icon and the color, because a recycled holder keeps whatever
            // the previous row left on it.
            holder.tvPetrolChange.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_downward_black_16dp, 0, 0, 0);
            holder.tvPetrolChange.setTextColor(Color.GREEN);
        } else {
            holder.tvPetrolChange.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_upward_black_16dp, 0, 0, 0);
            holder.tvPetrolChange.setTextColor(Color.RED);
        }
        // Applies the same rule as petrol to the diesel change.
        if (data.getDieselChange().contains("-")) {
            holder.tvDieselChange.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_downward_black_16dp, 0, 0, 0);
            holder.tvDieselChange.setTextColor(Color.GREEN);
        } else {
            holder.tvDieselChange.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_upward_black_16dp, 0, 0, 0);
            holder.tvDieselChange.setTextColor(Color.RED);
        }
    }

    @Override
    public int getItemCount() {
        return listMetroPrices.size();
    }

    /**
     * Not static, so the click listener can read the adapter's listMetroPrices.
     */
    public class MetroCityViewHolder extends RecyclerView.ViewHolder {

        TextView tvCityName;
        TextView tvPetrolRate;
        TextView tvDiselRate;
        TextView tvPetrolChange;
        TextView tvDieselChange;

        public MetroCityViewHolder(View itemView) {
            super(itemView);
            tvCityName = itemView.findViewById(R.id.tvCityName);
            tvPetrolRate = itemView.findViewById(R.id.tvPetrolRate);
            tvDiselRate = itemView.findViewById(R.id.tvDiselRate);
            tvPetrolChange = itemView.findViewById(R.id.tvPetrolChange);
            tvDieselChange = itemView.findViewById(R.id.tvDieselChange);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A holder whose item was removed or is not yet laid out reports NO_POSITION;
                    // skipping it avoids indexing the list with -1.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // The row's context must be an Activity or this cast fails; the item sent
                        // on is the FuelPriceData at the clicked position.
                        NavigationUtil.navigateToFuelPriceDetailsActivity((Activity) v.getContext(), listMetroPrices.get(getAdapterPosition()));
                    }
                }
            });
        }
    }
}
