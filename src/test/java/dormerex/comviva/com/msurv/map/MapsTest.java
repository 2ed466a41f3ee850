/*
 * Drives the two map screens, the single-retailer map and the route map, from a batch's retailer
 * list and checks what a long press on the map does. It may record a check-in with the device's
 * fix and then start the survey screen with the map's extras. It may instead show a toast when
 * there is no location, an earlier check-in, a rejected session or an unreachable server. Each
 * test reaches a map through retailersOf and next, then long-presses the map fragment's view. The
 * helpers below wait for the map's async callback and run posted main-looper work so results can
 * be asserted at once.
 */
package dormerex.comviva.com.msurv.map;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import dormerex.comviva.com.msurv.FOSConstants;
import dormerex.comviva.com.msurv.R;
import dormerex.comviva.com.msurv.login.Login;
import dormerex.comviva.com.msurv.survay.SurveyActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MapsTest extends VisitScreens {
    /**
     * Rows of the retailer list on RetailersToVisit; in batch 11 they come as 103, 104, 101, 102,
     * so index 1 is 104 and index 3 is 102.
     */
    private static final int LIST = R.id.current_retailer_recycler_view;

    /** Batch 12's first retailer, 104, not checked in: its map icon, then a long press on the map. */
    @Test
    public void singleMapShowsRetailerAndLongPressChecksInThenOpensSurvey() {
        // GPS is on with a last fix of 25.30, 51.52, away from the retailer at 25.2867, 51.5333,
        // so the check-in below records the device's fix, not the marker's; 25.30 prints as 25.3
        // through double's toString.
        device(true, 25.30, 51.52);
        RetailersToVisit retailers = retailersOf(0);
        row(retailers, LIST, 0).findViewById(R.id.iv_map_image).performClick();
        // peek leaves the intent queued for next, and keeps the map's extras so they can be
        // compared with the survey's below.
        Intent given = shadowOf(retailers).peekNextStartedActivity();
        SingleMap map = next(retailers, SingleMap.class);
        // The camera sits on the retailer's own coordinates at zoom 6, with one marker whose title
        // is name, street and area.
        assertEquals("camera 25.2867,51.5333 zoom 6.0; Souq Waqif Mobiles, Souq Waqif, Doha at 25.2867,51.5333", describe(map));

        longPress(map);
        await(() -> "Checked in successfully at Souq Waqif Mobiles!".equals(ShadowToast.getTextOfLatestToast()));
        // positionOf reads back what the server kept for agent, batch 12, instance 1, retailer
        // 104, with true for a check-in; null means nothing was recorded.
        assertEquals("25.3,51.52", server.positionOf("FOS1001", 12, 1, 104, true));
        Intent survey = shadowOf(map).getNextStartedActivity();
        assertEquals(SurveyActivity.class.getName(), survey.getComponent().getClassName());
        // Every extra the list handed the map must reach the survey unchanged; extras the survey
        // has besides these are not checked.
        for (String key : given.getExtras().keySet()) {
            assertEquals(key, given.getExtras().get(key), survey.getExtras().get(key));
        }
        // The map finishes itself once the survey is started, so back does not return to it.
        assertTrue(map.isFinishing());
    }

    /** Without location nothing happens but the toast; a retailer checked in goes straight to its survey. */
    @Test
    public void singleMapChecksInOnlyWhenNeeded() {
        // With GPS off, the long press must stop at the toast, start nothing, keep the map open
        // and send no check-in.
        device(false, 25.30, 51.52);
        RetailersToVisit retailers = retailersOf(1);
        row(retailers, LIST, 1).findViewById(R.id.iv_map_image).performClick();
        SingleMap notIn = next(retailers, SingleMap.class);
        longPress(notIn);
        assertEquals(notIn.getString(R.string.enable_gps), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(notIn).getNextStartedActivity());
        assertFalse(notIn.isFinishing());
        assertNull(server.positionOf("FOS1001", 11, 1, 104, true));

        // Row 3 is 102, already checked in in batch 11; GPS is still off.
        row(retailers, LIST, 3).findViewById(R.id.iv_map_image).performClick();
        SingleMap checkedIn = next(retailers, SingleMap.class);
        // The list passes GONE for a retailer already checked in and VISIBLE otherwise; with GONE
        // the long press opens the survey even with GPS off, without any await.
        assertEquals(View.GONE, checkedIn.getIntent().getIntExtra("visibility", -1));
        longPress(checkedIn);
        Intent survey = shadowOf(checkedIn).getNextStartedActivity();
        assertEquals(SurveyActivity.class.getName(), survey.getComponent().getClassName());
        assertEquals("102", survey.getStringExtra("retailerId"));
    }

    /** Batch 12: 104, 105, 106 in list order; a long press checks in at the retailer nearest it: 104 where the camera opens, then 106, whose stored longitude "51.6030" has a trailing zero. */
    @Test
    public void routeMapMarksRetailersFollowsLocationAndChecksInAtNearestMarker() {
        device(true, 25.30, 51.52);
        RetailersToVisit retailers = retailersOf(0);
        retailers.findViewById(R.id.routeGoogleMapBtn).performClick();
        RouteGoogleMap route = next(retailers, RouteGoogleMap.class);
        // The route map marks all three retailers of batch 12 in list order, with the camera on
        // the first; coordinates print through double, so the stored 51.6030 shows as 51.603.
        assertEquals("camera 25.2867,51.5333 zoom 6.0; Souq Waqif Mobiles, Souq Waqif, Doha at 25.2867,51.5333"
                + "; West Bay Connect, Diplomatic Street, West Bay at 25.3226,51.5271"
                + "; Al Wakrah Cell Point, Souq Al Wakrah, Al Wakrah at 25.1715,51.603", describe(route));
        // latLng starts at the last GPS fix set by device.
        assertEquals("25.3,51.52", route.latLng.latitude + "," + route.latLng.longitude);
        Location moved = new Location(LocationManager.GPS_PROVIDER);
        moved.setLatitude(25.31);
        moved.setLongitude(51.53);
        moved.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(moved);
        // The simulated fix is delivered on the main looper; idling it runs the location update,
        // which replaces latLng with 25.31, 51.53.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("25.31,51.53", route.latLng.latitude + "," + route.latLng.longitude);

        // The camera is still on 104, so 104 is the nearest marker; the check-in sends the
        // followed location 25.31, 51.53, not the first fix.
        longPress(route);
        await(() -> "Checked in successfully at Souq Waqif Mobiles!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("25.31,51.53", server.positionOf("FOS1001", 12, 1, 104, true));
        assertEquals("104", shadowOf(route).getNextStartedActivity().getStringExtra("retailerId"));
        assertTrue(route.isFinishing());

        // A new route map opened from the list; the fix simulated earlier is still the one sent
        // with its check-in.
        retailers.findViewById(R.id.routeGoogleMapBtn).performClick();
        RouteGoogleMap again = next(retailers, RouteGoogleMap.class);
        // The camera moves to about 0.003 degrees from 106's marker at 25.1715, 51.603, against
        // about 0.13 from 104 and 0.17 from 105, so 106 is nearest.
        longPressAt(again, 25.17, 51.60);
        await(() -> "Checked in successfully at Al Wakrah Cell Point!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("25.31,51.53", server.positionOf("FOS1001", 12, 1, 106, true));
        Intent survey = shadowOf(again).getNextStartedActivity();
        assertEquals(SurveyActivity.class.getName(), survey.getComponent().getClassName());
        // The survey gets the stored strings, so the longitude keeps its trailing zero as 51.6030
        // while the marker printed 51.603.
        assertEquals("106 Al Wakrah Cell Point 25.1715 51.6030 12 1", survey.getStringExtra("retailerId") + " "
                + survey.getStringExtra("retailerName") + " " + survey.getStringExtra("latitude") + " "
                + survey.getStringExtra("longitude") + " " + survey.getStringExtra("visitId") + " " + survey.getStringExtra("instanceId"));
    }

    /** Batch 11: without location only the toast shows; a press at 102 reports its earlier check-in. Back reopens the list. */
    @Test
    public void routeMapNeedsLocationAndReportsAnEarlierCheckIn() {
        // Batch 11 with GPS off: the route map opens, but a long press yields only the enable_gps
        // toast and starts nothing.
        device(false, 25.30, 51.52);
        RetailersToVisit retailers = retailersOf(1);
        retailers.findViewById(R.id.routeGoogleMapBtn).performClick();
        RouteGoogleMap route = next(retailers, RouteGoogleMap.class);
        longPress(route);
        assertEquals(route.getString(R.string.enable_gps), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(route).getNextStartedActivity());

        // Turning GPS on while the same route map stays open is enough for the next press to go
        // ahead.
        device(true, 25.30, 51.52);
        // 25.2948, 51.5224 lies nearest 102, which batch 11 already has checked in; the
        // already_checked_in toast arrives only after the await, and the survey for 102 still
        // opens.
        longPressAt(route, 25.2948, 51.5224);
        await(() -> route.getString(R.string.already_checked_in).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("102", shadowOf(route).getNextStartedActivity().getStringExtra("retailerId"));

        // Back on the route map starts RetailersToVisit anew.
        route.onBackPressed();
        assertEquals(RetailersToVisit.class.getName(), shadowOf(route).getNextStartedActivity().getComponent().getClassName());
    }

    /** A check-in the server rejects (the session ended) opens Login, without a crash; one it cannot reach shows the error, on both maps. */
    @Test
    public void checkInRejectedOrUnreachable() {
        device(true, 25.30, 51.52);
        RetailersToVisit retailers = retailersOf(0);
        retailers.findViewById(R.id.routeGoogleMapBtn).performClick();
        RouteGoogleMap rejected = next(retailers, RouteGoogleMap.class);
        // With a token the server no longer accepts, the press starts both Login and
        // SurveyActivity without crashing; started sorts the class names, so the asserted order is
        // not the launch order.
        Login.ACCESS_TOKEN = "ended";
        longPress(rejected);
        assertEquals(Arrays.asList(Login.class.getName(), SurveyActivity.class.getName()), started(rejected, 2));

        // A base URL that nothing answers on, so every check-in request from here fails.
        FOSConstants.BASE_URL = "http://127.0.0.1:1/";
        retailers.findViewById(R.id.routeGoogleMapBtn).performClick();
        RouteGoogleMap route = next(retailers, RouteGoogleMap.class);
        row(retailers, LIST, 0).findViewById(R.id.iv_map_image).performClick();
        SingleMap single = next(retailers, SingleMap.class);
        for (AppCompatActivity map : new AppCompatActivity[]{route, single}) {
            // The count is taken before the press so the await waits for a new toast rather than
            // matching one left by an earlier step.
            int toasts = ShadowToast.shownToastCount();
            longPress(map);
            await(() -> ShadowToast.shownToastCount() > toasts);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("error: "));
        }
        // A null here means no check-in for 104 in batch 12 was kept by any of the presses in this
        // test, the rejected one included.
        assertNull(server.positionOf("FOS1001", 12, 1, 104, true));
    }

    /** A long press at that point: the stand-in map passes its camera's target. */
    private static void longPressAt(AppCompatActivity screen, double latitude, double longitude) {
        map(screen).moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 6));
        longPress(screen);
    }

    private static void longPress(AppCompatActivity screen) {
        // Fetching the map first makes sure its async ready callback has run before the long
        // click.
        map(screen);
        // performLongClick returns true when a long-click listener consumed the press; idling then
        // runs what the press posted, such as a toast, dialog or started activity, before the
        // caller asserts.
        assertTrue(fragment(screen).getView().performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SupportMapFragment fragment(AppCompatActivity screen) {
        // Both map screens hold their map fragment under R.id.map.
        return (SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map);
    }

    private static GoogleMap map(AppCompatActivity screen) {
        // A one-element array lets the lambda store the map, since a captured local must be
        // effectively final; idling delivers the callback before returning.
        GoogleMap[] map = new GoogleMap[1];
        fragment(screen).getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    /** The stand-in map keeps no public view of its camera and markers, so they are read from its fields. */
    private static String describe(AppCompatActivity screen) {
        GoogleMap map = map(screen);
        // The result reads like "camera 25.2867,51.5333 zoom 6.0; Souq Waqif Mobiles, Souq Waqif,
        // Doha at 25.2867,51.5333" for one marker; a renamed field fails the test through field.
        LatLng camera = (LatLng) field(map, "cameraTarget");
        StringBuilder out = new StringBuilder("camera " + camera.latitude + "," + camera.longitude + " zoom " + field(map, "cameraZoom"));
        for (Object marker : (List<?>) field(map, "markers")) {
            LatLng at = (LatLng) field(marker, "position");
            out.append("; ").append(field(marker, "title")).append(" at ").append(at.latitude).append(",").append(at.longitude);
        }
        return out.toString();
    }

    private static Object field(Object owner, String name) {
        // getDeclaredField looks only at the object's own class, not its superclasses; any
        // reflection failure is rethrown as AssertionError, so the test fails without needing a
        // throws clause.
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
