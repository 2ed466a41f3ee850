/*
 * Passes each connectivity broadcast on to its listeners. One network check per broadcast decides
 * which method every listener gets, and the listeners are called in the order they were added.
 */
package dormerex.comviva.com.msurv.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dormerex.comviva.com.msurv.util.CheckNetwork;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered by the survey screens for connectivity changes; on each broadcast it tells every
 * listener whether the device is connected now.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    /**
     * Listeners are never removed; adding the same one twice makes it receive each call twice per
     * broadcast.
     */
    private final List<NetworkStateReceiverListener> listeners = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Checked once, before the loop, so every listener hears the same answer.
        boolean connected = CheckNetwork.isInternetAvailable(context);
        for (NetworkStateReceiverListener listener : listeners) {
            if (connected) {
                listener.networkAvailable();
            } else {
                listener.networkUnavailable();
            }
        }
    }

    public void addListener(NetworkStateReceiverListener listener) {
        listeners.add(listener);
    }

    public interface NetworkStateReceiverListener {
        void networkAvailable();

        void networkUnavailable();
    }
}
