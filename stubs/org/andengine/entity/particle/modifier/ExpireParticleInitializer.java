// Stand-in for AndEngine's ExpireParticleInitializer: keeps its lifetime.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.particle.initializer.IParticleInitializer;

/**
 * Expires no particles, unlike AndEngine.
 */
public class ExpireParticleInitializer<T> implements IParticleInitializer<T> {

	private final float mLifeTime;

	public ExpireParticleInitializer(float pLifeTime) { mLifeTime = pLifeTime; }
}
