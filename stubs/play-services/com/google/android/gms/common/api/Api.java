// Stand-in for the Google Play services class com.google.android.gms.common.api.Api, written for
// this app: a token naming a service that GoogleApiClient.Builder.addApi accepts.
package com.google.android.gms.common.api;

public final class Api {
}
