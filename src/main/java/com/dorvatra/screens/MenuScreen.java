/*
 * Builds the main menu on the stage: a background, play, setting and exit buttons, a sliding
 * level-selection panel and a sliding sound/music panel. show creates every actor and must run
 * before render, because render moves the panels that show creates. The button listeners only flip
 * flags such as isPlayButtonPressed and isSettingTableShown. Each frame, render reads those flags
 * and steps each panel toward its shown or hidden place. Tapping an unlocked level loads that
 * level's config and asks the screen manager for the play screen. The saved sound and music
 * choices are read from and written to the callback manager.
 */
package com.dorvatra.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.dorvatra.manager.AssetsManager;
import com.dorvatra.manager.Screen2dManager;
import com.dorvatra.manager.ScreenManager;
import com.dorvatra.manager.callback.CallbackManager;
import com.dorvatra.newsuperhero.BaseClass;
import com.dorvatra.renderer.RenderHelper;
import com.dorvatra.utils.AssetUtils;
import com.dorvatra.utils.gameUtils;
import com.dorvatra.xmlparser.ReadXml;

public class MenuScreen extends Screen2dManager {

    /**
     * True while the level panel should slide in or stay shown; the play button sets it and the
     * close button clears it.
     */
    private boolean isPlayButtonPressed = false;
    /**
     * True while the settings panel should slide down or stay shown; render clears it after
     * TIME_SETTING_PANEL frames.
     */
    private boolean isSettingTableShown = false;
    /**
     * Tracks whether the close button is on screen, so render moves it only once per slide in and
     * once per slide out.
     */
    private boolean isCloseLevelButtonSet = false;
    private Image backgroundImage;
    private ImageButton playButton;
    private ImageButton settingButton;
    private ImageButton exitButton;
    private ImageButton closeLevelPanelButton;
    private ImageButton soundButton;
    private ImageButton musicButton;
    private Table LevelSelectionTable;
    private Table settingTable;
    /**
     * Current x of the level panel, stepped by 20 per frame in render; it starts at minus the
     * panel width, fully past the left edge.
     */
    private float positionOfTable = 0;
    /**
     * Current y of the settings panel, stepped by 5 per frame; it starts 50 above the screen
     * height.
     */
    private float positionOfSettingTable = 0;
    /**
     * Frames the settings panel has been shown since the setting button was last clicked.
     */
    private int counterForSettingTable = 0;
    /**
     * Taken from the callback manager; level indices above it are locked unless test mode is on.
     */
    private int completedLevels = 0;
    /**
     * Every button image is found in this atlas by region name.
     */
    private TextureAtlas buttonsSprite;
    ScrollPane scroller;
    Table parentTableLevelSelection;
    private boolean isLevelBtnPress = false;
    private CallbackManager cbManager;

    public MenuScreen(CallbackManager cbManager) {

        this.cbManager = cbManager;
    }


    @Override
    public void show() {
        super.show();
        // Read first because setLevels uses it to decide which buttons are locked.
        completedLevels = cbManager.getCompleteLevel();
        backgroundImage = new Image(new TextureRegion((Texture) AssetsManager.getInstance().assets.get(AssetUtils.getInstance().T_BACKGROUND_MENU)));
        backgroundImage.setHeight(gameUtils.getInstance().getScreenHeight());
        backgroundImage.setWidth(gameUtils.getInstance().getScreenWidth());

        stage.addActor(backgroundImage);
        // Loaded before any button is made, since every button image comes from this atlas.
        buttonsSprite = AssetsManager.getInstance().assets.get(AssetUtils.getInstance().S_BTN);
        playButton = new ImageButton(new TextureRegionDrawable(buttonsSprite.findRegion("play")));
        playButton.setPosition(gameUtils.getInstance().getScreenWidth() / 2 - playButton.getWidth() / 2, gameUtils.getInstance().getScreenHeight() / 2 + playButton.getHeight());

        settingButton = new ImageButton(new TextureRegionDrawable(buttonsSprite.findRegion("setting")));
        settingButton.setPosition(gameUtils.getInstance().getScreenWidth() / 2 - settingButton.getWidth() / 2, gameUtils.getInstance().getScreenHeight() / 2 - playButton.getHeight() / 2);

        exitButton = new ImageButton(new TextureRegionDrawable(buttonsSprite.findRegion("exit")));
        exitButton.setPosition(gameUtils.getInstance().getScreenWidth() / 2 - exitButton.getWidth() / 2, gameUtils.getInstance().getScreenHeight() / 2 - playButton.getHeight() * 2);

        closeLevelPanelButton = new ImageButton(new TextureRegionDrawable(buttonsSprite.findRegion("close")));
        // Starts 50 pixels past the right edge, so it stays hidden until render brings it in with
        // the level panel.
        closeLevelPanelButton.setPosition(gameUtils.getInstance().getScreenWidth() + 50, gameUtils.getInstance().getScreenHeight() - closeLevelPanelButton.getHeight() - closeLevelPanelButton.getHeight());

        // The global flags are seeded from the saved settings, so the toggles later flip the saved
        // state rather than a default.
        gameUtils.getInstance().setIS_SOUND_ON(cbManager.getSoundSetting());
        gameUtils.getInstance().setIS_MUSIC_ON(cbManager.getMusicSetting());
        // The first icon shown matches the saved setting.
        if (cbManager.getSoundSetting()) {
            soundButton = new ImageButton(new TextureRegionDrawable(buttonsSprite.findRegion("soundon")));
        } else {
            soundButton = new ImageButton(new TextureRegionDrawable(buttonsSprite.findRegion("soundoff")));
        }

        if (cbManager.getMusicSetting()) {
            musicButton = new ImageButton(new TextureRegionDrawable(buttonsSprite.findRegion("musicon")));
        } else {
            musicButton = new ImageButton(new TextureRegionDrawable(buttonsSprite.findRegion("musicoff")));
        }
        stage.addActor(playButton);
        stage.addActor(settingButton);
        stage.addActor(exitButton);
        stage.addActor(closeLevelPanelButton);
        LevelSelectionTable = new Table();
        LevelSelectionTable.setSize(gameUtils.getInstance().getScreenHeight() - playButton.getHeight() - playButton.getHeight(), gameUtils.getInstance().getScreenWidth() / 2);
        // Order matters. setLevels fills the table using the atlas and completedLevels set above.
        // addListeners needs the sound and music buttons made above. setupLevelTable wraps the
        // already filled table in a scroll pane.
        setLevels();
        addListeners();
        setupLevelTable();
        setupSettingTable();
    }

    /**
     * Builds the sound/music panel, sized from the screen width: on a 1280 wide screen it is 320
     * by about 106.7. It is placed 50 above the top edge, and positionOfSettingTable gets the same
     * y so that render starts sliding from there.
     */
    private void setupSettingTable() {
        settingTable = new Table();
        Texture tableBackground = AssetsManager.getInstance().assets.get(AssetUtils.getInstance().T_BACKGROUND_SETTING);
        settingTable.setBackground(new Image(tableBackground).getDrawable());
        settingTable.setHeight(gameUtils.getInstance().getScreenWidth() / 12);
        settingTable.setWidth(gameUtils.getInstance().getScreenWidth() / 4);
        settingTable.add(soundButton);
        settingTable.add(musicButton);
        settingTable.row();
        // Cell 0 holds the sound button, so 30 pixels of padding on each side space it from the
        // music button.
        settingTable.getCells().get(0).padRight(30);
        settingTable.getCells().get(0).padLeft(30);
        settingTable.setPosition(gameUtils.getInstance().getScreenWidth() / 2 - settingTable.getWidth() / 2, gameUtils.getInstance().getScreenHeight() + 50);
        positionOfSettingTable = gameUtils.getInstance().getScreenHeight() + 50;
        stage.addActor(settingTable);

    }

    /**
     * This function will add all levels in scrollable list.
     */
    private void setLevels() {

        // Each button gets its own style object, so locked and open buttons can use different
        // images.
        TextButton levelButton;
        for (int i = 0; i < gameUtils.getInstance().GAME_LEVELS; i++) {
            TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
            textButtonStyle.font = AssetsManager.getInstance().getBfont();
            textButtonStyle.fontColor = Color.WHITE;
            // A level is locked when its index passes completedLevels. With completedLevels 2,
            // indices 0 to 2 (labels 1 to 3) are open. Index 3 onward shows the lock image, has
            // empty text and gets no listener.
            if (!gameUtils.getInstance().IS_TEST_MODE && i > completedLevels) {
                textButtonStyle.up = new TextureRegionDrawable(new TextureRegion(buttonsSprite.findRegion("lock")));
                levelButton = new TextButton("", textButtonStyle);
            } else {
                textButtonStyle.up = new TextureRegionDrawable(new TextureRegion(buttonsSprite.findRegion("level")));

                // Labels are one based while the stored index stays zero based.
                levelButton = new TextButton((i + 1) + "", textButtonStyle);
                levelButton.getLabel().setFontScale(2);
                // Copied to a final local so the listener captures this iteration's index.
                final int finalI = i;
                levelButton.addListener(new ActorGestureListener() {
                    @Override
                    public void tap(InputEvent event, float x, float y, int count, int button) {
                        // Values are reset and the level index stored before initializeEnvo
                        // requests the play screen.
                        RenderHelper.getInstance().resetAllValues();
                        gameUtils.getInstance().setCURRENT_LEVEL(finalI);
                        initializeEnvo(finalI);

                    }
                });
            }

            LevelSelectionTable.add(levelButton);
            // get(i) is this button's cell, because the table holds only these buttons, in order.
            // Each cell is a square one eighth of the screen width.
            LevelSelectionTable.getCells().get(i).width(gameUtils.getInstance().getScreenWidth() / 8);
            LevelSelectionTable.getCells().get(i).height(gameUtils.getInstance().getScreenWidth() / 8);
            LevelSelectionTable.getCells().get(i).pad(10);
            // A row break follows every LEVELS_IN_ROW buttons; with 4 per row, it comes after
            // indices 3, 7, 11 and so on.
            if ((i + 1) % gameUtils.getInstance().LEVELS_IN_ROW == 0)
                LevelSelectionTable.row();
        }

    }

    /**
     * Stores the level and reads that level's XML config before asking the screen manager for the
     * play screen, so the config is in place when that screen is made.
     */
    private void initializeEnvo(int level) {
        gameUtils.getInstance().setCurrentLevel(level);
        new ReadXml().readLevelXmlConfig(level);

        BaseClass.getManagerScreen().createScreen(ScreenManager.PLAYSCREEN);
    }

    /**
     * This function will make the level selection table.
     */
    private void setupLevelTable() {

        // Both axes are left scrollable, so levels beyond the panel's size can still be reached.
        scroller = new ScrollPane(LevelSelectionTable);
        scroller.setScrollingDisabled(false, false);
        Texture tableBackground = AssetsManager.getInstance().assets.get(AssetUtils.getInstance().T_BACKGROUND_LEVEL);
        parentTableLevelSelection = new Table();
        parentTableLevelSelection.setBackground(new Image(tableBackground).getDrawable());
        // Sized from the graphics width: for a 1280 wide screen the panel is about 853.3 by 711.1.
        parentTableLevelSelection.setSize(Gdx.graphics.getWidth() / 1.5f, Gdx.graphics.getWidth() / 1.8f);
        // Placed at minus its width, fully off the left edge, and centred vertically.
        parentTableLevelSelection.setPosition(-parentTableLevelSelection.getWidth(), gameUtils.getInstance().getScreenHeight() / 2 - parentTableLevelSelection.getHeight() / 2);


        parentTableLevelSelection.add(scroller).fill().expand();
        // The scroller's cell gets 80 pixels of top padding inside the background.
        parentTableLevelSelection.getCells().get(0).padTop(80);
        stage.addActor(parentTableLevelSelection);
        // Kept equal to the actor's x, so render slides from where the panel actually is.
        positionOfTable = -parentTableLevelSelection.getWidth();

    }

    /**
     * This function will add all the listener to buttons.
     */
    private void addListeners() {
        // The touchDown overrides only delegate; each handler does its work in clicked, which
        // fires when a press is released over the button.
        playButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                isPlayButtonPressed = true;
                // Opening the level panel also sends the settings panel back up.
                isSettingTableShown = false;
                super.clicked(event, x, y);
            }
        });

        exitButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                cbManager.exitGame();
                super.clicked(event, x, y);
            }
        });

        settingButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Resetting the counter restarts the show time, so a second click while the panel
                // is shown keeps it up longer.
                counterForSettingTable = 0;
                isSettingTableShown = true;
                super.clicked(event, x, y);
            }
        });

        closeLevelPanelButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Only clears the flag; render slides the panel out and then moves this button off
                // screen.
                isPlayButtonPressed = false;
                super.clicked(event, x, y);
            }
        });

        soundButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The no-argument setter is called and the flag is then read back, so the saved
                // value and the icon both follow the state the setter leaves.
                gameUtils.getInstance().setIS_SOUND_ON();
                cbManager.saveSoundSetting(gameUtils.getInstance().IS_SOUND_ON());
                // Replacing imageUp on the button's style swaps the icon without rebuilding the
                // button.
                if (gameUtils.getInstance().IS_SOUND_ON())
                    soundButton.getStyle().imageUp = (new TextureRegionDrawable(buttonsSprite.findRegion("soundon")));
                else
                    soundButton.getStyle().imageUp = (new TextureRegionDrawable(buttonsSprite.findRegion("soundoff")));

                super.clicked(event, x, y);
            }
        });

        musicButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {

                // Same pattern as the sound toggle: call the setter, read the flag back, then save
                // it and pick the icon.
                gameUtils.getInstance().setIS_MUSIC_ON();
                cbManager.saveMusicSetting(gameUtils.getInstance().IS_MUSIC_ON());
                if (gameUtils.getInstance().IS_MUSIC_ON())
                    musicButton.getStyle().imageUp = (new TextureRegionDrawable(buttonsSprite.findRegion("musicon")));
                else
                    musicButton.getStyle().imageUp = (new TextureRegionDrawable(buttonsSprite.findRegion("musicoff")));

                super.clicked(event, x, y);
            }
        });


    }


    @Override
    public void render(float delta) {
        super.render(delta);
        stage.draw();

        // Slides the level panel 20 pixels per frame toward the centred x. On a 1280 screen with
        // an 853.3 wide panel, it starts at -853.3 and the target is 213.3. It stops at the first
        // step at or past the target, which is 226.7 after 54 frames.
        if (isPlayButtonPressed) {
            if (positionOfTable < gameUtils.getInstance().getScreenWidth() / 2 - parentTableLevelSelection.getWidth() / 2) {
                positionOfTable += 20;
            } else {

                // Once the panel has arrived, the close button is moved on screen a single time,
                // guarded by isCloseLevelButtonSet.
                if (!isCloseLevelButtonSet) {
                    closeLevelPanelButton.setPosition(gameUtils.getInstance().getScreenWidth() - 150, gameUtils.getInstance().getScreenHeight() - closeLevelPanelButton.getHeight() - closeLevelPanelButton.getHeight());
                    isCloseLevelButtonSet = true;
                }
            }
            parentTableLevelSelection.setPosition(positionOfTable, gameUtils.getInstance().getScreenHeight() / 2 - parentTableLevelSelection.getHeight() / 2);

        } else {
            // Slides out by 20 per frame until at or left of minus the width, then moves the close
            // button back off screen once.
            if (positionOfTable > -parentTableLevelSelection.getWidth()) {
                positionOfTable -= 20;
            } else if (isCloseLevelButtonSet) {
                closeLevelPanelButton.setPosition(gameUtils.getInstance().getScreenWidth() + 50, gameUtils.getInstance().getScreenHeight() - closeLevelPanelButton.getHeight() - closeLevelPanelButton.getHeight());
                isCloseLevelButtonSet = false;
            }
            parentTableLevelSelection.setPosition(positionOfTable, gameUtils.getInstance().getScreenHeight() / 2 - parentTableLevelSelection.getHeight() / 2);
        }

        if (isSettingTableShown) {
            // Counts shown frames; once past TIME_SETTING_PANEL the flag clears and the else
            // branch raises the panel again.
            counterForSettingTable++;
            if (counterForSettingTable > gameUtils.getInstance().TIME_SETTING_PANEL)
                isSettingTableShown = false;
            // Slides down 5 per frame until the panel's top reaches the screen top. With a screen
            // height of 720 and a panel height of 106.7, it goes from 770 to 610 in 32 frames.
            if (positionOfSettingTable > gameUtils.getInstance().getScreenHeight() - settingTable.getHeight()) {
                positionOfSettingTable -= 5;
            }
            settingTable.setPosition(gameUtils.getInstance().getScreenWidth() / 2 - settingTable.getWidth() / 2, positionOfSettingTable);
        } else {
            // Rises 5 per frame until it is back at 50 above the screen height.
            if (positionOfSettingTable < gameUtils.getInstance().getScreenHeight() + 50) {
                positionOfSettingTable += 5;
            }
            settingTable.setPosition(gameUtils.getInstance().getScreenWidth() / 2 - settingTable.getWidth() / 2, positionOfSettingTable);
        }
    }

    @Override
    public void dispose() {
        // Clears the panel's children before the base class disposes.
        parentTableLevelSelection.clear();
        super.dispose();
    }
}
