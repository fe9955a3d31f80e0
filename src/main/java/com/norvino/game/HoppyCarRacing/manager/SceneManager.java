/*
 * Singleton that keeps one field per screen, switches the scene the engine shows, and pairs each
 * switch with loading or unloading that screen's resources through ResourceManager.
 * createSplashScene runs first and hands the splash to AndEngine's creation callback, then
 * createMenuScene replaces it. Each load method disposes the scenes being left and records the
 * last of them in lastSceneType. It then builds the next scene, on a short one-shot engine timer
 * for the menu, settings, help and game screens and at once for the result screen. MainMenuScene
 * reads lastSceneType to choose its entry animation.
 */
package com.norvino.game.HoppyCarRacing.manager;

import com.norvino.game.HoppyCarRacing.base.BaseScene;
import com.norvino.game.HoppyCarRacing.scene.GameScene;
import com.norvino.game.HoppyCarRacing.scene.HelpScene;
import com.norvino.game.HoppyCarRacing.scene.MainMenuScene;
import com.norvino.game.HoppyCarRacing.scene.ResultScene;
import com.norvino.game.HoppyCarRacing.scene.SettingScene;
import com.norvino.game.HoppyCarRacing.scene.SplashScene;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.ui.IGameInterface;

public class SceneManager {

	// ====================================================
	// STATIC CONSTANT VALUE
	// ====================================================
	public enum SceneType {
		SCENE_SPLASH, SCENE_MENU, SCENE_GAME, SCENE_SETTING, SCENE_FINISH, SCENE_HELP
	}

	// ====================================================
	// INITIALIZE VARIABLES
	// ====================================================

	private static final SceneManager INSTANCE = new SceneManager();
	/**
	 * Stays SCENE_SPLASH while the splash is shown, because createSplashScene hands that scene to
	 * the engine without going through setScene.
	 */
	private SceneType currentSceneType = SceneType.SCENE_SPLASH;

	private BaseScene splashScene;
	private BaseScene menuScene;
	private BaseScene gameScene;
	private BaseScene loadingScene;
	private BaseScene aboutScene;
	private BaseScene helpScene;
	private BaseScene rateScene;
	private BaseScene highscoreScene;
	private BaseScene settingsScene;
	private BaseScene resultScene;

	/**
	 * Written by each transition before the next scene is built, and read by MainMenuScene when it
	 * opens; going from the menu to help sets SCENE_MENU, and going from help back to the menu
	 * sets SCENE_HELP.
	 */
	public SceneType lastSceneType;
	private BaseScene currentScene;

	// ====================================================
	// SCENE ACTION METHOD
	// ====================================================

	public void setScene(BaseScene scene) {
		// Both fields are updated right after the engine switch, so getCurrentScene and
		// getCurrentSceneType describe what is on screen.
		ResourceManager.getInstance().engine.setScene(scene);
		currentScene = scene;
		currentSceneType = scene.getSceneType();
	}

	public void setScene(SceneType sceneType) {
		// Maps a type to the field holding that screen; the matching create or load method must
		// already have built it, since this method only displays existing scenes.
		switch (sceneType) {
		case SCENE_SPLASH:
			setScene(splashScene);
			break;
		case SCENE_MENU:
			setScene(menuScene);
			break;
		case SCENE_GAME:
			setScene(gameScene);
			break;
		case SCENE_SETTING:
			setScene(settingsScene);
			break;
		case SCENE_FINISH:
			setScene(resultScene);
			break;
		case SCENE_HELP:
			setScene(helpScene);
			break;
		}
	}

	// ====================================================
	// GETTER METHOD
	// ====================================================

	public static SceneManager getInstance() {
		return INSTANCE;
	}

	public SceneType getCurrentSceneType() {
		return currentSceneType;
	}

	public BaseScene getCurrentScene() {
		return currentScene;
	}

	// ====================================================
	// SCENE LOAD/UNLOAD METHOD
	// ====================================================

	public void createSplashScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) {
		// The splash resources are loaded before the scene object is built.
		ResourceManager.getInstance().loadSplashSceneResources();
		splashScene = new SplashScene();
		currentScene = splashScene;
		// Passing the scene to AndEngine's creation callback makes it the first scene the engine
		// shows.
		pOnCreateSceneCallback.onCreateSceneFinished(splashScene);
	}

	public void disposeSplashScene() {
		ResourceManager.getInstance().unloadSplashSceneResources();
		splashScene.disposeScene();
		splashScene = null;
	}

	/**
	 * Initialize the menu scene and set as current scene.
	 * 
	 * @param mEngine
	 */
	public void createMenuScene(final Engine mEngine) {
		// Set before the menu is built so its opening skips the slide-in animation, which runs
		// only after the game or settings screen.
		lastSceneType = SceneType.SCENE_SPLASH;
		menuScene = new MainMenuScene();
		SceneManager.getInstance().setScene(menuScene);
		// The splash is disposed only after the menu has replaced it on screen.
		disposeSplashScene();
	}

	/**
	 * Initialize the game scene and set as current scene.
	 * 
	 * @param mEngine
	 */
	public void loadGameScene(final Engine mEngine) {
		if (resultScene != null) {
			lastSceneType = SceneType.SCENE_FINISH;
			ResourceManager.getInstance().unloadResultSceneResources();
			resultScene.disposeScene();
			resultScene = null;
		}
		// Checked after the result screen, so when both exist lastSceneType ends as SCENE_MENU.
		if (menuScene != null) {
			lastSceneType = SceneType.SCENE_MENU;
			ResourceManager.getInstance().unloadMenuSceneResources();
			menuScene.disposeScene();
			menuScene = null;
		}

		// Builds the game scene on an engine update at least 0.1 s later; the callback removes its
		// own handler so it leaves the engine's update list after firing once.
		mEngine.registerUpdateHandler(new TimerHandler(0.1f,
				new ITimerCallback() {

					@Override
					public void onTimePassed(
							TimerHandler pTimerHandler) {
						mEngine.unregisterUpdateHandler(pTimerHandler);
						gameScene = new GameScene();
						setScene(gameScene);
					}
				}));
	}

	/**
	 * Release the game scene and set to menu scene as current.
	 * 
	 * @param mEngine
	 */
	public void loadMenuScne(final Engine mEngine) {

		// Each existing scene is disposed and cleared, and lastSceneType keeps the last match in
		// the order game, result, settings, help, so arriving from help gives SCENE_HELP.
		if (gameScene != null) {
			lastSceneType = SceneType.SCENE_GAME;
			gameScene.disposeScene();
			gameScene = null;
		}
		if (resultScene != null) {
			lastSceneType = SceneType.SCENE_FINISH;
			ResourceManager.getInstance().unloadResultSceneResources();
			resultScene.disposeScene();
			resultScene = null;
		}
		if (settingsScene != null) {
			lastSceneType = SceneType.SCENE_SETTING;
			ResourceManager.getInstance().unloadSettingsSceneResources();
			settingsScene.disposeScene();
			settingsScene = null;
		}
		if (helpScene != null) {
			lastSceneType = SceneType.SCENE_HELP;
			ResourceManager.getInstance().unloadHelpSceneResources();
			helpScene.disposeScene();
			helpScene = null;
		}
		// After 0.05 s, menu resources are loaded and a new menu is built, using the same deferred
		// one-shot pattern as loadGameScene.
		mEngine.registerUpdateHandler(new TimerHandler(0.05f,
				new ITimerCallback() {
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						mEngine.unregisterUpdateHandler(pTimerHandler);
						ResourceManager.getInstance()
								.loadMenuSceneResources();
						menuScene = new MainMenuScene();
						setScene(menuScene);
					}
				}));
	}

	/**
	 * Release menu scene resource and load settings scene
	 * 
	 * @param mEngine
	 */
	public void loadSettingsScene(final Engine mEngine) {

		if (menuScene != null) {
			lastSceneType = SceneType.SCENE_MENU;
			ResourceManager.getInstance().unloadMenuSceneResources();
			menuScene.disposeScene();
			menuScene = null;
		}
		// Settings resources are loaded inside the deferred callback, after the menu's resources
		// have been unloaded.
		mEngine.registerUpdateHandler(new TimerHandler(0.05f,
				new ITimerCallback() {
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						mEngine.unregisterUpdateHandler(pTimerHandler);
						ResourceManager.getInstance()
								.loadSettingsSceneResources();
						settingsScene = new SettingScene();
						setScene(settingsScene);
					}
				}));
	}

	/**
	 * Release menu scene resource and load help scene
	 * @param mEngine
	 */
	public void loadHelpScene(final Engine mEngine) {

		if (menuScene != null) {
			lastSceneType = SceneType.SCENE_MENU;
			ResourceManager.getInstance().unloadMenuSceneResources();
			menuScene.disposeScene();
			menuScene = null;
		}
		// Follows the same pattern as loadSettingsScene, building a HelpScene after its resources
		// are loaded.
		mEngine.registerUpdateHandler(new TimerHandler(0.05f, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				mEngine.unregisterUpdateHandler(pTimerHandler);
				ResourceManager.getInstance().loadHelpSceneResources();
				helpScene = new HelpScene();
				setScene(helpScene);
			}
		}));
	}

	/**
	 * To load result scene
	 * @param mEngine
	 * @param score result score
	 */
	public void loadResultScene(final Engine mEngine, final int score) {

		if (gameScene != null) {
			lastSceneType = SceneType.SCENE_GAME;
			gameScene.disposeScene();
			gameScene = null;
		}
		// Unlike the other load methods, this one loads, builds and shows the result screen at
		// once, passing the score to its constructor.
		ResourceManager.getInstance().loadResultSceneResources();
		resultScene = new ResultScene(score);
		setScene(resultScene);

	}
}
