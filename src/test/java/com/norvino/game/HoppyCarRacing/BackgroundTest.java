/*
 * Takes the game to its menu, then checks focus loss and a full trip home and back. While the
 * activity is away the engine is stopped and back opens nothing. Once it returns, back works
 * again.
 */
package com.norvino.game.HoppyCarRacing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.norvino.game.HoppyCarRacing.manager.ResourceManager;
import com.norvino.game.HoppyCarRacing.manager.SceneManager;

import org.andengine.audio.music.Music;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Leaving pauses the music and the engine; coming back resumes them; back needs the engine. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
	@Test
	public void leavingAndComingBack() {
		final Play play = Play.start();
		final Music music = ResourceManager.getInstance().menuMusic;
		// Thirteen seconds is what these tests wait for the menu to appear.
		play.waitSeconds(13);
		// Losing focus alone, without a pause, already stops the music.
		play.mController.windowFocusChanged(false);
		assertFalse(music.isPlaying());
		play.mController.windowFocusChanged(true);
		assertTrue(music.isPlaying());

		play.home();
		assertFalse(music.isPlaying());
		assertFalse(play.mActivity.getEngine().isRunning());
		// With the engine stopped, the key is not handled and no child scene opens.
		assertFalse(play.mActivity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(SceneManager.getInstance().getCurrentScene().hasChildScene());

		play.comeBack();
		assertTrue(music.isPlaying());
		assertTrue(play.mActivity.getEngine().isRunning());
		// Back now opens a child scene, which shows the engine is handling input again.
		play.back();
		assertTrue(SceneManager.getInstance().getCurrentScene().hasChildScene());
	}
}
