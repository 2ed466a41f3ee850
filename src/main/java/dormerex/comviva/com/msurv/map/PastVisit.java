/*
 * Fetches past visit batches from the server and lists them as cards through PastVisitCardAdapter.
 * onCreate builds the toolbar and a vertical RecyclerView, shows a progress dialog and queues
 * loadPastVisitBatchDetail. The callback hides the progress, runs the token check and then fills
 * the list. It shows a toast instead for an empty body, an error status or a network failure. The
 * up button and the back key both just finish this activity, which returns to the screen below it.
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
import dormerex.comviva.com.msurv.map.pojo.VisitBatchDetail;
import dormerex.comviva.com.msurv.util.RetrofitBuilder;
import dormerex.comviva.com.msurv.util.Utilities;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PastVisit extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Created only when a non-empty list arrives; until then the RecyclerView has no adapter.
     */
    private RecyclerView.Adapter mAdapter;
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Sets the layout of this activity
        setContentView(R.layout.activity_past_visit);

        ((TextView) findViewById(R.id.app_version_code_label))
                .setText(FOSConstants.appVersionName);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.past_visit);
        activity = this;

        mRecyclerView = findViewById(R.id.past_visit_recycler_view);

        // The RecyclerView's size does not follow its contents, which lets it skip a relayout on
        // item changes.
        mRecyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // A failure to show the progress is ignored, so the request still goes out.
        try {
            Utilities.showProgress(PastVisit.this);
        } catch (Exception e) {}

        // Runs asynchronously; the callbacks below arrive after onCreate has returned.
        RetrofitBuilder.createPostLoginRetroClient().create(MapApi.class).loadPastVisitBatchDetail().enqueue(new Callback<List<VisitBatchDetail>>() {
            @Override
            public void onResponse(Call<List<VisitBatchDetail>> call, Response<List<VisitBatchDetail>> response) {

                try {
                    Utilities.cancelProgress();
                }catch (Exception e){}

                // The status code and the X-REFRESH-NEEDED header decide whether the session is
                // still usable. A false result finishes the activity.
                if(!Utilities.checkTokenExpireAndRefreshToken(PastVisit.this,response.code(),response.headers().get("X-REFRESH-NEEDED")))
                    finish();


                if (response.isSuccessful()) {
                    // An empty body shows a toast and leaves the RecyclerView without an adapter.
                    if(!response.body().isEmpty()){
                        //load data to recyclerview
                        mAdapter = new PastVisitCardAdapter(activity, response.body());
                        mRecyclerView.setAdapter(mAdapter);
                    }else{
                        Toast.makeText(activity, getString(R.string.empty_response), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, response.message(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<List<VisitBatchDetail>> call, Throwable t) {
                try {
                    Utilities.cancelProgress();
                } catch (Exception e) {}
                // The toast uses the application context. A null message yields "error: null".
                Toast.makeText(MyApplication.getAppContext(), "error: "+t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Unlike the current-visit screen, no Dashboard is opened; finishing returns to the
            // previous screen.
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
        // Back does the same as up: it only finishes this activity.
        finish();
    }
}
