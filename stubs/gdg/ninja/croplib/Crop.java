// Stand-in for the croplib image cropper (gdg.ninja.croplib): there is no screen to drag a frame on, so start()
// crops the centre of the source to the aspect (square unless withAspect) into the output file as JPEG and answers
// REQUEST_CROP at once, as the crop screen does when it returns: RESULT_OK with the output as data, or
// RESULT_CANCELED when the source is no picture.
package gdg.ninja.croplib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;

public class Crop {
    public static final int REQUEST_CROP = 6932;

    private final Uri source;
    private Uri output;
    private int aspectX = 1;
    private int aspectY = 1;

    public Crop(Uri source) {
        this.source = source;
    }

    /** type is the shape drawn over the picture while cropping; the picture itself is the aspect's rectangle. */
    public Crop output(Uri output, int type) {
        this.output = output;
        return this;
    }

    public Crop withAspect(int x, int y) {
        aspectX = x;
        aspectY = y;
        return this;
    }

    public void start(Activity activity) {
        int result = Activity.RESULT_CANCELED;
        try (InputStream in = activity.getContentResolver().openInputStream(source);
             OutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            int width = Math.min(bitmap.getWidth(), bitmap.getHeight() * aspectX / aspectY);
            int height = width * aspectY / aspectX;
            Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height)
                    .compress(Bitmap.CompressFormat.JPEG, 90, out);
            result = Activity.RESULT_OK;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, REQUEST_CROP, result, new Intent().setData(output));
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
