/*
 * Process-wide singleton wrapper around one SharedPreferences file, giving typed put and get calls
 * for int, float, long, string and boolean values plus clear, contains and remove. Callers obtain
 * it through getInstance, which builds the instance on first use from the given context. Every
 * write is committed at once, and every getter takes an optional default that is returned when the
 * key is absent.
 */
package dormerex.comviva.com.msurv.prefrences;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreference {


    /**
     * Created lazily by getInstance and then reused for all later calls.
     */
    private static AppPreference prefManager;
    private SharedPreferences prefs; // shared prefs obj

    //constructor
    private AppPreference(Context context) {
        // The preferences file is named after the app's package name and opened in private mode.
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);

    }

    //get instance
    public static AppPreference getInstance(Context context) {
        // The context is used only on the first call; later calls return the existing instance
        // whatever context they pass.
        if (prefManager == null) {
            prefManager = new AppPreference(context);
        }

        return prefManager;
    }

    // clears all contents of preferences
    public void clear() {
        if (prefs != null) {
            // commit() writes synchronously and returns a success flag, which each write method
            // here discards.
            prefs.edit().clear().commit();
        }
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public void remove(String key) {
        if (prefs != null) {
            prefs.edit().remove(key).commit();
        }

    }

    //put an int value
    public void putInt(String key, int value) {
        if (prefs != null) {
            prefs.edit().putInt(key, value).commit();
        }

    }

    //gets an int value
    public int getInt(String key, int... defValue) {

        // Only the first vararg is used as the default, e.g. getInt("k") gives 0 for a missing key
        // and getInt("k", 5, 9) gives 5.
        int def = 0;

        if (defValue.length > 0) {
            def = defValue[0];

        }

        if (prefs != null) {
            return prefs.getInt(key, def);
        } else {
            return def;
        }
    }


    //put a float value
    public void putFloat(String key, float value) {
        if (prefs != null) {

            prefs.edit().putFloat(key, value).commit();
        }
    }

    //returns a float value
    public float getFloat(String key, float... defValue) {

        float def = 0;

        if (defValue.length > 0) {
            def = defValue[0];

        }

        if (prefs != null) {
            return prefs.getFloat(key, def);
        } else {
            return def;
        }
    }

    //put a long value
    public void putLong(String key, long value) {
        if (prefs != null) {

            prefs.edit().putLong(key, value).commit();
        }
    }

    //returns a long value
    public long getLong(String key, long... defValue) {

        long def = 0;

        if (defValue.length > 0) {
            def = defValue[0];

        }

        if (prefs != null) {
            return prefs.getLong(key, def);
        } else {
            return def;
        }
    }

    //put a string value
    public void putString(String key, String value) {
        if (prefs != null) {

            prefs.edit().putString(key, value).commit();
        }
    }

    //return a string value
    public String getString(String key, String... defValue) {
        // With no default given, a missing key yields null rather than an empty string, so callers
        // must handle null.
        String def = null;

        if (defValue.length > 0) {
            def = defValue[0];

        }

        if (prefs != null) {
            return prefs.getString(key, def);
        } else {
            return def;
        }
    }

    //put a boolean value
    public void putBoolean(String key, boolean value) {
        if (prefs != null) {

            prefs.edit().putBoolean(key, value).commit();
        }
    }


    //returns a boolean value
    public boolean getBoolean(String key, boolean... defValue) {
        // Defaults to false when no default is passed and the key is missing.
        boolean def = false;

        if (defValue.length > 0) {
            def = defValue[0];
        }

        if (prefs != null) {

            return prefs.getBoolean(key, def);
        } else {
            return def;
        }
    }


}
