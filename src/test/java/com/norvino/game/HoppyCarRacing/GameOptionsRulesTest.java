/*
 * Checks the four defaults written on a first start. It then clears the preferences, stores only
 * sound off and a high score of 99, and runs the start again. The test confirms nothing is
 * overwritten and the missing values read as their defaults.
 */
package com.norvino.game.HoppyCarRacing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.norvino.game.HoppyCarRacing.extra.GameOptions;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The first start writes the defaults; the switches are written only when neither is stored. */
@RunWith(RobolectricTestRunner.class)
public class GameOptionsRulesTest {
	@Test
	public void firstStartWritesDefaultsAndKeepsWhatIsStored() {
		final Play play = Play.start();
		final GameOptions options = GameOptions.getInstance();
		final SharedPreferences preferences = options.gamePrefs;
		assertEquals(Map.of("sound", true, "vibration", true, "high_score", 0L, "last_score", 0L), preferences.getAll());

		// The start runs again directly, on the same preferences object, without restarting the
		// activity.
		preferences.edit().clear().putBoolean("sound", false).putLong("high_score", 99).commit();
		options.initGameData(play.mActivity);
		// Sound is stored, so vibration is not written, even though it is missing.
		assertFalse(preferences.contains("vibration"));
		// Music reads off together with sound.
		assertFalse(options.getSoundPrefs() || options.getMusicPrefs());
		// Vibration reads true only as a default for the missing key.
		assertTrue(options.getVibrationPrefs());
		assertEquals(99, options.getHighScorePrefs());
		assertEquals(0, options.getLastScorePrefs());
	}
}
