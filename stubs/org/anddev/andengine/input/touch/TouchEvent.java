package org.anddev.andengine.input.touch;

/**
 * Stand-in for AndEngine's touch event: the MotionEvent action and the point in scene coordinates.
 */
public class TouchEvent {
	/**
	 * No getAction() here, unlike AndEngine's TouchEvent.
	 */
	private final int mAction;
	private final float mX;
	private final float mY;

	public TouchEvent(final int pAction, final float pX, final float pY) {
		this.mAction = pAction;
		this.mX = pX;
		this.mY = pY;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}
}
