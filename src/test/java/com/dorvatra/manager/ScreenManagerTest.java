/*
 * Checks screen switching through the Phone harness. Creating a screen replaces the current one
 * and leaves the old menu's stage with no actors. A number that matches no screen hands back the
 * current screen. The loading screen draws through its batch only while the asset manager still
 * has queued work.
 */
package com.dorvatra.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.dorvatra.newsuperhero.BaseClass;
import com.dorvatra.phone.Phone;
import com.dorvatra.screens.LoadingScreen;
import com.dorvatra.screens.MenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreenManagerTest {

    @Test
    public void switchingDisposesTheOldScreenAndAnUnknownNumberKeepsTheCurrentOne() {
        Phone phone = Phone.start();
        ScreenManager screens = BaseClass.getManagerScreen();
        Screen menu = screens.getScreen();
        Stage menuStage = phone.stage();
        // The menu must have actors before the switch; otherwise the empty-stage check below would
        // pass no matter what the switch does.
        assertTrue(menuStage.getActors().size > 0);

        Screen loading = screens.createScreen(ScreenManager.LOADINGSCREEN);
        assertTrue(loading instanceof LoadingScreen);
        // menuStage was taken before the switch, so zero actors here shows the replaced menu's
        // stage was emptied when the loading screen took over.
        assertEquals(0, menuStage.getActors().size);
        // 7 is expected to match no screen constant, so createScreen returns the loading screen
        // already current instead of building a new one.
        assertSame(loading, screens.createScreen(7));
        assertSame(loading, phone.screen());

        assertTrue(screens.createScreen(ScreenManager.MENUSCREEN) instanceof MenuScreen);
    }

    @Test
    public void theLoadingTextIsDrawnWhileTheAssetManagerHasWork() {
        Phone phone = Phone.start();
        BaseClass.getManagerScreen().createScreen(ScreenManager.LOADINGSCREEN);
        SpriteBatch batch = (SpriteBatch) phone.stage().getBatch();
        phone.frames(1);
        // Nothing is queued yet, so the frame makes no render calls through the batch between its
        // begin and end.
        assertEquals(0, batch.renderCalls);

        AssetsManager.getInstance().assets.load("textures2d/bm.png", Texture.class);
        phone.frames(1);
        // Queuing one texture gives the asset manager work, and the loading text is then drawn in
        // the next frame.
        assertTrue(batch.renderCalls > 0);

        AssetsManager.getInstance().assets.finishLoading();
        phone.frames(1);
        // finishLoading empties the queue, so drawing stops again.
        assertEquals(0, batch.renderCalls);
    }
}
