/*
 * Tests the Dashboard that a successful sign-in opens. The first test checks the initial profile
 * and six sales-channel loads, the single permission request, Refresh, the screen each menu item
 * starts, the exit prompt's No button, and logout. Logout must revoke the token and store
 * hasLoggedIn as false. The second test checks that the exit prompt's Yes button goes to the home
 * screen. It also checks that a Dashboard started with no active network sends the user back to
 * Login.
 */
package dormerex.comviva.com.msurv.dashboard;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import dormerex.comviva.com.msurv.FOSConstants;
import dormerex.comviva.com.msurv.R;
import dormerex.comviva.com.msurv.StandInTestCase;
import dormerex.comviva.com.msurv.login.EditProfile;
import dormerex.comviva.com.msurv.login.Login;
import dormerex.comviva.com.msurv.map.CurrentVisit;
import dormerex.comviva.com.msurv.map.PastVisit;
import dormerex.comviva.com.msurv.ticket.TicketSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DashboardTest extends StandInTestCase {

    @Test
    public void loadsRefreshesOpensEachScreenAsksBeforeExitAndLogsOut() {
        Dashboard dashboard = signIn("FOS1001", "Welcome@123");
        // The token is kept so that, after logout, the test can check that the server no longer
        // accepts it.
        String token = Login.ACCESS_TOKEN;
        assertEquals("FOS1001", FOSConstants.userSelfPojo.getUserId());
        // HashMap key order is unspecified, so the keys are sorted before being compared with
        // channels 101 to 106.
        assertEquals(Arrays.asList(101, 102, 103, 104, 105, 106), Arrays.asList(
                FOSConstants.salesChannelHashmap.keySet().stream().sorted().toArray()));

        // all six permissions are asked for together; one refusal shows the toast
        ShadowActivity.PermissionsRequest request = shadowOf(dashboard).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).containsAll(Arrays.asList(
                Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION)));
        // A new int array is all zeros, which is PERMISSION_GRANTED, so only the sixth permission
        // is refused.
        int[] results = new int[6];
        results[5] = PackageManager.PERMISSION_DENIED;
        // The callback is called directly with request code 1, the code the request itself used.
        dashboard.onRequestPermissionsResult(1, request.requestedPermissions, results);
        assertEquals(dashboard.getString(R.string.permission_denied_text), ShadowToast.getTextOfLatestToast());

        // the store update check (stand-in: no update) starts nothing and keeps the screen
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        assertFalse(dashboard.isFinishing());

        // Refresh reloads both
        FOSConstants.userSelfPojo = null;
        // Both are cleared so that the wait below passes only after Refresh has loaded them again;
        // a size of 6 matches channels 101 to 106.
        FOSConstants.salesChannelHashmap.clear();
        dashboard.findViewById(R.id.tv_refresh).performClick();
        await(() -> FOSConstants.userSelfPojo != null && FOSConstants.salesChannelHashmap.size() == 6);

        // These are parallel arrays: menu item i must start screens[i]. openMenu takes the next
        // started activity, so each pass sees only its own start.
        Class<?>[] screens = {EditProfile.class, PastVisit.class, CurrentVisit.class, TicketSupport.class, ChangeLoginPassword.class};
        int[] items = {R.id.profile, R.id.pastVisit, R.id.currentVisit, R.id.ticketMenu, R.id.changePassword};
        for (int i = 0; i < items.length; i++) {
            assertEquals(screens[i].getName(), openMenu(dashboard, items[i]).getComponent().getClassName());
        }

        // Back asks first; "No" keeps the screen
        dashboard.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(dashboard.getString(R.string.really_exit), shadowOf(ask).getTitle().toString());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // await idles the main looper, which lets the dialog's dismissal run before the screen
        // state is checked.
        await(() -> !ask.isShowing());
        assertFalse(dashboard.isFinishing());

        shadowOf(dashboard).clickMenuItem(R.id.logout);
        await(dashboard::isFinishing);
        assertEquals(Login.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        // The token saved right after sign-in must be inactive on the server once logout has
        // finished.
        assertFalse(server.tokenActive(token));
        // The default is true, so the assertion passes only if logout stored false explicitly.
        SharedPreferences prefs = dashboard.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        assertFalse(prefs.getBoolean("hasLoggedIn", true));
    }

    @Test
    public void backYesLeavesForHomeAndOfflineStartReturnsToLogin() {
        Dashboard dashboard = signIn("FOS1002", "Survey#2024");
        dashboard.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(dashboard::isFinishing);
        assertTrue(shadowOf(dashboard).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a Dashboard built without an intent is expected to give up
        // during setup itself; no await is used, so this happens without any reply from the
        // server.
        shadowOf(cm).setActiveNetworkInfo(null);
        Dashboard offline = Robolectric.buildActivity(Dashboard.class).setup().get();
        assertTrue(offline.isFinishing());
        assertEquals(Login.class.getName(), shadowOf(offline).getNextStartedActivity().getComponent().getClassName());
        // The default true again means the flag must have been written as false.
        assertFalse(offline.getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("hasLoggedIn", true));
    }
}
