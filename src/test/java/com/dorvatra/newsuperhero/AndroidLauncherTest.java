/*
 * Boots AndroidLauncher under Robolectric and checks that it becomes Gdx.app with a view and that
 * it shows an interstitial. It starts with no completed level and with sound and music on. Values
 * saved through its setters are read back by a second launcher.
 */
package com.dorvatra.newsuperhero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    @Test
    public void startsAndKeepsWhatItSaves() {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        assertSame(launcher, Gdx.app);
        assertNotNull(((AndroidGraphics) launcher.getGraphics()).getView());
        launcher.showInterstitialAd();
        // Idling the main looper runs any task the launcher posted, so the ad's log line exists
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").get(0).msg.startsWith("interstitial shown"));

        // Defaults before anything is saved: level 0, and both settings true.
        assertEquals(0, launcher.getCompleteLevel());
        assertEquals(true, launcher.getSoundSetting());
        assertEquals(true, launcher.getMusicSetting());

        launcher.saveCompleteLevel(3);
        launcher.saveSoundSetting(false);
        launcher.saveMusicSetting(false);
        // A second activity acts as a restart, and it sees the values only if they were written to
        // storage that outlives the first instance.
        AndroidLauncher restarted = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        assertEquals(3, restarted.getCompleteLevel());
        assertFalse(restarted.getSoundSetting());
        assertFalse(restarted.getMusicSetting());
    }
}
