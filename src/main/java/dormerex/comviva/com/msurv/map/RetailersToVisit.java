/*
 * Shows the retailers of one visit batch as a list of cards. onCreate stores the "visitId" and
 * "instanceId" extras in static fields, then asks the server for that batch's attendees through
 * Retrofit. It keeps only attendees whose sales channel id is a key of
 * FOSConstants.salesChannelHashmap, and it copies each one's survey total onto the matching shared
 * pojo. The list, the attendee map and both ids are public statics, so RouteGoogleMap reads them
 * directly instead of getting them through an intent. Leaving by Up or Back empties the
 * FOSConstants survey collections and reopens CurrentVisit.
 */
package dormerex.comviva.com.msurv.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import dormerex.comviva.com.msurv.FOSConstants;
import dormerex.comviva.com.msurv.MyApplication;
import dormerex.comviva.com.msurv.R;
import dormerex.comviva.com.msurv.map.api.MapApi;
import dormerex.comviva.com.msurv.map.pojo.AttendeeDetail;
import dormerex.comviva.com.msurv.map.pojo.VisitRetailersPojo;
import dormerex.comviva.com.msurv.util.RetrofitBuilder;
import dormerex.comviva.com.msurv.util.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetailersToVisit extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Static, so RouteGoogleMap reads this same object. onCreate assigns it and each successful
     * response assigns it again, so readers see whichever list was assigned last.
     */
    public static List<VisitRetailersPojo> visitRetailersPojos;
    /**
     * Keyed by sales channel id, so a later attendee with the same id replaces the earlier one.
     */
    public static HashMap<Integer,AttendeeDetail> attendeeDetailHashMap;
    Activity activity;
    FloatingActionButton routeGoogleMapBtn;
    /**
     * Both ids are parsed with Integer.parseInt here and during check-in, so they must hold
     * decimal integers. Because they are static, a launch without extras keeps the values from an
     * earlier launch.
     */
    public static String batchId;
    public static String instanceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_visit_retailers);
        TextView app_version_code_label= findViewById(R.id.app_version_code_label);
        app_version_code_label.setText(FOSConstants.appVersionName);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.retailers);

        activity = this;
        mRecyclerView = findViewById(R.id.current_retailer_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        routeGoogleMapBtn = findViewById(R.id.routeGoogleMapBtn);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The "visitId" extra becomes the batch id used for the attendee request and for
            // attendance.
            batchId = extras.getString("visitId");
            instanceId = extras.getString("instanceId");
        }

        visitRetailersPojos = new ArrayList<>();
        attendeeDetailHashMap = new HashMap<>();

        // A failure to show the progress dialog is swallowed so that the request below is still
        // sent.
        try {
            Utilities.showProgress(RetailersToVisit.this);
        } catch (Exception e) {
        }
        MapApi api=  RetrofitBuilder.createPostLoginRetroClient().create(MapApi.class);
        // The call is asynchronous, so the list stays empty until onResponse runs. Opening the map
        // before then hands it no retailers.
        api.loadAttendeesForBatch(Integer.parseInt(batchId), Integer.parseInt(instanceId)).enqueue(new Callback<List<AttendeeDetail>>() {

            @Override
            public void onResponse(Call<List<AttendeeDetail>> call, Response<List<AttendeeDetail>> response) {
                try {
                    Utilities.cancelProgress();
                } catch (Exception e) {
                }
                // check for the refresh token.
                if (!Utilities.checkTokenExpireAndRefreshToken(RetailersToVisit.this, response.code(), response.headers().get("X-REFRESH-NEEDED"))) {
                    // finish() only schedules the close, so the rest of this method still runs and
                    // builds the list.
                    finish();
                }
                // A fresh list replaces the static one, so the map screen sees only this
                // response's retailers.
                visitRetailersPojos = new ArrayList<>();



                // The && short-circuit keeps the possibly null body of a failed response from
                // being read. A failed or empty reply leaves the list without an adapter.
                if(response.isSuccessful() && !response.body().isEmpty()){
                    for(AttendeeDetail attendeeDetail : response.body()){
                        // Attendees with an unknown channel are dropped. For example, attendees
                        // for channels 5 and 9, where only 5 is a key, yield one card.
                        if(FOSConstants.salesChannelHashmap.containsKey(attendeeDetail.getSalesChannelId())){
                            attendeeDetailHashMap.put(attendeeDetail.getSalesChannelId(),attendeeDetail);
                            // The pojo is the object stored in the shared hashmap, so setting the
                            // survey total changes that shared entry.
                            VisitRetailersPojo visitRetailersPojo=FOSConstants.salesChannelHashmap.get(attendeeDetail.getSalesChannelId());
                            visitRetailersPojo.setTotalSurveys(attendeeDetail.getTotalSurveys());
                            visitRetailersPojos.add(visitRetailersPojo);
                        }
                    }
                    mAdapter = new VisitRetailerCardAdapter(activity, visitRetailersPojos);
                    mRecyclerView.setAdapter(mAdapter);
                }

            }

            @Override
            public void onFailure(Call<List<AttendeeDetail>> call, Throwable t) {
                try {
                    Utilities.cancelProgress();
                } catch (Exception e) {
                }
                // On a network failure only a toast appears, and the list stays empty.
                Toast.makeText(MyApplication.getAppContext(), "error: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

        routeGoogleMapBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RetailersToVisit.this, RouteGoogleMap.class);
                // RouteGoogleMap copies the static list reference when it is created.
                startActivity(intent);
            }
        });
    }





    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up empties the survey collections before going back to CurrentVisit, the same
                // steps that onBackPressed takes.
                FOSConstants.visitSureyHashMap=new HashMap<>();
                FOSConstants.batchVisitSureys=new ArrayList<>();
                startActivity(new Intent(RetailersToVisit.this, CurrentVisit.class));
                // Finishing keeps this screen off the back stack behind the new CurrentVisit.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.afterdashboard, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        FOSConstants.visitSureyHashMap=new HashMap<>();
        FOSConstants.batchVisitSureys=new ArrayList<>();
        startActivity(new Intent(RetailersToVisit.this, CurrentVisit.class));
        finish();
    }
}
