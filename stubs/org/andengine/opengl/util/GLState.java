package org.andengine.opengl.util;

/* Stand-in for AndEngine (GLES2 branch: top-left origin), which is not served here: only what the game calls. */
public class GLState {
	/**
	 * These do nothing here; AndEngine changes the model-view matrix.
	 */
	public void pushModelViewGLMatrix() {
	}

	public void translateModelViewGLMatrixf(final float pX, final float pY, final float pZ) {
	}

	public void popModelViewGLMatrix() {
	}
}
