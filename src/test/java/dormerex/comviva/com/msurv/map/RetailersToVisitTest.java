/*
 * Exercises the list of retailers in an open batch: its order and per-row icons, check-in and
 * check-out through a confirm dialog, calls, mails, the map screens, the survey button, and the up
 * and back buttons. Each test enters through Dashboard and CurrentVisit by way of retailersOf or
 * fromMenu, sets the device's GPS and fix with device, and answers dialogs with confirm.
 * server.positionOf then shows what the server kept. Opening a batch fills
 * FOSConstants.batchVisitSureys and visitSureyHashMap, and leaving it by back or up must empty
 * them. Two screens opened from one intent share the server but keep their own rows, which the
 * stale-screen case relies on.
 */
package dormerex.comviva.com.msurv.map;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import dormerex.comviva.com.msurv.FOSConstants;
import dormerex.comviva.com.msurv.R;
import dormerex.comviva.com.msurv.login.Login;
import dormerex.comviva.com.msurv.survay.SurveyActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RetailersToVisitTest extends VisitScreens {
    private static final int LIST = R.id.current_retailer_recycler_view;

    /** Batch 11: 101 checked in and out, 102 checked in, each with a survey; 103 and 104 not visited. */
    @Test
    public void listsFewestSurveysFirstAndChecksInAndOut() {
        // The fix is placed at 103's own coordinates, so the positions recorded below equal them.
        device(true, 25.3712, 51.5503);
        RetailersToVisit screen = retailersOf(1);
        // Retailers with no survey come first: 103 and 104 have none, 101 and 102 one each.
        String[] ids = {"103", "104", "101", "102"};
        // Checked-in rows are drawn at half alpha; the check-in icon hides once checked in, and
        // the check-out icon once checked out, which only 101 is.
        float[] alpha = {1f, 1f, 0.5f, 0.5f};
        int[] checkIn = {View.VISIBLE, View.VISIBLE, View.GONE, View.GONE};
        int[] checkOut = {View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE};
        for (int i = 0; i < 4; i++) {
            View row = row(screen, LIST, i);
            assertEquals(ids[i], text(row, R.id.tv_retailer_id));
            // A zero delta, because the alpha values compared are exact.
            assertEquals(alpha[i], row.getAlpha(), 0f);
            assertEquals(checkIn[i], row.findViewById(R.id.iv_check_in).getVisibility());
            assertEquals(checkOut[i], row.findViewById(R.id.iv_check_out).getVisibility());
            assertEquals(View.VISIBLE, row.findViewById(R.id.iv_survey).getVisibility());
        }

        View pearl = row(screen, LIST, 0);
        pearl.findViewById(R.id.iv_check_in).performClick();
        confirm("Do you want to check in at Pearl Phone Shop !");
        await(() -> "Checked in successfully at Pearl Phone Shop!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("25.3712,51.5503", server.positionOf("FOS1001", 11, 1, 103, true));
        assertEquals(View.GONE, pearl.findViewById(R.id.iv_check_in).getVisibility());

        // No survey yet: refused on the spot, no dialog, nothing sent.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // 103 was just checked in but has no survey, so check-out gives the
        // checked_out_not_allowed toast, the dialog count stays the same, and positionOf with
        // false stays null.
        pearl.findViewById(R.id.iv_check_out).performClick();
        assertEquals(screen.getString(R.string.checked_out_not_allowed), ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertNull(server.positionOf("FOS1001", 11, 1, 103, false));

        // 102 has its survey: check-out goes through.
        View corniche = row(screen, LIST, 3);
        // Row 3 is 102, which has its survey, so the confirm dialog comes and the check-out sends
        // the device's fix.
        corniche.findViewById(R.id.iv_check_out).performClick();
        confirm("Do you want to check out from Corniche Telecom !");
        await(() -> "Checked out successfully from Corniche Telecom!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("25.3712,51.5503", server.positionOf("FOS1001", 11, 1, 102, false));
        assertEquals(View.GONE, corniche.findViewById(R.id.iv_check_out).getVisibility());

        // Coming back to the batch shows what the server kept.
        screen.onBackPressed();
        // Back finishes the screen, empties both collections and starts CurrentVisit, from which
        // the batch is opened again.
        assertTrue(screen.isFinishing());
        assertTrue(FOSConstants.batchVisitSureys.isEmpty() && FOSConstants.visitSureyHashMap.isEmpty());
        CurrentVisit visits = loaded(next(screen, CurrentVisit.class), R.id.current_visit_recycler_view);
        row(visits, R.id.current_visit_recycler_view, 1).findViewById(R.id.ivRetailers).performClick();
        RetailersToVisit again = loaded(next(visits, RetailersToVisit.class), LIST);
        // The reopened rows come from the server, so 103's check-in and 102's check-out survive,
        // with rows 0 and 3 again being 103 and 102.
        assertEquals(View.GONE, row(again, LIST, 0).findViewById(R.id.iv_check_in).getVisibility());
        assertEquals(View.GONE, row(again, LIST, 3).findViewById(R.id.iv_check_out).getVisibility());
    }

    /** Batch 12: 104, 105 (with number and email) and 106 (neither). */
    @Test
    public void callsMailsAndOpensMapsAndGoesUp() {
        // There is no device call here, since nothing in this test needs a location.
        RetailersToVisit screen = retailersOf(0);
        View souq = row(screen, LIST, 0);
        souq.findViewById(R.id.iv_call).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // 104's number becomes a tel: URI in a dial intent.
        assertEquals("tel:44410104", dial.getDataString());
        souq.findViewById(R.id.iv_email).performClick();
        Intent mail = shadowOf(screen).getNextStartedActivity();
        // Email goes through a chooser, whose EXTRA_INTENT is a SENDTO intent carrying a mailto
        // address.
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        Intent mailto = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mailto.getAction());
        assertEquals("mailto", mailto.getData().getScheme());
        assertEquals("souq.mobiles@retail.test", mailto.getData().getSchemeSpecificPart());

        View wakrah = row(screen, LIST, 2);
        assertEquals("106", text(wakrah, R.id.tv_retailer_id));
        // 106 has neither number nor email, so each icon shows only its toast and nothing starts.
        wakrah.findViewById(R.id.iv_call).performClick();
        assertEquals(screen.getString(R.string.phone_no_check), ShadowToast.getTextOfLatestToast());
        wakrah.findViewById(R.id.iv_email).performClick();
        assertEquals(screen.getString(R.string.email_id_check), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        souq.findViewById(R.id.iv_map_image).performClick();
        // The map intent carries the retailer's coordinates as strings, plus VISIBLE because 104
        // is not checked in; MapsTest shows GONE for a retailer that is.
        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals(SingleMap.class.getName(), map.getComponent().getClassName());
        assertEquals("104", map.getStringExtra("retailerId"));
        assertEquals("25.2867", map.getStringExtra("latitude"));
        assertEquals("51.5333", map.getStringExtra("longitude"));
        assertEquals("12", map.getStringExtra("visitId"));
        assertEquals(View.VISIBLE, map.getIntExtra("visibility", -1));

        screen.findViewById(R.id.routeGoogleMapBtn).performClick();
        assertEquals(RouteGoogleMap.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Opening the batch filled batchVisitSureys; the up button must empty it and
        // visitSureyHashMap, finish, and start CurrentVisit.
        assertFalse(FOSConstants.batchVisitSureys.isEmpty());
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
        assertTrue(FOSConstants.batchVisitSureys.isEmpty() && FOSConstants.visitSureyHashMap.isEmpty());
        assertEquals(CurrentVisit.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** Survey on a retailer not checked in asks to check in first; on one checked in it opens at once. */
    @Test
    public void surveyChecksInFirstWhenNeeded() {
        // The fix is at 104's coordinates, so the awaited position below equals them.
        device(true, 25.2867, 51.5333);
        RetailersToVisit screen = retailersOf(1);
        Intent batch = screen.getIntent();
        // Row 1 is 104, not yet checked in, so the survey button first asks to check in, with the
        // same message as the check-in icon.
        row(screen, LIST, 1).findViewById(R.id.iv_survey).performClick();
        confirm("Do you want to check in at Souq Waqif Mobiles !");
        // The survey intent is already there once the dialog is answered, while the check-in's
        // position is awaited afterwards; totalSurveys is 0 for 104.
        assertSurvey(screen, "104", "Souq Waqif Mobiles", 0);
        await(() -> "25.2867,51.5333".equals(server.positionOf("FOS1001", 11, 1, 104, true)));

        // A fresh screen from the same batch intent, because the first one finished when the
        // survey started.
        RetailersToVisit again = open(batch);
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Row 3 is 102, already checked in, so no dialog is added and the survey opens with its
        // one survey counted.
        row(again, LIST, 3).findViewById(R.id.iv_survey).performClick();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertSurvey(again, "102", "Corniche Telecom", 1);
    }

    /** A survey at a checked-in retailer after the server ended the session opens Login; the rows still bind after the rejected refresh. */
    @Test
    public void rowsStillBindAfterRejectedRefresh() {
        device(true, 25.3712, 51.5503);
        RetailersToVisit screen = retailersOf(1);
        Login.ACCESS_TOKEN = "ended";
        row(screen, LIST, 3).findViewById(R.id.iv_survey).performClick(); // 102, checked in
        // With the refused token, the survey click on 102 starts both Login and SurveyActivity;
        // started sorts the names, so the launch order is not asserted.
        assertEquals(Arrays.asList(Login.class.getName(), SurveyActivity.class.getName()), started(screen, 2));
        assertTrue(screen.isFinishing());
        RecyclerView list = screen.findViewById(LIST);
        // The screen has finished, yet its list must still bind: a change is notified and a
        // measure and layout pass is forced by hand so the rows rebind now, and row 0 is still
        // 103.
        list.getAdapter().notifyDataSetChanged();
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 2000);
        assertEquals("103", text(row(screen, LIST, 0), R.id.tv_retailer_id));
    }

    /**
     * Builds another RetailersToVisit from a batch intent and waits for its rows; two such screens
     * hold separate rows but talk to the same server.
     */
    private static RetailersToVisit open(Intent batch) {
        return loaded(Robolectric.buildActivity(RetailersToVisit.class, batch).setup().get(), LIST);
    }

    /**
     * Takes the next started intent and checks it is SurveyActivity for that retailer in batch 11,
     * instance 1, with the given survey count, where -1 means the extra is missing; the list
     * screen must also have finished.
     */
    private static void assertSurvey(RetailersToVisit screen, String id, String name, int surveys) {
        Intent survey = shadowOf(screen).getNextStartedActivity();
        assertEquals(SurveyActivity.class.getName(), survey.getComponent().getClassName());
        assertEquals(id, survey.getStringExtra("retailerId"));
        assertEquals(name, survey.getStringExtra("retailerName"));
        assertEquals(surveys, survey.getIntExtra("totalSurveys", -1));
        assertEquals("11", survey.getStringExtra("visitId"));
        assertEquals("1", survey.getStringExtra("instanceId"));
        assertTrue(screen.isFinishing());
    }

    /**
     * Retailers missing from Dashboard's sales channels are left out; no location, a check-in the
     * server already has, and coordinates missing or not numbers each get their toast.
     */
    @Test
    public void refusesWhatItCannotDo() {
        device(false, 25.3712, 51.5503);
        CurrentVisit visits = fromMenu(R.id.currentVisit, CurrentVisit.class, R.id.current_visit_recycler_view);
        // 104 is removed from Dashboard's sales channels before the batch opens, so the list
        // leaves it out and shows 3 rows: 103, 101, 102.
        FOSConstants.salesChannelHashmap.remove(104);
        row(visits, R.id.current_visit_recycler_view, 1).findViewById(R.id.ivRetailers).performClick();
        Intent batch = shadowOf(visits).getNextStartedActivity();
        RetailersToVisit screen = open(batch);
        // A second screen on the same batch keeps its rows as they were when opened.
        RetailersToVisit stale = open(batch);
        assertEquals(3, screen.visitRetailersPojos.size());
        assertEquals("103 101 102", text(row(screen, LIST, 0), R.id.tv_retailer_id) + " "
                + text(row(screen, LIST, 1), R.id.tv_retailer_id) + " " + text(row(screen, LIST, 2), R.id.tv_retailer_id));

        row(screen, LIST, 0).findViewById(R.id.iv_check_in).performClick();
        confirm("Do you want to check in at Pearl Phone Shop !");
        // With GPS off the dialog still comes, but answering it yields the enable_gps toast and
        // sends nothing.
        assertEquals(screen.getString(R.string.enable_gps), ShadowToast.getTextOfLatestToast());
        assertNull(server.positionOf("FOS1001", 11, 1, 103, true));

        device(true, 25.3712, 51.5503);
        row(screen, LIST, 0).findViewById(R.id.iv_check_in).performClick();
        confirm("Do you want to check in at Pearl Phone Shop !");
        await(() -> "Checked in successfully at Pearl Phone Shop!".equals(ShadowToast.getTextOfLatestToast()));
        // stale still shows 103's check-in icon; pressing it gets already_checked_in back after
        // the await, and the icon there stays visible.
        row(stale, LIST, 0).findViewById(R.id.iv_check_in).performClick();
        confirm("Do you want to check in at Pearl Phone Shop !");
        await(() -> screen.getString(R.string.already_checked_in).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, row(stale, LIST, 0).findViewById(R.id.iv_check_in).getVisibility());

        // The map icon reads 103's latitude from the sales channels at click time, so text that is
        // not a number and null each give the lat_lng_missing toast and start no map.
        for (String latitude : new String[]{"n/a", null}) {
            FOSConstants.salesChannelHashmap.get(103).setLatitude(latitude);
            row(screen, LIST, 0).findViewById(R.id.iv_map_image).performClick();
            assertEquals(screen.getString(R.string.lat_lng_missing), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
    }
}
