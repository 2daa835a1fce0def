package org.anddev.andengine.entity.particle.modifier;

/**
 * Stand-in for AndEngine's particle modifier type: what changes a particle over its life.
 */
public interface IParticleModifier {
}
