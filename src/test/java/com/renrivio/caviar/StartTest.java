/*
 * Checks where the splash leads: launch builds a MAIN and LAUNCHER intent for WelcomeActivity and
 * follows it, and each test compares the class reached, login without a token and the main page
 * after a sign-in.
 */
package com.renrivio.caviar;

import android.app.Activity;
import android.content.Intent;

import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.view.activity.MainPageActivity;
import com.renrivio.caviar.view.activity.WelcomeActivity;
import com.renrivio.caviar.view.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(ServerRunner.class)
public class StartTest {
    private Activity launch() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class)
                .setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return ServerRunner.follow(intent, 3000);
    }

    @Test
    public void withoutATokenTheSplashLeadsToLogin() throws Exception {
        // Both tests call addVersionCode before launching, as SettingsTest does before its own
        // splash launch.
        UserPreferences.addVersionCode();
        assertEquals(LoginActivity.class, launch().getClass());
    }

    @Test
    public void withAValidTokenTheSplashLeadsToTheMainPage() throws Exception {
        ServerRunner.signIn("13800000001");
        UserPreferences.addVersionCode();
        // Confirms that signIn stored a token, so the two tests differ only in that token.
        assertFalse(UserPreferences.isTokenEmpty());
        assertEquals(MainPageActivity.class, launch().getClass());
    }
}
