/*
 * Holds the current list of found places for a RecyclerView and draws each place as a row showing
 * its name and address. setPlaces replaces the whole list and redraws it. When empty results are
 * not allowed, setPlaces adds one placeholder row so the list is never left blank. getPlace lets
 * the click handler map a tapped position back to its place.
 */
package com.peldatia.snow.feature.location;

import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.R;
import com.peldatia.snow.business.GeoFilterBO;
import com.peldatia.snow.object.response.GeoPlaceResponse;

import java.util.ArrayList;
import java.util.List;

public class FindPlacesAdapter extends RecyclerView.Adapter {
    private static final String TAG = FindPlacesAdapter.class.getSimpleName();
    /**
     * The adapter owns this list: setPlaces copies entries into it rather than keeping the
     * caller's list.
     */
    List<GeoPlaceResponse> places = new ArrayList<>();

    /**
     * Uses List.get, so a position outside 0..size-1 throws IndexOutOfBoundsException.
     */
    public GeoPlaceResponse getPlace(int position) {
        return places.get(position);
    }

    class VenuesViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView addressView;

        public VenuesViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_row_find_place_item, parent, false));
            nameView = (TextView) itemView.findViewById(R.id.name_text);
            addressView = (TextView) itemView.findViewById(R.id.address_text);
        }

        /**
         * Visibility is set in both branches because holders are recycled. A row whose name was
         * hidden for one place must show again when the holder is rebound to a place that has a
         * name.
         */
        public void bind(GeoPlaceResponse item) {
            String name = item.getName();
            if (StringUtils.isEmpty(name)) {
                nameView.setVisibility(View.GONE);
            } else {
                nameView.setVisibility(View.VISIBLE);
                nameView.setText(name);
            }

            String address = item.getAddress();
            if (StringUtils.isEmpty(address)) {
                addressView.setVisibility(View.GONE);
            } else {
                addressView.setVisibility(View.VISIBLE);
                addressView.setText(address);
            }
        }
    }

    public VenuesViewHolder createVenuesViewHolder(ViewGroup parent, int viewType) {
        return new VenuesViewHolder(parent);
    }


    public void bindVenuesViewHolder(VenuesViewHolder vh, int position) {
        vh.bind(places.get(position));
    }

    /**
     * A null list is ignored entirely, leaving the old rows on screen with no redraw. Otherwise
     * the old rows are cleared and the new ones copied in. For example, three places give three
     * rows. Zero places give zero rows when isAllowEmpty is true, or one fallback row when it is
     * false.
     */
    public void setPlaces(List<GeoPlaceResponse> newPlaces, boolean isAllowEmpty) {
        if (newPlaces != null) {
            places.clear();
            places.addAll(newPlaces);
            if (!isAllowEmpty) {
                if (places.size() == 0) {
                    // 결과가 없으면 현재 주소 이름을 항목으로 넣는다.
                    Pair addressInfo = GeoFilterBO
                        .getAddressInfo();
                    // The fallback row gets only a name, taken from the second element of the Pair
                    // stored as the first element of the address info. Its address is never set.
                    GeoPlaceResponse select = new GeoPlaceResponse();
                    select.setName((String) ((Pair) addressInfo.first).second);
                    places.add(select);
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return places.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates VenuesViewHolder instances.
        bindVenuesViewHolder((VenuesViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createVenuesViewHolder(parent, viewType);
    }
}
