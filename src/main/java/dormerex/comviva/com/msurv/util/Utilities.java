package dormerex.comviva.com.msurv.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.util.Patterns;
import android.widget.Toast;

import dormerex.comviva.com.msurv.FOSConstants;
import dormerex.comviva.com.msurv.MyApplication;
import dormerex.comviva.com.msurv.R;
import dormerex.comviva.com.msurv.dashboard.GenericFileProvider;
import dormerex.comviva.com.msurv.login.Login;
import dormerex.comviva.com.msurv.login.api.LoginAPi;

import java.io.File;
import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Helpers shared by the screens: the one progress dialog, session upkeep (token refresh, expiry,
 * logout), simple dialogs and input checks.
 */
public class Utilities {

    /**
     * The one progress dialog; showProgress replaces it and cancelProgress dismisses it.
     */
    private static ProgressDialog progressDialog;

    public static void showProgress(Context context) {
        cancelProgress();
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void cancelProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * Looks at a post-login answer. Returns false, after ending the session and opening Login,
     * when the server rejected the token (401); callers then finish their screen. When the server
     * asks for a refresh (X-REFRESH-NEEDED "true") it posts the current token to
     * mob/auth/refreshToken and keeps the new token from the answer's body; the session stands,
     * so it returns true. Any other answer returns true.
     */
    public static boolean checkTokenExpireAndRefreshToken(Context context, int code, String refreshNeededHeader) {
        if (code == 401) {
            clearSession(context);
            Intent intent = new Intent(context, Login.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return false;
        }
        if ("true".equalsIgnoreCase(refreshNeededHeader)) {
            final Context appContext = context.getApplicationContext();
            FOSConstants.refTokenMap.put("token", Login.ACCESS_TOKEN);
            RetrofitBuilder.createPostLoginRetroClient().create(LoginAPi.class)
                    .refreshAuthToken(FOSConstants.refTokenMap).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                        Login.ACCESS_TOKEN = response.body();
                        SharedPreferences.Editor editor = appContext.getSharedPreferences(FOSConstants.MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
                        editor.putString("token", Login.ACCESS_TOKEN);
                        editor.commit();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                }
            });
        }
        return true;
    }

    /**
     * Tells the server, then, whatever it answers, clears the saved session and opens Login on a
     * fresh task, finishing the given screen.
     */
    public static void logout(final Activity activity) {
        RetrofitBuilder.createPostLoginRetroClient().create(LoginAPi.class).logoutActiveUser().enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                openLogin(activity);
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                openLogin(activity);
            }
        });
    }

    private static void openLogin(Activity activity) {
        clearSession(activity);
        Intent intent = new Intent(activity, Login.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * The saved session is the "prefs" flag hasLoggedIn and the token Login restores from it.
     */
    private static void clearSession(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FOSConstants.MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean("hasLoggedIn", false);
        editor.putString("token", "");
        editor.commit();
        Login.ACCESS_TOKEN = "";
    }

    /**
     * A message with a single OK button that closes it.
     */
    public static void showDialog(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static boolean isNetworkConnected(Context context) {
        return CheckNetwork.isInternetAvailable(context);
    }

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    /**
     * True when any of FOSConstants.PERMISSIONS_STORAGE is not granted yet.
     */
    public static boolean needPermissionForStorage(Activity activity) {
        for (String permission : FOSConstants.PERMISSIONS_STORAGE) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates a new empty .jpg in the app's files folder and returns its content Uri from
     * GenericFileProvider, or null when the file cannot be created.
     */
    public static Uri getCameraPhotoBlankFileUri() {
        Context context = MyApplication.getAppContext();
        try {
            File file = File.createTempFile("IMG_", ".jpg", context.getFilesDir());
            return GenericFileProvider.getUriForFile(context, "dormerex.comviva.com.msurv.provider", file);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Shows its own toast when the address is not valid, so callers need not.
     */
    public static boolean isValidEmail(String email) {
        boolean valid = email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
        if (!valid) {
            Toast.makeText(MyApplication.getAppContext(), R.string.email_id_check, Toast.LENGTH_SHORT).show();
        }
        return valid;
    }

    /**
     * True when the text holds a character other than a letter, a digit or a space; callers
     * reject such text.
     */
    public static boolean hasSpecialCharacter(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != ' ') {
                return true;
            }
        }
        return false;
    }
}
