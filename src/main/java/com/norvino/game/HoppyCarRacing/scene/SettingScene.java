/*
 * Shows the settings screen: a background panel that zooms and slides in, carrying two tappable
 * icons that switch the sound and vibration preferences stored in GameOptions. createScene must
 * build the background before the icons, because the icons are attached to it as children, and the
 * entrance animation runs last. Each icon uses tile 0 for enabled and tile 1 for disabled. The
 * tile is set from the stored preference at creation and flips on each release of a touch.
 */
package com.norvino.game.HoppyCarRacing.scene;

import com.norvino.game.HoppyCarRacing.base.BaseScene;
import com.norvino.game.HoppyCarRacing.extra.GameOptions;
import com.norvino.game.HoppyCarRacing.extra.SoundHandler;
import com.norvino.game.HoppyCarRacing.manager.SceneManager;

import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class SettingScene extends BaseScene {

	private SettingScene self;
	private Sprite settingsBackgroundSprite;
	private AnimatedSprite vibrationAnimatedSprite;
	private AnimatedSprite soundAnimatedSprite;

	@Override
	public void createScene() {
		createBackground();
		createSettingsScene();
		openSettingsScene();
	}

	@Override
	public void onBackKeyPressed() {
		SceneManager.getInstance().loadMenuScne(engine);

	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_SETTING;
	}

	@Override
	public void disposeScene() {
		gameActivity.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
			}
		});
	}

	private void createBackground() {
		settingsBackgroundSprite = new Sprite(0f, 0f, resourceManager.backgroundSettingsSceneRegion, vertexBufferObjectManager);
		attachChild(settingsBackgroundSprite);
	}

	private void openSettingsScene() {
		settingsBackgroundSprite.setPosition(camera.getWidth(), 0f);
		// The move captures camera width as its start X, so over half a second the panel slides
		// from the right edge to x 0 while scaling from 0.1 to full size.
		settingsBackgroundSprite.registerEntityModifier(new ParallelEntityModifier(new ScaleModifier(0.5f, 0.1f, 1f), new MoveXModifier(0.5f,
				settingsBackgroundSprite.getX(), 0f)));

		// This sets the centered Y. The X given here is overwritten by the running MoveXModifier,
		// which ends at 0.
		settingsBackgroundSprite.setPosition((camera.getWidth() / 2f) - (settingsBackgroundSprite.getWidth() / 2f), (camera.getHeight() / 2f)
				- (settingsBackgroundSprite.getHeight() / 2f));

	}

	private void createSettingsScene() {
		vibrationAnimatedSprite = new AnimatedSprite(0f, 0f, resourceManager.vibrationIconRegion, vertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// The click sound plays on release whenever sound is enabled, before the vibration
				// state changes.
				if (pSceneTouchEvent.isActionUp() && GameOptions.getInstance().getSoundPrefs()) {
					SoundHandler.getInstance().playBtnClickSound();
				}
				// Tile 0 means vibration is on, so a release switches it off and shows tile 1; any
				// other tile switches it back on.
				if (pSceneTouchEvent.isActionUp() && vibrationAnimatedSprite.getCurrentTileIndex() == 0) {
					vibrationAnimatedSprite.setCurrentTileIndex(1);
					GameOptions.getInstance().setVibrationPrefs(false);

				} else if (pSceneTouchEvent.isActionUp()) {
					vibrationAnimatedSprite.setCurrentTileIndex(0);
					GameOptions.getInstance().setVibrationPrefs(true);
				}

				// Returns true for every event, so down and move touches on the icon are consumed
				// too.
				return true;
			}
		};
		soundAnimatedSprite = new AnimatedSprite(0f, 0f, resourceManager.soundIconRegion, vertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// This check runs before the toggle, so the click plays only on the tap that turns
				// sound back on; the tap that turns it off stays silent.
				if (pSceneTouchEvent.isActionUp() && !GameOptions.getInstance().getSoundPrefs()) {
					SoundHandler.getInstance().playBtnClickSound();
				}
				if (pSceneTouchEvent.isActionUp() && soundAnimatedSprite.getCurrentTileIndex() == 0) {
					soundAnimatedSprite.setCurrentTileIndex(1);
					GameOptions.getInstance().setSoundPrefs(false);
					// Turning sound off also stops playing sounds and pauses music; turning it on
					// only resumes music.
					SoundHandler.getInstance().stopAllSound();
					SoundHandler.getInstance().pauseAllMusic();

				} else if (pSceneTouchEvent.isActionUp()) {
					soundAnimatedSprite.setCurrentTileIndex(0);
					GameOptions.getInstance().setSoundPrefs(true);
					SoundHandler.getInstance().resumeMusic();
				}

				return true;
			}
		};
		// The starting tiles mirror the stored preferences, so the icons match the saved state
		// before any tap.
		if (GameOptions.getInstance().getSoundPrefs()){
			soundAnimatedSprite.setCurrentTileIndex(0); //sound
		}else {
			soundAnimatedSprite.setCurrentTileIndex(1);
		}
		if (GameOptions.getInstance().getVibrationPrefs()){
			vibrationAnimatedSprite.setCurrentTileIndex(0); 
		}else {
			vibrationAnimatedSprite.setCurrentTileIndex(1);
		}

		registerTouchArea(vibrationAnimatedSprite);
		registerTouchArea(soundAnimatedSprite);
		// Positions are set before attaching. Since the icons are children of the panel, these
		// coordinates are relative to the panel, with sound at y 259 and vibration at y 475.
		setSettingsComponentPosition();
		settingsBackgroundSprite.attachChild(vibrationAnimatedSprite);
		settingsBackgroundSprite.attachChild(soundAnimatedSprite);
	}

	private void setSettingsComponentPosition() {
		vibrationAnimatedSprite.setPosition((camera.getWidth() / 2f) - (vibrationAnimatedSprite.getWidth() / 2f), 475f);

		soundAnimatedSprite.setPosition((camera.getWidth() / 2f) - (soundAnimatedSprite.getWidth() / 2f), 259f);

	}
}
