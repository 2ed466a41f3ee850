package dormerex.comviva.com.msurv;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application. It keeps the application context so classes without a Context of their
 * own (adapters, toasts after a screen has finished, Utilities) can reach resources.
 */
public class MyApplication extends Application {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    /**
     * Null until the Application has been created.
     */
    public static Context getAppContext() {
        return appContext;
    }
}
