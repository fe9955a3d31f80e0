/*
 * Starts a race, sets a high score, and first drives off the road inside the grace period, which
 * causes no crash. It then jumps and puts a car beside the player in the collision list. The test
 * checks that the car is ignored while the player is in the air and counts once the jump lands.
 */
package com.norvino.game.HoppyCarRacing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norvino.game.HoppyCarRacing.extra.GameOptions;
import com.norvino.game.HoppyCarRacing.gamescene.Parts;
import com.norvino.game.HoppyCarRacing.manager.ResourceManager;
import com.norvino.game.HoppyCarRacing.manager.SceneManager;
import com.norvino.game.HoppyCarRacing.scene.GameScene;

import java.lang.reflect.Field;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** When a crash counts: not off the road in the first 3 s, not in the air; a car hit keeps the higher high score. A tall car spans the whole jump. */
@RunWith(RobolectricTestRunner.class)
public class CrashRulesTest {
	@Test
	public void graceAndJumpAvoidCrashesThenACarHitCounts() throws Exception {
		final Play play = Play.start();
		play.startRace(335);
		// This is set above any score the race can reach, so the crash must leave it unchanged.
		GameOptions.getInstance().setHighScorePrefs(5000);
		final GameScene scene = (GameScene) SceneManager.getInstance().getCurrentScene();
		final Sprite player = Play.find(scene, "player.png");
		play.tilt(-5);
		play.waitSeconds(1);
		play.tilt(0);
		// The player has reached x 693, yet with only 1 s gone the grace period hides the crash.
		assertEquals(693, player.getX(), 0);
		assertFalse(scene.hasChildScene());

		play.tap(240, 600);
		play.waitSeconds(0.2);
		// The car starts 85 to the left of the player at y 0 and carries the "car" tag, which
		// tells it apart from obstacles.
		final Sprite car = new Sprite(player.getX() - 85, 0, ResourceManager.getInstance().fieldLeftRegion, null);
		car.setUserData("car");
		scene.attachChild(car);
		// The list is private, so reflection is the only way to register the car as something to
		// check for collisions.
		final Field parts = GameScene.class.getDeclaredField("gameSceneParts");
		parts.setAccessible(true);
		((Parts) parts.get(scene)).getAllCollisionCheckObjects().add(car);
		// Only 0.7 s have passed since the tap, so the player is still in the air and no crash
		// happens.
		play.waitSeconds(0.5);
		assertFalse(scene.hasChildScene());
		assertFalse(ResourceManager.getInstance().crashSound.isPlaying());

		// At 1.4 s the jump is over and the car, still there, causes the crash.
		play.waitSeconds(0.7);
		assertTrue(play.describe().contains("child scene:\n  \"Don't hit other car!\""));
		// The last score is saved, but 5000 stays as the high score because it is higher.
		assertTrue(GameOptions.getInstance().getLastScorePrefs() >= 20);
		assertEquals(5000, GameOptions.getInstance().getHighScorePrefs());
	}
}
