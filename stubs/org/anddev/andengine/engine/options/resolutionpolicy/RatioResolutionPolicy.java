package org.anddev.andengine.engine.options.resolutionpolicy;

/**
 * Stand-in for AndEngine's policy that keeps the surface at the given width-to-height ratio; it
 * keeps the ratio.
 */
public class RatioResolutionPolicy {
	private final float mRatio;

	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
		this.mRatio = pWidthRatio / pHeightRatio;
	}
}
