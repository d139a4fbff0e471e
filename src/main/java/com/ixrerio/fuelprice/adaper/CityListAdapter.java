/*
 * Backs a searchable list of cities. The constructor copies every city into a separate visible
 * list, and getCount, getItem, getItemId and getView all read that visible list, which the Filter
 * from getFilter later replaces. Filtering matches a case-insensitive name prefix against the full
 * list, so narrowing a search never loses cities, and a blank query restores the whole list.
 */
package com.ixrerio.fuelprice.adaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.Filter;
import android.widget.Filterable;

import com.ixrerio.fuelprice.R;
import com.ixrerio.fuelprice.model.CityData;
import com.ixrerio.fuelprice.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class CityListAdapter extends BaseAdapter implements Filterable {
    Context context;
    /**
     * Holds the rows on screen; publishResults replaces it as a whole and never writes to
     * listAllCities.
     */
    List<CityData> listFilteredCities = new ArrayList<>();
    List<CityData> listAllCities;
    LayoutInflater inflater;

    public CityListAdapter(Context context, List<CityData> listAllCities) {
        this.context = context;
        this.listAllCities = listAllCities;
        // Copying here lets the first display show all cities before any filter has run.
        listFilteredCities.addAll(this.listAllCities);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return listFilteredCities.size();
    }

    @Override
    public Object getItem(int position) {
        return listFilteredCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the city's app id, not the row position, so the id stays with the city when
        // filtering moves rows.
        return listFilteredCities.get(position).getAppId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_select_city, null);
            holder = new ViewHolder();

            // The root view of the layout is itself the CheckedTextView; any other root would make
            // this cast fail.
            holder.ctvCity = (CheckedTextView) convertView;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.ctvCity.setText(listFilteredCities.get(position).getValue());
        return convertView;
    }

    static class ViewHolder {
        CheckedTextView ctvCity;
    }

    @Override
    public Filter getFilter() {

        return new Filter() {

            @Override
            public FilterResults performFiltering(CharSequence s) {
                String searchTerm = s.toString();
                FilterResults results = new FilterResults();
                // A blank term leaves results.values null; publishResults never reads it in that
                // case and restores the full list instead.
                if (!AppUtil.isBlank(searchTerm)) {
                    List<CityData> listCityDatas = new ArrayList<>();
                    for (CityData city : listAllCities) {
                        // Both sides are lowercased, so the term "na" keeps "Nagpur" but drops
                        // "Chennai", which contains it but does not start with it.
                        if (city.getValue().toLowerCase().startsWith(searchTerm.toLowerCase())) {
                            listCityDatas.add(city);
                        }
                    }
                    results.values = listCityDatas;
                }

                return results;
            }

            @Override
            public void publishResults(CharSequence s,
                                       FilterResults filterResults) {
                if (!AppUtil.isBlank(s.toString())) {
                    // Filter delivers this on the UI thread, so swapping the list and notifying
                    // here keeps getCount and getView in step.
                    listFilteredCities = (List<CityData>) filterResults.values;
                    notifyDataSetChanged();
                } else {
                    listFilteredCities = new ArrayList<>();
                    listFilteredCities.addAll(listAllCities);
                    notifyDataSetChanged();
                }

            }
        };
    }
}
