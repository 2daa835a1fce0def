/*
 * Runs an animated AndEngine live wallpaper. onLoadEngine sizes a portrait camera from the
 * display, onLoadResources loads the textures from the gfx/ assets, and onLoadScene builds the
 * scene through BuildScene. BuildScene reads tuning values from the FirSettings preferences into
 * static fields and assembles a background carrying two snow particle systems, a tree with
 * touchable firework areas, optional candles and a firefly swarm. After that, accelerometer
 * callbacks start snow when the device is shaken, stop it after a count of readings, and end
 * firework bursts started by touches. onOffsetsChanged pans and scales the background as
 * home-screen pages scroll, and onResume rebuilds the whole scene when mSettingsChanged is set.
 */
package com.rendatix.CristmasEveHD;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLES20;
import android.util.DisplayMetrics;
import android.util.Log;

import com.airpush.android.Airpush;

import org.anddev.andengine.engine.LimitedFPSEngine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.PointParticleEmitter;
import org.anddev.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.ColorInitializer;
import org.anddev.andengine.entity.particle.initializer.VelocityInitializer;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Serves as the wallpaper service, the preference listener and the accelerometer listener at once.
 * The static fields below are shared by every instance in the process, so a rebuild in one
 * instance changes values the others read.
 */
public  class LiveWallpaper extends BaseLiveWallpaperService implements  SharedPreferences.OnSharedPreferenceChangeListener,  AccelerometerListener{
	
	
	/**
	 * Set in BuildScene and returned by getContext, so it stays null until the first scene has
	 * been built.
	 */
	private static Context CONTEXT;
	public static final String SHARED_PREFS_NAME = "FirSettings";
	/**
	 * These defaults are overwritten from the display metrics in onLoadEngine, BuildScene and
	 * onOffsetsChanged before they are used.
	 */
	private static int CAMERA_WIDTH = 480;
	private static int CAMERA_HEIGHT = 800;
	private BitmapTextureAtlas mBitmapTextureAtlas;
	private BitmapTextureAtlas mBitmapTextureAtlas2;
	private BitmapTextureAtlas mBitmapTextureAtlas3;
	private BitmapTextureAtlas mBitmapTextureAtlas4;
	private TextureRegion mStars;
	private TextureRegion mSv1;
	private TextureRegion mSv2;
	private TextureRegion mSv3;
	private TextureRegion mSv4;
	private TextureRegion mSv5;
	private TextureRegion mSv6;
	private TextureRegion mSv7;
	private TextureRegion mSv8;
	private TextureRegion mSv9;
	private TextureRegion mSv10;
	private TextureRegion mSv11;
	private TextureRegion mSvBack;
	private BitmapTextureAtlas mSvAtlas1;
	private BitmapTextureAtlas mSvAtlas2;
	private BitmapTextureAtlas mSvAtlas3;
	private BitmapTextureAtlas mSvAtlas4;
	private BitmapTextureAtlas mSvAtlas5;
	private BitmapTextureAtlas mSvAtlas6;
	private BitmapTextureAtlas mSvAtlas7;
	private BitmapTextureAtlas mSvAtlas8;
	private BitmapTextureAtlas mSvAtlas9;
	private BitmapTextureAtlas mSvAtlas10;
	private BitmapTextureAtlas mSvAtlas11;
	private BitmapTextureAtlas mSvBackAtlas;
	private TextureRegion mFaceTextureRegion4;
	private BitmapTextureAtlas StarsAtlas;
	private TextureRegion mElkaRegion;
	private TextureRegion mBackRegion;
	private BitmapTextureAtlas Back2Atlas;
	private TextureRegion Back2Region;
	private TextureRegion FWRegion;
	private BitmapTextureAtlas FWAtlas;
	/**
	 * Tuning values that BuildScene recomputes from preferences on every build; the particle
	 * systems take them as constructor arguments, so a change reaches the screen only through a
	 * rebuild.
	 */
	static float SnowForce=1;
	static float WindForce=1;
	
	static float SnowSize=1;
	static float SnowTime=1;
	static float ShakeForce=5;
	static float FlyForce=1;
	static float FlyR=1;
	static float FlyG=1;
	static float FlyB=1;
	
	static boolean Fly=true;
	static boolean Sv=true;
	static boolean SvFlame=true;
	static boolean Sn=true;
	static float SvForce=1;
	
	
	/**
	 * True from a shake that starts snow until the ticker runs past SnowTime and stops it.
	 */
	static boolean snow=false;
	static boolean FWorks=true;
	ParticleSystem FireWork1;
	Sprite BackGround;
	Sprite BackGround2;
	Sprite elka;
	
	private Camera mCamera;
	private TextureRegion mParticleTextureRegion;
	private ParticleSystem snow1;
	private ParticleSystem snow2;
	private ParticleSystem stars;
	private ParticleSystem firework1;
	private ParticleSystem firework2;
	private ParticleSystem firework3;
	private ParticleSystem firework4;
	
	private SharedPreferences mSharedPreferences;
	private SharedPreferences mPrefs;
	
	private float ofs=0;
	private float pTouchAreaLocalX_old=0;
	/**
	 * xOffset from the previous onOffsetsChanged call; the parallax positions there read it before
	 * it is replaced.
	 */
	float gOffset=0;
	/**
	 * Counts accelerometer callbacks since snow last started or stopped; onAccelerationChanged
	 * compares it with SnowTime.
	 */
	long ticker=0;
	/**
	 * When true, onResume builds a fresh scene and then clears the flag.
	 */
	static boolean mSettingsChanged = false;
	/**
	 * Scale factor derived from the display size and set back to 1 once a step has used it, so
	 * code that runs later starts from 1.
	 */
	float koof=1;
	/**
	 * Previous accelerometer reading. These start at 0, so on the first reading (0, 9, 0) the
	 * shake is 9; that is kept because it is not over 10, and it exceeds a ShakeForce of 5.
	 */
	float oldX=0;
	float oldY=0;
	float oldZ=0;
	float aX,aY,aZ;
	float max=0;
	final int MaxFW=15;
	/**
	 * Accelerometer readings since the last firework touch; a touch resets it to 1, and once it
	 * reaches 20 the firework systems stop spawning.
	 */
	int curFW=1;
	/**
	 * Kept so onResume can replace the running scene with a rebuilt one.
	 */
	Scene gscene;
	/**
	 * Touch areas on the tree; FWSprite2 is a 1x1 carrier for the firework systems that is moved
	 * to each touch point.
	 */
	Sprite FWSprite;
	private Sprite FWSprite2;
	private Sprite FWSprite3;
	
	
	@Override
	public org.anddev.andengine.engine.Engine onLoadEngine() {
		mPrefs = getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		mPrefs.registerOnSharedPreferenceChangeListener(this);
		onSharedPreferenceChanged(mPrefs, null);
		
		DisplayMetrics dm = getBaseContext().getResources().getDisplayMetrics();
		CAMERA_WIDTH=dm.widthPixels;
		CAMERA_HEIGHT=dm.heightPixels;
		// Swaps the sides so the short side is the width, matching the PORTRAIT orientation: a
		// 1280x720 display yields a 720x1280 camera.
		if (CAMERA_WIDTH>CAMERA_HEIGHT){
			CAMERA_WIDTH=dm.heightPixels;
			CAMERA_HEIGHT=dm.widthPixels;
		}
		
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// Frames are capped at 30 per second, and RatioResolutionPolicy keeps the camera's aspect
		// ratio when the view is scaled.
		return new LimitedFPSEngine(new EngineOptions(false, EngineOptions.ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera), 30);
	}
	
	@Override
	public void onLoadResources() {
		// Each image sits at 0,0 in its own atlas, so every atlas must be at least as large as its
		// image; the sizes are powers of two.
		this.mBitmapTextureAtlas = new BitmapTextureAtlas(8, 8, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Repeated before each load with the same path, so every asset name below resolves under
		// gfx/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.mParticleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "snow.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);
		
		this.FWAtlas = new BitmapTextureAtlas(8, 8, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.FWRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.FWAtlas, this, "FW.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.FWAtlas);
		
		this.StarsAtlas = new BitmapTextureAtlas(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.mStars = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.StarsAtlas, this, "star.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.StarsAtlas);
		
		this.mSvBackAtlas = new BitmapTextureAtlas(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.mSvBack = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mSvBackAtlas, this, "svback.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.mSvBackAtlas);
		
		// The large background and tree images get 1024x1024 atlases.
		this.Back2Atlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.Back2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.Back2Atlas, this, "back2.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.Back2Atlas);
		
		this.mBitmapTextureAtlas2 = new BitmapTextureAtlas(1024, 1024, TextureOptions.NEAREST_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.mElkaRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas2, this, "elka.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas2);
		
		// DEFAULT options, unlike the other atlases, which use premultiplied alpha.
		this.mBitmapTextureAtlas3 = new BitmapTextureAtlas(1024, 1024, TextureOptions.DEFAULT);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.mBackRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas3, this, "back.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas3);
		
		// Holds the same lighter1.png image as mSvAtlas1, in a separate atlas.
		this.mBitmapTextureAtlas4 = new BitmapTextureAtlas(128, 128, TextureOptions.NEAREST_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.mFaceTextureRegion4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas4, this, "lighter1.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas4);
		
		this.mSvAtlas1 = new BitmapTextureAtlas(128, 128, TextureOptions.NEAREST_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.mSv1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mSvAtlas1, this, "lighter1.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.mSvAtlas1);
		
		this.mSvAtlas2 = new BitmapTextureAtlas(128, 128, TextureOptions.NEAREST_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.mSv2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mSvAtlas2, this, "lighter2.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.mSvAtlas2);
		
		this.mSvAtlas3 = new BitmapTextureAtlas(128, 128, TextureOptions.NEAREST_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.mSv3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mSvAtlas3, this, "lighter3.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.mSvAtlas3);
		
		this.mSvAtlas4 = new BitmapTextureAtlas(128, 128, TextureOptions.NEAREST_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.mSv4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mSvAtlas4, this, "lighter4.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.mSvAtlas4);
		
		this.mSvAtlas5 = new BitmapTextureAtlas(128, 128, TextureOptions.NEAREST_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.mSv5 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mSvAtlas5, this, "lighter5.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.mSvAtlas5);
		
		this.mSvAtlas6 = new BitmapTextureAtlas(128, 128, TextureOptions.NEAREST_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.mSv6 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mSvAtlas6, this, "lighter6.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.mSvAtlas6);
		
		this.mSvAtlas7 = new BitmapTextureAtlas(128, 128, TextureOptions.NEAREST_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.mSv7 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mSvAtlas7, this, "lighter7.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.mSvAtlas7);
		
		this.mSvAtlas8 = new BitmapTextureAtlas(128, 128, TextureOptions.NEAREST_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.mSv8 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mSvAtlas8, this, "lighter8.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.mSvAtlas8);
		
		this.mSvAtlas9 = new BitmapTextureAtlas(128, 128, TextureOptions.NEAREST_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.mSv9 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mSvAtlas9, this, "lighter9.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.mSvAtlas9);
		
		this.mSvAtlas10 = new BitmapTextureAtlas(128, 128, TextureOptions.NEAREST_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.mSv10 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mSvAtlas10, this, "lighter10.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.mSvAtlas10);
		
		this.mSvAtlas11 = new BitmapTextureAtlas(128, 128, TextureOptions.NEAREST_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.mSv11 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mSvAtlas11, this, "lighter11.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.mSvAtlas11);
		
		
		// This atlas was already loaded above.
		mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas4);
	}
	/**
	 * Builds every scene entity from the current preferences. It needs the texture regions from
	 * onLoadResources and the mPrefs field from onLoadEngine, and onLoadScene and onResume both
	 * call it.
	 */
	public void BuildScene(Scene scene){
		
		// Clears earlier children so that reusing a scene does not stack a second copy of the
		// entities.
		scene.detachChildren();
		CONTEXT=getBaseContext();
		
		// Snow and firework timing rely on these callbacks; onPause stops them and onResume starts
		// them again.
		if(AccelerometerManager.isSupported()){
			AccelerometerManager.startListening(this);
		}
		
		
		SnowForce=8;
		SnowSize=0.2f;
		
		
		// getInt returns an int, so the float division is needed: SNOWNUM 30 gives 30/30 + 1 =
		// 2.0, and the default 1 gives about 1.033.
		SnowForce=mPrefs.getInt("SNOWNUM", 1) / 30.0f + 1.0f;
		
		Sn=mPrefs.getBoolean("SNOW",true);
		// The default 50 gives 50/50 + 0.1 = 1.1.
		SnowSize=mPrefs.getInt("SNOWSIZE", 50) / 50.0f + 0.1f;
		// Counted in accelerometer readings, not seconds: the default 50 gives 50*20 + 100 = 1100
		// readings.
		SnowTime=mPrefs.getInt("SNOWTIME", 50)*20.0f + 100.0f;
		// The default 50 gives 50/30 + 0.5 ≈ 2.17.
		WindForce=mPrefs.getInt("WINDFORCE", 50) / 30.0f+0.5f;
		// Integer division happens before the float assignment, so 50 gives 5, 59 also gives 5,
		// and 9 gives 0.
		ShakeForce = mPrefs.getInt("SHAKEFORCE", 50)/10;
		// The default 50 gives 50/50 + 0.01 = 1.01.
		FlyForce = mPrefs.getInt("FLYFORCE", 50)/50.0f+0.01f;
		
		
		Fly=mPrefs.getBoolean("FFLY",true);
		Sv=mPrefs.getBoolean("CANDLE",false);
		SvFlame=mPrefs.getBoolean("CFLAME",false);
		FWorks=mPrefs.getBoolean("FWORKS",false);
		// The default 50 gives 50/100 + 0.3 = 0.8.
		SvForce=mPrefs.getInt("CFORCE", 50) / 100.0f + 0.3f;

		
		// Unlike onLoadEngine, this uses the raw width and height without the portrait swap, so
		// koof is height/1024: a 1280-pixel height gives 1.25.
		DisplayMetrics dm = getBaseContext().getResources().getDisplayMetrics();
		CAMERA_WIDTH=dm.widthPixels;
		CAMERA_HEIGHT=dm.heightPixels;
		koof=1;
		koof=CAMERA_HEIGHT/1024.0f;
		float Tkf=CAMERA_WIDTH/1024.0f;
		
		int offset=0;
		float asp=(float)CAMERA_WIDTH/(float)CAMERA_HEIGHT;

		scene.setBackground(new ColorBackground(0, 0, 0));
		
		// Centres the background region on the camera: a 720 width and a 1024-wide region give
		// (720 - 1024)/2 = -152.
		int centerX2 = (int)((CAMERA_WIDTH - this.mBackRegion.getWidth()) / 2 + offset*koof);
		int centerY2 = (CAMERA_HEIGHT - this.mBackRegion.getHeight()) / 2;
		
		this.BackGround = new Sprite(centerX2, centerY2, this.mBackRegion.getHeight(), this.mBackRegion.getWidth(), this.mBackRegion);
		
		// Scales the background by height/1024 so a 1024-tall image fills the screen height.
		BackGround.setScale(koof);
		scene.attachChild(BackGround);
		
		// Children of BackGround inherit its scale, so koof returns to 1 to keep the tree and
		// candle offsets from being scaled a second time.
		koof=1;
		this.BackGround2 = new Sprite(0,0,this.Back2Region);
		BackGround.attachChild(this.BackGround2);
		
		
		// Emitter centred at 512,512 with a 1024x1024 extent, covering the whole background in its
		// local coordinates. Rates and the particle cap grow with SnowForce*WindForce: the
		// defaults give a product of about 2.24, so about 11.2 to 33.6 particles per second and a
		// cap of (int)335.8 = 335.
		snow1 = new ParticleSystem(new RectangleParticleEmitter(512.0f, 512.0f, 1024.0f, 1024.0f), 5.0f*SnowForce*WindForce, 15.0f*SnowForce*WindForce, (int)(150.0f*SnowForce*WindForce), mParticleTextureRegion);
		// Additive blending with GL_ONE as the destination factor, so overlapping flakes brighten
		// instead of covering each other.
		this.snow1.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
		// Horizontal speed from -40 to -20 scaled by wind, so these flakes drift left; the
		// vertical speed of 30 to 60 is not scaled by wind.
		this.snow1.addParticleInitializer(new VelocityInitializer(-40.0f*WindForce, -20.0f*WindForce, 60, 30));
		this.snow1.addParticleInitializer(new ColorInitializer(1, 1, 1));
		// Lifetime is 4/WindForce, about 1.85 s at the default wind. Because the scale and alpha
		// windows below are also divided by WindForce, they stay inside the lifetime.
		this.snow1.addParticleModifier(new ExpireModifier(4/WindForce));
		this.snow1.addParticleModifier(new ScaleModifier(0.4f, 1*SnowSize, 0.5f/WindForce, 2/WindForce));
		this.snow1.addParticleModifier(new ScaleModifier(1*SnowSize, 0.3f, 2/WindForce, 4/WindForce));
		this.snow1.addParticleModifier(new AlphaModifier(0, 0.5f, 0, 1/WindForce));
		this.snow1.addParticleModifier(new AlphaModifier(0.5f, 0, 3/WindForce, 4/WindForce));
		BackGround.attachChild(snow1);
		// Snow starts only when onAccelerationChanged detects a shake.
		this.snow1.setParticlesSpawnEnabled(false);
		
		
		this.elka = new Sprite(0, 0, this.mElkaRegion);
		elka.setScale(koof);
		BackGround.attachChild(elka);
		
		// Carrier for the four firework systems; its local origin is the burst point.
		this.FWSprite2 = new Sprite(0, 0,1,1, this.FWRegion);
		
		
		// This first FWSprite3 is replaced below before it is attached or registered, so its
		// touch handler never runs.
		FWSprite3 = new Sprite(0, 0,400,800, this.FWRegion){
			
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				
				FWSprite2.setPosition(pTouchAreaLocalX, pTouchAreaLocalY);
				FireWork1.setParticlesSpawnEnabled(true);
				firework2.setParticlesSpawnEnabled(true);
				firework3.setParticlesSpawnEnabled(true);
				curFW=1;
				
				Log.e(String.valueOf(pTouchAreaLocalX)+"|"+String.valueOf(pTouchAreaLocalY),"123");
				return true;
			}
		};
		
		
		// Touch local coordinates are relative to FWSprite, and FWSprite2 is its child, so setting
		// FWSprite2's position to them puts the burst exactly under the finger.
		FWSprite = new Sprite(0, 0,1024,420, this.FWRegion){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				
				FWSprite2.setPosition(pTouchAreaLocalX, pTouchAreaLocalY);
				// Turns on all four systems. Setting curFW to 1 restarts the reading count in
				// onAccelerationChanged, which switches them off again once the count reaches 20.
				FireWork1.setParticlesSpawnEnabled(true);
				firework2.setParticlesSpawnEnabled(true);
				firework3.setParticlesSpawnEnabled(true);
				firework4.setParticlesSpawnEnabled(true);
				
				curFW=1;
				
				Log.e(String.valueOf(pTouchAreaLocalX)+"|"+String.valueOf(pTouchAreaLocalY),"123");
				// Returning true marks the touch as handled by this area.
				return true;
			}
		};
		
		// A second, larger touch area. It moves FWSprite2 using its own local coordinates, which
		// match FWSprite's because both sit at 0,0 on the tree.
		FWSprite3 = new Sprite(0, 0,600,700, this.FWRegion){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				
				FWSprite2.setPosition(pTouchAreaLocalX, pTouchAreaLocalY);
				FireWork1.setParticlesSpawnEnabled(true);
				firework2.setParticlesSpawnEnabled(true);
				firework3.setParticlesSpawnEnabled(true);
				firework4.setParticlesSpawnEnabled(true);
				
				curFW=1;
				
				Log.e(String.valueOf(pTouchAreaLocalX)+"|"+String.valueOf(pTouchAreaLocalY),"123");
				return true;
			}
		};
		
		// The firework systems must exist before any touch, because the handlers dereference them.
		// Registration happens only after they are built.
		FireWork1 = new ParticleSystem(new PointParticleEmitter(-20, 0), 100, 100, 20, this.mParticleTextureRegion);
		this.FireWork1.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
		this.FireWork1.addParticleInitializer(new VelocityInitializer(-200, 200, -200, 200));
		this.FireWork1.addParticleInitializer(new ColorInitializer(1, 0.2f, 0.2f));
		// Particles reach full size by 0.1 s and shrink and fade by 0.4 s, but remain alive until
		// 0.8 s.
		this.FireWork1.addParticleModifier(new ExpireModifier(0.8f));
		this.FireWork1.addParticleModifier(new ScaleModifier(0.1f, 1.5f, 0f, 0.1f));
		this.FireWork1.addParticleModifier(new ScaleModifier(1.6f, 0.01f, 0.1f, 0.4f));
		this.FireWork1.addParticleModifier(new AlphaModifier(0.2f, 1.0f, 0.0f, 0.1f));
		this.FireWork1.addParticleModifier(new AlphaModifier(1.0f, 0, 0.1f,0.4f));
		this.FireWork1.setParticlesSpawnEnabled(false);
		FWSprite2.attachChild(FireWork1);
		
		// The first alpha modifier keeps these particles transparent until 0.4 s, so this burst
		// appears after FireWork1's has faded.
		firework2 = new ParticleSystem(new PointParticleEmitter(0, 40), 100, 100, 20, this.mParticleTextureRegion);
		this.firework2.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
		this.firework2.addParticleInitializer(new VelocityInitializer(-100, 100, -100, 100));
		this.firework2.addParticleInitializer(new ColorInitializer(1, 1, 0.3f));
		this.firework2.addParticleModifier(new ExpireModifier(1.0f));
		this.firework2.addParticleModifier(new ScaleModifier(0.1f, 1.5f, 0.4f, 0.5f));
		this.firework2.addParticleModifier(new ScaleModifier(1.6f, 0.01f, 0.5f, 1));
		this.firework2.addParticleModifier(new AlphaModifier(0.0f, 0.0f, 0.0f, 0.4f));
		this.firework2.addParticleModifier(new AlphaModifier(0.2f, 1.0f, 0.4f, 0.5f));
		this.firework2.addParticleModifier(new AlphaModifier(1.0f, 0, 0.5f,1.0f));
		this.firework2.setParticlesSpawnEnabled(false);
		FWSprite2.attachChild(firework2);
		
		// Same pattern shifted later: these particles stay invisible until 0.8 s, giving a third,
		// slower blue burst.
		firework4 = new ParticleSystem(new PointParticleEmitter(0, 40), 100, 100, 20, this.mParticleTextureRegion);
		this.firework4.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
		this.firework4.addParticleInitializer(new VelocityInitializer(-70, 70, -70, 70));
		this.firework4.addParticleInitializer(new ColorInitializer(0.4f, 0.4f, 1.0f));
		this.firework4.addParticleModifier(new ExpireModifier(1.2f));
		this.firework4.addParticleModifier(new ScaleModifier(0.1f, 1.5f, 0.8f, 0.9f));
		this.firework4.addParticleModifier(new ScaleModifier(1.6f, 0.01f, 0.9f, 1.2f));
		this.firework4.addParticleModifier(new AlphaModifier(0.0f, 0.0f, 0.0f, 0.8f));
		this.firework4.addParticleModifier(new AlphaModifier(0.2f, 1.0f, 0.8f, 0.9f));
		this.firework4.addParticleModifier(new AlphaModifier(1.0f, 0, 0.9f,1.2f));
		this.firework4.setParticlesSpawnEnabled(false);
		FWSprite2.attachChild(firework4);
		
		// A 200x200 area centred on the carrier emits brief 0.1 s sparkles at 40 per second, up to
		// 300 at once.
		firework3 = new ParticleSystem(new RectangleParticleEmitter(0, 0, 200, 200), 40,40, 300, this.mParticleTextureRegion);
		this.firework3.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
		this.firework3.addParticleInitializer(new VelocityInitializer(-5, 5, -5, 5));
		this.firework3.addParticleInitializer(new ColorInitializer(255, 255, 255));
		this.firework3.addParticleModifier(new ExpireModifier(0.1f));
		this.firework3.addParticleModifier(new ScaleModifier(0.1f, 0.8f, 0.0f, 0.1f));
		this.firework3.addParticleModifier(new AlphaModifier(0, 1, 0, 0.1f));
		this.firework3.setParticlesSpawnEnabled(false);
		FWSprite2.attachChild(firework3);
		
		
		// Builds the chain tree, FWSprite, FWSprite2 and the systems, so bursts move with the tree
		// when onOffsetsChanged shifts it.
		this.FWSprite.attachChild(FWSprite2);
		elka.attachChild(FWSprite);
		// onAreaTouched is called only for registered areas.
		scene.registerTouchArea(FWSprite);
		
		
		elka.attachChild(FWSprite3);
		scene.registerTouchArea(FWSprite3);
		
		// With binding on, the move and up events of a touch go to the area that received the down
		// event.
		scene.setTouchAreaBindingEnabled(true);
		
		
		// Eleven candles, each placed by its offset from the tree's centre; drawSv turns the
		// offsets into positions and registers each candle as its own touch area.
		if (Sv) {
			drawSv(CAMERA_WIDTH, CAMERA_HEIGHT, 208+offset, -30, koof, scene, this.elka, this.mSv1, mParticleTextureRegion);
			drawSv(CAMERA_WIDTH, CAMERA_HEIGHT, 144+offset, 30, koof, scene, this.elka, this.mSv2, mParticleTextureRegion);
			drawSv(CAMERA_WIDTH, CAMERA_HEIGHT, 154+offset, -44, koof, scene, this.elka, this.mSv3, mParticleTextureRegion);
			drawSv(CAMERA_WIDTH, CAMERA_HEIGHT, 227+offset, 38, koof, scene, this.elka, this.mSv4, mParticleTextureRegion);
			drawSv(CAMERA_WIDTH, CAMERA_HEIGHT, 301+offset, 142, koof, scene, this.elka, this.mSv5, mParticleTextureRegion);
			drawSv(CAMERA_WIDTH, CAMERA_HEIGHT, 223+offset, 133, koof, scene, this.elka, this.mSv6, mParticleTextureRegion);
			drawSv(CAMERA_WIDTH, CAMERA_HEIGHT, 139+offset, 184, koof, scene, this.elka, this.mSv7, mParticleTextureRegion);
			drawSv(CAMERA_WIDTH, CAMERA_HEIGHT, 311+offset, 253, koof, scene, this.elka, this.mSv8, mParticleTextureRegion);
			drawSv(CAMERA_WIDTH, CAMERA_HEIGHT, 371+offset, 260, koof, scene, this.elka, this.mSv9, mParticleTextureRegion);
			drawSv(CAMERA_WIDTH, CAMERA_HEIGHT, 246+offset, 406, koof, scene, this.elka, this.mSv10, mParticleTextureRegion);
			drawSv(CAMERA_WIDTH, CAMERA_HEIGHT, 55+offset, 296, koof, scene, this.elka, this.mSv11, mParticleTextureRegion);
		}
		// The firefly colour is fixed at 1, 1, 0.3 here.
		if(Fly) drawfirefly(offset, 1, 1, 0.3f, scene, this.elka);
		
		// Attached after the tree and candles, so these larger flakes are drawn in front of them.
		// They move right and down faster than snow1's flakes, and their spawn rates of 10 to 25
		// are also scaled by SnowForce*WindForce.
		snow2 = new ParticleSystem(new RectangleParticleEmitter(512.0f, 512.0f, 1024.0f, 1024.0f), 10.0f*SnowForce*WindForce, 25.0f*SnowForce*WindForce, (int)(150.0f*SnowForce*WindForce), mParticleTextureRegion);
		this.snow2.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
		this.snow2.addParticleInitializer(new VelocityInitializer(15.0f*WindForce, 130*WindForce, 15, 100));
		this.snow2.addParticleInitializer(new ColorInitializer(1, 1, 1));
		this.snow2.addParticleModifier(new ExpireModifier(4/WindForce));
		this.snow2.addParticleModifier(new ScaleModifier(0.9f, 2*SnowSize, 0.5f/WindForce, 2/WindForce));
		this.snow2.addParticleModifier(new ScaleModifier(2*SnowSize, 0.8f, 2/WindForce, 4/WindForce));
		this.snow2.addParticleModifier(new AlphaModifier(0, 0.6f, 0, 1/WindForce));
		this.snow2.addParticleModifier(new AlphaModifier(0.6f, 0, 3/WindForce, 4/WindForce));
		BackGround.attachChild(snow2);
		this.snow2.setParticlesSpawnEnabled(false);
		
	}
	
	/**
	 * The emitter is centred at 70% of the tree's width and 75% of its height, with a third of its
	 * width and half its height as extent. At 1 to 5 particles per second and a cap of 15, each
	 * firefly lives 6 s.
	 */
	private void drawfirefly(float offset,float cR,float cG,float cB,Scene scene,Sprite back){
		ParticleSystem fly1 = new ParticleSystem(new RectangleParticleEmitter(back.getWidth()*0.7f, back.getHeight()*0.75f, back.getWidth()/3, back.getHeight()/2), 1.0f, 5.0f, 15, mParticleTextureRegion);
		fly1.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
		fly1.addParticleInitializer(new VelocityInitializer(-10.0f, 10.0f, -10.0f, 10.0f));
		fly1.addParticleInitializer(new ColorInitializer(cR, cG, cB));
		fly1.addParticleModifier(new ExpireModifier(6));
		// Size pulses 0.7→2→1.4→2→0.7; between 2–3 s and 4–5 s no modifier applies, so the size
		// holds.
		fly1.addParticleModifier(new ScaleModifier(0.7f, 2f, 0.5f, 1));
		fly1.addParticleModifier(new ScaleModifier(2f, 1.4f, 1, 2));
		fly1.addParticleModifier(new ScaleModifier(1.4f, 2f, 3f, 4));
		fly1.addParticleModifier(new ScaleModifier(2f, 0.7f, 5f, 6));
		
		fly1.addParticleModifier(new AlphaModifier(0, 1, 0, 1));
		fly1.addParticleModifier(new AlphaModifier(1, 0.7f, 1, 2));
		fly1.addParticleModifier(new AlphaModifier(0.7f, 1, 3, 4));
		fly1.addParticleModifier(new AlphaModifier(1, 0, 5, 6));
		back.attachChild(fly1);
	}	
	
	/**
	 * Places one candle on back. The centre is offset from back's middle by cX,cY scaled by koof:
	 * for a 512-wide tree, a 128-wide face and cX 208 at koof 1, centerX = (512 - 128)/2 + 208 =
	 * 400.
	 */
	private void drawSv(int CW,int CH,int cX,int cY,float koof,Scene scene,Sprite back,TextureRegion faceRegion,TextureRegion particleRegion){
		int centerX = (int)((back.getWidth() - faceRegion.getWidth())/ 2.0f + cX*koof);
		int centerY = (int)((back.getHeight() - faceRegion.getHeight())/ 2.0f + cY*koof);
		// The svback sprite is the touch target. It sits 32 units right of and below the centre,
		// and the face inside it is placed at -32,-32, so the face lands exactly at
		// centerX,centerY.
		Sprite touchface = new Sprite(centerX+32.0f,centerY+32.0f,this.mSvBack){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// toggle the candle by shrinking it to almost nothing or restoring it
				if(getChild(0).getScaleX()<0.001f){
					// Child 0 is the face, and scaling it also scales its flame children, so one
					// touch hides or shows the whole candle. The 0.001 threshold separates the
					// hidden scale 0.00001 from 1.0.
					getChild(0).setScale(1.0f);
				}else{
					getChild(0).setScale(0.00001f);
				}
				
				return true;
				}
		};
		Sprite face = new Sprite(-32.0f, -32.0f, faceRegion);
		touchface.attachChild(face);
		
			if (SvFlame) {
				// Rates and the cap scale with SvForce: the default 0.8 gives 2.4 to 5.6 particles
				// per second, a cap of 12, and a lifetime of 0.4/0.8 = 0.5 s.
				ParticleSystem light1 = new ParticleSystem(new PointParticleEmitter(60, 62), 3.0f*SvForce, 7.0f*SvForce, (int)(15.0f*SvForce), particleRegion);
				light1.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
				// A negative vertical speed makes the flame particles rise.
				light1.addParticleInitializer(new VelocityInitializer(-2.0f*SvForce, 2.0f*SvForce, -15.0f*SvForce, -10.0f*SvForce));
				light1.addParticleInitializer(new ColorInitializer(1, 1, 0.3f));
				light1.addParticleModifier(new ExpireModifier(0.4f/SvForce));
				light1.addParticleModifier(new ScaleModifier(0.4f, 1.0f, 0.0f, 0.2f));
				// Ends at the lifetime, 0.4/SvForce, so flames shrink to 0.1 as they expire.
				light1.addParticleModifier(new ScaleModifier(1.0f, 0.1f, 0.2f, 0.4f/SvForce));
				light1.addParticleModifier(new AlphaModifier(0, 1, 0, 0.2f));
				light1.addParticleModifier(new AlphaModifier(1, 0, 0.2f, 0.4f/SvForce));
				face.attachChild(light1);
			}else{
				// A static yellow-tinted sprite stands in for the flame when animated flames are
				// turned off.
				Sprite fl = new Sprite(60, 61, particleRegion);
				fl.setColor(1, 1, 0);
				face.attachChild(fl);
			}
		back.attachChild(touchface);
		// Each candle is registered as its own touch area.
		scene.registerTouchArea(touchface);
		scene.setTouchAreaBindingEnabled(true);
	}
		
	@Override
	public Scene onLoadScene() {

		// The ad SDK starts only when ADS is true in SHARED_PREFS_NAME, where the settings save it.
		boolean iAd = mPrefs.getBoolean("ADS", false);
		if(iAd){
			new Airpush(getApplicationContext(),"YOUR_AIRPUSH_APP_ID",
					"YOUR_AIRPUSH_API_KEY", false, true, false);
		}
		
		// A new scene is stored in gscene so onResume can swap in a rebuilt one later.
		gscene=new Scene();
		BuildScene(gscene);

		return gscene;

	}

	

	/**
	 * xOffset runs from 0 on the first home-screen page to 1 on the last. Each branch interpolates
	 * the background's scale and position between two endpoints by xOffset, and shifts the inner
	 * background and the tree for parallax.
	 */
	@Override
	public void onOffsetsChanged(float xOffset, float yOffset,
			float xOffsetStep, float yOffsetStep, int xPixelOffset,
			int yPixelOffset) {

		DisplayMetrics dm = getBaseContext().getResources().getDisplayMetrics();
		CAMERA_WIDTH=dm.widthPixels;
		CAMERA_HEIGHT=dm.heightPixels;
		float asp;
		// Portrait: scale goes from height/1024 to height/800. For a 720x1280 screen with a
		// 1024x1024 region at xOffset 0.5, k = 1.25 + (1.6 - 1.25)*0.5 = 1.425, and yy moves from
		// 128 toward (int)(256*0.6) = 153, giving 140.
		if(CAMERA_WIDTH<CAMERA_HEIGHT){
			asp=(float)CAMERA_HEIGHT/(float)CAMERA_WIDTH;
			
			koof=CAMERA_HEIGHT/1024.0f;
			float koofl=CAMERA_HEIGHT/800.0f;
			int centerX1 = (CAMERA_WIDTH - this.mBackRegion.getWidth()) / 2;
			int centerY1 = (CAMERA_HEIGHT - this.mBackRegion.getHeight()) / 2;
			
			int centerX2 = (int)((CAMERA_WIDTH - this.mBackRegion.getWidth())*0.5);
			int centerY2 = (int)((CAMERA_HEIGHT - this.mBackRegion.getHeight())*0.6);
			
			float k=koof+(koofl-koof)*xOffset;
			
			int xx=(int) (centerX1+(centerX2-centerX1)*xOffset);
			int yy=(int)(centerY1+(centerY2-centerY1)*xOffset);
			
			
			this.BackGround.setScale(k);
			this.BackGround.setPosition(xx, yy);
			
			// Uses gOffset, the xOffset from the previous call, divided by the koof set above, so
			// the inner background moves up to 20/koof left and 10/koof down.
			this.BackGround2.setPosition((-gOffset*20)/koof, gOffset*10/koof+10);
			
			this.elka.setPosition((-gOffset*100)/koof, 0);

			// koof is set back to 1 and the current xOffset is saved for the next call's parallax.
			koof=1;
			this.gOffset=xOffset;
		
			
		}else {
			asp=(float)CAMERA_HEIGHT/(float)CAMERA_WIDTH;
			koof=CAMERA_WIDTH/1024.0f;
			float koofl=CAMERA_WIDTH/800.0f;
			int centerX1 = (int)((CAMERA_WIDTH - this.mBackRegion.getWidth())/ 1.5);
			int centerY1 = (CAMERA_HEIGHT - this.mBackRegion.getHeight()) / 2;
			
			int centerX2 = (int)((CAMERA_WIDTH - this.mBackRegion.getWidth())*0.5);
			int centerY2 = (int)((CAMERA_HEIGHT - this.mBackRegion.getHeight())*0.45);

			float k=koof+(koofl-koof)*xOffset;
			
			int xx=(int) (centerY1+(centerY2-centerY1)*xOffset);
			int yy=(int)(centerX1+(centerX2-centerX1)*xOffset);
			
			this.BackGround.setScale(k/4*3, k*1.5f);
			this.BackGround.setPosition(xx, yy);
			
			this.BackGround2.setPosition((-gOffset*20)/koof, gOffset*10/koof+30);
			
			this.elka.setPosition((-gOffset*100)/koof, 0);

			koof=1;
			this.gOffset=xOffset;
		}
		
	}
	@Override
	public void onLoadComplete() {

	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences pref, String key) {

	}
	/**
	 * Stops the accelerometer while the wallpaper is not visible; onResume starts it again.
	 */
	@Override
	public void onPause() {
		super.onPause();
		
		if(AccelerometerManager.isSupported()){
			AccelerometerManager.stopListening();
		}
	
		
	}

	@Override
	public void onResume() {
		
		super.onResume();
		
		if(AccelerometerManager.isSupported()){
			AccelerometerManager.startListening(this);
		}

		// The rebuild replaces the scene, and curFW and ticker are reset so the firework count and
		// the snow timer do not carry over from the old scene.
		if (mSettingsChanged) {
			gscene=new Scene();
			BuildScene(gscene);
			// The engine shows only the scene passed here, so the rebuilt gscene has to be set
			// explicitly.
			getEngine().setScene(gscene);
			System.gc();
			curFW=1;
			ticker=0;
			mSettingsChanged = false;
		}
	
	}
	

	
	/**
	 * Runs on each accelerometer reading and keeps two reading-count timers: curFW for fireworks
	 * and ticker for snow.
	 */
	@Override
	public void onAccelerationChanged(float x, float y, float z) {
		// After 20 readings following a touch, each further reading keeps spawning disabled;
		// particles that are already alive finish their lifetimes.
		if(curFW<20){
			curFW++;
		}else{
			FireWork1.setParticlesSpawnEnabled(false);
			firework2.setParticlesSpawnEnabled(false);
			firework3.setParticlesSpawnEnabled(false);
			firework4.setParticlesSpawnEnabled(false);
		}
		
		// Shake is the sum of absolute changes on the three axes: from (0, 9.8, 0) to (1, 8.8,
		// 0.5) it is 1 + 1 + 0.5 = 2.5.
		float shake=Math.abs(oldX-x)+Math.abs(oldY-y)+Math.abs(oldZ-z);
		// ignore implausibly large jumps between readings
		if(shake>10){
			shake=0;
		}
		// Each qualifying shake resets ticker, so snow keeps falling while the shaking continues.
		if(shake>ShakeForce&&Sn){
			snow1.setParticlesSpawnEnabled(true);
			snow2.setParticlesSpawnEnabled(true);
			snow=true;	ticker=0;
		}
		// Once SnowTime readings pass with no qualifying shake (1100 by default), both snow
		// systems stop.
		if( ticker> SnowTime ){
			snow1.setParticlesSpawnEnabled(false);
			snow2.setParticlesSpawnEnabled(false);
			ticker=0;
			snow=false;
		}
		ticker++;
		
		// Saved so that the next reading's shake is measured against this one.
		oldX=x;
		oldY=y;
		oldZ=z;
	}

	@Override
	public void onPauseGame() {
		
	}

	@Override
	public void onResumeGame() {
	}
	
	/**
	 * Returns null until BuildScene has run at least once.
	 */
	public static Context getContext(){
		return CONTEXT;
	}

	@Override
	public void onUnloadResources() {
		
	}
}
