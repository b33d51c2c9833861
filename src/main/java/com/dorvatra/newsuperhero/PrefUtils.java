/*
 * Stores the completed level count and the sound and music toggles in one private
 * SharedPreferences file, reading or writing one key per call.
 */
package com.dorvatra.newsuperhero;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtils {

	private static String PREF_NAME = "SuperHero";

	private static String COMPLETE_LEVELS = "level_completed";
	private static String SOUND_SETTING = "sound_setting";
	private static String MUSIC_SETTING = "music_setting";
		
	public static int getCompleteLevels(Activity context) {
		SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// Defaults to 0 when nothing has been saved yet, as on a fresh install.
		return prefs.getInt(COMPLETE_LEVELS, 0);
	}

	public static void setCompleteLevels(int completeLevels, Activity activity) {
		SharedPreferences.Editor editor = activity.getSharedPreferences(
				PREF_NAME, Context.MODE_PRIVATE).edit();
		editor.putInt(COMPLETE_LEVELS, completeLevels);
		// commit writes to storage before returning, unlike apply, so a read right after sees the
		// new value.
		editor.commit();
	}
	
	public static boolean getSoundSetting(Activity context) {
		SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// Sound counts as on until a choice is saved, and the music setting below does the same.
		return prefs.getBoolean(SOUND_SETTING, true);
	}

	public static void setSoundSetting(boolean soundSetting, Activity activity) {
		SharedPreferences.Editor editor = activity.getSharedPreferences(
				PREF_NAME, Context.MODE_PRIVATE).edit();
		editor.putBoolean(SOUND_SETTING, soundSetting);
		editor.commit();
	}
	
	public static boolean getMusicSetting(Activity context) {
		SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return prefs.getBoolean(MUSIC_SETTING, true);
	}

	public static void setMusicSetting(boolean musicSetting, Activity activity) {
		SharedPreferences.Editor editor = activity.getSharedPreferences(
				PREF_NAME, Context.MODE_PRIVATE).edit();
		editor.putBoolean(MUSIC_SETTING, musicSetting);
		editor.commit();
	}
	
	
}
