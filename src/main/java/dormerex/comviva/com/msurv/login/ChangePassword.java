/*
 * Last step of the password reset flow: the screen takes the new password twice and checks that
 * both entries match, are non-blank and meet the strength rules. It then sends the password
 * encrypted, together with the OTP stored by VerifyOTP and the user name stored by VerifyUser. The
 * request runs asynchronously, and its callback either opens Login with a toast on a "Success"
 * body or shows an error toast otherwise. VerifyOTP and VerifyUser must set their static values
 * before this screen is used.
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
import dormerex.comviva.com.msurv.login.pojo.UserCredentials;
import dormerex.comviva.com.msurv.util.AESCrypt;
import dormerex.comviva.com.msurv.util.RetrofitBuilder;
import dormerex.comviva.com.msurv.util.Utilities;

import java.util.Locale;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePassword extends Activity {

    private EditText et_new_password, et_confirm_password;
    /**
     * Reset to false at each callChangePassword call and set to true only inside the success
     * callback.
     */
    public boolean result = false;
    ImageView logo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fullscreen is forced only below Jelly Bean (API 16).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        TextView txtappversion = findViewById(R.id.app_version_code_label);
        // Shows the version label that Login writes into FOSConstants.
        txtappversion.setText(FOSConstants.appVersionName);
        logo = findViewById(R.id.logo);

        // Any default locale whose display language name is not "English" gets the other logo.
        if(Locale.getDefault().getDisplayLanguage()!=null && Locale.getDefault().getDisplayLanguage().equalsIgnoreCase("English")){
            logo.setImageResource(R.drawable.logo_ooredoo_en);
        }else
            logo.setImageResource(R.drawable.logo_ooredoo_ar);
    }
    /**
     * Takes a View so it can serve as a click handler. The checks run in order (mismatch first,
     * then a blank new password, then a blank confirmation), and only the first one that fails
     * shows a message.
     */
    public void changePassword(View v) {

        et_new_password = findViewById(R.id.et_new_password);
        et_confirm_password = findViewById(R.id.et_confirm_password);
        // Appending "" turns the Editable into a String, so the result is never null.
        String new_passwordStr = et_new_password.getText() + "";
        String confirm_password = et_confirm_password.getText() + "";
        if(!new_passwordStr.equals(confirm_password)){
            showMessage(this.getString(R.string.password_not_match));
        }else if (new_passwordStr.equalsIgnoreCase("")) {
            showMessage(this.getString(R.string.new_password_blank_check));
        } else if (confirm_password.equalsIgnoreCase("")) {
            showMessage(this.getString(R.string.confirm_password_blank_check));
        }
        else if(callChangePassword(VerifyOTP.otp,new_passwordStr,confirm_password)) {
            Intent loginIntent = new Intent(this.getBaseContext(), Login.class);
            startActivity(loginIntent);
            showMessage(this.getString(R.string.login_latest_password));
        }
    }

    /**
     * confirmPassword is used only by passwordValidate, which compares it with password. The user
     * name sent comes from VerifyUser.
     */
    private boolean callChangePassword(String oldpassword, String password, String confirmPassword) {
        result = false;

        // Uses the pre-login Retrofit client, as Login and VerifyOTP do before a session exists.
        LoginAPi loginApi = RetrofitBuilder.createPreLoginRetroClient().create(LoginAPi.class);
        UserCredentials user = new UserCredentials();

        String encryptedPassword = password;
        try {
            encryptedPassword = AESCrypt.encrypt(password);
        } catch (Exception e) {
            e.printStackTrace();
        }


        user.setOldPassword(oldpassword);
        user.setPassword(encryptedPassword);
        user.setUserName(VerifyUser.usernameChangePassword);


        // Strength is checked on the plain password; when the check fails, a dialog appears and no
        // request is sent.
        if (passwordValidate(password,confirmPassword)) {
            try {
                Utilities.showProgress(this);
            } catch (Exception e) {
            }
            // Asynchronous: this callback runs after the method has returned false, and opens Login
            // itself on success.
            loginApi.changePassword(user).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    try {
                        Utilities.cancelProgress();
                    } catch (Exception e) {
                    }

                    // The body is compared case-insensitively with "Success"; an error response or
                    // a null body fails the test and shows the generic error toast.
                    if ("Success".equalsIgnoreCase(response.body())) {
                        result = true;
                        Intent i = new Intent(ChangePassword.this, Login.class);
                        startActivity(i);
                        Toast.makeText(ChangePassword.this, getString(R.string.password_changed), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ChangePassword.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {

                    try {
                        Utilities.cancelProgress();
                    } catch (Exception e) {
                    }
                    // Network or conversion failures show the throwable's message in a long toast.
                    showMessage("error: " + t.getMessage());
                }
            });
        } else
            Utilities.showDialog(this, this.getString(R.string.password_validate));

        return result;
    }

    /**
     * Returns true only when both strings are equal and non-empty and the password has at least 8
     * characters, an uppercase letter, a lowercase letter, a digit, and a character that is not a
     * letter, digit or space. For example, "Abcdefg1!" passes, "Abcdefg1" fails for lack of a
     * special character, and "Abc1!" fails on length.
     */
    private boolean  passwordValidate(String password, String confirmPassword) {
        Pattern capitalLetters = Pattern.compile("[A-Z]");
        Pattern smallLetters = Pattern.compile("[a-z]");
        Pattern numberPatterns = Pattern.compile("\\d");
        Pattern specialCharPatten = Pattern.compile("[^a-zA-Z0-9 ]");

        boolean flag=false;
        boolean valid = ((password != null && confirmPassword != null) && (!password.isEmpty() && !confirmPassword.isEmpty()));

        //  check if password and confirm password are same
        if(!password.equals(confirmPassword))
        {
            // A mismatch shows its own toast and leaves flag false.
            final Toast paswwordNotMatch = Toast.makeText(this, this.getString(R.string.confirm_password), Toast.LENGTH_SHORT);
            paswwordNotMatch.show();
        }
        else
        {
            //check length of password
            if(password.length()<8)
            {
                valid= false;
            }
            //Check at least 1 capital letter
            if(!capitalLetters.matcher(password).find())
            {
                valid= false;
            }
            //Check at least 1 small letter
            if(!smallLetters.matcher(password).find())
            {
                valid= false;
            }

            //Check at least 1 digit
            if(!numberPatterns.matcher(password).find())
            {
                valid=false;
            }
            //check at least one special character
            if(specialCharPatten.matcher(password).find())
            {
                // flag takes the accumulated result only here, so without a special character it
                // stays false whatever the other checks found.
                flag=valid;
            }
        }
        return flag;
    }

    private void showMessage(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }
}
