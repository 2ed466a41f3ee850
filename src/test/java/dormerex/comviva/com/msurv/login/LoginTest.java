/*
 * Robolectric test of Login's first screen: it checks the version label and the password field,
 * then taps sign-in with only a password typed and expects the popup to carry the empty-username
 * message.
 */
package dormerex.comviva.com.msurv.login;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import dormerex.comviva.com.msurv.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void startsWithFormAndRejectsEmptyUser() {
        // setup() runs the activity through create, start and resume, so its layout is inflated
        // before any view is looked up.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        assertEquals("S:3.0.3", ((TextView) login.findViewById(R.id.app_version_code_label)).getText().toString());
        assertNotNull(login.findViewById(R.id.password));
        ((EditText) login.findViewById(R.id.password)).setText("secret");
        login.findViewById(R.id.email_sign_in_button).performClick();
        // ShadowDialog returns the last dialog shown, which here is the popup that the sign-in tap
        // opened.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.empty_username),
                ((TextView) popup.findViewById(R.id.tv_loginpopup_message)).getText().toString());
    }
}
