/*
 * Writes preferences before the game starts and checks they are read back. Sound off keeps the
 * menu silent, vibration stays off, and the last score is 56. The level window shows the stored
 * high score of 1234.
 */
package com.norvino.game.HoppyCarRacing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.norvino.game.HoppyCarRacing.extra.GameOptions;
import com.norvino.game.HoppyCarRacing.manager.ResourceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What an earlier run saved is read back on the next start. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
	@Test
	public void savedPreferencesAreReadBack() {
		// The file name must match the one the game opens, or the values would go unread.
		RuntimeEnvironment.getApplication().getSharedPreferences("GAME_EXAMPLE_CAR_OVER_RIDER_GAME", Context.MODE_PRIVATE).edit()
				.putBoolean("sound", false).putBoolean("vibration", false).putLong("high_score", 1234).putLong("last_score", 56).commit();
		final Play play = Play.start();
		play.waitSeconds(13);
		// Sound off keeps the menu music from starting.
		assertFalse(ResourceManager.getInstance().menuMusic.isPlaying());
		assertFalse(GameOptions.getInstance().getVibrationPrefs());
		assertEquals(56, GameOptions.getInstance().getLastScorePrefs());
		// The level window opened by Play is where the high score text appears.
		play.tap(240, 280);
		play.waitSeconds(0.5);
		play.tap(240, 335);
		assertTrue(play.describe().contains("\"1234\""));
	}
}
