/*
 * Runs a salad-mixing step: ingredients are tapped into a bowl one at a time, then the bowl is
 * stirred. onLoadScene builds the sprites and attaches the first ingredient. Each ingredient
 * slides in and bumps nextIngIndex when attached, and on a tap animates into the bowl, attaches
 * its in-bowl sprite and builds the next one. Six ingredients come from addNextIngredient, picked
 * by nextIngIndex, then addHoney, addLemon, addSalt and addPepper follow, each started from the
 * previous step's finish callback. After pepper a spoon jumps in and becomes dippedSpoon, whose
 * attachment enables stirring, and enough stirring shows the forward button.
 */
package com.talvezo.fruit.salad.maker;

import android.view.KeyEvent;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.JumpModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBounceOut;

public class MixingScene extends ManagedScene {

    // ===========================================================
    // Fields
    // ===========================================================

    private static MixingScene INSTANCE = null;
    /**
     * All built in onLoadScene except nextIngredient and inBowlIngredient, which addNextIngredient
     * and the add* methods replace at every step; the sprites they held before stay attached to
     * the scene after the fields move on.
     */
    private Sprite bgSprite, forward, backward, saladBowl, nextIngredient,
            spoon, dippedSpoon, mixture1, mixture2, inBowlIngredient;
    /**
     * Built hidden in onLoadScene; honey and lemon are detached when their pour ends, while salt
     * and pepper stay attached but are hidden again.
     */
    private AnimatedSprite animHoneyPour, animLemonPour, animSaltPour,
            animPepperPour;
    /**
     * Raised by 0.005 per qualifying move in the bowl's touch handler, starting from 0; below 0.95
     * it is also copied into mixture1's alpha.
     */
    float stirProgress;
    /**
     * Counts ingredient attachments: onLoadScene sets 1 and each ingredient sprite's onAttached
     * adds 1, so it is 2 when the first drop finishes and 7 when the sixth does; only the
     * addNextIngredient drop handler reads it.
     */
    private int nextIngIndex;

    // ===========================================================
    // Constructors
    // ===========================================================

    public static MixingScene getInstance() {
        // Creates the scene on the first call and returns the same object on every later call.
        if (INSTANCE == null)
            INSTANCE = new MixingScene();
        return INSTANCE;
    }

    public MixingScene() {
        // With binding off, each move and up event is hit-tested against the touch areas instead
        // of staying with the area that received the down, so the bowl handler only sees moves
        // that land on the bowl and a finger lifted off an ingredient is not delivered to it.
        setOnSceneTouchListenerBindingOnActionDownEnabled(false);
        setTouchAreaBindingOnActionDownEnabled(false);
        setTouchAreaBindingOnActionMoveEnabled(false);
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    public Scene onLoadingScreenLoadAndShown() {
        return null;
    }

    @Override
    public void onLoadingScreenUnloadAndHidden() {
    }

    @Override
    public void onLoadScene() {
        // Reset on every load so a reloaded scene restarts at the first ingredient with no
        // stirring done; nextIngIndex must be 1 before the first ingredient is attached below,
        // which raises it to 2.
        nextIngIndex = 1;
        stirProgress = 0;
        rm.loadMixingSceneResources();

        // Background Image Sprite
        bgSprite = new Sprite(0, 0, rm.mMixingSceneTextureRegionLibrary.get(0),
                rm.engine.getVertexBufferObjectManager());
        util.setHeightAndWidth(bgSprite);

        saladBowl = new Sprite(util.getX(0f, rm.cameraWidth), util.getY(450f,
                rm.cameraHeight),
                rm.mMixingSceneTextureRegionLibrary.get(2),
                rm.engine.getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                         float pTouchAreaLocalX, float pTouchAreaLocalY) {
                float[] coordinates;
                boolean updateTouch = true;
                // Works in scene coordinates because the stir rectangle and dippedSpoon's position
                // are both scene-space values.
                coordinates = this.convertLocalToSceneCoordinates(
                        pTouchAreaLocalX, pTouchAreaLocalY);

                // Stirring inside the bowl area fades the mixture in
                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
                    // The rectangle spans util.getWidth(250) by util.getHeight(100) from
                    // util.getX(110), util.getY(500); a move outside it sets the return value to
                    // false so the event is not consumed here.
                    float startX = util.getX(110, rm.cameraWidth);
                    float endX = startX + util.getWidth(250, rm.cameraWidth);
                    float startY = util.getY(500, rm.cameraHeight);
                    float endY = startY + util.getHeight(100, rm.cameraHeight);

                    if (coordinates[0] > startX && coordinates[0] < endX && coordinates[1] > startY && coordinates[1] < endY) {

                        // The spoon follows the finger on x and is offset on y by two thirds of
                        // the bowl's height; with a bowl 300 high, a touch at y 600 puts the spoon
                        // at y 400.
                        dippedSpoon.setX(coordinates[0]);
                        dippedSpoon.setY(coordinates[1] - (this.getHeight() * 2 / 3));
                        // About 190 qualifying moves (0.95 / 0.005) take it from 0 to 0.95; each
                        // move event counts once no matter how far the finger travelled.
                        stirProgress += 0.005f;
                        if (stirProgress >= 0.95f) {
                            // Stirring ends here: the bowl stops receiving touches, and the
                            // hasParent check keeps forward from being attached twice; on this
                            // final event mixture1 keeps the alpha it had just below 0.95.
                            unregisterTouchArea(saladBowl);
                            if (!forward.hasParent())
                                MixingScene.this.attachChild(forward);
                        } else
                            mixture1.setAlpha(stirProgress);

                    } else {
                        updateTouch = false;
                    }
                }
                // Actions other than move are consumed too; only moves outside the rectangle are
                // passed on.
                return updateTouch;
            }

        };
        util.setHeightAndWidth(saladBowl);
        // Centres the bowl horizontally from the width left by setHeightAndWidth just above, so
        // these two calls must stay in this order.
        saladBowl.setX(util.getX(rm.cameraWidth / 2 - saladBowl.getWidth() / 2,
                rm.cameraWidth));

        // Starts at util.getX(cameraWidth) and later jumps to util.getX(220), util.getY(350), the
        // same point where dippedSpoon is created, so swapping one for the other does not shift
        // the spoon.
        spoon = new Sprite(util.getX(rm.cameraWidth, rm.cameraWidth), util.getY(0, rm.cameraHeight), rm.mMixingSceneTextureRegionLibrary.get(7), ResourceManager.getInstance().engine
                .getVertexBufferObjectManager()) {

            public void onAttached() {
                super.onAttached();
            }

            public void onDetached() {

                super.onDetached();
            }
        };
        util.setHeightAndWidth(spoon);

        // Attaching this sprite is what turns stirring on: its onAttached registers the bowl as a
        // touch area and its onDetached removes it again.
        dippedSpoon = new Sprite(util.getX(220f, rm.cameraWidth), util.getY(350f, rm.cameraHeight), rm.mMixingSceneTextureRegionLibrary.get(8), ResourceManager.getInstance().engine
                .getVertexBufferObjectManager()) {

            public void onAttached() {
                registerTouchArea(saladBowl);
                super.onAttached();
            }

            public void onDetached() {
                unregisterTouchArea(saladBowl);
                super.onDetached();
            }
        };
        util.setHeightAndWidth(dippedSpoon);

        mixture1 = new Sprite(util.getX(85, rm.cameraWidth), util.getY(460, rm.cameraHeight), rm.mMixingSceneTextureRegionLibrary.get(5), ResourceManager.getInstance().engine
                .getVertexBufferObjectManager());
        util.setHeightAndWidth(mixture1);
        // Starts fully transparent; the bowl's move handler raises its alpha toward 0.95 as
        // stirring progresses.
        mixture1.setAlpha(0);

        mixture2 = new Sprite(util.getX(90, rm.cameraWidth), util.getY(470, rm.cameraHeight), rm.mMixingSceneTextureRegionLibrary.get(6), ResourceManager.getInstance().engine
                .getVertexBufferObjectManager());
        util.setHeightAndWidth(mixture2);
        mixture2.setVisible(false);

        animHoneyPour = new AnimatedSprite(util.getX(220, rm.cameraWidth), util.getY(150, rm.cameraHeight), rm.mMixingHoneyRegionLibrary, rm.engine
                .getVertexBufferObjectManager());
        util.setHeightAndWidth(animHoneyPour);
        animHoneyPour.setVisible(false);

        animLemonPour = new AnimatedSprite(util.getX(200, rm.cameraWidth), util.getY(150, rm.cameraHeight), rm.mMixingLemonRegionLibrary, rm.engine
                .getVertexBufferObjectManager());
        util.setHeightAndWidth(animLemonPour);
        animLemonPour.setVisible(false);

        animSaltPour = new AnimatedSprite(util.getX(170, rm.cameraWidth), util.getY(310, rm.cameraHeight), rm.mMixingSaltRegionLibrary, rm.engine
                .getVertexBufferObjectManager());
        util.setHeightAndWidth(animSaltPour);
        animSaltPour.setVisible(false);

        animPepperPour = new AnimatedSprite(util.getX(170, rm.cameraWidth), util.getY(310, rm.cameraHeight), rm.mMixingPepperRegionLibrary, rm.engine
                .getVertexBufferObjectManager());
        util.setHeightAndWidth(animPepperPour);
        animPepperPour.setVisible(false);


        // Backward Button
        backward = new Sprite(util.getX(10, rm.cameraWidth), util.getY(650, rm.cameraHeight),
                rm.mMixingSceneTextureRegionLibrary.get(1), ResourceManager.getInstance().engine
                .getVertexBufferObjectManager()) {
            @Override
            public void onAttached() {
                // Registering here and unregistering in onDetached tie the button's touchability
                // and its pulse to its presence in the scene, so detaching it also removes the
                // touch area.
                MixingScene.this.registerTouchArea(this);
                backward.registerEntityModifier(util.zoomInOutModifier(.5f));
                super.onAttached();
            }

            @Override
            public void onDetached() {
                MixingScene.this.unregisterTouchArea(this);
                // Clearing here keeps a later re-attach from stacking a second pulse modifier on
                // the one added in onAttached.
                backward.clearEntityModifiers();
                super.onDetached();
            }

            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                         float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // Acts only on release; the other actions still return true, so the button
                // consumes the whole gesture.
                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
                    rm.stopSounds();
                    sm.showScene(IngredientsScene.getInstance());
                }
                return true;
            }

        };
        util.setHeightAndWidth(backward);

        // Built here but attached only by the bowl's stir handler once stirProgress reaches 0.95,
        // so it cannot be pressed before the stirring is done.
        forward = new Sprite(util.getX(350, rm.cameraWidth), util.getY(650, rm.cameraHeight),
                rm.mMixingSceneTextureRegionLibrary.get(3), ResourceManager.getInstance().engine
                .getVertexBufferObjectManager()) {
            @Override
            public void onAttached() {
                MixingScene.this.registerTouchArea(this);
                forward.registerEntityModifier(util.zoomInOutModifier(.5f));
                super.onAttached();
            }

            @Override
            public void onDetached() {
                MixingScene.this.unregisterTouchArea(this);
                forward.clearEntityModifiers();
                super.onDetached();
            }

            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                         float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
                    rm.soundButton.play();
                    rm.stopSounds();
                    // With all three flags true the dialog is a modal child scene: the mixing
                    // scene is neither drawn nor updated while it is open, and touches do not
                    // reach it.
                    setChildScene(new DialogScene(MixingScene.this, "Bowls"), true, true, true);
                }
                return true;
            }

        };
        util.setHeightAndWidth(forward);

        // First ingredient: library entry 1 placed past util.getX(cameraWidth + 10), with its
        // in-bowl image at x 90, y 520; it is only built here and slides in when attached below.
        addNextIngredient(1, (int) rm.cameraWidth + 10, 80, 1, 90, 520);

        // Attach order sets draw order, so the background goes first and the bowl is drawn over
        // it; attaching nextIngredient starts its slide-in and raises nextIngIndex to 2.
        attachChild(bgSprite);
        attachChild(saladBowl);
        attachChild(nextIngredient);
        attachChild(backward);
    }

    @Override
    public void onShowScene() {
    }

    @Override
    public void onHideScene() {
    }

    @Override
    public void onUnloadScene() {
        rm.unloadMixingSceneResources();
        // detachChildren is posted to the engine's update thread, so children may still be
        // attached when this method returns. Resources are unloaded before that.
        rm.engine.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                detachChildren();
            }
        });
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {

        // The back key on press returns to IngredientsScene like the backward button; any other
        // key returns false so it is left for other handlers.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            rm.stopSounds();
            sm.showScene(IngredientsScene.getInstance());
            return true;
        }

        return false;
    }

    // ===========================================================
    // Methods
    // ===========================================================

    private void addNextIngredient(final int ingId, int ingX, int ingY,
                                   final int inBowlIngId, int inBowlIngX, int inBowlIngY) {
        // Builds, without attaching, the in-bowl sprite and the draggable sprite for one
        // ingredient: ingId and inBowlIngId index the two texture libraries, and every coordinate
        // goes through util.getX or util.getY. The caller attaches nextIngredient;
        // inBowlIngredient is attached by the drop handler once the drop ends, so neither field
        // may be replaced between those two moments.
        inBowlIngredient = new Sprite(util.getX(inBowlIngX, rm.cameraWidth),
                util.getY(inBowlIngY, rm.cameraHeight),
                rm.mMixingIngredientsBowlTextureRegionLibrary.get(inBowlIngId),
                ResourceManager.getInstance().engine
                        .getVertexBufferObjectManager());

        util.setHeightAndWidth(inBowlIngredient);

        nextIngredient = new Sprite(util.getX(ingX, rm.cameraWidth), util.getY(ingY,
                rm.cameraHeight),
                rm.mMixingIngredientsTextureRegionLibrary.get(ingId),
                ResourceManager.getInstance().engine
                        .getVertexBufferObjectManager()) {
            @Override
            public void onAttached() {
                MixingScene.this.registerTouchArea(this);
                // These calls use the nextIngredient field rather than this, and reach this sprite
                // because the field is reassigned only after this sprite's drop finishes. The
                // slide takes 0.2 s from the start x to util.getX(265) with a bounce ease, while
                // the util zoom modifier runs alongside.
                nextIngredient.registerEntityModifier(new MoveXModifier(0.2f,
                        nextIngredient.getX(), util
                        .getX(265f, rm.cameraWidth),
                        EaseBounceOut.getInstance()));
                nextIngredient.registerEntityModifier(util.zoomInOutModifier(.5f));
                rm.soundItemMove.play();
                // Counting on attach, not on drop, means the drop handler sees how many
                // ingredients have been attached so far, including this one.
                nextIngIndex++;
                super.onAttached();
            }

            @Override
            public void onDetached() {
                MixingScene.this.unregisterTouchArea(this);
                nextIngredient.clearEntityModifiers();
                super.onDetached();
            }

            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                         float pTouchAreaLocalX, float pTouchAreaLocalY) {

                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
                    rm.soundItemDrop.play();
                    // Unregistered at once so another tap cannot start a second drop on the same
                    // sprite.
                    MixingScene.this.unregisterTouchArea(this);

                    // The 0.5 s spin and the 1.5 s move run in parallel; the move's own listener
                    // drives the next step, so it fires after the full 1.5 s, when the sprite has
                    // reached util.getX(150), util.getY(460).
                    RotationModifier rotMod = new RotationModifier(0.5f, 0, -180);
                    MoveModifier movMod = new MoveModifier(1.5f,
                            nextIngredient.getX(), util.getX(150, rm.cameraWidth),
                            nextIngredient.getY(), util.getY(460, rm.cameraHeight),
                            new IEntityModifier.IEntityModifierListener() {

                                @Override
                                public void onModifierStarted(
                                        IModifier<IEntity> pModifier, IEntity pItem) {

                                }

                                @Override
                                public void onModifierFinished(
                                        IModifier<IEntity> pModifier, IEntity pItem) {
                                    // The flying sprite is hidden rather than detached, and its
                                    // in-bowl image takes its place.
                                    nextIngredient.setVisible(false);
                                    MixingScene.this.attachChild(inBowlIngredient);
                                    // nextIngIndex still holds the value from attaching the sprite
                                    // just dropped: 2 through 6 pick library entries 0, 3, 9, 7
                                    // and 5 in turn, and after the sixth drop it is 7 and falls to
                                    // addHoney. Attaching the new sprite then raises it again.
                                    if (nextIngIndex == 2) {
                                        addNextIngredient(0,
                                                (int) rm.cameraWidth + 10, 80, 0, 80, 505);
                                        MixingScene.this.attachChild(nextIngredient);
                                    } else if (nextIngIndex == 3) {
                                        addNextIngredient(3,
                                                (int) rm.cameraWidth + 10, 80, 3, 80, 505);
                                        MixingScene.this.attachChild(nextIngredient);
                                    } else if (nextIngIndex == 4) {
                                        addNextIngredient(9,
                                                (int) rm.cameraWidth + 10, 80, 9, 90, 505);
                                        MixingScene.this.attachChild(nextIngredient);
                                    } else if (nextIngIndex == 5) {
                                        addNextIngredient(7,
                                                (int) rm.cameraWidth + 10, 80, 7, 80, 495);
                                        MixingScene.this.attachChild(nextIngredient);
                                    } else if (nextIngIndex == 6) {
                                        addNextIngredient(5,
                                                (int) rm.cameraWidth + 10, 80, 5, 70, 465);
                                        MixingScene.this.attachChild(nextIngredient);
                                    } else {
                                        addHoney();
                                        MixingScene.this.attachChild(nextIngredient);
                                    }

                                }
                            }, EaseBounceOut.getInstance());

                    ParallelEntityModifier parMod = new ParallelEntityModifier(rotMod, movMod);
                    nextIngredient.registerEntityModifier(parMod);
                }
                return true;
            }

        };
        util.setHeightAndWidth(nextIngredient);

    }

    /**
     * Honey step, built like addNextIngredient but with fixed library entry 2 and fixed positions;
     * a tap plays the honey pour animation instead of moving the sprite, and only when that
     * animation ends is the honey placed in the bowl and the lemon step started.
     */
    private void addHoney() {
        inBowlIngredient = new Sprite(util.getX(145, rm.cameraWidth), util.getY(505, rm.cameraHeight), rm.mMixingIngredientsBowlTextureRegionLibrary.get(2), ResourceManager
                .getInstance().engine
                .getVertexBufferObjectManager());
        util.setHeightAndWidth(inBowlIngredient);

        nextIngredient = new Sprite(util.getX(rm.cameraWidth + 10, rm.cameraWidth), util.getY(80, rm.cameraHeight),
                rm.mMixingIngredientsTextureRegionLibrary.get(2), ResourceManager
                .getInstance().engine
                .getVertexBufferObjectManager()) {
            @Override
            public void onAttached() {
                MixingScene.this.registerTouchArea(this);
                nextIngredient.registerEntityModifier(new MoveXModifier(0.2f
                        , nextIngredient.getX(), util.getX(265, rm.cameraWidth), EaseBounceOut.getInstance()));
                nextIngredient.registerEntityModifier(util.zoomInOutModifier(.5f));
                rm.soundItemMove.play();
                // Raises nextIngIndex to 8; from this step on the counter is no longer read.
                nextIngIndex++;
                super.onAttached();
            }

            @Override
            public void onDetached() {
                MixingScene.this.unregisterTouchArea(this);
                nextIngredient.clearEntityModifiers();
                super.onDetached();
            }

            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                         float pTouchAreaLocalX, float pTouchAreaLocalY) {

                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
                    MixingScene.this.unregisterTouchArea(this);
                    nextIngredient.setVisible(false);
                    // The pour animation is attached only now and detached when it finishes, so it
                    // is on screen only during the pour.
                    MixingScene.this.attachChild(animHoneyPour);
                    animHoneyPour.setVisible(true);
                    // Plays each frame for 250 ms, once through without looping, and
                    // onAnimationFinished then moves on.
                    animHoneyPour.animate(250, false, new AnimatedSprite.IAnimationListener() {
                        @Override
                        public void onAnimationStarted(
                                AnimatedSprite pAnimatedSprite,
                                int pInitialLoopCount) {
                            rm.soundPour.play();
                        }

                        @Override
                        public void onAnimationLoopFinished(
                                AnimatedSprite pAnimatedSprite,
                                int pRemainingLoopCount, int pInitialLoopCount) {
                        }

                        @Override
                        public void onAnimationFrameChanged(
                                AnimatedSprite pAnimatedSprite,
                                int pOldFrameIndex, int pNewFrameIndex) {
                        }

                        @Override
                        public void onAnimationFinished(
                                AnimatedSprite pAnimatedSprite) {
                            // The honey is attached before addLemon overwrites inBowlIngredient,
                            // and the new nextIngredient is attached only after addLemon has built
                            // it; swapping these steps would attach the wrong sprites.
                            MixingScene.this.detachChild(animHoneyPour);
                            MixingScene.this.attachChild(inBowlIngredient);
                            addLemon();
                            MixingScene.this.attachChild(nextIngredient);

                        }
                    });
                }
                return true;
            }

        };
        util.setHeightAndWidth(nextIngredient);
    }

    /**
     * Lemon step: a tap plays the squeeze animation, then a particle burst, and only after a
     * one-second timer does the lemon land in the bowl and the salt step begin.
     */
    private void addLemon() {
        inBowlIngredient = new Sprite(util.getX(145, rm.cameraWidth), util.getY(505, rm.cameraHeight), rm.mMixingIngredientsBowlTextureRegionLibrary.get(4), ResourceManager.getInstance().engine
                .getVertexBufferObjectManager());
        util.setHeightAndWidth(inBowlIngredient);

        nextIngredient = new Sprite(util.getX(rm.cameraWidth + 10, rm.cameraWidth), util.getY(80, rm.cameraHeight), rm.mMixingIngredientsTextureRegionLibrary.get(4), ResourceManager
                .getInstance().engine
                .getVertexBufferObjectManager()) {
            @Override
            public void onAttached() {
                MixingScene.this.registerTouchArea(this);
                nextIngredient.registerEntityModifier(new MoveXModifier(0.2f
                        , nextIngredient.getX(), util.getX(265, rm.cameraWidth), EaseBounceOut.getInstance()));
                nextIngredient.registerEntityModifier(util.zoomInOutModifier(.5f));
                rm.soundItemMove.play();
                nextIngIndex++;
                super.onAttached();
            }

            @Override
            public void onDetached() {
                MixingScene.this.unregisterTouchArea(this);
                nextIngredient.clearEntityModifiers();
                super.onDetached();
            }

            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                         float pTouchAreaLocalX, float pTouchAreaLocalY) {

                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
                    rm.soundItemDrop.play();
                    MixingScene.this.unregisterTouchArea(this);
                    nextIngredient.setVisible(false);
                    MixingScene.this.attachChild(animLemonPour);
                    animLemonPour.setVisible(true);
                    animLemonPour.animate(250, false, new AnimatedSprite.IAnimationListener() {
                        @Override
                        public void onAnimationStarted(
                                AnimatedSprite pAnimatedSprite,
                                int pInitialLoopCount) {
                            rm.soundPinch.play();
                        }

                        @Override
                        public void onAnimationLoopFinished(
                                AnimatedSprite pAnimatedSprite,
                                int pRemainingLoopCount, int pInitialLoopCount) {
                        }

                        @Override
                        public void onAnimationFrameChanged(
                                AnimatedSprite pAnimatedSprite,
                                int pOldFrameIndex, int pNewFrameIndex) {
                        }

                        @Override
                        public void onAnimationFinished(
                                AnimatedSprite pAnimatedSprite) {

                            // The emitter sits in animLemonPour's local space, because the
                            // particle system is attached to that sprite: at half its width, and
                            // at its height minus util.getY(40).
                            PointParticleEmitter particleEmitter = new PointParticleEmitter(animLemonPour.getWidth() / 2, (animLemonPour.getHeight() - util.getY(40, rm.cameraHeight)));

                            // Spawns 5 to 15 particles per second with at most 100 alive; with the
                            // 1 s lifetime below, about 5 to 15 exist at once, well under that
                            // cap.
                            final BatchedSpriteParticleSystem particleSystem = new BatchedSpriteParticleSystem(particleEmitter, 5, 15, 100, rm.mMixingSceneTextureRegionLibrary.get(4), rm.engine.getVertexBufferObjectManager());

                            particleSystem.addParticleInitializer(new ExpireParticleInitializer<>(1f));
                            particleSystem.addParticleInitializer(new AccelerationParticleInitializer<>(1));
                            particleSystem.addParticleInitializer(new VelocityParticleInitializer<>(util.getX(-30, rm.cameraWidth), util.getX(-10, rm.cameraWidth), util.getY(150, rm.cameraHeight), util.getY(180, rm.cameraHeight)));

                            animLemonPour.attachChild(particleSystem);

                            // One-shot timer: after 1 s it stops new particles and detaches the
                            // lemon animation, which removes the particle system with it as its
                            // child, then places the lemon and starts the salt step.
                            MixingScene.this.registerUpdateHandler(new TimerHandler(1f, false, new ITimerCallback() {
                                @Override
                                public void onTimePassed(final TimerHandler pTimerHandler) {
                                    particleSystem.setParticlesSpawnEnabled(false);
                                    MixingScene.this.detachChild(animLemonPour);
                                    MixingScene.this.attachChild(inBowlIngredient);
                                    addSalt();
                                    MixingScene.this.attachChild(nextIngredient);

                                }
                            }));

                        }
                    });
                }
                return true;
            }

        };
        util.setHeightAndWidth(nextIngredient);
    }

    /**
     * Salt step: a tap tips the shaker, then shakes it eight times while the salt animation loops,
     * after which the salt is placed in the bowl and addPepper starts.
     */
    private void addSalt() {
        inBowlIngredient = new Sprite(util.getX(145, rm.cameraWidth), util.getY(505, rm.cameraHeight), rm.mMixingIngredientsBowlTextureRegionLibrary.get(8), ResourceManager.getInstance().engine
                .getVertexBufferObjectManager());
        util.setHeightAndWidth(inBowlIngredient);

        nextIngredient = new Sprite(util.getX(rm.cameraWidth + 10, rm.cameraWidth), util.getY(110, rm.cameraHeight), rm.mMixingIngredientsTextureRegionLibrary.get(8), ResourceManager
                .getInstance().engine
                .getVertexBufferObjectManager()) {
            @Override
            public void onAttached() {
                MixingScene.this.registerTouchArea(this);
                nextIngredient.registerEntityModifier(new MoveXModifier(0.2f
                        , nextIngredient.getX(), util.getX(320, rm.cameraWidth), EaseBounceOut.getInstance()));
                nextIngredient.registerEntityModifier(util.zoomInOutModifier(.5f));
                rm.soundItemMove.play();
                nextIngIndex++;
                super.onAttached();
            }

            @Override
            public void onDetached() {
                MixingScene.this.unregisterTouchArea(this);
                nextIngredient.clearEntityModifiers();
                super.onDetached();
            }

            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                         float pTouchAreaLocalX, float pTouchAreaLocalY) {

                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
                    rm.soundItemDrop.play();
                    MixingScene.this.unregisterTouchArea(this);

                    // The tilt to -135 degrees and the drop by util.getY(150) both take 0.5 s; the
                    // parallel modifier's listener fires when both are done and starts the
                    // shaking.
                    RotationModifier rotMod = new RotationModifier(0.5f, 0, -135);
                    MoveYModifier movYMod = new MoveYModifier(0.5f, nextIngredient.getY(), nextIngredient.getY() + util.getY(150, rm.cameraHeight));
                    ParallelEntityModifier parMod = new ParallelEntityModifier(new IEntityModifier.IEntityModifierListener() {

                        @Override
                        public void onModifierStarted(
                                IModifier<IEntity> pModifier, IEntity pItem) {

                        }

                        @Override
                        public void onModifierFinished(
                                IModifier<IEntity> pModifier, IEntity pItem) {
                            // The start values are read here, after the tilt and drop are done.
                            // Each loop moves from that spot by util.getX(15) left and
                            // util.getY(30) down in 0.5 s and then restarts from the same start,
                            // so eight loops give a 4 s shake.
                            MoveModifier movMod = new MoveModifier(0.5f, nextIngredient.getX(), nextIngredient.getX() - util.getX(15, rm.cameraWidth), nextIngredient.getY(), nextIngredient.getY() + util.getY(30, rm.cameraHeight));

                            LoopEntityModifier loopMod = new LoopEntityModifier(movMod, 8, new IEntityModifier.IEntityModifierListener() {
                                @Override
                                public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                                    // This listener's start runs once, when the loop modifier
                                    // begins, so the looping sound and the animation keep running
                                    // across all eight loops until onModifierFinished stops them.
                                    rm.soundSprinkle.setLooping(true);
                                    rm.soundSprinkle.play();
                                    MixingScene.this.attachChild(animSaltPour);
                                    animSaltPour.setVisible(true);
                                    animSaltPour.animate(250, true);
                                }

                                @Override
                                public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                    rm.soundSprinkle.stop();
                                    // The shaker and its animation are hidden rather than
                                    // detached; animSaltPour stays a child of the scene.
                                    nextIngredient.setVisible(false);
                                    animSaltPour.stopAnimation();
                                    animSaltPour.setVisible(false);

                                    MixingScene.this.attachChild(inBowlIngredient);
                                    addPepper();
                                    MixingScene.this.attachChild(nextIngredient);
                                }
                            });
                            nextIngredient.registerEntityModifier(loopMod);
                        }
                    }, rotMod, movYMod);
                    nextIngredient.registerEntityModifier(parMod);

                }
                return true;
            }

        };
        util.setHeightAndWidth(nextIngredient);
    }

    /**
     * Pepper step, shaken the same way as salt; when the shaking ends it places the pepper, then
     * after a one-second pause brings in the spoon, which ends the ingredient sequence and leads
     * into stirring.
     */
    private void addPepper() {
        inBowlIngredient = new Sprite(util.getX(165, rm.cameraWidth), util.getY(505, rm.cameraHeight), rm.mMixingIngredientsBowlTextureRegionLibrary.get(6), ResourceManager.getInstance().engine
                .getVertexBufferObjectManager());
        util.setHeightAndWidth(inBowlIngredient);

        nextIngredient = new Sprite(util.getX(rm.cameraWidth + 10, rm.cameraWidth), util.getY(110, rm.cameraHeight), rm.mMixingIngredientsTextureRegionLibrary.get(6), ResourceManager
                .getInstance().engine
                .getVertexBufferObjectManager()) {
            @Override
            public void onAttached() {
                MixingScene.this.registerTouchArea(this);
                nextIngredient.registerEntityModifier(new MoveXModifier(0.2f
                        , nextIngredient.getX(), util.getX(320, rm.cameraWidth), EaseBounceOut.getInstance()));
                nextIngredient.registerEntityModifier(util.zoomInOutModifier(.5f));
                rm.soundItemMove.play();
                nextIngIndex++;
                super.onAttached();
            }

            @Override
            public void onDetached() {
                MixingScene.this.unregisterTouchArea(this);
                nextIngredient.clearEntityModifiers();
                super.onDetached();
            }

            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                         float pTouchAreaLocalX, float pTouchAreaLocalY) {

                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
                    rm.soundItemDrop.play();
                    MixingScene.this.unregisterTouchArea(this);

                    // Same tilt-and-shake sequence as salt; only what happens after the eighth
                    // loop differs.
                    RotationModifier rotMod = new RotationModifier(0.5f, 0, -135);
                    MoveYModifier movYMod = new MoveYModifier(0.5f, nextIngredient.getY(), nextIngredient.getY() + util.getY(150, rm.cameraHeight));
                    ParallelEntityModifier parMod = new ParallelEntityModifier(new IEntityModifier.IEntityModifierListener() {

                        @Override
                        public void onModifierStarted(
                                IModifier<IEntity> pModifier, IEntity pItem) {

                        }

                        @Override
                        public void onModifierFinished(
                                IModifier<IEntity> pModifier, IEntity pItem) {
                            MoveModifier movMod = new MoveModifier(0.5f, nextIngredient.getX(), nextIngredient.getX() - util.getX(15, rm.cameraWidth), nextIngredient.getY(), nextIngredient.getY() + util.getY(30, rm.cameraHeight));

                            LoopEntityModifier loopMod = new LoopEntityModifier(movMod, 8, new IEntityModifier.IEntityModifierListener() {
                                @Override
                                public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                                    rm.soundSprinkle.setLooping(true);
                                    rm.soundSprinkle.play();
                                    MixingScene.this.attachChild(animPepperPour);
                                    animPepperPour.setVisible(true);
                                    animPepperPour.animate(250, true);
                                }

                                @Override
                                public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                    rm.soundSprinkle.stop();
                                    nextIngredient.setVisible(false);
                                    animPepperPour.stopAnimation();
                                    animPepperPour.setVisible(false);

                                    MixingScene.this.attachChild(inBowlIngredient);
                                    // One-shot 1 s pause between the pepper landing in the bowl
                                    // and the spoon's arrival.
                                    MixingScene.this.registerUpdateHandler(new TimerHandler(1f, false, new ITimerCallback() {
                                        @Override
                                        public void onTimePassed(final TimerHandler pTimerHandler) {
                                            MixingScene.this.attachChild(spoon);
                                            // Jumps over 0.5 s from its start to util.getX(220),
                                            // util.getY(350) with a jump height of 2, which is
                                            // passed without going through util.
                                            spoon.registerEntityModifier(new JumpModifier(0.5f, spoon.getX(), util.getX(220, rm.cameraWidth), spoon.getY(), util.getY(350, rm.cameraHeight), 2f, new IEntityModifier.IEntityModifierListener() {
                                                @Override
                                                public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                                                }

                                                @Override
                                                public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                                    // Swapping to dippedSpoon registers the bowl as a
                                                    // touch area through dippedSpoon's onAttached, so
                                                    // stirring becomes possible only from here; mixture1
                                                    // arrives transparent and fades in with
                                                    // stirProgress.
                                                    MixingScene.this.detachChild(spoon);
                                                    MixingScene.this.attachChild(dippedSpoon);
                                                    MixingScene.this.attachChild(mixture1);
                                                    MixingScene.this.attachChild(mixture2);
                                                }
                                            }));

                                        }
                                    }));
                                }
                            });
                            nextIngredient.registerEntityModifier(loopMod);
                        }
                    }, rotMod, movYMod);
                    nextIngredient.registerEntityModifier(parMod);

                }
                return true;
            }

        };
        util.setHeightAndWidth(nextIngredient);
    }
}
