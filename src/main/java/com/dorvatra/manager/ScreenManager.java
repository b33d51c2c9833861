/*
 * Owns the single current Screen and replaces it by number, disposing the old screen before
 * building the new one and then calling show on it; every screen gets the same CallbackManager.
 */
package com.dorvatra.manager;

import com.badlogic.gdx.Screen;
import com.dorvatra.manager.callback.CallbackManager;
import com.dorvatra.screens.LoadingScreen;
import com.dorvatra.screens.MenuScreen;
import com.dorvatra.screens.PlayScreen;

public class ScreenManager {

    public static final int LOADINGSCREEN = -1;
    public static final int MENUSCREEN = 0;
    public static final int PLAYSCREEN = 1;

    private Screen nowScreen;
    private CallbackManager cbManager;

    public ScreenManager(CallbackManager callbackManager) {
        this.cbManager = callbackManager;
    }

    /**
     * by default first screen is the menu screen
     * @return current screen
     */
    public Screen getScreen() {
        // The first time no screen exists, this creates the menu screen and shows it.
        if (nowScreen == null){
            nowScreen = new MenuScreen(cbManager);
            nowScreen.show();
        }
        return nowScreen;
    }

    public Screen createScreen(int screenNumber) {
        // A number other than the three constants leaves the current screen in place, and show is
        // still called on it again below.
        switch (screenNumber) {
            case LOADINGSCREEN:
                clearNowScreen();
                nowScreen = new LoadingScreen(cbManager);
                break;
            case MENUSCREEN:
                clearNowScreen();
                nowScreen = new MenuScreen(cbManager);
                break;
            case PLAYSCREEN:
                clearNowScreen();
                nowScreen = new PlayScreen(cbManager);
                break;
        }
        nowScreen.show();
        return nowScreen;
    }

    private void clearNowScreen(){
        if(nowScreen != null)
            nowScreen.dispose();
    }
}
