/*
 * Takes a race through three inputs that must change nothing. A pause tap during the countdown
 * opens no overlay. A second tap in mid-air leaves the jump's landing height the same. A second
 * back while the dialog is open keeps that same dialog.
 */
package com.norvino.game.HoppyCarRacing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.norvino.game.HoppyCarRacing.manager.SceneManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Harmless mistakes: pause during the countdown, a jump in the air, back with the dialog open. */
@RunWith(RobolectricTestRunner.class)
public class MistakesTest {
	@Test
	public void mistakesAreIgnored() {
		final Play play = Play.start();
		play.waitSeconds(13);
		play.tap(240, 280);
		play.waitSeconds(0.5);
		play.tap(240, 335);
		play.waitSeconds(1);
		// The countdown started 1 s ago and runs 2.6 s, so this pause tap lands inside it.
		play.tap(240, 30);
		play.waitSeconds(1.6);
		final Scene scene = SceneManager.getInstance().getCurrentScene();
		assertFalse(scene.hasChildScene());
		// The HUD still shows the pause button, so the race was never paused.
		assertTrue(play.describe().contains("pause.png"));

		final Sprite player = Play.find(scene, "player.png");
		final float y = player.getY();
		play.tap(240, 600);
		play.waitSeconds(0.5);
		// This second tap comes 0.5 s into the jump; after 1.2 s in all, the player is back at the
		// starting y.
		play.tap(240, 600);
		play.waitSeconds(0.7);
		assertEquals(y, player.getY(), 0);

		play.back();
		final Scene dialog = scene.getChildScene();
		play.waitSeconds(1);
		// Back a second time leaves the very same dialog object as the child scene, with no new
		// one opened.
		play.back();
		assertSame(dialog, scene.getChildScene());
	}
}
