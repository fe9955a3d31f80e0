/*
 * Builds the game-over screen: a background, retry and menu buttons, a title, text lines showing
 * the stored last and highest scores plus a distance derived from the last score, and a rank badge
 * picked from that score. Everything is created in createBackground, which createScene calls once
 * after storing the scene in self for later disposal. The text lines start off-screen to the left
 * and slide to the center one after another through nested modifier listeners, and the badge
 * appears only after the last slide ends. Retry leads to the game scene, while the menu button and
 * the back key lead to the menu scene, all through SceneManager.
 */
package com.norvino.game.HoppyCarRacing.scene;

import java.util.Locale;

import com.norvino.game.HoppyCarRacing.base.BaseScene;
import com.norvino.game.HoppyCarRacing.extra.GameOptions;
import com.norvino.game.HoppyCarRacing.manager.SceneManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

public class ResultScene extends BaseScene {

	private Sprite retrySprite;
	private Sprite menuSprite;
	private Text score;
	private Text highestScore;
	private Text travelDst;
	private Text travelTime;
	private Text scoreLevel;
	private final int lastScore;
	private ResultScene self;

	public ResultScene(int score) {
		super();
		lastScore = score;
	}

	@Override
	public void createScene() {
		self = this;
		createBackground();

	}

	@Override
	public void onBackKeyPressed() {
		SceneManager.getInstance().loadMenuScne(engine);

	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_FINISH;
	}

	@Override
	public void disposeScene() {
		// Detaching is queued to run later on the engine's update thread, while dispose is called
		// straight away on the calling thread.
		gameActivity.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				self.detachSelf();

			}
		});
		self.dispose();
	}

	private void createBackground() {
		// posY starts at 60 and is scaled by screen density: 60 at 240 dpi, 39.6 at 160 dpi, 30 at
		// 120 dpi, 120 at 480 dpi, and 53.25 for any density not listed.
		float posY = 60;
		if (gameActivity.displayMetrics.densityDpi == 240)
			posY *= 1f;
		else if (gameActivity.displayMetrics.densityDpi == 160)
			posY *= 0.66f;
		else if (gameActivity.displayMetrics.densityDpi == 120)
			posY *= 0.5f;
		else if (gameActivity.displayMetrics.densityDpi == 160)
			posY *= 0.66f;
		else if (gameActivity.displayMetrics.densityDpi == 320)
			posY *= 1.33f;
		else if (gameActivity.displayMetrics.densityDpi == 480)
			posY *= 2f;
		else
			posY *= 0.8875f;

		// The background is attached first, so every entity attached after it draws on top.
		final Sprite finishBackgroundSprite = new Sprite(0f, 0f, resourceManager.backgroundResultSceneRegion, vertexBufferObjectManager);
		attachChild(finishBackgroundSprite);

		retrySprite = new Sprite(0f, 0f, resourceManager.retryRegion, vertexBufferObjectManager) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

				// Only the release of a touch counts as a press; down and move events return
				// false, so the sprite does not consume them.
				boolean r = false;
				if (pSceneTouchEvent.isActionUp()) {
					r = true;
					if (GameOptions.getInstance().getSoundPrefs()) {
						resourceManager.btnClickSound.play();
					}
					SceneManager.getInstance().loadGameScene(engine);
				}

				return r;
			}
		};

		// Anchors the retry button 35 px in from the right edge and 120 px above the bottom; the
		// menu button mirrors it 35 px in from the left.
		retrySprite.setPosition(camera.getWidth() - retrySprite.getWidth() - 35f, camera.getHeight() - 120f);

		registerTouchArea(retrySprite);

		attachChild(retrySprite);

		menuSprite = new Sprite(0f, 0f, resourceManager.menuRegion, vertexBufferObjectManager) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

				boolean r = false;
				if (pSceneTouchEvent.isActionUp()) {
					r = true;
					if (GameOptions.getInstance().getSoundPrefs()) {
						resourceManager.btnClickSound.play();
					}
					SceneManager.getInstance().loadMenuScne(engine);
				}

				return r;
			}
		};

		menuSprite.setPosition(35f, camera.getHeight() - 120f);

		registerTouchArea(menuSprite);

		attachChild(menuSprite);

		// Each text starts empty with room for up to 100 characters, so any later setText must
		// stay within that length.
		score = new Text(0f, 0f, resourceManager.font, "", 100, vertexBufferObjectManager);
		
		highestScore = new Text(0f, 0f, resourceManager.font, "", 100, vertexBufferObjectManager);

		travelDst = new Text(0f, 0f, resourceManager.font, "", 100, vertexBufferObjectManager);

		travelTime = new Text(0f, 0f, resourceManager.font, "", 100, vertexBufferObjectManager);

		scoreLevel = new Text(0f, 0f, resourceManager.font, "", 100, vertexBufferObjectManager);

		score.setScale(0.8f);
		highestScore.setScale(0.8f);
		travelDst.setScale(0.6f);
		travelTime.setScale(0.6f);
		scoreLevel.setScale(0.6f);
		score.setText("Latest score:  " + GameOptions.getInstance().getLastScorePrefs());
		highestScore.setText("Highest score:  " + GameOptions.getInstance().getHighScorePrefs());
		// Distance is the last score divided by 55.5; a score of 1000 gives about 18.018.
		float dst = (GameOptions.getInstance().getLastScorePrefs() / 55.5f);
		// Whole kilometres, a dot, then the fraction truncated to two zero-padded digits: 18.018
		// becomes 18, then 0.018 * 100 = 1.8 truncates to 1 and pads to "01", giving "18.01 Km".
		travelDst.setText("Total travel distance:  " + (int) dst + "." + String.format(Locale.US, "%02d", (int)((dst - (int) dst) * 100)) + " Km");
		float gapY = 20f;
		float subX = 160f;
		// Each text starts left of the screen at minus half its width minus 160 px; the lines
		// stack downward from y 190, each placed 20 px below the one above, with a double gap
		// before the distance line.
		score.setPosition(-score.getWidth()/2f - subX, 190f);
		highestScore.setPosition(-highestScore.getWidth()/2f -subX, score.getY() + score.getHeight() + gapY);
		travelDst.setPosition(-travelDst.getWidth()/2f -subX, highestScore.getY() + highestScore.getHeight() + gapY + gapY);
		scoreLevel.setPosition(-scoreLevel.getWidth()/2f -subX, travelDst.getY() + travelDst.getHeight() + gapY);

		Color scoreColor = new Color(0.17f, 0f, 0f);
		score.setColor(scoreColor);
		highestScore.setColor(scoreColor);
		
		Color detailsColor = new Color(0.2f, 0f, 0f);
		travelDst.setColor(detailsColor);
		scoreLevel.setColor(detailsColor);
		
		final Sprite rank = new Sprite(0f, 0f, findRankTexture(),vertexBufferObjectManager);
		// The badge is centered at y 530 and stays hidden until the slide chain finishes.
		rank.setPosition(camera.getWidth()/2 - rank.getWidth()/2, 530f);
		rank.setVisible(false);

		// Slide the texts in one after another, then reveal the rank badge
		score.registerEntityModifier(new MoveXModifier(0.4f, score.getX(), camera.getWidth()/2f -score.getWidth()/2f, new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				// Each slide lasts 0.4 s and starts only when the previous one ends, so the badge
				// appears about 1.6 s after the scene opens.
				highestScore.registerEntityModifier(new MoveXModifier(0.4f, highestScore.getX(), camera.getWidth()/2f -highestScore.getWidth()/2f, new IEntityModifier.IEntityModifierListener() {
					
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						
					}
					
					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						travelDst.registerEntityModifier(new MoveXModifier(0.4f, travelDst.getX(), camera.getWidth()/2f -travelDst.getWidth()/2f, new IEntityModifier.IEntityModifierListener() {
							
							@Override
							public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
								
							}
							
							@Override
							public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
								// scoreLevel holds no text, so its slide only delays the badge;
								// travelTime is never attached.
								scoreLevel.registerEntityModifier(new MoveXModifier(0.4f, scoreLevel.getX(), camera.getWidth()/2f -scoreLevel.getWidth()/2f, new IEntityModifier.IEntityModifierListener() {
									
									@Override
									public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
										
									}
									
									@Override
									public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
										rank.setVisible(true);
										// Over one second the badge drops 100 px into its resting
										// place while growing from 0.1 to 1.5 times its size.
										rank.registerEntityModifier(new ParallelEntityModifier(new MoveYModifier(1f, rank.getY() - 100f, rank.getY()),
												new ScaleModifier(1f, 0.1f, 1.5f)));
									}
								}));
							}
						}));
						
					}
				}));
				
			}
		}));

		// Children are attached after the modifiers are registered; the rank badge goes last so it
		// draws above the texts.
		attachChild(setSceneTitle("Game Over"));
		attachChild(score);
		attachChild(highestScore);
		attachChild(travelDst);
		attachChild(scoreLevel);
		attachChild(rank);

	}
	
	private ITextureRegion findRankTexture() {
		// The score is truncated to int before comparing: 499 gives rank4, 500 to 999 rank3, 1000
		// to 1999 rank2, and 2000 or more rank1.
		int score = (int) GameOptions.getInstance().getLastScorePrefs();
		if (score < 500) {
			return resourceManager.rank4Region;
		}else if (score < 1000) {
			return resourceManager.rank3Region;
		}else if (score < 2000) {
			return resourceManager.rank2Region;
		}else {
			return resourceManager.rank1Region;
		}
	}

	private Text setSceneTitle(String title) {
		Text titleText = new Text(0f, 0f, resourceManager.font, title, vertexBufferObjectManager);
		titleText.setScale(1.3f);
		titleText.setColor(new Color(0.1f, 0f, 0f));
		// Centers the title on the camera width, 100 px from the top, using the width measured
		// from its text.
		titleText.setPosition((camera.getWidth()/2f) - (titleText.getWidth()/2f), 100f);
		return titleText;
	}

}
