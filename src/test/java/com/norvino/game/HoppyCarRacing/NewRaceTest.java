/*
 * Taps Play and checks that the level window opens over the game scene with three buttons and the
 * menu music stopped. It then chooses the middle level and watches the countdown's tiles advance.
 * Over the next 1.5 s no HUD child may be disposed while still attached, and afterwards the
 * countdown is gone and the race music plays.
 */
package com.norvino.game.HoppyCarRacing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norvino.game.HoppyCarRacing.extra.TempStore;
import com.norvino.game.HoppyCarRacing.manager.ResourceManager;
import com.norvino.game.HoppyCarRacing.manager.SceneManager;
import com.norvino.game.HoppyCarRacing.manager.SceneManager.SceneType;

import org.andengine.engine.camera.hud.HUD;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Play opens the level window; the choice is stored, the countdown runs, the race music plays. */
@RunWith(RobolectricTestRunner.class)
public class NewRaceTest {
	@Test
	public void levelChoiceStartsCountdownThenRace() {
		final Play play = Play.start();
		final ResourceManager resources = ResourceManager.getInstance();
		play.waitSeconds(13);
		// Play switches to the game scene before a level is chosen; the level window is its child
		// scene.
		play.tap(240, 280);
		play.waitSeconds(0.2);
		assertEquals(SceneType.SCENE_GAME, SceneManager.getInstance().getCurrentSceneType());
		final String screen = play.describe();
		assertTrue(screen, screen.contains("child scene:\n  level_BG.png") && screen.contains("level_easy_btn.png")
				&& screen.contains("level_medium_btn.png") && screen.contains("level_hard_btn.png"));
		assertFalse(resources.menuMusic.isPlaying());

		// The middle button, at y 435, stores level 2.
		play.tap(240, 435);
		assertEquals(2, TempStore.getInstance().getGameLevel());
		// The countdown sprite shows tile 0 at once and tile 2 after 1.1 s.
		assertTrue(play.describe().contains("loading.png tile 0"));
		play.waitSeconds(1.1);
		assertTrue(play.describe().contains("loading.png tile 2"));
		assertFalse(resources.galleryMusic.isPlaying());
		final HUD hud = resources.camera.getHUD();
		// 150 steps of 10 ms cover the rest of the countdown. Each HUD child is checked at every
		// step, so a disposed child still attached is caught at once.
		for (int step = 0; step < 150; step++) {
			play.waitSeconds(0.01);
			for (int i = 0; i < hud.getChildCount(); i++) {
				assertFalse(hud.getChildByIndex(i).isDisposed());
			}
		}
		// At 2.6 s after the choice the countdown has gone and the race music has started.
		assertFalse(play.describe().contains("loading.png"));
		assertTrue(resources.galleryMusic.isPlaying());
	}
}
