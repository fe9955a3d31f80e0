package org.andengine.engine.options.resolutionpolicy;

/*
 * Stand-in for AndEngine (GLES2 branch: top-left origin), which is not served here: only what the game calls.
 * Fill: the camera is stretched over the whole view, so the engine scales touches by the view's size.
 */
public class FillResolutionPolicy {
}
