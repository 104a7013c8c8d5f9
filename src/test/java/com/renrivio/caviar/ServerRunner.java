package com.renrivio.caviar;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.renrivio.caviar.util.chat.EMChatHelper;
import com.renrivio.caviar.view.activity.login.MobileLoginActivty;

import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.function.Function;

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
                // the phone's SMS inbox, for tests that sign in as a user would (read across Robolectric's class loaders)
                System.getProperties().put("caviar.sms", (Function<String, String>) server::smsCode);
            }
        }
    }

    /** The user allows what the app asks for, as on a device where it was granted before. */
    public static void grantPermissions() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The code the server sent by SMS to the phone. */
    @SuppressWarnings("unchecked")
    public static String smsCode(String phone) {
        return ((Function<String, String>) System.getProperties().get("caviar.sms")).apply(phone);
    }

    /** Signs in with phone and SMS code on the app's own phone-login screen; returns the screen it opened next. */
    public static Intent signIn(String phone) {
        EMChatHelper.getInstance().logout();   // the process's previous user signed out, as before a new sign-in
        MobileLoginActivty login = Robolectric.buildActivity(MobileLoginActivty.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone_num)).setText(phone);
        login.findViewById(R.id.btn_verify_code).performClick();
        settle(1000);
        ((EditText) login.findViewById(R.id.et_verify_code)).setText(smsCode(phone));
        login.findViewById(R.id.btn_login).performClick();
        settle(1500);
        return Shadows.shadowOf(login).getNextStartedActivity();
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
        grantPermissions();
        Activity shown = null;
        for (int i = 0; intent != null && i < 6; i++) {
            ComponentName component = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
            if (component == null) {
                System.out.println("no activity answers " + intent);
                break;
            }
            Class<? extends Activity> c = Class.forName(component.getClassName()).asSubclass(Activity.class);
            shown = Robolectric.buildActivity(c, intent).setup().get();
            settle(millis);
            intent = Shadows.shadowOf(shown).getNextStartedActivity();
        }
        return shown;
    }
}
