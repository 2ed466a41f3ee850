// Stand-in for the Google Play services class com.google.android.gms.appindexing.AppIndex,
// written for this app: only the API token the app adds to its client.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;

public final class AppIndex {
    public static final Api API = new Api();

    private AppIndex() {
    }
}
