package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

/*
 * Stand-in for AndEngine (GLES2 branch: top-left origin), which is not served here: only what the game calls.
 * It draws nothing; position, scale, rotation, children, modifiers and update handlers work for real.
 */
public class Entity implements IEntity {
	// ===========================================================
	// Fields
	// ===========================================================

	protected float mX, mY;
	protected float mRotation, mRotationCenterX, mRotationCenterY;
	protected float mScaleX = 1, mScaleY = 1, mScaleCenterX, mScaleCenterY;
	protected float mSkewX, mSkewY;
	protected float mRed = 1, mGreen = 1, mBlue = 1, mAlpha = 1;
	protected boolean mVisible = true;
	protected boolean mIgnoreUpdate;
	protected boolean mDisposed;
	protected int mZIndex;
	protected Object mUserData;
	protected IEntity mParent;
	/** Stays null until the first child is attached. */
	protected List<IEntity> mChildren;
	private final List<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();
	private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();

	// ===========================================================
	// Constructors
	// ===========================================================

	public Entity() {
		this(0, 0);
	}

	public Entity(final float pX, final float pY) {
		this.setPosition(pX, pY);
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public float getX() { return this.mX; }
	public float getY() { return this.mY; }

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getRotation() { return this.mRotation; }
	public void setRotation(final float pRotation) { this.mRotation = pRotation; }

	public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
		this.mRotationCenterX = pRotationCenterX;
		this.mRotationCenterY = pRotationCenterY;
	}

	public float getScaleX() { return this.mScaleX; }

	public void setScale(final float pScale) {
		this.setScale(pScale, pScale);
	}

	public void setScale(final float pScaleX, final float pScaleY) {
		this.mScaleX = pScaleX;
		this.mScaleY = pScaleY;
	}

	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
		this.mScaleCenterX = pScaleCenterX;
		this.mScaleCenterY = pScaleCenterY;
	}

	/**
	 * Only stored: the coordinate conversions below never use skew, whereas AndEngine applies it
	 * about a skew centre between scaling and rotation.
	 */
	public void setSkew(final float pSkew) {
		this.mSkewX = pSkew;
		this.mSkewY = pSkew;
	}

	public float getAlpha() { return this.mAlpha; }
	public void setAlpha(final float pAlpha) { this.mAlpha = pAlpha; }

	public void setColor(final Color pColor) {
		this.setColor(pColor.getRed(), pColor.getGreen(), pColor.getBlue(), pColor.getAlpha());
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.setColor(pRed, pGreen, pBlue, this.mAlpha);
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
		this.mAlpha = pAlpha;
	}

	public boolean isVisible() { return this.mVisible; }
	public void setVisible(final boolean pVisible) { this.mVisible = pVisible; }
	public int getZIndex() { return this.mZIndex; }
	public void setZIndex(final int pZIndex) { this.mZIndex = pZIndex; }
	public Object getUserData() { return this.mUserData; }
	public void setUserData(final Object pUserData) { this.mUserData = pUserData; }
	public IEntity getParent() { return this.mParent; }
	public void setParent(final IEntity pEntity) { this.mParent = pEntity; }
	public boolean hasParent() { return this.mParent != null; }
	public void setIgnoreUpdate(final boolean pIgnoreUpdate) { this.mIgnoreUpdate = pIgnoreUpdate; }

	public void dispose() {
		this.mDisposed = true;
	}

	public boolean isDisposed() { return this.mDisposed; }

	// ===========================================================
	// Children
	// ===========================================================

	public void attachChild(final IEntity pEntity) throws IllegalStateException {
		if (pEntity.hasParent()) {
			throw new IllegalStateException("pEntity already has a parent!");
		}
		if (this.mChildren == null) {
			this.mChildren = new ArrayList<IEntity>();
		}
		this.mChildren.add(pEntity);
		// AndEngine also calls onAttached on the child at this point; this stub does not.
		pEntity.setParent(this);
	}

	public boolean detachChild(final IEntity pEntity) {
		if (this.mChildren == null || !this.mChildren.remove(pEntity)) {
			return false;
		}
		// AndEngine also calls onDetached on the removed child; this stub does not.
		pEntity.setParent(null);
		return true;
	}

	public boolean detachSelf() {
		return this.mParent != null && this.mParent.detachChild(this);
	}

	public int getChildCount() {
		return this.mChildren == null ? 0 : this.mChildren.size();
	}

	public IEntity getChildByIndex(final int pIndex) {
		return this.mChildren.get(pIndex);
	}

	/** Orders the children by z-index; children with the same index keep their order. */
	public void sortChildren() {
		if (this.mChildren != null) {
			Collections.sort(this.mChildren, (pA, pB) -> Integer.compare(pA.getZIndex(), pB.getZIndex()));
		}
	}

	// ===========================================================
	// Updates
	// ===========================================================

	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		this.mEntityModifiers.add(pEntityModifier);
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.remove(pUpdateHandler);
	}

	/** An ignored entity skips its own update, its modifiers, handlers and children. */
	public void onUpdate(final float pSecondsElapsed) {
		if (!this.mIgnoreUpdate) {
			this.onManagedUpdate(pSecondsElapsed);
		}
	}

	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (final IEntityModifier modifier : this.mEntityModifiers.toArray(new IEntityModifier[0])) {
			modifier.onUpdate(pSecondsElapsed, this);
			if (modifier.isFinished()) {
				this.mEntityModifiers.remove(modifier);
			}
		}
		for (final IUpdateHandler handler : this.mUpdateHandlers.toArray(new IUpdateHandler[0])) {
			handler.onUpdate(pSecondsElapsed);
		}
		if (this.mChildren != null) {
			for (final IEntity child : this.mChildren.toArray(new IEntity[0])) {
				child.onUpdate(pSecondsElapsed);
			}
		}
	}

	// ===========================================================
	// Coordinates: scale about the scale centre, rotate about the rotation centre, then translate
	// ===========================================================

	public float[] getSceneCenterCoordinates() {
		return this.convertLocalToSceneCoordinates(0, 0);
	}

	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		final float[] point = { pX, pY };
		for (IEntity entity = this; entity != null; entity = entity.getParent()) {
			((Entity) entity).toParent(point);
		}
		return point;
	}

	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		final List<Entity> chain = new ArrayList<Entity>();
		for (IEntity entity = this; entity != null; entity = entity.getParent()) {
			chain.add(0, (Entity) entity);
		}
		final float[] point = { pX, pY };
		for (final Entity entity : chain) {
			entity.fromParent(point);
		}
		return point;
	}

	private void toParent(final float[] pPoint) {
		final float x = this.mScaleCenterX + (pPoint[0] - this.mScaleCenterX) * this.mScaleX - this.mRotationCenterX;
		final float y = this.mScaleCenterY + (pPoint[1] - this.mScaleCenterY) * this.mScaleY - this.mRotationCenterY;
		final double angle = Math.toRadians(this.mRotation);
		pPoint[0] = (float) (this.mRotationCenterX + x * Math.cos(angle) - y * Math.sin(angle)) + this.mX;
		pPoint[1] = (float) (this.mRotationCenterY + x * Math.sin(angle) + y * Math.cos(angle)) + this.mY;
	}

	private void fromParent(final float[] pPoint) {
		final float x = pPoint[0] - this.mX - this.mRotationCenterX;
		final float y = pPoint[1] - this.mY - this.mRotationCenterY;
		final double angle = Math.toRadians(-this.mRotation);
		final float rotatedX = (float) (this.mRotationCenterX + x * Math.cos(angle) - y * Math.sin(angle));
		final float rotatedY = (float) (this.mRotationCenterY + x * Math.sin(angle) + y * Math.cos(angle));
		pPoint[0] = this.mScaleCenterX + (rotatedX - this.mScaleCenterX) / this.mScaleX;
		pPoint[1] = this.mScaleCenterY + (rotatedY - this.mScaleCenterY) / this.mScaleY;
	}
}
