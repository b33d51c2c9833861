/*
 * Keeps the callback manager it is given on a 2D screen base and adds no behaviour of its own.
 */
package com.dorvatra.screens;

import com.dorvatra.manager.Screen2dManager;
import com.dorvatra.manager.callback.CallbackManager;

public class LoadingScreen extends Screen2dManager {

    private CallbackManager cbManager;

    public LoadingScreen(CallbackManager cbManager) {
        this.cbManager = cbManager;
    }
}
