/*
 * Runs the 3D gameplay screen. show builds a Render from the base class's batch, camera, stage and
 * lights, resets the coin count and render values, adds a score label and installs a swipe
 * listener. Each render frame draws the scene through Render and advances the time counter while
 * the level continues. It also rewrites the score text, runs the camera tilt after a downward
 * swipe and plays a breath sound at a fixed frame interval. The swipe handlers and render share
 * state through gameUtils flags such as IS_SLIDE_DOWN, and through cameraRotationFrames and
 * isMaxPosition.
 */
package com.dorvatra.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.dorvatra.manager.AssetsManager;
import com.dorvatra.manager.DirectionGestureListener;
import com.dorvatra.manager.Screen3DManager;
import com.dorvatra.manager.SoundsManager;
import com.dorvatra.manager.callback.CallbackManager;
import com.dorvatra.renderer.Render;
import com.dorvatra.utils.AssetUtils;
import com.dorvatra.utils.gameUtils;

public class PlayScreen extends Screen3DManager {

    private Render render;
    private ImageButton pauseButton;
    private CallbackManager cbManager;
    public PlayScreen(CallbackManager cbManager) {
        this.cbManager=cbManager;
    }

    TextButton scoreButton;
    TextureAtlas gameTextAtlas;
    TextButton.TextButtonStyle textButtonStyle;
    private com.badlogic.gdx.utils.StringBuilder scoreString;
    /**
     * Frames into the current tilt: counts up to 35 while tilting and back down to 0 while
     * returning.
     */
    private int cameraRotationFrames = 0;
    /**
     * Frames since the last breath sound.
     */
    private int timeForBreath = 0;
    private SoundsManager sounds;

    @Override
    public void show() {
        super.show();
        gameTextAtlas = AssetsManager.getInstance().assets.get(AssetUtils.getInstance().S_GAME_TEXT);
        sounds = new SoundsManager();
        render = new Render(modelBatch, camera, stage, lights, cbManager, gameTextAtlas, sounds);
        // Coins are zeroed before render.resetValues, so a new run starts with none.
        gameUtils.getInstance().COIN_COUNT = 0;
        render.resetValues();


        textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.font = AssetsManager.getInstance().getBfont();
        scoreString = new com.badlogic.gdx.utils.StringBuilder();
        // Placeholder text until the first render frame replaces it.
        scoreButton = new TextButton("  000000  \n  00", textButtonStyle);
        scoreButton.getLabel().setFontScale(gameUtils.getInstance().getOptimizedFontScale() / 2);
        scoreButton.setHeight(Gdx.graphics.getHeight() / 8);
        scoreButton.setWidth(Gdx.graphics.getWidth());
        scoreButton.getLabel().setColor(Color.FIREBRICK);
        scoreButton.setPosition(Gdx.graphics.getWidth() - scoreButton.getWidth(), Gdx.graphics.getHeight() - scoreButton.getHeight());


        stage.addActor(scoreButton);
        // Replaces the input processor with swipe handling; the left, right and touch handlers do
        // nothing.
        Gdx.input.setInputProcessor(new DirectionGestureListener(new DirectionGestureListener.DirectionListener() {

            @Override
            public void onLeft() {

            }

            @Override
            public void onRight() {
            }

            @Override
            public void onUp() {
                gameUtils.getInstance().setIS_GAME_PAUSED(false);
                gameUtils.getInstance().setIS_SLIDE_UP(true);
            }

            @Override
            public void onDown() {

                // Ignored while a slide down is running, so a second swipe cannot restart the tilt
                // midway. Otherwise the tilt state is reset before the slide flag is set.
                if (!gameUtils.getInstance().IS_SLIDE_DOWN()) {
                    cameraRotationFrames = 0;
                    isMaxPosition = false;
                    gameUtils.getInstance().setIS_GAME_PAUSED(false);
                    gameUtils.getInstance().setIS_SLIDE_DOWN(true);
                    sounds.playSlideSound();

                }
            }

            @Override
            public void onTouch() {

            }

        }));
    }

    /**
     * Becomes true once the tilt reaches its peak, keeping slideCamera in the return phase.
     */
    boolean isMaxPosition = false;

    @Override
    public void render(float delta) {
        super.render(delta);

        render.renderEnvo();
        if (gameUtils.getInstance().LEVEL_STATUS == gameUtils.LEVEL_RESULT.LEVEL_CONTINUE) {
            // Time grows by one per frame only while the level continues; otherwise the label
            // shows only the coin line.
            gameUtils.getInstance().setTime(gameUtils.getInstance().getTime() + 1);
            // Short values are zero padded: 57 becomes 00057, 250 becomes 00250 and 3000 becomes
            // 03000; values of 10000 or more are shown as they are.
            if (gameUtils.getInstance().getTime() < 100) {
                scoreString.append("000").append(gameUtils.getInstance().getTime());
            } else if (gameUtils.getInstance().getTime() < 1000) {
                scoreString.append("00").append(gameUtils.getInstance().getTime());
            } else if (gameUtils.getInstance().getTime() < 10000) {
                scoreString.append("0").append(gameUtils.getInstance().getTime());
            } else {
                scoreString.append(gameUtils.getInstance().getTime());
            }
        }
        scoreString.append("\n").append("Coins : ").append(gameUtils.getInstance().COIN_COUNT);
        scoreButton.setText(scoreString.toString());
        // Cleared so the next frame builds the text from empty.
        scoreString.setLength(0);
        if (gameUtils.getInstance().IS_SLIDE_DOWN())
            slideCamera(delta);
        stage.draw();
        // The counter climbs from 0 to 50, then the sound plays and the counter resets, so it
        // plays once every 51 frames while the level continues. Otherwise the counter keeps
        // climbing.
        if (timeForBreath >= 50 && gameUtils.getInstance().LEVEL_STATUS == gameUtils.LEVEL_RESULT.LEVEL_CONTINUE) {
            sounds.playBreathSound();
            timeForBreath = 0;
        } else {
            timeForBreath++;
        }
    }

    private void slideCamera(float delta) {

        // Tilts around X by 50 degrees per second for 35 frames, then tilts back for as many
        // frames, and ends the slide when the count returns to 0.
        if (cameraRotationFrames < 35 && !isMaxPosition) {
            cameraRotationFrames++;
            camera.rotate(Vector3.X, 50 * delta);
        } else {
            cameraRotationFrames--;
            isMaxPosition = true;
            camera.rotate(Vector3.X, -50 * delta);
            if (cameraRotationFrames <= 0) {
                cameraRotationFrames = 0;
                gameUtils.getInstance().setIS_SLIDE_DOWN(false);
            }
        }
    }

    @Override
    public void dispose() {
        super.dispose();
    }
}
