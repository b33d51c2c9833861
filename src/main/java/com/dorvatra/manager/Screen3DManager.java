package com.dorvatra.manager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.dorvatra.utils.gameUtils;

/**
 * Base of the 3D screens: a camera at y 1 looking along -Z, a model batch, the lights and a stage
 * for the overlay. While the level runs the camera moves along -Z with the player.
 */
public class Screen3DManager extends ScreenAdapter {

    protected ModelBatch modelBatch;
    protected PerspectiveCamera camera;
    protected Stage stage;
    protected Environment lights;

    @Override
    public void show() {
        modelBatch = new ModelBatch();
        // 67 is the vertical field of view in degrees; the viewport takes the screen size at show
        // time.
        camera = new PerspectiveCamera(67, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        camera.position.set(0, 1, 0);
        // From (0, 1, 0) towards (0, 1, -1): the camera faces -Z and stays at height 1.
        camera.lookAt(0, 1, -1);
        camera.near = 0.1f;
        // Anything nearer than 0.1 or farther than 300 units is clipped.
        camera.far = 300f;
        camera.update();
        stage = new Stage();
        lights = new Environment();
        lights.set(new ColorAttribute(ColorAttribute.AmbientLight, 0.6f, 0.6f, 0.6f, 1f));
        // The last three values are the light's direction: towards -X, downward and slightly along
        // -Z.
        lights.add(new DirectionalLight().set(0.8f, 0.8f, 0.8f, -1f, -0.8f, -0.2f));
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        Gdx.gl.glClearColor(0, 0, 0, 1);
        // The depth buffer is cleared too, or last frame's depths would hide this frame's models.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        // The same step translatePlayer gives the player, so the camera keeps its distance.
        if (gameUtils.getInstance().LEVEL_STATUS == gameUtils.LEVEL_RESULT.LEVEL_CONTINUE
                && !gameUtils.getInstance().IS_GAME_PAUSED()) {
            // At speed 6 and a 16 ms frame, the camera moves 0.096 units along -Z.
            camera.translate(0, 0, -gameUtils.getInstance().INITIAL_SPEED * Gdx.graphics.getDeltaTime());
        }
        camera.update();
        // The stage acts here but is drawn by the subclass.
        stage.act(delta);
    }

    @Override
    public void dispose() {
        modelBatch.dispose();
        stage.dispose();
    }
}
