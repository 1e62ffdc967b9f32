// Stand-in for AndEngine's AccelerationParticleInitializer: keeps its acceleration.
package org.andengine.entity.particle.initializer;

public class AccelerationParticleInitializer<T> implements IParticleInitializer<T> {

	private final float mAcceleration;

	public AccelerationParticleInitializer(float pAcceleration) { mAcceleration = pAcceleration; }
}
