// Stand-in for the croplib image cropper (gdg.ninja.croplib): there is no crop screen, so start() opens nothing
// and no crop result (request code 6932) ever comes back.
package gdg.ninja.croplib;

import android.app.Activity;
import android.net.Uri;

public class Crop {

    public Crop(Uri source) {
    }

    public Crop output(Uri output, int type) {
        return this;
    }

    public void start(Activity activity) {
    }
}
