/*
 * Runs the per-frame world of a forward-moving 3D scene. It keeps lists of environment segments,
 * hurdles, boost objects and coins, positions them along the z axis, moves the player, and moves
 * segments and objects the camera has passed back into place ahead. Collisions and movement state
 * go through the shared gameUtils singleton, whose flags and INITIAL_SPEED are both read and
 * written here. The setup methods read each segment's translation, so segments need to be chained
 * by setupEnvo before hurdles, boost objects and coins are placed. The per-frame methods then move
 * the player, recycle passed objects and turn collisions into level results.
 */
package com.dorvatra.renderer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Vector3;
import com.dorvatra.manager.AssetsManager;
import com.dorvatra.manager.SoundsManager;
import com.dorvatra.model.BoostableObjectModel;
import com.dorvatra.model.CoinModel;
import com.dorvatra.model.EnvModel;
import com.dorvatra.model.HurdleModel;
import com.dorvatra.model.PlayerModel;
import com.dorvatra.utils.AssetUtils;
import com.dorvatra.utils.gameUtils;

import java.util.ArrayList;

/**
 * A single lazily created instance is shared. The getters return the live lists, so changes
 * callers make to them act on this object's state.
 */
public class RenderHelper {

    private static RenderHelper instance;
    /**
     * Set once the player reaches the floor height of -2 while no raised surface is active.
     * Cleared once the player is at or above -1.
     */
    private boolean onSurfaceUp = false;
    private ArrayList<EnvModel> environmentModel = new ArrayList<>();
    private ArrayList<HurdleModel> hurdleModel = new ArrayList<>();
    private ArrayList<BoostableObjectModel> boostableModel = new ArrayList<>();
    /**
     * The player asset is fetched when the instance is first built, so it must already be loaded
     * by the first getInstance call.
     */
    private PlayerModel playerModel = new PlayerModel(AssetsManager.getInstance().assets.get(AssetUtils.getInstance().M_PLAYER));
    private ArrayList<CoinModel> coinModel = new ArrayList<>();
    private Collider collider = new Collider();
    /**
     * Set by a surface or hurdle collision and read by checkGameOver. Only setGameOver can clear
     * it again.
     */
    private boolean isCollide = false;
    private float accelerometerY;
    private SoundsManager sounds;

    public void setSound(SoundsManager sounds) {
        this.sounds = sounds;
    }

    /**
     * Not synchronized. resetAllValues keeps this instance, so playerModel and its position
     * survive a reset.
     */
    public static RenderHelper getInstance() {
        if (instance == null)
            instance = new RenderHelper();
        return instance;
    }

    public ArrayList<EnvModel> getEnvironmentModel() {
        return environmentModel;
    }

    public ArrayList<HurdleModel> getHurdleModel() {
        return hurdleModel;
    }

    public void addHurdleModel(HurdleModel model) {
        hurdleModel.add(model);
    }

    public void addEnvironmentModel(EnvModel environmentModel) {
        this.environmentModel.add(environmentModel);
    }

    public void addCoinModel(CoinModel model) {
        coinModel.add(model);
    }

    public ArrayList<CoinModel> getCoins() {
        return coinModel;
    }

    public void addBoostableModel(BoostableObjectModel object) {
        boostableModel.add(object);
    }

    public ArrayList<BoostableObjectModel> getBoostableModel() {
        return boostableModel;
    }

    public void setPlayerPosition(Vector3 cameraPosition) {
        playerModel.setPosition(cameraPosition);
    }

    /**
     * Moves the player forward along -z by INITIAL_SPEED times delta in every branch and picks the
     * vertical motion from the gameUtils flags. Climbing goes up at 3 units/s and falling goes
     * down at 2 units/s. At 60 fps (delta ≈ 0.0167) a climb step is about 0.05, so going from -2
     * to -1 takes about 20 frames.
     */
    public void translatePlayer() {
        // Climbs from the floor toward -1. IS_SLIDE_UP is not cleared here, so the climb goes on
        // each frame until the height is reached.
        if (gameUtils.getInstance().IS_SLIDE_UP() && playerModel.getTranslation().y < -1.0f) {
            playerModel.transform.trn(0, Gdx.graphics.getDeltaTime() * 3, (-gameUtils.getInstance().INITIAL_SPEED) * Gdx.graphics.getDeltaTime());
            playerModel.setTranslation();
            gameUtils.getInstance().setIS_PLAYER_UP(true);
            gameUtils.getInstance().setIS_PLAYER_JUMP(true);
        } else {
            // On a raised surface, a slide-up request climbs further, up to 0.
            if (gameUtils.getInstance().isUpSurface() && gameUtils.getInstance().IS_SLIDE_UP() && playerModel.getTranslation().y < 0) {
                playerModel.transform.trn(0, Gdx.graphics.getDeltaTime() * 3, (-gameUtils.getInstance().INITIAL_SPEED) * Gdx.graphics.getDeltaTime());
                playerModel.setTranslation();
                gameUtils.getInstance().setIS_PLAYER_UP(true);
                gameUtils.getInstance().setIS_PLAYER_JUMP(true);
            } else {
                // After a raised surface ends, the player falls while above -2 and is no longer
                // marked as up.
                if (gameUtils.getInstance().isUpSurfaceEnded() && playerModel.getTranslation().y > -2.0f) {
                    playerModel.transform.trn(0, -Gdx.graphics.getDeltaTime() * 2, (-gameUtils.getInstance().INITIAL_SPEED) * Gdx.graphics.getDeltaTime());
                    playerModel.setTranslation();
                    gameUtils.getInstance().setIS_PLAYER_UP(false);
                } else if (!gameUtils.getInstance().isUpSurface()) {
                    // The guard checks the height before stepping, so the last fall step can end a
                    // little below -2.
                    if (playerModel.getTranslation().y > -2.0f) {
                        playerModel.transform.trn(0, -Gdx.graphics.getDeltaTime() * 2, (-gameUtils.getInstance().INITIAL_SPEED) * Gdx.graphics.getDeltaTime());
                        playerModel.setTranslation();
                    } else {
                        playerModel.transform.trn(0, 0, (-gameUtils.getInstance().INITIAL_SPEED) * Gdx.graphics.getDeltaTime());
                        playerModel.setTranslation();
                    }

                    // Reaching the floor ends the jump and records that the player has been on the
                    // ground.
                    if (playerModel.getTranslation().y <= -2.0f) {
                        gameUtils.getInstance().setIS_PLAYER_JUMP(false);
                        if (!onSurfaceUp)
                            onSurfaceUp = true;
                    }
                    gameUtils.getInstance().setisUpSurfaceEnded(false);

                } else {
                    if (!gameUtils.getInstance().isUpSurface() && !onSurfaceUp) {
                        gameUtils.getInstance().setisUpSurfaceEnded(false);
                    } else {
                        // On a raised surface without a climb request, the player sinks to just
                        // below -1. From there the player only moves forward and the jump flag is
                        // cleared.
                        if (playerModel.getTranslation().y >= -1) {

                            playerModel.transform.trn(0, -Gdx.graphics.getDeltaTime() * 2, (-gameUtils.getInstance().INITIAL_SPEED) * Gdx.graphics.getDeltaTime());
                            playerModel.setTranslation();
                        } else {
                            gameUtils.getInstance().setIS_PLAYER_JUMP(false);
                            playerModel.transform.trn(0, 0, (-gameUtils.getInstance().INITIAL_SPEED) * Gdx.graphics.getDeltaTime());
                            playerModel.setTranslation();
                        }
                    }
                }

                if (playerModel.getTranslation().y >= -1)
                    onSurfaceUp = false;
                // Reached only through the non-climbing branches, so a slide-up request not used
                // by a climb is dropped after this frame.
                gameUtils.getInstance().setIS_SLIDE_UP(false);
            }
        }
    }

    /**
     * For each segment, first tests a blocking surface collision. On a hit it marks game over and
     * stops the loop, so later segments are neither tested nor recycled that frame. It then sets
     * or ends the raised-surface flags and recycles the segment if the camera has passed it.
     */
    public void transformPassedEnvo(float camPosition) {
        for (int i = 0; i < getEnvironmentModel().size(); i++) {
            if (collider.isCollideWithSurface(getEnvironmentModel().get(i).getXYZPosition(),
                    getEnvironmentModel().get(i).getBoundingBox(), getEnvironmentModel().get(i).isJump_up(), playerModel.getTranslation())) {

                isCollide = true;
                break;
            }
            if (collider.isUpSurface(getEnvironmentModel().get(i).getXYZPosition(),
                    getEnvironmentModel().get(i).getBoundingBox(), getEnvironmentModel().get(i).isJump_up(), playerModel.getTranslation())) {

                gameUtils.getInstance().setisUpSurface(true);
            }

            if (collider.isUpSurfaceEnd(getEnvironmentModel().get(i).isJump_up(), getEnvironmentModel().get(i).getXYZPosition(), getEnvironmentModel().get(i).getBoundingBox(), playerModel.getTranslation())) {
                gameUtils.getInstance().setisUpSurfaceEnded(true);
                gameUtils.getInstance().setisUpSurface(false);
            }

            // A segment the camera has passed is moved behind the segment before it in the list
            if (camPosition < getEnvironmentModel().get(i).getTranslation()) {
                // Index 0 has no previous entry, so it wraps to the last segment. This treats the
                // list as a ring. For example, if getBoundsZ of the previous segment is -100 and
                // this segment is 40 deep, its new centre z is -100 - 20 = -120.
                if (i == 0) {
                    getEnvironmentModel().get(i).transform.setToTranslation(0, getEnvironmentModel().get(i).getYValue(),
                            getEnvironmentModel().get(getEnvironmentModel().size() - 1).getBoundsZ()
                                    -
                                    getEnvironmentModel().get(i).getBoundingBox().getDepth() / 2);
                    getEnvironmentModel().get(i).setTranslation();

                } else {
                    getEnvironmentModel().get(i).transform.setToTranslation(0, getEnvironmentModel().get(i).getYValue(),
                            getEnvironmentModel().get(i - 1).getBoundsZ()
                                    -
                                    getEnvironmentModel().get(i).getBoundingBox().getDepth() / 2);
                    getEnvironmentModel().get(i).setTranslation();

                }
            }
        }

    }

    /**
     * Segment 0 keeps its current transform. Each later segment is placed from the one before it,
     * which the ascending loop has already moved, so the segments form a continuous chain.
     */
    public void setupEnvo() {
        for (int i = 0; i < getEnvironmentModel().size(); i++) {
            if (i != 0) {
                float Zvalue = getEnvironmentModel().get(i - 1).getBoundsZ();
                getEnvironmentModel().get(i).transform.setToTranslation(0, getEnvironmentModel().get(i).getYValue(),
                        Zvalue -
                                getEnvironmentModel().get(i).getBoundingBox().getDepth() / 2);
                getEnvironmentModel().get(i).setTranslation();
            }
        }

    }

    public void setupHurdles() {
        for (EnvModel model : getEnvironmentModel()) {
            for (HurdleModel hurdle : model.getHurdles()) {
                // Adds the segment height to the stored Y rather than to a copy, so calling this
                // twice raises hurdles twice. It also appends them to hurdleModel again, creating
                // duplicates.
                hurdle.setPositionY(hurdle.getPositionY() + model.getYValue());
                hurdle.transform.setToTranslation(hurdle.getPositionX(), hurdle.getPositionY(),
                        (model.getTranslation() - hurdle.getPositionZ()));
                hurdle.setTranslation();
                addHurdleModel(hurdle);
            }
        }
    }

    public void setupBoostableHurdles() {
        for (EnvModel model : getEnvironmentModel()) {
            for (BoostableObjectModel object : model.getBoostableObject()) {
                // Uses the same placement as hurdles. Y is changed in place, and each call appends
                // to boostableModel again.
                object.setPositionY(object.getPositionY() + model.getYValue());
                object.transform.setToTranslation(object.getPositionX(), object.getPositionY(),
                        (model.getTranslation() - object.getPositionZ()));
                object.setTranslation();
                addBoostableModel(object);
            }
        }
    }

    /**
     * A start object switches the speed to BOOSTABLE_SPEED and an end object restores
     * SAVE_INITIAL_SPEED, so a boost lasts from touching a start object until touching an end
     * object.
     */
    public void transformPassedBoostableHurdle(float z) {

        for (EnvModel model : getEnvironmentModel()) {
            for (BoostableObjectModel object : model.getBoostableObject()) {

                if (collider.isCollidedWithBoostableHurdle(playerModel.getTranslation(),
                        object.getTranslation(), playerModel.getBoundingBox(),
                        object.getBoundingBox(), object.isStart(), object.isEnd())) {

                    if (object.isStart())
                        gameUtils.getInstance().setINITIAL_SPEED(gameUtils.getInstance().BOOSTABLE_SPEED);

                    if (object.isEnd())
                        gameUtils.getInstance().setINITIAL_SPEED(gameUtils.getInstance().SAVE_INITIAL_SPEED);

                }

                // Re-places the object from its segment's current translation, so it follows a
                // segment that transformPassedEnvo has just moved.
                if (z < object.getPositionZ()) {
                    object.transform.setToTranslation(object.getPositionX(), object.getPositionY(),
                            (model.getTranslation() - object.getPositionZ()));
                    object.setTranslation();
                }
            }
        }

    }

    /**
     * The break only leaves the current segment's inner loop. Hurdles in later segments are still
     * checked and moved in the same frame.
     */
    public void transformPassedHurdle(float z) {

        for (EnvModel model : getEnvironmentModel()) {
            for (HurdleModel hurdle : model.getHurdles()) {
                if (collider.isCollided(playerModel.getTranslation(), hurdle.getTranslation(), playerModel.getBoundingBox(), hurdle.getBoundingBox(), hurdle.getSlide())) {
                    isCollide = true;
                    break;
                }
                if (z < hurdle.getPositionZ()) {
                    hurdle.transform.setToTranslation(hurdle.getPositionX(), hurdle.getPositionY(),
                            (model.getTranslation() - hurdle.getPositionZ()));
                    hurdle.setTranslation();
                }
            }
        }
    }

    /**
     * Exposed only as a ModelInstance, so callers can render or transform it but not reach
     * PlayerModel methods.
     */
    public ModelInstance getPlayerModel() {

        return playerModel;
    }

    public ArrayList<CoinModel> getCoinModel() {
        return coinModel;
    }

    /**
     * Iterates the coins owned by each segment, not the coinModel list filled by setupCoins.
     */
    public void rotateCoin() {
        for (EnvModel model : getEnvironmentModel()) {
            for (CoinModel object : model.getCoins())
                object.rotateCoin();
        }

    }

    public void setupCoins() {
        for (EnvModel model : getEnvironmentModel()) {
            for (CoinModel object : model.getCoins()) {
                // Changes Y in place like hurdles, so repeated setup calls stack the segment
                // height and duplicate entries in coinModel.
                object.setPositionY(object.getPositionY() + model.getYValue());
                object.transform.setToTranslation(object.getPositionX(), object.getPositionY(),
                        (model.getTranslation() - object.getPositionZ()));
                object.setTranslation();
                addCoinModel(object);
            }
        }
    }

    public void transformPassedCoin(float z) {

        for (EnvModel model : getEnvironmentModel()) {
            for (CoinModel coin : model.getCoins()) {
                // Every frame the player overlaps a coin adds to the count and plays the sound.
                // Reaching COINS_TO_COMPLETE_LEVEL marks the level passed. sounds must be set
                // through setSound first.
                if (collider.isCollidedWithCoin(playerModel.getTranslation(), coin.getTranslation(), playerModel.getBoundingBox(), coin.getBoundingBox())) {
                    gameUtils.getInstance().COIN_COUNT++;
                    sounds.playCoinSound();
                    if (gameUtils.getInstance().COIN_COUNT >= gameUtils.getInstance().COINS_TO_COMPLETE_LEVEL)
                        gameUtils.getInstance().LEVEL_STATUS = gameUtils.LEVEL_RESULT.LEVEL_PASS;
                }
                // Unlike hurdles and boost objects, coins also call setPositionZ after being
                // re-placed.
                if (z < coin.getPositionZ()) {
                    coin.transform.setToTranslation(coin.getPositionX(), coin.getPositionY(), (model.getTranslation() - coin.getPositionZ()));
                    coin.setTranslation();
                    coin.setPositionZ();
                }
            }
        }
    }

    /**
     * Only sets LEVEL_FAIL. isCollide stays set, so each later call reports a fail again until
     * setGameOver(false).
     */
    public void checkGameOver() {
        if (isCollide)
            gameUtils.getInstance().LEVEL_STATUS = gameUtils.LEVEL_RESULT.LEVEL_FAIL;
    }

    /**
     * Casts the accelerometer Y reading to int, so any reading strictly between -1 and 1 becomes 0
     * and means no movement. For example, 0.7 gives NONE and -1.3 gives RIGHT. The camera moves
     * 1.5 units/s in world x. The player moves 255 units/s through transform.translate, which acts
     * in the model's local frame. The x limits of ±1.5 are checked against the player's stored
     * translation.
     */
    public void leftRightMovement(PerspectiveCamera cam) {
        accelerometerY = Gdx.input.getAccelerometerY();
        if ((int) accelerometerY > 0) {
            if (playerModel.getTranslation().x < 1.5f) {
                gameUtils.getInstance().PLAYER_MOVEMENT = gameUtils.MOVEMENT_HELPER.LEFT;
                cam.translate(Gdx.graphics.getDeltaTime() * 1.5f, 0, 0);
                playerModel.transform.translate(Gdx.graphics.getDeltaTime() * -255, 0, 0);
                playerModel.setTranslation();
            }
        } else if ((int) accelerometerY < 0) {
            if (playerModel.getTranslation().x > -1.5f) {
                gameUtils.getInstance().PLAYER_MOVEMENT = gameUtils.MOVEMENT_HELPER.RIGHT;
                cam.translate(Gdx.graphics.getDeltaTime() * -1.5f, 0, 0);
                playerModel.transform.translate(Gdx.graphics.getDeltaTime() * 255, 0, 0);
                playerModel.setTranslation();
            }
        } else {
            gameUtils.getInstance().PLAYER_MOVEMENT = gameUtils.MOVEMENT_HELPER.NONE;
        }
    }

    public void setGameOver(boolean gameOver) {
        isCollide = gameOver;
    }

    /**
     * Clearing environmentModel also drops the hurdles, boost objects and coins that segments own.
     * playerModel, isCollide and onSurfaceUp are not reset here.
     */
    public void resetAllValues() {
        coinModel.clear();
        environmentModel.clear();
        hurdleModel.clear();
        boostableModel.clear();
        coinModel.clear();
        gameUtils.getInstance().resetValues();
    }
}
