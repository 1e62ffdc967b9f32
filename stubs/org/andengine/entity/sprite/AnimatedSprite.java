// Stand-in for AndEngine's AnimatedSprite: steps through the tiles of its region.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends Sprite {

	private final int mTileCount;
	private IAnimationListener mListener;
	private long mFrameDuration;
	private boolean mLoop, mRunning, mStartFired;
	private float mSeconds;
	/**
	 * The tile index is only counted here, unlike AndEngine, whose sprite shows that tile.
	 */
	private int mTileIndex;

	public AnimatedSprite(float pX, float pY, TiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		mTileCount = pTiledTextureRegion.getTileCount();
	}

	public void animate(long pFrameDurationEach, boolean pLoop) { animate(pFrameDurationEach, pLoop, null); }

	/** Shows each tile for pFrameDurationEach milliseconds, from the first, from the next update on. */
	public void animate(long pFrameDurationEach, boolean pLoop, IAnimationListener pAnimationListener) {
		mFrameDuration = pFrameDurationEach;
		mLoop = pLoop;
		mListener = pAnimationListener;
		mSeconds = 0;
		mTileIndex = 0;
		mStartFired = false;
		mRunning = true;
	}

	public void stopAnimation() { mRunning = false; }

	@Override
	public void onUpdate(float pSecondsElapsed) {
		if (mRunning) {
			onAnimate(pSecondsElapsed);
		}
		super.onUpdate(pSecondsElapsed);
	}

	private void onAnimate(float pSecondsElapsed) {
		IAnimationListener listener = mListener;
		int loopCount = mLoop ? -1 : 0;
		if (!mStartFired && listener != null) {
			listener.onAnimationStarted(this, loopCount);
		}
		mStartFired = true;
		mSeconds += pSecondsElapsed;
		int frames = (int) (mSeconds * 1000 / mFrameDuration);
		if (!mLoop && frames >= mTileCount) {
			// Played once: it stays on its last tile.
			mRunning = false;
			if (listener != null) {
				listener.onAnimationLoopFinished(this, 0, loopCount);
				listener.onAnimationFinished(this);
			}
		} else if (mTileCount > 0 && frames % mTileCount != mTileIndex) {
			int oldTileIndex = mTileIndex;
			mTileIndex = frames % mTileCount;
			if (listener != null && mTileIndex < oldTileIndex) {
				listener.onAnimationLoopFinished(this, loopCount, loopCount);
			}
			if (listener != null) {
				listener.onAnimationFrameChanged(this, oldTileIndex, mTileIndex);
			}
		}
	}

	public interface IAnimationListener {
		void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);

		void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);

		void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount);

		void onAnimationFinished(AnimatedSprite pAnimatedSprite);
	}
}
