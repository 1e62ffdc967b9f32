// Stand-in for AndEngine's IParticleInitializer: sets up new particles.
package org.andengine.entity.particle.initializer;

public interface IParticleInitializer<T> {
}
