package com.renrivio.caviar;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

import server.StubServer;

/** Starts the stand-in server once, outside Robolectric's sandbox, and points NetConfig at it (caviar.server). */
public class ServerRunner extends RobolectricTestRunner {
    static StubServer server;

    public ServerRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        synchronized (ServerRunner.class) {
            if (server == null) {
                server = StubServer.start();
                System.setProperty("caviar.server", server.baseUrl().replaceAll("/$", ""));
            }
        }
    }

    /** Runs the main looper and the server's answers for a while, as a device would. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try { Thread.sleep(20); } catch (InterruptedException e) { return; }
        }
    }

    /** Starts the activity of the intent as Android does and follows the activities it starts; returns the last one. */
    public static Activity follow(Intent intent, long millis) throws Exception {
        Activity shown = null;
        for (int i = 0; intent != null && i < 6; i++) {
            Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            shown = Robolectric.buildActivity(c, intent).setup().get();
            settle(millis);
            intent = Shadows.shadowOf(shown).getNextStartedActivity();
        }
        return shown;
    }
}
