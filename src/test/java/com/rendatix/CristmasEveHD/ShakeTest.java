/*
 * Feeds fake accelerometer readings through Robolectric's sensor manager to the wallpaper's shake
 * handling. The tests check that a change between readings above the SHAKEFORCE threshold starts
 * snow, unless SNOW is off or the jump is over 10. They also check that snow and fireworks stop
 * after a counted number of readings, and that readings are ignored while the wallpaper is hidden.
 */
package com.rendatix.CristmasEveHD;

import static com.rendatix.CristmasEveHD.LiveWallpaperTest.fireworks;
import static com.rendatix.CristmasEveHD.LiveWallpaperTest.snowing;
import static com.rendatix.CristmasEveHD.LiveWallpaperTest.start;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.service.wallpaper.WallpaperService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class ShakeTest {
	private ShadowSensorManager sensors;
	private Sensor accelerometer;

	@Before
	public void addAccelerometer() {
		// A default accelerometer must exist before the service starts, otherwise
		// AccelerometerManager.isSupported returns false.
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors = Shadows.shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
		sensors.addSensor(accelerometer);
	}

	/**
	 * Sends the same reading the given number of times, with timestamps from 0 each call.
	 */
	private void read(float x, float y, float z, int times) {
		for (int i = 0; i < times; i++) {
			sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
					.setValues(new float[] { x, y, z }).setTimestamp(i).build());
		}
	}

	@Test
	public void shakeMakesItSnow() {
		LiveWallpaper wallpaper = start();
		read(0, 0, 0, 1);
		assertFalse(snowing(wallpaper));
		// Going from (0,0,0) to (3,3,3) is a change of 9, measured the same way as in the messages
		// below.
		read(3, 3, 3, 1);
		assertTrue(snowing(wallpaper));
	}

	@Test
	public void onlyAShakeAboveShakeForceWithSnowOnStartsSnow() {
		LiveWallpaper wallpaper = start("SHAKEFORCE", 50);
		read(0, 0, 0, 1);
		// (1,1,1) after (0,0,0) is a change of 3, and (5,5,5) after that is 12, over the cap of
		// 10.
		read(1, 1, 1, 1);
		assertFalse("a change of 3 is under SHAKEFORCE 50", snowing(wallpaper));
		read(5, 5, 5, 1);
		assertFalse("a jump over 10 is ignored", snowing(wallpaper));

		// With SNOW off, the same shake that started snow above starts nothing.
		wallpaper = start("SNOW", false);
		read(0, 0, 0, 1);
		read(3, 3, 3, 1);
		assertFalse(snowing(wallpaper));
	}

	@Test
	public void snowAndFireworksStopAfterTheirReadings() {
		LiveWallpaper wallpaper = start("SNOWTIME", 0);
		read(0, 0, 0, 1);
		read(3, 3, 3, 1);
		// The shake reading followed by 100 more still shows snow; the next reading stops it.
		read(3, 3, 3, 100);
		assertTrue(snowing(wallpaper));
		read(3, 3, 3, 1);
		assertFalse("SNOWTIME 0 gives 100 readings", snowing(wallpaper));

		LiveWallpaperTest.touchTree(wallpaper.onCreateEngine(), 800, 100);
		// The burst from the touch stays on for 19 readings and stops on the 20th.
		read(3, 3, 3, 19);
		assertTrue(fireworks(wallpaper));
		read(3, 3, 3, 1);
		assertFalse(fireworks(wallpaper));
	}

	@Test
	public void readingsStopWhileHiddenAndComeBackWhenShown() {
		LiveWallpaper wallpaper = start();
		WallpaperService.Engine engine = wallpaper.onCreateEngine();
		// Hiding unregisters the sensor listener, so these readings reach nothing until the engine
		// is shown again.
		engine.onVisibilityChanged(false);
		read(0, 0, 0, 1);
		read(3, 3, 3, 1);
		assertFalse(snowing(wallpaper));
		engine.onVisibilityChanged(true);
		read(0, 0, 0, 1);
		read(3, 3, 3, 1);
		assertTrue(snowing(wallpaper));
	}
}
