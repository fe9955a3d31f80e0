/*
 * Opens the settings from the menu and taps each toggle. Each tap must flip the drawn tile and the
 * stored preference together, and for sound also the menu music. Back then returns to the menu,
 * whose background starts left of the screen and slides to x 0.
 */
package com.norvino.game.HoppyCarRacing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norvino.game.HoppyCarRacing.extra.GameOptions;
import com.norvino.game.HoppyCarRacing.manager.ResourceManager;
import com.norvino.game.HoppyCarRacing.manager.SceneManager;
import com.norvino.game.HoppyCarRacing.manager.SceneManager.SceneType;

import org.andengine.audio.music.Music;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The sound and vibration toggles, then back to the menu, which slides in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	@Test
	public void togglesFlipTilesPreferencesAndMusic() {
		final Play play = Play.start();
		final Music music = ResourceManager.getInstance().menuMusic;
		play.waitSeconds(13);
		// After the splash, the tap at 240,380 opens the settings; 1 s lets the change of scene
		// finish.
		play.tap(240, 380);
		play.waitSeconds(1);
		assertEquals(SceneType.SCENE_SETTING, SceneManager.getInstance().getCurrentSceneType());
		// Sound starts on, drawn as tile 0 of sound.png at 160,259; the toggle tap at 240,309
		// falls inside it.
		assertTrue(play.describe().contains("sound.png tile 0 at 160,259"));

		play.tap(240, 309);
		assertTrue(play.describe().contains("sound.png tile 1"));
		assertFalse(GameOptions.getInstance().getSoundPrefs());
		assertFalse(music.isPlaying());
		// A second tap restores the preference and restarts the music.
		play.tap(240, 309);
		assertTrue(GameOptions.getInstance().getSoundPrefs());
		assertTrue(music.isPlaying());

		// This toggle draws music.png, yet the preference it flips is vibration, not sound.
		play.tap(240, 525);
		assertTrue(play.describe().contains("music.png tile 1"));
		assertFalse(GameOptions.getInstance().getVibrationPrefs());

		play.back();
		play.waitSeconds(0.1);
		final Sprite background = Play.find(SceneManager.getInstance().getCurrentScene(), "menu_back.png");
		// 0.1 s after back the menu background is still left of 0; half a second later it has
		// reached x 0.
		assertTrue(background.getX() < 0);
		play.waitSeconds(0.5);
		assertEquals(0, background.getX(), 0.001f);
	}
}
