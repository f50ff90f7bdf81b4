package andro.zealtech.com.v_cop.Activity;

import andro.zealtech.com.v_cop.Config.SingleShotLocationProvider;
import andro.zealtech.com.v_cop.Fragment.ActionBarFragment;
import andro.zealtech.com.v_cop.widgets.MyTextViewBoldTH;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import zealtech.com.v_cop.R;

/**
 * Takes one location fix, shows it on the map and hands it back to the caller as the String
 * extras "lat" and "lng" when confirmed. The callers check the location permission before they
 * start this screen.
 */
public class MapActivity extends BaseActivity implements OnMapReadyCallback, View.OnClickListener {
    private Context mContext;
    private ActionBarFragment actionBarFragment;
    private MyTextViewBoldTH btn_confirm;
    private GoogleMap mMap;
    /**
     * Null until the fix arrives. The map and the fix come in either order, and the marker is
     * placed once both are there.
     */
    private SingleShotLocationProvider.GPSCoordinates location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        mContext = this;
        initActivity(mContext, savedInstanceState);
    }

    @Override
    protected void initializeActionBar(Bundle savedInstanceState) {
        // MODE_MAP hides the back button; the confirm button or the device back key leaves.
        actionBarFragment = (ActionBarFragment) findFragmentById(R.id.ActionBarView);
        actionBarFragment.setTitle(getString(R.string.header_map));
        actionBarFragment.setDisplayMode(ActionBarFragment.MODE_MAP);
    }

    @Override
    protected void initializeLayout(Bundle savedInstanceState) {
        btn_confirm = (MyTextViewBoldTH) findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
        SupportMapFragment mapFragment = (SupportMapFragment) findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    protected void initializeValue(Bundle savedInstanceState) {
        SingleShotLocationProvider.requestSingleUpdate(mContext, new SingleShotLocationProvider.LocationCallback() {
            @Override
            public void onNewLocationAvailable(SingleShotLocationProvider.GPSCoordinates coordinates) {
                location = coordinates;
                showLocation();
            }

            @Override
            public void onNewLocationFail() {
                Toast.makeText(mContext, getString(R.string.access_location), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        showLocation();
    }

    private void showLocation() {
        if (mMap != null && location != null) {
            LatLng position = new LatLng(location.latitude, location.longitude);
            mMap.addMarker(new MarkerOptions().position(position));
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 16.0f));
        }
    }

    /**
     * Without a fix the screen closes as cancelled, so the caller keeps its old location.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            if (location != null) {
                Intent data = new Intent();
                data.putExtra("lat", String.valueOf(location.latitude));
                data.putExtra("lng", String.valueOf(location.longitude));
                setResult(Activity.RESULT_OK, data);
            } else {
                setResult(Activity.RESULT_CANCELED);
            }
            finish();
        }
    }

    @Override
    protected void cleanUp() {
        SingleShotLocationProvider.stopingleUpdate(mContext);
    }
}
