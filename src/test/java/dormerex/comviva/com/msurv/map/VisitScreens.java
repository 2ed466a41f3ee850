package dormerex.comviva.com.msurv.map;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dormerex.comviva.com.msurv.FOSConstants;
import dormerex.comviva.com.msurv.R;
import dormerex.comviva.com.msurv.StandInTestCase;
import dormerex.comviva.com.msurv.dashboard.Dashboard;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The way a user reaches the visit screens: sign in on Login, Dashboard loads, then its menu. A tall
 * screen, so every card of a list is laid out.
 */
@Config(qualifiers = "w400dp-h2000dp")
abstract class VisitScreens extends StandInTestCase {

    /** Dashboard's menu item, then the screen it opens, once its list shows. */
    static <T extends Activity> T fromMenu(int item, Class<T> screen, int list) {
        Dashboard dashboard = signIn("FOS1001", "Welcome@123");
        shadowOf(dashboard).clickMenuItem(item);
        return loaded(next(dashboard, screen), list);
    }

    /** Current visits, then the retailers icon of the card at that place (12, 11, 13 by start date). */
    static RetailersToVisit retailersOf(int card) {
        CurrentVisit visits = fromMenu(R.id.currentVisit, CurrentVisit.class, R.id.current_visit_recycler_view);
        row(visits, R.id.current_visit_recycler_view, card).findViewById(R.id.ivRetailers).performClick();
        return loaded(next(visits, RetailersToVisit.class), R.id.current_retailer_recycler_view);
    }

    static <T extends Activity> T loaded(T activity, int list) {
        await(() -> ((RecyclerView) activity.findViewById(list)).getChildCount() > 0);
        return activity;
    }

    /** Starts the activity the given one asked for, checking it is the expected screen. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits until the activity has started that many screens; their class names, sorted. */
    static List<String> started(Activity from, int count) {
        List<String> names = new ArrayList<>();
        await(() -> {
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null) {
                names.add(intent.getComponent().getClassName());
            }
            return names.size() == count;
        });
        Collections.sort(names);
        return names;
    }

    static View row(Activity activity, int list, int index) {
        return ((RecyclerView) activity.findViewById(list)).getChildAt(index);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The device's part: location permission, the GPS provider on (or off) and its last fix. */
    static void device(boolean gpsOn, double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, gpsOn);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** The confirm dialog showing: checks its message and answers yes. */
    static void confirm(String message) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
