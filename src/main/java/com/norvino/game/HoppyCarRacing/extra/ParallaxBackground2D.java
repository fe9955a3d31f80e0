/*
 * Clears the screen to a solid colour and then draws each attached entity's shape on top of it, in
 * the order the entities were attached. Every shape is shifted by the shared parallax values times
 * that entity's own factors, and it is repeated across the camera along each axis that repeats.
 * The two values are the only state the entities share, and they are read again on every frame.
 */
package com.norvino.game.HoppyCarRacing.extra;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.util.GLState;

/**
 * Colour background that draws its entities offset by the parallax values; the subclasses advance
 * those values on each update.
 */
public class ParallaxBackground2D extends Background {
	// ===========================================================
	// Fields
	// ===========================================================

	private final ArrayList<ParallaxBackground2dEntity> mParallaxEntities = new ArrayList<ParallaxBackground2dEntity>();
	/**
	 * Both values start at 0, so until they change each shape is placed only by its factors and
	 * wrapping, which puts it at 0.
	 */
	protected float mParallaxValueX;
	protected float mParallaxValueY;

	// ===========================================================
	// Constructors
	// ===========================================================

	public ParallaxBackground2D(final float pRed, final float pGreen, final float pBlue) {
		super(pRed, pGreen, pBlue);
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public void attachParallaxEntity(final ParallaxBackground2dEntity pParallaxEntity) {
		// Nothing checks for duplicates, so an entity attached twice is drawn twice; later
		// entities paint over earlier ones.
		this.mParallaxEntities.add(pParallaxEntity);
	}

	@Override
	public void onDraw(final GLState pGLState, final Camera pCamera) {
		// The colour is drawn first, so the entities end up on top of it.
		super.onDraw(pGLState, pCamera);
		for (final ParallaxBackground2dEntity parallaxEntity : this.mParallaxEntities) {
			parallaxEntity.onDraw(pGLState, pCamera, this.mParallaxValueX, this.mParallaxValueY);
		}
	}

	// ===========================================================
	// Inner Classes
	// ===========================================================

	public static class ParallaxBackground2dEntity {
		/**
		 * Each factor scales the shared value, so 0 pins the shape in place and 0.5 makes it move
		 * half as fast as 1.
		 */
		private final float mParallaxFactorX;
		private final float mParallaxFactorY;
		private final RectangularShape mShape;
		private final boolean mRepeatX;
		private final boolean mRepeatY;

		public ParallaxBackground2dEntity(final float pParallaxFactorX, final float pParallaxFactorY, final RectangularShape pShape, final boolean pRepeatX, final boolean pRepeatY) {
			this.mParallaxFactorX = pParallaxFactorX;
			this.mParallaxFactorY = pParallaxFactorY;
			this.mShape = pShape;
			this.mRepeatX = pRepeatX;
			this.mRepeatY = pRepeatY;
		}

		/**
		 * Draws the shape offset by value times factor, wrapped by its size, and repeated over the
		 * camera along each axis that repeats.
		 */
		public void onDraw(final GLState pGLState, final Camera pCamera, final float pParallaxValueX, final float pParallaxValueY) {
			// The scaled size is the step between repeats, so a scaled shape tiles without gaps.
			final float width = this.mShape.getWidthScaled();
			final float height = this.mShape.getHeightScaled();
			float startX = this.mParallaxFactorX * pParallaxValueX;
			float startY = this.mParallaxFactorY * pParallaxValueY;
			if (this.mRepeatX) {
				// Wraps the start into (-width, 0] so the first copy covers the left edge. With
				// width 100 and startX 250, 250 % 100 is 50, which is above 0, giving -50. With
				// startX -250, Java's % keeps the sign, giving -50 with nothing subtracted. With
				// startX 200, the remainder is 0 and the start stays 0.
				startX = startX % width - (startX % width > 0 ? width : 0);
			}
			if (this.mRepeatY) {
				startY = startY % height - (startY % height > 0 ? height : 0);
			}
			// Positions run from 0 up to the camera's width and height, not from its minimum. On
			// an axis that does not repeat, a start at or past the camera size skips the loop, so
			// nothing is drawn.
			for (float y = startY; y < pCamera.getHeight(); y += height) {
				for (float x = startX; x < pCamera.getWidth(); x += width) {
					// Each copy pushes and pops the matrix so one translation never adds to the
					// next.
					pGLState.pushModelViewGLMatrix();
					pGLState.translateModelViewGLMatrixf(x, y, 0);
					this.mShape.onDraw(pGLState, pCamera);
					pGLState.popModelViewGLMatrix();
					if (!this.mRepeatX) {
						break;
					}
				}
				if (!this.mRepeatY) {
					break;
				}
			}
		}
	}
}
