package org.anddev.andengine.entity.particle.modifier;

/**
 * Stand-in for AndEngine's modifier that ends a particle after a lifetime in seconds: it keeps the
 * lifetime.
 */
public class ExpireModifier implements IParticleModifier {
	private final float mLifeTime;

	public ExpireModifier(final float pLifeTime) {
		this.mLifeTime = pLifeTime;
	}
}
