package dormerex.comviva.com.msurv.map;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dormerex.comviva.com.msurv.FOSConstants;
import dormerex.comviva.com.msurv.R;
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
        device(true, 25.3712, 51.5503);
        RetailersToVisit screen = retailersOf(1);
        String[] ids = {"103", "104", "101", "102"};
        float[] alpha = {1f, 1f, 0.5f, 0.5f};
        int[] checkIn = {View.VISIBLE, View.VISIBLE, View.GONE, View.GONE};
        int[] checkOut = {View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE};
        for (int i = 0; i < 4; i++) {
            View row = row(screen, LIST, i);
            assertEquals(ids[i], text(row, R.id.tv_retailer_id));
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
        pearl.findViewById(R.id.iv_check_out).performClick();
        assertEquals(screen.getString(R.string.checked_out_not_allowed), ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertNull(server.positionOf("FOS1001", 11, 1, 103, false));

        // 102 has its survey: check-out goes through.
        View corniche = row(screen, LIST, 3);
        corniche.findViewById(R.id.iv_check_out).performClick();
        confirm("Do you want to check out from Corniche Telecom !");
        await(() -> "Checked out successfully from Corniche Telecom!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("25.3712,51.5503", server.positionOf("FOS1001", 11, 1, 102, false));
        assertEquals(View.GONE, corniche.findViewById(R.id.iv_check_out).getVisibility());

        // Coming back to the batch shows what the server kept.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertTrue(FOSConstants.batchVisitSureys.isEmpty() && FOSConstants.visitSureyHashMap.isEmpty());
        CurrentVisit visits = loaded(next(screen, CurrentVisit.class), R.id.current_visit_recycler_view);
        row(visits, R.id.current_visit_recycler_view, 1).findViewById(R.id.ivRetailers).performClick();
        RetailersToVisit again = loaded(next(visits, RetailersToVisit.class), LIST);
        assertEquals(View.GONE, row(again, LIST, 0).findViewById(R.id.iv_check_in).getVisibility());
        assertEquals(View.GONE, row(again, LIST, 3).findViewById(R.id.iv_check_out).getVisibility());
    }
}
