package com.dorvatra.manager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * Base of the 2D screens: owns the stage that takes the input, clears the screen, acts the stage
 * and draws the loading text; the subclass draws the stage.
 */
public class Screen2dManager extends ScreenAdapter {

    protected Stage stage;

    @Override
    public void show() {
        stage = new Stage();
        // The stage takes all input from here on, until another processor is set.
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act(delta);
        // The loading text uses the stage's batch, so begin and end must wrap it; the stage itself
        // is not drawn here.
        stage.getBatch().begin();
        LoadingManager.getInstance().renderLoading(delta, (SpriteBatch) stage.getBatch());
        stage.getBatch().end();
    }

    @Override
    public void dispose() {
        // The stage exists only after show, so dispose before show throws.
        stage.dispose();
    }
}
