package org.andengine.engine.handler;

/* Stand-in for AndEngine (GLES2 branch: top-left origin), which is not served here: only what the game calls. */
public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
