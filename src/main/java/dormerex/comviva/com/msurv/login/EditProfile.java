/*
 * Profile screen that fetches the signed-in user's own details and shows the name, email, mobile
 * number and a comma-joined address as read-only text. onCreate sets up the toolbar with an up
 * arrow, binds the text views in initUI, then starts the asynchronous fetch in getUserData. That
 * fetch's callback checks token expiry, decrypts the email and contact number, and fills the
 * views. The up arrow and the back key both close the screen.
 */
package dormerex.comviva.com.msurv.login;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import dormerex.comviva.com.msurv.FOSConstants;
import dormerex.comviva.com.msurv.R;
import dormerex.comviva.com.msurv.dashboard.Dashboard;
import dormerex.comviva.com.msurv.login.api.LoginAPi;
import dormerex.comviva.com.msurv.login.pojo.UserSelfPojo;
import dormerex.comviva.com.msurv.util.AESCrypt;
import dormerex.comviva.com.msurv.util.RetrofitBuilder;
import dormerex.comviva.com.msurv.util.Utilities;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditProfile extends AppCompatActivity {

    private TextView etName;
    private TextView etRegion;
    private TextView etMail;
    private TextView etMobileNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_edit_profile);

        TextView txtappversion = findViewById(R.id.app_version_code_label);
        txtappversion.setText(FOSConstants.appVersionName);

        Toolbar toolbar = findViewById(R.id.header);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.profile);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initUI();
        getUserData();

    }

    /**
     * A progress indicator is shown before the request and cancelled in both callback branches.
     * The post-login client is used here, unlike on the password reset screens.
     */
    private void getUserData() {
        try {
            Utilities.showProgress(EditProfile.this);
        } catch (Exception e) {
        }
        LoginAPi loginApi = RetrofitBuilder.createPostLoginRetroClient().create(LoginAPi.class);
        loginApi.getSelfDetails().enqueue(new Callback<UserSelfPojo>() {
            @Override
            public void onResponse(Call<UserSelfPojo> call, Response<UserSelfPojo> response) {
                Utilities.cancelProgress();

                // The status code and the X-REFRESH-NEEDED header are passed to
                // Utilities.checkTokenExpireAndRefreshToken, and a false result finishes the
                // activity; finish() only schedules closing, so the rest of this callback still
                // runs.
                if (!Utilities.checkTokenExpireAndRefreshToken(EditProfile.this, response.code(), response.headers().get("X-REFRESH-NEEDED")))
                    finish();

                UserSelfPojo userSelfPojo = response.body();
                // Email and contact number arrive encrypted and are decrypted in place, each on its
                // own. If decryption or a null body throws, that value stays as received and the null
                // check below decides whether to display.
                try {
                    userSelfPojo.getUserAddress().setEmailId(AESCrypt.decrypt(userSelfPojo.getUserAddress().getEmailId()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    userSelfPojo.getUserAddress().setContactNumber(AESCrypt.decrypt(userSelfPojo.getUserAddress().getContactNumber()));

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Views are filled only for a non-null body.
                if (userSelfPojo != null) {
                    etName.setText(userSelfPojo.getUserDesc());
                    etMail.setText(userSelfPojo.getUserAddress().getEmailId());
                    etMobileNo.setText(userSelfPojo.getUserAddress().getContactNumber());
                    // Address parts are joined with commas, so "A", "B" and "C" show as "A,B,C".
                    etRegion.setText(userSelfPojo.getUserAddress().getAddress1() + ","
                            + userSelfPojo.getUserAddress().getAddress2()
                            + ","
                            + userSelfPojo.getUserAddress().getAddress3());
                }
            }

            @Override
            public void onFailure(Call<UserSelfPojo> call, Throwable t) {
                Utilities.cancelProgress();
                // On failure the views keep their layout defaults and a short toast reports the
                // error.
                Toast.makeText(EditProfile.this,R.string.error_loading_data,Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Looks up the four text views that getUserData later fills; this must run before the fetch
     * starts.
     */
    private void initUI(){
        etName =  findViewById(R.id.et_name);
        etRegion =  findViewById(R.id.et_region);
        etMail =  findViewById(R.id.et_email);
        etMobileNo =  findViewById(R.id.et_mobile_no);
        Button updateBtn =  findViewById(R.id.btn_update);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow, enabled in onCreate, closes this screen instead of navigating to
        // a parent.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.afterdashboard, menu);
        // The menu's first item switches to the offline icon when Dashboard reports no connection,
        // so the menu resource must contain at least one item.
        boolean isConnected = Dashboard.isOnline();
        if (!isConnected) {

            menu.getItem(0).setIcon(ContextCompat.getDrawable(this, R.drawable.offline_s));

        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }
}
