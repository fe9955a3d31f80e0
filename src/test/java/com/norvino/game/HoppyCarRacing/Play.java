/*
 * start must run first, since it registers an accelerometer, builds and focuses the activity, and
 * sets the fields the other methods use. The device methods then feed in time, touches, tilt, back
 * and focus changes through Robolectric's looper and shadows. describe reads the current scene,
 * its child scene, the HUD and the playing music from the game's scene and resource singletons and
 * turns them into text. The launcher and the tests check that text.
 */
package com.norvino.game.HoppyCarRacing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.norvino.game.CarOverRiderGame.R;
import com.norvino.game.HoppyCarRacing.manager.ResourceManager;
import com.norvino.game.HoppyCarRacing.manager.SceneManager;

import java.time.Duration;

import org.andengine.audio.music.Music;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.util.GLState;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * Starts the game under Robolectric as a device would host it (clock, touch screen, accelerometer,
 * back key, leaving and coming back), runs the commands of -Dplay="..." and prints the screen
 * after each one. Tests drive the game through the same methods.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	// ===========================================================
	// Fields
	// ===========================================================

	public ActivityController<GameActivity> mController;
	/**
	 * The running activity, taken from the controller once setup has finished.
	 */
	public GameActivity mActivity;
	/**
	 * Added to the sensor manager in start, and given as the source of every tilt reading.
	 */
	private Sensor mAccelerometer;

	// ===========================================================
	// The launcher
	// ===========================================================

	@Test
	public void play() {
		final Play play = Play.start();
		// The commands are separated by ";" and default to "wait 13", which is enough to reach the
		// menu.
		for (final String command : System.getProperty("play", "wait 13").split(";")) {
			// A blank entry, for example after a final ";", is skipped silently.
			if (command.isBlank()) {
				continue;
			}
			System.out.println("> " + command.trim());
			// A bad command is reported and skipped, and the rest still run.
			try {
				play.run(command.trim());
			} catch (final IllegalArgumentException e) {
				System.out.println("skipped: " + e.getMessage());
			}
			System.out.print(play.describe());
		}
	}

	public static Play start() {
		final Play play = new Play();
		final Context context = org.robolectric.RuntimeEnvironment.getApplication();
		// The sensor is added before the activity is built, so the game finds an accelerometer
		// when it starts.
		play.mAccelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).addSensor(play.mAccelerometer);
		play.mController = Robolectric.buildActivity(GameActivity.class).setup();
		// Setup does not give the window focus, so it is set here as a device would.
		play.mController.windowFocusChanged(true);
		play.mActivity = play.mController.get();
		return play;
	}

	public void run(final String pCommand) {
		// Words are split on runs of whitespace, so "tap  240 30" has three words.
		final String[] word = pCommand.split("\\s+");
		try {
			switch (word[0]) {
			case "wait": waitSeconds(Double.parseDouble(word[1])); return;
			case "tap": tap(Float.parseFloat(word[1]), Float.parseFloat(word[2])); return;
			case "tilt": tilt(Float.parseFloat(word[1])); return;
			case "back": back(); return;
			case "home": home(); return;
			case "return": comeBack(); return;
			default: throw new IllegalArgumentException("unknown command '" + pCommand + "'");
			}
		} catch (final ArrayIndexOutOfBoundsException | NumberFormatException e) {
			throw new IllegalArgumentException("bad command '" + pCommand + "'");
		}
	}

	// ===========================================================
	// The device
	// ===========================================================

	/** Lets pSeconds pass on the main looper's clock, so the engine ticks. */
	public void waitSeconds(final double pSeconds) {
		// The time is rounded to whole milliseconds, so 0.0004 s does nothing and 0.0006 s
		// advances 1 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(pSeconds * 1000)));
	}

	/** A touch down, then up, at (pX, pY) of the 480x800 camera view. */
	public void tap(final float pX, final float pY) {
		touch(MotionEvent.ACTION_DOWN, pX, pY);
		touch(MotionEvent.ACTION_UP, pX, pY);
	}

	public void touch(final int pAction, final float pX, final float pY) {
		// Coordinates on the edge, such as 480 or 800, are accepted.
		if (pX < 0 || pX > 480 || pY < 0 || pY > 800) {
			throw new IllegalArgumentException("(" + pX + ", " + pY + ") is outside the screen");
		}
		final View view = this.mActivity.findViewById(R.id.SurfaceViewId);
		final long now = SystemClock.uptimeMillis();
		// Scales from the 480x800 view to the view's real pixels. On a 960x1600 view, (240, 400)
		// becomes (480, 800).
		final MotionEvent event = MotionEvent.obtain(now, now, pAction, pX / 480 * view.getWidth(), pY / 800 * view.getHeight(), 0);
		view.dispatchTouchEvent(event);
		// The event goes back to the pool once it has been dispatched.
		event.recycle();
	}

	/** An accelerometer reading with x = pX m/s² (negative tilts right). */
	public void tilt(final float pX) {
		final SensorManager sensorManager = (SensorManager) this.mActivity.getSystemService(Context.SENSOR_SERVICE);
		// Gravity is set on z, as for a device lying flat; only x changes the steering.
		shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(this.mAccelerometer).setValues(new float[] { pX, 0, 9.8f }).setTimestamp(SystemClock.uptimeNanos()).build());
	}

	/** From the start: the menu, then a race. */
	public void startRace(final float pLevelButtonY) {
		waitSeconds(13);
		race(pLevelButtonY);
	}

	/** From the menu: Play, the level button at pLevelButtonY, then the countdown. */
	public void race(final float pLevelButtonY) {
		tap(240, 280);
		waitSeconds(0.5);
		tap(240, pLevelButtonY);
		// 0.5 s lets the level window open, and 2.6 s lets the countdown finish.
		waitSeconds(2.6);
	}

	public void back() {
		// The return value is dropped; tests that need it call onKeyDown themselves.
		this.mActivity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	public void home() {
		// Focus goes first and the pause follows, the order a device uses when leaving; comeBack
		// undoes them in reverse.
		this.mController.windowFocusChanged(false);
		this.mController.pause();
	}

	public void comeBack() {
		this.mController.resume();
		this.mController.windowFocusChanged(true);
	}

	// ===========================================================
	// The screen
	// ===========================================================

	public String describe() {
		// The output is the scene type, the background's start, the scene's items, the child
		// scene, the HUD, the playing music, and "finished" if the activity is closing.
		final StringBuilder out = new StringBuilder();
		final Scene scene = SceneManager.getInstance().getCurrentScene();
		final Camera camera = ResourceManager.getInstance().camera;
		out.append("scene: ").append(SceneManager.getInstance().getCurrentSceneType()).append('\n');
		if (scene != null) {
			// A GLState that only records the y of the first translation shows where the
			// background's first tiled shape is drawn. The array lets the anonymous class write
			// that value back.
			final float[] drawnFrom = { Float.NaN };
			scene.getBackground().onDraw(new GLState() {
				@Override
				public void translateModelViewGLMatrixf(final float pX, final float pY, final float pZ) {
					if (Float.isNaN(drawnFrom[0])) {
						drawnFrom[0] = pY;
					}
				}
			}, camera);
			// NaN means the background made no translation, so it gets no line.
			if (!Float.isNaN(drawnFrom[0])) {
				out.append(String.format("  background drawn from y %.0f%n", drawnFrom[0]));
			}
			// Scene items are offset by the camera's minimum so their positions are read in camera
			// coordinates. The child scene and the HUD are listed without that offset.
			describe(scene, camera.getXMin(), camera.getYMin(), "  ", out);
			if (scene.hasChildScene()) {
				out.append("child scene:\n");
				describe(scene.getChildScene(), 0, 0, "  ", out);
			}
		}
		// An invisible HUD is left out entirely.
		if (camera.hasHUD() && camera.getHUD().isVisible()) {
			out.append("HUD:\n");
			describe(camera.getHUD(), 0, 0, "  ", out);
		}
		out.append("music:");
		// Only music that is playing is listed, by file name.
		for (final Music music : ResourceManager.getInstance().engine.getMusicManager().getMusics()) {
			if (music.isPlaying()) {
				out.append(' ').append(music.getFileName());
			}
		}
		out.append('\n');
		if (this.mActivity.isFinishing()) {
			out.append("finished\n");
		}
		return out.toString();
	}

	/** The first sprite below pParent drawn from pFileName, or null. */
	public static Sprite find(final IEntity pParent, final String pFileName) {
		// The search is depth-first and checks each child before its descendants, so the first
		// match in drawing order wins.
		for (int i = 0; i < pParent.getChildCount(); i++) {
			final IEntity child = pParent.getChildByIndex(i);
			if (child instanceof Sprite && pFileName.equals(((Sprite) child).getTextureRegion().getFileName())) {
				return (Sprite) child;
			}
			final Sprite found = find(child, pFileName);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Each visible sprite's image (and tile) and text's string, with its rectangle in camera coordinates. */
	private static void describe(final IEntity pEntity, final float pCameraX, final float pCameraY, final String pIndent, final StringBuilder pOut) {
		for (int i = 0; i < pEntity.getChildCount(); i++) {
			final IEntity child = pEntity.getChildByIndex(i);
			// Skipping an invisible child also skips everything below it.
			if (!child.isVisible()) {
				continue;
			}
			String name = null;
			if (child instanceof Sprite) {
				name = ((Sprite) child).getTextureRegion().getFileName();
				// An animated sprite also shows its current tile, which is how the tests follow
				// the countdown and icons.
				if (child instanceof AnimatedSprite) {
					name += " tile " + ((AnimatedSprite) child).getCurrentTileIndex();
				}
			} else if (child instanceof Text) {
				name = "\"" + ((Text) child).getText() + "\"";
			}
			// Other entities get no line, but their children are still listed, one indent deeper.
			if (name != null) {
				// The bounds are read as left, top, right and bottom, and the size is their
				// difference.
				final float[] bounds = ((RectangularShape) child).getSceneBounds();
				pOut.append(String.format("%s%s at %.0f,%.0f size %.0fx%.0f%n", pIndent, name, bounds[0] - pCameraX, bounds[1] - pCameraY,
						bounds[2] - bounds[0], bounds[3] - bounds[1]));
			}
			describe(child, pCameraX, pCameraY, pIndent + "  ", pOut);
		}
	}
}
