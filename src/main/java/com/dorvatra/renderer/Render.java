/*
 * Draws the 3D scene each frame and drives the level flow from the shared gameUtils.LEVEL_STATUS.
 * The constructor builds the stage UI, which has a coin-goal text, three banner images and two
 * result dialogs; it also has RenderHelper prepare the scene and starts the looping player
 * animation. renderEnvo is the per-frame entry point and draws the models between batch.begin and
 * batch.end. showText then slides a banner across the screen for READY, FAIL or PASS, and once the
 * banner leaves the screen it moves the status to CONTINUE, AGAIN or NEXT. The switch in
 * renderEnvo acts on those statuses. Dialog buttons reset this class and RenderHelper before
 * building a new screen.
 */
package com.dorvatra.renderer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.utils.AnimationController;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.dorvatra.manager.AssetsManager;
import com.dorvatra.manager.DialogueBoxManager;
import com.dorvatra.manager.ScreenManager;
import com.dorvatra.manager.SoundsManager;
import com.dorvatra.manager.callback.CallbackManager;
import com.dorvatra.newsuperhero.BaseClass;
import com.dorvatra.utils.gameUtils;
import com.dorvatra.xmlparser.ReadXml;

public class Render {

	private ModelBatch batch;
	private PerspectiveCamera camera;
	private Stage stage;

	public Render(ModelBatch batch, PerspectiveCamera cam, Stage stage, Environment lights, CallbackManager cbManager,
			TextureAtlas gameTextAtlas, SoundsManager sounds) {
		super();
		this.batch = batch;
		this.camera = cam;
		this.stage = stage;
		this.lights = lights;
		this.cbManager = cbManager;
		this.sounds = sounds;

		TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
		textButtonStyle.font = AssetsManager.getInstance().getBfont();
		// Centred using the width at construction, when its text is still empty, and placed at a
		// quarter of the screen height.
		coinsAimButton = new TextButton("", textButtonStyle);
		coinsAimButton.setPosition(gameUtils.getInstance().getScreenWidth() / 2.0f - coinsAimButton.getWidth() / 2.0f,
				gameUtils.getInstance().getScreenHeight() / 4.0f);
		coinsAimButton.getLabel().setFontScale(gameUtils.getInstance().getOptimizedFontScale() / 2.0f);
		coinsAimButton.getLabel().setColor(Color.YELLOW);
		stage.addActor(coinsAimButton);

		// The scene has to be set up here, before getPlayerModel is handed to the
		// AnimationController below.
		RenderHelper.getInstance().setupEnvo();
		RenderHelper.getInstance().setupHurdles();
		RenderHelper.getInstance().setupBoostableHurdles();
		RenderHelper.getInstance().setupCoins();
		RenderHelper.getInstance().setPlayerPosition(cam.position);
		RenderHelper.getInstance().setSound(sounds);
		sounds.setSounds();
		playerAnim = new AnimationController(RenderHelper.getInstance().getPlayerModel());
		levelCompleteDialogueBoxManager = new DialogueBoxManager("LEVEL COMPLETE", 1);
		getReadyImageButton = new ImageButton(new TextureRegionDrawable(gameTextAtlas.findRegion("getready")));
		// Each banner starts at x -550, off the left edge, until showText slides it in.
		getReadyImageButton.setPosition(-550, gameUtils.getInstance().getScreenHeight() / 2.0f - getReadyImageButton.getHeight() / 2.0f);
		tryagainImageButton = new ImageButton(new TextureRegionDrawable(gameTextAtlas.findRegion("failed")));
		tryagainImageButton.setPosition(-550, gameUtils.getInstance().getScreenHeight() / 2.0f - getReadyImageButton.getHeight() / 2.0f);
		levelCompleteImageButton = new ImageButton(new TextureRegionDrawable(gameTextAtlas.findRegion("complete")));
		levelCompleteImageButton.setPosition(-550, gameUtils.getInstance().getScreenHeight() / 2.0f - getReadyImageButton.getHeight() / 2.0f);
		stage.addActor(getReadyImageButton);
		stage.addActor(tryagainImageButton);
		stage.addActor(levelCompleteImageButton);
		levelCompleteDialogueBoxManager.setPosition(gameUtils.getInstance().getScreenWidth() / 2.0f, gameUtils.getInstance().getScreenHeight() / 2.0f);
		// CURRENT_LEVEL is raised before its XML config is read, so the rebuilt play screen loads
		// the next level rather than the one just cleared.
		levelCompleteDialogueBoxManager.button("Next Level", new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				resetValues();
				RenderHelper.getInstance().resetAllValues();
				gameUtils.getInstance().setCURRENT_LEVEL(gameUtils.getInstance().getCURRENT_LEVEL() + 1);
				new ReadXml().readLevelXmlConfig(gameUtils.getInstance().getCURRENT_LEVEL());
				BaseClass.getManagerScreen().createScreen(ScreenManager.PLAYSCREEN);

			}
		});

		levelCompleteDialogueBoxManager.button("Main Menu", new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				BaseClass.getManagerScreen().createScreen(ScreenManager.MENUSCREEN);

			}
		});

		levelFailDialogueBoxManager = new DialogueBoxManager("LEVEL FAIL", 1);
		// The count here is whatever COIN_COUNT holds at construction; the LEVEL_AGAIN branch
		// replaces this text with the final count and time.
		levelFailDialogueBoxManager.text("COINS COLLECTED : " + gameUtils.getInstance().COIN_COUNT);
		levelFailDialogueBoxManager.setPosition(gameUtils.getInstance().getScreenWidth() / 2.0f, gameUtils.getInstance().getScreenHeight() / 2.0f);
		levelFailDialogueBoxManager.button("Play Again", new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Same level replayed: both resets put the status back to READY and clear the
				// game-over flag before the config is re-read.
				resetValues();
				RenderHelper.getInstance().resetAllValues();
				new ReadXml().readLevelXmlConfig(gameUtils.getInstance().getCURRENT_LEVEL());
				BaseClass.getManagerScreen().createScreen(ScreenManager.PLAYSCREEN);
			}
		});

		levelFailDialogueBoxManager.button("Main Menu", new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				BaseClass.getManagerScreen().createScreen(ScreenManager.MENUSCREEN);
			}
		});

		setAnimation();

	}

	/**
	 * Stays set after one pass through LEVEL_AGAIN or LEVEL_NEXT so the save, the dialog text and
	 * showing the dialog run only once; resetValues clears it.
	 */
	private boolean isLevelSaved = false;
	/**
	 * X position shared by whichever banner showText is moving; -50 starts it just left of the
	 * screen.
	 */
	private int previousPosition = -50;
	/**
	 * Frame countdown for how long a banner holds near the centre.
	 */
	private int waitTime = 20;
	private int fontScaleForAimButton = 0;
	private boolean isAdLoading = false;

	private Environment lights;
	private CallbackManager cbManager;
	private SoundsManager sounds;

	private TextButton coinsAimButton;
	private AnimationController playerAnim;

	private DialogueBoxManager levelCompleteDialogueBoxManager;
	ImageButton getReadyImageButton;
	ImageButton tryagainImageButton;
	ImageButton levelCompleteImageButton;
	
	private DialogueBoxManager levelFailDialogueBoxManager;

	private void setAnimation() {
		// Plays the take once at half speed, and each end or loop callback queues it again with
		// loop count -1 using this same listener, so the player animation keeps running.
		playerAnim.setAnimation("Take 001", 1, 0.5f, new AnimationController.AnimationListener() {
			@Override
			public void onEnd(final AnimationController.AnimationDesc animation) {
				playerAnim.queue("Take 001", -1, 0.5f, this, 0);
			}

			@Override
			public void onLoop(final AnimationController.AnimationDesc animation) {
				playerAnim.queue("Take 001", -1, 0.5f, this, 0);
			}
		});
	}

	public void renderEnvo() {
		// Every render call below uses this camera until batch.end; only the boostable model is
		// drawn with the lights environment.
		batch.begin(camera);
		batch.render(RenderHelper.getInstance().getCoinModel());
		RenderHelper.getInstance().rotateCoin();
		batch.render(RenderHelper.getInstance().getEnvironmentModel());
		batch.render(RenderHelper.getInstance().getHurdleModel());
		batch.render(RenderHelper.getInstance().getBoostableModel(), lights);
		batch.render(RenderHelper.getInstance().getPlayerModel());
		playerAnim.update(Gdx.graphics.getDeltaTime());

		// Called each frame: a collision found since the last frame fails the level.
		RenderHelper.getInstance().checkGameOver();

		showText();

		switch (gameUtils.getInstance().LEVEL_STATUS) {
		case LEVEL_CONTINUE:
			// While paused nothing moves, but the scene is still drawn, so the frame stays
			// visible.
			if (!gameUtils.getInstance().IS_GAME_PAUSED()) {
				RenderHelper.getInstance().translatePlayer();
				// Each recycle step is given the camera's z so it can compare objects against how
				// far the view has travelled.
				RenderHelper.getInstance().transformPassedBoostableHurdle(camera.position.z);
				RenderHelper.getInstance().transformPassedHurdle(camera.position.z);
				RenderHelper.getInstance().transformPassedEnvo(camera.position.z);
				RenderHelper.getInstance().transformPassedCoin(camera.position.z);
				RenderHelper.getInstance().rotateCoin();
				RenderHelper.getInstance().leftRightMovement(camera);
			}
			break;
		case LEVEL_AGAIN:
			sounds.stopAllSoundsGameOver();
			// Called on every AGAIN frame; the isAdLoading flag inside loadAds keeps it to one
			// request.
			loadAds();

			if (!isLevelSaved) {
				levelFailDialogueBoxManager.text(
						"COINS COLLECTED : " + gameUtils.getInstance().COIN_COUNT + "\n TIME PLAYED : " + gameUtils.getInstance().getTime());
				// Shown once: show restarts the fade-in and cancels touch focus on every call.
				levelFailDialogueBoxManager.show(stage);
				isLevelSaved = true;
			}
			// Set every frame in this state so touches reach the dialog buttons on the stage.
			Gdx.input.setInputProcessor(stage);
			break;
		case LEVEL_NEXT:
			sounds.stopAllSoundsGameOver();
			if (!isLevelSaved) {
				// Progress is saved only when the stored completed-level count is not ahead of
				// CURRENT_LEVEL: with 2 stored and level 2 cleared it saves 3, while replaying
				// level 1 with 2 stored saves nothing.
				if (cbManager.getCompleteLevel() <= gameUtils.getInstance().getCURRENT_LEVEL()) {
					gameUtils.getInstance().setCurrentLevel(gameUtils.getInstance().getCurrentLevel() + 1);
					cbManager.saveCompleteLevel(cbManager.getCompleteLevel() + 1);
				}
				levelCompleteDialogueBoxManager.text(
						"COINS COLLECTED : " + gameUtils.getInstance().COIN_COUNT + "\n TIME PLAYED : " + gameUtils.getInstance().getTime());
				levelCompleteDialogueBoxManager.show(stage);
				isLevelSaved = true;
			}
			Gdx.input.setInputProcessor(stage);
			break;

		}
		batch.end();
	}

	private void showText() {
		switch (gameUtils.getInstance().LEVEL_STATUS) {
		case LEVEL_READY:
			// Called on every frame while the status is READY.
			sounds.playGameMusic();
			coinsAimButton.setText(
					"Collect " + gameUtils.getInstance().COINS_TO_COMPLETE_LEVEL + " coins to complete this level!");
			// Banner motion: move right 20 per frame until centred, then hold for about 20 frames,
			// then step back 10 twice, then leave. With centre 400 the banner goes 390 to 410 and
			// holds while waitTime counts down. At waitTime 1 it goes to 400 and at 0 to 390. It
			// then steps forward to 410 and back to 400 as waitTime reaches -1. After that it
			// moves right 20 per frame until it passes the screen width.
			if (previousPosition < (int) (gameUtils.getInstance().getScreenWidth() / 2.0f - getReadyImageButton.getWidth() / 2.0f)
					|| waitTime < 0) {
				previousPosition += 20;
			} else {
				waitTime--;
				if (waitTime < 2)
					previousPosition -= 10;
			}
			getReadyImageButton.setPosition(previousPosition,
					gameUtils.getInstance().getScreenHeight() / 2.0f - getReadyImageButton.getHeight() / 2.0f);
			// Once off the right edge, play starts. The position and countdown are restored here
			// so a later banner animates from the start again.
			if (previousPosition > gameUtils.getInstance().getScreenWidth()) {
				gameUtils.getInstance().LEVEL_STATUS = gameUtils.LEVEL_RESULT.LEVEL_CONTINUE;
				coinsAimButton.setText("");
				previousPosition = -50;
				waitTime = 20;
			}
			break;
		case LEVEL_FAIL:
			if (previousPosition < (int) (gameUtils.getInstance().getScreenWidth() / 2.0f - tryagainImageButton.getWidth() / 2.0f)
					|| waitTime < 0) {
				previousPosition += 20;
			} else {
				waitTime--;
				if (waitTime < 2)
					previousPosition -= 10;
			}
			tryagainImageButton.setPosition(previousPosition,
					gameUtils.getInstance().getScreenHeight() / 2.0f - tryagainImageButton.getHeight() / 2.0f);
			// Leaving the screen hands over to the LEVEL_AGAIN branch of renderEnvo, which shows
			// the fail dialog.
			if (previousPosition > gameUtils.getInstance().getScreenWidth()) {
				gameUtils.getInstance().LEVEL_STATUS = gameUtils.LEVEL_RESULT.LEVEL_AGAIN;
			}
			break;
		case LEVEL_PASS:
			if (previousPosition < (int) (gameUtils.getInstance().getScreenWidth() / 2.0f - levelCompleteImageButton.getWidth() / 2.0f)
					|| waitTime < 0) {
				previousPosition += 20;
			} else {
				waitTime--;
				if (waitTime < 2)
					previousPosition -= 10;
			}
			levelCompleteImageButton.setPosition(previousPosition,
					gameUtils.getInstance().getScreenHeight() / 2.0f - levelCompleteImageButton.getHeight() / 2.0f);
			// Leaving the screen hands over to the LEVEL_NEXT branch, which saves progress and
			// shows the complete dialog.
			if (previousPosition > gameUtils.getInstance().getScreenWidth()) {
				gameUtils.getInstance().LEVEL_STATUS = gameUtils.LEVEL_RESULT.LEVEL_NEXT;
			}
			break;
		}
	}

	/**
	 * Speed goes back to SAVE_INITIAL_SPEED and the game over flag is cleared so a restarted level
	 * does not end at once.
	 */
	public void resetValues() {
		// READY makes the get-ready banner and the coin-goal text run again on the next frame.
		gameUtils.getInstance().LEVEL_STATUS = gameUtils.LEVEL_RESULT.LEVEL_READY;
		gameUtils.getInstance().setINITIAL_SPEED(gameUtils.getInstance().SAVE_INITIAL_SPEED);
		isLevelSaved = false;
		RenderHelper.getInstance().setGameOver(false);
		// Cleared so the next ended level can request an ad again.
		isAdLoading = false;
	}

	void loadAds() {

		// isAdLoading lets the interstitial ad be requested once per ended level, not every frame
		// in LEVEL_AGAIN.
		if (isAdLoading == false) {
			cbManager.showInterstitialAd();
			isAdLoading = true;
		}

	}

}
