package org.andengine.util.modifier;

/* Stand-in for AndEngine (GLES2 branch: top-left origin), which is not served here: only what the game calls. */
public interface IModifier<T> {
	float getDuration();

	boolean isFinished();

	/** Returns the seconds that it used of pSecondsElapsed. */
	float onUpdate(float pSecondsElapsed, T pItem);

	void reset();
}
