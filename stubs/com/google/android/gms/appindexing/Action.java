// Stand-in for Google Play services app indexing (com.google.android.gms): an action a user takes in the app
// (nothing is recorded, so its details are not kept).
package com.google.android.gms.appindexing;

import android.net.Uri;

public final class Action {
    public static final String TYPE_VIEW = "http://schema.org/ViewAction";

    private Action() {
    }

    public static Action newAction(String type, String title, Uri webUrl, Uri appUri) {
        return new Action();
    }
}
