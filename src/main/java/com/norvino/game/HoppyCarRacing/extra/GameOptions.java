/*
 * Keeps the game's settings and scores in one private SharedPreferences file behind a single
 * eagerly created instance. initGameData must run first, as GameActivity does at engine setup,
 * because gamePrefs and editor stay null until then; it also seeds missing keys. Getters fall back
 * to true for toggles and 0 for scores, and every setter commits at once through the one shared
 * editor.
 */
package com.norvino.game.HoppyCarRacing.extra;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvino.game.HoppyCarRacing.GameActivity;

public class GameOptions {
	private final static String GAME_PREFS = "GAME_EXAMPLE_CAR_OVER_RIDER_GAME";
	public SharedPreferences gamePrefs;
	public SharedPreferences.Editor editor;

	///////////////////////////////////////////////////////////////////
	// Prefs descripition
	///////////////////////////////////////////////////////////////////
	//"sound"
	//"vibration"	
	//"high_score"
	//"last_score"
	///////////////////////////////////////////////////////////////////

	public boolean getSoundPrefs()
	{
		return gamePrefs.getBoolean("sound", true);
	}

	public boolean getVibrationPrefs()
	{
		return gamePrefs.getBoolean("vibration", true);
	}

	// *******************************************
	//SOUND AND MUSIC FUNCTIONS
	// *******************************************
	public void setSoundPrefs(boolean isSoundEnabled)
	{
		editor.putBoolean("sound", isSoundEnabled);
		// commit writes synchronously before returning; its success flag is ignored.
		editor.commit();
	}

	public boolean getMusicPrefs()
	{
		return gamePrefs.getBoolean("sound", true);
	}

	public void setMusicPrefs(boolean isSoundEnabled)
	{
		editor.putBoolean("sound", isSoundEnabled);
		editor.commit();
	}

	public void setVibrationPrefs(boolean vibration_status)
	{
		editor.putBoolean("vibration", vibration_status);
		editor.commit();
	}

	public long getHighScorePrefs()
	{
		return gamePrefs.getLong("high_score", 0);
	}

	public void setHighScorePrefs(long val)
	{
		editor.putLong("high_score", val);
		editor.commit();
	}

	public long getLastScorePrefs()
	{
		return gamePrefs.getLong("last_score", 0);
	}

	public void setLastScorePrefs(long val)
	{
		editor.putLong("last_score", val);
		editor.commit();
	}


	// *******************************************
	//OPTION INST METHODS
	// *******************************************	
	private static final GameOptions INSTANCE = new GameOptions();
	public static GameOptions getInstance() { return INSTANCE; }

	public void initGameData(GameActivity gameActivity)
	{

		gamePrefs = gameActivity.getSharedPreferences(GAME_PREFS, Context.MODE_PRIVATE);
		editor = gamePrefs.edit();
		// Defaults are written only when both toggles are absent; if just one exists, nothing is
		// written, and the getters' fallback of true covers the other.
		if(!gamePrefs.contains("sound") && !gamePrefs.contains("vibration"))
		{
			editor.putBoolean("sound", true);
			editor.putBoolean("vibration", true);
			editor.commit();
		}


		// Each score is seeded separately, so an existing high score survives when only the last
		// score is missing.
		if(!gamePrefs.contains("high_score"))
		{
			editor.putLong("high_score", 0);
			editor.commit();
		}

		if(!gamePrefs.contains("last_score"))
		{
			editor.putLong("last_score", 0);
			editor.commit();
		}
	}

}
