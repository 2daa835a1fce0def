/*
 * Ancestors are undone from the root down in convertSceneToLocalCoordinates, scaling about a
 * centre taken from mWidth and mHeight, which stay 0 unless a subclass sets them.
 */
package org.anddev.andengine.entity;

import java.util.ArrayList;

/**
 * Stand-in for AndEngine's entity: a position, a size, a scale about its centre and children. It
 * draws nothing.
 */
public class Entity {
	private Entity mParent;
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
	private float mX;
	private float mY;
	protected float mWidth;
	protected float mHeight;
	private float mScaleX = 1;
	private float mScaleY = 1;

	public Entity(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getScaleX() {
		return this.mScaleX;
	}

	public float getScaleY() {
		return this.mScaleY;
	}

	public void setScale(final float pScale) {
		this.setScale(pScale, pScale);
	}

	public void setScale(final float pScaleX, final float pScaleY) {
		this.mScaleX = pScaleX;
		this.mScaleY = pScaleY;
	}

	public int getChildCount() {
		return this.mChildren.size();
	}

	public Entity getChild(final int pIndex) {
		return this.mChildren.get(pIndex);
	}

	public void attachChild(final Entity pEntity) {
		pEntity.mParent = this;
		this.mChildren.add(pEntity);
	}

	public void detachChildren() {
		for (final Entity child : this.mChildren) {
			child.mParent = null;
		}
		this.mChildren.clear();
	}

	/** Undoes the parents' and this entity's position and scale: a scene point in local coordinates. */
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		final float[] point = this.mParent == null ? new float[] { pX, pY } : this.mParent.convertSceneToLocalCoordinates(pX, pY);
		final float centerX = this.mWidth / 2;
		final float centerY = this.mHeight / 2;
		point[0] = centerX + (point[0] - this.mX - centerX) / this.mScaleX;
		point[1] = centerY + (point[1] - this.mY - centerY) / this.mScaleY;
		return point;
	}
}
