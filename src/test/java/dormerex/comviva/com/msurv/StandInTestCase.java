package dormerex.comviva.com.msurv;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.StandInServer;
import dormerex.comviva.com.msurv.login.Login;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh backend stand-in, with the app pointed at it through its own
 * setting FOSConstants.BASE_URL.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTestCase {
    protected StandInServer server;

    public interface Condition {
        boolean holds();
    }

    @Before
    public void startStandIn() {
        server = StandInServer.start();
        FOSConstants.BASE_URL = server.baseUrl();
        Login.ACCESS_TOKEN = "";
        FOSConstants.salesChannelHashmap.clear();
        FOSConstants.userSelfPojo = null;
    }

    @After
    public void stopStandIn() {
        server.stop();
    }

    /** Signs in through Login's own form, as a user does; answers the screen it opened. */
    protected Intent signIn(String user, String password) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.email_sign_in_button).performClick();
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /** Runs the main looper (where Retrofit's callbacks land) until the condition holds. */
    protected static void await(Condition condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not met within 10 s");
    }
}
