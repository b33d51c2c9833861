/*
 * Plays and stops the game's effects and music from a list of Sound assets indexed by position.
 * Each sound has one flag, and a play call is skipped while that sound is marked as playing.
 * setSounds must run after the AssetManager has loaded these files and before any play or stop
 * call that reaches the list. A flag is cleared only by the matching stop method, not when the
 * sound finishes.
 */
package com.dorvatra.manager;

import com.badlogic.gdx.audio.Sound;
import com.dorvatra.utils.gameUtils;

import java.util.ArrayList;

public class SoundsManager {

    private boolean isBreathSoundPlaying = false;
    private boolean isJumpSoundPlaying = false;
    private boolean isSlideSoundPlaying = false;
    private boolean isCoinSoundPlaying = false;

    private boolean isGameMusicPlaying = false;

    private ArrayList<Sound> sounds = new ArrayList<Sound>();

    public void playBreathSound() {

        // Stops jump and slide first, so only one movement sound is flagged at a time; a breath
        // sound that is already flagged is not restarted.
        stopAllSounds();

        if (gameUtils.getInstance().IS_SOUND_ON() && !isBreathSoundPlaying) {
            isBreathSoundPlaying = true;
            sounds.get(0).play(); // breath sounds are on 0th index
        }
    }

    public void stopBreathSound() {
        if (isBreathSoundPlaying) {
            sounds.get(0).stop();
            isBreathSoundPlaying = false;
        }
    }

    public void playSlideSound() {

        stopAllSounds();

        if (gameUtils.getInstance().IS_SOUND_ON() && !isSlideSoundPlaying) {
            isSlideSoundPlaying = true;
            sounds.get(1).play(); // slide sounds are on 1st index
        }

    }

    public void stopSlideSound() {
        if (isSlideSoundPlaying) {
            sounds.get(1).stop();
            isSlideSoundPlaying = false;
        }
    }

    public void playJumpSound() {

        stopAllSounds();

        if (gameUtils.getInstance().IS_SOUND_ON() && !isJumpSoundPlaying) {
            isJumpSoundPlaying = true;
            sounds.get(2).play(); // jump sounds are on 2nd index

        }
    }

    public void stopJumpSound() {
        if (isJumpSoundPlaying) {
            sounds.get(2).stop();
            isJumpSoundPlaying = false;
        }
    }

    public void playCoinSound() {

        // Clearing the flag first means each coin pickup restarts the coin sound whenever sound is
        // on.
        stopCoinSound();

        if (gameUtils.getInstance().IS_SOUND_ON() && !isCoinSoundPlaying) {
            isCoinSoundPlaying = true;
            sounds.get(3).play(); // coin sounds are on 3rd index
        }

    }

    public void stopCoinSound() {
        if (isCoinSoundPlaying) {
            sounds.get(3).stop();
            isCoinSoundPlaying = false;
        }
    }

    /**
     * Unlike stopAllSounds, this also stops coin, breath and the looping music.
     */
    public void stopAllSoundsGameOver() {
        stopJumpSound();
        stopSlideSound();
        stopCoinSound();
        stopGameMusic();
        stopBreathSound();
    }

    public void stopAllSounds(){
        stopJumpSound();
        stopSlideSound();
    }

    public void playGameMusic() {

        if(gameUtils.getInstance().IS_MUSIC_ON() && !isGameMusicPlaying) {
            isGameMusicPlaying = true;
            sounds.get(4).loop();
        }
    }

    public void stopGameMusic() {
        if(isGameMusicPlaying){
            sounds.get(4).stop();
            isGameMusicPlaying = false;
        }
    }

    /**
     * The add order fixes the indices used above: 0 breath, 1 slide, 2 jump, 3 coin, 4 music;
     * calling this twice appends duplicates after index 4.
     */
    public void setSounds () {

        sounds.add(AssetsManager.getInstance().assets.get("sounds/breath.mp3"));
        sounds.add(AssetsManager.getInstance().assets.get("sounds/slide.mp3"));
        sounds.add(AssetsManager.getInstance().assets.get("sounds/jump.mp3"));
        sounds.add(AssetsManager.getInstance().assets.get("sounds/coin.wav"));
        sounds.add(AssetsManager.getInstance().assets.get("sounds/music.mp3"));
    }

}
