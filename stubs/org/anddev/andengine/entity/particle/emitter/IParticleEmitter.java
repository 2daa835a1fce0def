package org.anddev.andengine.entity.particle.emitter;

/**
 * Stand-in for AndEngine's particle emitter type: where a particle system's particles start.
 */
public interface IParticleEmitter {
}
