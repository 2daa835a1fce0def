package org.anddev.andengine.entity.particle.emitter;

/**
 * Stand-in for AndEngine's emitter at one point: it keeps the point.
 */
public class PointParticleEmitter implements IParticleEmitter {
	private final float mX;
	private final float mY;

	public PointParticleEmitter(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}
}
