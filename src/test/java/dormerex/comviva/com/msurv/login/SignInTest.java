package dormerex.comviva.com.msurv.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dormerex.comviva.com.msurv.R;
import dormerex.comviva.com.msurv.StandInTestCase;
import dormerex.comviva.com.msurv.dashboard.Dashboard;
import dormerex.comviva.com.msurv.dashboard.TermsAndConditionsScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignInTest extends StandInTestCase {

    /**
     * This is the same preferences file the screens read and write, reached through the
     * application context, so values written by the test are visible to activities built later.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    private static String startedClass(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void savedSessionGoesStraightToDashboard() {
        // commit writes synchronously, so the values are stored before Login's setup reads them.
        prefs().edit().putBoolean("hasLoggedIn", true).putString("token", "saved-token").commit();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // No await is needed: the saved session is acted on during setup itself, with no request
        // to the server.
        assertEquals(Dashboard.class.getName(), startedClass(shadowOf(login).getNextStartedActivity()));
        assertEquals("saved-token", Login.ACCESS_TOKEN);
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndGoodOneOpensDashboard() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText("FOS1001");
        ((EditText) login.findViewById(R.id.password)).setText("wrong");
        login.findViewById(R.id.email_sign_in_button).performClick();
        // Checking for the message view means a latest dialog without that view does not end the
        // wait.
        await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_loginpopup_message) != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Invalid user name or password",
                ((TextView) popup.findViewById(R.id.tv_loginpopup_message)).getText().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
        // The default is false, so this passes only if no successful login stored true.
        assertFalse(prefs().getBoolean("hasLoggedIn", false));

        signIn("FOS1001", "Welcome@123");
        assertTrue(server.tokenActive(Login.ACCESS_TOKEN));
        // The token kept in memory and the one saved in preferences must match.
        assertEquals(Login.ACCESS_TOKEN, prefs().getString("token", ""));
        assertTrue(prefs().getBoolean("hasLoggedIn", false));
    }

    @Test
    public void forgotPasswordSetsNewPasswordThroughMailedOtp() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.tv_forgot_password).performClick();
        Intent toVerifyUser = shadowOf(login).getNextStartedActivity();
        assertEquals(VerifyUser.class.getName(), startedClass(toVerifyUser));

        VerifyUser verifyUser = Robolectric.buildActivity(VerifyUser.class, toVerifyUser).setup().get();
        ((EditText) verifyUser.findViewById(R.id.et_username)).setText("fos1001");
        verifyUser.findViewById(R.id.bt_generate_otp).performClick();
        await(() -> shadowOf(verifyUser).peekNextStartedActivity() != null);
        Intent toVerifyOtp = shadowOf(verifyUser).getNextStartedActivity();
        assertEquals(VerifyOTP.class.getName(), startedClass(toVerifyOtp));
        // The test reads the issued OTP straight from the server, the value a user would receive
        // by mail.
        String otp = server.otpOf("FOS1001");

        VerifyOTP verifyOtp = Robolectric.buildActivity(VerifyOTP.class, toVerifyOtp).setup().get();
        EditText otpField = verifyOtp.findViewById(R.id.et_otp);
        // This always picks a code that differs from the real one: if the OTP is 000000 it enters
        // 111111, and otherwise 000000.
        otpField.setText(otp.equals("000000") ? "111111" : "000000");
        verifyOtp.findViewById(R.id.bt_change_password).performClick();
        // A wrong OTP is expected to show the username_not_exist toast and to start nothing.
        await(() -> verifyOtp.getString(R.string.username_not_exist).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(verifyOtp).getNextStartedActivity());
        // The same field is reused with the real code, so the second click should move on to
        // ChangePassword.
        otpField.setText(otp);
        verifyOtp.findViewById(R.id.bt_change_password).performClick();
        await(() -> shadowOf(verifyOtp).peekNextStartedActivity() != null);
        Intent toChange = shadowOf(verifyOtp).getNextStartedActivity();
        assertEquals(ChangePassword.class.getName(), startedClass(toChange));

        ChangePassword change = Robolectric.buildActivity(ChangePassword.class, toChange).setup().get();
        ((EditText) change.findViewById(R.id.et_new_password)).setText("Fresh#2026");
        ((EditText) change.findViewById(R.id.et_confirm_password)).setText("Fresh#2026");
        change.findViewById(R.id.bt_change_password).performClick();
        await(() -> shadowOf(change).peekNextStartedActivity() != null);
        assertEquals(Login.class.getName(), startedClass(shadowOf(change).getNextStartedActivity()));

        // Signing in with the new password proves the whole chain stored it.
        signIn("FOS1001", "Fresh#2026");
    }

    @Test
    public void errorReplyToOtpRequestShowsUnknownUser() {
        // VerifyUser is built directly without an intent; the user name field alone drives the
        // request.
        VerifyUser verifyUser = Robolectric.buildActivity(VerifyUser.class).setup().get();
        // the slash makes the user name two path segments, a path the server answers with an error status
        ((EditText) verifyUser.findViewById(R.id.et_username)).setText("fos/1001");
        verifyUser.findViewById(R.id.bt_generate_otp).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(verifyUser.getString(R.string.username_not_exist), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(verifyUser).getNextStartedActivity());
    }

    @Test
    public void refreshRequestKeepsNewTokenAndRejectedTokenEndsSession() {
        signIn("FOS1001", "Welcome@123");
        String first = Login.ACCESS_TOKEN;
        // With the refresh delay at zero, the test expects a Dashboard started now to receive a
        // new token in place of the current one.
        server.setRefreshAfterMillis(0);
        // The activity is not kept; only its start-up requests are needed.
        Robolectric.buildActivity(Dashboard.class).setup();
        await(() -> !first.equals(Login.ACCESS_TOKEN));
        assertFalse(server.tokenActive(first));
        assertTrue(server.tokenActive(Login.ACCESS_TOKEN));
        assertEquals(Login.ACCESS_TOKEN, prefs().getString("token", ""));

        // The revoked token is put back, so the next Dashboard sends a token the server rejects.
        Login.ACCESS_TOKEN = first;
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        await(dashboard::isFinishing);
        assertEquals(Login.class.getName(), startedClass(shadowOf(dashboard).getNextStartedActivity()));
        assertFalse(prefs().getBoolean("hasLoggedIn", true));
        // The default null means the token must have been overwritten with an empty string, not
        // just removed.
        assertEquals("", prefs().getString("token", null));
    }

    @Test
    public void termsScreenForwardsToDashboard() {
        // The terms screen is expected to start Dashboard and finish during setup itself.
        TermsAndConditionsScreen terms = Robolectric.buildActivity(TermsAndConditionsScreen.class).setup().get();
        assertEquals(Dashboard.class.getName(), startedClass(shadowOf(terms).getNextStartedActivity()));
        assertTrue(terms.isFinishing());
    }
}
