package dormerex.comviva.com.msurv.dashboard;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import dormerex.comviva.com.msurv.FOSConstants;
import dormerex.comviva.com.msurv.R;
import dormerex.comviva.com.msurv.StandInTestCase;
import dormerex.comviva.com.msurv.login.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChangeLoginPasswordTest extends StandInTestCase {

    private ChangeLoginPassword screen;

    /**
     * signIn returns only after the profile and sales channels have loaded, and the screen is
     * built from the exact intent the menu started.
     */
    private void open() {
        Dashboard dashboard = signIn("FOS1001", "Welcome@123");
        Intent intent = openMenu(dashboard, R.id.changePassword);
        screen = Robolectric.buildActivity(ChangeLoginPassword.class, intent).setup().get();
    }

    private void submit(String current, String next, String confirm) {
        ((EditText) screen.findViewById(R.id.et_current_password)).setText(current);
        ((EditText) screen.findViewById(R.id.et_new_password)).setText(next);
        ((EditText) screen.findViewById(R.id.et_new_password_confirm)).setText(confirm);
        // Clearing toasts first means getTextOfLatestToast reflects only this click; the null
        // check after the weak-password case depends on this.
        ShadowToast.reset();
        screen.findViewById(R.id.bt_change_password).performClick();
    }

    @Test
    public void goodChangeLogsOutAndNewPasswordSignsIn() {
        open();
        // The token is kept before the change so the test can confirm afterwards that the server
        // revoked it.
        String token = Login.ACCESS_TOKEN;
        submit("Welcome@123", "Fresh#Pass9", "Fresh#Pass9");
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(screen.getString(R.string.password_changed), ShadowToast.getTextOfLatestToast());
        assertEquals(Login.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertFalse(server.tokenActive(token));
        // signIn waits for userSelfPojo to be non-null, so it is cleared here; otherwise the wait
        // would pass at once on the profile from the first sign-in.
        FOSConstants.userSelfPojo = null;
        signIn("FOS1001", "Fresh#Pass9");
        assertEquals("FOS1001", FOSConstants.userSelfPojo.getUserId());
    }

    @Test
    public void checksRunInOrderAndWrongCurrentPasswordKeepsTheScreen() {
        open();
        // Each submission passes the earlier checks and fails only the next one: same as current
        // first, then confirm mismatch, then the strength rule, which shows an alert dialog
        // instead of a toast.
        submit("Welcome@123", "Welcome@123", "Welcome@123");
        assertEquals(screen.getString(R.string.same_new_and_old_password_toast), ShadowToast.getTextOfLatestToast());
        submit("Welcome@123", "Fresh#Pass9", "Fresh#Pass8");
        assertEquals(screen.getString(R.string.confirm_password), ShadowToast.getTextOfLatestToast());
        submit("Welcome@123", "Freshpass9", "Freshpass9");
        AlertDialog weak = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.password_validate), shadowOf(weak).getMessage().toString());
        assertNull(ShadowToast.getTextOfLatestToast());

        // the server refuses a wrong current password (400): the screen shows the reply's reason
        // phrase, as its code says, and stays
        submit("Wrong@1234", "Fresh#Pass9", "Fresh#Pass9");
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Bad Request", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // Signing in with the old password afterwards proves that the refused request left it
        // unchanged.
        signIn("FOS1001", "Welcome@123");
    }
}
