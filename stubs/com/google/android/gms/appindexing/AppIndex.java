// Stand-in for Google Play services app indexing (com.google.android.gms): the app indexing API; nothing is sent.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class AppIndex {
    public static final Api API = new Api();

    public static final AppIndexApi AppIndexApi = new AppIndexApi() {
        @Override
        public void start(GoogleApiClient client, Action action) {
        }

        @Override
        public void end(GoogleApiClient client, Action action) {
        }
    };

    private AppIndex() {
    }
}
