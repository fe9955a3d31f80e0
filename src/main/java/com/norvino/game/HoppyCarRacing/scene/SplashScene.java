/*
 * Shows a centered splash image over a black backdrop, then darkens it by fading a black cover
 * rectangle from nearly clear to opaque. A timer waits for two thirds of GameActivity.splashTime
 * and then starts the fade, which lasts the remaining third.
 */
package com.norvino.game.HoppyCarRacing.scene;

import com.norvino.game.HoppyCarRacing.GameActivity;
import com.norvino.game.HoppyCarRacing.base.BaseScene;
import com.norvino.game.HoppyCarRacing.manager.SceneManager;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

public class SplashScene extends BaseScene {

	private SplashScene self;
	private Sprite splash;

	/**
	 * Static, so the value is shared by every SplashScene instance and is overwritten each time
	 * createScene runs.
	 */
	private static float spendTime;

	private Rectangle blackCover;
	private Rectangle bg;

	@Override
	public void createScene() {
		self = this;
		splash = new Sprite(0f, 0f, resourceManager.splashRegion, resourceManager.vertexBufferObjectManager);
		blackCover = new Rectangle(0f, 0f, camera.getWidth(), camera.getHeight(), vertexBufferObjectManager);
		bg = new Rectangle(0f, 0f, camera.getWidth(), camera.getHeight(), vertexBufferObjectManager);
		blackCover.setColor(Color.BLACK);
		bg.setColor(Color.BLACK);
		splash.setPosition(camera.getWidth() / 2f - splash.getWidth() / 2f, camera.getHeight() / 2f - splash.getHeight() / 2f);
		blackCover.setAlpha(0.1f);
		// Dividing by 1.5 gives two thirds of the splash time: with a splashTime of 3 the cover
		// waits 2 s and then fades for 1 s.
		spendTime = GameActivity.splashTime / 1.5f;

		// Attach order sets draw order: black backdrop, then the splash image, then the cover on
		// top.
		attachChild(bg);
		attachChild(splash);
		attachChild(blackCover);
		// After a while, fade the black cover in for the rest of the splash time
		registerUpdateHandler(new TimerHandler(spendTime, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				// The handler removes itself, so the fade is started only once.
				unregisterUpdateHandler(pTimerHandler);
				blackCover.registerEntityModifier(new AlphaModifier(GameActivity.splashTime - spendTime, 0.1f, 1f, new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					}
				}));
			}
		}));

	}

	@Override
	public void onBackKeyPressed() {
		// The back key does nothing while the splash is showing.
		return;
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_SPLASH;
	}

	@Override
	public void disposeScene() {
		// Detaching is queued onto the update thread, while both dispose calls run immediately on
		// the calling thread.
		gameActivity.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				splash.detachSelf();
				self.detachSelf();

			}
		});
		splash.dispose();
		self.dispose();
	}
}
