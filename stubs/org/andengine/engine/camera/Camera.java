/*
 * Keeps only the visible rectangle, a chased entity and the HUD; unlike AndEngine's Camera it has
 * no rotation, no near or far plane, and draws nothing.
 */
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;

/* Stand-in for AndEngine (GLES2 branch: top-left origin), which is not served here: only what the game calls. */
public class Camera {
	private float mXMin, mXMax, mYMin, mYMax;
	private IEntity mChaseEntity;
	private HUD mHUD;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mXMin = pX;
		this.mXMax = pX + pWidth;
		this.mYMin = pY;
		this.mYMax = pY + pHeight;
	}

	public float getXMin() { return this.mXMin; }
	public float getYMin() { return this.mYMin; }
	public float getWidth() { return this.mXMax - this.mXMin; }
	public float getHeight() { return this.mYMax - this.mYMin; }
	public float getCenterX() { return (this.mXMin + this.mXMax) / 2; }

	public void setCenter(final float pCenterX, final float pCenterY) {
		final float halfWidth = this.getWidth() / 2, halfHeight = this.getHeight() / 2;
		this.mXMin = pCenterX - halfWidth;
		this.mXMax = pCenterX + halfWidth;
		this.mYMin = pCenterY - halfHeight;
		this.mYMax = pCenterY + halfHeight;
	}

	public void setChaseEntity(final IEntity pChaseEntity) {
		this.mChaseEntity = pChaseEntity;
	}

	public void updateChaseEntity() {
		if (this.mChaseEntity != null) {
			final float[] center = this.mChaseEntity.getSceneCenterCoordinates();
			this.setCenter(center[0], center[1]);
		}
	}

	public HUD getHUD() { return this.mHUD; }
	public boolean hasHUD() { return this.mHUD != null; }

	public void setHUD(final HUD pHUD) {
		this.mHUD = pHUD;
		if (pHUD != null) {
			pHUD.setCamera(this);
		}
	}

	/** Each tick: the HUD's update, then the chase. */
	public void onUpdate(final float pSecondsElapsed) {
		if (this.mHUD != null) {
			this.mHUD.onUpdate(pSecondsElapsed);
		}
		this.updateChaseEntity();
	}
}
