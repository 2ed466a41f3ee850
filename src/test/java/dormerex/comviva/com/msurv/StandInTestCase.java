package dormerex.comviva.com.msurv;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

import backend.StandInServer;
import dormerex.comviva.com.msurv.dashboard.Dashboard;
import dormerex.comviva.com.msurv.login.Login;

import static org.junit.Assert.assertEquals;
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
        // The survey lists are statics the screens fill and clear; each test starts as a fresh app.
        FOSConstants.batchVisitSureys = new ArrayList<>();
        FOSConstants.visitSureyHashMap = new HashMap<>();
        FOSConstants.batchVisitedSureys = new ArrayList<>();
        FOSConstants.visitedSureyHashMap = new HashMap<>();
    }

    @After
    public void stopStandIn() {
        server.stop();
    }

    /** Signs in on Login's form and returns the Dashboard it opens, once its loads have arrived. */
    public static Dashboard signIn(String user, String password) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.email_sign_in_button).performClick();
        await(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(Dashboard.class.getName(), next.getComponent().getClassName());
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class, next).setup().get();
        await(() -> FOSConstants.userSelfPojo != null && !FOSConstants.salesChannelHashmap.isEmpty());
        shadowOf(dashboard).clearNextStartedActivities(); // the permission prompt
        return dashboard;
    }

    /** Opens a Dashboard menu item and returns the screen it starts. */
    public static Intent openMenu(Dashboard dashboard, int itemId) {
        shadowOf(dashboard).clickMenuItem(itemId);
        return shadowOf(dashboard).getNextStartedActivity();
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
