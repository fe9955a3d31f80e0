/*
 * Loads and releases the textures, font and audio that the game's screens draw or play, keeping
 * them on one shared instance reached through getInstance. prepareManager must run first, because
 * every loader reads the activity or engine fields it stores. Most graphics loaders set the shared
 * asset base path, create one or more 1024 by 1024 atlases, add image files to them as regions,
 * then pack and load them. The matching unload method frees the atlas texture and may clear region
 * fields. Audio is loaded by loadAudios, and unloadGameSceneResources releases three of its
 * sounds.
 */
package com.norvino.game.HoppyCarRacing.manager;

import android.graphics.Color;

import com.norvino.game.HoppyCarRacing.GameActivity;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

/**
 * Singleton that exposes assets as public fields, so scenes read them directly, e.g.
 * getInstance().font. A field stays null until its loader runs, and some fields are set back to
 * null by the unload methods.
 */
public class ResourceManager {

	/**
	 * Set only by prepareManager. The engine's music and sound managers are used to create and
	 * remove audio.
	 */
	public Engine engine;
	public GameActivity gameActivity;
	public BoundCamera camera;
	/**
	 * Stored for callers; no loader here reads camera or vertexBufferObjectManager.
	 */
	public VertexBufferObjectManager vertexBufferObjectManager;

	// font
	public Font font;

	// textures
	public ITexture fontTexture;
	/**
	 * Regions are views into an atlas texture and can be drawn only while that atlas is loaded.
	 * Each is filled in by the loader for its scene.
	 */
	public ITextureRegion backgroundMenuSceneRegion;
	public ITextureRegion backgroundSettingsSceneRegion;
	public ITextureRegion backgroundHelpSceneRegion;
	public ITextureRegion backgroundResultSceneRegion;
	public ITextureRegion backgroundGameSceneRegion;
	public ITextureRegion playMenuRegion;

	public ITextureRegion helpMenuRegion;
	public ITextureRegion settingsMenuRegion;
	public ITextureRegion quitMenuRegion;

	/**
	 * Tiled region cut into 2 columns by 2 rows, giving four frames.
	 */
	public ITiledTextureRegion playerRegion;
	public ITextureRegion playerShadowRegion;

	public ITextureRegion shadowDownPlayerRegion;
	public ITextureRegion shadowDownCarRegion;

	public ITextureRegion fieldLeftRegion;
	public ITextureRegion fieldRightRegion;
	public ITextureRegion dividerLeftRegion;
	public ITextureRegion dividerRightRegion;
	public ITextureRegion dividerRegion;
	public ITextureRegion roadBarRegion;
	public ITextureRegion edgeLeftRegion;

	public ITextureRegion edgeRightRegion;
	
	public ITextureRegion grassLRegion;
	public ITextureRegion grassRRegion;

	public ITextureRegion treeLRegion;
	public ITextureRegion treeRRegion;

	public ITextureRegion carRegion1;
	public ITextureRegion carRegion2;
	public ITextureRegion carRegion3;
	public ITextureRegion carRegion4;
	public ITextureRegion carRegion5;
	public ITextureRegion carRegion6;

	public ITextureRegion carRegion7;
	public ITextureRegion carRegion8;
	public ITextureRegion carRegion9;
	public ITextureRegion carRegion10;
	public ITextureRegion carRegion11;
	public ITextureRegion carRegion12;
	public ITextureRegion carRegion13;
	public ITextureRegion carRegion14;
	
	public ITextureRegion carRegion15;
	public ITextureRegion carRegion16;
	public ITextureRegion carRegion17;

	public ITextureRegion obstacleRegion;

	public ITextureRegion resumeRegion;
	public ITextureRegion hudPauseRegion;
	public ITextureRegion highscoreRegion;
	public ITextureRegion scoreRegion;

	public ITextureRegion retryRegion;
	public ITextureRegion menuRegion;
	public ITextureRegion rank1Region;
	public ITextureRegion rank2Region;
	public ITextureRegion rank3Region;
	public ITextureRegion rank4Region;

	/**
	 * Atlases are kept privately so the unload methods can free the textures they back.
	 */
	private BuildableBitmapTextureAtlas menuSceneTextureAtlas;
	private BuildableBitmapTextureAtlas settingsSceneTextureAtlas;
	private BuildableBitmapTextureAtlas helpSceneTextureAtlas;
	private BuildableBitmapTextureAtlas resultSceneTextureAtlas;
	private BuildableBitmapTextureAtlas gameSceneAtlas1;
	private BuildableBitmapTextureAtlas gameSceneAtlas2;
	private BuildableBitmapTextureAtlas gameSceneAtlas3;
	private BuildableBitmapTextureAtlas gameSceneAtlas4;
	private BuildableBitmapTextureAtlas gameSceneAtlas5;
	private BuildableBitmapTextureAtlas gameSceneAtlas6;
	private BuildableBitmapTextureAtlas gameSceneAtlas7;
	private BuildableBitmapTextureAtlas gameSceneAtlas8;
	private BuildableBitmapTextureAtlas treeAtlas1;
	private BuildableBitmapTextureAtlas treeAtlas2;
	private BuildableBitmapTextureAtlas houseAtlas1;

	// tiled
	public ITiledTextureRegion soundIconRegion;
	/**
	 * Two frames side by side: 2 columns, 1 row.
	 */
	public ITiledTextureRegion vibrationIconRegion;

	public ITextureRegion shadowObstacleRoundRegion;
	public ITextureRegion shadowObstacleBarRegion;

	public ITextureRegion menu_confirmDialogBGRegion;
	public ITextureRegion menu_dialogPositiveBtnRegion;
	public ITextureRegion menu_dialogNegativeBtnRegion;
	
	public ITextureRegion game_confirmDialogBGRegion;
	public ITextureRegion game_dialogPositiveBtnRegion;
	public ITextureRegion game_dialogNegativeBtnRegion;
	
	public ITextureRegion levelBGRegion;
	public ITextureRegion easyBtnRegion;
	public ITextureRegion mediumBtnRegion;
	public ITextureRegion hardBtnRegion;

	/**
	 * Six frames: loading.png cut into 2 columns by 3 rows.
	 */
	public ITiledTextureRegion loadingTiledRegion;
	public ITextureRegion continueButtonRegion;
	public ITextureRegion humanLenLRegion;
	public ITextureRegion humanLenRRegion;

	public ITextureRegion arrow3Region;

	/**
	 * Plain atlas, not buildable: its single region is placed at a fixed position instead of being
	 * packed.
	 */
	private BitmapTextureAtlas splashSceneTextureAtlas;
	public ITextureRegion splashRegion;

	// audio
	public Music galleryMusic;
	public Music menuMusic;
	public Music resultMusic;
	public Sound ballHitSound;
	public Sound cueHitSound;
	public Sound pocketHitSound;
	public Sound countdownSound;
	public Sound musicMixSound1;
	public Sound btnClickSound;
	public Sound crashSound, jumpSound;

	/**
	 * Size passed to FontFactory when the font is created. It is static so other code can read it
	 * without the instance.
	 */
	public static final float fontSize = 50f;

	// ---------------------------------------------
	// INSTANCE SINGLETON METHODS
	// ---------------------------------------------

	private final static ResourceManager INSTANCE = new ResourceManager();

	/**
	 * Needs gameActivity from prepareManager. Unlike the buildable loaders, no packing step runs,
	 * so splash.png is placed at the atlas's top-left corner and must fit within 1024 by 1024.
	 */
	public void loadSplashSceneResources() {
		// The base path is static state shared by all loaders, so it must be set before each group
		// of createFromAsset calls. Here it makes splash.png resolve under gfx/splash/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/splash/");
		splashSceneTextureAtlas = new BitmapTextureAtlas(gameActivity
				.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		splashRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(splashSceneTextureAtlas, gameActivity,
						"splash.png", 0, 0);

		// The region is drawable only after its atlas is loaded.
		splashSceneTextureAtlas.load();
	}

	/**
	 * Creates and loads the font in one step; no unload method for it exists here.
	 */
	public void loadFontResources() {
		FontFactory.setAssetBasePath("font/");
		// 256 by 256 texture that holds the font's rendered glyphs. The font and fontTexture share
		// it.
		fontTexture = new BitmapTextureAtlas(gameActivity.getTextureManager(),
				256, 256, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
		// Arguments: font manager, its texture, asset manager, file under font/, size 50 from
		// fontSize, antialiasing on, white colour.
		font = FontFactory.createFromAsset(gameActivity.getFontManager(),
				fontTexture, gameActivity.getAssets(), "Exo-Bold.otf", fontSize, true, Color.WHITE);
		// Without this call the font cannot be drawn.
		font.load();
	}

	/**
	 * Only graphics are loaded for the menu; menu music comes from loadAudios.
	 */
	public void loadMenuSceneResources() {
		loadMenuSceneGraphics();
	}

	/**
	 * Graphics first, then audio. loadGameSceneAudio adds nothing, so game music and sounds come
	 * from loadAudios.
	 */
	public void loadGameSceneResources() {
		loadGameSceneGraphics();
		loadGameSceneAudio();
	}

	/**
	 * Loads six regions under gfx/result_scene/ into one atlas and packs them.
	 * unloadResultSceneResources frees that atlas.
	 */
	public void loadResultSceneResources() {
		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/result_scene/");
		resultSceneTextureAtlas = new BuildableBitmapTextureAtlas(gameActivity
				.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		backgroundResultSceneRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(resultSceneTextureAtlas, gameActivity,
						"back.png");

		retryRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				resultSceneTextureAtlas, gameActivity, "retry_button.png");
		menuRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				resultSceneTextureAtlas, gameActivity, "menu_button.png");

		// The four rank images are separate regions in the same atlas.
		rank1Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				resultSceneTextureAtlas, gameActivity, "rank1.png");
		rank2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				resultSceneTextureAtlas, gameActivity, "rank2.png");
		rank3Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				resultSceneTextureAtlas, gameActivity, "rank3.png");
		rank4Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				resultSceneTextureAtlas, gameActivity, "rank4.png");

		// build packs every added image into the atlas with the black-pawn algorithm. The three
		// numbers set border spacing 0, spacing between images 0 and padding 1 pixel around each
		// image. It throws when the images do not fit in 1024 by 1024.
		try {
			this.resultSceneTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 1));
			this.resultSceneTextureAtlas.load();
		} catch (TextureAtlasBuilderException e) {
			// On a failed build the exception is logged and load is skipped, so the regions exist
			// but have no loaded texture. The method still returns normally.
			Debug.e(e);
		}

	}

	/**
	 * Called by loadMenuSceneResources. Packs the menu background, four buttons and the confirm
	 * dialog parts into one atlas.
	 */
	private void loadMenuSceneGraphics() {
		// init texture atlas
		menuSceneTextureAtlas = new BuildableBitmapTextureAtlas(gameActivity
				.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// Set after the atlas is created but before the first createFromAsset, which is the call
		// that reads it.
		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/menu_scene/");

		backgroundMenuSceneRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(menuSceneTextureAtlas, gameActivity,
						"menu_back.png");

		playMenuRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				menuSceneTextureAtlas, gameActivity, "play_button.png");

		helpMenuRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				menuSceneTextureAtlas, gameActivity, "help_button.png");
		settingsMenuRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(menuSceneTextureAtlas, gameActivity,
						"settings_button.png");
		quitMenuRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				menuSceneTextureAtlas, gameActivity, "quit_button.png");
		// These dialog regions are separate from the game_ ones. Those load files with the same
		// names from gfx/game_scene/level1/ into a game atlas.
		menu_confirmDialogBGRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(menuSceneTextureAtlas, gameActivity,
						"confirm_dialog_BG.png");
		menu_dialogPositiveBtnRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(menuSceneTextureAtlas, gameActivity,
						"dialog_positive_btn.png");
		menu_dialogNegativeBtnRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(menuSceneTextureAtlas, gameActivity,
						"dialog_negative_btn.png");

		// Same packing and failure handling as the result scene atlas.
		try {
			this.menuSceneTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 1));
			this.menuSceneTextureAtlas.load();
		} catch (TextureAtlasBuilderException e) {
			Debug.e(e);
		}

	}

	/**
	 * Each call creates a new atlas. unloadSettingsSceneResources unloads the most recent one and
	 * clears no region fields.
	 */
	public void loadSettingsSceneResources() {
		settingsSceneTextureAtlas = new BuildableBitmapTextureAtlas(
				gameActivity.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/settings_scene/");

		backgroundSettingsSceneRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(settingsSceneTextureAtlas, gameActivity,
						"settings_back.png");

		// createTiledFromAsset splits each image into 2 columns and 1 row, giving two frames of
		// equal width.
		vibrationIconRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(settingsSceneTextureAtlas, gameActivity,
						"music.png", 2, 1);
		soundIconRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(settingsSceneTextureAtlas, gameActivity,
						"sound.png", 2, 1);

		// Same packing and failure handling as the other scene atlases.
		try {
			this.settingsSceneTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 1));
			this.settingsSceneTextureAtlas.load();
		} catch (TextureAtlasBuilderException e) {
			Debug.e(e);
		}
	}

	/**
	 * One background region in one atlas, packed and loaded like the others.
	 */
	public void loadHelpSceneResources() {
		helpSceneTextureAtlas = new BuildableBitmapTextureAtlas(gameActivity
				.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/help_scene/");

		backgroundHelpSceneRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(helpSceneTextureAtlas, gameActivity,
						"help_back.png");

		try {
			this.helpSceneTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 1));
			this.helpSceneTextureAtlas.load();
		} catch (TextureAtlasBuilderException e) {
			Debug.e(e);
		}
	}

	/**
	 * Called by loadGameSceneResources. All images come from gfx/game_scene/level1/ and are spread
	 * over several 1024 by 1024 atlases. The groups are: road alone; the fields; dividers with
	 * player, HUD and cars 1 to 5; the edges; cars 6 to 14 with most extras; trees; and cars 15 to
	 * 17 with dialogs and level buttons.
	 */
	private void loadGameSceneGraphics() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game_scene/level1/");

		// init texture atlas
		gameSceneAtlas1 = new BuildableBitmapTextureAtlas(gameActivity
				.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		gameSceneAtlas2 = new BuildableBitmapTextureAtlas(gameActivity
				.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		gameSceneAtlas3 = new BuildableBitmapTextureAtlas(gameActivity
				.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		gameSceneAtlas4 = new BuildableBitmapTextureAtlas(gameActivity
				.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		gameSceneAtlas5 = new BuildableBitmapTextureAtlas(gameActivity
				.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		gameSceneAtlas6 = new BuildableBitmapTextureAtlas(gameActivity
				.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		gameSceneAtlas7 = new BuildableBitmapTextureAtlas(gameActivity
				.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		gameSceneAtlas8 = new BuildableBitmapTextureAtlas(gameActivity
				.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		treeAtlas1 = new BuildableBitmapTextureAtlas(gameActivity
				.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		treeAtlas2 = new BuildableBitmapTextureAtlas(gameActivity
				.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		houseAtlas1 = new BuildableBitmapTextureAtlas(gameActivity
				.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// road.png gets an atlas to itself.
		backgroundGameSceneRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(gameSceneAtlas1, gameActivity, "road.png");

		fieldLeftRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(gameSceneAtlas2, gameActivity, "field_left.png");
		fieldRightRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(gameSceneAtlas2, gameActivity,
						"field_right.png");

		dividerLeftRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(gameSceneAtlas3, gameActivity,
						"divider_left.png");
		dividerRightRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(gameSceneAtlas3, gameActivity,
						"divider_right.png");

		edgeLeftRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(gameSceneAtlas4, gameActivity, "edge_left.png");
		edgeRightRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(gameSceneAtlas4, gameActivity, "edge_right.png");

		treeLRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(treeAtlas1, gameActivity, "treeL.png");
		treeRRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(treeAtlas1, gameActivity, "treeR.png");

		// Four frames, 2 columns by 2 rows, packed in gameSceneAtlas3 beside the HUD and car
		// images.
		playerRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(gameSceneAtlas3, gameActivity,
						"player.png", 2, 2);

		hudPauseRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(gameSceneAtlas3, gameActivity, "pause.png");
		highscoreRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(gameSceneAtlas3, gameActivity, "highscore.png");
		scoreRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				gameSceneAtlas3, gameActivity, "score.png");

		carRegion1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				gameSceneAtlas3, gameActivity, "car1.png");
		carRegion2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				gameSceneAtlas3, gameActivity, "car2.png");
		carRegion3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				gameSceneAtlas3, gameActivity, "car3.png");
		carRegion4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				gameSceneAtlas3, gameActivity, "car4.png");
		carRegion5 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				gameSceneAtlas3, gameActivity, "car5.png");

		carRegion6 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				gameSceneAtlas5, gameActivity, "car6.png");
		carRegion7 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				gameSceneAtlas5, gameActivity, "car7.png");
		carRegion8 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				gameSceneAtlas5, gameActivity, "car8.png");
		carRegion9 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				gameSceneAtlas5, gameActivity, "car9.png");
		carRegion10 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				gameSceneAtlas5, gameActivity, "car10.png");
		carRegion11 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				gameSceneAtlas5, gameActivity, "car11.png");
		carRegion12 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				gameSceneAtlas5, gameActivity, "car12.png");
		carRegion13 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				gameSceneAtlas5, gameActivity, "car13.png");
		carRegion14 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				gameSceneAtlas5, gameActivity, "car14.png");
		
		// Cars 15 to 17 go into gameSceneAtlas8, not gameSceneAtlas5, which holds cars 6 to 14.
		carRegion15 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				gameSceneAtlas8, gameActivity, "car15.png");
		carRegion16 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				gameSceneAtlas8, gameActivity, "car16.png");
		carRegion17 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				gameSceneAtlas8, gameActivity, "car17.png");
		
		

		obstacleRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(gameSceneAtlas5, gameActivity,
						"obstacle2.png");

		playerShadowRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(gameSceneAtlas5, gameActivity,
						"player_shadow.png");

		// Six frames: 2 columns by 3 rows.
		loadingTiledRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(gameSceneAtlas5, gameActivity,
						"loading.png", 2, 3);

		// continue_button.png is also loaded below into gameSceneAtlas8 as resumeRegion, so the
		// same image exists as two separate regions in two atlases.
		continueButtonRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(gameSceneAtlas5, gameActivity,
						"continue_button.png");

		
		shadowObstacleBarRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(gameSceneAtlas5, gameActivity,
						"shadow_obstacleBar.png");

		shadowDownPlayerRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(gameSceneAtlas5, gameActivity,
						"shadow_player_down.png");

		shadowDownCarRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(gameSceneAtlas5, gameActivity,
						"shadow_target_car.png");

		arrow3Region = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(gameSceneAtlas5, gameActivity, "arrow3.png");
		
		humanLenLRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(gameSceneAtlas5, gameActivity, "human_lenL.png");
		humanLenRRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(gameSceneAtlas5, gameActivity, "human_lenR.png");
		
		grassLRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(gameSceneAtlas5, gameActivity, "grassL.png");
		grassRRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(gameSceneAtlas5, gameActivity, "grassR.png");

		game_confirmDialogBGRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(gameSceneAtlas8, gameActivity,
						"confirm_dialog_BG_game.png");
		game_dialogPositiveBtnRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(gameSceneAtlas8, gameActivity,
						"dialog_positive_btn.png");
		game_dialogNegativeBtnRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(gameSceneAtlas8, gameActivity,
						"dialog_negative_btn.png");
		
		// Same file as continueButtonRegion, copied into this atlas.
		resumeRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(gameSceneAtlas8, gameActivity,
						"continue_button.png");
		
		// The level choice background and the easy, medium and hard buttons share gameSceneAtlas8
		// with the in-game dialog.
		levelBGRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				gameSceneAtlas8, gameActivity, "level_BG.png");
		
		easyBtnRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				gameSceneAtlas8, gameActivity, "level_easy_btn.png");
		
		mediumBtnRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				gameSceneAtlas8, gameActivity, "level_medium_btn.png");
		
		hardBtnRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				gameSceneAtlas8, gameActivity, "level_hard_btn.png");
		
		// Builds each atlas that received regions, in a fixed order. If one throws, the later
		// builds are skipped, and so are all the loads below, because they sit in the same try.
		try {
			this.gameSceneAtlas1
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 1));
			this.gameSceneAtlas2
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 1));
			this.gameSceneAtlas3
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 1));
			this.gameSceneAtlas4
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 1));
			this.gameSceneAtlas5
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 1));
			this.treeAtlas1
			.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
					0, 0, 1));
			this.gameSceneAtlas8
			.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 1));

			// Loads run only after every build succeeds, so a build failure leaves every game
			// atlas unloaded.
			this.gameSceneAtlas1.load();
			this.gameSceneAtlas2.load();
			this.gameSceneAtlas3.load();
			this.gameSceneAtlas4.load();
			this.gameSceneAtlas5.load();
			this.treeAtlas1.load();
			this.gameSceneAtlas8.load();
		} catch (TextureAtlasBuilderException e) {
			// Unlike the other loaders, the failure is printed with printStackTrace rather than
			// Debug.e. The method still returns normally.
			e.printStackTrace();
		}

	}

	/**
	 * Empty; game audio is loaded by loadAudios.
	 */
	private void loadGameSceneAudio() {
		
	}
	
	/**
	 * Needs engine and gameActivity from prepareManager. Music and sounds sit in separate try
	 * blocks, so a music file that fails to load does not stop the sounds from loading.
	 */
	public void loadAudios() {
		// Both factories resolve file names under mfx/.
		SoundFactory.setAssetBasePath("mfx/");
		MusicFactory.setAssetBasePath("mfx/");
		// If game_music.ogg fails, menuMusic is not created, and the looping and volume lines are
		// skipped too.
		try {
			this.galleryMusic = MusicFactory.createMusicFromAsset(this.engine
					.getMusicManager(), this.gameActivity, "game_music.ogg");
			this.menuMusic = MusicFactory.createMusicFromAsset(
					this.engine.getMusicManager(), this.gameActivity,
					"menu_music.ogg");

			// Both tracks repeat until stopped.
			this.galleryMusic.setLooping(true);
			this.menuMusic.setLooping(true);

			// Menu music plays at half volume; game music keeps its default.
			this.menuMusic.setVolume(0.5f);
		} catch (final IOException e) {
			e.printStackTrace();
		}
		// Sounds load in the order countdown, click, crash, jump. A failure leaves that sound and
		// every later one null.
		try {
			this.countdownSound = SoundFactory.createSoundFromAsset(engine
					.getSoundManager(), gameActivity, "countdown.ogg");
			// Volumes are on a 0 to 1 scale: countdown 1.0, click 0.2, crash 0.4, jump 0.6.
			this.countdownSound.setVolume(1.0f);
			
			this.btnClickSound = SoundFactory.createSoundFromAsset(engine
					.getSoundManager(), gameActivity, "menu_click.wav");
			this.btnClickSound.setVolume(0.2f);
			
			this.crashSound = SoundFactory.createSoundFromAsset(engine
					.getSoundManager(), gameActivity, "crash.wav");
			this.crashSound.setVolume(0.4f);
			
			this.jumpSound = SoundFactory.createSoundFromAsset(engine
					.getSoundManager(), gameActivity, "jump.wav");
			this.jumpSound.setVolume(0.6f);
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Frees the splash atlas texture and drops its single region.
	 */
	public void unloadSplashSceneResources() {
		splashSceneTextureAtlas.unload();
		splashRegion = null;
	}

	/**
	 * Unloads the menu atlas texture.
	 */
	public void unloadMenuSceneResources() {
		menuSceneTextureAtlas.unload();
		// Only the background and play regions are cleared. The other menu regions still point
		// into the unloaded texture, so loadMenuSceneResources must run again before they are
		// drawn.
		backgroundMenuSceneRegion = null;
		playMenuRegion = null;
	}

	/**
	 * Frees the game scene atlases, then resultMusic if set, then the countdown, crash and jump
	 * sounds. The three sounds are stopped without a null check and set to null at the end, so
	 * loadAudios must have loaded them since any previous call. Game regions other than the
	 * background keep their references.
	 */
	public void unloadGameSceneResources() {
		this.gameSceneAtlas1.unload();
		this.gameSceneAtlas2.unload();
		this.gameSceneAtlas3.unload();
		this.gameSceneAtlas4.unload();
		this.gameSceneAtlas5.unload();
		this.gameSceneAtlas6.unload();
		this.gameSceneAtlas7.unload();
		this.treeAtlas1.unload();
		this.gameSceneAtlas8.unload();
		backgroundGameSceneRegion = null;
		// No result music is loaded, so it is released only when set.
		if (resultMusic != null) {
			resultMusic.stop();
			this.resultMusic.release();
			engine.getMusicManager().remove(resultMusic);
		}
		// For each sound the order is stop, release, then remove from the sound manager; the
		// fields are cleared only after that.
		countdownSound.stop();
		crashSound.stop();
		jumpSound.stop();
		this.countdownSound.release();
		this.crashSound.release();
		this.jumpSound.release();
		engine.getSoundManager().remove(countdownSound);
		engine.getSoundManager().remove(jumpSound);
		engine.getSoundManager().remove(crashSound);
		// Cleared last, after remove has used these references.
		this.resultMusic = null;
		this.countdownSound = null;
		this.crashSound = null;
		this.jumpSound = null;

	}

	/**
	 * Unloads the texture only; the settings regions stay assigned.
	 */
	public void unloadSettingsSceneResources() {
		settingsSceneTextureAtlas.unload();
	}

	/**
	 * Unloads the texture only; backgroundHelpSceneRegion stays assigned.
	 */
	public void unloadHelpSceneResources() {
		helpSceneTextureAtlas.unload();
	}

	/**
	 * Only the background and retry regions are cleared; menuRegion and the rank regions keep
	 * their references.
	 */
	public void unloadResultSceneResources() {
		resultSceneTextureAtlas.unload();
		backgroundResultSceneRegion = null;
		retryRegion = null;
	}

	/**
	 * Must be called before any loader. It stores the engine, camera, activity and buffer manager
	 * on the single instance that the load and unload methods read.
	 */
	public static void prepareManager(Engine engine, GameActivity activity,
			BoundCamera camera,
			VertexBufferObjectManager vertexBufferObjectManager) {
		getInstance().engine = engine;
		getInstance().camera = camera;
		getInstance().gameActivity = activity;
		getInstance().vertexBufferObjectManager = vertexBufferObjectManager;
	}

	/**
	 * 
	 * @return the only instance of this class
	 */
	public static ResourceManager getInstance() {
		// Created when the class is initialised, so every caller shares this one object.
		return INSTANCE;
	}

}
