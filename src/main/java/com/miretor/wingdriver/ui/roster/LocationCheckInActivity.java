/*
 * Lets the user pick a check-in location on a map and submit it together with the reverse-geocoded
 * address. The map camera is seeded from the device's last known location, falling back to the
 * stored GPS location. Every time the camera stops, the shared `center` field is updated and a
 * geocoder lookup writes the address into the card. If the first lookup fails, it is retried on a
 * plain AsyncTask. The Done button sends `mLastLocation` plus the shown address text. A successful
 * save finishes with RESULT_OK.
 */
package com.miretor.wingdriver.ui.roster;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.miretor.wingdriver.data.client.RequestException;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.sld.driver.R;

import app.ui.BaseActivity2;
import app.driver.profile.DutyStatusUpdateTask;
import app.util.AppPrefs;
import app.util.ContextResultTask;
import app.util.DeviceUtils;
import app.util.MessageUtils;
import app.util.ViewUtils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class LocationCheckInActivity extends BaseActivity2 implements
	OnMapReadyCallback,
	GoogleApiClient.OnConnectionFailedListener,
	GoogleMap.OnCameraIdleListener,
	GoogleMap.OnMapClickListener
{
	
	/**
	 * Assigned only in onMapReady, so it is null until the async map callback has run.
	 */
	public GoogleMap googleMap;
	@BindView(R.id.cv_address)
	public CardView cv_address;
	@BindView(R.id.tv_address_map)
	public TextView tv_address_map;
	@BindView(R.id.btn_done_address)
	public Button btn_done_address;
	
	/**
	 * Coordinate that lookupAddress reverse-geocodes. It is written by onCreate, onMapReady,
	 * onCameraIdle and the my-location listener before each lookup starts.
	 */
	public LatLng center;
	public GeoAddress geoAddress;
	/**
	 * Only the retry task is kept here, so onDestroy can cancel it. The first ContextResultTask is
	 * not tracked.
	 */
	public LoadAddressTask addressTask;
	public GoogleApiClient googleApiClient;
	public SupportMapFragment mapFragment;
	public Geocoder geocoder;
	/**
	 * Location sent by submitCheckIn. It is set once in onMapReady and does not follow later
	 * camera moves, while the address text does.
	 */
	public Location mLastLocation;
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
			getSupportFragmentManager().popBackStack();
		} else {
			super.onBackPressed();
		}
	}
	
	@Override
	public void onCameraIdle() {
		// Reads the camera target before the lookup, because lookupAddress reads the `center`
		// field rather than taking a parameter. Panning the map therefore refreshes the address
		// for the new spot.
		center = googleMap.getCameraPosition().target;
		startAddressLookup();
	}
	
	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		Log.e("MapLocation", "onConnectionFailed: ConnectionResult.getErrorCode() = "
				+ connectionResult.getErrorCode());
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		geocoder = new Geocoder(this, Locale.getDefault());
		// Seeds `center` from the stored GPS location so it holds a coordinate before the map is
		// ready.
		center = new LatLng(AppPrefs.getGpsLocation().getLatitude(), AppPrefs.getGpsLocation().getLongitude());
		// enableAutoManage ties the client to this activity with client id 0 and routes connection
		// failures to onConnectionFailed.
		googleApiClient = new GoogleApiClient.Builder(this).enableAutoManage(this, 0, this)
				.addApi(LocationServices.API).build();
		setContentView(R.layout.map_location);
		// Must follow setContentView, because binding looks up the inflated card, text and button
		// views.
		ButterKnife.bind(this);
		btn_done_address.setOnClickListener(v -> submitCheckIn());
		requestLocationPermission();
		mapFragment = findMapFragment();
		mapFragment.getMapAsync(this);
		
		// The repositioning below is applied only when the view exists and its layout params are
		// RelativeLayout ones. Otherwise the view is left as placed.
		View mapView = findMapChildView(2);
		if (mapView != null && mapView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
			// the map's child view 2 is inside of a RelativeLayout
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mapView.getLayoutParams();
			
			// Align it to - parent top|right
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			
			// Update margins, 10dp right and 80dp top
			final int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
					getResources().getDisplayMetrics());
			final int margin2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
					getResources().getDisplayMetrics());
			params.rightMargin = margin;
			params.topMargin = margin2;
		}
	}
	
	@Override
	public void onDestroy() {
		if (addressTask != null) {
			// Passing true allows interrupting the retry lookup, so its result is not applied
			// after the activity is gone.
			addressTask.cancel(true);
		}
		super.onDestroy();
	}
	
	@Override
	public void onMapClick(LatLng latLng) {
	
	}
	
	@Override
	public void onMapReady(GoogleMap googleMap) {
		this.googleMap = googleMap;
		
		this.googleMap.setOnCameraIdleListener(this);
		this.googleMap.setOnMapClickListener(this);
		
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		
		Criteria criteria = new Criteria();
		
		// Passing true limits the choice to enabled providers. A null or empty result skips the
		// last-known-location read.
		String provider = locationManager.getBestProvider(criteria, true);
		
		mLastLocation = null;
		// The last known location is read only when both fine and coarse permissions are granted.
		if (!TextUtils.isEmpty(provider) &&
		    ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
		    ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
		{
			mLastLocation = locationManager.getLastKnownLocation(provider);
		}
		
		// fall back to the stored location
		if (mLastLocation == null) {
			mLastLocation = AppPrefs.getGpsLocation();
		}
		
		// Centers on the chosen location and starts a lookup straight away, so an address appears
		// before the user pans. The camera is then animated to zoom 15.
		center = new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude());
		startAddressLookup();
		
		CameraPosition cameraPosition = new CameraPosition.Builder().target(center).zoom(15).build();
		this.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
		
		GoogleMap.OnMyLocationChangeListener locationListener = location -> {
			// If either stored coordinate is positive, the current center is kept and the reported
			// fix is overwritten with it. Otherwise the center moves to the device fix. Both
			// branches then re-animate to `this.center` at zoom 15.
			if (center.latitude > 0 || center.longitude > 0) {
				location.setLatitude(center.latitude);
				location.setLongitude(center.longitude);
			} else {
				center = new LatLng(location.getLatitude(), location.getLongitude());
			}
			// This local name shadows the field; `this.center` still refers to the LatLng field.
			CameraUpdate center = CameraUpdateFactory.newLatLngZoom(this.center, 15);
			this.googleMap.animateCamera(center);
		};
		this.googleMap.setOnMyLocationChangeListener(locationListener);
		
		if (DeviceUtils.hasLocationPermission(this)) {
			this.googleMap.setMyLocationEnabled(true);
		}
		
		this.googleMap.getUiSettings().setMyLocationButtonEnabled(true);
	}
	
	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {
	
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		
		// An empty result array, for example after a cancelled dialog, gives nothing to check, so
		// nothing happens.
		if (grantResults.length == 0) {
			return;
		}
		
		switch (requestCode) {
			// 1001 is the request code used by requestLocationPermission.
			case 1001:
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// Requests the map again after the grant, then enables the my-location layer
					// on `googleMap` only if one of the two permissions is actually held.
					findMapFragment().getMapAsync(this);
					
					if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
		                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
		                return;
		            }
					googleMap.setMyLocationEnabled(true);
				}
				break;
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		googleApiClient.connect();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if (googleApiClient.isConnected()) {
			googleApiClient.disconnect();
		}
	}
	
	public final GeoAddress lookupAddress() {
		GeoAddress geoAddress = new GeoAddress();
		try {
			// Asks for at most one result at the current `center`. This is a blocking network
			// call, so it is run from the lookup tasks.
			List<Address> addresses = geocoder.getFromLocation(center.latitude, center.longitude, 1);
			// With no match, an empty GeoAddress is returned rather than null. displayAddress then
			// shows its empty title.
			if (addresses != null && addresses.size() > 0) {
				Address address = addresses.get(0);
				StringBuilder sb = new StringBuilder("");
				boolean comma = false;
				for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
					if (comma) {
						sb.append(", ");
					}
					sb.append(address.getAddressLine(i));
					comma = true;
				}
				geoAddress.setCountryCode(address.getCountryCode());
				geoAddress.setTitle(sb.toString());
			}
			return geoAddress;
			
		} catch (IOException e) {
			// Null signals a geocoder I/O failure. displayAddress ignores it, and LoadAddressTask
			// turns it into a "Service Not Available" message.
			return null;
		}
	}
	
	public final SupportMapFragment findMapFragment() {
		return (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
	}
	
	public final View findMapChildView(int id) {
		// Requires `mapFragment` to be assigned and its view created, as done in onCreate after
		// setContentView.
		return mapFragment.getView().findViewById(id);
	}
	
	public final void displayAddress(final GeoAddress address) {
		if (address == null) {
			return;
		}
		// Remembers the last shown address. The card is made un-gone only once a non-null result
		// arrives.
		this.geoAddress = address;
		tv_address_map.setText(address.getTitle());
		ViewUtils.setGone(cv_address, false);
	}
	
	public final void requestLocationPermission() {
		// Only runs on API 23 and above, and only when neither location permission is held. The
		// result comes back to onRequestPermissionsResult with code 1001.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 &&
		    ActivityCompat.checkSelfPermission(LocationCheckInActivity.this,
		        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
		    ActivityCompat.checkSelfPermission(LocationCheckInActivity.this,
		        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
		{
			// New Permission Check Android M - permission check
			ActivityCompat.requestPermissions(LocationCheckInActivity.this,
					new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
					1001);
		}
	}
	
	public final void startAddressLookup() {
		new ContextResultTask<GeoAddress>(this) {
			
			@Override
			public GeoAddress call() throws Exception {
				return resolveAddress(LocationCheckInActivity.this);
			}
			
			@Override
			public void onSuccess(GeoAddress s) throws Exception {
				super.onSuccess(s);
				applyAddress(LocationCheckInActivity.this, s);
			}
			
			@Override
			public void onException(Exception e) throws RuntimeException {
				// A failed first attempt starts one retry on a tracked AsyncTask. Failures of that
				// retry are reported through the null-result path.
				super.onException(e);
				// retry the lookup on a plain AsyncTask
				addressTask = new LoadAddressTask();
				addressTask.execute();
			}
		}.execute();
		
	}
	
	public static void applyAddress(final LocationCheckInActivity context, final GeoAddress s) {
		context.displayAddress(s);
	}
	
	public static GeoAddress resolveAddress(final LocationCheckInActivity context) {
		return context.lookupAddress();
	}
	
	public final void finishWithResult() {
		setResult(Activity.RESULT_OK);
		finish();
	}
	
	public final void submitCheckIn() {
		// Sends whatever text the card currently shows, which can be empty if no lookup has
		// completed yet.
		String address = tv_address_map.getText().toString();
		new DutyStatusUpdateTask(this, userService, mLastLocation, address) {
			
			@Override
			public void onSuccess(Boolean s) throws Exception {
				super.onSuccess(s);
				// True finishes with RESULT_OK, which RosterFragment treats as going on duty.
				// False shows a generic error and keeps the screen open.
				if (s) {
					finishAfterSave(LocationCheckInActivity.this);
				} else {
					MessageUtils.showMessageRes(LocationCheckInActivity.this, R.string.error);
				}
			}
			
			@Override
			public void onException(Exception e) throws RuntimeException {
				super.onException(e);
				// A 401 opens the already-logged dialog. Other request errors show the server
				// message, IO failures show the no-connection text, and anything else shows the
				// generic error.
				if (e instanceof RequestException) {
					RequestException re = (RequestException) e;
					if (re.getStatus() == 401) {
						if (LocationCheckInActivity.this instanceof BaseActivity2) {
							(LocationCheckInActivity.this).showAlreadyLoggedDialog();
						} else {
							LocationCheckInActivity.this.finish();
						}
					} else {
						MessageUtils.showMessage(LocationCheckInActivity.this, re.getMessage());
					}
				} else if (e instanceof IOException) {
					MessageUtils.showMessageRes(LocationCheckInActivity.this, R.string.no_internet_con);
				} else {
					MessageUtils.showMessageRes(LocationCheckInActivity.this, R.string.error);
				}
			}
		}.executeWithMessage();
	}
	
	public static void finishAfterSave(final LocationCheckInActivity context) {
		context.finishWithResult();
	}
	
	public static void submitFromButton(final LocationCheckInActivity context) {
		context.submitCheckIn();
	}
	
	public class LoadAddressTask extends AsyncTask<Void, Void, GeoAddress> {
		
		@Override
		public GeoAddress doInBackground(Void... params) {
			return resolveAddress(LocationCheckInActivity.this);
		}
		
		@Override
		public void onPostExecute(GeoAddress geoAddress) {
			super.onPostExecute(geoAddress);
			// Null from resolveAddress means the geocoder threw an IOException. An empty
			// GeoAddress still counts as a result and is displayed.
			if (geoAddress != null) {
				applyAddress(LocationCheckInActivity.this, geoAddress);
			} else {
				MessageUtils.showMessage(LocationCheckInActivity.this, "Service Not Available");
			}
		}
		
		@Override
		public void onPreExecute() {
			super.onPreExecute();
		}
	}
}
