/*
 * Stand-in for the Google Maps library com.google.android.gms.maps (a map renderer backed by a
 * Google service), with no real map: a marker placed on the map.
 */
package com.google.android.gms.maps.model;

public final class Marker {
}
