// Stand-in for the Google Play services class com.google.android.gms.common.ConnectionResult,
// written for this app: only the type the app's failure callback names. The stand-in client
// never fails to connect, so none is ever made.
package com.google.android.gms.common;

public final class ConnectionResult {
}
