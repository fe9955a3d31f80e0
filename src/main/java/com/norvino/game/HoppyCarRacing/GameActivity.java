/*
 * Hosts the game on Android and runs the engine's startup chain in order. Engine options load
 * stored preferences, start an interstitial ad loading and build a chase camera. Resources then
 * prepare the shared ResourceManager, and the splash scene is created. While the splash shows, all
 * fonts, textures and audio load, and a timer swaps to the menu and reveals the ads. Afterwards
 * the activity forwards the back key to the current scene, silences audio whenever it pauses or
 * loses focus, and toggles the ads on the UI thread.
 */
package com.norvino.game.HoppyCarRacing;

import android.content.Context;
import android.graphics.Color;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.norvino.game.CarOverRiderGame.R;
import com.norvino.game.HoppyCarRacing.extra.GameOptions;
import com.norvino.game.HoppyCarRacing.extra.SoundHandler;
import com.norvino.game.HoppyCarRacing.manager.ResourceManager;
import com.norvino.game.HoppyCarRacing.manager.SceneManager;

import org.andengine.engine.Engine;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.LayoutGameActivity;

public class GameActivity extends LayoutGameActivity{
	// ===========================================================
	// Constants
	// ===========================================================
	public static String TAG = "com.example.game.HighwayCarRacing";
	public boolean CONFIG_DEBUG = false;
	/**
	 * Seconds the splash scene stays up before the timer registered in onPopulateScene switches to
	 * the menu.
	 */
	public static float splashTime = 12f;

	/**
	 * World size of the camera; the fill policy stretches this 480 by 800 area to the screen, and
	 * HUDoptions sizes its countdown cover to the same numbers.
	 */
	private float CAMERA_WIDTH = 480;
	private float CAMERA_HEIGHT = 800;
	// ===========================================================
	// Fields
	// ===========================================================
	private BoundCamera camera;
	public DisplayMetrics displayMetrics;
	public Vibrator v;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public EngineOptions onCreateEngineOptions() {

		// Runs before anything else because later calls, such as the focus handler and the HUD,
		// read preferences that stay unset until this call.
		GameOptions.getInstance().initGameData(this);

		//interstitial initialization
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener(){
		    @Override public void onAdLoaded() {}
		});

		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// setChaseEntity and updateChaseEntity are overridden to keep the target in this
		// subclass's own field and to centre on an offset point rather than on the entity itself.
		camera = new BoundCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT){
			private IEntity mChaseEntity;
			@Override 
			public void setChaseEntity(final IEntity pChaseEntity) { 
				this.mChaseEntity = pChaseEntity; 
			} 
			@Override 
			public void updateChaseEntity() { 
				if(this.mChaseEntity != null) {
					// keep the chased entity below the screen centre
					float[] coord = mChaseEntity.getSceneCenterCoordinates();
					float x = coord[0];
					// Offsets the centre from the entity by 230 units on y: an entity centred at
					// (240, 1000) puts the camera centre at (240, 770).
					float y = coord[1] - 230;
					this.setCenter(x, y );
				} 
			} 
		};

		final EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(),  this.camera);
		engineOptions.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);
		engineOptions.getRenderOptions().setDithering(true);
		return engineOptions;
	}

	@Override
	public void onCreateResources(
			final OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
		// Must run before any scene is built, since BaseScene copies the engine, camera, activity
		// and buffer manager out of ResourceManager in its constructor.
		ResourceManager.prepareManager(mEngine, this, camera, getVertexBufferObjectManager());
		v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);

		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(
			final OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		SceneManager.getInstance().createSplashScene(pOnCreateSceneCallback);
	}

	@Override
	public void onPopulateScene(final Scene pScene,
			final OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		
		// Loaded here, after the splash scene is set, so the splash is on screen while the
		// remaining resources load.
		ResourceManager.getInstance().loadFontResources();
		ResourceManager.getInstance().loadMenuSceneResources();
		ResourceManager.getInstance().loadGameSceneResources();
		ResourceManager.getInstance().loadAudios();
		
		this.mEngine.registerUpdateHandler(new TimerHandler(splashTime, new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				// Unregistering inside the callback makes the timer fire once; the ads and the
				// menu scene appear at that moment.
				GameActivity.this.mEngine.unregisterUpdateHandler(pTimerHandler);
				showInterstitial();
				showBanner();
				SceneManager.getInstance().createMenuScene(mEngine);
			}
		}));
		// Signalled once the timer is registered, not after it fires, so the engine can start
		// running the splash scene.
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	protected int getLayoutID() {
		return R.layout.game_layout;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.SurfaceViewId;
	}

	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions) {
		return new LimitedFPSEngine(pEngineOptions, 60);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean isHandle = false;
		// The back key is consumed only while the engine runs and is handed to whichever scene
		// SceneManager reports as current; every other key returns false.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mEngine.isRunning())
		{
			SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
			isHandle = true;
		}
		return isHandle;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.exit(0);
	}

	@Override
	protected synchronized void onResume() {
		super.onResume();
		isGamePaused = false;
	}

	public boolean isGamePaused = false;
	@Override
	protected void onPause() {
		isGamePaused = true;
		SoundHandler.getInstance().pauseAllSound();
		SoundHandler.getInstance().pauseAllMusic();
		super.onPause();
	}
	
	@Override
	protected void onSetContentView() {
		super.onSetContentView();
		
		//load the adView layout
		adView = (AdView) findViewById(R.id.adView);
		// The banner starts loading as soon as the layout exists but is hidden at once; the splash
		// timer makes it visible.
		adView.setBackgroundColor(Color.TRANSPARENT);
		final AdRequest bannerAdRequest = new AdRequest.Builder().build();
		adView.loadAd(bannerAdRequest);
		hideBanner();	
	}

	@Override
	public synchronized void onWindowFocusChanged(boolean pHasWindowFocus) {
		super.onWindowFocusChanged(pHasWindowFocus);
		if (pHasWindowFocus){
			isGamePaused = false;
			// Only music is resumed on regaining focus, and only when its preference is on; the
			// sounds paused below are not resumed here.
			if (GameOptions.getInstance().getMusicPrefs())
				SoundHandler.getInstance().resumeMusic();
		}else{
			isGamePaused = true;
			SoundHandler.getInstance().pauseAllSound();
			SoundHandler.getInstance().pauseAllMusic();
		}
	}
	
	private InterstitialAd interstitial;
	/**
	 * Called from the engine's timer callback, so the ad is shown via the UI thread; if it has not
	 * loaded yet, nothing is shown.
	 */
	private void showInterstitial() {
		runOnUiThread(new Runnable() {
			public void run() {
				if (interstitial.isLoaded()) {
					interstitial.show();
				}
			}
		});
	}
	
	private AdView adView;
	private void hideBanner(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Checking visibility first turns repeated hide or show calls into no-ops.
				if (adView.getVisibility() == View.VISIBLE)
					adView.setVisibility(View.INVISIBLE);
			}
		});
	}
	
	private void showBanner(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (adView.getVisibility() == View.INVISIBLE)
					adView.setVisibility(View.VISIBLE);
			}
		});
	}
}
