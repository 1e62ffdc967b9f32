// Stand-in for AndEngine's LoopEntityModifier: runs an entity modifier a number of times, or without end.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.LoopModifier;

public class LoopEntityModifier extends LoopModifier<IEntity> implements IEntityModifier {

	public LoopEntityModifier(IEntityModifier pEntityModifier) { this(null, LOOP_CONTINUOUS, null, pEntityModifier); }

	public LoopEntityModifier(IEntityModifier pEntityModifier, int pLoopCount, IEntityModifierListener pListener) {
		this(pListener, pLoopCount, null, pEntityModifier);
	}

	public LoopEntityModifier(IEntityModifierListener pListener, int pLoopCount,
			ILoopEntityModifierListener pLoopListener, IEntityModifier pEntityModifier) {
		super(pEntityModifier, pLoopCount, pLoopListener, pListener);
	}

	public interface ILoopEntityModifierListener extends ILoopModifierListener<IEntity> {
	}
}
