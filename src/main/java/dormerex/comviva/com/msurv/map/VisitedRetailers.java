/*
 * Shows the attendees of one visit batch instance as a list of retailer cards. onCreate reads the
 * batch and instance ids from the intent extras into static fields, shows a progress indicator and
 * requests the batch's attendees asynchronously. The callback hides the progress indicator and
 * checks the token. It then keeps only attendees whose sales channel id is in
 * FOSConstants.salesChannelHashmap and hands the matching retailer records to
 * VisitedRetailersCardAdapter. The adapter reads the static batchId and instanceId back when it
 * opens a survey. Leaving through back or the toolbar home button resets two shared FOSConstants
 * collections before finishing.
 */
package dormerex.comviva.com.msurv.map;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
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
import retrofit2.Retrofit;

public class VisitedRetailers extends AppCompatActivity {

    /**
     * Attendee details keyed by sales channel id, filled in the response callback. A later
     * attendee with the same id replaces the earlier one.
     */
    public static HashMap<Integer, AttendeeDetail> attendeeDetailHashMap;
    /**
     * Retailer records shown in the list, in the server's attendee order. Each response replaces
     * it with a new list.
     */
    public static List<VisitRetailersPojo> visitRetailersPojos;
    Activity activity;
    /**
     * Taken from the "visitId" extra and read by VisitedRetailersCardAdapter when starting
     * CompletedSurveyActivity. Being static, it holds the value of the most recently created
     * instance.
     */
    public static String batchId;
    public static String instanceId;

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_past_visit_retailers);

        TextView tvAppVersionCodeLabel = findViewById(R.id.app_version_code_label);
        tvAppVersionCodeLabel.setText(FOSConstants.appVersionName);

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setTitle(R.string.retailers);
        activity = this;

        mRecyclerView = findViewById(R.id.past_retailer_recycler_view);
        // Tells RecyclerView that adapter changes don't alter its own size, so it can skip a full
        // relayout.
        mRecyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        Bundle extras = getIntent().getExtras();
        // Without extras, batchId and instanceId keep whatever an earlier instance left in these
        // static fields.
        if (extras != null) {
            batchId = extras.getString("visitId");
            instanceId = extras.getString("instanceId");
        }

        // Fresh collections, so data from an earlier visit isn't kept while the request is
        // pending.
        visitRetailersPojos = new ArrayList<>();
        attendeeDetailHashMap=new HashMap<>();

        // A failure to show the progress indicator is swallowed so the request is still sent.
        try {
            Utilities.showProgress(this);
        } catch (Exception e) {
        }
        Retrofit retrofit = RetrofitBuilder.createPostLoginRetroClient();
        MapApi mapApi = retrofit.create(MapApi.class);
        // Both ids must be numeric strings, since Integer.parseInt throws otherwise. For example,
        // "12" and "3" build the path api/visits/current/batches/12/3/attendees.
        mapApi.loadAttendeesForBatch(Integer.parseInt(batchId),Integer.parseInt(instanceId))
                .enqueue(new Callback<List<AttendeeDetail>>() {
                    @Override
                    public void onResponse(Call<List<AttendeeDetail>> call, Response<List<AttendeeDetail>> response) {
                        try {
                            Utilities.cancelProgress();
                        } catch (Exception e) {
                        }
                        // The status code and the X-REFRESH-NEEDED header decide whether the token
                        // is still usable. A false result finishes the activity.
                        boolean tokenStatus = Utilities.checkTokenExpireAndRefreshToken(VisitedRetailers.this,
                                response.code(), response.headers().get("X-REFRESH-NEEDED"));
                        if (!tokenStatus) {
                            VisitedRetailers.this.finish();
                        }
                        visitRetailersPojos = new ArrayList<>();
                        // The adapter is set only for a successful, non-empty body. Otherwise the
                        // list has no adapter and shows nothing.
                        if (response.isSuccessful() && !(response.body().isEmpty())) {
                            // Keep only attendees that are known sales channels
                            for (AttendeeDetail detail : response.body()) {
                                // Example: attendees with ids 5 and 9, where only 5 is a key in
                                // salesChannelHashmap, give one card for channel 5. Id 9 goes into
                                // neither the list nor attendeeDetailHashMap.
                                if(FOSConstants.salesChannelHashmap.containsKey(detail.getSalesChannelId())){
                                    attendeeDetailHashMap.put(detail.getSalesChannelId(), detail);
                                    visitRetailersPojos.add(FOSConstants.salesChannelHashmap.get(detail.getSalesChannelId()));
                                }
                            }
                            // Uses the activity captured in onCreate, because inside the callback
                            // `this` is the Callback object.
                            mAdapter = new VisitedRetailersCardAdapter(activity, visitRetailersPojos);
                            mRecyclerView.setAdapter(mAdapter);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<AttendeeDetail>> call, Throwable t) {
                        try {
                            Utilities.cancelProgress();
                        } catch (Exception e) {
                        }
                        // Uses the application context, so the toast doesn't depend on this
                        // activity still being alive.
                        Toast.makeText(MyApplication.getAppContext(), "error: " + t.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The up arrow enabled in onCreate sends android.R.id.home.
        if (id == android.R.id.home) {

            // Empty collections replace the shared visited-survey state, so the next screen starts
            // without it.
            FOSConstants.visitedSureyHashMap = new HashMap<>();
            FOSConstants.batchVisitedSureys = new ArrayList<>();
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.afterdashboard, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Resets the same shared state as the home button, then calls finish directly instead of
        // super.onBackPressed.
        FOSConstants.visitedSureyHashMap = new HashMap<>();
        FOSConstants.batchVisitedSureys = new ArrayList<>();
        finish();
    }
}
