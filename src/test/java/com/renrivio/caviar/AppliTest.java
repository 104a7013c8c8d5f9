/*
 * Checks the application's start-up with ServerRunner: the three alert switches are stored as
 * "open", and after a settle a launch ad and a level for 1 are stored too.
 */
package com.renrivio.caviar;

import com.renrivio.caviar.util.cache.UserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

@RunWith(ServerRunner.class)
public class AppliTest {
    @Test
    public void onCreateOpensTheSwitchesAndFetchesTheLaunchAd() {
        assertNotNull(Appli.getContext());
        assertEquals("open", UserPreferences.get("FocusAlert", ""));
        assertEquals("open", UserPreferences.get("FunAlert", ""));
        assertEquals("open", UserPreferences.get("IncomeRecordAlert", ""));
        // The switches are checked before any settle, so start-up must store them at once; the ad
        // and level are checked only afterwards.
        ServerRunner.settle(1500);
        assertFalse(UserPreferences.getLaunchAd().isEmpty());
        assertNotNull(UserPreferences.getIntimateCurrentLevel(1));
    }
}
