package org.anddev.andengine.entity.particle.modifier;

/**
 * Stand-in for AndEngine's modifiers that move one value from a start to an end between two
 * particle ages in seconds: it keeps the four values.
 */
public abstract class BaseSingleValueSpanModifier implements IParticleModifier {
	private final float mFromValue;
	private final float mToValue;
	private final float mFromTime;
	private final float mToTime;

	public BaseSingleValueSpanModifier(final float pFromValue, final float pToValue, final float pFromTime, final float pToTime) {
		this.mFromValue = pFromValue;
		this.mToValue = pToValue;
		this.mFromTime = pFromTime;
		this.mToTime = pToTime;
	}
}
