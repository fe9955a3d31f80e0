/*
 * Spawns and animates the scrolling scenery, traffic and obstacles of a road scene. Timers
 * registered on the scene tick at fixed or difficulty-scaled intervals, and each tick builds
 * sprites just above the top edge and moves them down to y 1000 while scaling them up.
 * revalidateState reads the game level from TempStore and, for the current state, swaps which
 * timers run, so setCurrentState has to come before it. Finished sprites are queued in
 * removableList, and cars and obstacles also go into collisionCheckList; both lists are exposed
 * through getters and clear methods. Each new sprite is slotted into the scene's child order by a
 * depth helper that shifts z-indices and re-sorts.
 */
package com.norvino.game.HoppyCarRacing.gamescene;

import android.util.Log;

import com.norvino.game.HoppyCarRacing.base.BaseScene;
import com.norvino.game.HoppyCarRacing.extra.TempStore;
import com.norvino.game.HoppyCarRacing.extra.Timer;
import com.norvino.game.HoppyCarRacing.manager.ResourceManager;

import java.util.LinkedList;
import java.util.Random;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.Constants;
import org.andengine.util.modifier.IModifier;

public class Parts {

	// -------------------------------------Variables------------------
	// removableList holds sprites to be removed;
	// collisionCheckList holds sprites only for collision check purpose
	private LinkedList removableList = new LinkedList();
	private LinkedList collisionCheckList = new LinkedList();
	private Random rand = new Random();
	/**
	 * Set from TempStore on every revalidateState call. Only EASY_MODE and MEDIUM_MODE are
	 * compared against, so HARD_MODE or any other value leaves the timings unscaled.
	 */
	private int GAME_MODE;
	private final int EASY_MODE = 1, MEDIUM_MODE = 2, HARD_MODE = 3;

	// -------------------------------------Times for moving objects-------
	private float hlObjMoveTime = 1.25f, hlObjInterval = hlObjMoveTime / 5f;
	/**
	 * Each pair is a travel time in seconds and a spawn interval derived from it. grassInterval is
	 * 1.25 / 10 = 0.125 s, so a new grass pair appears eight times a second. addGrass animates
	 * with hlObjMoveTime, which holds the same 1.25 s.
	 */
	private float grassMoveTime = 1.25f, grassInterval = grassMoveTime / 10f;
	private float barMoveTime = 1.25f, barInterval = barMoveTime / 5f;
	private float zebraMoveTime = 1.25f, zebraInterval = zebraMoveTime / 15f;
	private float blockMoveTime = 1.25f, blockInterval = blockMoveTime / 5f;
	private float houseMoveTime = 1.25f, houseInterval = houseMoveTime / 2.5f;
	private float treeMoveTime = 1.875f, treeInterval = treeMoveTime / 10f;
	/**
	 * carInterval starts at 2.5 / 1.5 ≈ 1.667 s. The car timer replaces the gap with a random one
	 * after its first tick, and setCarMoveTime overwrites both values.
	 */
	private float carMoveTime = 2.5f, carInterval = carMoveTime / 1.5f;
	private float arrowMoveTime = 1.125f, arrowInterval = arrowMoveTime / 3f;
	/**
	 * obstacleInterval starts at 1.3392857 / 1.5 ≈ 0.893 s and is recomputed by updateInterval in
	 * the states that build an obstacle timer.
	 */
	private float obstacleMoveTime = 1.3392857f,
			obstacleInterval = obstacleMoveTime / 1.5f;

	// ---------------------------Number of lanes (3 or 2)-----
	private int lenNum = 3;
	/**
	 * Flips on every addTree call so the visible tree alternates sides. While it is true the left
	 * tree shows and the right one is hidden.
	 */
	private boolean istreeL = true;

	// -----------------------------------------For Converter-----------------
	private Sprite divL, divR;

	// --------------------------------------------For Car------------------
	private int cntrH = 1, ttlH = 9;
	/**
	 * Order in which findSerialCarRegion hands out car textures. Values 1 to 17 select carRegion1
	 * to carRegion17, and the walk wraps back to the first entry after the last.
	 */
	private int[] carList = { 1, 9, 15, 2, 14, 10, 16, 3, 11, 17, 4, 14, 12, 5,
			17, 13, 6, 11, 7, 14, 8 };
	/**
	 * 1-based position in carList of the last texture handed out; 0 means none has been used yet.
	 */
	private int carCntr = 0;
	private int totalCar = carList.length;

	// ---------------------------------------Timer-----------
	private Timer humanLenObjectTimer, grassTimer, barTimer, zebraTimer,
			blockTimer, houseTimer, treeTimer, carTimer, arrowTimer,
			obstacleTimer;

	/**
	 * Scene that every timer, sprite and depth change in this class is applied to.
	 */
	private BaseScene scene;
	private ResourceManager resourceManager;
	private VertexBufferObjectManager vbom;
	/**
	 * Stage selector read by revalidateState and updateInterval. It starts at 1, the state that
	 * turns on grass, trees and arrows.
	 */
	private int currentState = 1;

	/**
	 * Lowest z-index the depth helpers assign, and the child position where their backward scans
	 * stop, so children at lower positions are never examined by those scans.
	 */
	private int lowestDepth = 8;

	private boolean isLeftBarAttach = true;

	/**
	 * When true, new grass goes to the lowest depth instead of through setGrassDepth, and
	 * setBlockDepth also treats grass as a reference sprite.
	 */
	private boolean grassUnderBlock = false;

	// --------------------------------User Data--------------------
	private String humanLenObjectUD = "hlObj", grassUD = "grass",
			barUD = "bar", zebraUD = "zebra", blockUD = "block",
			houseUD = "house", obstacleUD = "obstacle", arrowUD = "arrow",
			treeUD = "tree", carUD = "car", dividerMidUD = "dividerMid";

	/**
	 * When false, revalidateState skips updateInterval and a newly built obstacle timer keeps the
	 * interval it was created with.
	 */
	private boolean updateIntervalStatus = true;

	// ----------------------------------CLASS------------------------
	public Parts(BaseScene scene, ResourceManager resourceManager,
			VertexBufferObjectManager vbom) {
		this.scene = scene;
		this.resourceManager = resourceManager;
		this.vbom = vbom;
	}

	// -------------------------------public methods--------------
	public void setUpdateIntervalStatus(boolean updateIntervalStatus) {
		this.updateIntervalStatus = updateIntervalStatus;
	}

	/**
	 * Retunes the obstacle timer only in states 4, 7, 9, 11, 12 and 14, which are exactly the
	 * states where revalidateState has just built a new obstacle timer; every other state leaves
	 * the interval alone. The divisor acts as a spawn rate scaled by difficulty, so a larger value
	 * makes obstacles come more often.
	 */
	private void updateInterval() {
		switch (currentState) {
		case 4:
			// Example: in easy mode the factor 1.5 becomes 0.6, giving 1.3392857 / 0.6 ≈ 2.23 s
			// between spawns; in hard mode it stays 1.5, giving about 0.89 s.
			obstacleInterval = obstacleMoveTime / getDifficultOfInterval(1.5f);
			obstacleTimer.setInterval(obstacleInterval);
			break;
		case 7:
			// With 0.75 this state spawns more slowly than the others: in hard mode the gap is
			// 1.3392857 / 0.75 ≈ 1.79 s.
			obstacleInterval = obstacleMoveTime / getDifficultOfInterval(0.75f);
			obstacleTimer.setInterval(obstacleInterval);
			break;
		case 9:
			obstacleInterval = obstacleMoveTime / getDifficultOfInterval(1.6f);
			obstacleTimer.setInterval(obstacleInterval);
			break;
		case 11:
			obstacleInterval = obstacleMoveTime / getDifficultOfInterval(1.5f);
			obstacleTimer.setInterval(obstacleInterval);
			break;
		case 12:
			obstacleInterval = obstacleMoveTime / getDifficultOfInterval(1.3f);
			obstacleTimer.setInterval(obstacleInterval);
			break;
		case 14:
			obstacleInterval = obstacleMoveTime / getDifficultOfInterval(1.2f);
			obstacleTimer.setInterval(obstacleInterval);
			break;
		}
	}

	/**
	 * @param difficultOfObstacleInterval
	 */
	private float getDifficultOfInterval(float difficultOfObstacleInterval) {
		// Easy multiplies the rate by 0.4 and medium by 0.7, which lengthens the resulting
		// interval; hard and any unknown level return the rate unchanged. Example: 1.6 in medium
		// mode returns 1.12.
		float EasyModeValue = 0.4f, MediumModeValue = 0.7f;
		if (GAME_MODE == EASY_MODE) {
			difficultOfObstacleInterval *= EasyModeValue;
		} else if (GAME_MODE == MEDIUM_MODE) {
			difficultOfObstacleInterval *= MediumModeValue;
		}
		return difficultOfObstacleInterval;
	}

	/**
	 * Only stores the value; no timer changes until revalidateState is called.
	 */
	public void setCurrentState(int state) {
		currentState = state;
	}

	public int getCurrentState() {
		return currentState;
	}

	/**
	 * by calling this method, the current state is get validated to register or
	 * unregister appropriate objects.
	 */
	public void revalidateState() {
		// The level is re-read on each state change, and both the car timer's random gaps and the
		// obstacle intervals depend on this field.
		GAME_MODE = TempStore.getInstance().getGameLevel();
		switch (currentState) {
		// Each call in state 1 adds a fresh grass, tree and arrow timer without removing any
		// earlier one.
		case 1:

			registerGrass();
			registertree();
			registerArrow();
			break;
		// The previous car timer is removed before a new one is built, so a repeated entry into
		// state 2 leaves one car timer registered from this path.
		case 2:
			unregistercar();
			registercar();
			break;
		// The boolean array selects lanes in ROAD_POSITION order: left edge, left divider, mid,
		// right divider, right edge. Here only the left divider spawns.
		case 4:
			unregisterObstacle();
			registerObstacle(new boolean[] { false, true, false, false, false });
			break;
		case 5:
			unregisterObstacle();
			registerObstacle(new boolean[] { false, false, false, true, false });
			break;
		// States that only unregister stop new obstacles. Sprites already on screen keep their
		// modifiers, and delayed divider spawns already registered on the engine still fire.
		case 6:
			unregisterObstacle();
			break;
		// Both dividers spawn; the right one comes half an interval after the left because of the
		// delays in registerObstacle.
		case 7:
			unregisterObstacle();
			registerObstacle(new boolean[] { false, true, false, true, false });
			break;
		case 8:
			unregisterObstacle();
			break;
		case 9:
			unregisterObstacle();
			registerObstacle(new boolean[] { false, true, false, false, false });
			break;
		case 10:
			unregisterObstacle();
			break;
		case 11:
			unregisterObstacle();
			registerObstacle(new boolean[] { false, true, false, true, false });
			break;
		case 12:
			unregisterObstacle();
			registerObstacle(new boolean[] { false, false, false, true, false });
			break;
		case 13:
			unregisterObstacle();
			break;
		case 14:
			unregisterObstacle();
			registerObstacle(new boolean[] { false, true, false, true, false });
			break;
		case 15:
			unregisterObstacle();
			break;

		}
		// This runs after the switch because updateInterval writes to the obstacle timer that the
		// switch has just replaced.
		if (updateIntervalStatus) {
			updateInterval();
		}
	}

	/**
	 * Each call creates a new Timer and overwrites grassTimer, so unregisterGrass can only remove
	 * the most recent one.
	 */
	private void registerGrass() {
		grassTimer = new Timer(grassInterval, new Timer.ITimerCallback() {
			@Override
			public void onTick() {
				addGrass();
			}
		});
		scene.registerUpdateHandler(grassTimer);
	}

	private void unregisterGrass() {
		scene.unregisterUpdateHandler(grassTimer);
	}

	/**
	 * The color is captured by the callback and passed to addBlock on every tick.
	 */
	private void registerblock(final BLOCK_COLOR color) {
		blockTimer = new Timer(blockInterval, new Timer.ITimerCallback() {
			@Override
			public void onTick() {
				addBlock(color);
			}
		});
		scene.registerUpdateHandler(blockTimer);
	}

	private void unregisterblock() {
		scene.unregisterUpdateHandler(blockTimer);
	}

	private void registerhouse() {
		houseTimer = new Timer(houseInterval, new Timer.ITimerCallback() {
			@Override
			public void onTick() {
				addHouse();
			}
		});
		scene.registerUpdateHandler(houseTimer);
	}

	private void unregisterhouse() {
		scene.unregisterUpdateHandler(houseTimer);
	}

	private void registertree() {
		treeTimer = new Timer(treeInterval, new Timer.ITimerCallback() {
			@Override
			public void onTick() {
				addTree();
			}
		});
		scene.registerUpdateHandler(treeTimer);
	}

	private void unregistertree() {
		scene.unregisterUpdateHandler(treeTimer);
	}

	/**
	 * After each spawn the timer re-arms itself with a random gap: 0.5 to 0.9 s by default (hard
	 * or unknown level), 0.6 to 1.4 s in medium, and a fixed 1 s in easy.
	 */
	private void registercar() {
		carTimer = new Timer(carInterval, new Timer.ITimerCallback() {
			@Override
			public void onTick() {
				addCar();
				// This local shadows the carMoveTime field. It only sets the gap to the next
				// spawn, not how fast a car travels; nextInt(5) + 5 gives 5 to 9 tenths.
				float carMoveTime = (rand.nextInt(5) + 5) / 10f;
				if (GAME_MODE == EASY_MODE) {
					carMoveTime = 1;
				} else if (GAME_MODE == MEDIUM_MODE) {
					carMoveTime = (rand.nextInt(9) + 6) / 10f;
				}
				// The interval is changed from inside the tick, so the new gap applies to the next
				// spawn.
				carTimer.setInterval(carMoveTime);
			}
		});
		scene.registerUpdateHandler(carTimer);
	}

	private void unregistercar() {
		scene.unregisterUpdateHandler(carTimer);
	}

	private void registerArrow() {
		arrowTimer = new Timer(arrowInterval, new Timer.ITimerCallback() {
			@Override
			public void onTick() {
				addArrow();
			}
		});
		scene.registerUpdateHandler(arrowTimer);
	}

	private void unregisterArrow() {
		scene.unregisterUpdateHandler(arrowTimer);
	}

	/**
	 * sides is indexed by ROAD_POSITION order and must hold at least five entries, or the tick
	 * throws. The array is captured, so the same lane pattern repeats until the timer is replaced.
	 */
	private void registerObstacle(final boolean[] sides) {
		obstacleTimer = new Timer(obstacleInterval, new Timer.ITimerCallback() {
			@Override
			public void onTick() {
				if (sides[0] == true) {
					addObstacle(ROAD_POSITION.LEFT_EDGE);
				}
				if (sides[1] == true) {
					// The left divider spawn is delayed by half an interval and the right divider
					// by a full one, so both lanes never spawn on the same frame. Each one-shot
					// handler unregisters itself before spawning. The delay reads obstacleInterval
					// at tick time: with the hard state-4 value of about 0.89 s, the left divider
					// obstacle appears about 0.45 s after the tick. These handlers live on the
					// engine, so unregisterObstacle does not cancel them.
					resourceManager.engine.registerUpdateHandler(new TimerHandler(
							obstacleInterval / 2f, new ITimerCallback() {
								@Override
								public void onTimePassed(
										TimerHandler pTimerHandler) {
									resourceManager.engine
											.unregisterUpdateHandler(pTimerHandler);
									addObstacle(ROAD_POSITION.LEFT_DIVIDER);
								}
							}));
				}
				if (sides[2] == true) {
					addObstacle(ROAD_POSITION.MID);
				}
				if (sides[3] == true) {
					resourceManager.engine.registerUpdateHandler(new TimerHandler(
							obstacleInterval, new ITimerCallback() {
								@Override
								public void onTimePassed(
										TimerHandler pTimerHandler) {
									resourceManager.engine
											.unregisterUpdateHandler(pTimerHandler);
									addObstacle(ROAD_POSITION.RIGHT_DIVIDER);
								}
							}));
				}
				if (sides[4] == true) {
					addObstacle(ROAD_POSITION.RIGHT_EDGE);
				}
			}
		});
		scene.registerUpdateHandler(obstacleTimer);
	}

	private void unregisterObstacle() {
		scene.unregisterUpdateHandler(obstacleTimer);
	}

	/**
	 * Must be called before IIIlenConverter, which reads both sprites.
	 */
	public void setDividersForIIIConverter(Sprite dividerLeft,
			Sprite dividerRight) {
		divL = dividerLeft;
		divR = dividerRight;
	}

	// ---------------------------ObjectGenerator----------------
	private enum BLOCK_COLOR {
		/**
		 * Colors carried from registerblock to addBlock.
		 */
		SILVER, BLUE, WHITE
	};

	/**
	 * Lane slots from left to right, in the same order as the boolean array given to
	 * registerObstacle.
	 */
	private enum ROAD_POSITION {
		LEFT_EDGE, LEFT_DIVIDER, MID, RIGHT_DIVIDER, RIGHT_EDGE
	};

	/**
	 * Narrows the road from three lanes to two. Both dividers slide 18 px toward the centre over 3
	 * s. When the right slide ends, both run down to y 1000 while scaling up, and when the right
	 * one finishes, lenNum becomes 2 and both dividers are queued for removal.
	 */
	private void IIIlenConverter() {

		// The scale centres sit on each divider's inner edge, so scaling grows the dividers
		// outward, away from the middle.
		divL.setScaleCenter(divL.getWidth(), 0);
		divR.setScaleCenter(0, 0);
		divL.registerEntityModifier(new MoveXModifier(3f, divL.getX(), divL
				.getX() + 18));
		divR.registerEntityModifier(new MoveXModifier(3f, divR.getX(), divR
				.getX() - 18, new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				// The scaling lasts half as long as the fall (0.5625 of 1.125 s), so a divider
				// reaches full size halfway down, with x going from 1 to 1.5 and y from 1 to 1.2.
				divL.registerEntityModifier(new ParallelEntityModifier(
						new MoveYModifier(1.125f, divL.getY(), 1000),
						new ScaleModifier(0.5625f, 1f, 1.5f, 1f, 1.2f)));

				divR.registerEntityModifier(new ParallelEntityModifier(
						new IEntityModifier.IEntityModifierListener() {
							@Override
							public void onModifierStarted(
									IModifier<IEntity> pModifier, IEntity pItem) {
							}

							@Override
							public void onModifierFinished(
									IModifier<IEntity> pModifier, IEntity pItem) {
								// lenNum changes only once the right divider has finished falling,
								// so addCar keeps choosing among three lanes until then.
								setLenNum(2);
								removableList.add(divR);
								removableList.add(divL);
							}
						}, new MoveYModifier(1.125f, divR.getY(), 1000),
						new ScaleModifier(0.5625f, 1f, 1.5f, 1f, 1.2f)));
			}
		}));
	}

	/**
	 * Spawns one grass sprite per side just above the top edge, centred at x 395 and x 505. The
	 * left one drifts 395 px left and the right one 400 px right while both fall to y 1000 and
	 * scale from 0.7 to 1. Each queues itself for removal when its move ends.
	 */
	private void addGrass() {
		final Sprite GRASS_L = new Sprite(0, 0,
				resourceManager.grassLRegion, vbom), GRASS_R = new Sprite(0, 0,
				resourceManager.grassRRegion, vbom);
		// A y of minus the height puts the sprite's bottom edge at 0, so it enters from off
		// screen.
		GRASS_L.setPosition(395 - GRASS_L.getWidth() / 2,
				-GRASS_L.getHeight());
		GRASS_R.setPosition(505 - GRASS_R.getWidth() / 2,
				-GRASS_R.getHeight());

		GRASS_L.setUserData(grassUD);
		GRASS_R.setUserData(grassUD);

		GRASS_L.registerEntityModifier(new ParallelEntityModifier(
				new MoveModifier(hlObjMoveTime, GRASS_L.getX(), GRASS_L.getX()
						- 395, GRASS_L.getY(), 1000,
						new IEntityModifier.IEntityModifierListener() {
							@Override
							public void onModifierStarted(
									IModifier<IEntity> pModifier, IEntity pItem) {
							}

							@Override
							public void onModifierFinished(
									IModifier<IEntity> pModifier, IEntity pItem) {

								removableList.add(GRASS_L);
							}
						}),
				new ScaleModifier(hlObjMoveTime, 0.7f, 1f)));
		GRASS_R.registerEntityModifier(new ParallelEntityModifier(
				new MoveModifier(hlObjMoveTime, GRASS_R.getX(), GRASS_R.getX()
						+ 400, GRASS_R.getY(), 1000,
						new IEntityModifier.IEntityModifierListener() {
							@Override
							public void onModifierStarted(
									IModifier<IEntity> pModifier, IEntity pItem) {
							}

							@Override
							public void onModifierFinished(
									IModifier<IEntity> pModifier, IEntity pItem) {
								removableList.add(GRASS_R);
							}
						}),
				new ScaleModifier(hlObjMoveTime, 0.7f, 1f)));
		// Depth is set after attaching because the depth helpers renumber the scene's children,
		// including this sprite.
		scene.attachChild(GRASS_L);
		scene.attachChild(GRASS_R);
		if (grassUnderBlock) {
			setLowestDepth(GRASS_L);
			setLowestDepth(GRASS_R);
		} else {
			setGrassDepth(GRASS_L);
			setGrassDepth(GRASS_R);
		}

	}

	private void addBlock(BLOCK_COLOR color) {
	}

	private void addHouse() {

	}

	/**
	 * Creates a tree on each side with a random scale and tilt but shows only one, alternating
	 * sides on each call. The hidden one still moves and is still queued for removal.
	 */
	private void addTree() {
		final Sprite TREE_L = new Sprite(0, 0, resourceManager.treeLRegion, vbom), TREE_R = new Sprite(
				0, 0, resourceManager.treeRRegion, vbom);
		TREE_L.setPosition(345 - TREE_L.getWidth() / 2, -TREE_L.getHeight());
		TREE_R.setPosition(530 - TREE_R.getWidth() / 2, -TREE_R.getHeight());
		TREE_L.setUserData(treeUD);
		TREE_R.setUserData(treeUD);
		Random rand = new Random();
		// nextInt(3) + 7 gives 7, 8 or 9, so each tree's scale is 0.7, 0.8 or 0.9.
		int scaleLValue = rand.nextInt(3) + 7, scaleRValue = rand.nextInt(3) + 7;
		TREE_L.setScale(scaleLValue / 10f);
		TREE_R.setScale(scaleRValue / 10f);

		// The left tilt is 1 to 5 degrees. The right tilt is 1 minus 0 to 4, so it ranges from 1
		// down to -3 degrees.
		TREE_L.setRotation(rand.nextInt(5) + 1);
		TREE_R.setRotation(rand.nextInt(5) * -1 + 1);

		// Trees move 600 px outward over treeMoveTime (1.875 s) with no scaling beyond their
		// random starting scale.
		TREE_L.registerEntityModifier(new ParallelEntityModifier(
				new MoveModifier(treeMoveTime, TREE_L.getX(), TREE_L.getX()
						- 600, TREE_L.getY(), 1000,
						new IEntityModifier.IEntityModifierListener() {
							@Override
							public void onModifierStarted(
									IModifier<IEntity> pModifier, IEntity pItem) {
							}

							@Override
							public void onModifierFinished(
									IModifier<IEntity> pModifier, IEntity pItem) {
								removableList.add(TREE_L);
							}
						})));
		TREE_R.registerEntityModifier(new ParallelEntityModifier(
				new MoveModifier(treeMoveTime, TREE_R.getX(), TREE_R.getX()
						+ 600, TREE_R
						.getY(), 1000,
						new IEntityModifier.IEntityModifierListener() {
							@Override
							public void onModifierStarted(
									IModifier<IEntity> pModifier, IEntity pItem) {
							}

							@Override
							public void onModifierFinished(
									IModifier<IEntity> pModifier, IEntity pItem) {
								removableList.add(TREE_R);
							}
						})));

		if (istreeL) {
			TREE_R.setVisible(false);
			istreeL = false;
		} else {
			TREE_L.setVisible(false);
			istreeL = true;
		}
		scene.attachChild(TREE_L);
		scene.attachChild(TREE_R);
		setTreeDepth(TREE_L);
		setTreeDepth(TREE_R);
	}

	/**
	 *picks a random lane and adds a car to it with backLight OFF
	 */
	private void addCar() {
		// The lane is 1 to 3 on a three-lane road and 1 to 2 otherwise, matching the cases carAdd
		// handles. carStyle is fixed at 1, so every call reaches carAdd.
		int carStyle = 1, len;
		if (lenNum == 3) {
			len = (rand.nextInt(3) + 1);
		} else {
			len = (rand.nextInt(2) + 1);
		}
		switch (carStyle) {
		case 1: // Use style 1 only for now
			carAdd(len, false);
			break;
		default:
			break;
		}
	}

	/**
	 * @param totalLen
	 * @param backLightON
	 */
	private void carAdd(int totalLen, boolean backLightON) {
		// Takes the next texture from carList, builds a car with a shadow child and sends it from
		// a start x near the top centre to a lane-specific end x at y 1000, scaling from 0.6 to
		// 1.3 and tilted toward its lane. Example: on three lanes, lane 3 starts at x 470 and ends
		// at x 700 with a -7 degree tilt. Half the car's width is subtracted from both, so the
		// numbers are centre positions.
		ITextureRegion carRegion = findSerialCarRegion();
		final Sprite car = new Sprite(0, 0, carRegion, vbom);
		Sprite shadowDown = new Sprite(0, 0, resourceManager.shadowDownCarRegion, vbom);
		// Defaults for a totalLen with no matching case: the car starts at centre x 430, ends at
		// centre x 0 and is not tilted.
		int endX = 0, startX = 430;
		float angle = 0;

		// ---------------------------3 length of length style--------
		if (lenNum == 3) {
			switch (totalLen) {
			case 1:
				endX = 200;
				startX = 430;
				angle = 6;
				break;
			case 2:
				endX = 450;
				startX = 450;
				angle = 0;
				break;
			case 3:
				endX = 470 + 230;
				startX = 470;
				angle = -7;
				break;
			default:
				break;
			}
		} else {
			switch (totalLen) {
			case 1:
				endX = 290;
				startX = 430;
				angle = 4;
				break;
			case 2:
				endX = 630;
				startX = 470;
				angle = -5;
				break;
			default:
				break;
			}
		}

		// Minus the height as y starts the car fully above the screen; the shadow is computed
		// after this so it uses the real position.
		car.setPosition(startX - car.getWidth() / 2, -car.getHeight());
		// The shadow is placed 8 px left of and 10 px above the car in scene terms, then converted
		// into the car's local space because it is attached as a child and moves and scales with
		// the car.
		final float shadowDownX = car.getX() - 8, shadowDownY = car.getY() - 10;
		shadowDown.setScale(1.05f, 1f);
		final float[] localCoordinates = car.convertSceneToLocalCoordinates(
				shadowDownX, shadowDownY);
		shadowDown.setPosition(localCoordinates[Constants.VERTEX_INDEX_X],
				localCoordinates[Constants.VERTEX_INDEX_Y]);
		shadowDown.setZIndex(-1);
		car.attachChild(shadowDown);
		car.setUserData(carUD);
		car.setRotation(angle);
		// This overwrites the field, so each car travels for 2 s regardless of an earlier
		// setCarMoveTime value.
		carMoveTime = 2f;

		// -----------------------------EntityModifier for Moving Car
		// Sprite-------------
		car.registerEntityModifier(new ParallelEntityModifier(
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {

					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						removableList.add(car);
					}
				},
				new MoveModifier(carMoveTime, car.getX(), endX
						- (car.getWidth() / 2), car.getY(), 1000),
				new ScaleModifier(carMoveTime, 0.6f, 1.3f)));

		// ---------------------------Modifier ends-------------
		scene.attachChild(car);
		// setCarDepth gives the car a z-index one below the last child's position, so it draws
		// above nearly everything else.
		setCarDepth(car);
		// Only cars and obstacles enter collisionCheckList; grass, trees and arrows are scenery
		// only.
		collisionCheckList.add(car);
	}

	/**
	 *adds a single arrow in the middle of the road
	 */
	private void addArrow() {
		// deepCopy gives this sprite its own texture region object rather than sharing
		// arrow3Region.
		final Sprite arrowSprite = new Sprite(0, 0, resourceManager.arrow3Region.deepCopy(),
				vbom);

		arrowSprite.setPosition(450 - arrowSprite.getWidth() / 2,
				-arrowSprite.getHeight());

		arrowSprite.setUserData(arrowUD);

		// Scales x from 0.3 and y from 0.5 up to 1 over the fall, so the arrow widens more than it
		// lengthens as it approaches.
		arrowSprite.registerEntityModifier(new ParallelEntityModifier(
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {

					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						removableList.add(arrowSprite);
					}
				}, new MoveYModifier(arrowMoveTime, arrowSprite.getY(), 1000),
				new ScaleModifier(arrowMoveTime, 0.3f, 1f, 0.5f, 1f)));

		arrowSprite.setAlpha(0.5f);

		scene.attachChild(arrowSprite);
		// Arrows go to the lowest depth, so the other sprites this class adds draw over them.
		setLowestDepth(arrowSprite);
	}

	/**
	 * Routes a lane to its spawn method. The five methods differ only in start x, sideways drift
	 * and travel-time factor.
	 */
	private void addObstacle(ROAD_POSITION obstaclePosition) {
		switch (obstaclePosition) {
		case LEFT_EDGE:
			obstacleL();
			break;
		case LEFT_DIVIDER:
			obstacleLD();
			break;
		case MID:
			obstacleM();
			break;
		case RIGHT_DIVIDER:
			obstacleRD();
			break;
		case RIGHT_EDGE:
			obstacleR();
			break;
		}
	}

	/**
	 * Left edge obstacle: starts at x 390 and drifts 380 px left over the full obstacleMoveTime (≈
	 * 1.34 s), scaling from 0.5 to 0.8.
	 */
	private void obstacleL() {
		final Sprite obstacle = new Sprite(0, 0,
				resourceManager.obstacleRegion, vbom);
		Sprite shadowObstacle = new Sprite(0, 0, resourceManager.shadowObstacleBarRegion, vbom);
		// --------SHADOW--------------
		final float shadowLeftX = obstacle.getX() - 3, shadowLeftY = obstacle.getY() + 50;
		final float[] localCoordinates = obstacle.convertSceneToLocalCoordinates(
				shadowLeftX, shadowLeftY);		
		shadowObstacle.setPosition(localCoordinates[Constants.VERTEX_INDEX_X],
				localCoordinates[Constants.VERTEX_INDEX_Y]);
		shadowObstacle.setZIndex(-1);
		obstacle.attachChild(shadowObstacle);
				
		obstacle.setUserData(obstacleUD);
		final float pFromX = 390, pFromY = -obstacle.getHeight(), pToX = pFromX - 380, pToY = 1000;
		obstacle.setPosition(pFromX, pFromY);
		obstacle.registerEntityModifier(new ParallelEntityModifier(
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {

					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						removableList.add(obstacle);
					}
				}, new MoveModifier(obstacleMoveTime, obstacle.getX(), pToX,
						obstacle.getY(), pToY), new ScaleModifier(
						obstacleMoveTime, 0.5f, 0.8f)));
		scene.attachChild(obstacle);
		collisionCheckList.add(obstacle);
		setObstacleDepth(obstacle);
	}

	/**
	 * Mirror of obstacleL on the right edge: starts at x 465 and drifts 370 px right over the full
	 * obstacleMoveTime.
	 */
	private void obstacleR() {
		final Sprite obstacle = new Sprite(0, 0,
				resourceManager.obstacleRegion, vbom);
		Sprite shadowObstacle = new Sprite(0, 0, resourceManager.shadowObstacleBarRegion, vbom);
		// --------SHADOW--------------
		final float shadowLeftX = obstacle.getX() - 3, shadowLeftY = obstacle.getY() + 50;
		final float[] localCoordinates = obstacle.convertSceneToLocalCoordinates(
				shadowLeftX, shadowLeftY);		
		shadowObstacle.setPosition(localCoordinates[Constants.VERTEX_INDEX_X],
				localCoordinates[Constants.VERTEX_INDEX_Y]);
		shadowObstacle.setZIndex(-1);
		obstacle.attachChild(shadowObstacle);
		
		obstacle.setUserData(obstacleUD);
		final float pFromX = 465, pFromY = -obstacle.getHeight(), pToX = pFromX + 370, pToY = 1000;
		obstacle.setPosition(pFromX, pFromY);
		obstacle.registerEntityModifier(new ParallelEntityModifier(
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {

					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						removableList.add(obstacle);
					}
				}, new MoveModifier(obstacleMoveTime, obstacle.getX(), pToX,
						obstacle.getY(), pToY), new ScaleModifier(
						obstacleMoveTime, 0.5f, 0.8f)));
		scene.attachChild(obstacle);
		collisionCheckList.add(obstacle);
		setObstacleDepth(obstacle);
	}

	/**
	 * Centre obstacle: falls straight down from x 426 using 0.8 of obstacleMoveTime, so it arrives
	 * sooner than the edge obstacles, in about 1.07 s instead of 1.34 s.
	 */
	private void obstacleM() {
		final Sprite obstacle = new Sprite(0, 0,
				resourceManager.obstacleRegion, vbom);
		Sprite shadowObstacle = new Sprite(0, 0, resourceManager.shadowObstacleBarRegion, vbom);
		// --------SHADOW--------------
		final float shadowLeftX = obstacle.getX() - 3, shadowLeftY = obstacle.getY() + 50;
		final float[] localCoordinates = obstacle.convertSceneToLocalCoordinates(
				shadowLeftX, shadowLeftY);		
		shadowObstacle.setPosition(localCoordinates[Constants.VERTEX_INDEX_X],
				localCoordinates[Constants.VERTEX_INDEX_Y]);
		shadowObstacle.setZIndex(-1);
		obstacle.attachChild(shadowObstacle);
				
		obstacle.setUserData(obstacleUD);
		final float pFromX = 426, pFromY = -obstacle.getHeight(), pToX = pFromX, pToY = 1000;
		obstacle.setPosition(pFromX, pFromY);
		obstacle.registerEntityModifier(new ParallelEntityModifier(
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {

					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						removableList.add(obstacle);
					}
				}, new MoveModifier(obstacleMoveTime * 0.8f, obstacle.getX(),
						pToX, obstacle.getY(), pToY), new ScaleModifier(
						obstacleMoveTime * 0.8f, 0.5f, 0.8f)));
		scene.attachChild(obstacle);
		collisionCheckList.add(obstacle);
		setObstacleDepth(obstacle);
	}

	/**
	 * Left divider obstacle: starts at x 420, drifts 133 px left and uses 0.9 of obstacleMoveTime,
	 * about 1.21 s.
	 */
	private void obstacleLD() {
		final Sprite obstacle = new Sprite(0, 0,
				resourceManager.obstacleRegion, vbom);
		Sprite shadowObstacle = new Sprite(0, 0, resourceManager.shadowObstacleBarRegion, vbom);
		// --------SHADOW--------------
		final float shadowLeftX = obstacle.getX() - 3, shadowLeftY = obstacle.getY() + 50;
		final float[] localCoordinates = obstacle.convertSceneToLocalCoordinates(
				shadowLeftX, shadowLeftY);		
		shadowObstacle.setPosition(localCoordinates[Constants.VERTEX_INDEX_X],
				localCoordinates[Constants.VERTEX_INDEX_Y]);
		shadowObstacle.setZIndex(-1);
		obstacle.attachChild(shadowObstacle);
				
		obstacle.setUserData(obstacleUD);
		final float pFromX = 420, pFromY = -obstacle.getHeight(), pToX = pFromX - 133, pToY = 1000;
		obstacle.setPosition(pFromX, pFromY);
		obstacle.registerEntityModifier(new ParallelEntityModifier(
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {

					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						removableList.add(obstacle);
					}
				}, new MoveModifier(obstacleMoveTime * 0.9f, obstacle.getX(),
						pToX, obstacle.getY(), pToY), new ScaleModifier(
						obstacleMoveTime * 0.9f, 0.5f, 0.8f)));
		scene.attachChild(obstacle);
		collisionCheckList.add(obstacle);
		setObstacleDepth(obstacle);
	}

	/**
	 * Right divider obstacle: starts at x 433, drifts 130 px right and takes the same 0.9 time
	 * factor as the left divider.
	 */
	private void obstacleRD() {
		final Sprite obstacle = new Sprite(0, 0,
				resourceManager.obstacleRegion, vbom);
		Sprite shadowObstacle = new Sprite(0, 0, resourceManager.shadowObstacleBarRegion, vbom);
		// --------SHADOW--------------
		final float shadowLeftX = obstacle.getX() - 3, shadowLeftY = obstacle.getY() + 50;
		final float[] localCoordinates = obstacle.convertSceneToLocalCoordinates(
				shadowLeftX, shadowLeftY);		
		shadowObstacle.setPosition(localCoordinates[Constants.VERTEX_INDEX_X],
				localCoordinates[Constants.VERTEX_INDEX_Y]);
		shadowObstacle.setZIndex(-1);
		obstacle.attachChild(shadowObstacle);
					
		obstacle.setUserData(obstacleUD);
		final float pFromX = 433, pFromY = -obstacle.getHeight(), pToX = pFromX + 130, pToY = 1000;
		obstacle.setPosition(pFromX, pFromY);
		obstacle.registerEntityModifier(new ParallelEntityModifier(
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {

					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						removableList.add(obstacle);
					}
				}, new MoveModifier(obstacleMoveTime * 0.9f, obstacle.getX(),
						pToX, obstacle.getY(), pToY), new ScaleModifier(
						obstacleMoveTime * 0.9f, 0.5f, 0.8f)));
		scene.attachChild(obstacle);
		collisionCheckList.add(obstacle);
		setObstacleDepth(obstacle);

	}

	// ----------------------------------Car related methods(strats) -------
	private ITextureRegion findSerialCarRegion() {
		// carCntr is advanced before the read, so the first call uses carList[0]. Once the counter
		// passes the list length it resets to 1, cycling through all 21 entries in order. Any
		// entry outside 1 to 17 falls back to carRegion1.
		ITextureRegion carRegion;
		int num;
		carCntr++;
		if (carCntr > carList.length) {
			carCntr = 1;
		}
		num = carList[carCntr - 1];
		switch (num) {
		case 1:
			carRegion = resourceManager.carRegion1;
			break;
		case 2:
			carRegion = resourceManager.carRegion2;
			break;
		case 3:
			carRegion = resourceManager.carRegion3;
			break;
		case 4:
			carRegion = resourceManager.carRegion4;
			break;
		case 5:
			carRegion = resourceManager.carRegion5;
			break;
		case 6:
			carRegion = resourceManager.carRegion6;
			break;
		case 7:
			carRegion = resourceManager.carRegion7;
			break;
		case 8:
			carRegion = resourceManager.carRegion8;
			break;
		case 9:
			carRegion = resourceManager.carRegion9;
			break;
		case 10:
			carRegion = resourceManager.carRegion10;
			break;
		case 11:
			carRegion = resourceManager.carRegion11;
			break;
		case 12:
			carRegion = resourceManager.carRegion12;
			break;
		case 13:
			carRegion = resourceManager.carRegion13;
			break;
		case 14:
			carRegion = resourceManager.carRegion14;
			break;
		case 15:
			carRegion = resourceManager.carRegion15;
			break;
		case 16:
			carRegion = resourceManager.carRegion16;
			break;
		case 17:
			carRegion = resourceManager.carRegion17;
			break;
		default:
			carRegion = resourceManager.carRegion1;
			break;
		}
		return carRegion;
	}

	// ------------------------------------------DEPTH---------------------

	private synchronized void setLowestDepth(IEntity entity) {
		// Gives the entity z-index lowestDepth and raises every other child at or above that value
		// by one, so the entity sits under them while lower children keep their order. It returns
		// early if the entity already has that index.
		final int selectedIdx = entity.getZIndex();
		if (selectedIdx == lowestDepth) {
			return;
		}
		entity.setZIndex(lowestDepth);
		final int length = scene.getChildCount();
		for (int i = 0; i < length; i++) {
			final Entity child = (Entity) scene.getChildByIndex(i);
			// The entity itself is skipped so it is not bumped past the slot it was just given.
			if (!child.equals(entity)) {
				if (child.getZIndex() >= lowestDepth) {
					child.setZIndex(child.getZIndex() + 1);
				}
			}
		}
		scene.sortChildren();
	}

	private synchronized void setObstacleDepth(IEntity entity) {
		// Scans children from the last position back to position lowestDepth for an arrow or grass
		// sprite and takes the z-index of the first match. The obstacle gets that index and the
		// match and everything above it move up by one, putting the obstacle just under it.
		// Example: grass at z 12 becomes 13 and the obstacle takes 12. With no match the obstacle
		// goes to lowestDepth.
		int targetIdx = lowestDepth;
		final int length = scene.getChildCount();
		for (int i = length - 1; i >= lowestDepth; i--) {
			final Entity child = (Entity) scene.getChildByIndex(i);
			if (child.getUserData() != null) {
				if (child.getUserData().equals(arrowUD)
						|| child.getUserData().equals(grassUD)) {
					targetIdx = child.getZIndex();
					break;
				}
			}
		}
		entity.setZIndex(targetIdx);
		for (int i = 0; i < length; i++) {
			final Entity child = (Entity) scene.getChildByIndex(i);
			if (!child.equals(entity)) {
				if (child.getZIndex() >= targetIdx) {
					child.setZIndex(child.getZIndex() + 1);
				}
			}
		}
		scene.sortChildren();
	}

	private synchronized void setCarDepth(IEntity entity) {
		// The target is the child count minus two, and the car just attached is counted. With 20
		// children the car gets z 18, and every other child at 18 or above moves up one.
		final int maxIdx = scene.getChildCount() - 1;
		final int targetIdx = maxIdx - 1;
		final int length = scene.getChildCount();

		entity.setZIndex(targetIdx);
		for (int i = 0; i < length; i++) {
			final Entity child = (Entity) scene.getChildByIndex(i);
			if (!child.equals(entity)) {
				if (child.getZIndex() >= targetIdx) {
					child.setZIndex(child.getZIndex() + 1);
				}
			}
		}
		scene.sortChildren();
	}

	private synchronized void setTreeDepth(IEntity entity) {
		// Same insertion as setObstacleDepth, with house or grass sprites as the reference, so
		// trees go just under the match found.
		int targetIdx = lowestDepth;
		final int length = scene.getChildCount();
		for (int i = length - 1; i >= lowestDepth; i--) {
			final Entity child = (Entity) scene.getChildByIndex(i);
			if (child.getUserData() != null) {
				if (child.getUserData().equals(houseUD)
						|| child.getUserData().equals(grassUD)) {
					targetIdx = child.getZIndex();
					break;
				}
			}
		}
		entity.setZIndex(targetIdx);
		for (int i = 0; i < length; i++) {
			final Entity child = (Entity) scene.getChildByIndex(i);
			if (!child.equals(entity)) {
				if (child.getZIndex() >= targetIdx) {
					child.setZIndex(child.getZIndex() + 1);
				}
			}
		}
		scene.sortChildren();
	}

	private synchronized void setBlockDepth(IEntity entity) {
		// House sprites always count as the reference; grass counts only while grassUnderBlock is
		// true.
		int targetIdx = lowestDepth;
		final int length = scene.getChildCount();
		for (int i = length - 1; i >= lowestDepth; i--) {
			final Entity child = (Entity) scene.getChildByIndex(i);
			if (child.getUserData() != null) {
				if (child.getUserData().equals(houseUD)
						|| (grassUnderBlock ? child.getUserData().equals(
								grassUD) : false)) {
					targetIdx = child.getZIndex();
					break;
				}
			}
		}
		entity.setZIndex(targetIdx);
		for (int i = 0; i < length; i++) {
			final Entity child = (Entity) scene.getChildByIndex(i);
			if (!child.equals(entity)) {
				if (child.getZIndex() >= targetIdx) {
					child.setZIndex(child.getZIndex() + 1);
				}
			}
		}
		scene.sortChildren();
	}

	private synchronized void setGrassDepth(IEntity entity) {
		// Grass goes just under the house or block sprite found by the backward scan, or at
		// lowestDepth if there is none.
		int targetIdx = lowestDepth;
		final int length = scene.getChildCount();
		for (int i = length - 1; i >= lowestDepth; i--) {
			final Entity child = (Entity) scene.getChildByIndex(i);
			if (child.getUserData() != null) {
				if (child.getUserData().equals(houseUD)
						|| child.getUserData().equals(blockUD)) {
					targetIdx = child.getZIndex();
					break;
				}
			}
		}
		entity.setZIndex(targetIdx);
		for (int i = 0; i < length; i++) {
			final Entity child = (Entity) scene.getChildByIndex(i);
			if (!child.equals(entity)) {
				if (child.getZIndex() >= targetIdx) {
					child.setZIndex(child.getZIndex() + 1);
				}
			}
		}
		scene.sortChildren();
	}

	private synchronized void setBarDepth(IEntity entity) {
		// Block, grass or tree sprites serve as the reference; the bar takes the match's z-index
		// and the match moves up.
		int targetIdx = lowestDepth;
		final int length = scene.getChildCount();
		for (int i = length - 1; i >= lowestDepth; i--) {
			final Entity child = (Entity) scene.getChildByIndex(i);
			if (child.getUserData() != null) {
				if (child.getUserData().equals(blockUD)
						|| child.getUserData().equals(grassUD)
						|| child.getUserData().equals(treeUD)) {
					targetIdx = child.getZIndex();
					break;
				}
			}
		}
		entity.setZIndex(targetIdx);
		for (int i = 0; i < length; i++) {
			final Entity child = (Entity) scene.getChildByIndex(i);
			if (!child.equals(entity)) {
				if (child.getZIndex() >= targetIdx) {
					child.setZIndex(child.getZIndex() + 1);
				}
			}
		}
		scene.sortChildren();
	}

	private synchronized void setZebraDepth(IEntity entity) {
		// Block or tree sprites serve as the reference for zebra sprites.
		int targetIdx = lowestDepth;
		final int length = scene.getChildCount();
		for (int i = length - 1; i >= lowestDepth; i--) {
			final Entity child = (Entity) scene.getChildByIndex(i);
			if (child.getUserData() != null) {
				if (child.getUserData().equals(blockUD)
						|| child.getUserData().equals(treeUD)) {
					targetIdx = child.getZIndex();
					break;
				}
			}
		}
		entity.setZIndex(targetIdx);
		for (int i = 0; i < length; i++) {
			final Entity child = (Entity) scene.getChildByIndex(i);
			if (!child.equals(entity)) {
				if (child.getZIndex() >= targetIdx) {
					child.setZIndex(child.getZIndex() + 1);
				}
			}
		}
		scene.sortChildren();
	}

	private synchronized void setHlObjDepth(IEntity entity) {
		// Uses the same block-or-tree reference as setZebraDepth.
		int targetIdx = lowestDepth;
		final int length = scene.getChildCount();
		for (int i = length - 1; i >= lowestDepth; i--) {
			final Entity child = (Entity) scene.getChildByIndex(i);
			if (child.getUserData() != null) {
				if (child.getUserData().equals(blockUD)
						|| child.getUserData().equals(treeUD)) {
					targetIdx = child.getZIndex();
					break;
				}
			}
		}
		entity.setZIndex(targetIdx);
		for (int i = 0; i < length; i++) {
			final Entity child = (Entity) scene.getChildByIndex(i);
			if (!child.equals(entity)) {
				if (child.getZIndex() >= targetIdx) {
					child.setZIndex(child.getZIndex() + 1);
				}
			}
		}
		scene.sortChildren();
	}

	// ----------------------Setters----------------------
	public void setCarMoveTime(float moveTime) {
		// Sets the travel time and the current spawn gap together and applies the gap to the
		// running car timer at once, so carTimer must already exist from state 2. The car timer's
		// next tick replaces the gap with a random one again.
		carMoveTime = moveTime;
		carInterval = carMoveTime;
		carTimer.setInterval(carInterval);
	}

	/**
	 * Only 3 selects the three-lane cases in addCar and carAdd; any other value uses the two-lane
	 * cases.
	 */
	public void setLenNum(int lengthNum) {
		this.lenNum = lengthNum;
	}

	// ------------------------Getters-------------------------
	public LinkedList getAllRemovableObjects() {
		// Returns the field itself, so later additions from modifier callbacks show up in the
		// returned list.
		return removableList;
	}

	public void clearRemovableList() {
		// The lock is this Parts instance, the same monitor the synchronized depth helpers hold.
		synchronized (this) {
			removableList.clear();
		}
	}

	public LinkedList getAllCollisionCheckObjects() {
		return collisionCheckList;
	}

	public void clearCollisionCheckList() {
		synchronized (this) {
			collisionCheckList.clear();
		}
	}

	// ---------------------------FOR TEST-----
	private void addTag(String TAG, String mess) {
		// Logs at error level under the given tag.
		Log.e(TAG, mess);

	}
}
