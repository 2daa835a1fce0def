package org.anddev.andengine.entity.particle.modifier;

/**
 * Stand-in for AndEngine's modifier of a particle's scale over a span of its life.
 */
public class ScaleModifier extends BaseSingleValueSpanModifier {
	public ScaleModifier(final float pFromScale, final float pToScale, final float pFromTime, final float pToTime) {
		super(pFromScale, pToScale, pFromTime, pToTime);
	}
}
