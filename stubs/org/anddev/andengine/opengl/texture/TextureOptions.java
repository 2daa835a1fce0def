package org.anddev.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's texture options: the filtering and whether alpha is premultiplied.
 */
public class TextureOptions {
	public static final TextureOptions DEFAULT = new TextureOptions(false, false);
	public static final TextureOptions NEAREST_PREMULTIPLYALPHA = new TextureOptions(false, true);
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions(true, true);

	/**
	 * Unlike AndEngine, the wrap and texture-environment modes are not kept.
	 */
	private final boolean mBilinear;
	private final boolean mPreMultiplyAlpha;

	private TextureOptions(final boolean pBilinear, final boolean pPreMultiplyAlpha) {
		this.mBilinear = pBilinear;
		this.mPreMultiplyAlpha = pPreMultiplyAlpha;
	}
}
