/*
 * Exercises the game's reusable parts by hand: the shadowed CustomText, the two auto-scrolling
 * parallax backgrounds, Timer, the TempStore singleton and the HUD's pause menu. Each test feeds
 * its part updates, text or clicks, then checks numbers derived from those inputs. Only the HUD
 * case starts the game through Play.
 */
package com.norvino.game.HoppyCarRacing.extra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.norvino.game.HoppyCarRacing.Play;
import com.norvino.game.HoppyCarRacing.manager.ResourceManager;
import com.norvino.game.HoppyCarRacing.manager.SceneManager;
import com.norvino.game.HoppyCarRacing.manager.SceneManager.SceneType;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.exception.OutOfCharactersException;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.util.GLState;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The parts that the game offers to callers. */
@RunWith(RobolectricTestRunner.class)
public class OfferedPartsTest {
	@Test
	public void customTextShadowFollowsTextPositionAndScale() {
		FontFactory.setAssetBasePath("font/");
		// The font is read from the app's assets, so Exo-Bold.otf must exist under font/.
		final Font font = FontFactory.createFromAsset(new FontManager(), null, RuntimeEnvironment.getApplication().getAssets(), "Exo-Bold.otf", 50, true, 0);
		// Room for 5 characters: "345" fits, and the six of "123456" throw
		// OutOfCharactersException.
		final CustomText text = new CustomText(30, 40, font, "12", 5, null);
		final Text shadow = (Text) text.getChildByIndex(0);
		assertEquals(0.5f, shadow.getAlpha(), 0);
		// The shadow is child 0 at half alpha, offset 2 units right and down: text at 30,40 puts
		// the shadow's bounds at 32,42.
		assertArrayEquals(new float[] { 32, 42, 32 + text.getWidth(), 42 + text.getHeight() }, shadow.getSceneBounds(), 0.001f);
		text.setText("345");
		assertEquals("345", shadow.getText());
		text.setScale(2);
		text.setPosition(100, 50);
		final float[] drawn = text.getSceneBounds();
		// At scale 2 the offset doubles to 4, so the shadow's scene bounds are the text's shifted
		// by 4 on both axes.
		assertArrayEquals(new float[] { drawn[0] + 4, drawn[1] + 4, drawn[2] + 4, drawn[3] + 4 }, shadow.getSceneBounds(), 0.001f);
		try {
			text.setText("123456");
			fail();
		} catch (final OutOfCharactersException e) {
			// A setText that fails leaves the shadow's text as it was.
			assertEquals("345", shadow.getText());
		}
	}

	@Test
	public void parallaxBackgroundsScrollAtConstantRateAndRepeat() {
		final AutoVerticalParallaxBackground vertical = new AutoVerticalParallaxBackground(0, 0, 0, 60);
		final AutoHorizontalParallaxBackground horizontal = new AutoHorizontalParallaxBackground(0, 0, 0, -20);
		vertical.onUpdate(0.5f);
		vertical.onUpdate(0.25f);
		horizontal.onUpdate(0.5f);
		// The speed is units per second, added for each update: 60 × (0.5 + 0.25) = 45 on Y with X
		// untouched, and −20 × 0.5 = −10 on X.
		assertEquals(45, vertical.mParallaxValueY, 0.001f);
		assertEquals(0, vertical.mParallaxValueX, 0);
		assertEquals(-10, horizontal.mParallaxValueX, 0.001f);

		// A 1000-high entity with factor 12 repeats vertically. At value 45 its offset is 45 × 12
		// = 540. It is drawn there and one height above, at 540 − 1000 = −460, so the 800-high
		// camera is covered.
		vertical.attachParallaxEntity(new ParallaxBackground2D.ParallaxBackground2dEntity(0, 12, new Rectangle(0, 0, 900, 1000, null), false, true));
		final List<Float> drawnAt = new ArrayList<Float>();
		// The GLState records each Y translation instead of drawing, so the draw positions can be
		// compared.
		vertical.onDraw(new GLState() {
			@Override
			public void translateModelViewGLMatrixf(final float pX, final float pY, final float pZ) {
				drawnAt.add(pY);
			}
		}, new Camera(0, 0, 480, 800));
		assertEquals(List.of(-460f, 540f), drawnAt);
	}

	@Test
	public void timerCallsBackEveryIntervalKeepingTheRemainder() {
		final int[] ticks = new int[1];
		// The leftover time is kept. 0.5 gives no tick. 1.25 gives one tick and leaves 0.25, and
		// another 0.75 brings it to 1.0 for a second tick. If the leftover were dropped, that last
		// 0.75 would not fire.
		final Timer timer = new Timer(1, () -> ticks[0]++);
		timer.onUpdate(0.5f);
		assertEquals(0, ticks[0]);
		timer.onUpdate(0.75f);
		assertEquals(1, ticks[0]);
		timer.onUpdate(0.75f);
		assertEquals(2, ticks[0]);
		// With an interval of 2, 1.9 s does not fire. reset clears that 1.9, so a further 1.9
		// stays below 2 and the count stays 2.
		timer.setInterval(2);
		timer.onUpdate(1.9f);
		timer.reset();
		timer.onUpdate(1.9f);
		assertEquals(2, ticks[0]);
	}

	@Test
	public void tempStoreSharesLevelAndResults() {
		final TempStore store = TempStore.getInstance();
		store.setGameLevel(3);
		// Setting the eight points zeroes the first and last entries (9 → 0 at both ends), and
		// after these calls the store reports multiplayer mode.
		store.setGameScorePoints(new int[] { 9, 1, 2, 3, 4, 5, 6, 9 });
		assertEquals(3, TempStore.getInstance().getGameLevel());
		assertArrayEquals(new int[] { 0, 1, 2, 3, 4, 5, 6, 0 }, store.getGameScorePoints());
		assertTrue(store.isMultiPlayerMode());
	}

	@Test
	public void hudOptionsResumesFromChildSceneAndReturnsToMenu() {
		final Play play = Play.start();
		play.startRace(335);
		final HUDoptions hud = (HUDoptions) ResourceManager.getInstance().camera.getHUD();
		// A child scene, a paused state and a hidden pause sprite are set by hand, as if the pause
		// menu were open.
		hud.setChildScene(new CameraScene());
		hud.paused = true;
		hud.pauseSprite.setVisible(false);
		// Each lambda supplies a menu item id. Id 1 drops the child scene, unpauses and shows the
		// pause sprite. Id 3 is not handled and returns false. Id 2 leaves for the menu.
		assertTrue(hud.onMenuItemClicked(null, () -> 1, 0, 0));
		assertFalse(hud.hasChildScene() || hud.paused);
		assertTrue(hud.pauseSprite.isVisible());
		assertFalse(hud.onMenuItemClicked(null, () -> 3, 0, 0));

		assertTrue(hud.onMenuItemClicked(null, () -> 2, 0, 0));
		// The camera is centred back on x 240, the middle of the 480-wide view, at once. The
		// switch to the menu scene needs 0.1 s of ticks.
		assertEquals(240, ResourceManager.getInstance().camera.getCenterX(), 0);
		play.waitSeconds(0.1);
		assertEquals(SceneType.SCENE_MENU, SceneManager.getInstance().getCurrentSceneType());
	}
}
