/*
 * Runs the frame timing and the listener calls but changes nothing drawn, because in this stub it
 * extends Sprite and only stores the tile index, unlike AndEngine, where it extends TiledSprite.
 */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/* Stand-in for AndEngine (GLES2 branch: top-left origin), which is not served here: only what the game calls. */
public class AnimatedSprite extends Sprite {
	public static final int LOOP_CONTINUOUS = -1;

	private int mCurrentTileIndex;
	private long[] mFrameDurations;
	private int[] mFrames;
	private int mLoopCount, mRemainingLoopCount, mFrameIndex;
	private float mFrameSecondsElapsed;
	private boolean mAnimationRunning, mAnimationStarted;
	private IAnimationListener mAnimationListener;

	public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public int getCurrentTileIndex() { return this.mCurrentTileIndex; }
	/**
	 * Only stores the index in this stub, whereas AndEngine's tiled sprite also updates its
	 * texture coordinates so that the chosen tile is drawn.
	 */
	public void setCurrentTileIndex(final int pCurrentTileIndex) { this.mCurrentTileIndex = pCurrentTileIndex; }

	/** Shows pFrames (tile indices), each for its duration in ms, for ever. */
	public void animate(final long[] pFrameDurations, final int[] pFrames) {
		this.animate(pFrameDurations, pFrames, LOOP_CONTINUOUS, null);
	}

	/** Shows tiles 0 to n - 1, each for its duration in ms, pLoopCount times (1 plays them once). */
	public void animate(final long[] pFrameDurations, final int pLoopCount, final IAnimationListener pAnimationListener) {
		this.animate(pFrameDurations, null, pLoopCount, pAnimationListener);
	}

	private void animate(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount, final IAnimationListener pAnimationListener) {
		this.mFrameDurations = pFrameDurations;
		this.mFrames = pFrames;
		this.mLoopCount = pLoopCount;
		this.mRemainingLoopCount = pLoopCount;
		this.mAnimationListener = pAnimationListener;
		this.mFrameIndex = 0;
		this.mFrameSecondsElapsed = 0;
		this.mAnimationStarted = false;
		this.mAnimationRunning = true;
		this.setCurrentTileIndex(this.getTile(0));
	}

	private int getTile(final int pFrameIndex) {
		return this.mFrames == null ? pFrameIndex : this.mFrames[pFrameIndex];
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (!this.mAnimationRunning) {
			return;
		}
		final IAnimationListener listener = this.mAnimationListener;
		if (!this.mAnimationStarted) {
			this.mAnimationStarted = true;
			if (listener != null) {
				listener.onAnimationStarted(this, this.mLoopCount);
			}
		}
		this.mFrameSecondsElapsed += pSecondsElapsed;
		while (this.mFrameSecondsElapsed >= this.mFrameDurations[this.mFrameIndex] / 1000f) {
			this.mFrameSecondsElapsed -= this.mFrameDurations[this.mFrameIndex] / 1000f;
			final int oldFrameIndex = this.mFrameIndex;
			if (this.mFrameIndex + 1 < this.mFrameDurations.length) {
				this.mFrameIndex++;
			} else {
				if (this.mLoopCount != LOOP_CONTINUOUS && --this.mRemainingLoopCount <= 0) {
					this.mAnimationRunning = false;
					if (listener != null) {
						listener.onAnimationFinished(this);
					}
					return;
				}
				if (listener != null) {
					listener.onAnimationLoopFinished(this, this.mRemainingLoopCount, this.mLoopCount);
				}
				this.mFrameIndex = 0;
			}
			this.setCurrentTileIndex(this.getTile(this.mFrameIndex));
			if (listener != null) {
				listener.onAnimationFrameChanged(this, oldFrameIndex, this.mFrameIndex);
			}
		}
	}

	public interface IAnimationListener {
		void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);

		void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);

		void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount);

		void onAnimationFinished(AnimatedSprite pAnimatedSprite);
	}
}
