/*
 * Checks two shared helpers under ServerRunner: RxBus delivery by tag until a subscriber is
 * unregistered, and typed reads of UserPreferences with their defaults.
 */
package com.renrivio.caviar;

import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.rxJava.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The shared classes the screens stand on: the event bus and the preferences. */
@RunWith(ServerRunner.class)
public class LeavesTest {
    @Test
    public void rxBusDeliversByTagUntilUnregistered() {
        List<String> got = new ArrayList<>();
        Observable<String> o = RxBus.get().register("tag", String.class);
        o.subscribe(got::add);
        RxBus.get().post("other", "x");
        RxBus.get().post("tag", "a");
        RxBus.get().unregister("tag", o);
        RxBus.get().post("tag", "b");
        // Of the three posts only "a" arrives: "x" went to another tag and "b" came after
        // unregistering.
        assertEquals(List.of("a"), got);
    }

    @Test
    public void preferencesReadBackByTypeAndFallBackToDefaults() {
        UserPreferences.put("n", 3);
        UserPreferences.put("b", true);
        assertEquals(3, (int) UserPreferences.get("n", 0));
        assertTrue(UserPreferences.get("b", false));
        assertEquals("none", UserPreferences.get("absent", "none"));
        UserPreferences.remove("n");
        // After remove, the default 7 comes back instead of the 3 stored earlier.
        assertEquals(7, (int) UserPreferences.get("n", 7));
    }
}
