/*
 * Main menu with a centred background that carries four stacked menu sprites, plus an exit dialog
 * shown as a child CameraScene. On opening, it starts the menu music unless SoundHandler reports
 * it resumed, and it animates the background in when SceneManager.lastSceneType is the game or
 * settings screen. The quit sprite and the back key both open the dialog, which freezes the scene
 * and pauses sound. The positive button then finishes the activity, and the negative button
 * removes the dialog and restarts the music. Music state is kept in the shared SoundHandler
 * singleton, so it carries across scenes.
 */
package com.norvino.game.HoppyCarRacing.scene;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.norvino.game.HoppyCarRacing.base.BaseScene;
import com.norvino.game.HoppyCarRacing.extra.GameOptions;
import com.norvino.game.HoppyCarRacing.extra.MenuSprite;
import com.norvino.game.HoppyCarRacing.extra.SoundHandler;
import com.norvino.game.HoppyCarRacing.manager.SceneManager;

import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class MainMenuScene extends BaseScene {

	// ====================================================
	// INITIALIZE VARIABLES
	// ====================================================

	private CameraScene confirmExitScene;

	private Sprite playMenuSprite;
	private Sprite settingsMenuSprite;
	private Sprite helpMenuSprite;
	private Sprite quitMenuSprite;
	private Sprite menuBackgroundSprite;
	private Sprite exitConfirmDialogBG;
	private Sprite dialogBtnPositive;
	private Sprite dialogBtnNegative;

	private InterstitialAd interstitial;

	/**
	 * Set at the start of createScene and used by disposeScene, including inside its queued
	 * Runnable.
	 */
	private MainMenuScene self;

	// ====================================================
	// CALLBACK METHOD
	// ====================================================

	@Override
	public void createScene() {
		self = this;
		createBackground();
		createMenuScene();
		openMenuScene();
	}

	@Override
	public void onBackKeyPressed() {
		// The back key does nothing while the exit dialog is the child scene, so repeated presses
		// do not stack a second dialog.
		if (!hasChildScene()) {
			confirmGameExit();
		}
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_MENU;
	}

	@Override
	public void disposeScene() {
		// Detaching is queued onto the update thread, while dispose() on the next line runs at
		// once on the caller's thread.
		gameActivity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				self.detachSelf();
			}
		});
		self.dispose();
	}

	// ====================================================
	// OTHER SCENE RELATED METHOD
	// ====================================================

	/**
	 * Create an interstitial ad and show it once it is loaded
	 */
	@SuppressWarnings("unused")
	private void createAd() {
		interstitial = new InterstitialAd(gameActivity);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		final AdRequest adRequest = new AdRequest.Builder().build();
		// Loading the ad and attaching its listener run on the Android UI thread, and onAdLoaded
		// shows the interstitial as soon as loading completes.
		gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				interstitial.loadAd(adRequest);
				interstitial.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						interstitial.show();
					}
				});
			}
		});
	}

	/**
	 * To create the background image
	 */
	private void createBackground() {
		menuBackgroundSprite = new Sprite(0, 0,
				resourceManager.backgroundMenuSceneRegion,
				vertexBufferObjectManager);
		menuBackgroundSprite.setPosition(camera.getWidth() / 2
				- menuBackgroundSprite.getWidth() / 2, camera.getHeight() / 2
				- menuBackgroundSprite.getHeight() / 2);
		attachChild(menuBackgroundSprite);
	}

	/**
	 * To create the menu scene
	 */
	private void createMenuScene() {

		// The dialog sprites are only created here; pauseGame registers them and attaches them to
		// a new dialog scene each time it opens.
		exitConfirmDialogBG = new Sprite(0, 0,
				resourceManager.menu_confirmDialogBGRegion,
				vertexBufferObjectManager);
		dialogBtnPositive = new Sprite(0, 0,
				resourceManager.menu_dialogPositiveBtnRegion,
				vertexBufferObjectManager) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {
					playClickSound();
					gameActivity.finish();
				}
				// Every touch on the button is consumed, and only the release acts.
				return true;
			}
		};

		dialogBtnNegative = new Sprite(0, 0,
				resourceManager.menu_dialogNegativeBtnRegion,
				vertexBufferObjectManager) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {
					playClickSound();
					resumeGame();
				}
				return true;
			}
		};

		playMenuSprite = new MenuSprite(0, 0,
				resourceManager.playMenuRegion, vertexBufferObjectManager,
				engine);
		settingsMenuSprite = new MenuSprite(0, 0,
				resourceManager.settingsMenuRegion, vertexBufferObjectManager,
				engine);
		helpMenuSprite = new MenuSprite(0, 0, resourceManager.helpMenuRegion,
				vertexBufferObjectManager, engine);
		quitMenuSprite = new MenuSprite(0, 0, resourceManager.quitMenuRegion,
				vertexBufferObjectManager, engine) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Acts only on finger release, so the touch that opens the dialog has ended and
				// cannot reach its buttons.
				if (pSceneTouchEvent.isActionUp()) {
					if (GameOptions.getInstance().getSoundPrefs()) {
						SoundHandler.getInstance().playBtnClickSound();
					}
					confirmGameExit();
				}
				return true;
			}
		};

		// Touch areas are registered on this scene, while the sprites are drawn as children of the
		// background sprite.
		registerTouchArea(playMenuSprite);
		registerTouchArea(settingsMenuSprite);
		registerTouchArea(helpMenuSprite);
		registerTouchArea(quitMenuSprite);
		setMenuComponentPosition();
		menuBackgroundSprite.attachChild(playMenuSprite);
		menuBackgroundSprite.attachChild(settingsMenuSprite);
		menuBackgroundSprite.attachChild(helpMenuSprite);
		menuBackgroundSprite.attachChild(quitMenuSprite);
	}

	/**
	 * Start the menu music and animate the menu when returning from the game
	 * or settings scene
	 */
	private void openMenuScene() {

		// Music already marked resumed is left running, so coming back from another screen does
		// not restart it.
		if (SoundHandler.getInstance().getMenuMusicState() != SoundHandler.getInstance().STATE_RESUMED) {
			playMenuBGMusic();
		}
		switch (SceneManager.getInstance().lastSceneType) {
		case SCENE_GAME:
			// Places the background one width to its left, then over 0.5 s scales it from 0.1 to 1
			// while moving it to (0, 0); a width of 800 starts the move at x = -800. All other
			// previous screens get no animation.
			menuBackgroundSprite.setPosition(-menuBackgroundSprite.getWidth(),
					0);
			menuBackgroundSprite
					.registerEntityModifier(new ParallelEntityModifier(
							new ScaleModifier(0.5f, 0.1f, 1f),
							new MoveModifier(0.5f, menuBackgroundSprite.getX(),
									0, menuBackgroundSprite.getY(), 0)));
			break;
		case SCENE_SETTING:
			menuBackgroundSprite.setPosition(-menuBackgroundSprite.getWidth(),
					0);
			menuBackgroundSprite
					.registerEntityModifier(new ParallelEntityModifier(
							new ScaleModifier(0.5f, 0.1f, 1f),
							new MoveModifier(0.5f, menuBackgroundSprite.getX(),
									0, menuBackgroundSprite.getY(), 0)));
			break;
		case SCENE_SPLASH:
			break;
		default:
			break;
		}
	}

	private void setMenuComponentPosition() {

		// The column is centred as if it were four play-sprite heights tall; with a camera 480
		// high and sprites 80 high, y is (480 - 320) / 2 = 80.
		float menuLineX = (camera.getWidth() - playMenuSprite.getWidth()) / 2;
		float menuLineY = (camera.getHeight() - playMenuSprite.getHeight() * 4) / 2;
		playMenuSprite.setPosition(menuLineX, menuLineY);
		// Each row sits 20 below the previous one, giving rows at 80, 180, 280 and 380 in the
		// example above, so the 60 of gaps extends the column below the centred block.
		settingsMenuSprite.setPosition(menuLineX, playMenuSprite.getY() + playMenuSprite.getHeight() + 20);
		helpMenuSprite.setPosition(menuLineX, settingsMenuSprite.getY() + settingsMenuSprite.getHeight() + 20);
		quitMenuSprite.setPosition(menuLineX, helpMenuSprite.getY() + helpMenuSprite.getHeight() + 20);

		exitConfirmDialogBG.setPosition(camera.getWidth() / 2
				- exitConfirmDialogBG.getWidth() / 2, camera.getHeight() / 2
				- exitConfirmDialogBG.getHeight() / 2);
		menuBackgroundSprite.setPosition(camera.getWidth() / 2
				- menuBackgroundSprite.getWidth() / 2, camera.getHeight() / 2
				- menuBackgroundSprite.getHeight() / 2);

		// The positive button goes in the dialog's bottom-left corner, inset 20 on each side, and
		// the negative button mirrors it bottom-right.
		dialogBtnPositive.setPosition(
				exitConfirmDialogBG.getX() + 20,
				exitConfirmDialogBG.getY() + exitConfirmDialogBG.getHeight()
						- dialogBtnPositive.getHeight() - 20);
		dialogBtnNegative.setPosition(
				exitConfirmDialogBG.getX() + exitConfirmDialogBG.getWidth()
						- dialogBtnNegative.getWidth() - 20,
				exitConfirmDialogBG.getY() + exitConfirmDialogBG.getHeight()
						- dialogBtnNegative.getHeight() - 20);
	}

	/**
	 * Both the back key and the quit sprite arrive here.
	 */
	private void confirmGameExit() {
		pauseGame();
	}

	/**
	 * To display the confirmation dialog to check either user want to exit game
	 * / quit game.
	 */
	private void pauseGame() {
		// A fresh CameraScene is built on each opening; it reuses the same dialog sprites, which
		// resumeGame detaches so they can take a new parent.
		confirmExitScene = new CameraScene(camera);
		confirmExitScene.registerTouchArea(dialogBtnNegative);
		confirmExitScene.registerTouchArea(dialogBtnPositive);
		confirmExitScene.attachChild(exitConfirmDialogBG);
		confirmExitScene.attachChild(dialogBtnNegative);
		confirmExitScene.attachChild(dialogBtnPositive);
		// With its background disabled, the dialog draws over the visible menu.
		confirmExitScene.setBackgroundEnabled(false);

		setIgnoreUpdate(true);
		if (SoundHandler.getInstance().getMenuMusicState() == SoundHandler.getInstance().STATE_RESUMED) {
			// Music is paused only if it was playing, and it is marked PAUSED so resumeGame
			// continues from the same point.
			resourceManager.menuMusic.pause();
			SoundHandler.getInstance().setMenuMusicState(SoundHandler.getInstance().STATE_PAUSED);
		}
		SoundHandler.getInstance().pauseAllSound();
		// The menu is still drawn behind the dialog, but its updates and touches are blocked while
		// the dialog is open.
		setChildScene(confirmExitScene, false, true, true);

	}

	/**
	 * To cancel the quit game and resume the game
	 */
	private void resumeGame() {
		if (hasChildScene()) {
			clearChildScene();
		}
		setIgnoreUpdate(false);
		// Detaching runs on the update thread, leaving the sprites without a parent for the next
		// pauseGame.
		engine.runOnUpdateThread(new Runnable() {

			public void run() {
				dialogBtnNegative.detachSelf();
				dialogBtnPositive.detachSelf();
				exitConfirmDialogBG.detachSelf();
			}
		});
		// With music enabled, a paused track continues from where it stopped and any other state
		// starts playback.
		if (GameOptions.getInstance().getMusicPrefs()) {
			if (SoundHandler.getInstance().getMenuMusicState() == SoundHandler.getInstance().STATE_PAUSED) {
				resourceManager.menuMusic.resume();
			} else {
				resourceManager.menuMusic.play();
			}
			SoundHandler.getInstance().setMenuMusicState(SoundHandler.getInstance().STATE_RESUMED);
		}
	}

	/**
	 * To play the button click sound effect after each button click.
	 */
	private void playClickSound() {
		if (GameOptions.getInstance().getSoundPrefs()) {
			SoundHandler.getInstance().playBtnClickSound();
		}
	}

	/**
	 * To play the menu background music if music is on.
	 */
	public void playMenuBGMusic() {
		if (GameOptions.getInstance().getMusicPrefs()) {
			if (SoundHandler.getInstance().getMenuMusicState() == SoundHandler.getInstance().STATE_PAUSED) {
				// A paused track is rewound to the start here, unlike in resumeGame, which
				// continues it from the pause point.
				resourceManager.menuMusic.seekTo(0);
				resourceManager.menuMusic.resume();
			} else {
				resourceManager.menuMusic.play();
			}
			SoundHandler.getInstance().setMenuMusicState(SoundHandler.getInstance().STATE_RESUMED);
		}
	}
}
