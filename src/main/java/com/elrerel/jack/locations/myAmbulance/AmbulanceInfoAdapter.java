package com.elrerel.jack.locations.myAmbulance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.elrerel.jack.locations.R;

/**
 * Info window of AmbMap's markers: an amb_contact view with the marker's title and snippet and
 * the travel time of the Ambulance in its tag.
 */
public class AmbulanceInfoAdapter implements GoogleMap.InfoWindowAdapter {
    Context context;

    public AmbulanceInfoAdapter(Context context) {
        this.context = context;
    }

    // null keeps the default window frame around getInfoContents.
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        View view = LayoutInflater.from(context).inflate(R.layout.amb_contact, null);
        TextView titleView = (TextView) view.findViewById(R.id.amb_title);
        TextView snippetView = (TextView) view.findViewById(R.id.amb_snippet);
        TextView timeView = (TextView) view.findViewById(R.id.amb_time);
        titleView.setText(marker.getTitle());
        snippetView.setText(marker.getSnippet());
        timeView.setText(((Ambulance) marker.getTag()).getTravelTime());
        return view;
    }
}
