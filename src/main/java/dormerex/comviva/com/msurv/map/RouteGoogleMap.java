/*
 * Plots the retailers from RetailersToVisit's static list as map markers, and checks the user in
 * at one of them on a long press. A long press picks the plotted point nearest to the press, then
 * finds the retailer whose parsed coordinates equal that point. If GPSTracker can supply a
 * location, it posts attendance with the device position and opens SurveyActivity with the
 * retailer, batch and instance details. The attendance post and the survey start happen together,
 * and the post's result only shows a toast. Once the map is ready, it connects a Play services
 * location client, requests balanced-power updates and keeps the latest position in latLng. Back
 * reopens RetailersToVisit.
 */
package dormerex.comviva.com.msurv.map;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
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
import dormerex.comviva.com.msurv.map.pojo.VisitRetailersPojo;
import dormerex.comviva.com.msurv.survay.SurveyActivity;
import dormerex.comviva.com.msurv.util.GPSTracker;
import dormerex.comviva.com.msurv.util.RetrofitBuilder;
import dormerex.comviva.com.msurv.util.Utilities;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RouteGoogleMap extends AppCompatActivity implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener{

    private GoogleMap gMap;
    GoogleApiClient mGoogleApiClient;
    LatLng latLng;
    Marker currLocationMarker;
    LocationRequest mLocationRequest;
    /**
     * Refers to the same list object as RetailersToVisit.visitRetailersPojos, so it reflects that
     * screen's last response.
     */
    List<VisitRetailersPojo> visitRetailersPojos;
    Marker marker;
    /**
     * Created anew for each matched long press, and read by markAttendance for the current
     * position.
     */
    GPSTracker gpsTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_google_map);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);

        SupportMapFragment mapFragment =
                (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        visitRetailersPojos = new ArrayList<>();
        // The static list is null if RetailersToVisit has not run in this process, and onMapReady
        // checks for that.
        visitRetailersPojos = RetailersToVisit.visitRetailersPojos;
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        gMap = googleMap;
        List<LatLng> latLngs = new ArrayList<>();
        // With no retailers, no markers or listeners are set, so a long press does nothing. The
        // location layer and client below are still set up.
        if (visitRetailersPojos != null && visitRetailersPojos.size() > 0) {
            for (int i = 0; i < visitRetailersPojos.size(); i++) {
                // A retailer missing either coordinate is not plotted and cannot be chosen by a
                // long press. The coordinate strings must parse as doubles.
                if (visitRetailersPojos.get(i).getLatitude() != null && visitRetailersPojos.get(i).getLongitude() != null) {
                    LatLng retailerLatLng = new LatLng(Double.parseDouble(visitRetailersPojos.get(i).getLatitude()),
                            Double.parseDouble(visitRetailersPojos.get(i).getLongitude()));
                    latLngs.add(retailerLatLng);
                    // After the loop, marker holds the last marker added.
                    marker = gMap.addMarker(new MarkerOptions().position(retailerLatLng).
                            title(visitRetailersPojos.get(i).getSalesChannelName() + ", " + visitRetailersPojos.get(i).getAddress()));
                    // The map shows one info window at a time, so only the last marker's title
                    // stays open.
                    marker.showInfoWindow();
                }
            }
            if(latLngs.size() > 0){
                // Centres on the first plotted retailer at zoom 6, a wide view, so that nearby
                // markers are likely in frame.
                gMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngs.get(0), 6));
            }

            // The retailer chosen is the one whose stored coordinates, read as numbers, equal the
            // position of the marker nearest the pressed point.
            gMap.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
                @Override
                public void onMapLongClick(LatLng point) {
                    LatLng nearest = null;
                    // distanceBetween writes its result into metres[0], so one array is reused for
                    // every candidate.
                    float[] metres = new float[1];
                    float least = Float.MAX_VALUE;
                    // Linear scan, and the strict < keeps the first of equally near points. A
                    // press 300 m from A and 800 m from B picks A.
                    for (LatLng each : latLngs) {
                        Location.distanceBetween(point.latitude, point.longitude, each.latitude, each.longitude, metres);
                        if (metres[0] < least) {
                            least = metres[0];
                            nearest = each;
                        }
                    }
                    Intent intent = new Intent(MyApplication.getAppContext(), SurveyActivity.class);
                    Bundle b = new Bundle();
                    // Exact double equality works because both sides come from the same strings
                    // through the same parse. LatLng clamps latitude and wraps longitude, so an
                    // out-of-range stored value would never match.
                    for (final VisitRetailersPojo visitRetailersPojo : visitRetailersPojos) {
                        if(visitRetailersPojo.getLatitude()!=null && visitRetailersPojo.getLongitude()!=null &&
                                Double.parseDouble(visitRetailersPojo.getLatitude()) == nearest.latitude &&
                                Double.parseDouble(visitRetailersPojo.getLongitude()) == nearest.longitude){

                            gpsTracker = new GPSTracker(MyApplication.getAppContext());
                            // Without a location, the user is only asked to enable GPS: no
                            // attendance is posted and no survey opens.
                            if (gpsTracker.canGetLocation()) {
                                // The post runs asynchronously, and the survey starts without
                                // waiting for it. Its toasts use the application context, so they
                                // can still appear after this activity finishes.
                                markAttendance(visitRetailersPojo);

                                b.putString("retailerId", visitRetailersPojo.getSalesChannelId() + "");
                                b.putString("retailerName", visitRetailersPojo.getSalesChannelName());
                                b.putString("latitude", visitRetailersPojo.getLatitude());
                                b.putString("longitude", visitRetailersPojo.getLongitude());
                                b.putString("address", visitRetailersPojo.getAddress());
                                // The static ids are passed on as the same strings that
                                // RetailersToVisit received.
                                b.putString("visitId", RetailersToVisit.batchId);
                                b.putString("instanceId", RetailersToVisit.instanceId);
                                intent.putExtras(b);
                                startActivity(intent);
                                // Finishing removes the map from the back stack, so leaving the
                                // survey does not return here.
                                finish();

                            } else {
                                Toast.makeText(MyApplication.getAppContext(), MyApplication.getAppContext().getString(R.string.enable_gps), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
            });
            // Returning true consumes the tap, which suppresses the map's default camera move and
            // leaves only the info window shown.
            gMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    marker.showInfoWindow();
                    return true;
                }
            });

        }

        // Needs location permission already granted at runtime, or the map rejects the call.
        gMap.setMyLocationEnabled(true);
        // Built only after the map is ready, so location callbacks cannot arrive before gMap is
        // set.
        buildGoogleApiClient();
        mGoogleApiClient.connect();
    }



    /**
     * Reads the position from gpsTracker, so that tracker must have been set first, as the
     * long-press handler does.
     */
    private void markAttendance(final VisitRetailersPojo visitRetailersPojo) {

        double currentLatitude = gpsTracker.getLatitude();
        double currentLongitude = gpsTracker.getLongitude();

        try {
            Utilities.showProgress(RouteGoogleMap.this);
        } catch (Exception e) {
        }
        MapApi api = RetrofitBuilder.createPostLoginRetroClient().create(MapApi.class);

        // The constructor takes longitude before latitude. String concatenation turns each double
        // into text, for example 12.5 becomes "12.5".
        MarkAttendanceRequestPojo markAttendanceRequestPojo = new MarkAttendanceRequestPojo(visitRetailersPojo.getSalesChannelId(), currentLongitude + "",
                currentLatitude + "", "0");
        // Integer.parseInt throws if either static id is not a decimal integer, and the request is
        // then never sent.
        markAttendanceRequestPojo.setVisitBatchId(Integer.parseInt(RetailersToVisit.batchId));
        markAttendanceRequestPojo.setVisitInstanceId(Integer.parseInt(RetailersToVisit.instanceId));
        // Marks this attendance record as a check-in.
        markAttendanceRequestPojo.setRemarks("IN");

        api.markAttendance(markAttendanceRequestPojo).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    Utilities.cancelProgress();
                } catch (Exception e) {
                }
                // check for the refresh token.
                if (!Utilities.checkTokenExpireAndRefreshToken(RouteGoogleMap.this, response.code(), response.headers().get("X-REFRESH-NEEDED"))) {
                    // finish() only schedules the close, so the body below is still read and may
                    // still show a toast.
                    finish();
                }

                String message = response.body();
                // Only a body equal to "Success", ignoring case, counts as a new check-in. Any
                // other body shows the already-checked-in message; a non-success status has no
                // body and shows none.
                if(message == null){
                    return;
                }
                if(message.equalsIgnoreCase("Success")){
                    Toast.makeText(MyApplication.getAppContext(), MyApplication.getAppContext().getString(R.string.checked_in_successful) + " "+
                            visitRetailersPojo.getSalesChannelName() + "!", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(MyApplication.getAppContext(), MyApplication.getAppContext().getString(R.string.already_checked_in), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                try {
                    Utilities.cancelProgress();
                } catch (Exception e) {
                }
                // A network failure shows the error text, but the survey has already been started.
                Toast.makeText(MyApplication.getAppContext(), "error: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Synchronized on this activity, so two concurrent builds cannot interleave their assignments
     * to mGoogleApiClient.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // getLastLocation returns null when no fix is cached, and the null check skips the
        // position in that case.
        Location mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        if (mLastLocation != null){
            latLng = new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude());
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            markerOptions.title("Current Position");
        }
        mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        // This activity is the listener, so each new fix arrives in onLocationChanged.
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
    }

    @Override
    public void onConnectionSuspended(int i) {
        Toast.makeText(this, R.string.connection_suspended, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLocationChanged(Location location) {
        if(currLocationMarker!=null){
            currLocationMarker.remove();
        }
        // Keeps the newest fix in latLng, replacing the position set in onConnected.
        latLng = new LatLng(location.getLatitude(), location.getLongitude());
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.title("Current Position");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Toast.makeText(this, R.string.connection_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // A new RetailersToVisit re-fetches the attendees and replaces the static list and the
        // ids' source.
        startActivity(new Intent(RouteGoogleMap.this, RetailersToVisit.class));
        finish();
    }
}
