/*
 * Robolectric tests of the survey-filling screen, plus static helpers also used by
 * CompletedSurveyActivityTest. The helpers move between screens by reading intents the shadow
 * activity recorded, skipping permission-request intents that have no component, and build each
 * next screen with Robolectric's setup. choose selects a survey in the spinner and waits for a new
 * dialog to appear and close before reading the drawn questions, and checkNetworkState checks that
 * the connectivity receiver is registered, relays changes and is dropped on stop. Tests change
 * process-wide state (the view-id counter, a system property, location and connectivity shadows),
 * so the order of steps inside each test matters.
 */
package dormerex.comviva.com.msurv.survay;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import dormerex.comviva.com.msurv.FOSConstants;
import dormerex.comviva.com.msurv.R;
import dormerex.comviva.com.msurv.StandInTestCase;
import dormerex.comviva.com.msurv.dashboard.Dashboard;
import dormerex.comviva.com.msurv.map.CurrentVisit;
import dormerex.comviva.com.msurv.map.RetailersToVisit;
import dormerex.comviva.com.msurv.receivers.NetworkStateReceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SurveyActivityTest extends StandInTestCase {

    /** The next screen started, passing over the permission requests (intents with no component). */
    static Intent started(Activity from) {
        Intent intent;
        // getNextStartedActivity consumes each intent it returns, so skipped permission requests
        // are gone for later calls; null ends the loop and is returned when nothing else was
        // started.
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /** Opens the next screen the activity started. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        return open(started(from), type);
    }

    static <T extends Activity> ActivityController<T> open(Intent intent, Class<T> type) {
        // Fails at once when the recorded intent targets another class; a null intent throws
        // NullPointerException here.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the new activity through create, start, resume and visible before the caller
        // touches its views.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Binds the list's rows through its adapter and returns the one whose view `id` reads `text`. */
    @SuppressWarnings("unchecked")
    static View row(Activity activity, int list, int id, String text) {
        RecyclerView rv = activity.findViewById(list);
        await(() -> rv.getAdapter() != null);
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = rv.getAdapter();
        for (int i = 0; i < a.getItemCount(); i++) {
            // Every row gets its own new holder, bound off-screen, so the match does not depend on
            // which rows the RecyclerView has laid out; the returned item view carries whatever
            // the adapter set while binding.
            RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            // The first row whose text is exactly equal wins; with duplicate ids, later rows are
            // never reached.
            if (text.equals(((TextView) h.itemView.findViewById(id)).getText().toString())) return h.itemView;
        }
        throw new AssertionError("no row " + text);
    }

    /** Picks a survey by name in the screen's spinner, waits for the server's answer, returns the questions drawn. */
    static ViewGroup choose(Activity screen, String survey) {
        Spinner spinner = screen.findViewById(R.id.sp_survey_type);
        await(() -> true);
        // Kept so the wait below can tell that a dialog other than this one was shown for the new
        // selection.
        Dialog before = ShadowDialog.getLatestDialog();
        // The spinner tells its listener once, after layout, as on a device (not also at once).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // Matches by equals against each adapter item, so items must equal the plain name; with no
        // match, no selection is made.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (survey.equals(spinner.getItemAtPosition(i))) spinner.setSelection(i);
        }
        // The property is process-wide, so it is cleared straight away to keep it from reaching
        // other spinners or tests.
        System.clearProperty("robolectric.useRealSpinnerSelection");
        // Done only when a newer dialog exists and is no longer showing, so the load the selection
        // started has finished.
        await(() -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
        ViewGroup questions = screen.findViewById(R.id.ll_survey_question);
        // The first drawn question block, or null when none was drawn, as for a survey this
        // retailer does not have.
        return questions.getChildCount() > 0 ? (ViewGroup) questions.getChildAt(0) : null;
    }

    /** The camera the screen opened for a result, if any (passing over permission requests). */
    static Intent camera(Activity screen) {
        ShadowActivity.IntentForResult started;
        // Consumes the recorded start-for-result requests one by one, dropping permission requests
        // and anything else until an image-capture intent turns up.
        while ((started = shadowOf(screen).getNextStartedActivityForResult()) != null) {
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(started.intent.getAction())) return started.intent;
        }
        return null;
    }

    /** The device: the media store keeps the picture; returns the camera's result, a thumbnail. */
    static Intent thumbnail(Activity screen) {
        // Gives a write of the picture to the first image URI of the media store a stream to land
        // in.
        shadowOf(screen.getContentResolver()).registerOutputStream(
                Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), new ByteArrayOutputStream());
        // Under ACTION_IMAGE_CAPTURE without an output URI a camera returns a small bitmap under
        // "data"; 40x30 is just a size.
        return new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
    }

    /** As after earlier screens of this app process: view ids below `next` are taken. */
    static void viewIdsTaken(int next) throws Exception {
        // Reaches View's private static counter behind generateViewId by reflection; after
        // set(next), ids the screen generates start from next.
        Field viewIds = View.class.getDeclaredField("sNextGeneratedId");
        viewIds.setAccessible(true);
        ((AtomicInteger) viewIds.get(null)).set(next);
    }

    /**
     * Enables GPS in the shadow LocationManager and gives it a last known fix, so the screen finds
     * a position when it asks for one.
     */
    static void locationKnown() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(25.2854);
        fix.setLongitude(51.531);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    static void clickYes() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> true);
    }

    /** Retailers to visit of a batch (visit 11 "Doha Central Round", 12 "Stock Check Week"), reached from Current visits. */
    static RetailersToVisit retailersOfBatch(String visit) {
        Dashboard dashboard = signIn("FOS1001", "Welcome@123");
        shadowOf(dashboard).clickMenuItem(R.id.currentVisit);
        CurrentVisit visits = next(dashboard, CurrentVisit.class).get();
        row(visits, R.id.current_visit_recycler_view, R.id.visit_id, visit).findViewById(R.id.ivRetailers).performClick();
        return next(visits, RetailersToVisit.class).get();
    }

    static ActivityController<SurveyActivity> openSurvey(RetailersToVisit retailers, String retailerId) {
        row(retailers, R.id.current_retailer_recycler_view, R.id.tv_retailer_id, retailerId).findViewById(R.id.iv_survey).performClick();
        // A null intent means the click raised the check-in dialog instead of starting the survey.
        Intent intent = started(retailers);
        if (intent == null) { // not checked in yet: "check in first?"
            clickYes();
            intent = started(retailers);
        }
        return open(intent, SurveyActivity.class);
    }

    /** The screen registers one NetworkStateReceiver listening to itself, told of changes, and drops it on stop. */
    static void checkNetworkState(ActivityController<? extends Activity> screen) throws Exception {
        BroadcastReceiver receiver = null;
        // The last matching registration is kept; with none, receiver stays null and the assertion
        // below fails.
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.getBroadcastReceiver() instanceof NetworkStateReceiver && w.getIntentFilter().hasAction(ConnectivityManager.CONNECTIVITY_ACTION)) receiver = w.getBroadcastReceiver();
        }
        assertNotNull("receiver registered on start", receiver);
        // Reads the receiver's private listeners list to prove the screen registered itself, not
        // just some listener.
        Field listeners = NetworkStateReceiver.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        assertTrue(((List<?>) listeners.get(receiver)).contains(screen.get()));
        List<String> heard = new ArrayList<>();
        ((NetworkStateReceiver) receiver).addListener(new NetworkStateReceiver.NetworkStateReceiverListener() {
            public void networkAvailable() { heard.add("available"); }
            public void networkUnavailable() { heard.add("unavailable"); }
        });
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // No active network counts as no connection, so this broadcast should produce
        // networkUnavailable.
        shadowOf(cm).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> heard.size() == 1);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> heard.size() == 2);
        // The order proves each broadcast was judged against the network state set just before it.
        assertEquals("[unavailable, available]", heard.toString());
        // After pause and stop, no registered receiver may be the one found above.
        screen.pause().stop();
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse("unregistered on stop", w.getBroadcastReceiver() == receiver);
        }
    }

    /** Retailer 103 has no survey yet: check in, fill "Shop Audit" (text, radio, photo), save, back to the list. */
    @Test
    public void fillAndSaveSurvey() throws Exception {
        // Set before the screen opens, because the final save shows the location-tracking prompt.
        locationKnown();
        RetailersToVisit retailers = retailersOfBatch("11");
        // Alpha 1.0 marks 103 as not yet surveyed; after the save the same row reads 0.5 (delta 0,
        // so exact).
        assertEquals(1.0f, row(retailers, R.id.current_retailer_recycler_view, R.id.tv_retailer_id, "103")
                .findViewById(R.id.current_retailer_card_view).getAlpha(), 0f);
        SurveyActivity survey = openSurvey(retailers, "103").get();
        Spinner spinner = survey.findViewById(R.id.sp_survey_type);
        assertEquals("Please select", spinner.getItemAtPosition(0));
        assertEquals("Shop Audit", spinner.getItemAtPosition(1));
        assertEquals("Stock Check", spinner.getItemAtPosition(2));

        // Fixes the generated-id counter at 6 so the ids of the views drawn next are the same each
        // run.
        viewIdsTaken(6);
        ViewGroup q = choose(survey, "Shop Audit");
        assertEquals("Shop owner's name", ((TextView) q.getChildAt(0)).getText().toString());
        RadioGroup board = (RadioGroup) ((ViewGroup) q.getChildAt(3)).getChildAt(0);
        // On a new survey the first option starts checked.
        assertTrue(((RadioButton) board.getChildAt(0)).isChecked());
        int formfield = survey.getColor(R.color.formfield_color);
        assertEquals(formfield, ((RadioButton) board.getChildAt(0)).getButtonTintList().getDefaultColor());
        ViewGroup nested = (ViewGroup) q.getChildAt(4);
        assertEquals("Condition of the board", ((TextView) nested.getChildAt(0)).getText().toString());
        // check takes a view id, not a position, so this relies on the buttons having ids 0 and 1;
        // switching swaps the nested question's label and switching back restores it.
        board.check(1);
        assertEquals("Why is it missing?", ((TextView) nested.getChildAt(0)).getText().toString());
        board.check(0);
        assertEquals("Condition of the board", ((TextView) nested.getChildAt(0)).getText().toString());

        // Save with an empty TEXT answer: toast, nothing asked or sent.
        survey.findViewById(R.id.btn_save).performClick();
        // The first save fails on the empty text answers alone.
        assertEquals(survey.getString(R.string.mandatory_missing), ShadowToast.getTextOfLatestToast());
        ((EditText) q.getChildAt(1)).setText("Mariam Saleh");
        ((EditText) nested.getChildAt(1)).setText("Faded");
        // ...and with the TEXT answers but no photo.
        ShadowToast.reset();
        // With both text answers filled, the missing mandatory photo still blocks the save, and no
        // screen is started.
        survey.findViewById(R.id.btn_save).performClick();
        assertEquals(survey.getString(R.string.mandatory_missing), ShadowToast.getTextOfLatestToast());
        assertNull(started(survey));

        // PHOTO: permissions are asked for; storage refused -> toast, no camera; all granted -> camera.
        ImageView photo = (ImageView) q.getChildAt(6);
        // Clicking the photo requests three permissions; the result is then fed by hand with the
        // first refused (-1 is PERMISSION_DENIED, 0 PERMISSION_GRANTED).
        photo.performClick();
        assertEquals(3, shadowOf(survey).getLastRequestedPermission().requestedPermissions.length);
        survey.onRequestPermissionsResult(0, FOSConstants.PERMISSIONS_STORAGE, new int[] {-1, 0, 0});
        assertEquals(survey.getString(R.string.permission_denied_text), ShadowToast.getTextOfLatestToast());
        assertNull(camera(survey));
        // Granting in the shadow application as well keeps any later permission check in line with
        // the all-granted result below.
        shadowOf(survey.getApplication()).grantPermissions(FOSConstants.PERMISSIONS_STORAGE);
        survey.onRequestPermissionsResult(0, FOSConstants.PERMISSIONS_STORAGE, new int[] {0, 0, 0});
        Intent camera = camera(survey);
        assertNotNull(camera);
        // receiveResult hands the thumbnail back under the request code the screen used when it
        // opened the camera.
        shadowOf(survey).receiveResult(camera, Activity.RESULT_OK, thumbnail(survey));
        assertNotNull(photo.getDrawable());

        survey.findViewById(R.id.btn_save).performClick();
        // With every answer present, save now asks about location tracking instead of toasting.
        assertEquals(survey.getString(R.string.lacation_can_be_tracked),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        clickYes();
        Intent[] back = new Intent[1];
        // Polls until the screen starts its next activity; the one-element array lets the lambda
        // hand the intent out, since it can only capture effectively final locals.
        await(() -> (back[0] = started(survey)) != null);
        assertEquals(survey.getString(R.string.survey_submit), ShadowToast.getTextOfLatestToast());
        // The intent must target RetailersToVisit; the reopened list shows 103 dimmed and the
        // survey finishing.
        RetailersToVisit list = open(back[0], RetailersToVisit.class).get();
        assertTrue(survey.isFinishing());
        assertEquals(0.5f, row(list, R.id.current_retailer_recycler_view, R.id.tv_retailer_id, "103")
                .findViewById(R.id.current_retailer_card_view).getAlpha(), 0f);
    }

    /** An answer the server refuses shows its message; a survey done before loads read-only with its answers, the second choice ticked, its nested answer shown. */
    @Test
    public void serverRefusalAndCompletedSurvey() throws Exception {
        locationKnown();
        RetailersToVisit retailers = retailersOfBatch("11");
        SurveyActivity survey = openSurvey(retailers, "104").get();
        ViewGroup q = choose(survey, "Stock Check");
        ((EditText) q.getChildAt(1)).setText("5");
        ((RadioGroup) ((ViewGroup) q.getChildAt(3)).getChildAt(0)).check(1); // "No": "Days out of stock" left empty
        ((EditText) q.getChildAt(6)).setText("Low");
        survey.findViewById(R.id.btn_save).performClick();
        clickYes();
        // The toast text is the refusal message, not mandatory_missing, and no screen is started
        // after it.
        await(() -> "Please answer: Days out of stock".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(started(survey));

        // Retailer 102 already has a saved Stock Check, so its answers come back disabled, with
        // the nested answer under "No" and Save hidden.
        ActivityController<SurveyActivity> done = openSurvey(retailers, "102");
        q = choose(done.get(), "Stock Check");
        assertEquals("5", ((EditText) q.getChildAt(1)).getText().toString());
        assertFalse(q.getChildAt(1).isEnabled());
        RadioGroup vouchers = (RadioGroup) ((ViewGroup) q.getChildAt(3)).getChildAt(0);
        assertEquals("No", ((RadioButton) vouchers.findViewById(vouchers.getCheckedRadioButtonId())).getText().toString());
        assertFalse(vouchers.getChildAt(0).isEnabled());
        // The nested answer sits at child 1 of the block at index 4, under its label.
        EditText days = (EditText) ((ViewGroup) q.getChildAt(4)).getChildAt(1);
        assertEquals("3", days.getText().toString());
        assertFalse(days.isEnabled());
        assertEquals("Needs a voucher delivery", ((EditText) q.getChildAt(6)).getText().toString());
        assertFalse(q.getChildAt(6).isEnabled());
        assertEquals(View.GONE, done.get().findViewById(R.id.btn_save).getVisibility());
        checkNetworkState(done);
    }

    /** "Window Display" (batch 12): an optional photo left out and hidden questions do not stop the save; reopened, no Save and the hidden choice unticked. */
    @Test
    public void optionalAndHiddenQuestionsLeftEmpty() throws Exception {
        locationKnown();
        SurveyActivity survey = openSurvey(retailersOfBatch("12"), "105").get();
        // Only two children are drawn on a new survey; the hidden questions are not added.
        assertEquals(2, choose(survey, "Window Display").getChildCount());
        survey.findViewById(R.id.btn_save).performClick();
        // Asserted as not equal, so any other toast, or none, passes.
        assertFalse(survey.getString(R.string.mandatory_missing).equals(ShadowToast.getTextOfLatestToast()));
        clickYes();
        Intent[] back = new Intent[1];
        await(() -> (back[0] = started(survey)) != null);
        assertEquals(survey.getString(R.string.survey_submit), ShadowToast.getTextOfLatestToast());

        // Reopened through the list the save returned to, so 105 now loads as done.
        SurveyActivity done = openSurvey(open(back[0], RetailersToVisit.class).get(), "105").get();
        RadioGroup promoter = (RadioGroup) ((ViewGroup) choose(done, "Window Display").getChildAt(3)).getChildAt(0);
        // The hidden choice was never answered, so nothing is ticked and its buttons are disabled.
        assertEquals(-1, promoter.getCheckedRadioButtonId());
        assertFalse(promoter.getChildAt(0).isEnabled());
        assertEquals(View.GONE, done.findViewById(R.id.btn_save).getVisibility());
    }
}
