/*
 * Builds a fresh Parts on an empty scene for each stage and level and runs it for a set time. It
 * reports what was spawned: scenery, cars, and obstacles on the left or right. The stage table is
 * checked first, then how the level scales the obstacle and car intervals, and that turning the
 * interval update off removes the scaling.
 */
package com.norvino.game.HoppyCarRacing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norvino.game.HoppyCarRacing.base.BaseScene;
import com.norvino.game.HoppyCarRacing.extra.TempStore;
import com.norvino.game.HoppyCarRacing.gamescene.Parts;
import com.norvino.game.HoppyCarRacing.manager.ResourceManager;
import com.norvino.game.HoppyCarRacing.manager.SceneManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stage table, and the level factors of the obstacle and car intervals. */
@RunWith(RobolectricTestRunner.class)
public class PartsRulesTest {
	/**
	 * Holds the one running game, so each run can advance its clock.
	 */
	private Play mPlay;

	@Test
	public void stagesAndLevelsSetWhatComesAndHowOften() {
		this.mPlay = Play.start();
		// The menu is reached first so the resources and engine are ready.
		this.mPlay.waitSeconds(13);
		final List<String> stages = new ArrayList<String>();
		for (int stage = 1; stage <= 15; stage++) {
			// Each stage runs at level 3 for 4 s. The set removes repeats but keeps the first-seen
			// order, so stage 7 reads "[left, right]".
			stages.add(stage + ":" + new LinkedHashSet<String>(run(3, stage, true, 4)));
		}
		assertEquals(List.of("1:[scenery]", "2:[car]", "3:[]", "4:[left]", "5:[right]", "6:[]", "7:[left, right]", "8:[]", "9:[left]",
				"10:[]", "11:[left, right]", "12:[right]", "13:[]", "14:[left, right]", "15:[]"), stages);

		// Stage 4 spawns left obstacles. In 5 s, level 3 gives 5, level 2 gives 3 and level 1
		// gives 1.
		assertEquals(5, run(3, 4, true, 5).size());
		assertEquals(3, run(2, 4, true, 5).size());
		assertEquals(1, run(1, 4, true, 5).size());
		// With the interval update off, level 1 also gives 5, the same as level 3 with it on.
		assertEquals(5, run(1, 4, false, 5).size());

		// Stage 2 spawns cars. In 10 s, level 1 gives 9 and level 3 gives at least 10.
		assertEquals(9, run(1, 2, true, 10).size());
		assertTrue(run(3, 2, true, 10).size() >= 10);
	}

	/** What a fresh Parts spawns in pSeconds at the level and stage: scenery, cars, and obstacles by side. */
	private List<String> run(final int pLevel, final int pStage, final boolean pUpdateInterval, final double pSeconds) {
		TempStore.getInstance().setGameLevel(pLevel);
		// A scene with empty methods is enough for Parts to attach its sprites to.
		final BaseScene scene = new BaseScene() {
			public void createScene() { }
			public void onBackKeyPressed() { }
			public SceneManager.SceneType getSceneType() { return SceneManager.SceneType.SCENE_GAME; }
			public void disposeScene() { }
		};
		final Parts parts = new Parts(scene, ResourceManager.getInstance(), null);
		parts.setUpdateIntervalStatus(pUpdateInterval);
		// The stage takes effect only once revalidateState is called.
		parts.setCurrentState(pStage);
		parts.revalidateState();
		// Making it the engine's scene lets the clock update it and its Parts.
		ResourceManager.getInstance().engine.setScene(scene);
		this.mPlay.waitSeconds(pSeconds);
		final List<String> spawned = new ArrayList<String>();
		// The loop stops at the first child tagged "grass", so scenery is counted once at most.
		for (int i = 0; i < scene.getChildCount() && spawned.isEmpty(); i++) {
			if ("grass".equals(scene.getChildByIndex(i).getUserData())) {
				spawned.add("scenery");
			}
		}
		for (final Object object : parts.getAllCollisionCheckObjects()) {
			final IEntity entity = (IEntity) object;
			// Anything tagged "car" is a car. Any other object at x 420 or less is a left
			// obstacle, and anything further right is a right obstacle.
			spawned.add("car".equals(entity.getUserData()) ? "car" : entity.getX() <= 420 ? "left" : "right");
		}
		return spawned;
	}
}
