package org.anddev.andengine.engine;

import android.view.MotionEvent;

import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.TextureManager;

/**
 * Stand-in for AndEngine's engine: it keeps its options, textures and scene and hands touches
 * through the camera to the scene. It has no renderer and draws nothing.
 */
public class Engine {
	private final EngineOptions mEngineOptions;
	private final TextureManager mTextureManager = new TextureManager();
	private Scene mScene;

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public boolean onTouch(final MotionEvent pEvent, final int pSurfaceWidth, final int pSurfaceHeight) {
		return this.mScene != null && this.mScene.onSceneTouchEvent(
				this.mEngineOptions.getCamera().convertSurfaceToSceneTouchEvent(pEvent, pSurfaceWidth, pSurfaceHeight));
	}
}
