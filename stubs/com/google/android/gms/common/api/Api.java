// Stand-in for Google Play services app indexing (com.google.android.gms): an API a GoogleApiClient can use.
package com.google.android.gms.common.api;

public final class Api {
}
