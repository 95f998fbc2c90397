/*
 * Adapts a list of Place objects to a ListView. Each row shows the place name in the platform's
 * single-text layout, and the item id is the place id, so a click listener's id argument carries
 * it.
 */
package com.ixsaro.ramazan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows the names of the picker's places, one row each, in list order.
 */
public class PlaceListAdapter extends BaseAdapter {

    ArrayList<Place> placeList;
    LayoutInflater inflater;

    public PlaceListAdapter(ArrayList<Place> placeList, LayoutInflater inflater) {
        this.placeList = placeList;
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        return placeList.size();
    }

    @Override
    public Object getItem(int position) {
        return placeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // An onItemClick handler therefore receives the placeId as its id argument, not the row
        // position.
        return placeList.get(position).getPlaceId();
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        // Reuses the recycled row when one is given, so only the first rows are inflated.
        if (v == null) v = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        ((TextView) v.findViewById(android.R.id.text1)).setText(placeList.get(position).getPlaceName());
        return v;
    }
}
