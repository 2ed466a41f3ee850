/*
 * Robolectric tests of the read-only screen for a survey already done, reached by signing in and
 * walking from past visits to a batch and then to a retailer through completedSurvey. Navigation,
 * spinner choice and view lookups come from SurveyActivityTest's static helpers, so both classes
 * share how started intents and list rows are found. Assertions read the drawn question block by
 * child index: label at 0, answer field at 1, a wrapper holding the choice group at 3, photo at 6.
 */
package dormerex.comviva.com.msurv.survay;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import dormerex.comviva.com.msurv.FOSConstants;
import dormerex.comviva.com.msurv.R;
import dormerex.comviva.com.msurv.StandInTestCase;
import dormerex.comviva.com.msurv.dashboard.Dashboard;
import dormerex.comviva.com.msurv.map.PastVisit;
import dormerex.comviva.com.msurv.map.VisitedRetailers;

import static dormerex.comviva.com.msurv.survay.SurveyActivityTest.checkNetworkState;
import static dormerex.comviva.com.msurv.survay.SurveyActivityTest.choose;
import static dormerex.comviva.com.msurv.survay.SurveyActivityTest.next;
import static dormerex.comviva.com.msurv.survay.SurveyActivityTest.row;
import static dormerex.comviva.com.msurv.survay.SurveyActivityTest.thumbnail;
import static dormerex.comviva.com.msurv.survay.SurveyActivityTest.viewIdsTaken;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class CompletedSurveyActivityTest extends StandInTestCase {

    /** Past visits -> the batch -> the retailer's completed survey screen. */
    static ActivityController<CompletedSurveyActivity> completedSurvey(String user, String password, String visit, String retailer) {
        // Each hop clicks an icon inside a row matched by its id text, then opens the one intent
        // that click started; an id missing from the list fails with "no row".
        Dashboard dashboard = signIn(user, password);
        shadowOf(dashboard).clickMenuItem(R.id.pastVisit);
        PastVisit visits = next(dashboard, PastVisit.class).get();
        row(visits, R.id.past_visit_recycler_view, R.id.visit_id, visit).findViewById(R.id.ivRetailers).performClick();
        VisitedRetailers retailers = next(visits, VisitedRetailers.class).get();
        row(retailers, R.id.past_retailer_recycler_view, R.id.tv_retailer_id, retailer).findViewById(R.id.iv_survey).performClick();
        // Returned as a controller rather than the activity, so a caller can still drive its
        // lifecycle, as checkNetworkState does with pause and stop.
        return next(retailers, CompletedSurveyActivity.class);
    }

    /** Past visits -> "Spring Campaign Review" -> retailer 103: no "Stock Check" there, "Shop Audit" shows its answers, "No" ticked and fixed; a camera picture lands in the photo question. */
    @Test
    public void showsAnswersGiven() throws Exception {
        ActivityController<CompletedSurveyActivity> screen = completedSurvey("FOS1001", "Welcome@123", "10", "103");
        CompletedSurveyActivity completed = screen.get();

        // choose gives null when no question block was drawn, and the empty-state text is then
        // visible.
        assertNull(choose(completed, "Stock Check"));
        assertEquals(View.VISIBLE, completed.findViewById(R.id.tv_no_ques).getVisibility());

        // Resets View's generated-id counter before the questions are drawn, so the photo view's
        // id, which keys the encoded-image map checked below, is the same on every run.
        viewIdsTaken(8); // the photo's generated id is 10
        ViewGroup q = choose(completed, "Shop Audit");
        assertEquals(View.GONE, completed.findViewById(R.id.tv_no_ques).getVisibility());
        assertEquals("Shop owner's name", ((TextView) q.getChildAt(0)).getText().toString());
        assertEquals("Mariam Saleh", ((EditText) q.getChildAt(1)).getText().toString());
        assertFalse(q.getChildAt(1).isEnabled());
        // The choice group is the first child of the wrapper at index 3, not a direct child of the
        // question block.
        RadioGroup board = (RadioGroup) ((ViewGroup) q.getChildAt(3)).getChildAt(0);
        RadioButton first = (RadioButton) board.getChildAt(0);
        assertEquals(completed.getColor(R.color.formfield_color), first.getButtonTintList().getDefaultColor());
        assertEquals("No", ((RadioButton) board.findViewById(board.getCheckedRadioButtonId())).getText().toString());
        // A disabled first button shows the saved answer cannot be changed here.
        assertFalse(first.isEnabled());

        // Feeds the result hook directly with request code 1002 and an intent carrying a 40x30
        // bitmap under "data", as a camera thumbnail would arrive.
        completed.onActivityResult(1002, Activity.RESULT_OK, thumbnail(completed));
        ImageView photo = (ImageView) q.getChildAt(6);
        assertNotNull(photo.getDrawable());
        // The encoded image stored under the photo view's id must also be the answer the third
        // question (index 2) will submit.
        assertEquals(FOSConstants.imageviewIdEncodedImageMap.get(photo.getId()), completed.surveyQuestionPojos.get(2).getSubmitAnswer());
        checkNetworkState(screen);
    }

    /** A past "Window Display" whose hidden choice was never answered ticks no option. */
    @Test
    public void unansweredChoiceTicksNothing() {
        CompletedSurveyActivity completed = completedSurvey("FOS1002", "Survey#2024", "9", "107").get();
        RadioGroup promoter = (RadioGroup) ((ViewGroup) choose(completed, "Window Display").getChildAt(3)).getChildAt(0);
        // -1 is RadioGroup's value when no button is checked.
        assertEquals(-1, promoter.getCheckedRadioButtonId());
    }
}
