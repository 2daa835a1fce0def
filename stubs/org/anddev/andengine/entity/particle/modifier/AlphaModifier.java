package org.anddev.andengine.entity.particle.modifier;

/**
 * Stand-in for AndEngine's modifier of a particle's alpha over a span of its life.
 */
public class AlphaModifier extends BaseSingleValueSpanModifier {
	public AlphaModifier(final float pFromAlpha, final float pToAlpha, final float pFromTime, final float pToTime) {
		super(pFromAlpha, pToAlpha, pFromTime, pToTime);
	}
}
