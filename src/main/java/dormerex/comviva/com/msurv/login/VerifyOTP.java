/*
 * Second step of the password reset flow: the screen reads the OTP and sends it, with the user
 * name that VerifyUser stored, to the pre-login verification endpoint. It opens ChangePassword
 * when the reply body is "SUCCESS" in any letter case. The entered OTP is kept in the static otp
 * field, where ChangePassword reads it and passes it on as the old password. Blank input is
 * rejected with a toast before any request, and other replies or failures show a long toast.
 */
package dormerex.comviva.com.msurv.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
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

public class VerifyOTP extends Activity {

    /**
     * Written on every button press, before the blank check, and read by ChangePassword after this
     * screen succeeds.
     */
    public static String otp;
    boolean result = false;

    Button btChangePassword;
    EditText etOtp;
    ImageView logo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_otp);

        TextView txtappversion = findViewById(R.id.app_version_code_label);
        txtappversion.setText(FOSConstants.appVersionName);
        // Fullscreen is forced only below Jelly Bean (API 16), as on the other sign-in screens.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        logo = findViewById(R.id.logo);
        // The English logo is used only when the default locale's display language is named
        // "English".
        if(Locale.getDefault().getDisplayLanguage()!=null && Locale.getDefault().getDisplayLanguage().equalsIgnoreCase("English")){
            logo.setImageResource(R.drawable.logo_ooredoo_en);
        }else
            logo.setImageResource(R.drawable.logo_ooredoo_ar);

        etOtp = findViewById(R.id.et_otp);
        btChangePassword = findViewById(R.id.bt_change_password);
        btChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Appending "" gives a non-null String even for empty input.
                otp = etOtp.getText() + "";
                if (!otp.equalsIgnoreCase("")) {
                    ValidateUserResponsePojo userResponsePojo = new ValidateUserResponsePojo();
                    userResponsePojo.setOtp(otp);
                    // The user id is the name stored by VerifyUser, which must have run first.
                    userResponsePojo.setUserId(VerifyUser.usernameChangePassword);

                    try {
                        Utilities.showProgress(v.getContext());
                    } catch (Exception e) {
                    }

                    RetrofitBuilder.createPreLoginRetroClient().create(LoginAPi.class).verifyOtpForPasswordChange(userResponsePojo).enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {

                            try {
                                Utilities.cancelProgress();
                            } catch (Exception e) {
                            }


                            // A null body, such as one from an error response, fails this
                            // comparison and shows the user-not-found message.
                            if ("SUCCESS".equalsIgnoreCase(response.body())) {
                                Intent changePassword = new Intent(VerifyOTP.this.getBaseContext(), ChangePassword.class);
                                // This screen is not finished, so Back from ChangePassword returns
                                // here.
                                startActivity(changePassword);

                            } else {
                                showMessage(VerifyOTP.this.getString(R.string.username_not_exist));
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            try {
                                Utilities.cancelProgress();
                            } catch (Exception e) {
                            }

                            // Failures show the throwable's message prefixed with "error: ".
                            showMessage("error: " + t.getMessage());
                        }
                    });
                } else
                    Toast.makeText(VerifyOTP.this, VerifyOTP.this.getString(R.string.otp_blank), Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void showMessage(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }
}
