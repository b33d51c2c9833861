package com.dorvatra.manager.callback;

/**
 * Bridge from the shared game code to the platform: persisted progress and audio settings,
 * interstitial ads and process exit.
 */
public interface CallbackManager {

	/**
	 * save level complete
	 * @param value
	 */
	void saveCompleteLevel(int value);
	
	/**
	 * get complete level value
	 * @return
	 */
	int getCompleteLevel();
	
	/**
	 * get music setting
	 * @return
	 */
	boolean getMusicSetting();
	
	/**
	 * save music setting
	 * @param value
	 */
	void saveMusicSetting(boolean value);
	
	/**
	 * get sound setting
	 * @return
	 */
	boolean getSoundSetting();
	
	/**
	 * save sound setting
	 * @param value
	 */
	void saveSoundSetting(boolean value);
		
	/**
	 * interstitial ad
	 */
	void showInterstitialAd();
	
	/**
	 * exit game
	 */
	void exitGame();
	
}
