/*
 * Drives the settings activity under Robolectric, with each test first rewriting the settings file
 * through LiveWallpaperTest.store. The tests check four things: opening the screen starts TestAds
 * and leaves only ADS enabled until ADS is clicked; dependent options follow their switches; a
 * slider stores an int that the wallpaper reads; and a changed setting reaches a running wallpaper
 * only after it is hidden and shown again.
 */
package com.rendatix.CristmasEveHD;

import static com.rendatix.CristmasEveHD.LiveWallpaperTest.candles;
import static com.rendatix.CristmasEveHD.LiveWallpaperTest.start;
import static com.rendatix.CristmasEveHD.LiveWallpaperTest.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.service.wallpaper.WallpaperService;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FirSettingsTest {
	/**
	 * Keys that must be enabled or disabled together with the SNOW switch.
	 */
	private static final String[] SNOW_OPTIONS = { "SNOWNUM", "SHAKEFORCE", "SNOWSIZE", "WINDFORCE", "SNOWTIME" };

	private static FirSettings open(Object... settings) {
		// The settings are written before the activity is built, so setup() creates and resumes it
		// with these values already stored.
		store(settings);
		return Robolectric.buildActivity(FirSettings.class).setup().get();
	}

	private static void click(FirSettings settings, String key) {
		// Clicking through the preference screen runs the same click handling as a tap.
		settings.findPreference(key).performClick(settings.getPreferenceScreen());
	}

	private static void assertEnabled(FirSettings settings, boolean enabled, String... keys) {
		for (String key : keys) {
			assertEquals(key, enabled, settings.findPreference(key).isEnabled());
		}
	}

	private static SeekBar slider(FirSettings settings, String key) {
		// getView with no view to recycle binds a fresh view, so each call reads the slider's
		// progress from the stored value.
		return (SeekBar) settings.findPreference(key).getView(null, settings.getListView()).findViewById(R.id.slider);
	}

	@Test
	public void opensUnderTestAdsAndTheAdsClickUnlocksTheFeatures() {
		FirSettings settings = open();
		// setup() is expected to have started TestAds; getNextStartedActivity takes that intent
		// off Robolectric's queue of started activities.
		Intent next = Shadows.shadowOf(settings).getNextStartedActivity();
		assertEquals(TestAds.class.getName(), next.getComponent().getClassName());
		PreferenceScreen screen = settings.getPreferenceScreen();
		for (int i = 0; i < screen.getPreferenceCount(); i++) {
			Preference preference = screen.getPreference(i);
			// The key is the assertion message, so a failure names the preference; only ADS may be
			// enabled before the click.
			assertEquals(preference.getKey(), "ADS".equals(preference.getKey()), preference.isEnabled());
		}

		click(settings, "ADS");
		assertTrue(settings.getSharedPreferences(LiveWallpaper.SHARED_PREFS_NAME, 0).getBoolean("ADS", false));
		// The Airpush class logs one line under tag Airpush each time it is constructed, so one
		// log line means one start of the ad SDK.
		assertEquals(1, ShadowLog.getLogsForTag("Airpush").size());
		assertEnabled(settings, false, "ADS");
		assertEnabled(settings, true, "SNOW", "CANDLE", "FFLY");
	}

	@Test
	public void candleAndSnowOptionsFollowTheirSwitches() {
		// CANDLE on enables CFLAME, but CFORCE also waits on CFLAME, which is not stored here;
		// SNOW off disables every snow option.
		FirSettings settings = open("ADS", true, "CANDLE", true, "SNOW", false);
		assertEnabled(settings, true, "CFLAME");
		assertEnabled(settings, false, "CFORCE");
		assertEnabled(settings, false, SNOW_OPTIONS);

		click(settings, "CFLAME");
		assertEnabled(settings, true, "CFORCE");
		click(settings, "SNOW");
		assertEnabled(settings, true, SNOW_OPTIONS);
		// Turning CANDLE off disables CFORCE as well, even though CFLAME was switched on.
		click(settings, "CANDLE");
		assertEnabled(settings, false, "CFLAME", "CFORCE");
	}

	@Test
	public void sliderStoresAWholeNumberThatTheWallpaperReads() {
		FirSettings settings = open("ADS", true);
		// No SHAKEFORCE is stored, so 50 is the default the slider shows.
		assertEquals(50, slider(settings, "SHAKEFORCE").getProgress());
		// setProgress calls onProgressChanged, which stores 70 if the change listener accepts it.
		slider(settings, "SHAKEFORCE").setProgress(70);
		assertEquals(70, settings.getSharedPreferences(LiveWallpaper.SHARED_PREFS_NAME, 0).getInt("SHAKEFORCE", 0));
		assertEquals(70, slider(settings, "SHAKEFORCE").getProgress());
		Robolectric.buildService(LiveWallpaper.class).create();
		// A new service reads the stored 70 as ShakeForce 7, a tenth of the slider value.
		assertEquals(7, LiveWallpaper.ShakeForce, 0);
	}

	@Test
	public void testAdsOkButtonClosesIt() {
		Intent next = Shadows.shadowOf(open()).getNextStartedActivity();
		// TestAds is built from the same intent that FirSettings started.
		TestAds ads = Robolectric.buildActivity(TestAds.class, next).setup().get();
		ads.findViewById(R.id.ok).performClick();
		assertTrue(ads.isFinishing());
	}

	@Test
	public void aChangedSettingRebuildsTheWallpaperOnResume() {
		LiveWallpaper wallpaper = start("ADS", true);
		WallpaperService.Engine engine = wallpaper.onCreateEngine();
		engine.onVisibilityChanged(true);
		// CANDLE is not stored, so the tree starts with no candles.
		assertEquals(0, candles(wallpaper));

		FirSettings settings = Robolectric.buildActivity(FirSettings.class).setup().get();
		click(settings, "CANDLE");
		// Storing the change alone does not rebuild the scene.
		assertEquals(0, candles(wallpaper));
		engine.onVisibilityChanged(false);
		engine.onVisibilityChanged(true);
		// Hiding and then showing the engine applies the change, giving the same 11 candles that
		// start("CANDLE", true) gives.
		assertEquals(11, candles(wallpaper));
	}
}
