/*
 * Lets the user pick a location on a Google map and returns it to the caller as an Address.
 * onCreate binds the toolbar and asks the map fragment for its map, and onMapReady stores that map
 * and calls initObjects. initObjects restores the position passed in the "latLng" extra or falls
 * back to the device's last known location. A map tap or an autocomplete pick updates myLatLng and
 * calls dropPin, which places the marker and starts GeoCoderTask; its onPostExecute swaps in the
 * reverse-geocoded address and refreshes the done button, which returns whatever address holds at
 * that moment as the "returnData" extra.
 */
package com.belralor.lormetra.features.main.profile.contacts;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.ToastUtils;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class MapActivity extends BaseActivity implements OnMapReadyCallback {

    // [View]
    @BindView(R.id.map_et_auto_complete_places)
    AutoCompleteTextView etAutoComplete;
    @BindView(R.id.map_pb_loading)
    ProgressBar pbLoading;

    @BindView(com.lormetra.stemexe.R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(com.lormetra.stemexe.R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(com.lormetra.stemexe.R.id.ibToolbarRight)
    ImageButton ibToolbarRight;

    // [Other]
    private GoogleMap googleMap;
    /**
     * Value sent back by the done button: nulled on a map tap, set to a coordinates-only Address
     * by dropPin, then replaced by the geocoder result when one arrives.
     */
    private Address address;
    private MarkerOptions markerOptions;
    /**
     * Latest marker added by dropPin; GeoCoderTask sets its title, so a pin must have been dropped
     * before a geocode finishes.
     */
    private Marker marker;
    /**
     * Currently chosen point; dropPin and GeoCoderTask both read it, so it must be set before
     * either runs.
     */
    private LatLng myLatLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);

        initViews();
        // The map is delivered later through onMapReady, which is where initObjects is started.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    /**
     * Initializing all the views.
     */
    private void initViews() {
        tvToolbarTitle.setText(ca.getResourceString(R.string.title_contacts_select_location));
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(view -> onBackPressed());

        ibToolbarRight.setVisibility(View.VISIBLE);
        ibToolbarRight.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_done_nav));
    }

    /**
     * Sets up the map objects, or fetches the last known location
     * when no position has been chosen yet.
     */
    private void initMap() {
        // Without a map this only shows a toast and returns; with a map but no chosen position it
        // fetches the last known location instead.
        if (googleMap == null) {
            SupportMapFragment fragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);

            if (googleMap == null) {
                ToastUtils.showToast(this, "Sorry! unable to create maps");
                return;
            }
            initObjects();
        } else if (myLatLng == null) {
            getLastLocation();
        }
    }

    @SuppressLint("MissingPermission")
    private void initObjects() {
        // The my-location layer is turned on only when both fine and coarse location permissions
        // are already granted; no permission is requested here.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            googleMap.setMyLocationEnabled(true);
        }

        // A tap clears every marker, nulls address and so disables the done button before dropPin
        // runs, so the button stays off until GeoCoderTask finishes.
        googleMap.setOnMapClickListener(latLng -> {
            googleMap.clear();
            myLatLng = latLng;
            address = null;
            toggleViewsEnable(isNetworkConnected);
            dropPin();
        });

        // The caller must pass a "latLng" extra: "0.0" means no saved position, otherwise a value
        // like "24.5,54.3" becomes LatLng(24.5, 54.3) and gets a pin.
        String latLngString = getIntent().getExtras().getString("latLng");
        if (!latLngString.equals("0.0")) {
            String[] latlongArray = latLngString.split(",");

            if (latlongArray != null && latlongArray.length > 0) {
                myLatLng = new LatLng(Double.parseDouble(latlongArray[0]), Double.parseDouble(latlongArray[1]));
                dropPin();
            } else {
                getLastLocation();
            }
        } else {
            getLastLocation();
        }

        etAutoComplete.setAdapter(new PlacesAutoCompleteAdapter(this));
        etAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // dropPin replaces this Address with a coordinates-only one, and the geocoder may
                // replace that again, so the suggestion's own fields are never what gets returned.
                address = (Address) adapterView.getAdapter().getItem(position);
                myLatLng = new LatLng(address.getLatitude(), address.getLongitude());
                googleMap.clear();
                dropPin();
                etAutoComplete.setText("");
            }
        });
    }

    /**
     * Create marker on the given LatLng. And animate the camera
     * to the given LatLng.
     */
    private void dropPin() {
        // A bare Address with just the coordinates, so the done button still has something to
        // return if reverse geocoding yields nothing.
        address = new Address(Locale.getDefault());
        address.setLatitude(myLatLng.latitude);
        address.setLongitude(myLatLng.longitude);

        markerOptions = new MarkerOptions();
        markerOptions.position(myLatLng);

        marker = googleMap.addMarker(markerOptions);
        marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker));

        // Same zoom level 15 as getLastLocation uses.
        CameraPosition cameraPosition = new CameraPosition.Builder().target(myLatLng).zoom(15f).build();
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        // Reverse-geocodes myLatLng off the main thread; the result arrives in onPostExecute.
        new GeoCoderTask().execute();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(com.lormetra.stemexe.R.id.ibToolbarRight)
    void onClickListener(View view) {
        // Address is Parcelable, so it travels in the result Intent; it is either the geocoded
        // address or the coordinates-only one from dropPin.
        setResult(RESULT_OK, new Intent().putExtra("returnData", address));
        finish();
    }

    private void getLastLocation() {
        AppLogger.INSTANCE.e("MAP", "GET LAST LOCATION CALLED.");
        Location lastLocation = CommonObjects.getCurrentLocation(this);
        if (lastLocation == null) {
            // Without a known location a dialog offers the system location settings; the map stays
            // where it is and myLatLng is left unchanged.
            ca.showMaterialErrorDialog("",
                    ca.getResourceString(R.string.dialog_desc_enable_location),
                    ca.getResourceString(R.string.dialog_btn_positive_ok),
                    ca.getResourceString(R.string.dialog_btn_negative_cancel),
                    (dialog, which) -> {
                        if (which == DialogAction.POSITIVE)
                            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        dialog.dismiss();
                    });
            return;
        }
        // Only the camera moves here: no marker is placed and address is not touched, so the done
        // button is unaffected.
        myLatLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());

        CameraPosition cameraPosition = new CameraPosition.Builder().target(myLatLng).zoom(15f).build();
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Map setup waits for this callback because initObjects calls methods on googleMap.
        this.googleMap = googleMap;
        initObjects();
    }

    /**
     * Get the [Activity] layout id.
     *
     * @return Returns the [Activity] layout id.
     */
    @Override
    public int layoutId() {
        return R.layout.activity_map;
    }

    private class GeoCoderTask extends AsyncTask<Void, Void, List<Address>> {
        @Override
        protected List<Address> doInBackground(Void... locationName) {

            Geocoder geocoder = new Geocoder(getBaseContext());
            List<Address> addresses = null;

            try {
                // Asks for at most one result; an IOException, for example with no network, leaves
                // the list null.
                addresses = geocoder.getFromLocation(myLatLng.latitude, myLatLng.longitude, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return addresses;
        }

        @Override
        protected void onPostExecute(List<Address> addresses) {
            // A null or empty result keeps the coordinates-only address from dropPin and just
            // refreshes the button.
            if (addresses == null || addresses.size() == 0) {
                toggleViewsEnable(isNetworkConnected);
                return;
            }

            address = addresses.get(0);
            // The geocoder's coordinates are overwritten with the pinned point so the returned
            // address matches where the user tapped.
            address.setLatitude(myLatLng.latitude);
            address.setLongitude(myLatLng.longitude);

            // The first address line is used whenever the max index is 0 or above, so only an
            // address with no lines shows as ", Country". A null country name prints as "null".
            String addressIndex = String.format("%s, %s", address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "", address.getCountryName());

            marker.setTitle(addressIndex);
            marker.showInfoWindow();
            // This and the empty-result return above are the places in the shown code that can
            // enable the done button after a pin is dropped.
            toggleViewsEnable(isNetworkConnected);
        }
    }

    /**
     * Every call passes isNetworkConnected; the button is active only when online and an address
     * exists, otherwise it is disabled and drawn at half opacity.
     */
    private void toggleViewsEnable(boolean enabled) {
        if (enabled && address != null) {
            ibToolbarRight.setEnabled(true);
            ibToolbarRight.setAlpha(1f);
        } else {
            ibToolbarRight.setEnabled(false);
            ibToolbarRight.setAlpha(0.5f);
        }
    }
}
