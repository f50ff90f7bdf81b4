/*
 * Stand-in for the Google Maps library com.google.android.gms.maps (a map renderer backed by a
 * Google service), with no real map: a move of the camera to a point at a zoom level.
 */
package com.google.android.gms.maps;

public final class CameraUpdate {
}
