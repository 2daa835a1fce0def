package com.rendatix.CristmasEveHD;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Hands the device's accelerometer readings to one AccelerometerListener. The sensor service comes
 * from LiveWallpaper.getContext(), so there is no support before the wallpaper has built its scene.
 */
public class AccelerometerManager {
	/**
	 * Only one listener is held; a later startListening replaces the earlier one for every
	 * reading.
	 */
	private static AccelerometerListener listener;

	private static final SensorEventListener sensorEventListener = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent event) {
			// Android gives the acceleration along x, y and z in m/s², gravity included.
			listener.onAccelerationChanged(event.values[0], event.values[1], event.values[2]);
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

	private static SensorManager getSensorManager() {
		// With no wallpaper context yet this throws a NullPointerException; isSupported tests the
		// context first.
		return (SensorManager) LiveWallpaper.getContext().getSystemService(Context.SENSOR_SERVICE);
	}

	public static boolean isSupported() {
		// The context test comes first, so getSensorManager is never reached with a null context.
		return LiveWallpaper.getContext() != null
				&& getSensorManager().getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null;
	}

	// Registering again replaces the earlier registration, so each reading is delivered once.
	public static void startListening(AccelerometerListener accelerometerListener) {
		// Set before registering, so the first delivered reading already has a listener to go to.
		listener = accelerometerListener;
		SensorManager sensorManager = getSensorManager();
		sensorManager.unregisterListener(sensorEventListener);
		// SENSOR_DELAY_GAME asks for readings about every 20 ms.
		sensorManager.registerListener(sensorEventListener,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
	}

	public static void stopListening() {
		getSensorManager().unregisterListener(sensorEventListener);
	}
}
