/*
 * Checks through the shared Play driver that the open dialog stops the menu music, that closing it
 * restarts the music and leaves no child scene, and that the screen description's last line then
 * reads finished.
 */
package com.norvino.game.HoppyCarRacing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norvino.game.HoppyCarRacing.manager.ResourceManager;
import com.norvino.game.HoppyCarRacing.manager.SceneManager;

import org.andengine.audio.music.Music;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Quit and back open the exit dialog; No closes it, Yes finishes the activity. */
@RunWith(RobolectricTestRunner.class)
public class QuitTest {
	@Test
	public void exitDialogPausesMusicAndClosesOrFinishes() {
		final Play play = Play.start();
		final Music music = ResourceManager.getInstance().menuMusic;
		// 13 s passes the splash, which StartSplashTest shows gives way to the menu after about
		// 12.1 s.
		play.waitSeconds(13);
		play.tap(240, 580);
		assertTrue(play.describe().contains("confirm_dialog_BG.png"));
		assertFalse(music.isPlaying());

		play.tap(350, 475);
		play.waitSeconds(0.1);
		// The dialog is checked through the scene's child scene, not the description: after No the
		// menu must hold none.
		assertFalse(SceneManager.getInstance().getCurrentScene().hasChildScene());
		assertTrue(music.isPlaying());

		// The dialog is reopened with back instead of a tap, so the second way in is covered too.
		play.back();
		assertTrue(play.describe().contains("dialog_positive_btn.png"));
		play.tap(130, 475);
		assertTrue(play.describe().endsWith("finished\n"));
	}
}
