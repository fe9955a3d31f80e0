/*
 * Waits out the 3 s grace period and then tilts the player off the road. The test checks the crash
 * sound, a 100 ms vibration, scores that match the HUD, and the message. The finish scene replaces
 * the game only after a delay.
 */
package com.norvino.game.HoppyCarRacing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.norvino.game.HoppyCarRacing.extra.GameOptions;
import com.norvino.game.HoppyCarRacing.manager.ResourceManager;
import com.norvino.game.HoppyCarRacing.manager.SceneManager;
import com.norvino.game.HoppyCarRacing.manager.SceneManager.SceneType;

import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Leaving the road crashes: sound, vibration, saved scores, the message, then the result screen. */
@RunWith(RobolectricTestRunner.class)
public class CrashTest {
	@Test
	public void edgeCrashSavesScoresAndOpensResult() {
		final Play play = Play.start();
		play.startRace(335);
		// 3.2 s is just past the grace period, so leaving the road now counts.
		play.waitSeconds(3.2);
		play.tilt(-5);
		play.waitSeconds(0.6);
		assertTrue(ResourceManager.getInstance().crashSound.isPlaying());
		assertEquals(100, shadowOf(play.mActivity.v).getMilliseconds());
		// The score text is the HUD's sixth child, index 5.
		final Text hudScore = (Text) ResourceManager.getInstance().camera.getHUD().getChildByIndex(5);
		final long score = GameOptions.getInstance().getLastScorePrefs();
		assertEquals(hudScore.getText().toString(), String.valueOf(score));
		assertTrue(score > 30);
		// Fresh preferences start the high score at 0, so the first score saved becomes the high
		// score.
		assertEquals(score, GameOptions.getInstance().getHighScorePrefs());
		assertTrue(play.describe().contains("child scene:\n  \"Don't go off the road!\""));

		// At 1.2 s after the crash the game scene is still shown; by 1.6 s the finish scene has
		// replaced it.
		play.waitSeconds(1.2);
		assertEquals(SceneType.SCENE_GAME, SceneManager.getInstance().getCurrentSceneType());
		play.waitSeconds(0.4);
		assertEquals(SceneType.SCENE_FINISH, SceneManager.getInstance().getCurrentSceneType());
	}
}
