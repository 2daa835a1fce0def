package com.rendatix.CristmasEveHD;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

/**
 * A preference shown as a slider from 0 to 100; it stores the slider's position as an int.
 */
public class SeekBarPreference extends Preference implements SeekBar.OnSeekBarChangeListener {

	public SeekBarPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayoutResource(R.xml.slider_preference);
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		// The XML default is read as an int, and is 0 when the attribute gives none.
		return a.getInt(index, 0);
	}

	@Override
	protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
		// With nothing stored yet the XML default is written, so later reads find it; a stored
		// value is kept.
		if (!restoreValue) {
			persistInt((Integer) defaultValue);
		}
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		SeekBar slider = (SeekBar) view.findViewById(R.id.slider);
		// A recycled view may still hold another slider's listener, which must not store this value.
		slider.setOnSeekBarChangeListener(null);
		slider.setProgress(getPersistedInt(0));
		slider.setOnSeekBarChangeListener(this);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// A change listener may refuse the value. Programmatic setProgress calls land here too and
		// are stored.
		if (callChangeListener(progress)) {
			persistInt(progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
