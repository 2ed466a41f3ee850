package dormerex.comviva.com.msurv.login;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import dormerex.comviva.com.msurv.FOSConstants;
import dormerex.comviva.com.msurv.R;
import dormerex.comviva.com.msurv.StandInTestCase;
import dormerex.comviva.com.msurv.dashboard.Dashboard;

import static org.junit.Assert.assertEquals;

public class EditProfileTest extends StandInTestCase {

    /**
     * Reads a view's current text as a String, so it can be compared with assertEquals.
     */
    private static String text(EditProfile profile, int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }

    @Test
    public void showsNameDecryptedContactsAndJoinedAddress() {
        Dashboard dashboard = signIn("FOS1001", "Welcome@123");
        Intent open = openMenu(dashboard, R.id.profile);
        EditProfile profile = Robolectric.buildActivity(EditProfile.class, open).setup().get();
        // The profile arrives through a callback on the main looper, so the test waits for a name
        // to appear before checking any field.
        await(() -> text(profile, R.id.et_name).length() > 0);
        assertEquals("Amina Rahman", text(profile, R.id.et_name));
        assertEquals("amina.rahman@fieldsales.test", text(profile, R.id.et_email));
        assertEquals("55501001", text(profile, R.id.et_mobile_no));
        // The expected address joins its parts with bare commas, except for the comma already
        // inside the first part.
        assertEquals("Building 12, Al Sadd Street,Zone 38,Doha", text(profile, R.id.et_region));
    }

    @Test
    public void failedLoadShowsToast() {
        FOSConstants.BASE_URL = "http://127.0.0.1:1/";
        EditProfile profile = Robolectric.buildActivity(EditProfile.class).setup().get();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(profile.getString(R.string.error_loading_data), ShadowToast.getTextOfLatestToast());
        // The name field stays empty after a failed load.
        assertEquals("", text(profile, R.id.et_name));
    }
}
