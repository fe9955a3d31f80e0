/*
 * Starts a race, lets 2 s pass, and presses back. That saves the high score, opens a confirm
 * dialog and stops the race music. "No" closes the dialog and resumes the music; "yes" returns to
 * the menu and unregisters the race as a sensor listener.
 */
package com.norvino.game.HoppyCarRacing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.norvino.game.HoppyCarRacing.extra.GameOptions;
import com.norvino.game.HoppyCarRacing.manager.ResourceManager;
import com.norvino.game.HoppyCarRacing.manager.SceneManager;
import com.norvino.game.HoppyCarRacing.manager.SceneManager.SceneType;

import org.andengine.audio.music.Music;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Back in a race saves the high score and asks; no resumes, yes returns to the menu. */
@RunWith(RobolectricTestRunner.class)
public class LeaveRaceTest {
	@Test
	public void backAsksThenNoResumesAndYesLeaves() {
		final Play play = Play.start();
		final Music music = ResourceManager.getInstance().galleryMusic;
		play.startRace(335);
		// The game scene itself listens to the accelerometer, so its reference is kept to check
		// the listener afterwards.
		final SensorEventListener race = (SensorEventListener) SceneManager.getInstance().getCurrentScene();
		play.waitSeconds(2);
		play.back();
		// After 2 s of racing the score is at least 20, and back saves it even though the race has
		// not ended.
		assertTrue(GameOptions.getInstance().getHighScorePrefs() >= 20);
		assertTrue(play.describe().contains("child scene:\n  confirm_dialog_BG_game.png"));
		assertFalse(music.isPlaying());

		// The "no" button, on the right at x 350.
		play.tap(350, 465);
		assertFalse(SceneManager.getInstance().getCurrentScene().hasChildScene());
		assertTrue(music.isPlaying());

		play.back();
		// The "yes" button, on the left at x 130.
		play.tap(130, 465);
		play.waitSeconds(0.1);
		assertEquals(SceneType.SCENE_MENU, SceneManager.getInstance().getCurrentSceneType());
		// Leaving the race must unregister the scene, or it would keep getting tilt readings.
		assertFalse(shadowOf((SensorManager) play.mActivity.getSystemService(Context.SENSOR_SERVICE)).hasListener(race));
	}
}
