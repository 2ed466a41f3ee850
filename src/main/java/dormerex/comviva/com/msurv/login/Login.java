/*
 * Sign-in entry screen. On creation it records the app version label that the other screens
 * display. If the "prefs" file says a user is already logged in, it restores the stored token into
 * ACCESS_TOKEN and jumps straight to Dashboard. Otherwise the sign-in button checks that both
 * fields are non-blank, encrypts the password and posts it with the fixed application name
 * "Survey". A response carrying an X-AUTH-TOKEN header counts as success: the token and fresh
 * empty offline caches are saved and Dashboard opens, while any other response or failure is shown
 * in a popup dialog.
 */
package dormerex.comviva.com.msurv.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;

import dormerex.comviva.com.msurv.FOSConstants;
import dormerex.comviva.com.msurv.MyApplication;
import dormerex.comviva.com.msurv.R;
import dormerex.comviva.com.msurv.dashboard.Dashboard;
import dormerex.comviva.com.msurv.login.api.LoginAPi;
import dormerex.comviva.com.msurv.login.pojo.LoginErrorResponsePojo;
import dormerex.comviva.com.msurv.login.pojo.LoginRequestPojo;
import dormerex.comviva.com.msurv.prefrences.AppPreference;
import dormerex.comviva.com.msurv.util.AESCrypt;
import dormerex.comviva.com.msurv.util.RetrofitBuilder;
import dormerex.comviva.com.msurv.util.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Login extends Activity {

    EditText et_email;
    EditText et_password;
    ImageView logo;
    String email = null;
    String password = null;
    SharedPreferences settings;
    /**
     * Static and shared across the process; filled from the "token" preference at start-up or from
     * the login response header.
     */
    public static String ACCESS_TOKEN = "";
    public static final String MY_PREFS_NAME = "MyPrefsFile";
    private GoogleApiClient client;
    private List<String> userTypeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Set here before any other screen reads it, since ChangePassword, VerifyOTP and
        // EditProfile show FOSConstants.appVersionName in their labels.
        FOSConstants.appVersionName = "S:3.0.3";
        TextView txtappversion = findViewById(R.id.app_version_code_label);
        txtappversion.setText(FOSConstants.appVersionName);

        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }
        // The same "prefs" file holds the token and the login flag.
        settings = getSharedPreferences("prefs", MODE_PRIVATE);

        // The GPS dialog flag is re-enabled every time this screen is created.
        AppPreference.getInstance(this).putBoolean("gps_dialog_enabled", true);

        // finish() does not stop onCreate, so the logo and sign-in button are still set up before
        // the activity closes.
        if (settings.getBoolean("hasLoggedIn", false)) {
            ACCESS_TOKEN = settings.getString("token", "");
            Intent dashboardIntent = new Intent(this.getBaseContext(), Dashboard.class);
            startActivity(dashboardIntent);
            finish();
        }
        logo = findViewById(R.id.logo);
        if (Locale.getDefault().getDisplayLanguage() != null && Locale.getDefault().getDisplayLanguage().equalsIgnoreCase("English")) {
            logo.setImageResource(R.drawable.logo_ooredoo_en);
        } else {
            logo.setImageResource(R.drawable.logo_ooredoo_ar);
        }
        initUI();
    }

    private void initUI() {


        userTypeList = new ArrayList<>();


        userTypeList.add(getString(R.string.internal));
        userTypeList.add(getString(R.string.external));

        Button signInButton = findViewById(R.id.email_sign_in_button);
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Views are looked up on each click and the text is taken exactly as typed,
                // without trimming, so spaces count as input for validateLogin.
                et_email = findViewById(R.id.email);
                et_password = findViewById(R.id.password);
                email = et_email.getText().toString();
                password = et_password.getText().toString();
                if (validateLogin(email, password)) {

                    try {
                        checkLogin(email, password);
                    } catch (Exception e) {
                        // Exceptions from checkLogin, such as a failed password encryption, are
                        // only printed.
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    private void showUrlChangeNlangSelectPopUp() {
        final Dialog languageDialog = new Dialog(Login.this);
        languageDialog.setContentView(R.layout.lang_select_n_base_url_change);
        languageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        languageDialog.show();

        EditText etUrl = languageDialog.findViewById(R.id.et_url);
        etUrl.setText(FOSConstants.BASE_URL);



    }


    private void checkLogin(String email, String password) throws Exception {

        try {
            Utilities.showProgress(Login.this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Encryption happens before any request; if it throws, the exception leaves checkLogin and
        // no call is made.
        final String passwordStr = AESCrypt.encrypt(password);

        SharedPreferences.Editor editor = settings.edit();
        // commit() writes synchronously before the request starts.
        editor.putBoolean("IsFirstTimeLoad", true);
        editor.commit();
        // The request carries the user name, the encrypted password and the fixed value "Survey".
        Call<ResponseBody> loginCall = RetrofitBuilder.createPreLoginRetroClient().create(LoginAPi.class).validateLogin(new LoginRequestPojo(email, passwordStr, "Survey"));
        loginCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                Utilities.cancelProgress();

                // Success is decided only by the presence of the X-AUTH-TOKEN header, not by the
                // status code.
                if (response.headers().get("X-AUTH-TOKEN") != null) {
                    Login.ACCESS_TOKEN = response.headers().get("X-AUTH-TOKEN");
                    // The editor comes from the same "prefs" file that onCreate checks, so the
                    // next launch skips this screen.
                    SharedPreferences.Editor editor = getSharedPreferences("prefs", MODE_PRIVATE).edit();
                    editor.putString("token", Login.ACCESS_TOKEN);
                    List<Object> surveyResponsePojos = new ArrayList<>();
                    Gson gson = new Gson();

                    // An empty list serializes to "[]" and the empty map below to "{}", so each
                    // login resets the offline survey and target caches stored in prefs.
                    String pojoJson = gson.toJson(surveyResponsePojos);
                    editor.putString("OFFLINESURVEY", pojoJson);
                    AppPreference.getInstance(Login.this).putBoolean("app_online", true);
                    HashMap<Object, Object> map = new HashMap<>();
                    String json = gson.toJson(map);

                    editor.putString("MYTARGETPOJO", json);
                    // onCreate reads hasLoggedIn to skip sign-in on later launches.
                    editor.putBoolean("hasLoggedIn", true);
                    editor.commit();


                    Intent dashboardIntent = new Intent(Login.this.getBaseContext(), Dashboard.class);

                    startActivity(dashboardIntent);
                    finish();


                }
                else {
                    try {
                        Gson gson = new Gson();
                        // Without a token, the error body is parsed as LoginErrorResponsePojo; a
                        // missing body or unexpected JSON throws and ends in the generic
                        // error-in-login message.
                        LoginErrorResponsePojo loginResponsePojo = gson.fromJson(response.errorBody().string(), LoginErrorResponsePojo.class);
                        String resp =  loginResponsePojo.getMessage();
                        // A server message that contains FOSConstants.BASE_URL is replaced by the
                        // generic login error; any other message, including null, is shown as it
                        // is.
                        if (resp != null && resp.contains(FOSConstants.BASE_URL))
                            showMessage(Login.this.getString(R.string.loginErrorMsg));
                        else
                            showMessage(resp);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showMessage(Login.this.getString(R.string.error_in_login));
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    Utilities.cancelProgress();
                } catch (Exception e) {
                }
                // Transport failures always show the same combined error text, not the throwable's
                // message.
                showMessage(Login.this.getString(R.string.error) + " " + Login.this.getString(R.string.loginErrorMsg));
            }
        });

    }

    /**
     * Shows msg in a title-less popup built from the loginpopup layout, whose OK button dismisses
     * it; a new dialog is built on each call.
     */
    private void showMessage(String msg) {
        final Dialog showPopup = new Dialog(Login.this);
        showPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        showPopup.setContentView(R.layout.loginpopup);
        TextView msgPopup = showPopup.findViewById(R.id.tv_loginpopup_message);
        Button ok_button = showPopup.findViewById(R.id.okButton);
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup.dismiss();
            }
        });
        msgPopup.setText(msg);
        showPopup.show();
    }

    /**
     * Checks the user name first and stops at the first blank field, so only one message appears
     * at a time.
     */
    private boolean validateLogin(String email, String password) {
        if (email.equalsIgnoreCase("")) {
            showMessage(this.getString(R.string.empty_username));
            return false;
        } else if (password.equalsIgnoreCase("")) {
            showMessage(this.getString(R.string.empty_pass));
            return false;
        }
        return true;
    }


    /**
     * Starts the forgot-password flow at VerifyUser; Login stays on the back stack.
     */
    public void verifyUser(View v) {
        Intent forgotPassword = new Intent(this.getBaseContext(), VerifyUser.class);
        startActivity(forgotPassword);
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation; only the positive button finishes Login, and the negative
        // one just closes the dialog.
        new AlertDialog.Builder(this).setTitle(MyApplication.getAppContext().getString(R.string.really_exit)).setMessage(MyApplication.getAppContext().getString(R.string.want_to_exit))
                .setNegativeButton(android.R.string.no, null).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                Login.this.finish();
            }
        }).create().show();
    }
}
