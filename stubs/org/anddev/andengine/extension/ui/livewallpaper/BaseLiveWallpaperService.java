package org.anddev.andengine.extension.ui.livewallpaper;

import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import org.anddev.andengine.entity.scene.Scene;

/**
 * Stand-in for AndEngine's live wallpaper service. On creation it loads the engine, the resources
 * and the scene, in that order. The wallpaper engine that Android drives hands visibility to
 * onResume/onPause, scrolling to onOffsetsChanged and touches to the AndEngine engine. Nothing is
 * drawn.
 */
public abstract class BaseLiveWallpaperService extends WallpaperService {
	protected org.anddev.andengine.engine.Engine mEngine;

	public abstract org.anddev.andengine.engine.Engine onLoadEngine();

	public abstract void onLoadResources();

	public abstract Scene onLoadScene();

	public abstract void onLoadComplete();

	public abstract void onUnloadResources();

	public abstract void onPauseGame();

	public abstract void onResumeGame();

	@Override
	public void onCreate() {
		super.onCreate();
		this.mEngine = this.onLoadEngine();
		this.onLoadResources();
		this.mEngine.setScene(this.onLoadScene());
		this.onLoadComplete();
	}

	@Override
	public void onDestroy() {
		this.onUnloadResources();
		super.onDestroy();
	}

	public org.anddev.andengine.engine.Engine getEngine() {
		return this.mEngine;
	}

	public void onResume() {
		this.onResumeGame();
	}

	public void onPause() {
		this.onPauseGame();
	}

	public void onOffsetsChanged(final float pXOffset, final float pYOffset, final float pXOffsetStep, final float pYOffsetStep,
			final int pXPixelOffset, final int pYPixelOffset) {
	}

	/**
	 * Gives a plain WallpaperService engine with no drawing surface, unlike AndEngine, whose
	 * service extends an OpenGL wallpaper service with an engine that renders the scene.
	 */
	@Override
	public Engine onCreateEngine() {
		return new Engine() {
			@Override
			public void onVisibilityChanged(final boolean pVisible) {
				if (pVisible) {
					BaseLiveWallpaperService.this.onResume();
				} else {
					BaseLiveWallpaperService.this.onPause();
				}
			}

			@Override
			public void onOffsetsChanged(final float pXOffset, final float pYOffset, final float pXOffsetStep, final float pYOffsetStep,
					final int pXPixelOffset, final int pYPixelOffset) {
				BaseLiveWallpaperService.this.onOffsetsChanged(pXOffset, pYOffset, pXOffsetStep, pYOffsetStep, pXPixelOffset, pYPixelOffset);
			}

			@Override
			public void onTouchEvent(final MotionEvent pEvent) {
				final DisplayMetrics metrics = BaseLiveWallpaperService.this.getResources().getDisplayMetrics();
				BaseLiveWallpaperService.this.mEngine.onTouch(pEvent, metrics.widthPixels, metrics.heightPixels);
			}
		};
	}
}
