/*
 * Launches the app to look at it rather than to check it. It prints the server property, the
 * application class and whether Appli's context is set. It then follows the launcher intent, draws
 * the shown window into a 720 by 1280 bitmap and writes it as target/screen.png.
 */
package com.renrivio.caviar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** Starts the program under Robolectric (README): server, Appli, launcher activity; prints what shows, saves target/screen.png. */
@RunWith(ServerRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")   // a 720x1280 screen, the size of the picture
public class Start {
    @Test
    public void start() throws Exception {
        Appli app = (Appli) RuntimeEnvironment.getApplication();
        System.out.println("server " + System.getProperty("caviar.server") + ", application " + app.getClass().getName()
                + " created, context " + (Appli.getContext() != null));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // When no activity declares the launcher intent, the result is null and the run ends
        // without failing.
        if (launch == null) {
            System.out.println("no launcher activity in the build yet");
            return;
        }
        Activity shown = ServerRunner.follow(launch, 3000);
        System.out.println("showing " + shown.getClass().getName());
        View v = shown.getWindow().getDecorView();
        // EXACTLY specs force the window to the bitmap's 720 by 1280 pixels.
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 1280);
        Bitmap b = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        ServerRunner.settle(500);   // pictures fade in from the first frame drawn, as on a device's screen
        v.draw(new Canvas(b));
        // The path is relative to the working directory; without a target folder the stream throws
        // FileNotFoundException. PNG is lossless, so the quality value 100 is ignored.
        try (FileOutputStream o = new FileOutputStream("target/screen.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("saved target/screen.png");
    }
}
