package org.anddev.andengine.engine.camera;

import android.view.MotionEvent;

import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Stand-in for AndEngine's camera: the part of the scene that fills the surface, used to turn a
 * touch on the surface into scene coordinates.
 */
public class Camera {
	private final float mMinX;
	private final float mMinY;
	private final float mWidth;
	private final float mHeight;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mMinX = pX;
		this.mMinY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public TouchEvent convertSurfaceToSceneTouchEvent(final MotionEvent pEvent, final int pSurfaceWidth, final int pSurfaceHeight) {
		return new TouchEvent(pEvent.getAction(), this.mMinX + pEvent.getX() * this.mWidth / pSurfaceWidth,
				this.mMinY + pEvent.getY() * this.mHeight / pSurfaceHeight);
	}
}
