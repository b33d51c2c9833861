/*
 * Plays levels end to end through Phone and checks the running game. A level button loads that
 * level's models and starts the run, and swipes and tilt take the player over hurdles, boosts and
 * raised surfaces. Collecting the target coins passes the level and saves progress, while a hit
 * fails it and shows an ad. The z positions asserted follow each level's layout, so moving a
 * hurdle or coin means updating them here.
 */
package com.dorvatra.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector3;
import com.dorvatra.model.PlayerModel;
import com.dorvatra.newsuperhero.AndroidLauncher;
import com.dorvatra.phone.Phone;
import com.dorvatra.renderer.RenderHelper;
import com.dorvatra.utils.gameUtils;
import com.dorvatra.utils.gameUtils.LEVEL_RESULT;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PlayScreenTest {

    /**
     * Saves progress through a separate launcher first, so that levels past 1 are open in the
     * panel, then taps play and the given level button.
     */
    private static Phone playLevel(int completedLevels, String level) {
        if (completedLevels > 0) {
            Robolectric.buildActivity(AndroidLauncher.class).create().get().saveCompleteLevel(completedLevels);
        }
        Phone phone = Phone.start();
        phone.tap("play");
        phone.run(1);
        phone.tap(level);
        return phone;
    }

    private static Vector3 player() {
        // RenderHelper is a shared instance, so this is the player of whichever level is loaded
        // now.
        return ((PlayerModel) RenderHelper.getInstance().getPlayerModel()).getTranslation();
    }

    private static LEVEL_RESULT status() {
        return gameUtils.getInstance().LEVEL_STATUS;
    }

    /**
     * The player runs toward -Z, so getting further means a smaller z; fails if that takes over 10
     * seconds.
     */
    private static void runTo(Phone phone, float z) {
        assertTrue(phone.runUntil(() -> player().z < z, 10));
    }

    /**
     * Waits for the dialog with this title, then returns the text of the shown label starting with
     * COINS COLLECTED, or "" if none is shown.
     */
    private static String dialogText(Phone phone, String title) {
        assertTrue(phone.runUntil(() -> phone.find(title) != null, 10));
        for (com.badlogic.gdx.scenes.scene2d.Actor actor : phone.shown()) {
            if (Phone.name(actor).startsWith("COINS COLLECTED")) {
                return Phone.name(actor);
            }
        }
        return "";
    }

    @Test
    public void aLevelButtonPlaysThatLevel() {
        Phone phone = playLevel(0, "1");
        assertTrue(phone.screen() instanceof PlayScreen);
        assertNotNull(phone.find("getready"));
        assertNotNull(phone.find("Collect 5 coins to complete this level!"));
        // Level 1 is expected to build four environment pieces, four hurdles and seven coins.
        assertEquals(4, RenderHelper.getInstance().getEnvironmentModel().size());
        assertEquals(4, RenderHelper.getInstance().getHurdleModel().size());
        assertEquals(7, RenderHelper.getInstance().getCoins().size());

        // The run begins after the get-ready pause, and up to 3 seconds is allowed for the status
        // to become LEVEL_CONTINUE.
        assertTrue(phone.runUntil(() -> status() == LEVEL_RESULT.LEVEL_CONTINUE, 3));
        float start = player().z;
        phone.run(0.5f);
        PerspectiveCamera camera = phone.field("camera");
        assertTrue(gameUtils.getInstance().getTime() > 0);
        assertTrue(player().z < start - 1);
        // Camera and player take the same step each frame, so the player stays about 1.5 further
        // along -Z than the camera.
        assertEquals(camera.position.z - 1.5f, player().z, 0.3f);

        runTo(phone, -17);
        // By z -17 the first environment piece is expected to have been moved ahead, beyond z -60.
        assertTrue(RenderHelper.getInstance().getEnvironmentModel().get(0).getXYZPosition().z < -60);
    }

    @Test
    public void tiltAndSwipesSteerJumpSlideAndBoost() {
        // Level 3 needs two completed levels saved, and its layout has each kind of obstacle the
        // swipes below deal with.
        Phone phone = playLevel(2, "3");
        assertTrue(phone.runUntil(() -> status() == LEVEL_RESULT.LEVEL_CONTINUE, 3));
        runTo(phone, -17);
        // A swipe up at -17 jumps, lifting y above -1.5 within half a second; the level must still
        // be running at -22.
        phone.swipe("up");
        assertTrue(phone.runUntil(() -> player().y > -1.5f, 0.5f));
        runTo(phone, -22);
        assertEquals(LEVEL_RESULT.LEVEL_CONTINUE, status());

        runTo(phone, -26.6f);
        // Past -26.6 the player is in a boost, so the speed is the boost value 12 instead of the
        // usual 6. It is back to 6 by -46.5.
        assertEquals(12, gameUtils.getInstance().INITIAL_SPEED);

        runTo(phone, -36);
        phone.swipe("down");
        PerspectiveCamera camera = phone.field("camera");
        // The slide shows through the camera, whose direction's y rises above 0.1.
        assertTrue(phone.runUntil(() -> camera.direction.y > 0.1f, 0.5f));
        runTo(phone, -41);
        assertEquals(LEVEL_RESULT.LEVEL_CONTINUE, status());

        runTo(phone, -46.5f);
        assertEquals(6, gameUtils.getInstance().INITIAL_SPEED);
        // A swipe up near -46.5 takes the player onto a raised surface, so at -55 the level still
        // runs and the player is still above -1.5.
        phone.swipe("up");
        runTo(phone, -55);
        assertEquals(LEVEL_RESULT.LEVEL_CONTINUE, status());
        assertTrue(gameUtils.getInstance().isUpSurface());
        assertTrue(player().y > -1.5f);

        runTo(phone, -70);
        float cameraX = camera.position.x;
        // Tilting by 5 moves the player toward +x, and it settles in the next lane between 1.4 and
        // 1.6 while the camera follows by more than 1. Tilting back by -5 brings the player below
        // 1.3 within 0.3 seconds.
        phone.tilt(5);
        assertTrue(phone.runUntil(() -> player().x > 1.4f, 2));
        phone.run(0.5f);
        assertTrue(player().x < 1.6f);
        assertTrue(camera.position.x > cameraX + 1);
        phone.tilt(-5);
        phone.run(0.3f);
        assertTrue(player().x < 1.3f);
    }

    @Test
    public void reachingTheCoinTargetCompletesTheLevel() {
        Phone phone = playLevel(0, "1");
        // No input is given, so level 1 passes on the coins its run collects by itself within 10
        // seconds.
        assertTrue(phone.runUntil(() -> phone.find("complete") != null, 10));
        assertEquals(LEVEL_RESULT.LEVEL_PASS, status());
        String text = dialogText(phone, "LEVEL COMPLETE");
        // The dialog text joins the coin count and the play time with a newline.
        assertEquals("COINS COLLECTED : " + gameUtils.getInstance().COIN_COUNT + "\n TIME PLAYED : "
                + gameUtils.getInstance().getTime(), text);
        // Passing level 1 saves one completed level, and that opens button 2 in the level panel.
        assertEquals(1, phone.launcher.getCompleteLevel());
        phone.tap("Main Menu");
        assertTrue(phone.screen() instanceof MenuScreen);
        phone.tap("play");
        phone.run(1);
        assertNotNull(phone.find("2"));

        phone.tap("1");
        dialogText(phone, "LEVEL COMPLETE");
        // Replaying an already passed level leaves the saved progress at 1.
        assertEquals(1, phone.launcher.getCompleteLevel());
        phone.tap("Next Level");
        assertTrue(phone.screen() instanceof PlayScreen);
        // Next Level loads level index 1, the second level (indexes count from 0), whose target is
        // 8 coins.
        assertEquals(1, gameUtils.getInstance().getCURRENT_LEVEL());
        assertNotNull(phone.find("Collect 8 coins to complete this level!"));
        runTo(phone, -27);
        // One jump at -27 is the only input this level gets before it passes.
        phone.swipe("up");
        dialogText(phone, "LEVEL COMPLETE");
        assertEquals(2, phone.launcher.getCompleteLevel());
    }

    @Test
    public void hittingSomethingFailsTheLevel() {
        Phone phone = playLevel(1, "2");
        // The managed texture report taken before the fail is compared after Play Again, to show
        // the restart left the managed textures as they were.
        String textures = Texture.getManagedStatus();
        assertTrue(phone.runUntil(() -> phone.find("failed") != null, 10));
        // With no input, level 2 runs into the first obstacle past z -28.5.
        assertTrue(player().z < -28.5f);
        String text = dialogText(phone, "LEVEL FAIL");
        assertEquals("COINS COLLECTED : " + gameUtils.getInstance().COIN_COUNT + "\n TIME PLAYED : "
                + gameUtils.getInstance().getTime(), text);
        phone.run(1);
        // Failing shows one interstitial, seen as one log entry under the InterstitialAd tag.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());

        phone.tap("Play Again");
        assertTrue(phone.screen() instanceof PlayScreen);
        assertEquals(LEVEL_RESULT.LEVEL_READY, status());
        assertEquals(textures, Texture.getManagedStatus());
        assertEquals(0, gameUtils.getInstance().COIN_COUNT);
        // Play Again resets the level: status back to ready, no coins, and the player back at z
        // -1.5.
        assertEquals(-1.5f, player().z, 0.01f);
        assertTrue(phone.runUntil(() -> status() == LEVEL_RESULT.LEVEL_CONTINUE, 3));
        // Steering left runs into something before z -28; tilt is set back to 0 afterwards.
        phone.tilt(-5);
        assertTrue(phone.runUntil(() -> status() == LEVEL_RESULT.LEVEL_FAIL, 10));
        assertTrue(player().z > -28);
        phone.tilt(0);
        dialogText(phone, "LEVEL FAIL");
        phone.tap("Main Menu");
        assertTrue(phone.screen() instanceof MenuScreen);
    }
}
