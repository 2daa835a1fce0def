/*
 * Tests the wallpaper service under Robolectric and provides the helpers that FirSettingsTest and
 * ShakeTest import. store rewrites the settings file, and start stores settings and then creates a
 * new service. candles, count, snowing and fireworks read the scene tree by child index, so they
 * depend on the order in which the scene attaches its children. The tests check the service
 * registration, the scene built from the settings, touches given in tree coordinates, layer
 * movement on scroll, and that the ad SDK starts only when ADS is on.
 */
package com.rendatix.CristmasEveHD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperTest {

	/** Replaces the settings file with the given key and value pairs. */
	static void store(Object... settings) {
		// clear() comes first, so keys from an earlier call or test do not remain; commit() writes
		// at once, so a service created next reads the new values.
		SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
				.getSharedPreferences(LiveWallpaper.SHARED_PREFS_NAME, Context.MODE_PRIVATE).edit().clear();
		// Arguments alternate key and value. A Boolean value goes to putBoolean and any other
		// value is cast to Integer, so an odd count or a non-integer value throws.
		for (int i = 0; i < settings.length; i += 2) {
			if (settings[i + 1] instanceof Boolean) {
				editor.putBoolean((String) settings[i], (Boolean) settings[i + 1]);
			} else {
				editor.putInt((String) settings[i], (Integer) settings[i + 1]);
			}
		}
		editor.commit();
	}

	/** Starts the wallpaper service as Android does, with the given settings stored first. */
	static LiveWallpaper start(Object... settings) {
		store(settings);
		// mSettingsChanged is static and outlives any one service, so it is reset before each new
		// service is created.
		LiveWallpaper.mSettingsChanged = false;
		// create() runs onCreate only; the tests read the scene straight after, so it must be
		// built by then.
		return Robolectric.buildService(LiveWallpaper.class).create().get();
	}

	/** The tree's children that are sprites, less the two firework touch areas. */
	static int candles(LiveWallpaper wallpaper) {
		// With candles off the tree still holds the two firework sprites, so the count is 2 and
		// this returns 0.
		return count(wallpaper.elka, Sprite.class) - 2;
	}

	/**
	 * Counts direct children only; nested entities are not visited.
	 */
	static int count(Entity parent, Class<?> type) {
		int count = 0;
		for (int i = 0; i < parent.getChildCount(); i++) {
			if (type.isInstance(parent.getChild(i))) {
				count++;
			}
		}
		return count;
	}

	/** Both snow systems: the background's second and fourth children. */
	static boolean snowing(LiveWallpaper wallpaper) {
		boolean first = ((ParticleSystem) wallpaper.BackGround.getChild(1)).isParticlesSpawnEnabled();
		// This fails the test if only one of the two systems is spawning.
		assertEquals(first, ((ParticleSystem) wallpaper.BackGround.getChild(3)).isParticlesSpawnEnabled());
		return first;
	}

	/** The four firework systems, on the burst sprite. */
	static boolean fireworks(LiveWallpaper wallpaper) {
		// The burst is the first child of FWSprite and holds the four systems at indexes 0 to 3.
		Entity burst = wallpaper.FWSprite.getChild(0);
		boolean first = ((ParticleSystem) burst.getChild(0)).isParticlesSpawnEnabled();
		for (int i = 1; i < 4; i++) {
			assertEquals(first, ((ParticleSystem) burst.getChild(i)).isParticlesSpawnEnabled());
		}
		return first;
	}

	/** Touches the screen where a point of the unscrolled portrait tree shows. */
	static void touchTree(WallpaperService.Engine engine, float treeX, float treeY) {
		DisplayMetrics display = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
		// Assumes the tree's point (512, 512) is at the screen centre, scaled by height/1024. On
		// an 800x1280 screen the scale is 1.25, so the tree point (800, 100) is touched at (400 +
		// 288*1.25, 640 - 412*1.25) = (760, 125).
		float scale = display.heightPixels / 1024f;
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
				display.widthPixels / 2f + (treeX - 512) * scale, display.heightPixels / 2f + (treeY - 512) * scale, 0));
	}

	@Test
	public void pickerFindsTheWallpaperWithItsSettingsScreen() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		List<ResolveInfo> found = context.getPackageManager()
				.queryIntentServices(new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
		// Exactly one service must answer the wallpaper interface, and it must be protected by
		// BIND_WALLPAPER.
		assertEquals(1, found.size());
		assertEquals(LiveWallpaper.class.getName(), found.get(0).serviceInfo.name);
		assertEquals(Manifest.permission.BIND_WALLPAPER, found.get(0).serviceInfo.permission);
		// WallpaperInfo reads the service's wallpaper meta-data, which is where the settings
		// activity is named.
		assertEquals(FirSettings.class.getName(), new WallpaperInfo(context, found.get(0)).getSettingsActivity());
	}

	@Test
	public void startBuildsTheSceneFromTheSettings() {
		LiveWallpaper wallpaper = start("CANDLE", true);
		// The engine must show gscene, and its first child must be the background.
		assertSame(wallpaper.gscene, wallpaper.getEngine().getScene());
		assertSame(wallpaper.BackGround, wallpaper.gscene.getChild(0));
		// With CANDLE on the tree gets 11 candles and one particle system, while snow and
		// fireworks start off.
		assertEquals(11, candles(wallpaper));
		assertEquals(1, count(wallpaper.elka, ParticleSystem.class));
		assertFalse(snowing(wallpaper));
		assertFalse(fireworks(wallpaper));

		wallpaper = start("FFLY", false);
		// With FFLY off and CANDLE not stored, the tree has no candle sprites and no particle
		// system.
		assertEquals(0, candles(wallpaper));
		assertEquals(0, count(wallpaper.elka, ParticleSystem.class));
	}

	@Test
	public void touchOnTheUpperTreeFiresABurstAtThePoint() {
		LiveWallpaper wallpaper = start();
		// (800, 100) is on the upper tree; the burst must move to exactly that tree point and turn
		// on all four systems.
		touchTree(wallpaper.onCreateEngine(), 800, 100);
		assertTrue(fireworks(wallpaper));
		Entity burst = wallpaper.FWSprite.getChild(0);
		assertEquals(800, burst.getX(), 0.01);
		assertEquals(100, burst.getY(), 0.01);
	}

	@Test
	public void touchOnACandleHidesItAndTheNextShowsIt() {
		LiveWallpaper wallpaper = start("CANDLE", true);
		WallpaperService.Engine engine = wallpaper.onCreateEngine();
		// The first candle's touch area is centred at (720, 482) on the tree.
		Entity candle = wallpaper.elka.getChild(2).getChild(0);
		touchTree(engine, 720, 482);
		// The first touch shrinks the candle to a near-zero scale and the second restores scale 1;
		// neither touch may start the fireworks.
		assertTrue(candle.getScaleX() < 0.001f);
		touchTree(engine, 720, 482);
		assertEquals(1, candle.getScaleX(), 0);
		assertFalse(fireworks(wallpaper));
	}

	@Test
	public void scrollScalesTheBackgroundAndMovesTheLayers() {
		LiveWallpaper wallpaper = start();
		WallpaperService.Engine engine = wallpaper.onCreateEngine();
		float height = wallpaper.getResources().getDisplayMetrics().heightPixels;
		engine.onOffsetsChanged(0, 0, 0.25f, 0, 0, 0);
		// At xOffset 0 the scale is height/1024 and Y is (int) half of (height - 1024). For
		// example, height 800 gives scale 0.78125 and Y -112.
		assertEquals(height / 1024, wallpaper.BackGround.getScaleX(), 1e-6);
		assertEquals((int) (height - 1024) / 2, wallpaper.BackGround.getY(), 0);
		engine.onOffsetsChanged(1, 0, 0.25f, 0, 0, 0);
		engine.onOffsetsChanged(1, 0, 0.25f, 0, 0, 0);
		// The values are checked after the second identical offset-1 call. With height 800: scale
		// 800/800 = 1, Y = (int)(-224*0.6) = -134, elka X = -100*1024/800 = -128 and BackGround2 X
		// = -25.6.
		assertEquals(height / 800, wallpaper.BackGround.getScaleX(), 1e-6);
		assertEquals((int) ((height - 1024) * 0.6), wallpaper.BackGround.getY(), 0);
		assertEquals(-100 * 1024 / height, wallpaper.elka.getX(), 1e-3);
		assertEquals(-20 * 1024 / height, wallpaper.BackGround2.getX(), 1e-3);
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeScrollStretchesTheBackground() {
		LiveWallpaper wallpaper = start();
		float width = wallpaper.getResources().getDisplayMetrics().widthPixels;
		wallpaper.onCreateEngine().onOffsetsChanged(0, 0, 0.25f, 0, 0, 0);
		// In landscape the X scale is width/1024*0.75 and the Y scale is twice that. For example,
		// width 1024 gives 0.75 and 1.5.
		assertEquals(width / 1024 * 0.75f, wallpaper.BackGround.getScaleX(), 1e-6);
		assertEquals(width / 1024 * 1.5f, wallpaper.BackGround.getScaleY(), 1e-6);
	}

	@Test
	public void sceneLoadStartsTheAdSdkOnlyWhenAdsIsOn() {
		start();
		assertTrue(ShadowLog.getLogsForTag("Airpush").isEmpty());
		start("ADS", true);
		// ShadowLog keeps the logs of both starts in this test, so going from none to exactly one
		// line shows that only the ADS start constructed the SDK.
		assertEquals(1, ShadowLog.getLogsForTag("Airpush").size());
	}
}
