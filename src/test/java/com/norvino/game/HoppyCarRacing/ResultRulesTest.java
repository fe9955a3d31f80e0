/*
 * Loads the result scene directly, once for each score, and checks which rank sprite it holds and
 * what distance text it shows. Then it taps the Menu button of the last scene loaded and checks
 * that the menu is current.
 */
package com.norvino.game.HoppyCarRacing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.norvino.game.HoppyCarRacing.extra.GameOptions;
import com.norvino.game.HoppyCarRacing.manager.ResourceManager;
import com.norvino.game.HoppyCarRacing.manager.SceneManager;
import com.norvino.game.HoppyCarRacing.manager.SceneManager.SceneType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rank tiers and the distance text of the result screen; its Menu button. */
@RunWith(RobolectricTestRunner.class)
public class ResultRulesTest {
	@Test
	public void rankTierAndDistanceFollowTheLastScore() {
		final Play play = Play.start();
		play.waitSeconds(13);
		// Each row is {score, rank sprite, distance}. The pairs 499/500, 999/1000 and 1999/2000
		// pin both sides of each rank border. The distance is not simply proportional: 499 gives
		// 8.99, but 500 gives 9.00.
		final Object[][] cases = { { 499, "rank4.png", "8.99" }, { 500, "rank3.png", "9.00" }, { 999, "rank3.png", "18.00" },
				{ 1000, "rank2.png", "18.01" }, { 1999, "rank2.png", "36.01" }, { 2000, "rank1.png", "36.03" } };
		for (final Object[] expected : cases) {
			// The stored last score and the argument get the same value, so each case holds
			// whichever of the two the scene uses.
			GameOptions.getInstance().setLastScorePrefs((Integer) expected[0]);
			SceneManager.getInstance().loadResultScene(ResourceManager.getInstance().engine, (Integer) expected[0]);
			assertNotNull(Play.find(SceneManager.getInstance().getCurrentScene(), (String) expected[1]));
			assertTrue(play.describe().contains("\"Total travel distance:  " + expected[2] + " Km\""));
		}
		play.tap(110, 715);
		play.waitSeconds(0.1);
		assertEquals(SceneType.SCENE_MENU, SceneManager.getInstance().getCurrentSceneType());
	}
}
