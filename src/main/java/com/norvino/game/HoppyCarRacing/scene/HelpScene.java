/*
 * Help screen that shows one background image centred on the camera. The back key returns to the
 * menu through SceneManager, which disposes this scene and unloads the help resources.
 */
package com.norvino.game.HoppyCarRacing.scene;

import com.norvino.game.HoppyCarRacing.base.BaseScene;
import com.norvino.game.HoppyCarRacing.manager.SceneManager;

import org.andengine.entity.sprite.Sprite;

public class HelpScene extends BaseScene {

	// ====================================================
	// INITIALIZE VARIABLES
	// ====================================================

	private Sprite backSprite;

	// ====================================================
	// CALLBACK METHOD
	// ====================================================

	@Override
	public void createScene() {
		createBackground();
	}

	@Override
	public void onBackKeyPressed() {
		// loadMenuScne disposes this scene, records SCENE_HELP as the last scene and builds a new
		// menu.
		SceneManager.getInstance().loadMenuScne(engine);
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_HELP;
	}

	@Override
	public void disposeScene() {
		dispose();
	}

	// ====================================================
	// OTHER SCENE RELATED METHOD
	// ====================================================

	private void createBackground() {
		backSprite = new Sprite(0, 0,
				resourceManager.backgroundHelpSceneRegion,
				vertexBufferObjectManager);
		// Centres the image; with a camera 800 wide and a sprite 600 wide, x is (800 - 600) / 2 =
		// 100.
		backSprite.setPosition(
				(camera.getWidth() - backSprite.getWidth()) / 2,
				(camera.getHeight() - backSprite.getHeight()) / 2);
		attachChild(backSprite);
	}
}
