package org.anddev.andengine.entity.particle.initializer;

/**
 * Stand-in for AndEngine's particle initializer type: what a particle gets when it is spawned.
 */
public interface IParticleInitializer {
}
