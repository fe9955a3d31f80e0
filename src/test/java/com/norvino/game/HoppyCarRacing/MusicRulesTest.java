/*
 * Opens the menu's back dialog and checks that refocusing leaves the music off until the dialog
 * closes. In settings it checks how the icons open and toggles the music icon, confirming refocus
 * keeps music off while sound is off. Finally it pauses a race and checks that refocusing keeps
 * the race music off.
 */
package com.norvino.game.HoppyCarRacing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norvino.game.HoppyCarRacing.extra.GameOptions;
import com.norvino.game.HoppyCarRacing.manager.ResourceManager;

import org.andengine.audio.music.Music;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Music states: an open dialog or pause keeps it off on refocus; sound off keeps it off; icons open as stored. */
@RunWith(RobolectricTestRunner.class)
public class MusicRulesTest {
	@Test
	public void musicFollowsDialogsSoundSettingAndPause() {
		final Play play = Play.start();
		final Music menu = ResourceManager.getInstance().menuMusic;
		play.waitSeconds(13);
		// Back on the menu opens a dialog, which stops the menu music.
		play.back();
		refocus(play);
		assertFalse(menu.isPlaying());
		// The dialog's right button closes it and restarts the music.
		play.tap(350, 475);
		assertTrue(menu.isPlaying());

		// This is set before settings open, so the icons show the stored values.
		GameOptions.getInstance().setVibrationPrefs(false);
		play.waitSeconds(0.1);
		play.tap(240, 380);
		play.waitSeconds(1);
		String screen = play.describe();
		assertTrue(screen, screen.contains("music.png tile 1") && screen.contains("sound.png tile 0"));
		// The first tap turns sound off and the second turns it back on.
		play.tap(240, 309);
		refocus(play);
		assertFalse(menu.isPlaying());
		play.tap(240, 309);
		assertTrue(menu.isPlaying());

		play.back();
		play.waitSeconds(0.6);
		play.race(335);
		play.tap(240, 30);
		play.waitSeconds(0.1);
		refocus(play);
		assertFalse(ResourceManager.getInstance().galleryMusic.isPlaying());
	}

	/**
	 * Loses focus and then regains it, as a brief switch away from the window would.
	 */
	private static void refocus(final Play pPlay) {
		pPlay.mController.windowFocusChanged(false);
		pPlay.mController.windowFocusChanged(true);
	}
}
