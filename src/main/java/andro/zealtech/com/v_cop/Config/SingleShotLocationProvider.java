/*
 * Obtains one location fix from the platform location manager, reverse-geocodes it and reports the
 * result through LocationCallback. requestSingleUpdate prefers the network provider and uses GPS
 * only when the network provider is off. It reports failure at once when neither provider is
 * enabled or the needed permission is missing. The pending listener is kept in one static field so
 * stopingleUpdate can cancel it; each new request replaces that field, so only the latest listener
 * can be removed.
 */
package andro.zealtech.com.v_cop.Config;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Convenience class wrapping a Location Manager to provide a single location update.
 */
public class SingleShotLocationProvider {

  /** The listener of the pending request, which stopingleUpdate removes. */
  private static LocationListener listener;

  /**
   * Passing null as the last argument makes the platform deliver listener calls on the calling
   * thread's Looper, so this must be called from a thread that has one.
   */
  public static void requestSingleUpdate(final Context context, final LocationCallback callback) {
    final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    // The network branch asks for coarse accuracy and accepts either fine or coarse permission; it
    // fails only when both are denied.
    if (isNetworkEnabled) {
      Criteria criteria = new Criteria();
      criteria.setAccuracy(Criteria.ACCURACY_COARSE);
      if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
          callback.onNewLocationFail();
          return;
      }
      locationManager.requestSingleUpdate(criteria, listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                  Geocoder gcd = new Geocoder(context, Locale.getDefault());
                    List<Address> addresses = null;
                    String address1 = null;
                    String address2 = null;
                    String address3 = null;
                    try {
                        // At most one address is requested. getAddressLine returns null for a
                        // missing index, so an address with fewer than three lines leaves the rest
                        // null.
                        addresses = gcd.getFromLocation(location.getLatitude(),  location.getLongitude(), 1);
                    if (addresses != null && addresses.size() > 0){
                        address1 = addresses.get(0).getAddressLine(0);
                        address2 = addresses.get(0).getAddressLine(1);
                        address3 = addresses.get(0).getAddressLine(2);
                    }
                    } catch (IOException e) {
                        // A geocoder IOException only leaves the address lines null; the
                        // coordinates are still delivered.
                        e.printStackTrace();
                    }
                    // Arguments go longitude first and latitude second, the reverse of the
                    // geocoder call above.
                    GPSCoordinates gpsCoordinates = new GPSCoordinates(location.getLongitude(), location.getLatitude(), address1, address2, address3);
                    callback.onNewLocationAvailable(gpsCoordinates);

            }

            // Any status change, or any provider enable or disable reported to this listener, is
            // treated as failure.
            @Override
            public void onStatusChanged(String provider, int status, Bundle extras)
            {
                callback.onNewLocationFail();
            }

            @Override
            public void onProviderEnabled(String provider)
            {
                callback.onNewLocationFail();
            }

            @Override
            public void onProviderDisabled(String provider)
            {
                callback.onNewLocationFail();
            }
      }, null);
    }
    else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
    {
        // The GPS branch asks for fine accuracy and requires the fine permission alone; coarse
        // permission is not enough here.
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            callback.onNewLocationFail();
            return;
        }
        locationManager.requestSingleUpdate(criteria, listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                Geocoder gcd = new Geocoder(context, Locale.getDefault());
        List<Address> addresses = null;
        String address1 = null;
        String address2 = null;
        String address3 = null;
                try {
                    addresses = gcd.getFromLocation(location.getLatitude(),  location.getLongitude(), 1);
                        if (addresses != null && addresses.size() > 0){
                           address1 = addresses.get(0).getAddressLine(0);
                           address2 = addresses.get(0).getAddressLine(1);
                           address3 = addresses.get(0).getAddressLine(2);
                        }
                } catch (IOException e) {
                    e.printStackTrace();
                        }

                GPSCoordinates gpsCoordinates = new GPSCoordinates(location.getLongitude(), location.getLatitude(), address1, address2, address3);

                callback.onNewLocationAvailable(gpsCoordinates);

            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras)
            {
                callback.onNewLocationFail();
            }

            @Override
            public void onProviderEnabled(String provider)
            {
                callback.onNewLocationFail();
            }

            @Override
            public void onProviderDisabled(String provider)
            {
                callback.onNewLocationFail();
            }
        }, null);
    }
    else
    {
        // Neither provider is enabled, so failure is reported at once. No listener is registered,
        // and the static field keeps any earlier value.
        callback.onNewLocationFail();
    }


  }

  /**
   * Cancels the last registered request. If neither location permission is granted, it returns
   * early and the listener stays stored. Otherwise it removes updates and clears the field, so a
   * second call does nothing.
   */
  public static void stopingleUpdate(Context context) {
    final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
      return;
    }
    if (listener != null) {
      locationManager.removeUpdates(listener);
      listener = null;
    }
  }

    /**
     * Receives the outcome of requestSingleUpdate. Failure carries no reason, so a denied
     * permission, a disabled provider and a status event all look the same to the caller.
     */
    public interface LocationCallback {
        public void onNewLocationAvailable(GPSCoordinates location);
        public void onNewLocationFail();
    }

    /**
     * Both constructors assign every field, so the -1 and null initial values are always replaced.
     */
    public static class GPSCoordinates {
        public float longitude = -1;
        public float latitude = -1;
        public String AddressLine = null;
        public String AddressLine2 = null;
        public String AddressLine3 = null;


    public GPSCoordinates(float theLongitude, float theLatitude, String address1, String address2, String address3) {
        longitude = theLongitude;
        latitude = theLatitude;
        AddressLine = address1;
        AddressLine2 = address2;
        AddressLine3 = address3;
    }

    /**
     * Both listeners use this double constructor, which narrows to float. Near 100 degrees the
     * float step is 2^-17, about 7.6e-6 degrees, under a metre at the equator.
     */
    public GPSCoordinates(double theLongitude, double theLatitude, String address1, String address2, String address3) {
        longitude = (float) theLongitude;
        latitude = (float) theLatitude;
        AddressLine = address1;
        AddressLine2 = address2;
        AddressLine3 = address3;
    }
    }

}
