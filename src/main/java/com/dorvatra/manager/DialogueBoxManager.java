/*
 * Builds the popup shown when a level is completed or failed, sized from the screen and styled
 * with the shared skin, the shared font and loaded textures. The constructor sets the title and
 * the message label, then initialize lays out the padding and button sizes and picks a background
 * by type. Callers then add buttons through button(String, ClickListener), which styles each one
 * with the shared font and a loaded texture.
 */
package com.dorvatra.manager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.dorvatra.utils.AssetUtils;
import com.dorvatra.utils.gameUtils;

/**
 * Creates Dialog(i.e. popup) for level complete and level failed
 *
 */
public class DialogueBoxManager extends Dialog {

    private int type; // 1 for level complete, anything else for level failed
    public Label label;

    public DialogueBoxManager(String text, int type) {
        // Dialog title
        super(text, AssetsManager.getInstance().getSkin());
        this.type = type;
        this.label = new Label(text, AssetsManager.getInstance().getSkin());
        label.setFontScale(gameUtils.getInstance().getOptimizedFontScale());
        this.initialize();
    }

    /**
     * All sizes come from the overridden getPrefHeight and getPrefWidth; on a 1400x720 screen that
     * gives a top pad of -60, button cells 72 high and 260 wide, and a bottom pad of 45.
     */
    private void initialize() {

        // Place the dialog a bit upward
        this.padTop(-this.getPrefHeight() / 6);

        this.getButtonTable().defaults().height(this.getPrefHeight() / 5);
        this.getButtonTable().defaults().width(this.getPrefWidth() / 5);
        this.padBottom(this.getPrefHeight() / 8);
        this.setZIndex(10000);

        // Position the title label to place it center-horizontally
        this.getTitleLabel().setFontScale(gameUtils.getInstance().getOptimizedFontScale());
        this.getTitleLabel().setHeight(50);
        this.getTitleLabel().setAlignment(Align.center);
        this.getContentTable().add(this.label);

        this.setModal(false);
        this.setMovable(true);
        this.setResizable(false);

        Texture bodyTexture;
        // When the type-specific texture is not loaded yet, this falls back to the settings
        // background; AssetManager.get throws for anything not loaded, so the settings texture
        // must be loaded.
        if (type == 1) {

            if (AssetsManager.getInstance().assets.isLoaded(AssetUtils.getInstance().T_BACKGROUND_LEVEL_COMPLETE))
                bodyTexture = AssetsManager.getInstance().assets.get(AssetUtils.getInstance().T_BACKGROUND_LEVEL_COMPLETE);
            else
                bodyTexture = AssetsManager.getInstance().assets.get(AssetUtils.getInstance().T_BACKGROUND_SETTING);

        } else {

            if (AssetsManager.getInstance().assets.isLoaded(AssetUtils.getInstance().T_BACKGROUND_LEVEL_FAILED))
                bodyTexture = AssetsManager.getInstance().assets.get(AssetUtils.getInstance().T_BACKGROUND_LEVEL_FAILED);
            else
                bodyTexture = AssetsManager.getInstance().assets.get(AssetUtils.getInstance().T_BACKGROUND_SETTING);

        }

        Drawable drawableMenu = new TextureRegionDrawable(new TextureRegion(bodyTexture));
        this.background(drawableMenu);
        this.setResizeBorder(4);


    }

    /**
     * Updates the one label made in the constructor instead of creating a new one, then hands it
     * to Dialog.text.
     */
    @Override
    public DialogueBoxManager text(String text) {
        label.setText(text);
        super.text(label);
        return this;
    }

    /**
     * Every button shares the texture that the AssetManager loaded from config.xml and disposes.
     */
    public DialogueBoxManager button(String text, ClickListener click) {
        TextButton.TextButtonStyle btnStyle = new TextButton.TextButtonStyle();

        Texture ButtonTexture = AssetsManager.getInstance().assets.get("textures2d/bm.png");
        Drawable drawableBack = new TextureRegionDrawable(new TextureRegion(ButtonTexture));

        btnStyle.up = drawableBack;
        btnStyle.down = drawableBack;

        // This is the single BitmapFont owned by AssetsManager, so the scale change also applies
        // to every other user of it, such as the loading text.
        btnStyle.font = AssetsManager.getInstance().getBfont();
        btnStyle.font.getData().setScale(gameUtils.getInstance().getOptimizedFontScale() / 3);
        TextButton button = new TextButton(text, btnStyle);
        button.addListener(click);
        this.button(button);
        return this;
    }

    // override width and height of Dialog in the library
    @Override
    public float getPrefWidth() {
        // Integer division: a 1400-pixel-wide screen gives 1400 - 100 = 1300.
        return Gdx.graphics.getWidth() - Gdx.graphics.getWidth() / 14;
    }

    @Override
    public float getPrefHeight() {
        // Half the screen height, for example 360 on a 720-pixel screen.
        return Gdx.graphics.getHeight() / 2.0f;

    }
}
