/*
 * Launches MainActivity under Robolectric and drives it like a user. Taps pass through the
 * window's views to the director, and accelerometer readings go to listeners through the shadow
 * sensor manager. Plays are read back from the shadow of the shared sound pool.
 */
package com.fenvovan.shakeinstruments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ShakeInstrumentsTest {
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private ShadowSensorManager sensors;
	private ShadowSoundPool sounds;

	@Before
	public void launch() {
		controller = Robolectric.buildActivity(MainActivity.class);
		// Set up before onCreate runs, so the accelerometer already exists when the layer
		// registers for it on entering.
		sensors = shadowOf((SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE));
		sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		sounds = shadowOf(SoundEngine.sharedEngine().getSoundPool());
		// The pool belongs to the shared engine, so earlier plays are cleared first.
		sounds.clearPlayed();
		activity = controller.setup().get();
	}

	@After
	public void close() {
		// Ends the shared director, so this test's layers stop getting touches and readings in the
		// next one.
		controller.destroy();
	}

	private ShakeInstrumentsScene.ShakeInstrumentsLayer layer() {
		return (ShakeInstrumentsScene.ShakeInstrumentsLayer)
				CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
	}

	private void tap(float x, float y) {
		// The decor view passes the event down to the surface view, which forwards it to the
		// director; only the up event reaches the layers.
		View view = activity.getWindow().getDecorView();
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	private void shake(float x, float y, float z) {
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] {x, y, z}).build());
	}

	private static void assertPoint(float x, float y, CGPoint point) {
		assertEquals(x, point.x, 0.01);
		assertEquals(y, point.y, 0.01);
	}

	@Test
	public void launchShowsTheGridFittedToTheScreenWithMaracasSelected() {
		View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(content instanceof CCGLSurfaceView);
		ShakeInstrumentsScene.ShakeInstrumentsLayer layer = layer();
		// The qualifiers give a 1080 by 1920 pixel screen (360 and 640 dp times xxhdpi's factor of
		// 3), and the expected scale is 1920 / 1136, about 1.690.
		assertEquals(1920f / 1136, layer.getScale(), 1e-4);
		assertPoint(-0.85f, 0, layer.getPosition());
		assertTrue(layer.flagMaracas);
		assertPoint(120, 816.5f, layer.selected.getPosition());
	}

	@Test
	public void tapOnAButtonPlaysAndSelectsItAndATapBesideThemDoesNothing() {
		// On a 1920-pixel-high screen, view point (540, 540) becomes scene point (540, 1380) once
		// the menu flips y.
		tap(540, 540);
		ShakeInstrumentsScene.ShakeInstrumentsLayer layer = layer();
		assertTrue(sounds.wasResourcePlayed(R.raw.eggs));
		assertTrue(layer.flagEggs);
		assertFalse(layer.flagMaracas);
		assertPoint(320, 816.5f, layer.selected.getPosition());

		sounds.clearPlayed();
		// View y 100 is scene y 1820, above every button, so nothing plays and the selection
		// stays.
		tap(540, 100);
		// The loop assumes the raw ids from bell to tambourine are consecutive and cover every
		// sound.
		for (int sound = R.raw.bell; sound <= R.raw.tambourine; sound++) {
			assertFalse(sounds.wasResourcePlayed(sound));
		}
		assertPoint(320, 816.5f, layer.selected.getPosition());
	}

	@Test
	public void shakePlaysTheSelectedInstrumentOnce() {
		tap(878, 1380);
		sounds.clearPlayed();
		shake(20, 0, 0);
		// Two strong readings in a row make one shake, and only the selected claves play.
		shake(20, 0, 0);
		assertEquals(1, sounds.getResourcePlaybacks(R.raw.claves).size());
		assertFalse(sounds.wasResourcePlayed(R.raw.maracas));
	}

	@Test
	public void steadyOrLoneOrSlowReadingsAreNoShake() throws InterruptedException {
		for (int i = 0; i < 5; i++) {
			shake(0, 0, 9.8f);
		}
		assertFalse(sounds.wasResourcePlayed(R.raw.maracas));
		shake(20, 0, 0);
		assertFalse(sounds.wasResourcePlayed(R.raw.maracas));
		// A second strong reading 600 ms after the first is not paired with it.
		Thread.sleep(600);
		shake(20, 0, 0);
		assertFalse(sounds.wasResourcePlayed(R.raw.maracas));
	}
}
