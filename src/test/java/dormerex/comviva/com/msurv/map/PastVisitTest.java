/*
 * Opens Past Visit from Dashboard's menu and follows a finished batch into its visited retailers.
 * It checks the card's completion and colour, and the call, mail and completed-survey screens the
 * rows start. It also checks the static FOSConstants survey collections, which the card fills on
 * the way in and the retailer screen empties on back.
 */
package dormerex.comviva.com.msurv.map;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import dormerex.comviva.com.msurv.FOSConstants;
import dormerex.comviva.com.msurv.R;
import dormerex.comviva.com.msurv.survay.CompletedSurveyActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PastVisitTest extends VisitScreens {
    private static final int LIST = R.id.past_retailer_recycler_view;

    /** Batch 10 ended 20 days ago: 3 of its 4 retailers surveyed (75 %), still a green card. */
    @Test
    public void showsPastBatchAndItsVisitedRetailers() {
        PastVisit past = fromMenu(R.id.pastVisit, PastVisit.class, R.id.past_visit_recycler_view);
        View card = row(past, R.id.past_visit_recycler_view, 0);
        // Only batch 10 appears, so the list holds exactly one card.
        assertEquals(1, ((android.support.v7.widget.RecyclerView) past.findViewById(R.id.past_visit_recycler_view)).getChildCount());
        // 3 of 4 retailers surveyed gives 75, shown with two decimals as 75.00, and the card still
        // gets the green background.
        assertEquals("10 Spring Campaign Review 75.00", text(card, R.id.visit_id) + " " + text(card, R.id.visit_name) + " " + text(card, R.id.percent_completion));
        assertEquals(R.drawable.card_view_background_green_color,
                shadowOf(card.findViewById(R.id.past_visit_card_view).getBackground()).getCreatedFromResId());

        card.findViewById(R.id.ivRetailers).performClick();
        // The retailers icon fills both static collections before VisitedRetailers is started, two
        // entries each here, and they stay filled until the back press below.
        assertEquals(2, FOSConstants.batchVisitedSureys.size());
        assertEquals(2, FOSConstants.visitedSureyHashMap.size());
        VisitedRetailers visited = loaded(next(past, VisitedRetailers.class), LIST);
        String[] ids = {"101", "102", "103", "106"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(ids[i], text(row(visited, LIST, i), R.id.tv_retailer_id));
        }

        View alSadd = row(visited, LIST, 0);
        alSadd.findViewById(R.id.iv_call).performClick();
        Intent dial = shadowOf(visited).getNextStartedActivity();
        // The number goes into a dial intent, which lets the user confirm before calling; mail
        // goes through a chooser wrapping a SENDTO intent.
        assertEquals(Intent.ACTION_DIAL + " tel:44410101", dial.getAction() + " " + dial.getDataString());
        alSadd.findViewById(R.id.iv_email).performClick();
        Intent mail = shadowOf(visited).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO + " alsadd.mobile@retail.test", mail.getAction() + " " + mail.getData().getSchemeSpecificPart());
        View wakrah = row(visited, LIST, 3);
        wakrah.findViewById(R.id.iv_call).performClick();
        // 106 has neither number nor email, so each icon shows only its toast and nothing is
        // started.
        assertEquals(visited.getString(R.string.phone_no_check), ShadowToast.getTextOfLatestToast());
        wakrah.findViewById(R.id.iv_email).performClick();
        assertEquals(visited.getString(R.string.email_id_check), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(visited).getNextStartedActivity());

        row(visited, LIST, 2).findViewById(R.id.iv_survey).performClick();
        // Row 2 is 103; a past batch opens CompletedSurveyActivity rather than SurveyActivity, and
        // passes the address among the extras.
        Intent survey = shadowOf(visited).getNextStartedActivity();
        assertEquals(CompletedSurveyActivity.class.getName(), survey.getComponent().getClassName());
        assertEquals("103 Pearl Phone Shop 25.3712 51.5503 Porto Arabia, The Pearl 10 1", survey.getStringExtra("retailerId") + " "
                + survey.getStringExtra("retailerName") + " " + survey.getStringExtra("latitude") + " " + survey.getStringExtra("longitude")
                + " " + survey.getStringExtra("address") + " " + survey.getStringExtra("visitId") + " " + survey.getStringExtra("instanceId"));

        visited.onBackPressed();
        assertTrue(visited.isFinishing());
        // Back finishes the screen and empties both collections, so the next batch opened starts
        // from nothing.
        assertTrue(FOSConstants.batchVisitedSureys.isEmpty() && FOSConstants.visitedSureyHashMap.isEmpty());
    }

    /** A past batch that comes with no survey list still opens its retailers. */
    @Test
    public void batchWithoutSurveyListOpensItsRetailers() {
        PastVisit past = fromMenu(R.id.pastVisit, PastVisit.class, R.id.past_visit_recycler_view);
        android.support.v7.widget.RecyclerView list = past.findViewById(R.id.past_visit_recycler_view);
        ((PastVisitCardAdapter) list.getAdapter()).data.get(0).setVisitSureys(null);
        list.getChildAt(0).findViewById(R.id.ivRetailers).performClick();
        assertTrue(FOSConstants.batchVisitedSureys.isEmpty());
        loaded(next(past, VisitedRetailers.class), LIST);
    }
}
