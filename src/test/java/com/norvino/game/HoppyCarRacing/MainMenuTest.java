/*
 * Waits for the menu and checks that its background is shown along with four buttons and that the
 * menu music is playing.
 */
package com.norvino.game.HoppyCarRacing;

import static org.junit.Assert.assertTrue;

import com.norvino.game.HoppyCarRacing.manager.ResourceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The menu's background and buttons, with its music. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	@Test
	public void menuShowsItsButtonsAndPlaysMusic() {
		final Play play = Play.start();
		play.waitSeconds(13);
		final String screen = play.describe();
		// The full screen text is the failure message, so a missing button shows what was on
		// screen.
		assertTrue(screen, screen.contains("menu_back.png at 0,0 size 480x800") && screen.contains("play_button.png")
				&& screen.contains("settings_button.png") && screen.contains("help_button.png") && screen.contains("quit_button.png"));
		assertTrue(ResourceManager.getInstance().menuMusic.isPlaying());
	}
}
