/*
 * Screen that lets the signed-in user change their login password and then logs them out after a
 * successful reply. The button handler checks, in order, that the new password differs from the
 * current one, matches its confirmation and passes passwordValidate; each failure shows its own
 * message and stops there. When all pass it shows a progress indicator, AES-encrypts the new
 * password, and sends the old password, the encrypted new one and the user id through a Retrofit
 * call, dismissing the progress on every outcome. The toolbar home button and the back key both
 * just finish the activity.
 */
package dormerex.comviva.com.msurv.dashboard;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import dormerex.comviva.com.msurv.FOSConstants;
import dormerex.comviva.com.msurv.R;
import dormerex.comviva.com.msurv.login.api.LoginAPi;
import dormerex.comviva.com.msurv.login.pojo.UserCredentials;
import dormerex.comviva.com.msurv.util.AESCrypt;
import dormerex.comviva.com.msurv.util.RetrofitBuilder;
import dormerex.comviva.com.msurv.util.Utilities;

import java.util.regex.Pattern;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangeLoginPassword extends AppCompatActivity {

    EditText etCurrentPassword, etNewPassword, etConfirmNewPassword;
    Button btChangePassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_login_password);
        ((TextView) findViewById(R.id.app_version_code_label)).setText(FOSConstants.appVersionName);

        //set up the custom toolbar
        setSupportActionBar(findViewById(R.id.toolbar));
        //set title of toolbar
        getSupportActionBar().setTitle(getString(R.string.change_password));
        //set navigation icon
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        etCurrentPassword = findViewById(R.id.et_current_password);
        etNewPassword = findViewById(R.id.et_new_password);
        etConfirmNewPassword = findViewById(R.id.et_new_password_confirm);
        btChangePassword = findViewById(R.id.bt_change_password);
        btChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Appending an empty string turns each Editable into a plain String for the equals
                // checks below.
                String oldPassword = etCurrentPassword.getText() + "", newPassword = etNewPassword.getText() + "",
                        confirmNewPassword = etConfirmNewPassword.getText() + "";

                // The checks run cheapest first, so the network call is reached only when all
                // three pass.
                if (!newPassword.equals(oldPassword)) {
                    if (newPassword.equals(confirmNewPassword)) {
                        if (passwordValidate(newPassword, confirmNewPassword)) {

                            try {
                                // Any exception from showing the progress is swallowed and the
                                // flow continues.
                                Utilities.showProgress(ChangeLoginPassword.this);
                            } catch (Exception e) {
                            }
                            String encryptedPassword = "";
                            try {
                                // If encryption throws, the progress is dismissed and the handler
                                // returns before any request is built.
                                encryptedPassword = AESCrypt.encrypt(newPassword);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Utilities.cancelProgress();
                                Toast.makeText(ChangeLoginPassword.this, "Error in encrypting password.Try again", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            UserCredentials userCredentials = new UserCredentials();
                            userCredentials.setOldPassword(oldPassword);
                            userCredentials.setPassword(encryptedPassword);
                            // FOSConstants.userSelfPojo starts null, so a user must already be
                            // stored there when this runs.
                            userCredentials.setUserName(FOSConstants.userSelfPojo.getUserId());

                            //start network call
                            LoginAPi loginAPi = RetrofitBuilder.createPreLoginRetroClient().create(LoginAPi.class);
                            Call<String> changeLoginPassCall = loginAPi.changePassword(userCredentials);
                            // enqueue runs the request asynchronously, and Retrofit on Android
                            // delivers these callbacks on the main thread, so the toasts and
                            // finish calls here touch the UI legally.
                            changeLoginPassCall.enqueue(new Callback<String>() {
                                @Override
                                public void onResponse(Call<String> call, Response<String> response) {
                                    try {
                                        Utilities.cancelProgress();
                                    } catch (Exception e) {
                                    }
                                    // Only a successful HTTP reply leads to logout; any other
                                    // status shows the HTTP reason message and leaves the screen
                                    // open.
                                    if (response.isSuccessful()) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(response.body().toString());
                                            // Shows the success toast when the message is
                                            // non-empty; a body that isn't JSON or lacks the key
                                            // throws into the catch, and the logout and finish
                                            // below still run for any successful reply.
                                            if (jsonObject.getString("message") == null || !jsonObject.getString("message").equalsIgnoreCase("")) {
                                                Toast.makeText(ChangeLoginPassword.this, getString(R.string.password_changed), Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        //logout now

                                        Utilities.logout(ChangeLoginPassword.this);
                                        finish();
                                    } else {
                                        Toast.makeText(ChangeLoginPassword.this, response.message(), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<String> call, Throwable t) {
                                    // Network failure dismisses the progress and tells the user;
                                    // the password stays as it was.
                                    try {
                                        Utilities.cancelProgress();
                                    } catch (Exception e) {
                                    }
                                    Toast.makeText(ChangeLoginPassword.this, "error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });

                        } else {
                            Utilities.showDialog(ChangeLoginPassword.this, getString(R.string.password_validate));
                        }
                    } else {
                        Toast.makeText(ChangeLoginPassword.this, getString(R.string.confirm_password), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ChangeLoginPassword.this, getString(R.string.same_new_and_old_password_toast), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Returns true only when newPassword is at least 8 characters and contains an uppercase
     * letter, a lowercase letter, a digit and a character that is not a letter, digit or space.
     * Every check runs and can clear the flag. For example "Abcdef1!" passes; "abcdef12" fails on
     * both uppercase and special; "Abcdef1 " fails because a space does not count as special.
     * confirmNewPassword only takes part in the empty check.
     */
    private boolean passwordValidate(String newPassword, String confirmNewPassword) {
        Pattern upperCasePattern = Pattern.compile("[A-Z]");
        Pattern lowerCasePattern = Pattern.compile("[a-z]");
        Pattern digitPattern = Pattern.compile("\\d");
        Pattern specialCharacterPattern = Pattern.compile("[^a-zA-Z0-9 ]");//remove space from validation
        boolean isValidPassword = true;

        if (newPassword == null || confirmNewPassword == null || newPassword.isEmpty() || confirmNewPassword.isEmpty()) {
            isValidPassword = false;
        }
        if (newPassword.length() < 8) {
            isValidPassword = false;
        }
        if (!upperCasePattern.matcher(newPassword).find()) {
            isValidPassword = false;
        }
        if (!lowerCasePattern.matcher(newPassword).find()) {
            isValidPassword = false;
        }
        if (!digitPattern.matcher(newPassword).find()) {
            isValidPassword = false;
        }
        if (!specialCharacterPattern.matcher(newPassword).find()) {
            isValidPassword = false;
        }
        return isValidPassword;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the afterdashboard menu; this screen itself handles only the home item.
        getMenuInflater().inflate(R.menu.afterdashboard, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar up arrow closes this screen; every item still falls through to the
            // superclass.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Calls finish directly instead of super, so back simply closes this activity.
        finish();
    }
}
