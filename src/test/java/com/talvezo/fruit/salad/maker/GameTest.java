package com.talvezo.fruit.salad.maker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.talvezo.fruit.salad.maker.inapp.IabHelper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the game as the launcher does, on a fresh process state, and drives it as a player:
 * touches on the game's view, the back key, and time.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

	protected ActivityController<GamePlayActivity> controller;
	protected GamePlayActivity activity;
	protected ResourceManager rm;
	protected GameManager gm;

	@Before
	public void startGame() throws Exception {
		// The game's singletons outlive an activity, as in one process; each test starts anew.
		for (Class<?> c : new Class<?>[] { ResourceManager.class, GameManager.class, IngredientsScene.class,
				MixingScene.class, ToppingScene.class, EatingScene.class }) {
			setStatic(c, "INSTANCE", null);
		}
		setStatic(MainMenu.class, "INSTANCE", new MainMenu());
		SceneManager.getInstance().mCurrentScene = null;
		controller = Robolectric.buildActivity(GamePlayActivity.class).setup();
		activity = controller.get();
		rm = ResourceManager.getInstance();
		gm = GameManager.getInstance();
	}

	static void setStatic(Class<?> c, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) {
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}

	/** The engine stand-in keeps alpha for drawing only; tests read it. */
	static float alpha(Object entity) {
		return GameTest.<Float>field(entity, "mAlpha");
	}

	protected ManagedScene shown() {
		return SceneManager.getInstance().mCurrentScene;
	}

	protected void idle(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	protected void touch(int action, float sceneX, float sceneY) {
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		float x = view.getWidth() > 0 ? sceneX * view.getWidth() / rm.cameraWidth : sceneX;
		float y = view.getHeight() > 0 ? sceneY * view.getHeight() / rm.cameraHeight : sceneY;
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		idle(0.05);
	}

	protected void tap(float sceneX, float sceneY) {
		touch(MotionEvent.ACTION_DOWN, sceneX, sceneY);
		touch(MotionEvent.ACTION_UP, sceneX, sceneY);
	}

	/** Taps the centre of a sprite that one of the game's scenes holds in the named field. */
	protected void tap(Object scene, String sprite) {
		tap((IEntity) field(scene, sprite));
	}

	protected void tap(IEntity entity) {
		float[] centre = centre(entity);
		tap(centre[0], centre[1]);
	}

	protected float[] centre(IEntity entity) {
		return entity.convertLocalToSceneCoordinates(entity.getWidth() / 2, entity.getHeight() / 2);
	}

	/** Drags from one scene point to another in small steps. */
	protected void drag(float fromX, float fromY, float toX, float toY, int steps) {
		touch(MotionEvent.ACTION_DOWN, fromX, fromY);
		for (int i = 1; i <= steps; i++) {
			touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / steps, fromY + (toY - fromY) * i / steps);
		}
		touch(MotionEvent.ACTION_UP, toX, toY);
	}

	protected void pressBack() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(0.05);
	}

	protected Scene childScene() {
		return shown().getChildScene();
	}

	/** Taps one of ToppingScene's picker buttons and returns the picker it opens. */
	protected DialogScene openPicker(String button) {
		tap(shown(), button);
		return (DialogScene) childScene();
	}

	protected final List<String> purchasesStarted = new ArrayList<String>();

	/** Gives the game a billing helper that notes the product of each purchase it starts. */
	protected void watchPurchases() {
		rm.mHelper = new IabHelper(activity) {
			@Override
			public void launchPurchaseFlow(Activity activity, String productId, int requestCode,
					OnIabPurchaseFinishedListener listener, String extraData) {
				purchasesStarted.add(productId);
				super.launchPurchaseFlow(activity, productId, requestCode, listener, extraData);
			}
		};
	}
}
