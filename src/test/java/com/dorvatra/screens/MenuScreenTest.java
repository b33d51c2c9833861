/*
 * Drives the menu through the Phone harness as a user would. It checks the menu's images and
 * buttons and the config values loaded at start, and that the level panel opens levels only up to
 * the saved progress. It also checks that the settings panel toggles and saves sound and music,
 * and that exit kills the process. Buttons are found by their text or by the name of the image
 * they show.
 */
package com.dorvatra.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.dorvatra.phone.Phone;
import com.dorvatra.utils.gameUtils;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class MenuScreenTest {

    @Test
    public void startShowsTheMenuWithTheConfig() {
        Phone phone = Phone.start();
        phone.run(0.5f);

        assertTrue(phone.screen() instanceof MenuScreen);
        assertNotNull(phone.find("menu_background.jpg"));
        assertNotNull(phone.find("play"));
        assertNotNull(phone.find("setting"));
        assertNotNull(phone.find("exit"));
        gameUtils game = gameUtils.getInstance();
        // These are the values the loaded game config is expected to give; changing the config
        // means changing them here too.
        assertEquals(4, game.GAME_LEVELS);
        assertEquals(6, game.SAVE_INITIAL_SPEED);
        assertEquals(2, game.LEVELS_IN_ROW);
        assertEquals(180, game.TIME_SETTING_PANEL);
        assertEquals(12, game.BOOSTABLE_SPEED);
        assertFalse(game.IS_TEST_MODE);
    }

    @Test
    public void levelPanelOpensLevelsUpToTheSavedProgress() {
        Phone phone = Phone.start();
        // Level buttons are named by their number; none is on screen until play is tapped.
        assertNull(phone.find("1"));
        phone.tap("play");
        phone.run(1);
        assertNotNull(phone.find("1"));
        assertNull(phone.find("2"));
        // With nothing saved only level 1 is open, so with 4 levels the other three show a lock.
        assertEquals(3, count(phone, "lock"));
        // A tap on a lock at mid-height must not start a level, so the menu stays the current
        // screen.
        phone.tap(phone.find("lock").getX() + 1, Phone.HEIGHT / 2f);
        phone.run(0.5f);
        assertTrue(phone.screen() instanceof MenuScreen);

        // Close hides the panel, and 1.5 seconds is allowed for it to leave the screen.
        phone.tap("close");
        phone.run(1.5f);
        assertNull(phone.find("1"));
        assertNull(phone.find("close"));

        // With two levels saved as complete, a restart opens buttons 1 to 3 and leaves one lock of
        // four.
        phone.launcher.saveCompleteLevel(2);
        phone = Phone.start();
        phone.tap("play");
        phone.run(1);
        assertNotNull(phone.find("3"));
        assertEquals(1, count(phone, "lock"));
    }

    @Test
    public void settingsPanelFlipsAndSavesTheSettings() throws Exception {
        Phone phone = Phone.start();
        phone.tap("setting");
        phone.run(1);
        // Pressing and sliding off before release must not trigger the button, so music stays on.
        phone.slideOff("musicon");
        assertNotNull(phone.find("musicon"));
        assertTrue(phone.launcher.getMusicSetting());
        phone.tap("soundon");
        phone.tap("musicon");
        assertNotNull(phone.find("soundoff"));
        assertNotNull(phone.find("musicoff"));
        assertFalse(phone.launcher.getSoundSetting());
        assertFalse(phone.launcher.getMusicSetting());
        // The settings panel is expected to close by itself; runUntil waits up to 5 seconds for
        // its images to leave the screen.
        assertTrue(phone.runUntil(() -> phone.find("soundoff") == null, 5));

        Phone restarted = Phone.start();
        restarted.tap("setting");
        restarted.run(1);
        assertNotNull(restarted.find("soundoff"));
        assertNotNull(restarted.find("musicoff"));
        restarted.tap("play");
        restarted.run(1);
        restarted.tap("1");
        // Plays level 1 until a coin is collected. With the saved sound setting off, the sound
        // pool must record no played sound.
        restarted.runUntil(() -> gameUtils.getInstance().COIN_COUNT > 0, 8);
        assertTrue(gameUtils.getInstance().COIN_COUNT > 0);
        assertEquals(0, playedSounds());
    }

    @Test
    public void exitEndsTheProcess() {
        Phone phone = Phone.start();
        // A press slid off exit must not end the process; only the real tap below does.
        phone.slideOff("exit");
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        phone.tap("exit");
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    /**
     * Counts shown actors with this name, because find returns only the first match.
     */
    private static int count(Phone phone, String name) {
        int count = 0;
        for (com.badlogic.gdx.scenes.scene2d.Actor actor : phone.shown()) {
            if (Phone.name(actor).equals(name)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Reaches the Robolectric SoundPool shadow through the audio object's private soundPool field
     * and reads its private played-sounds list by reflection. Renaming either field makes this
     * throw NoSuchFieldException.
     */
    private static int playedSounds() throws Exception {
        Field pool = Gdx.audio.getClass().getDeclaredField("soundPool");
        pool.setAccessible(true);
        ShadowSoundPool shadow = Shadow.extract(pool.get(Gdx.audio));
        Field played = ShadowSoundPool.class.getDeclaredField("playedSounds");
        played.setAccessible(true);
        return ((List<?>) played.get(shadow)).size();
    }
}
