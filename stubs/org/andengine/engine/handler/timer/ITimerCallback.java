package org.andengine.engine.handler.timer;

/* Stand-in for AndEngine (GLES2 branch: top-left origin), which is not served here: only what the game calls. */
public interface ITimerCallback {
	void onTimePassed(TimerHandler pTimerHandler);
}
