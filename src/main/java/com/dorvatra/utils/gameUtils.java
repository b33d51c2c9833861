/*
 * Holds game-wide state on one lazily created instance: level settings and speeds filled in from
 * the config file by ReadXml, player movement flags such as jump, slide and surface state, the
 * pause, sound and music switches, and the screen size captured at construction. Callers read and
 * write the public fields directly or through the paired getters and setters, so any change is
 * seen by all code that fetches getInstance(). The constructor reads Gdx.graphics, so the first
 * getInstance() call has to come after the libGDX application has started.
 */
package com.dorvatra.utils;

import com.badlogic.gdx.Gdx;

import java.util.Random;

public class gameUtils {


    private static gameUtils instance;
    public int GAME_LEVELS = 0;
    private int CURRENT_LEVEL = 0;
    public int INITIAL_SPEED = 0;
    public boolean IS_TEST_MODE = false;
    public int COINS_TO_COMPLETE_LEVEL = 0;
    /**
     * After ReadXml runs, this holds the number of levels divided by the configured level_rows
     * value, not the raw setting.
     */
    public int LEVELS_IN_ROW = 0;
    public int TIME_SETTING_PANEL = 0;
    private float ScreenHeight = 0;
    private float ScreenWidth = 0;
    public int COIN_ROTATION_TIME = 0;
    public int BOOSTABLE_SPEED = 0;
    public int COIN_COUNT = 0;
    private boolean IS_SLIDE_UP = false;
    private boolean IS_SLIDE_DOWN = false;
    private boolean IS_PLAYER_UP = false;
    private boolean isUpSurfaceEnded = false;
    private boolean isUpSurface = false;
    /**
     * Copy of INITIAL_SPEED taken when the config is read; setINITIAL_SPEED does not touch it, so
     * it keeps the configured value after speed changes made through that setter.
     */
    public int SAVE_INITIAL_SPEED = 0;
    private boolean IS_PLAYER_JUMP = false;
    private boolean IS_SOUND_ON = true;
    private boolean IS_MUSIC_ON = true;
    private int time = 0;
    private boolean IS_GAME_PAUSED = false;
    /**
     * Stored apart from CURRENT_LEVEL: setCurrentLevel and setCURRENT_LEVEL write different
     * fields, so each reader must use the matching getter.
     */
    private int currentLevel = 0;
    public LEVEL_RESULT LEVEL_STATUS = LEVEL_RESULT.LEVEL_READY;
    public MOVEMENT_HELPER PLAYER_MOVEMENT = MOVEMENT_HELPER.NONE;

    public static gameUtils getInstance() {
        if (instance == null) {
            instance = new gameUtils();
        }
        return instance;
    }

    public void resetValues() {
        IS_PLAYER_UP = false;
        isUpSurface = false;
        // Set to true here although the field starts false, so a reset leaves the surface marked
        // as ended.
        isUpSurfaceEnded = true;
    }

    private gameUtils() {
        // The screen size is read only here, so later resizes are not reflected by the getters.
        ScreenHeight = Gdx.graphics.getHeight();
        ScreenWidth = Gdx.graphics.getWidth();
    }

    //level number

    public int getCURRENT_LEVEL() {
        return CURRENT_LEVEL;
    }

    //setter
    public void setCURRENT_LEVEL(int CURRENT_LEVEL) {
        this.CURRENT_LEVEL = CURRENT_LEVEL;
    }

    public void setINITIAL_SPEED(int speed) {
        this.INITIAL_SPEED = speed;
    }

    public void setBOOSTABLE_SPEED(int speed) {
        this.BOOSTABLE_SPEED = speed;
    }

    public int getBoostableSpeed() {
        return BOOSTABLE_SPEED;
    }

    //JUMP
    public boolean IS_PLAYER_JUMP() {
        return IS_PLAYER_JUMP;
    }

    public void setIS_PLAYER_JUMP(boolean IS_PLAYER_JUMP) {
        this.IS_PLAYER_JUMP = IS_PLAYER_JUMP;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public boolean IS_GAME_PAUSED() {
        return IS_GAME_PAUSED;
    }

    public void setIS_GAME_PAUSED(boolean IS_GAME_PAUSED) {
        this.IS_GAME_PAUSED = IS_GAME_PAUSED;
    }

    public boolean isUpSurface() {
        return isUpSurface;
    }

    public void setisUpSurface(boolean isUpSurface) {
        this.isUpSurface = isUpSurface;
    }

    public boolean isUpSurfaceEnded() {
        return isUpSurfaceEnded;
    }

    public void setisUpSurfaceEnded(boolean isUpSurfaceEnded) {
        this.isUpSurfaceEnded = isUpSurfaceEnded;
    }

    public boolean IS_PLAYER_UP() {
        return IS_PLAYER_UP;
    }

    public void setIS_PLAYER_UP(boolean IS_PLAYER_UP) {
        this.IS_PLAYER_UP = IS_PLAYER_UP;
    }

    public boolean IS_SLIDE_UP() {
        return IS_SLIDE_UP;
    }

    public void setIS_SLIDE_DOWN(boolean IS_SLIDE_DOWN) {
        this.IS_SLIDE_DOWN = IS_SLIDE_DOWN;
    }

    public boolean IS_SLIDE_DOWN() {
        return IS_SLIDE_DOWN;
    }

    public void setIS_SLIDE_UP(boolean IS_SLIDE_UP) {
        this.IS_SLIDE_UP = IS_SLIDE_UP;
    }

    public enum MOVEMENT_HELPER {
        RIGHT(), LEFT(), NONE()
    }

    //random_number
    public int getRandomNumber(int min, int max) {
        // Returns a value from min up to max - 1. For min 2 and max 5, nextInt(3) gives 0 to 2, so
        // the result is 2, 3 or 4. max must exceed min, or nextInt throws
        // IllegalArgumentException.
        return new Random().nextInt(max - min) + min;
    }

    public void setCurrentLevel(int level_number) {
        currentLevel = level_number;
    }

    public int getCurrentLevel() {
        return currentLevel;
    }

    public enum LEVEL_RESULT {
        LEVEL_FAIL(),
        LEVEL_PASS(),
        LEVEL_CONTINUE(),
        LEVEL_READY(),
        LEVEL_AGAIN(),
        LEVEL_NEXT()
    }

    public float getScreenHeight() {
        return ScreenHeight;
    }

    public float getScreenWidth() {
        return ScreenWidth;
    }

    public float getOptimizedFontScale() {
        // Scales a base of 1.2 by the display density; a density of 2 gives 2.4.
        return 1.2f * Gdx.graphics.getDensity();
    }

    public boolean IS_SOUND_ON() {
        return IS_SOUND_ON;
    }
    public void setIS_SOUND_ON(boolean sound){
        IS_SOUND_ON = sound;
    }
    /**
     * Flips the sound switch, while the overload that takes a boolean sets it directly.
     */
    public void setIS_SOUND_ON() {
        if (IS_SOUND_ON) {
            IS_SOUND_ON = false;
        } else {
            IS_SOUND_ON = true;
        }
    }
    public void setIS_MUSIC_ON(boolean music){
        IS_MUSIC_ON= music;
    }
    public boolean IS_MUSIC_ON(){
        return IS_MUSIC_ON;
    }
    public void setIS_MUSIC_ON(){
        if(IS_MUSIC_ON){
            IS_MUSIC_ON = false;
        }else {
            IS_MUSIC_ON = true;
        }
    }
}
