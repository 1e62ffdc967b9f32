// Stand-in for AndEngine's VelocityParticleInitializer: keeps its velocities.
package org.andengine.entity.particle.initializer;

/**
 * Sets no particle velocity, unlike AndEngine, which does.
 */
public class VelocityParticleInitializer<T> implements IParticleInitializer<T> {

	private final float mMinVelocityX, mMaxVelocityX, mMinVelocityY, mMaxVelocityY;

	public VelocityParticleInitializer(float pMinVelocityX, float pMaxVelocityX, float pMinVelocityY,
			float pMaxVelocityY) {
		mMinVelocityX = pMinVelocityX;
		mMaxVelocityX = pMaxVelocityX;
		mMinVelocityY = pMinVelocityY;
		mMaxVelocityY = pMaxVelocityY;
	}
}
