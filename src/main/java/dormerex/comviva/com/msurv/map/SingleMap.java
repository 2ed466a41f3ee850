package dormerex.comviva.com.msurv.map;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import dormerex.comviva.com.msurv.MyApplication;
import dormerex.comviva.com.msurv.R;
import dormerex.comviva.com.msurv.map.api.MapApi;
import dormerex.comviva.com.msurv.map.pojo.MarkAttendanceRequestPojo;
import dormerex.comviva.com.msurv.survay.SurveyActivity;
import dormerex.comviva.com.msurv.util.GPSTracker;
import dormerex.comviva.com.msurv.util.RetrofitBuilder;
import dormerex.comviva.com.msurv.util.Utilities;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows one retailer, passed in by VisitRetailerCardAdapter, as a marker. A long press opens the
 * retailer's survey with the extras this screen was given, checking in first ("IN") when the
 * "visibility" extra says the check-in icon was still showing, that is, not yet checked in.
 */
public class SingleMap extends AppCompatActivity implements OnMapReadyCallback {

    private GoogleMap gMap;
    Marker marker;
    GPSTracker gpsTracker;
    String retailerId;
    String retailerName;
    String latitude;
    String longitude;
    String address;
    String visitId;
    String instanceId;
    /**
     * The View visibility of the card's check-in icon: VISIBLE means not checked in yet.
     */
    int checkInVisibility;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_google_map);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            retailerId = extras.getString("retailerId");
            retailerName = extras.getString("retailerName");
            latitude = extras.getString("latitude");
            longitude = extras.getString("longitude");
            address = extras.getString("address");
            visitId = extras.getString("visitId");
            instanceId = extras.getString("instanceId");
            checkInVisibility = extras.getInt("visibility");
        }

        SupportMapFragment mapFragment =
                (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        gMap = googleMap;
        // The adapter opens this screen only after both coordinates parsed as numbers.
        LatLng latLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        marker = gMap.addMarker(new MarkerOptions().position(latLng).title(retailerName + ", " + address));
        marker.showInfoWindow();
        // Same centring as RouteGoogleMap: on the retailer, at zoom 6.
        gMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 6));

        // The pressed point is not used: the screen has only this retailer.
        gMap.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng point) {
                if (checkInVisibility == View.VISIBLE) {
                    // Not checked in yet: check in with the device position first, as
                    // RouteGoogleMap does. Without a location only a toast is shown.
                    gpsTracker = new GPSTracker(MyApplication.getAppContext());
                    if (gpsTracker.canGetLocation()) {
                        markAttendance();
                        openSurvey();
                    } else {
                        Toast.makeText(MyApplication.getAppContext(), MyApplication.getAppContext().getString(R.string.enable_gps), Toast.LENGTH_LONG).show();
                    }
                } else {
                    openSurvey();
                }
            }
        });
    }

    /**
     * Opens SurveyActivity with every extra this screen received, and closes this screen.
     */
    private void openSurvey() {
        Intent intent = new Intent(MyApplication.getAppContext(), SurveyActivity.class);
        intent.putExtras(getIntent().getExtras());
        startActivity(intent);
        finish();
    }

    /**
     * Sends an "IN" check-in for this retailer with the device's current GPS position. The
     * request constructor takes longitude before latitude. Asynchronous: the answer's toast may
     * show over the survey screen.
     */
    private void markAttendance() {

        double currentLatitude = gpsTracker.getLatitude();
        double currentLongitude = gpsTracker.getLongitude();

        try {
            Utilities.showProgress(SingleMap.this);
        } catch (Exception e) {
        }
        MapApi api = RetrofitBuilder.createPostLoginRetroClient().create(MapApi.class);

        MarkAttendanceRequestPojo markAttendanceRequestPojo = new MarkAttendanceRequestPojo(Integer.parseInt(retailerId), currentLongitude + "",
                currentLatitude + "", "0");
        markAttendanceRequestPojo.setVisitBatchId(Integer.parseInt(visitId));
        markAttendanceRequestPojo.setVisitInstanceId(Integer.parseInt(instanceId));
        markAttendanceRequestPojo.setRemarks("IN");

        api.markAttendance(markAttendanceRequestPojo).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    Utilities.cancelProgress();
                } catch (Exception e) {
                }
                // check for the refresh token.
                if (!Utilities.checkTokenExpireAndRefreshToken(SingleMap.this, response.code(), response.headers().get("X-REFRESH-NEEDED"))) {
                    finish();
                }

                // Only a body equal to "Success", ignoring case, counts as a new check-in. Any
                // other body shows the already-checked-in message.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().equalsIgnoreCase("Success")) {
                        Toast.makeText(MyApplication.getAppContext(), MyApplication.getAppContext().getString(R.string.checked_in_successful) + " " +
                                retailerName + "!", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MyApplication.getAppContext(), MyApplication.getAppContext().getString(R.string.already_checked_in), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                try {
                    Utilities.cancelProgress();
                } catch (Exception e) {
                }
                Toast.makeText(MyApplication.getAppContext(), "error: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
