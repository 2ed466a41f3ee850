/*
 * Checks a typed username with the server and, on a SUCCESS reply, opens VerifyOTP. genrateOTP
 * reads the text field and upper-cases the text. It then sends the text to the validateUser
 * endpoint asynchronously, with a progress indicator shown until the callback clears it. The
 * reply's user id is kept in the static usernameChangePassword so it stays reachable once this
 * screen is gone. onCreate only prepares the screen: it shows the version label and picks a logo
 * by display language.
 */
package dormerex.comviva.com.msurv.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import dormerex.comviva.com.msurv.FOSConstants;
import dormerex.comviva.com.msurv.R;
import dormerex.comviva.com.msurv.login.api.LoginAPi;
import dormerex.comviva.com.msurv.login.pojo.ValidateUserResponsePojo;
import dormerex.comviva.com.msurv.util.RetrofitBuilder;
import dormerex.comviva.com.msurv.util.Utilities;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class VerifyUser extends Activity {


    private EditText et_username;
    boolean result = false;
    ImageView logo;
    /**
     * Holds the user id taken from the server's reply, not the typed text. Being public and
     * static, it outlives this activity instance and stays null until a SUCCESS reply arrives.
     */
    public static String usernameChangePassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_user);

        //Show app version on the label
        TextView versionINfo = findViewById(R.id.app_version_code_label);
        versionINfo.setText(FOSConstants.appVersionName);

        // Below API 16 the window is made fullscreen; on newer versions this method leaves the
        // window flags alone.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        logo = findViewById(R.id.logo);
        // getDisplayLanguage names the language in the default locale, so an English locale gives
        // English and the first logo; any other language falls to the second drawable.
        if (Locale.getDefault().getDisplayLanguage() != null && Locale.getDefault().getDisplayLanguage().equalsIgnoreCase("English")) {
            logo.setImageResource(R.drawable.logo_ooredoo_en);
        } else {
            logo.setImageResource(R.drawable.logo_ooredoo_ar);
        }

    }

    private void showMessage(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Takes a View, the signature a layout onClick attribute needs. The field is looked up again
     * on each call, and only a truly empty string is refused, so a lone space is upper-cased and
     * sent as is.
     */
    public void genrateOTP(View v) {
        et_username = findViewById(R.id.et_username);
        String username = et_username.getText()+"";
        // toUpperCase uses the default locale, so ab12 is sent as AB12.
        username=username.toUpperCase();
        if (username.equalsIgnoreCase("")) {
            showMessage(getString(R.string.blank_username_check));
        } else {
            Retrofit retrofit = null;
            try {
                // A failure to show the progress indicator is swallowed, so the request is still
                // made.
                Utilities.showProgress(this);
            } catch (Exception e) {
            }
            retrofit = RetrofitBuilder.createPreLoginRetroClient();
            Call<ValidateUserResponsePojo> call = retrofit.create(LoginAPi.class).validateUser(username);
            // asynchronous call
            call.enqueue(new Callback<ValidateUserResponsePojo>() {

                @Override
                public void onResponse(Call<ValidateUserResponsePojo> call, Response<ValidateUserResponsePojo> response) {
                    try {
                        Utilities.cancelProgress();
                    } catch (Exception e) {
                    }
                    // Only "SUCCESS", ignoring case, moves on. Any other message, and an error reply
                    // without a body, is shown as an unknown username.
                    if (response.body() != null && "SUCCESS".equalsIgnoreCase(response.body().getResponseMsg())) {
                        Intent i = new Intent(getBaseContext(), VerifyOTP.class);
                        startActivity(i);
                        usernameChangePassword = response.body().getUserId();
                        showMessage(getString(R.string.send_mail));
                    } else {
                        showMessage(getString(R.string.username_not_exist));
                    }
                }

                @Override
                public void onFailure(Call<ValidateUserResponsePojo> call, Throwable t) {
                    try {
                        Utilities.cancelProgress();
                    } catch (Exception e) {
                    }
                    // When the throwable carries no message, this shows error: null.
                    showMessage("error: " + t.getMessage());

                }
            });
        }
    }
}
