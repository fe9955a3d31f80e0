package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/* Stand-in for AndEngine (GLES2 branch: top-left origin), which is not served here: only what the game calls. */
public class JumpModifier extends EntityModifier {
	private final float mFromX, mToX, mFromY, mToY, mJumpHeight;
	private final int mJumpCount;

	public JumpModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY, final float pJumpHeight, final int pJumpCount, final IEntityModifierListener pListener) {
		super(pDuration, pListener);
		this.mFromX = pFromX;
		this.mToX = pToX;
		this.mFromY = pFromY;
		this.mToY = pToY;
		this.mJumpHeight = pJumpHeight;
		this.mJumpCount = pJumpCount;
	}

	/** Moves from start to end while rising pJumpHeight above the line pJumpCount times (up is a smaller y). */
	@Override
	protected void onSetValues(final IEntity pItem, final float pPercentage) {
		final float lift = (float) Math.abs(Math.sin(Math.PI * this.mJumpCount * pPercentage)) * this.mJumpHeight;
		pItem.setPosition(lerp(this.mFromX, this.mToX, pPercentage), lerp(this.mFromY, this.mToY, pPercentage) - lift);
	}
}
