/*
 * Stand-in for the Google Maps library com.google.android.gms.maps (a map renderer backed by a
 * Google service), with no real map: the map of a SupportMapFragment. It draws
 * nothing; it writes the position of the latest marker ("lat, lng") into the fragment's panel.
 * The panel has no view to move, so moveCamera changes nothing.
 */
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Locale;

public final class GoogleMap {

    private final TextView panel;

    GoogleMap(TextView panel) {
        this.panel = panel;
    }

    public Marker addMarker(MarkerOptions options) {
        LatLng p = options.getPosition();
        panel.setText(String.format(Locale.US, "%.6f, %.6f", p.latitude, p.longitude));
        return new Marker();
    }

    public void moveCamera(CameraUpdate update) {
    }
}
