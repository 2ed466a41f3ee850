package dormerex.comviva.com.msurv.map;

import android.content.Intent;
import android.view.View;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dormerex.comviva.com.msurv.FOSConstants;
import dormerex.comviva.com.msurv.R;
import dormerex.comviva.com.msurv.map.pojo.VisitBatchDetail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CurrentVisitTest extends VisitScreens {
    private static final int LIST = R.id.current_visit_recycler_view;
    private static final int RED = R.drawable.card_view_background_red_color;
    private static final int YELLOW = R.drawable.card_view_background_yellow_color;
    private static final int GREEN = R.drawable.card_view_background_green_color;

    /** Batches 12 (0 of 3 retailers surveyed), 11 (2 of 4) and 13 (1 of 1), newest start first. */
    @Test
    public void showsBatchesAndOpensTheirRetailers() {
        CurrentVisit visits = fromMenu(R.id.currentVisit, CurrentVisit.class, LIST);
        // Rows come in the order 12, 11, 13, and the percentage is shown with two decimals, so 2
        // of 4 appears as 50.00.
        String[][] shown = {{"12", "Stock Check Week", "0.00"}, {"11", "Doha Central Round", "50.00"}, {"13", "West Bay Follow-up", "100.00"}};
        int[] colour = {RED, YELLOW, GREEN};
        assertEquals(3, ((android.support.v7.widget.RecyclerView) visits.findViewById(LIST)).getChildCount());
        for (int i = 0; i < 3; i++) {
            View card = row(visits, LIST, i);
            assertEquals(shown[i][0], text(card, R.id.visit_id));
            assertEquals(shown[i][1], text(card, R.id.visit_name));
            assertEquals(shown[i][2], text(card, R.id.percent_completion));
            assertEquals(colour[i], background(card));
        }

        // Row 1 is batch 11, so its extras and its two surveys are the ones checked below.
        row(visits, LIST, 1).findViewById(R.id.ivRetailers).performClick();
        Intent opened = shadowOf(visits).getNextStartedActivity();
        assertEquals(RetailersToVisit.class.getName(), opened.getComponent().getClassName());
        assertEquals("11", opened.getStringExtra("visitId"));
        assertEquals("1", opened.getStringExtra("instanceId"));
        assertEquals(2, FOSConstants.batchVisitSureys.size());
        // The survey map is keyed by survey name, and each name maps to a survey with its own id.
        assertEquals(Arrays.asList(1, 2), Arrays.asList(FOSConstants.visitSureyHashMap.get("Shop Audit").getSurveyId(),
                FOSConstants.visitSureyHashMap.get("Stock Check").getSurveyId()));
    }

    /** The colour bands' edges, and start dates compared as text, newest first. */
    @Test
    public void coloursByCompletionBands() {
        CurrentVisit visits = fromMenu(R.id.currentVisit, CurrentVisit.class, LIST);
        // These values sit on both sides of each edge: 34.99 is red, 35 and 84.99 are yellow, and
        // 85.00 is green.
        String[] percent = {"34.99", "35", "84.99", "85.00"};
        List<VisitBatchDetail> batches = new ArrayList<>();
        for (int i = 0; i < percent.length; i++) {
            VisitBatchDetail b = new VisitBatchDetail();
            b.setVisitId(i);
            // Single-digit day suffixes 1 to 4 keep text order equal to date order, so the newest
            // row is index 3, which is 85.00, and is drawn first.
            b.setStartDate("2024-01-0" + (i + 1));
            b.setPercentageCompletion(new BigDecimal(percent[i]));
            batches.add(b);
        }
        android.support.v7.widget.RecyclerView list = visits.findViewById(LIST);
        list.setAdapter(new CurrentVisitCardAdapter(visits, batches));
        // Requiring "3" in the first row, not only four children, confirms that the new adapter's
        // rows are laid out in newest-first order.
        await(() -> list.getChildCount() == 4 && "3".equals(text(list.getChildAt(0), R.id.visit_id)));
        int[] colour = {GREEN, YELLOW, YELLOW, RED};
        for (int i = 0; i < 4; i++) {
            assertEquals(colour[i], background(list.getChildAt(i)));
        }
    }

    /**
     * Returns the resource id the card's background drawable was created from, which is compared
     * with the three colour drawables.
     */
    private static int background(View card) {
        return shadowOf(card.findViewById(R.id.current_visit_card_view).getBackground()).getCreatedFromResId();
    }
}
