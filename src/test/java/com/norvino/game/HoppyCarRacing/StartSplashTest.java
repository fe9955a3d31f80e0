/*
 * Follows the app from launch. During the splash the resources are already loaded and the ad
 * banner is hidden. A cover on the splash goes from alpha 0.1 toward 1. At about 12.1 s the menu
 * takes over, the banner shows and the splash region is dropped. The last check shows that
 * unloading the game resources releases their sounds.
 */
package com.norvino.game.HoppyCarRacing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.norvino.game.CarOverRiderGame.R;
import com.norvino.game.HoppyCarRacing.manager.ResourceManager;
import com.norvino.game.HoppyCarRacing.manager.SceneManager;
import com.norvino.game.HoppyCarRacing.manager.SceneManager.SceneType;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.Entity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The splash, its fading cover, the resources, then the banner and the menu after 12 s. */
@RunWith(RobolectricTestRunner.class)
public class StartSplashTest {
	@Test
	public void splashFadesThenMenuReplacesIt() {
		final Play play = Play.start();
		final ResourceManager resources = ResourceManager.getInstance();
		assertEquals(SceneType.SCENE_SPLASH, SceneManager.getInstance().getCurrentSceneType());
		assertTrue(play.describe().contains("splash.png"));
		// All of these must be ready while the splash still shows: the font, the menu and game
		// regions, the looping gallery music and the jump sound.
		assertTrue(resources.font.getLineHeight() > 0 && resources.playMenuRegion.getWidth() > 0
				&& resources.backgroundGameSceneRegion.getWidth() > 0 && resources.galleryMusic.isLooping() && resources.jumpSound.isLoaded());
		final View banner = play.mActivity.findViewById(R.id.adView);
		assertEquals(View.INVISIBLE, banner.getVisibility());

		// Child 2 of the splash scene is the cover. Its alpha is 0.1 at 7.9 s, then between 0.3
		// and 1 at 9.9 s.
		final Entity cover = (Entity) SceneManager.getInstance().getCurrentScene().getChildByIndex(2);
		play.waitSeconds(7.9);
		assertEquals(0.1f, cover.getAlpha(), 0.001f);
		play.waitSeconds(2);
		assertTrue(cover.getAlpha() > 0.3f && cover.getAlpha() < 1);

		play.waitSeconds(2.2);
		// At 12.1 s in total the menu is current, the banner is visible and the splash region is
		// null.
		assertEquals(SceneType.SCENE_MENU, SceneManager.getInstance().getCurrentSceneType());
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertNull(resources.splashRegion);

		// Kept in a local so that the release is checked on the same object after unloading.
		final Sound jump = resources.jumpSound;
		resources.unloadGameSceneResources();
		assertTrue(jump.isReleased());
	}
}
