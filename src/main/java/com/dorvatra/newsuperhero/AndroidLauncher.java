/*
 * Hosts the libGDX game on Android and acts as its CallbackManager, passing itself to BaseClass so
 * game code can reach settings, ads and exit. Level progress and sound and music settings go
 * through PrefUtils. An interstitial ad is shown at once if it is loaded; otherwise it is
 * requested, and the listener shows it when loading finishes.
 */
package com.dorvatra.newsuperhero;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dorvatra.manager.callback.CallbackManager;

public class AndroidLauncher extends AndroidApplication implements
		CallbackManager {

	private static final String AD_UNIT_ID_INTERSTITIAL = "ca-app-pub-0000000000000000/0000000000";
	private InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(AD_UNIT_ID_INTERSTITIAL);
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// Shows the ad as soon as it finishes loading, so a load requested from
				// showInterstitialAd displays without a second call.
				interstitialAd.show();
			}

			@Override
			public void onAdClosed() {
			}
		});

		initialize(new BaseClass(this), config);
	}

	@Override
	public void saveCompleteLevel(int value) {
		PrefUtils.setCompleteLevels(value, this);
	}

	@Override
	public int getCompleteLevel() {
		return PrefUtils.getCompleteLevels(this);
	}

	@Override
	public boolean getMusicSetting() {
		return PrefUtils.getMusicSetting(this);
	}

	@Override
	public void saveMusicSetting(boolean value) {
		PrefUtils.setMusicSetting(value, this);
	}

	@Override
	public boolean getSoundSetting() {
		return PrefUtils.getSoundSetting(this);
	}

	@Override
	public void saveSoundSetting(boolean value) {
		PrefUtils.setSoundSetting(value, this);
	}

	@Override
	public void showInterstitialAd() {
		try {
			// Ad calls are posted to the Android UI thread, so callers on the libGDX render thread
			// can use this method.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (interstitialAd.isLoaded()) {
						interstitialAd.show();
					} else {
						// When no ad is loaded, this only starts a request and shows nothing
						// itself; onAdLoaded displays the ad once it arrives.
						loadInterstitialAd();
					}
				}
			});
		} catch (Exception e) {

		}

	}

	private void loadInterstitialAd() {
		AdRequest interstitialRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(interstitialRequest);
	}

	@Override
	public void exitGame() {
		// Ends the whole app process at once rather than finishing the activity, so no further
		// lifecycle callbacks such as dispose run.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
