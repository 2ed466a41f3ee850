package dormerex.comviva.com.msurv.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Reads the device position once, when created, from the platform LocationManager: the last
 * known fix of the GPS provider, else of the network provider.
 */
public class GPSTracker {

    private boolean canGetLocation;
    private double latitude;
    private double longitude;

    public GPSTracker(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        canGetLocation = gpsEnabled || networkEnabled;
        if (canGetLocation) {
            Location location = null;
            try {
                if (gpsEnabled) {
                    location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                }
                if (location == null && networkEnabled) {
                    location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
            } catch (SecurityException e) {
                // Location permission not granted: no fix, the coordinates stay 0.0.
                e.printStackTrace();
            }
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
        }
    }

    /**
     * True when the GPS or the network location provider is on.
     */
    public boolean canGetLocation() {
        return canGetLocation;
    }

    /**
     * 0.0 when no fix is known.
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * 0.0 when no fix is known.
     */
    public double getLongitude() {
        return longitude;
    }
}
