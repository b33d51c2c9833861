/*
 * Holds one shared set of UI resources: a libGDX AssetManager for queued loading, plus a bitmap
 * font and a skin that are read directly from internal files when the single instance is first
 * built.
 */
package com.dorvatra.manager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class AssetsManager {

    private static AssetsManager instance = null;

    public AssetManager assets;
    private BitmapFont bfont;

    public Skin skin;

    /**
     * The instance is built lazily on the first call, and the constructor reads files through
     * Gdx.files, so that first call has to happen after libGDX has started.
     */
    public static AssetsManager getInstance() {
        if (instance == null)
            instance = new AssetsManager();
        return instance;
    }

    private AssetsManager() {
        assets = new AssetManager();
        bfont = new BitmapFont(Gdx.files.internal("fonts/stencil.fnt"),
                Gdx.files.internal("fonts/stencil.png"), false);
        TextureAtlas atlas = new TextureAtlas(Gdx.files.internal("fonts/uiskin.atlas"));
        skin = new Skin(Gdx.files.internal("fonts/uiskin.json"), atlas);
    }

    public Skin getSkin() {
        return skin;
    }

    public BitmapFont getBfont() {
        return bfont;
    }

}
