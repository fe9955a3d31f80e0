package org.andengine.entity.scene;

import org.andengine.engine.camera.Camera;
import org.andengine.input.touch.TouchEvent;

/* Stand-in for AndEngine (GLES2 branch: top-left origin), which is not served here: only what the game calls. */
public class CameraScene extends Scene {
	protected Camera mCamera;

	public CameraScene() {
		this(null);
	}

	public CameraScene(final Camera pCamera) {
		this.mCamera = pCamera;
	}

	public Camera getCamera() { return this.mCamera; }
	public void setCamera(final Camera pCamera) { this.mCamera = pCamera; }

	/** Takes its touches in camera coordinates. */
	@Override
	protected TouchEvent convertTouchEvent(final TouchEvent pSceneTouchEvent) {
		// With no camera, touches pass through unchanged; AndEngine takes none.
		if (this.mCamera == null) {
			return pSceneTouchEvent;
		}
		return new TouchEvent(pSceneTouchEvent.getAction(), pSceneTouchEvent.getX() - this.mCamera.getXMin(), pSceneTouchEvent.getY() - this.mCamera.getYMin());
	}
}
