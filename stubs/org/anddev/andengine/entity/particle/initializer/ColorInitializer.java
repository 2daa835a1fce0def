package org.anddev.andengine.entity.particle.initializer;

/**
 * Stand-in for AndEngine's initializer that gives each particle a colour: it keeps the colour.
 */
public class ColorInitializer implements IParticleInitializer {
	private final float mRed;
	private final float mGreen;
	private final float mBlue;

	public ColorInitializer(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}
}
