/*
 * Draws the in-game overlay: score and high score labels with offset translucent shadows, a
 * centred pause button, and a black cover with an animated countdown. The HUD stays hidden from
 * construction until startCountdown. The pause button reacts only after the countdown animation
 * ends, and handleGameFinished stops it taking touches. Pausing is shared through the public
 * paused flag: a tap on the pause button sets it, and menu items routed to onMenuItemClicked clear
 * it on resume or on exit to the menu.
 */
package com.norvino.game.HoppyCarRacing.extra;

import com.norvino.game.HoppyCarRacing.manager.ResourceManager;
import com.norvino.game.HoppyCarRacing.manager.SceneManager;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class HUDoptions extends HUD implements MenuScene.IOnMenuItemClickListener {

	private Rectangle countdownBackground;
	private AnimatedSprite countdownSprite;
	private Sprite highscoreSprite;
	private Sprite scoreSprite;
	public Sprite pauseSprite;

	private Text scoreText;
	private Text scoreTextShadow;
	private Text highScoreText;
	private Text highScoreTextShadow;

	public boolean paused;
	public boolean countDownFinished;
	private int score = 0;
	private VertexBufferObjectManager vbom;
	private ResourceManager resourceManager = ResourceManager.getInstance();	

	private HUDoptions self = this;
	
	public HUDoptions(float pX, float pY, float pWidth, float pHeight,
			VertexBufferObjectManager vertexBufferObjectManager) {
		vbom = vertexBufferObjectManager;

		//game high score
		attachHighScore();

		//game score
		attachScore();

		//pause icon
		attachPauseSprite();

		//pause game
		paused = false;

		//disable the HUD until the user press "play"
		self.setVisible(false);

	}

	private void attachHighScore() {
		highscoreSprite = new Sprite(0, 0, resourceManager.highscoreRegion, vbom);
		// Right-aligns the badge with a 5-unit margin: with a 480-wide camera and a 100-wide
		// sprite, x is 375.
		highscoreSprite.setPosition(resourceManager.camera.getWidth() - 5 - highscoreSprite.getWidth(), 5);

		// Both labels hold at most 15 characters.
		highScoreText = new Text(0, 0, resourceManager.font, " ", 15, vbom);
		highScoreTextShadow = new Text(0, 0, resourceManager.font, " ", 15, vbom);

		long highScore = GameOptions.getInstance().getHighScorePrefs();
		highScoreText.setText(highScore + "");
		highScoreTextShadow.setText(highScore + "");

		// The label ends 7 units from the right edge and starts 4 units above the badge's bottom
		// (height + 1 - 5). The shadow is shifted 2 more units on both axes and reuses the label's
		// width because its text is the same.
		highScoreText.setPosition(resourceManager.camera.getWidth() -
				highScoreText.getWidth() - 2 - 5, (highscoreSprite.getY() + highscoreSprite.getHeight() + 1 - 5));
		highScoreTextShadow.setPosition(resourceManager.camera.getWidth() -
				highScoreText.getWidth() - 2 - 5 - 2, (highscoreSprite.getY() + highscoreSprite.getHeight() + 1 - 2 - 5));
		highScoreTextShadow.setColor(0,0,0, 0.5f);

		// Attaching the shadow before the label draws the label on top of it.
		attachChild(highscoreSprite);
		attachChild(highScoreTextShadow);
		attachChild(highScoreText);
	}

	private void attachScore() {
		scoreSprite = new Sprite(0, 0, resourceManager.scoreRegion, vbom);
		scoreSprite.setPosition(5, 5);

		scoreText = new Text(0, 0, resourceManager.font, " ", 15, vbom);
		scoreTextShadow = new Text(0, 0, resourceManager.font, " ", 15, vbom);

		scoreText.setText("" + score);
		scoreTextShadow.setText("" + score);

		scoreText.setPosition(scoreSprite.getX(), (scoreSprite.getY() + scoreSprite.getHeight() + 1 - 5));
		scoreTextShadow.setPosition(scoreSprite.getX() - 2, (scoreSprite.getY() + scoreSprite.getHeight() + 1 - 2 - 5));
		scoreTextShadow.setColor(0,0,0, 0.5f);

		attachChild(scoreSprite);
		attachChild(scoreTextShadow);
		attachChild(scoreText);
	}

	private void attachPauseSprite() {
		pauseSprite = new Sprite(0, 0, resourceManager.hudPauseRegion, vbom) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				// Touches are consumed in every case, but pausing happens only on finger lift
				// after the countdown; the button hides itself and the crash and jump sounds are
				// stopped.
				if (pSceneTouchEvent.isActionUp() && countDownFinished) {
					setVisible(false);
					ResourceManager.getInstance().crashSound.stop();
					ResourceManager.getInstance().jumpSound.stop();
					paused = true;
				}
				return true;
			}
		};
		// Centred horizontally, 5 units from the top.
		pauseSprite.setPosition(resourceManager.camera.getWidth()/2 - pauseSprite.getWidth()/2, 5);
		attachChild(pauseSprite);
		registerTouchArea(pauseSprite);
	}

	/**
	 * Each call builds a new cover and countdown sprite, which finishCountdown detaches and
	 * disposes when the animation ends.
	 */
	public void startCountdown() {
		self.setVisible(true);
		countDownFinished = false;
		countdownBackground = new Rectangle(0, 0, 480, 800, vbom);
		countdownBackground.setColor(Color.BLACK);
		countdownBackground.setPosition(0, 0);

		countdownSprite = new AnimatedSprite(0, 0, resourceManager.loadingTiledRegion, vbom);
		countdownSprite.setScale(1.2f, 0.7f);
		countdownSprite.setPosition(resourceManager.camera.getWidth()/2 - countdownSprite.getWidth()/2,
				resourceManager.camera.getHeight()/2 - countdownSprite.getHeight()/2);

		//play the five countdown frames once, then remove the countdown
		countdownSprite.animate(new long[]{500,500,500,500,500}, 1, new AnimatedSprite.IAnimationListener() {

			@Override
			public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
			}

			@Override
			public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
			}

			@Override
			public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
			}

			@Override
			public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
				// The flag is set before cleanup so the pause button works from this moment.
				countDownFinished = true;
				finishCountdown();
			}
		});
		// The cover is attached before the sprite so the countdown draws over it; five frames at
		// 500 ms each keep it up for 2.5 seconds.
		attachChild(countdownBackground);
		attachChild(countdownSprite);
	}

	private void finishCountdown() {
		//detach the sprites on the update thread, then dispose them
		resourceManager.gameActivity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				// The animation listener fires from inside the engine update, so the detach is
				// deferred to here instead of changing children while they may be iterated.
				countdownBackground.detachSelf();	
				countdownSprite.detachSelf();
				countdownBackground.dispose();
				countdownSprite.dispose();
			}
		});    
	}

	private void detachSprite(final Sprite _sprite)
	{
		resourceManager.gameActivity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				_sprite.detachSelf();	
				_sprite.dispose();
			}
		});    
	}

	/**
	 * Both the label and its shadow are updated; neither is repositioned, so longer numbers extend
	 * rightward from the badge's left edge.
	 */
	public void setScore(int score) {
		scoreText.setText("" + score);
		scoreTextShadow.setText("" + score);
		this.score = score;
	}
	public void setLife(int life) {

	}

	public void disposeHUDoptions(){
	}

	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY)
	{
		switch (pMenuItem.getID())	
		{	
		case 1:{ //game paused. resume
			if(GameOptions.getInstance().getSoundPrefs())
				ResourceManager.getInstance().btnClickSound.play();

			// Acts only while a child scene is attached; clearing it, showing the button again and
			// clearing paused together undo a pause.
			if(this.hasChildScene()) {
				this.clearChildScene();
				pauseSprite.setVisible(true);
				paused = false;
			}
			return true;
		}
		case 2:{ //exit game to menscene
			if(GameOptions.getInstance().getSoundPrefs())
				resourceManager.btnClickSound.play();

			// Recentres the camera, which the chase logic moved, on the world's first screen: with
			// 480 by 800 that is (240, 400).
			resourceManager.camera.setCenter(resourceManager.camera.getWidth()/2, resourceManager.camera.getHeight()/2);
			SceneManager.getInstance().loadMenuScne(resourceManager.engine);
			paused = false;
			return true;
		}

		default:
			return false;
		}
	}

	public void handleGameFinished() {
		// The button stays visible but no longer receives touches.
		unregisterTouchArea(pauseSprite);
	}
}
