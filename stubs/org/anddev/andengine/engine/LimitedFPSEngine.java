package org.anddev.andengine.engine;

import org.anddev.andengine.engine.options.EngineOptions;

/**
 * Stand-in for AndEngine's engine with a frame-rate cap: it keeps the cap; with no renderer there
 * are no frames to limit.
 */
public class LimitedFPSEngine extends Engine {
	private final int mFramesPerSecond;

	public LimitedFPSEngine(final EngineOptions pEngineOptions, final int pFramesPerSecond) {
		super(pEngineOptions);
		this.mFramesPerSecond = pFramesPerSecond;
	}
}
