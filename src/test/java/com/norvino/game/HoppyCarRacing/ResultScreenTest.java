/*
 * Plays a race until a hard tilt ends it, then follows the result screen's timeline. The texts
 * start off screen at negative x and slide in. The rank badge appears later and grows to scale
 * 1.5. Retry goes to the loading screen at the same level. A second race ends the same way, and
 * back returns to the menu.
 */
package com.norvino.game.HoppyCarRacing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norvino.game.HoppyCarRacing.extra.GameOptions;
import com.norvino.game.HoppyCarRacing.extra.TempStore;
import com.norvino.game.HoppyCarRacing.manager.SceneManager;
import com.norvino.game.HoppyCarRacing.manager.SceneManager.SceneType;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The texts slide in, the badge grows in; Retry races again at the level, back returns. */
@RunWith(RobolectricTestRunner.class)
public class ResultScreenTest {
	@Test
	public void resultSlidesInThenRetryAndBack() {
		final Play play = Play.start();
		play.startRace(535);
		play.waitSeconds(3.2);
		// After 3.2 s of racing a tilt of -5 ends the race within 2.1 s, as the SCENE_FINISH check
		// proves.
		play.tilt(-5);
		play.waitSeconds(2.1);
		// With a fresh Robolectric run the last score is also the highest, so both lines are
		// expected to show the same number.
		final long score = GameOptions.getInstance().getLastScorePrefs();
		assertEquals(SceneType.SCENE_FINISH, SceneManager.getInstance().getCurrentSceneType());
		String screen = play.describe();
		assertTrue(screen, screen.contains("\"Game Over\"") && screen.contains("\"Latest score:  " + score + "\" at -")
				&& screen.contains("\"Highest score:  " + score + "\" at -") && screen.contains("\"Total travel distance:  0.6"));
		final Sprite rank = Play.find(SceneManager.getInstance().getCurrentScene(), "rank4.png");
		// The badge stays hidden while the texts are still sliding in.
		assertFalse(rank.isVisible());

		// 1.7 s later the latest-score text has left its negative start. The badge is visible but
		// still below its final scale.
		play.waitSeconds(1.7);
		screen = play.describe();
		assertTrue(screen, !screen.contains("\"Latest score:  " + score + "\" at -") && rank.isVisible() && rank.getScaleX() < 1.5f);
		play.waitSeconds(1);
		assertEquals(1.5f, rank.getScaleX(), 0.001f);

		// The tap at 370,715 is Retry. 0.2 s later the loading screen is up without the level
		// chooser, and the level from startRace(535) is still 3.
		play.tap(370, 715);
		play.waitSeconds(0.2);
		screen = play.describe();
		assertTrue(screen, screen.contains("loading.png") && !screen.contains("level_BG.png"));
		assertEquals(3, TempStore.getInstance().getGameLevel());

		// 6 s covers the loading and the start of the new race. The same tilt ends it again, and
		// back from the result returns to the menu.
		play.waitSeconds(6);
		play.tilt(-5);
		play.waitSeconds(2.3);
		play.back();
		play.waitSeconds(0.1);
		assertEquals(SceneType.SCENE_MENU, SceneManager.getInstance().getCurrentSceneType());
	}
}
