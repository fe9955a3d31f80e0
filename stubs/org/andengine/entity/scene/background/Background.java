package org.andengine.entity.scene.background;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.util.GLState;
import org.andengine.util.color.Color;

/* Stand-in for AndEngine (GLES2 branch: top-left origin), which is not served here: only what the game calls. */
public class Background {
	private final Color mColor;

	public Background(final float pRed, final float pGreen, final float pBlue) {
		this.mColor = new Color(pRed, pGreen, pBlue);
	}

	/** Updated with its scene. */
	public void onUpdate(final float pSecondsElapsed) {
	}

	/** The stand-in never draws, so nothing calls this. */
	public void onDraw(final GLState pGLState, final Camera pCamera) {
	}
}
