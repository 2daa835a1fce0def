package com.rendatix.CristmasEveHD;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * The screen that FirSettings starts over itself: a short text and an OK button that closes it.
 */
public class TestAds extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ads);
		findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing uncovers the FirSettings screen that started this one.
				finish();
			}
		});
	}
}
