/*
 * Runs one race and checks it on Play's clock. The score text gains about ten points a second
 * while the background line of the description changes. A tilt of -1 for half a second moves the
 * player over 60 units right and gives it a negative rotation. A tap lifts it over 150 units, and
 * it is back at its starting height 1.2 s later.
 */
package com.norvino.game.HoppyCarRacing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.norvino.game.HoppyCarRacing.extra.GameOptions;
import com.norvino.game.HoppyCarRacing.manager.ResourceManager;
import com.norvino.game.HoppyCarRacing.manager.SceneManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The road scrolls, scenery and cars come, the score counts, tilting steers, a touch jumps. */
@RunWith(RobolectricTestRunner.class)
public class RacingTest {
	@Test
	public void raceScrollsScoresSteersAndJumps() {
		final Play play = Play.start();
		play.waitSeconds(12.5);
		// Stored before startRace so that the race's screen can show the quoted "345" checked at
		// the end.
		GameOptions.getInstance().setHighScorePrefs(345);
		play.startRace(335);
		final String road = backgroundLine(play.describe());
		// Child 5 of the HUD is the score text; a change in the HUD's child order breaks this
		// cast.
		final Text score = (Text) ResourceManager.getInstance().camera.getHUD().getChildByIndex(5);
		final int points = Integer.parseInt(score.getText().toString());
		play.waitSeconds(1);
		// The delta of 1 allows 9 to 11 points for the second, for example 120 before and 129, 130
		// or 131 after.
		assertEquals(points + 10, Integer.parseInt(score.getText().toString()), 1);
		assertNotEquals(road, backgroundLine(play.describe()));

		final Sprite player = Play.find(SceneManager.getInstance().getCurrentScene(), "player.png");
		final float x = player.getX();
		play.tilt(-1);
		play.waitSeconds(0.5);
		play.tilt(0);
		assertTrue(player.getX() > x + 60);
		assertTrue(player.getRotation() < 0);

		final float y = player.getY();
		play.tap(240, 600);
		play.waitSeconds(0.5);
		assertTrue(player.getY() < y - 150);
		play.waitSeconds(0.7);
		// 1.2 s after the tap the jump is over and the player is back at the height read before
		// it.
		assertEquals(y, player.getY(), 0.001f);

		// Half a second more lets scenery and cars appear. All checks read one snapshot, and it is
		// the failure message.
		play.waitSeconds(0.5);
		final String screen = play.describe();
		assertTrue(screen, screen.contains("grassL.png") && screen.contains("tree") && screen.contains("arrow3.png") && screen.contains("car1.png"));
		assertTrue(screen, screen.contains("highscore.png") && screen.contains("\"345\"") && screen.contains("score.png"));
	}

	/**
	 * Returns the description from the first "background" up to the next newline. It throws
	 * StringIndexOutOfBoundsException when either is missing.
	 */
	private static String backgroundLine(final String pScreen) {
		return pScreen.substring(pScreen.indexOf("background"), pScreen.indexOf('\n', pScreen.indexOf("background")));
	}
}
