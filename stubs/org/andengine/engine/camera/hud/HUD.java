package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.CameraScene;

/* Stand-in for AndEngine (GLES2 branch: top-left origin), which is not served here: only what the game calls. */
public class HUD extends CameraScene {
	public HUD() {
		this.setBackgroundEnabled(false);
	}
}
