/*
 * Callback contract for receiving three float acceleration values, one per axis.
 */
package com.rendatix.CristmasEveHD;

public  interface AccelerometerListener {
	void onAccelerationChanged(float x, float y, float z);

}
