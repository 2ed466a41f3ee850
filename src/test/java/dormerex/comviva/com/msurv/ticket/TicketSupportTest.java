/*
 * Robolectric tests of the support-ticket screen, built from the intent that opening the ticket
 * menu after signing in yields. One test walks the raise-ticket checks in the order the screen
 * applies them, raises a ticket and then looks up its status; the other points
 * FOSConstants.BASE_URL at a port that refuses connections and checks that each of three requests
 * ends its progress dialog with an error toast. The shared screen field and submitAndToast tie
 * each check to the toast the latest submit produced.
 */
package dormerex.comviva.com.msurv.ticket;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dormerex.comviva.com.msurv.FOSConstants;
import dormerex.comviva.com.msurv.R;
import dormerex.comviva.com.msurv.StandInTestCase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TicketSupportTest extends StandInTestCase {

    /**
     * Set at the start of each test; the helpers all read it.
     */
    private TicketSupport screen;

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private String submitAndToast() {
        // Reset first so a submit that shows no toast returns null rather than the previous
        // message.
        ShadowToast.reset();
        screen.findViewById(R.id.bt_submit).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private static String items(Spinner spinner) {
        StringBuilder out = new StringBuilder();
        // Joins items with "|", e.g. "No coverage|Slow data" for a two-item spinner.
        for (int i = 0; i < spinner.getCount(); i++) out.append(i > 0 ? "|" : "").append(spinner.getItemAtPosition(i));
        return out.toString();
    }

    @Test
    public void raisesTicketAfterItsChecksThenFindsItsStatus() {
        screen = Robolectric.buildActivity(TicketSupport.class,
                openMenu(signIn("FOS1001", "Welcome@123"), R.id.ticketMenu)).setup().get();
        Spinner category = screen.findViewById(R.id.spinner_issue_category);
        Spinner sub = screen.findViewById(R.id.spinner_sub_category);
        // Sub-categories load after the screen opens, so a count of 3 signals that load has
        // finished.
        await(() -> sub.getCount() == 3);
        assertEquals("App problem|Network|SIM and recharge", items(category));
        assertEquals("Cannot log in|Survey not saved|Map not loading", items(sub));
        // Position 1 is "Network"; its two sub-categories replace the list.
        category.setSelection(1);
        await(() -> items(sub).equals("No coverage|Slow data"));
        sub.setSelection(1);

        // checks in order: empty field, special characters in names, 8-character numbers, email
        assertEquals(screen.getString(R.string.enter_firstname), submitAndToast());
        // Every field but the description is now filled, most with one fault each, so each later
        // submit surfaces the next check in order.
        type(R.id.et_first_name, "Amina!");
        type(R.id.et_last_name, "Rahman");
        type(R.id.et_email, "amina@");
        type(R.id.et_contact_msisdn, "5550100");
        type(R.id.et_preferred_msisdn, "555010022");
        assertEquals(screen.getString(R.string.enter_issue_description), submitAndToast());
        type(R.id.et_issue_description, "No signal in Zone 38");
        assertEquals(screen.getString(R.string.special_char_in_first_name), submitAndToast());
        type(R.id.et_first_name, "Amina");
        type(R.id.et_last_name, "Rah-man");
        assertEquals(screen.getString(R.string.special_char_in_last_name), submitAndToast());
        type(R.id.et_last_name, "Rahman");
        // 7 digits fails the contact length check; below, 9 digits fails the preferred one, and 8
        // passes both.
        assertEquals(screen.getString(R.string.msisdn_length), submitAndToast());
        type(R.id.et_contact_msisdn, "55501001");
        assertEquals(screen.getString(R.string.preferred_length), submitAndToast());
        type(R.id.et_preferred_msisdn, "55501002");
        assertEquals(screen.getString(R.string.email_id_check), submitAndToast());
        type(R.id.et_email, "amina@fieldsales.test");
        // A valid submit; its toast is read only after the ticket id has arrived.
        submitAndToast();
        TextView ticketId = screen.findViewById(R.id.tv_ticket_id);
        await(() -> ticketId.length() > 0);
        assertEquals("TK1001", ticketId.getText().toString());
        assertEquals(screen.getString(R.string.ticket_raised), ShadowToast.getTextOfLatestToast());
        // After raising, the screen starts itself again.
        assertEquals(TicketSupport.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Check Status needs both ids, then lists the matching tickets and clears the fields
        ((Spinner) screen.findViewById(R.id.spinner_support_type)).setSelection(1);
        // Position 1 of the support type spinner switches the submit button to the status lookup.
        assertEquals(screen.getString(R.string.empty_ticket_id_toast), submitAndToast());
        type(R.id.et_ticket_id, "TK1001");
        assertEquals(screen.getString(R.string.empty_subscriber_id_toast), submitAndToast());
        type(R.id.et_subscriber_id, "55501002");
        submitAndToast();
        // Waits for a dialog holding the ticket rows, not just any progress dialog.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ticketllview) != null);
        ViewGroup rows = ShadowDialog.getLatestDialog().findViewById(R.id.ticketllview);
        // The matching ticket is the child at index 1, after the first one.
        assertEquals(2, rows.getChildCount());
        ViewGroup row = (ViewGroup) rows.getChildAt(1);
        assertEquals("TK1001", ((TextView) row.getChildAt(0)).getText().toString());
        assertEquals("OPEN", ((TextView) row.getChildAt(1)).getText().toString());
        // Only the timestamp's shape is checked (yyyy-MM-dd HH:mm:ss), since its value depends on
        // when the ticket was raised.
        assertTrue(((TextView) row.getChildAt(2)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // A successful lookup clears both id fields.
        assertEquals("", ((EditText) screen.findViewById(R.id.et_ticket_id)).getText().toString());
        assertEquals("", ((EditText) screen.findViewById(R.id.et_subscriber_id)).getText().toString());
    }

    /**
     * Each request that cannot reach the server dismisses its progress and says so. A category
     * choice fires the spinner's listener twice, so the answers of both loads are let in first.
     */
    private void awaitFailure(int message) {
        // First waits for a toast with the latest dialog dismissed, then lets 300 ms of wall-clock
        // time pass so the second load can replace the toast before it is read.
        await(() -> ShadowToast.getLatestToast() != null && !ShadowDialog.getLatestDialog().isShowing());
        long quiet = System.currentTimeMillis() + 300;
        await(() -> System.currentTimeMillis() >= quiet);
        assertEquals(screen.getString(message), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void unreachableServerEndsProgressAndTellsTheUser() {
        screen = Robolectric.buildActivity(TicketSupport.class,
                openMenu(signIn("FOS1001", "Welcome@123"), R.id.ticketMenu)).setup().get();
        Spinner sub = screen.findViewById(R.id.spinner_sub_category);
        await(() -> sub.getCount() == 3);
        // Loopback port 1 refuses connections; set after the first sub-category load so only later
        // requests fail.
        FOSConstants.BASE_URL = "http://127.0.0.1:1/";
        ShadowToast.reset();
        ((Spinner) screen.findViewById(R.id.spinner_issue_category)).setSelection(1);
        // A category choice fails with error_loading_data.
        awaitFailure(R.string.error_loading_data);

        type(R.id.et_first_name, "Amina");
        type(R.id.et_last_name, "Rahman");
        type(R.id.et_email, "amina@fieldsales.test");
        type(R.id.et_contact_msisdn, "55501001");
        type(R.id.et_preferred_msisdn, "55501002");
        type(R.id.et_issue_description, "No signal in Zone 38");
        submitAndToast();
        // Raising a ticket fails with ticket_not_raised and leaves the ticket id empty.
        awaitFailure(R.string.ticket_not_raised);
        assertEquals("", ((TextView) screen.findViewById(R.id.tv_ticket_id)).getText().toString());

        ((Spinner) screen.findViewById(R.id.spinner_support_type)).setSelection(1);
        type(R.id.et_ticket_id, "TK1001");
        type(R.id.et_subscriber_id, "55501002");
        submitAndToast();
        // The status lookup fails with error_loading_data.
        awaitFailure(R.string.error_loading_data);
    }
}
