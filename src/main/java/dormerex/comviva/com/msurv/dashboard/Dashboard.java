/*
 * Main screen after login. On creation it requests any missing runtime permissions and loads the
 * stored self user id into FOSConstants. When the network is up it fetches the user's own details
 * and the sales-channel list into static fields of FOSConstants; with no network it clears the
 * saved login and returns to Login. It also asks the Play Store for an immediate in-app update,
 * starts that flow again whenever it ends without success, and resumes one already in progress in
 * onResume. The options menu opens the profile, visit, ticket and password screens or logs out,
 * and Back asks for confirmation before leaving to the home screen.
 */
package dormerex.comviva.com.msurv.dashboard;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;

import dormerex.comviva.com.msurv.FOSConstants;
import dormerex.comviva.com.msurv.MyApplication;
import dormerex.comviva.com.msurv.R;
import dormerex.comviva.com.msurv.login.EditProfile;
import dormerex.comviva.com.msurv.login.Login;
import dormerex.comviva.com.msurv.login.api.LoginAPi;
import dormerex.comviva.com.msurv.login.pojo.UserSelfPojo;
import dormerex.comviva.com.msurv.map.CurrentVisit;
import dormerex.comviva.com.msurv.map.PastVisit;
import dormerex.comviva.com.msurv.map.api.MapApi;
import dormerex.comviva.com.msurv.map.pojo.VisitRetailersPojo;
import dormerex.comviva.com.msurv.prefrences.AppPreference;
import dormerex.comviva.com.msurv.survay.pojo.SurveyPojo;
import dormerex.comviva.com.msurv.ticket.TicketSupport;
import dormerex.comviva.com.msurv.util.CheckNetwork;
import dormerex.comviva.com.msurv.util.RetrofitBuilder;
import dormerex.comviva.com.msurv.util.Utilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Dashboard extends AppCompatActivity {
    List<SurveyPojo> pendingSurveyList;
    /**
     * Set to this activity in onCreate; the Retrofit callbacks pass it to the token check.
     */
    Context context;
    private TextView tvRefresh;
    /**
     * Request code for the permission request in onCreate; onRequestPermissionsResult handles only
     * this code itself.
     */
    int PERMISSION_ALL = 1;
    /**
     * onRequestPermissionsResult reads grantResults positions 0 to 5, one per entry here in this
     * order, so adding or removing a permission needs a matching change there.
     */
    String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.CAMERA
    };
    ImageView logo;
    AppUpdateManager appUpdateManager;
    /**
     * Request code of the in-app update flow, which onActivityResult checks for.
     */
    Integer MY_REQUEST_CODE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        // Shows the version name held in FOSConstants.appVersionName.
        TextView textView=findViewById(R.id.app_version_code_label);
        textView.setText(FOSConstants.appVersionName);
        pendingSurveyList = new ArrayList<>();

        context = Dashboard.this;
        tvRefresh = findViewById(R.id.tv_refresh);

        // The system dialog appears only when at least one permission is not yet granted; the
        // answer arrives in onRequestPermissionsResult with PERMISSION_ALL.
        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
        }

        SharedPreferences sharedPreferences = getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // Copies the saved id into the shared static so other screens can read it; when nothing
        // was saved the default is an empty string.
        FOSConstants.selfUserId = sharedPreferences.getString("selfUserId", "");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.commit();

        pDialog = new ProgressDialog(this);
        tvRefresh.setOnClickListener(mClickListener);

        Toolbar toolbar = findViewById(R.id.toolbarnav);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.title_activity_dashboard));
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        logo = findViewById(R.id.logo);
        // getDisplayLanguage names the language in the device's own locale, so only a device
        // language shown as "English" gets the English logo; a French device, for example, reports
        // "français" and gets the other logo.
        if (Locale.getDefault().getDisplayLanguage() != null &&
            Locale.getDefault().getDisplayLanguage().equalsIgnoreCase("English")) {
            logo.setImageResource(R.drawable.logo_ooredoo_en);
        } else {
            logo.setImageResource(R.drawable.logo_ooredoo_ar);
        }
        // Online: load the user and sales-channel data. Offline: clear the logged-in flag and
        // token, open Login on top of a cleared stack, and close this screen.
        if (CheckNetwork.isInternetAvailable(this)) {
            getAllSalesChannelDetails();
        } else {
            SharedPreferences.Editor editor1 = sharedPreferences.edit();
            editor1.putBoolean("hasLoggedIn", false);
            editor1.putString("token", "");
            editor1.commit();
            Intent intent = new Intent(Dashboard.this, Login.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
        // finish() above does not return, so the update check still runs in the offline branch
        // too.
        updateAppFromStore();

    }

    public static boolean isOnline() {
        return true;
    }

    /**
     * Refresh marks the app as online in AppPreference and reloads the same data as onCreate; the
     * ticket case opens the support screen.
     */
    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ticketMenu:
                    Intent intent = new Intent(Dashboard.this, TicketSupport.class);
                    startActivity(intent);
                    break;
                case R.id.tv_refresh:
                    AppPreference.getInstance(Dashboard.this).putBoolean("app_online", true);
                    getAllSalesChannelDetails();
                    break;
            }
        }
    };

    /**
     * Sends two independent asynchronous requests whose replies can arrive in either order. The
     * first stores the user's own details in FOSConstants.userSelfPojo. The second fills
     * FOSConstants.salesChannelHashmap keyed by sales channel id. The progress indicator is shown
     * after both are queued and is cancelled only by the second request's callbacks.
     */
    private void getAllSalesChannelDetails() {
        Call<UserSelfPojo> selfApiCall = RetrofitBuilder.createPostLoginRetroClient()
                .create(LoginAPi.class).getSelfDetails();
        selfApiCall.enqueue(new Callback<UserSelfPojo>() {
            @Override
            public void onResponse(Call<UserSelfPojo> call, Response<UserSelfPojo> response) {
                // The status code and the X-REFRESH-NEEDED header decide whether the token is
                // still usable; when it is not, the screen is closed, but a successful body is
                // still stored below.
                boolean isTokenValid =
                        Utilities.checkTokenExpireAndRefreshToken(context, response.code(), response.headers().get("X-REFRESH-NEEDED"));
                if (!isTokenValid) {
                    Dashboard.this.finish();
                }
                if (response.isSuccessful()) {
                    FOSConstants.userSelfPojo = response.body();
                }
            }

            @Override
            public void onFailure(Call<UserSelfPojo> call, Throwable t) {
                Toast.makeText(MyApplication.getAppContext(), "error: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        // Any exception while showing the progress indicator is ignored, so the requests already
        // queued carry on regardless.
        try {
            Utilities.showProgress(this);
        } catch (Exception e) {
        }
        Call<List<VisitRetailersPojo>> call = RetrofitBuilder.createPostLoginRetroClient()
                .create(MapApi.class).loadAllAttendees();
        call.enqueue(new Callback<List<VisitRetailersPojo>>() {
            @Override
            public void onResponse(Call<List<VisitRetailersPojo>> call, Response<List<VisitRetailersPojo>> response) {
                // Cancelled before the token check so the indicator never stays up, even if this
                // screen then closes.
                Utilities.cancelProgress();
                boolean isTokenValid =
                        Utilities.checkTokenExpireAndRefreshToken(context, response.code(), response.headers().get("X-REFRESH-NEEDED"));
                if (!isTokenValid) {
                    Dashboard.this.finish();
                }
                if (response.isSuccessful()) {
                    List<VisitRetailersPojo> visitRetailersPojoList = response.body();
                    // put only adds or replaces. Reloading overwrites entries whose sales channel
                    // id appears again and leaves any other entries from earlier loads in the map.
                    for (VisitRetailersPojo visitRetailersPojo : visitRetailersPojoList) {
                        FOSConstants.salesChannelHashmap.put(visitRetailersPojo.getSalesChannelId(), visitRetailersPojo);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<VisitRetailersPojo>> call, Throwable t) {
                Utilities.cancelProgress();
                Toast.makeText(MyApplication.getAppContext(), "error: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Each id is tested on its own and only one can match; the call always falls through to the
     * superclass. Logout is handed to Utilities.logout.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        if (id == R.id.profile) {
            Intent intent = new Intent(this, EditProfile.class);
            startActivity(intent);
        }
        if (id == R.id.pastVisit) {
            Intent intent = new Intent(this, PastVisit.class);
            startActivity(intent);
        }
        if (id == R.id.currentVisit) {
            Intent intent = new Intent(this, CurrentVisit.class);
            startActivity(intent);
        }
        if (id == R.id.ticketMenu) {
            Intent intent = new Intent(this, TicketSupport.class);
            startActivity(intent);
        }
        if(id == R.id.changePassword){
            Intent intent = new Intent(this, ChangeLoginPassword.class);
            startActivity(intent);
        }
        if (id == R.id.logout) {
            Utilities.logout(Dashboard.this);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_survey_dashboard, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public void onBackPressed() {
        // "No" only dismisses the dialog. "Yes" brings up the launcher home screen and finishes
        // this activity.
        new AlertDialog.Builder(this)
                .setTitle(MyApplication.getAppContext().getString(R.string.really_exit))
                .setMessage(MyApplication.getAppContext().getString(R.string.want_to_exit))
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        Dashboard.this.finish();
                    }
                }).create().show();
    }

    /**
     * Returns false at the first permission not granted. Below Android M permissions are granted
     * at install, so it returns true there, as it also does for a null context or array.
     */
    public boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a full grant of all six passes silently; any denial shows a short notice and
        // nothing is requested again. Other request codes go to the superclass.
        if (requestCode == PERMISSION_ALL) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED
                    && grantResults[2] == PackageManager.PERMISSION_GRANTED && grantResults[3] == PackageManager.PERMISSION_GRANTED
                    && grantResults[4] == PackageManager.PERMISSION_GRANTED && grantResults[5] == PackageManager.PERMISSION_GRANTED) {

            } else {
                Toast.makeText(this, R.string.permission_denied_text, Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private ProgressDialog pDialog;

    /**
     * Creates the update manager and keeps it in the field that onResume reuses. It then asks the
     * Play Store for update info asynchronously. Only an available update that allows the
     * IMMEDIATE type starts the full-screen flow, whose outcome comes back to onActivityResult
     * under MY_REQUEST_CODE.
     */
    private void updateAppFromStore() {

        // Creates instance of the manager.
        appUpdateManager = AppUpdateManagerFactory.create(this);

        // Task that delivers the update info.
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        // Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    // Request the update.
                    try {
                        appUpdateManager.startUpdateFlowForResult(
                                appUpdateInfo,
                                AppUpdateType.IMMEDIATE,
                                // The current activity making the update request.
                                Dashboard.this,
                                // Request code for monitoring this update request.
                                MY_REQUEST_CODE);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as the user cancelling, shows a notice and runs
        // the whole check again. The user is prompted again each time they leave the flow while
        // the update is still available.
        if (requestCode == MY_REQUEST_CODE) {
            if (resultCode != RESULT_OK) {
                // If the update is cancelled or fails,
                // request to start the update again.
                Toast.makeText(Dashboard.this, "Kindly update the app", Toast.LENGTH_SHORT).show();

                updateAppFromStore();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // appUpdateManager is set in onCreate, which always runs before onResume. Coming back to
        // the screen restarts an immediate update that was already in progress, so it cannot be
        // skipped by leaving and returning.
        appUpdateManager
                .getAppUpdateInfo()
                .addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
                    @Override
                    public void onSuccess(AppUpdateInfo appUpdateInfo) {
                        // Resume an immediate update that is already in progress.
                        if (appUpdateInfo.updateAvailability()
                                == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                            try {
                                appUpdateManager.startUpdateFlowForResult(
                                        appUpdateInfo,
                                        AppUpdateType.IMMEDIATE,
                                        // The current activity making the update request.
                                        Dashboard.this,
                                        // Request code for monitoring this update request.
                                        MY_REQUEST_CODE);
                            } catch (IntentSender.SendIntentException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

    }
}
