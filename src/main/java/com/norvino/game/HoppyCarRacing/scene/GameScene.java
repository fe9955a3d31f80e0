/*
 * Runs the in-race screen: a scrolling road background, an accelerometer-steered car that jumps on
 * touch, obstacles supplied by the Parts helper, and child dialogs for level choice, pause, exit
 * and game over. createScene builds everything and registers one update handler. Each frame that
 * handler moves the car, advances a timed list of difficulty states, tests the car against the
 * tracked targets and merges the targets Parts has added or removed. The sensor callback only
 * stores the latest tilt, and the update reads it. A crash into the road edge or a target runs a
 * short modifier whose finish calls finishGame and then showFinishScene, which passes the score to
 * the result scene.
 */
package com.norvino.game.HoppyCarRacing.scene;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.norvino.game.HoppyCarRacing.base.BaseScene;
import com.norvino.game.HoppyCarRacing.extra.AutoVerticalParallaxBackground;
import com.norvino.game.HoppyCarRacing.extra.GameOptions;
import com.norvino.game.HoppyCarRacing.extra.HUDoptions;
import com.norvino.game.HoppyCarRacing.extra.ParallaxBackground2D;
import com.norvino.game.HoppyCarRacing.extra.SoundHandler;
import com.norvino.game.HoppyCarRacing.extra.TempStore;
import com.norvino.game.HoppyCarRacing.gamescene.Parts;
import com.norvino.game.HoppyCarRacing.manager.SceneManager;

import java.util.Iterator;
import java.util.LinkedList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.JumpModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

/**
 * Works as the touch listener for jumps and the sensor listener for steering; getInstance returns
 * the one shared instance held in INSTANCE.
 */
public class GameScene extends BaseScene implements IOnSceneTouchListener, SensorEventListener {

    private GameScene self;
    /**
     * Created once when the class loads; the constructor is empty, so createScene sets up all the
     * state.
     */
    private static final GameScene INSTANCE = new GameScene();
    private final int EASY_MODE = 1;
    private final int MEDIUM_MODE = 2;
    private final int HARD_MODE = 3;
    /**
     * Assigned only in createLevelBtnSprite, to one of the three mode constants, and forwarded
     * from there to TempStore.
     */
    private int GAME_MODE;
    private Sprite backgroundSprite;
    private Sprite playerShadow;
    private AnimatedSprite player;
    private SensorManager sensorManager;
    /**
     * Latest x-axis accelerometer reading, written by onSensorChanged on the sensor thread and
     * used each frame by updatePlayerPosition.
     */
    private float accellerometerSpeedX;
    /**
     * The car's position in scene coordinates; updatePlayerPosition changes playerX, and the jump
     * and crash modifiers start from these values.
     */
    private float playerX;
    private float playerY;
    /**
     * True from the start of a jump until 0.1 s after landing; while it is set, steering, target
     * collisions and new jumps are all skipped.
     */
    private boolean jumping;
    private HUDoptions hudOptions;
    /**
     * Seconds of play since the countdown finished; times 10 gives the score, so 12.5 s gives 125.
     */
    private float playTimeCounter;
    /**
     * Counts target hits; only a hit found while it is still 0 ends the game.
     */
    private int lifeCount;
    private int jumpCount;
    private float accelerometerMultiplier;
    private int score;
    private boolean bonusEating;
    private float targetMoveTime;
    /**
     * Set on a target hit and cleared 2 s later by showPlayerCollisionEffect, so one crash is not
     * counted again on the frames that follow.
     */
    private boolean inCollision;
    private float bonusMoveTime;
    private Text bonusText;
    private Parts gameSceneParts;
    /**
     * Targets tested against the car every frame; targetsToBeAdded and targetsToBeRemoved are
     * staging lists merged into it at the end of each update.
     */
    private LinkedList targetLL;
    private LinkedList targetsToBeAdded;
    private LinkedList targetsToBeRemoved;
    private CameraScene pauseScene;
    private CameraScene confirmExitScene;
    private CameraScene gameFinishScene;
    private CameraScene levelSelectionScene;
    private Sprite dialogBtnPositive;
    private Sprite dialogBtnNegative;
    private Sprite exitConfirmDialogBG;
    private Rectangle levelBGRectangle;
    private Sprite resumeSprite;
    private Sprite easyBtn;
    private Sprite mediumBtn;
    private Sprite hardBtn;
    private Sprite levelBG;
    private Sprite gameFinishText;
    private Sprite dividerLeft;
    private Sprite dividerRight;
    private float dividerLeftX;
    private float dividerRightX;
    private float dividerDownWidth;
    private float parallaxValY;
    private float parallaxChangePerSec;
    /**
     * Becomes true once the HUD countdown finishes; scoring, state timing, collisions and jumps
     * all wait for it.
     */
    private boolean missionStarted;
    /**
     * Length in seconds of each difficulty state, indexed by currentState - 1: state 1 lasts 1 s,
     * state 2 lasts 10 s, and all 15 entries add up to 161 s.
     */
    private float[] stateTimeList = {1, 10, 10, 10, 10, 5, 20, 10, 10, 5, 10, 20, 10, 20, 10};
    /**
     * One-based index into stateTimeList; it is passed to Parts each time it changes.
     */
    private int currentState = 1;
    private float stateCntr = 0;
    private Sprite fieldLeft;
    private Sprite fieldRight;
    private Sprite edgeLeft;
    private Sprite edgeRight;
    private float edgeRDX;
    private float edgeLDX;
    private Sprite humanLenL;
    private Sprite humanLenR;
    /**
     * Set once the car crosses a road limit after the 3 s grace period; from then on
     * updatePlayerPosition does nothing.
     */
    boolean edgeCollision = false;
    boolean edgeCollisionEnabled = true;

    /**
     * Resets the per-game state and registers this scene for accelerometer events at game rate.
     * createScene calls it before anything reads these fields, and the listener stays registered
     * until disposeScene.
     */
    private void initialize() {
        targetLL = new LinkedList();
        targetsToBeAdded = new LinkedList();
        targetsToBeRemoved = new LinkedList();
        parallaxChangePerSec = 60;
        parallaxValY = 12f;
        sensorManager = (SensorManager) gameActivity.getSystemService(Context.SENSOR_SERVICE);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_GAME);
        jumping = false;
        playTimeCounter = 0;
        inCollision = false;
        lifeCount = 0;
        jumpCount = 0;
        missionStarted = false;
        // Pixels moved per frame for each unit of x-axis acceleration.
        accelerometerMultiplier = 3;
        // Base time for the crash effect on a hit target: one spin takes an eighth of it and the
        // shrink takes a quarter.
        targetMoveTime = 2.5f;
        score = 0;
        bonusEating = false;
    }

    public GameScene(){

    }

    @Override
    public void createScene() {

        // self must be set first because the builders below attach children through it.
        // createBackground has to run before createPlayer, which centres the car on
        // backgroundSprite's width, and both dividers must exist before they are handed to Parts.
        self = this;
        initialize();
        gameSceneParts = new Parts(self, resourceManager, vertexBufferObjectManager);
        createBackground();
        createHUD();
        createPlayer();

        //Hand the dividers over to the parts manager
        gameSceneParts.setDividersForIIIConverter(dividerLeft, dividerRight);

        //Start from level 1
        gameSceneParts.revalidateState();

        // Coming from the menu, the level dialog opens first and its buttons start the countdown;
        // from any other scene the countdown starts at once.
        if (SceneManager.getInstance().lastSceneType == SceneManager.SceneType.SCENE_MENU)
            showLevelSelectionWin();
        else
            startCountdown();


        self.registerUpdateHandler(new IUpdateHandler() {
            @Override
            public void reset() {

            }

            @Override
            public void onUpdate(float pSecondsElapsed) {
                // While the HUD pause flag is set, the car ignores tilt.
                if (!hudOptions.paused)
                    updatePlayerPosition();

                // Checked every frame after the countdown; playGameBGMusic does nothing once the
                // music state is resumed, so the track starts only once.
                if (hudOptions.countDownFinished) {
                    missionStarted = true;
                    playGameBGMusic();
                }
                // The HUD score is tenths of a second played: 3.4 s shows 34.
                if (missionStarted) {
                    playTimeCounter += pSecondsElapsed;
                    hudOptions.setScore((int) (playTimeCounter * 10));
                    stateCntr += pSecondsElapsed;
                }

                // stateCntr grows only after the mission starts, so until then the game stays in
                // state 1. In state 2, for example, once more than 10 s have passed currentState
                // becomes 3, the counter restarts and Parts rebuilds for state 3.
                if (stateCntr > stateTimeList[currentState - 1]) {
                    currentState += 1;

                    // After the 15th state the index goes back to 11 and the Parts update interval
                    // is switched off, so states 11 to 15 then run again in turn.
                    if (currentState > stateTimeList.length) {
                        //All levels finished.
                        gameSceneParts.setUpdateIntervalStatus(false);
                        currentState = 11;
                    }

                    stateCntr = 0;
                    gameSceneParts.setCurrentState(currentState);
                    gameSceneParts.revalidateState();
                }

                // A hit needs a started mission, no crash still cooling down and the car on the
                // ground. Targets tagged treeL or treeR never count. Every target must carry
                // non-null user data, because equals is called on it.
                Iterator it = targetLL.iterator();
                Sprite target;
                while (it.hasNext()) {
                    target = (Sprite) it.next();
                    if (missionStarted && !inCollision && !jumping &&
                            target.collidesWith(player) && !target.getUserData().equals("treeL") && !target.getUserData().equals("treeR")) {
                        inCollision = true;
                        // The hit target spins once every 0.3125 s (2.5 / 8), fades in a 0.1 s
                        // loop and shrinks to half size over 0.625 s.
                        target.registerEntityModifier(new ParallelEntityModifier(
                                new LoopEntityModifier(new RotationModifier(targetMoveTime / 8, 0, 360)),
                                new LoopEntityModifier(new FadeOutModifier(0.1f)),
                                new ScaleModifier(targetMoveTime / 4, 1f, .5f)
                        ));
                        if (GameOptions.getInstance().getSoundPrefs())
                            resourceManager.crashSound.play();
                        if (GameOptions.getInstance().getVibrationPrefs())
                            gameActivity.v.vibrate(100);

                        showPlayerCollisionEffect();

                        // Only the first hit ends the game. The car lifts 10 px, shrinks to 0.9
                        // and turns 70 degrees over 0.2 s; then finishGame saves the score and
                        // showFinishScene picks its message from the target's tag.
                        if (lifeCount == 0) {
                            // The tag is read now so that the finish listener can later say what
                            // was hit.
                            final String ud = (String) target.getUserData();
                            player.registerEntityModifier(
                                    new ParallelEntityModifier(
                                            new IEntityModifier.IEntityModifierListener() {
                                                @Override
                                                public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                                                }

                                                @Override
                                                public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                                    finishGame();
                                                    showFinishScene(ud);
                                                }
                                            },
                                            new MoveModifier(0.2f, playerX, playerX, playerY, playerY - 10),
                                            new ScaleModifier(0.2f, 1f, 0.9f),
                                            new LoopEntityModifier(new RotationModifier(0.2f, 0, 70), 1)
                                    )
                            );
                        }
                        lifeCount++;
                    }
                }


                //Add the newly created objects to the list of all active objects.
                targetLL.addAll(targetsToBeAdded);
                // Parts hands over the targets it created since the last frame, and its list is
                // cleared straight after so none are added twice.
                targetLL.addAll(gameSceneParts.getAllCollisionCheckObjects());
                gameSceneParts.clearCollisionCheckList();
                targetsToBeAdded.clear();

                //This is where all the objects scheduled for removal from the scene gets removed
                targetsToBeRemoved.addAll(gameSceneParts.getAllRemovableObjects());
                // Cleared right after the copy so Parts does not report the same sprites again
                // next frame.
                gameSceneParts.clearRemovableList();

                // Each sprite is detached, then disposed, on the update thread, and dropped from
                // targetLL at once. Nothing should use it after this frame.
                synchronized(targetsToBeRemoved) {
                    Iterator removeIterator = targetsToBeRemoved.iterator();
                    while (removeIterator.hasNext()) {
                        final Sprite removableSprite = (Sprite) removeIterator.next();
                        gameActivity.runOnUpdateThread(new Runnable() {
                        @Override
                        public void run() {
                            removableSprite.detachSelf();
                            removableSprite.dispose();
                        }
                        });
                        targetLL.remove(removableSprite);
                    }
                    targetsToBeRemoved.clear();
                }


            }
        });
    }

    @Override
    public void onBackKeyPressed() {
        // The high score is saved on every back press, before the dialog asks about leaving, so a
        // run ended from the exit dialog still counts. If a child scene such as pause or level
        // selection is open, nothing more happens.
        score = (int) (playTimeCounter * 10);
        if(score > GameOptions.getInstance().getHighScorePrefs()){
            GameOptions.getInstance().setHighScorePrefs(score);
        }

        if (!hasChildScene()) {
            confirmGameExit();
        }
    }

    @Override
    public SceneManager.SceneType getSceneType() {
        return SceneManager.SceneType.SCENE_GAME;
    }

    @Override
    public void disposeScene() {
        // The camera chase and the HUD are released first. Ignoring updates stops the engine
        // running this scene's update handler, which would otherwise touch the lists set to null
        // below. The detach is queued on the update thread, while dispose runs at once.
        camera.setChaseEntity(null);
        setIgnoreUpdate(true);
        sensorManager.unregisterListener(this);
        hudOptions.disposeHUDoptions();
        camera.setHUD(null);
        hudOptions = null;
        targetLL = null;
        targetsToBeAdded = null;
        gameActivity.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                self.detachSelf();
            }
        });
        self.dispose();
    }


    /**
     * Builds the vertically scrolling background, the fixed roadside sprites and the resume button
     * that pauseGame uses. The background sprite scrolls at parallaxChangePerSec, with 0 and
     * parallaxValY as its parallax factors.
     */
    private void createBackground() {
        backgroundSprite = new Sprite(0, 0, resourceManager.backgroundGameSceneRegion, vertexBufferObjectManager);
        ParallaxBackground2D.ParallaxBackground2dEntity AVPE;
        AutoVerticalParallaxBackground AVPB = new AutoVerticalParallaxBackground(
                0.33f, 0.33f, 0.33f, parallaxChangePerSec);

        AVPE = new ParallaxBackground2D.ParallaxBackground2dEntity(0, parallaxValY, backgroundSprite, false, true);
        AVPB.attachParallaxEntity(AVPE);
        self.setBackground(AVPB);

        // Reacts only to finger-up. hudOptions.paused is cleared before resumeGame runs because
        // onManagedUpdate pauses the game again while that flag is set.
        resumeSprite = new Sprite(0, 0, resourceManager.resumeRegion, vertexBufferObjectManager) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionUp()) {
                    if (GameOptions.getInstance().getSoundPrefs())
                        SoundHandler.getInstance().playBtnClickSound();
                    hudOptions.paused = false;
                    hudOptions.pauseSprite.setVisible(true);
                    resumeGame();
                }
                return true;
            }
        };

        fieldLeft = new Sprite(0, 0, resourceManager.fieldLeftRegion, vertexBufferObjectManager);
        fieldRight = new Sprite(0, 0, resourceManager.fieldRightRegion, vertexBufferObjectManager);

        dividerLeft = new Sprite(0, 0, resourceManager.dividerLeftRegion, vertexBufferObjectManager);
        dividerRight = new Sprite(0, 0, resourceManager.dividerRightRegion, vertexBufferObjectManager);

        edgeLeft = new Sprite(0, 0, resourceManager.edgeLeftRegion, vertexBufferObjectManager);
        edgeRight = new Sprite(0, 0, resourceManager.edgeRightRegion, vertexBufferObjectManager);

        humanLenL = new Sprite(0, 0, resourceManager.humanLenLRegion, vertexBufferObjectManager);
        humanLenR = new Sprite(0, 0, resourceManager.humanLenRRegion, vertexBufferObjectManager);

        // Positions are fixed pixel values. fieldRight ends 109 px past being flush with the
        // background's right edge (50 + 39 + 20), which mirrors fieldLeft's -109.
        fieldLeft.setPosition(-109, 0);

        fieldRight.setPosition(
                (backgroundSprite.getWidth() - fieldRight.getWidth())+ 50 + 39 + 20, 0);

        dividerLeft.setPosition(299.62f, 0);
        dividerRight.setPosition(430.02f, 0);

        edgeLeft.setPosition(45, 0);
        edgeRight.setPosition(502, 0);

        // The two dividers lean 1 degree in opposite directions.
        dividerLeft.setRotation(-1);
        dividerRight.setRotation(1);

        humanLenL.setPosition(25, 80);
        humanLenR.setPosition(480+54, 80);

        edgeRDX = 840;
        edgeLDX = 70;
        dividerLeftX = 230;
        dividerRightX = 570;
        dividerDownWidth = 90;

        // Each call goes through the attachChild override, so these sprites get z indices in
        // attach order: the fields lowest, humanLenL and humanLenR highest.
        self.attachChild(fieldLeft);
        self.attachChild(fieldRight);
        self.attachChild(edgeLeft);
        self.attachChild(edgeRight);
        self.attachChild(dividerLeft);
        self.attachChild(dividerRight);
        self.attachChild(humanLenL);
        self.attachChild(humanLenR);

        // The tags let the collision code and showFinishScene tell sprites apart; none of these
        // scenery tags is one that showFinishScene names.
        fieldLeft.setUserData("field");
        fieldRight.setUserData("field");
        edgeLeft.setUserData("edge");
        edgeRight.setUserData("edge");
        dividerLeft.setUserData("divider");
        dividerRight.setUserData("divider");
        humanLenL.setUserData("humanLen");
        humanLenR.setUserData("humanLen");

        // Touches anywhere on the scene go to onSceneTouchEvent, which starts jumps.
        self.setOnSceneTouchListener(this);

        fieldLeft.setColor(0.75f, 1f, 0);
        fieldRight.setColor(0.75f, 1f, 0);
    }

    /**
     * Centres the car horizontally on the background with its bottom at y = 790. It gets a child
     * shadow drawn behind it and a separate ground shadow 15 px lower, and the camera is set to
     * follow it.
     */
    private void createPlayer(){
        player = new AnimatedSprite(0, 0, resourceManager.playerRegion, vertexBufferObjectManager);
        playerX = (backgroundSprite.getWidth()/2)-(player.getWidth()/2);
        playerY = 790 - player.getHeight();
        player.setPosition(playerX, playerY);
        player.setUserData("player");

        // This must stay the player's first child, because the jump listeners hide and show
        // getChildByIndex(0). Its position is a point 7 px left of the car, converted into the
        // car's local coordinates.
        Sprite shadowDown = new Sprite(0, 0, resourceManager.shadowDownPlayerRegion, vertexBufferObjectManager);
        float rsleft[] = player.convertSceneToLocalCoordinates(playerX - 7.0f, playerY);
        shadowDown.setPosition(rsleft[0], rsleft[1]);

        player.convertSceneToLocalCoordinates(playerX + 20, playerY + 100);
        shadowDown.setZIndex(-1);
        player.attachChild(shadowDown);

        // Frames 0, 1 and 2 show for 1000, 300 and 500 ms, in a loop.
        player.animate(new long[]{1000, 300, 500}, new int[]{0, 1, 2});

        playerShadow = new Sprite(0, 0, resourceManager.playerShadowRegion, vertexBufferObjectManager);
        playerShadow.setPosition(playerX, playerY + 15);

        // The shadow is attached before the car, so it gets the lower z index and is drawn beneath
        // it.
        self.attachChild(playerShadow);
        self.attachChild(player);

        camera.setChaseEntity(player);
    }

    /**
     * Runs on each unpaused frame, but does nothing while jumping, after an edge crash, or when
     * the tilt reading is exactly 0. A positive x reading moves the car left: a reading of 2 with
     * multiplier 3 moves it 6 px per frame.
     */
    private void updatePlayerPosition(){
        if (!edgeCollision && !jumping && accellerometerSpeedX!=0) {

            // lL and rL are the left and right limits for the car's x. For a 480-wide background
            // and an 80-wide car, rL = 480 - 80 - 150 + 23 = 273.
            float lL = 127;
            float rL = ((backgroundSprite.getWidth()) - player.getWidth()) - 150 + 23;
            playerX -= accellerometerSpeedX * accelerometerMultiplier;

            //Keep the camera chasing the player for left and right moves
            if(playerX<260 || playerX>(backgroundSprite.getWidth()-260-player.getWidth()))
                camera.setChaseEntity(player);
            else
                camera.setChaseEntity(player);

            // In the first 3 s of play, or with edge collisions disabled, the car is only clamped
            // to the limit. Otherwise it crashes: the camera stops following, and over 0.2 s the
            // car flies right and 100 px up while shrinking and turning 45 degrees. The finish
            // listener then shows the off-road message.
            if (playerX > rL) {
                if (playTimeCounter > 3 && edgeCollisionEnabled) {
                    edgeCollision = true;
                    if (GameOptions.getInstance().getSoundPrefs())
                        resourceManager.crashSound.play();
                    if (GameOptions.getInstance().getVibrationPrefs())
                        gameActivity.v.vibrate(100);
                    player.registerEntityModifier(
                            new ParallelEntityModifier(
                                    new IEntityModifier.IEntityModifierListener() {
                                        @Override
                                        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                                            camera.setChaseEntity(null);
                                        }

                                        @Override
                                        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                            finishGame();
                                            showFinishScene("edgeright");
                                        }
                                    },
                                    new MoveModifier(0.2f, playerX, playerX + 100 + player.getWidth(),
                                            playerY, playerY - 100),
                                    new ScaleModifier(0.2f, 1, 0.8f),
                                    new RotationModifier(0.2f, 0, 45)
                            )
                    );
                }else playerX = rL;
            } else if (playerX < lL) {
                // Same as the right side, mirrored: the car flies 140 px left and turns -45
                // degrees.
                if (playTimeCounter > 3 && edgeCollisionEnabled) {
                    edgeCollision = true;
                    if (GameOptions.getInstance().getSoundPrefs())
                        resourceManager.crashSound.play();
                    if (GameOptions.getInstance().getVibrationPrefs())
                        gameActivity.v.vibrate(100);
                    player.registerEntityModifier(
                            new ParallelEntityModifier(
                                    new IEntityModifier.IEntityModifierListener() {
                                        @Override
                                        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                                            camera.setChaseEntity(null);
                                        }

                                        @Override
                                        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                            finishGame();
                                            showFinishScene("edgeleft");
                                        }
                                    },
                                    new MoveModifier(0.2f, playerX, playerX - 100 - 40,
                                            playerY, playerY - 100),
                                    new ScaleModifier(0.2f, 1, 0.8f),
                                    new RotationModifier(0.2f, 0, -45)
                            )
                    );
                }else playerX = lL;
            }

            // Skipped on the crash frame, so the crash modifier alone places the car.
            if(!edgeCollision) {
                //Tilt the car and its shadow depending on the distance from the centre
                float dist = (backgroundSprite.getWidth() / 2 - (playerX + (player.getWidth() / 2)));
                // The tilt in degrees scales with the distance of the car's centre from the
                // background centre: 0 at the centre, 10 with the centre at the left edge, and
                // negative to the right.
                float angle = dist / (backgroundSprite.getWidth() / 2) * 10;
                player.setSkew(angle);
                player.setRotation(angle);
                playerShadow.setSkew(angle);
                playerShadow.setRotation(angle);
                player.setPosition(playerX, playerY);

                // The ground shadow also drops by playerX / 100, so 2 px at x = 200.
                playerShadow.setPosition(playerX, playerY + 15 + playerX / 100);
           }
        }
    }

    /**
     * Detaches the sprite and drops it from targetLL on the update thread. The null check covers a
     * run that lands after disposeScene has cleared the list. Detaching goes through the
     * detachChild override, so z indices above the sprite shift down.
     */
    public void removeTarget(final Sprite sprite, Iterator it){
        engine.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                detachChild(sprite);
                if(targetLL!=null)
                    targetLL.remove(sprite);
            }
        });
    }

    /**
     * The HUD starts 300 px from the left, takes its y from half the font's line height, and is
     * the camera width minus 300 wide and 20 high. Being set on the camera keeps it fixed on
     * screen.
     */
    private void createHUD(){
        float h = (resourceManager.font.getLineHeight()) / 2f + 10.0f;
        hudOptions = new HUDoptions(300, h-10, camera.getWidth()-300, 20,vertexBufferObjectManager);
        camera.setHUD(hudOptions);
    }

    /**
     * Starts a jump on finger-down only if the mission has begun, the car is on the ground and not
     * recovering from a hit, the HUD is not paused, and jumpCount is below 3. Returns true when a
     * jump starts so the touch is used up.
     */
    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        if (pSceneTouchEvent.isActionDown() && !jumping && jumpCount < 3 && missionStarted && !inCollision && !hudOptions.paused) {
            player.registerEntityModifier(
                new ParallelEntityModifier(
                        new JumpModifier(1, playerX, playerX, playerY, playerY, 200, 1, new IEntityModifier.IEntityModifierListener() {
                            @Override
                            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                                player.getChildByIndex(0).setVisible(false);
                                jumping = true;
                                camera.setChaseEntity(null);
                                if (GameOptions.getInstance().getSoundPrefs())
                                    resourceManager.jumpSound.play();
                            }

                            @Override
                            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                player.getChildByIndex(0).setVisible(true);
                                // The follow-up MoveYModifier keeps playerY and only delays
                                // clearing the jumping flag by 0.1 s.
                                player.registerEntityModifier(new MoveYModifier(0.1f, playerY, playerY,
                                        new IEntityModifier.IEntityModifierListener() {
                                            @Override
                                            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                                            }

                                            @Override
                                            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                                jumping = false;
                                            }
                                        }));
                            }
                        }),
                        new ScaleModifier(0.5f, 1, 1.5f, new IEntityModifier.IEntityModifierListener() {
                            @Override
                            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                            }

                            @Override
                            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                player.registerEntityModifier(new ScaleModifier(0.5f, 1.5f, 1));
                            }
                        })
                    )
            );

            // The shadow's start point is captured so the return move ends exactly where it began:
            // 50 px right and 10 px down, then back, over 1 s in total.
            final float shadowX = playerShadow.getX();
            final float shadowY = playerShadow.getY();

            playerShadow.registerEntityModifier(
                new ParallelEntityModifier(
                        new IEntityModifier.IEntityModifierListener() {
                            @Override
                            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                            }

                            @Override
                            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                playerShadow.registerEntityModifier(
                                        new ParallelEntityModifier(
                                                new MoveModifier(0.5f, shadowX+50, shadowX, shadowY+10, shadowY),
                                                new ScaleModifier(0.5f, 1.5f, 1)
                                        )
                                );
                            }
                        },
                        new MoveModifier(0.5f, shadowX, shadowX+50, shadowY, shadowY+10),
                        new ScaleModifier(0.5f, 1, 1.5f)
                    )
            );
            return true;
        }
        return false;
    }

    public static GameScene getInstance(){
        return INSTANCE;
    }

    /**
     * Stores the score as tenths of a second played, truncated, so 27.35 s gives 273. It raises
     * the high score only when beaten but always stores the last score. It then stops the camera
     * following, tells the HUD, and pauses the music if it is playing.
     */
    private void finishGame(){
        score = (int) (playTimeCounter * 10);

        if(score > GameOptions.getInstance().getHighScorePrefs())
            GameOptions.getInstance().setHighScorePrefs(score);

        GameOptions.getInstance().setLastScorePrefs(score);

        camera.setChaseEntity(null);
        hudOptions.handleGameFinished();
        if (SoundHandler.getInstance().getGalleryMusicState() == SoundHandler.getInstance().STATE_RESUMED) {
            resourceManager.galleryMusic.pause();
            SoundHandler.getInstance().setGalleryMusicState(SoundHandler.getInstance().STATE_PAUSED);
        }
    }

    /**
     * Maps the crash tag to a message; any tag not listed gets the generic text. The message sits
     * in a transparent camera scene that slides from y = -800 to 0 in 0.3 s. After 1.5 s the
     * camera is recentred and the result scene loads with score, so finishGame must have set score
     * first.
     */
    private void showFinishScene(String collisionObject){
        // Created empty with room for 100 characters, enough for any of the messages set below.
        Text collisionMsg = new Text(0, 0, resourceManager.font, "", 100, vertexBufferObjectManager);
        if(collisionObject.equals("car")){
            collisionMsg.setText("Don't hit other car!");
        } else if (collisionObject.equals("obstacle")){
            collisionMsg.setText("Don't hit lane dividers!");
        } else if (collisionObject.equals("edgeleft")) {
            collisionMsg.setText("Don't go off the road!");
        } else if (collisionObject.equals("edgeright")) {
            collisionMsg.setText("Don't go off the road!");
        } else{
            collisionMsg.setText("Unexpected accident!");
        }

        gameFinishScene = new CameraScene(camera);
        gameFinishScene.setBackgroundEnabled(false);
        collisionMsg.setScale(0.6f);
        collisionMsg.setPosition(camera.getWidth() / 2 - collisionMsg.getWidth() / 2, camera.getHeight() / 2 - collisionMsg.getHeight() / 2);
        gameFinishScene.attachChild(collisionMsg);
        // With modal update and touch, the game scene keeps drawing underneath but stops updating
        // and taking touches while this child is shown.
        this.setChildScene(gameFinishScene, false, true, true);
        gameFinishScene.setPosition(0, -800);
        gameFinishScene.registerEntityModifier(new MoveYModifier(0.3f, gameFinishScene.getY(), 0));
        gameFinishScene.registerUpdateHandler(new TimerHandler(1.5f, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                camera.setCenter(camera.getWidth() / 2, camera.getHeight() / 2);
                SceneManager.getInstance().loadResultScene(engine, score);
            }
        }));
    }

    /**
     * Queues the detach of the finish scene and its text on the update thread, and disposes both
     * at once.
     */
    private void removeGameFinishScene(){
        gameActivity.runOnUpdateThread(new Runnable() {
                @Override
                public void run() {
                    gameFinishScene.detachSelf();
                    gameFinishText.detachSelf();
                }
            });
        gameFinishScene.dispose();
        gameFinishText.dispose();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    /**
     * Runs on the sensor thread and keeps only the x-axis value, which the update thread reads
     * later.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        synchronized (this) {
            switch (event.sensor.getType()) {
                case Sensor.TYPE_ACCELEROMETER:
                    accellerometerSpeedX = event.values[0];
                    break;
            }
        }
    }

    /**
     * Gives each new child the current child count as its z index, so it draws above everything
     * attached earlier. Before the first child is attached, mChildren is null and the z index is
     * left as it is.
     */
    @Override
    public void attachChild(IEntity pEntity) throws IllegalStateException {
        //Make sure the depth is adjusted when new object is added
        if (mChildren != null)
            pEntity.setZIndex(mChildren.size());
        super.attachChild(pEntity);
    }

    /**
     * Closes the gap in the z order: every child above the removed one moves down by one, so
     * removing z 3 from 0–5 turns 4 and 5 into 3 and 4. The children are re-sorted before the
     * library detach, and the removed child's own index is left unchanged.
     */
    @Override
    public boolean detachChild(IEntity pEntity) {
        //Make sure the depth is adjusted when an object is removed
        int selectedIdx = pEntity.getZIndex();
        int length = mChildren.size();
        Entity it;
        for (int i = 0; i < length; i++) {
            it = (Entity) mChildren.get(i);
            if (it.getZIndex() > selectedIdx)
                it.setZIndex(it.getZIndex() - 1);
        }
        sortChildren();
        return super.detachChild(pEntity);
    }

    /**
     * Starts a 2 s timer on the car that clears inCollision, so the next target hit can count. The
     * handler unregisters itself, so it fires only once.
     */
    private void showPlayerCollisionEffect(){
        player.registerUpdateHandler(new TimerHandler(2, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                player.unregisterUpdateHandler(pTimerHandler);
                inCollision = false;
            }
        }));
    }

    private void startCountdown() {
        hudOptions.startCountdown();
    }

    /**
     * Reads as (missionStarted && activity paused) || HUD paused. When true, the camera stops
     * following, pauseGame shows the resume dialog, and the children get a 0 s step so nothing
     * moves. The ignore-update flag that pauseGame sets stops the engine calling this again until
     * resumeGame clears it.
     */
    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        if(missionStarted && resourceManager.gameActivity.isGamePaused || hudOptions.paused) {
            camera.setChaseEntity(null);
            pauseGame();
            super.onManagedUpdate(0);
        } else
            super.onManagedUpdate(pSecondsElapsed);

    }

    /**
     * Moves obs in the z order to just below the first other child tagged treeL or treeR. That
     * tree and every other child at or above its index move up one, and obs takes the tree's old
     * index: with the tree at 4, the tree goes to 5 and obs to 4. With no such tree, sh stays at
     * obs's own index.
     */
    private void resetPlayerJumpingDepth(final IEntity obs) {
        int selectedIdx = obs.getZIndex();
        int sh = selectedIdx, length = mChildren.size(), i;
        Entity it = null;
        for (i = 0; i < length; i++) {
            it = (Entity) mChildren.get(i);
            if (!it.equals(obs) && it.getUserData() != null && (it.getUserData().equals("treeL") || it.getUserData().equals("treeR"))) {
                sh = it.getZIndex();
                break;
            }
        }
        for (i = 0; i < length; i++) {
            it = (Entity) mChildren.get(i);
            if (!it.equals(obs) && it.getZIndex() >= sh)
                it.setZIndex(it.getZIndex() + 1);
        }
        obs.setZIndex(sh);
        sortChildren();
    }

    /**
     * Builds a new transparent pause scene holding the centred resume button, stops this scene's
     * updates, pauses the music if it is playing, and shows the pause scene over the game.
     */
    private void pauseGame(){
        pauseScene = new CameraScene(camera);

        resumeSprite.setPosition(camera.getWidth() / 2 - resumeSprite.getWidth() / 2,
                camera.getHeight() / 2 - resumeSprite.getHeight() / 2);
        pauseScene.registerTouchArea(resumeSprite);
        pauseScene.attachChild(resumeSprite);
        pauseScene.setBackgroundEnabled(false);
        this.setIgnoreUpdate(true);
        if (SoundHandler.getInstance().getGalleryMusicState() == SoundHandler.getInstance().STATE_RESUMED) {
            resourceManager.galleryMusic.pause();
            SoundHandler.getInstance().setGalleryMusicState(SoundHandler.getInstance().STATE_PAUSED);
        }
        this.setChildScene(pauseScene, false, true, true);
    }

    /**
     * Clears any open child scene and restarts updates. It also queues resumeSprite's removal from
     * the old pause scene, so the next pauseGame can attach it again, and restarts the music.
     */
    private void resumeGame(){
        if (this.hasChildScene())
            this.clearChildScene();
        this.setIgnoreUpdate(false);
        engine.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                resumeSprite.detachSelf();
            }
        });
        playMusic();
    }

    /**
     * Builds the exit dialog; both buttons react only to finger-up. The positive button recentres
     * the camera and loads the menu. The negative button resumes play, disposes the dialog and
     * restarts the music.
     */
    private void confirmGameExit(){
        confirmExitScene = new CameraScene(camera);

        exitConfirmDialogBG = new Sprite(0, 0, resourceManager.game_confirmDialogBGRegion, vertexBufferObjectManager);
        dialogBtnPositive = new Sprite(0, 0, resourceManager.game_dialogPositiveBtnRegion, vertexBufferObjectManager){
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if(pSceneTouchEvent.isActionUp()){
                    if (GameOptions.getInstance().getSoundPrefs())
                        SoundHandler.getInstance().playBtnClickSound();
                    camera.setChaseEntity(null);
                    camera.setCenter(camera.getWidth() / 2, camera.getHeight() / 2);
                    SceneManager.getInstance().loadMenuScne(engine);
                }
                return true;
            }
        };

        dialogBtnNegative = new Sprite(0, 0, resourceManager.game_dialogNegativeBtnRegion, vertexBufferObjectManager){
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if(pSceneTouchEvent.isActionUp()){
                    if (GameOptions.getInstance().getSoundPrefs())
                        SoundHandler.getInstance().playBtnClickSound();
                    resumeGame();
                    if(self.hasChildScene())
                        self.clearChildScene();
                    self.setIgnoreUpdate(false);
                    engine.runOnUpdateThread(new Runnable() {
                        @Override
                        public void run() {
                            confirmExitScene.detachSelf();
                        }
                    });
                    confirmExitScene.dispose();
                    playMusic();
                }
                return true;
            }
        };

        exitConfirmDialogBG.setPosition(camera.getWidth() / 2 - exitConfirmDialogBG.getWidth() / 2,
                camera.getHeight() / 2 - exitConfirmDialogBG.getHeight() / 2);

        // Both buttons sit 30 px above the dialog's bottom edge, worked out from the positive
        // button's height, and 20 px in from each side.
        dialogBtnPositive.setPosition(exitConfirmDialogBG.getX() + 20,
                exitConfirmDialogBG.getY() + exitConfirmDialogBG.getHeight() - dialogBtnPositive.getHeight() - 30);
        dialogBtnNegative.setPosition(exitConfirmDialogBG.getX() + exitConfirmDialogBG.getWidth() - dialogBtnNegative.getWidth() - 20,
                exitConfirmDialogBG.getY() + exitConfirmDialogBG.getHeight() - dialogBtnPositive.getHeight() - 30);

        confirmExitScene.registerTouchArea(dialogBtnNegative);
        confirmExitScene.registerTouchArea(dialogBtnPositive);
        confirmExitScene.attachChild(exitConfirmDialogBG);
        confirmExitScene.attachChild(dialogBtnNegative);
        confirmExitScene.attachChild(dialogBtnPositive);
        confirmExitScene.setBackgroundEnabled(false);
        // Updates stop and the music pauses while the dialog is open.
        this.setIgnoreUpdate(true);
        if(SoundHandler.getInstance().getGalleryMusicState() == SoundHandler.getInstance().STATE_RESUMED) {
            resourceManager.galleryMusic.pause();
            SoundHandler.getInstance().setGalleryMusicState(SoundHandler.getInstance().STATE_PAUSED);
        }
        this.setChildScene(confirmExitScene, false, true, true);
    }

    /**
     * A 480 x 800 dark red rectangle fills the screen behind the level art. The three buttons are
     * centred horizontally and stacked from y = 300 with 30 px gaps, and the game stays frozen
     * until one is pressed.
     */
    private void showLevelSelectionWin(){
        levelSelectionScene = new CameraScene(camera);
        levelBGRectangle = new Rectangle(0, 0, 480, 800, vertexBufferObjectManager);
        levelBGRectangle.setColor(new Color(0.1f, 0, 0));

        levelBG = new Sprite(0, 0, resourceManager.levelBGRegion, vertexBufferObjectManager);

        easyBtn = createLevelBtnSprite(resourceManager.easyBtnRegion);
        mediumBtn = createLevelBtnSprite(resourceManager.mediumBtnRegion);
        hardBtn = createLevelBtnSprite(resourceManager.hardBtnRegion);

        float posY = camera.getHeight() / 2 - levelBG.getHeight() / 2;
        float diff = 30;

        levelBG.setPosition(camera.getWidth() / 2 - levelBG.getWidth() / 2, posY);
        easyBtn.setPosition(camera.getWidth() / 2 - easyBtn.getWidth() / 2, 300);
        mediumBtn.setPosition(camera.getWidth() / 2 - mediumBtn.getWidth() / 2, easyBtn.getY() + easyBtn.getHeight() + diff);
        hardBtn.setPosition(camera.getWidth() / 2 - hardBtn.getWidth() / 2, mediumBtn.getY() + mediumBtn.getHeight() + diff);

        levelSelectionScene.registerTouchArea(easyBtn);
        levelSelectionScene.registerTouchArea(mediumBtn);
        levelSelectionScene.registerTouchArea(hardBtn);

        levelSelectionScene.attachChild(levelBGRectangle);
        levelSelectionScene.attachChild(levelBG);
        levelSelectionScene.attachChild(easyBtn);
        levelSelectionScene.attachChild(mediumBtn);
        levelSelectionScene.attachChild(hardBtn);

        levelSelectionScene.setBackgroundEnabled(false);
        this.setIgnoreUpdate(true);
        if(SoundHandler.getInstance().getGalleryMusicState() == SoundHandler.getInstance().STATE_RESUMED) {
            resourceManager.galleryMusic.pause();
            SoundHandler.getInstance().setGalleryMusicState(SoundHandler.getInstance().STATE_PAUSED);
        }
        this.setChildScene(levelSelectionScene, false, true, true);
    }

    /**
     * Each button finds its mode by comparing its texture region reference with the three regions
     * in resourceManager; a region matching none leaves GAME_MODE unchanged. On finger-up the mode
     * goes to TempStore, the dialog closes, updates restart and the HUD countdown begins.
     */
    private Sprite createLevelBtnSprite(final ITextureRegion btnRegion) {
        return new Sprite(0, 0, btnRegion, vertexBufferObjectManager){
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if(pSceneTouchEvent.isActionUp()){
                    if(GameOptions.getInstance().getSoundPrefs())
                        SoundHandler.getInstance().playBtnClickSound();
                    if(btnRegion == resourceManager.easyBtnRegion){
                        GAME_MODE = EASY_MODE;
                    }else if(btnRegion == resourceManager.mediumBtnRegion){
                        GAME_MODE = MEDIUM_MODE;
                    }else if(btnRegion == resourceManager.hardBtnRegion){
                        GAME_MODE = HARD_MODE;
                    }
                    TempStore.getInstance().setGameLevel(GAME_MODE);
                    if(self.hasChildScene())
                        self.clearChildScene();
                    self.setIgnoreUpdate(false);
                    startCountdown();
                }
                return true;
            }
        };
    }

    /**
     * Resuming from pause rewinds to the start. Any state other than paused or resumed starts
     * playback.
     */
    public void playGameBGMusic(){
        // Only the sound preference gates playback; when the state is already resumed the method
        // does nothing.
        if(GameOptions.getInstance().getSoundPrefs()) {
            if(SoundHandler.getInstance().getGalleryMusicState() == SoundHandler.getInstance().STATE_PAUSED){
                resourceManager.galleryMusic.seekTo(0);
                resourceManager.galleryMusic.resume();
                SoundHandler.getInstance().setGalleryMusicState(SoundHandler.getInstance().STATE_RESUMED);
            } else if(SoundHandler.getInstance().getGalleryMusicState() != SoundHandler.getInstance().STATE_RESUMED) {
                resourceManager.galleryMusic.play();
                SoundHandler.getInstance().setGalleryMusicState(SoundHandler.getInstance().STATE_RESUMED);
            }
        }
    }

    /**
     * Unlike playGameBGMusic, a paused track carries on from where it stopped instead of
     * restarting. The state is set to resumed even if it already was.
     */
    private void playMusic() {
        if (GameOptions.getInstance().getSoundPrefs()) {
            if(SoundHandler.getInstance().getGalleryMusicState() == SoundHandler.getInstance().STATE_PAUSED){
                resourceManager.galleryMusic.resume();
            }else {
                resourceManager.galleryMusic.play();
            }
            SoundHandler.getInstance().setGalleryMusicState(SoundHandler.getInstance().STATE_RESUMED);
        }
    }

}
