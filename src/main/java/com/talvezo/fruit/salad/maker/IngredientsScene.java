/*
 * Runs the ingredient-cutting step of the salad game. onLoadScene builds the background, the
 * cutter parts, the back and forward buttons and the first fruit, and addNextIngredient makes
 * three sprites for each fruit: bowl, in-machine and sliced. Play alternates two touch targets.
 * Tapping the bowl fruit moves it into the cutter and enables the handle. Dragging the handle past
 * its travel slices the fruit, and the spring-back's finish listener brings in the next fruit. The
 * shared counter nextIngIndex picks that fruit, and once it passes 6 the forward button is
 * attached.
 */
package com.talvezo.fruit.salad.maker;

import android.view.KeyEvent;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBounceOut;

public class IngredientsScene extends ManagedScene
{
	/**
	 * Created lazily by getInstance on the first call; every later call returns this same scene
	 * object.
	 */
	private static IngredientsScene INSTANCE = null;
	private Sprite bgSprite;
	private Sprite cutterFg, cutterHandle, cutterBg;
	/**
	 * Resting Y of the cutter handle in design units, scaled by util.getY; the hand hint and the
	 * drag limits are both measured from it.
	 */
	private float CUTTER_HANDLE_START_Y = 400;

	private Sprite backward;
	private Sprite forward;
	private Sprite slicedIngredient;
	private Sprite machineIngredient;
	private Sprite nextIngredient;
	private Sprite hand;

	/**
	 * Counts attached bowl fruits plus one: set to 1 on load and incremented in each bowl sprite's
	 * onAttached, so the first fruit makes it 2 before any slice.
	 */
	private int nextIngIndex;

	public static IngredientsScene getInstance()
	{
		if (INSTANCE == null)
		{
			INSTANCE = new IngredientsScene();
		}
		return INSTANCE;
	}

	public IngredientsScene()
	{
		super();

		// Scene and touch-area binding are turned off, so each touch event goes to whichever
		// registered area it hits rather than staying with the area first pressed.
		setOnSceneTouchListenerBindingOnActionDownEnabled(false);
		setTouchAreaBindingOnActionDownEnabled(false);
		setTouchAreaBindingOnActionMoveEnabled(false);
	}

	@Override
	public Scene onLoadingScreenLoadAndShown()
	{
		return null;
	}

	@Override
	public void onLoadingScreenUnloadAndHidden()
	{
	}

	@Override
	public void onLoadScene()
	{
		// Must be reset before addNextIngredient below, because attaching the first bowl fruit
		// increments it to 2, the value the first slice checks.
		nextIngIndex = 1;

		rm.loadIngredientsSceneResources();

		bgSprite = new Sprite(0, 0, rm.mIngredientsSceneTextureRegionLibrary.get(1),
				rm.engine.getVertexBufferObjectManager());
		util.setHeightAndWidth(bgSprite);

		cutterFg = new Sprite(util.getX(55, rm.cameraWidth), util.getY(367, rm.cameraHeight),
				rm.mIngredientsSceneTextureRegionLibrary.get(6),
				rm.engine.getVertexBufferObjectManager());
		util.setHeightAndWidth(cutterFg);

		// Tap hint placed 150 design units above the handle's rest position; it stays hidden until
		// a fruit has finished moving into the machine.
		hand = new Sprite(util.getX(370, rm.cameraWidth), util.getY(CUTTER_HANDLE_START_Y - 150, rm.cameraHeight),
				rm.mIngredientsSceneTextureRegionLibrary.get(0),
				rm.engine.getVertexBufferObjectManager())
		{
			@Override
			public void onAttached()
			{
				super.onAttached();
				// The loop replays a 0.25 s move from the attach-time Y to 20 units lower,
				// snapping back each time, which gives a repeated tapping motion.
				MoveYModifier movYDownMod = new MoveYModifier(.25f, hand.getY(), hand.getY() + 20);
				final SequenceEntityModifier seqMod = new SequenceEntityModifier(movYDownMod);
				LoopEntityModifier loopMod = new LoopEntityModifier(seqMod);
				hand.registerEntityModifier(loopMod);
			}

			@Override
			public void onDetached()
			{

				super.onDetached();
			}
		};
		util.setHeightAndWidth(hand);
		hand.setVisible(false);

		cutterBg = new Sprite(util.getX(20, rm.cameraWidth), util.getY(200, rm.cameraHeight),
				rm.mIngredientsSceneTextureRegionLibrary.get(5),
				rm.engine.getVertexBufferObjectManager());
		util.setHeightAndWidth(cutterBg);

		cutterHandle = new Sprite(util.getX(80, rm.cameraWidth), util.getY(CUTTER_HANDLE_START_Y, rm.cameraHeight),
				rm.mIngredientsSceneTextureRegionLibrary.get(4),
				rm.engine.getVertexBufferObjectManager())
		{
			@Override
			public void onAttached()
			{
				super.onAttached();
			}

			@Override
			public void onDetached()
			{
				// The handle's touch area is not registered here; it becomes active only when a
				// bowl fruit is tapped.
				unregisterTouchArea(this);
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				final float[] coordinates = convertLocalToSceneCoordinates(pTouchAreaLocalX, pTouchAreaLocalY);
				// Only drag moves are handled, so a plain press or release on the handle does
				// nothing.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
				{
					// The drag window starts at the scaled rest Y and spans a scaled height of
					// 155. Inside it the handle follows the finger's scene Y. A finger exactly on
					// either limit matches neither branch and is ignored.
					float startLim = util.getY(CUTTER_HANDLE_START_Y, rm.cameraHeight);
					float stopLim = startLim
							+ util.getHeight(155, rm.cameraHeight);
					if (coordinates[1] > startLim && coordinates[1] < stopLim)
					{
						if(hand.isVisible())
						{
							hand.setVisible(false);
						}
						cutterHandle.setY(coordinates[1]);
					}
					else if (coordinates[1] > stopLim)
					{
						// Handle pulled past its travel: slice the ingredient and spring back
						rm.soundItemDrop.play();
						// Springs the handle back to its rest Y over one second with a bounce
						// ease. The started listener disables the handle first, so the same fruit
						// cannot be sliced twice during the return.
						registerEntityModifier(new MoveYModifier(1, getY(), util.getY(CUTTER_HANDLE_START_Y,
								rm.cameraHeight), new IEntityModifier.IEntityModifierListener()
						{
							@Override
							public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
							{
								unregisterTouchArea(cutterHandle);
								machineIngredient.setVisible(false);
								nextIngredient.setVisible(false);
								slicedIngredient.setVisible(true);
							}

							@Override
							public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
							{
								slicedIngredient.registerEntityModifier(new MoveXModifier(.2f, slicedIngredient.getX(),
										rm.cameraWidth + 10, EaseBounceOut.getInstance()));
								slicedIngredient.setVisible(false);

								// Each branch passes the same index to the bowl, fruit and sliced
								// libraries and differs only in Y offsets. Order traced: the load
								// uses index 1; after the first slice the counter is 2 and loads
								// index 0, making it 3. Then come 2, 5, 4 and 3, leaving the
								// counter at 7.
								if (nextIngIndex == 2)
								{
									addNextIngredient(0, (int) rm.cameraWidth + 10, 80,
											0, 130, 500,
											0, 130, 530);
									IngredientsScene.this.attachChild(nextIngredient);
								}
								else if (nextIngIndex == 3)
								{
									addNextIngredient(2, (int) rm.cameraWidth + 10, 80,
											2, 130, 520,
											2, 130, 530);
									IngredientsScene.this.attachChild(nextIngredient);
								}
								else if (nextIngIndex == 4)
								{
									addNextIngredient(5, (int) rm.cameraWidth + 10, 80,
											5, 130, 530,
											5, 130, 530);
									IngredientsScene.this.attachChild(nextIngredient);
								}

								else if (nextIngIndex == 5)
								{
									addNextIngredient(4, (int) rm.cameraWidth + 10, 80,
											4, 130, 530,
											4, 130, 530);
									IngredientsScene.this.attachChild(nextIngredient);
								}

								else if (nextIngIndex == 6)
								{
									addNextIngredient(3, (int) rm.cameraWidth + 10, 80,
											3, 130, 510,
											3, 130, 530);
									IngredientsScene.this.attachChild(nextIngredient);
								}

								else
								{
									// With the counter at 7 no fruit remains, so the forward
									// button appears. The hasParent check stops a second attach if
									// this branch runs again.
									if (!forward.hasParent())
									{
										IngredientsScene.this.attachChild(forward);
									}
								}
							}
						}, EaseBounceOut.getInstance()));
					}
				}
				return true;
			}
		};
		util.setHeightAndWidth(cutterHandle);

		backward = new Sprite(util.getX(10, rm.cameraWidth), util.getY(650, rm.cameraHeight),
				rm.mIngredientsSceneTextureRegionLibrary.get(2),
				ResourceManager.getInstance().engine.getVertexBufferObjectManager())
		{
			@Override
			public void onAttached()
			{
				// Touch registration and the zoom pulse are tied to attach and detach, so the
				// button responds only while it is in the scene.
				registerTouchArea(this);
				backward.registerEntityModifier(util.zoomInOutModifier(.5f));
				super.onAttached();
			}

			@Override
			public void onDetached()
			{
				unregisterTouchArea(this);
				backward.clearEntityModifiers();
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				// Acting on release, not press, keeps a touch that starts here and ends elsewhere
				// from firing. Unlike the back key, this path does not call gm.resetGame.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
				{
					rm.soundButton.play();
					rm.gamePlayMusic.pause();
					gm.mainMenuSound = true;
					gm.inGameSound = false;
					rm.stopSounds();
					sm.showScene(MainMenu.getInstance());
				}
				return true;
			}
		};
		util.setHeightAndWidth(backward);

		forward = new Sprite(util.getX(350, rm.cameraWidth), util.getY(650, rm.cameraHeight),
				rm.mIngredientsSceneTextureRegionLibrary.get(3),
				ResourceManager.getInstance().engine.getVertexBufferObjectManager())
		{
			@Override
			public void onAttached()
			{
				registerTouchArea(this);
				forward.registerEntityModifier(util.zoomInOutModifier(.5f));
				super.onAttached();
			}

			@Override
			public void onDetached()
			{
				unregisterTouchArea(this);
				forward.clearEntityModifiers();
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
				{
					rm.soundButton.play();
					rm.stopSounds();
					sm.showScene(MixingScene.getInstance());
				}
				return true;
			}
		};
		util.setHeightAndWidth(forward);

		// Attach order sets draw order: the first fruit's sprites sit above the cutter background
		// and below the handle and foreground. The forward button is not attached until every
		// fruit has been sliced.
		attachChild(bgSprite);
		attachChild(cutterBg);
		addNextIngredient(1, (int) rm.cameraWidth + 10, 80,
				1, 150, 510, 1, 130,
				540);
		attachChild(nextIngredient);
		attachChild(cutterHandle);
		attachChild(cutterFg);
		attachChild(hand);
		attachChild(backward);
	}

	@Override
	public void onShowScene()
	{
	}

	@Override
	public void onHideScene()
	{
	}

	@Override
	public void onUnloadScene()
	{
		rm.unloadIngredientsSceneResources();
		// Detaching is posted to the engine's update thread, so the entity tree is not changed
		// while that thread is updating it.
		rm.engine.runOnUpdateThread(new Runnable()
		{
			@Override
			public void run()
			{
				IngredientsScene.this.detachChildren();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean processed = false;
		// Only the back key's down event is consumed; every other key returns false so the caller
		// can handle it.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
		{
			processed = true;
			gm.mainMenuSound = true;
			gm.inGameSound = false;
			rm.gamePlayMusic.pause();
			rm.stopSounds();
			gm.resetGame();
			sm.showScene(MainMenu.getInstance());
		}
		return processed;
	}

	/**
	 * Builds the sprites for one fruit and replaces the three fields, leaving the previous fruit's
	 * sprites attached but hidden. The sliced and machine sprites are attached here and start
	 * hidden; the bowl sprite is left for the caller to attach, since attaching it triggers its
	 * own setup.
	 */
	private void addNextIngredient(int bowlIngId, int bowlIngX, int bowlIngY, final int ingId, int ingX, int ingY,
			int slicedIngId, int slicedIngX, int slicedIngY)
	{
		slicedIngredient = new Sprite(util.getX(slicedIngX, rm.cameraWidth), util.getY(slicedIngY, rm.cameraHeight),
				rm.mIngredientsFruitSlicedTextureRegionLibrary.get(slicedIngId),
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		util.setHeightAndWidth(slicedIngredient);
		attachChild(slicedIngredient);
		slicedIngredient.setVisible(false);

		machineIngredient = new Sprite(util.getX(ingX, rm.cameraWidth), util.getY(ingY, rm.cameraHeight),
				rm.mIngredientsFruitTextureRegionLibrary.get(ingId),
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		util.setHeightAndWidth(machineIngredient);
		attachChild(machineIngredient);
		machineIngredient.setVisible(false);

		nextIngredient = new Sprite(util.getX(bowlIngX, rm.cameraWidth), util.getY(bowlIngY, rm.cameraHeight),
				rm.mIngredientsBowlTextureRegionLibrary.get(bowlIngId),
				ResourceManager.getInstance().engine.getVertexBufferObjectManager())
		{
			@Override
			public void onAttached()
			{
				// The cutter handle is disabled while a new fruit waits in the bowl, so the only
				// live target is this fruit until it is tapped.
				registerTouchArea(this);
				unregisterTouchArea(cutterHandle);
				nextIngredient.registerEntityModifier(new MoveXModifier(.2f, nextIngredient.getX(), util.getX(265,
						rm.cameraWidth), EaseBounceOut.getInstance()));
				nextIngredient.registerEntityModifier(util.zoomInOutModifier(.5f));
				rm.soundItemMove.play();
				// This increment is what advances the fruit order read by the handle's finish
				// listener.
				nextIngIndex++;
				super.onAttached();
			}

			@Override
			public void onDetached()
			{
				unregisterTouchArea(this);
				nextIngredient.clearEntityModifiers();
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
				{
					rm.soundItemDrop.play();
					// Hands touch control over to the cutter handle before the move starts, so the
					// user can drag as soon as the fruit is on its way.
					registerTouchArea(cutterHandle);
					unregisterTouchArea(this);

					nextIngredient.registerEntityModifier(new MoveModifier(.5f, nextIngredient.getX(), util.getX(150,
							rm.cameraWidth), nextIngredient.getY(), util.getY(460, rm.cameraHeight),
							new IEntityModifier.IEntityModifierListener()
							{
								@Override
								public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
								{
								}

								@Override
								public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
								{
									// At the end of the 0.5 s move to (150, 460), the bowl sprite
									// is replaced by the machine sprite, and the hand hint shows
									// that the handle can now be pulled.
									nextIngredient.setVisible(false);
									hand.setVisible(true);
									machineIngredient.setVisible(true);
								}
							}, EaseBounceOut.getInstance()));
				}
				return true;
			}
		};
		util.setHeightAndWidth(nextIngredient);
	}

}
