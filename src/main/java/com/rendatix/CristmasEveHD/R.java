package com.rendatix.CristmasEveHD;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
        public static final int maxText=0x7f010001;
        public static final int minText=0x7f010000;
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
        public static final int logot=0x7f020001;
        public static final int thumb=0x7f020002;
    }
    public static final class id {
        public static final int ImageView01=0x7f070006;
        public static final int banner_adview=0x7f070000;
        public static final int cont=0x7f070007;
        public static final int donate=0x7f070002;
        public static final int imageView1=0x7f070004;
        public static final int imageView2=0x7f070005;
        public static final int max=0x7f07000a;
        public static final int min=0x7f070008;
        public static final int ok=0x7f070003;
        public static final int slider=0x7f070009;
        public static final int textView1=0x7f070001;
    }
    public static final class layout {
        public static final int ads=0x7f030000;
        public static final int main=0x7f030001;
    }
    public static final class raw {
        public static final int frwin=0x7f050000;
        public static final int snfal=0x7f050001;
    }
    public static final class string {
        public static final int CFlame=0x7f06000e;
        public static final int CFlameQ=0x7f060010;
        public static final int Candle=0x7f06000f;
        public static final int FFly=0x7f06000d;
        public static final int FFlyNum=0x7f060017;
        public static final int ShakeForce=0x7f060009;
        public static final int Snow=0x7f060007;
        public static final int SnowNum=0x7f060008;
        public static final int SnowSize=0x7f06000a;
        public static final int SnowTime=0x7f06000b;
        public static final int WindForce=0x7f06000c;
        public static final int ads=0x7f060001;
        public static final int app_name=0x7f060005;
        public static final int ars=0x7f060015;
        public static final int chooseWall=0x7f060012;
        public static final int contin=0x7f060016;
        public static final int description=0x7f060013;
        public static final int donate=0x7f060000;
        public static final int goToFull=0x7f060004;
        public static final int hello=0x7f060014;
        public static final int isAds=0x7f060002;
        public static final int isAdsSum=0x7f060003;
        public static final int wallpaper_description=0x7f060006;
        public static final int wallpaper_settings=0x7f060011;
    }
    public static final class styleable {
        public static final int SliderPreference_maxText=1;
        public static final int SliderPreference_minText=0;
        public static final int[] SliderPreference={
            0x7f010000, 0x7f010001
        };
    }
    public static final class xml {
        public static final int slider_preference=0x7f040000;
        public static final int wallpaper=0x7f040001;
        public static final int wallpaper_settings=0x7f040002;
    }
}
