package org.andengine.engine.options;

/* Stand-in for AndEngine (GLES2 branch: top-left origin), which is not served here: only what the game calls. */
public enum ScreenOrientation {
	/**
	 * AndEngine also has sensor-driven orientations.
	 */
	LANDSCAPE_FIXED, PORTRAIT_FIXED
}
