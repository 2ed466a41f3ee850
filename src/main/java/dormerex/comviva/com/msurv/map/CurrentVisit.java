/*
 * Fetches a list of visit batches from the server and shows each one as a card. onCreate sets up
 * the toolbar and a vertical RecyclerView, shows a progress dialog and queues the
 * loadVisitBatchDetail call. The Retrofit callback then hides the progress and runs the token
 * check. If the body is successful and non-empty, it hands the list to CurrentVisitCardAdapter. An
 * empty body, an error status or a network failure ends in a toast instead. The toolbar's up
 * button and the back key both open Dashboard and finish this activity.
 */
package dormerex.comviva.com.msurv.map;

import android.app.Activity;
import android.content.Intent;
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
import dormerex.comviva.com.msurv.dashboard.Dashboard;
import dormerex.comviva.com.msurv.map.api.MapApi;
import dormerex.comviva.com.msurv.map.pojo.VisitBatchDetail;
import dormerex.comviva.com.msurv.util.RetrofitBuilder;
import dormerex.comviva.com.msurv.util.Utilities;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CurrentVisit extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.Adapter mAdapter;
    /**
     * Set to this in onCreate, so the anonymous Retrofit callback can reach the activity for its
     * toasts and for the adapter.
     */
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_visit);
        ((TextView) findViewById(R.id.app_version_code_label))
                .setText(FOSConstants.appVersionName);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null here because the toolbar was installed as the action
        // bar on the line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.current_visit);
        activity = this;
        mRecyclerView = findViewById(R.id.current_visit_recycler_view);

        // Tells RecyclerView that adapter changes never change its own size, so it can skip a
        // relayout when items change.
        mRecyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());


        // Any error from showing the progress is swallowed, so the request below is still sent.
        try {
            Utilities.showProgress(CurrentVisit.this);
        } catch (Exception e) {}

        // The call is asynchronous: onCreate returns at once, and the list stays empty until one
        // of the callbacks below runs.
        RetrofitBuilder.createPostLoginRetroClient().create(MapApi.class).loadVisitBatchDetail().enqueue(new Callback<List<VisitBatchDetail>>() {
                @Override
               public void onResponse(Call<List<VisitBatchDetail>> call, Response<List<VisitBatchDetail>> response) {

                    try {
                        // The progress is hidden first, so it is gone on every path out of this
                        // callback, including the early finish.
                        Utilities.cancelProgress();
                    }catch (Exception e){}

                    // The status code and the X-REFRESH-NEEDED header go to the token check. A
                    // false result finishes the activity, and the rejected response goes no further.
                    if(!Utilities.checkTokenExpireAndRefreshToken(CurrentVisit.this,response.code(),response.headers().get("X-REFRESH-NEEDED"))) {
                        finish();
                        return;
                    }


                    if (response.isSuccessful()) {
                        // An empty list gets a toast instead of an adapter, so the RecyclerView
                        // keeps no adapter and shows nothing.
                        if(!response.body().isEmpty()){
                            //load data to recyclerview
                            mAdapter = new CurrentVisitCardAdapter(activity, response.body());
                            mRecyclerView.setAdapter(mAdapter);

                        }else{
                            Toast.makeText(activity, getString(R.string.empty_response), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // For an error status, the toast shows the HTTP status message carried by
                        // the response.
                        Toast.makeText(activity, response.message(), Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void onFailure(Call<List<VisitBatchDetail>> call, Throwable t) {
                    try {
                        Utilities.cancelProgress();
                    } catch (Exception e) {}
                    // The toast uses the application context, not this activity. A null message
                    // prints as "error: null".
                    Toast.makeText(MyApplication.getAppContext(), "error: "+t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {

            // Dashboard is opened before finishing, so up always leads there, not to whatever
            // screen started this one.
            startActivity(new Intent(this,Dashboard.class));

            finish();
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
        // Back does the same as the up button: it starts Dashboard and then finishes this
        // activity.
        startActivity(new Intent(this,Dashboard.class));
        finish();

    }
}
