/*
 * Draws an animated loading caption with the percentage of queued assets loaded, using the shared
 * font from AssetsManager. The single instance is created when the class loads, and that also
 * forces AssetsManager to be built. renderLoading must be called each frame inside an active
 * SpriteBatch, and it draws nothing once loading progress reaches 1.
 */
package com.dorvatra.manager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class LoadingManager {

    private static LoadingManager ourInstance = new LoadingManager();

    private String loading1 = "LOADING  ";
    private String loading2 = "LOADING     ";
    private String loading3 = "LOADING.    ";
    private String loading4 = "LOADING...  ";
    private String loading5 = "LOADING.... ";

    /**
     * Seconds accumulated while loading; the value picks which dotted caption is drawn and wraps
     * back to 0 once it passes 4.
     */
    private float deltaT = 0;

    private BitmapFont loadingFont;
    private GlyphLayout loadingGlyph;


    public static LoadingManager getInstance() {
        return ourInstance;
    }

    public LoadingManager(){
        loadingFont = AssetsManager.getInstance().getBfont();
        loadingGlyph = new GlyphLayout();
        loadingGlyph.setText(loadingFont, loading1);
    }

    public void renderLoading(float delta, SpriteBatch batch){
        if (AssetsManager.getInstance().assets.getProgress() < 1){

            deltaT += delta;

            loadingGlyph.setText(loadingFont, loading2 + (int)(AssetsManager.getInstance().assets.getProgress()*100));
            // Integer division by 650: widths under 650 give 0 and fall back to 0.5, while a width
            // of 1300 gives a scale of 2.
            loadingFont.getData().setScale((Gdx.graphics.getWidth() / 650) <= 0 ? 0.5f : Gdx.graphics.getWidth() / 650);
            loadingFont.setColor(Color.WHITE);
            loadingFont.draw(batch, loadingGlyph, -(loadingGlyph.width / 2) + (Gdx.graphics.getWidth() / 2), Gdx.graphics.getHeight() *0.2f);
            // Each one-second window adds a dotted caption, drawn at the same position as the
            // percentage line.
            if(deltaT > 1 && deltaT < 2)
                loadingFont.draw(batch, loading3, -(loadingGlyph.width / 2) + (Gdx.graphics.getWidth() / 2), Gdx.graphics.getHeight() *0.2f);
            if(deltaT > 2 && deltaT < 3)
                loadingFont.draw(batch, loading4, -(loadingGlyph.width / 2) + (Gdx.graphics.getWidth() / 2), Gdx.graphics.getHeight() *0.2f);
            if(deltaT > 3 && deltaT < 4)
                loadingFont.draw(batch, loading5, -(loadingGlyph.width / 2) + (Gdx.graphics.getWidth() / 2), Gdx.graphics.getHeight() *0.2f);

            if (deltaT > 4)
                deltaT = 0;
        }
    }
}
