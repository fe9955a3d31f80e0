/*
 * Opens help from the menu, checks that its full-screen background is shown, and then goes back.
 * The test confirms the menu returns and the help scene has been disposed, not kept.
 */
package com.norvino.game.HoppyCarRacing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norvino.game.HoppyCarRacing.manager.SceneManager;
import com.norvino.game.HoppyCarRacing.manager.SceneManager.SceneType;

import org.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The help screen, and back to the menu. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {
	@Test
	public void helpShowsThenBackReturnsToMenu() {
		final Play play = Play.start();
		play.waitSeconds(13);
		// The help button sits at y 480 on the 480x800 view.
		play.tap(240, 480);
		play.waitSeconds(0.1);
		assertEquals(SceneType.SCENE_HELP, SceneManager.getInstance().getCurrentSceneType());
		assertTrue(play.describe().contains("help_back.png at 0,0 size 480x800"));
		final Scene help = SceneManager.getInstance().getCurrentScene();
		play.back();
		play.waitSeconds(0.1);
		assertEquals(SceneType.SCENE_MENU, SceneManager.getInstance().getCurrentSceneType());
		// Leaving help disposes its scene, so coming back later must build a new one.
		assertTrue(help.isDisposed());
	}
}
