/*
 * Keeps asset paths for backgrounds, button and game-text sprite atlases, and the player and coin
 * models on one shared instance whose public fields callers read.
 */
package com.dorvatra.utils;

public class AssetUtils {

    private static AssetUtils instance;

    //paths
    public String T_BACKGROUND_MENU = "textures2d/menu_background.jpg";
    public String T_BACKGROUND_LEVEL = "textures2d/level_background.png";
    public String T_BACKGROUND_SETTING = "textures2d/setting_background.png";
    public String T_BACKGROUND_LEVEL_COMPLETE = "textures2d/setting_background.png";
    public String T_BACKGROUND_LEVEL_FAILED = "textures2d/setting_background.png";
    public String S_BTN = "sprites/buttons";
    public String S_GAME_TEXT = "sprites/game_text.pack";

    public String M_PLAYER = "models/ironman.g3db";
    public String M_COIN = "models/goldbrick.g3db";

    /**
     * Builds the instance on the first call only, so every caller shares the same path values.
     */
    public static AssetUtils getInstance() {
        if (instance == null) {
            instance = new AssetUtils();
        }
        return instance;
    }

}
