// Stand-in for AndEngine's ParallelEntityModifier: runs modifiers together, until the longest finishes.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseModifier;

public class ParallelEntityModifier extends BaseModifier<IEntity> implements IEntityModifier {

	private final IEntityModifier[] mEntityModifiers;

	public ParallelEntityModifier(IEntityModifier... pEntityModifiers) { this(null, pEntityModifiers); }

	/**
	 * An empty list here finishes on the first update, using no time; AndEngine's
	 * ParallelEntityModifier throws on an empty list.
	 */
	public ParallelEntityModifier(IEntityModifierListener pListener, IEntityModifier... pEntityModifiers) {
		super(pListener);
		mEntityModifiers = pEntityModifiers;
	}

	@Override
	protected float onStep(float pSecondsElapsed, IEntity pItem) {
		float used = 0;
		boolean finished = true;
		for (IEntityModifier entityModifier : mEntityModifiers) {
			used = Math.max(used, entityModifier.onUpdate(pSecondsElapsed, pItem));
			finished &= entityModifier.isFinished();
		}
		mFinished = finished;
		return used;
	}

	@Override
	public void reset() {
		super.reset();
		for (IEntityModifier entityModifier : mEntityModifiers) {
			entityModifier.reset();
		}
	}
}
