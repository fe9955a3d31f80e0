package com.norvino.game.HoppyCarRacing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norvino.game.HoppyCarRacing.manager.ResourceManager;
import com.norvino.game.HoppyCarRacing.manager.SceneManager;

import org.andengine.audio.music.Music;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The HUD's pause button opens the pause overlay; continue resumes the race. */
@RunWith(RobolectricTestRunner.class)
public class PauseTest {
	@Test
	public void pauseThenContinue() {
		final Play play = Play.start();
		final Music music = ResourceManager.getInstance().galleryMusic;
		play.startRace(335);
		// (240, 30) is the HUD pause button. The overlay hides it and stops the music.
		play.tap(240, 30);
		play.waitSeconds(0.1);
		assertTrue(play.describe().contains("child scene:\n  continue_button.png"));
		assertFalse(play.describe().contains("pause.png"));
		assertFalse(music.isPlaying());

		// (240, 400) is continue, which closes the overlay, restarts the music and shows the pause
		// button again.
		play.tap(240, 400);
		assertFalse(SceneManager.getInstance().getCurrentScene().hasChildScene());
		assertTrue(music.isPlaying());
		assertTrue(play.describe().contains("pause.png"));
	}
}
