/*
 * Preference screen stored in the "FirSettings" preferences file and built from
 * wallpaper_settings. onCreate first starts the TestAds activity. It then uses the ADS preference
 * as an unlock: if the stored ADS flag is true, or once ADS is clicked, ADS is disabled and the
 * SNOW, CANDLE and FFLY toggles are enabled. Candle options depend on CANDLE and CFLAME, and snow
 * options depend on SNOW. Each stored change sets LiveWallpaper.mSettingsChanged and applies these
 * dependency rules again. The change listener is registered in onCreate and removed in onDestroy.
 */
package com.rendatix.CristmasEveHD;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.airpush.android.Airpush;

public class FirSettings extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * Stored ADS flag, read once in onCreate; it decides whether the dependency rules run at
	 * startup.
	 */
	boolean iAd;
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
	    // Starts TestAds regardless of any stored setting.
	    Intent settingsActivity = new Intent(getBaseContext(), TestAds.class);
	    startActivity(settingsActivity);
	        

		SharedPreferences prefs = getSharedPreferences("FirSettings", MODE_PRIVATE);
		// The name must be set before addPreferencesFromResource so that the inflated preferences
		// use the same file that prefs reads.
		getPreferenceManager().setSharedPreferencesName("FirSettings");		
		addPreferencesFromResource(R.xml.wallpaper_settings);		
		getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
		
		Preference prefS = findPreference("SNOW");
		Preference prefC = findPreference("CANDLE");
		Preference prefF = findPreference("FFLY");
		
		Preference prefCF = findPreference("CFLAME");
		Preference prefFQ = findPreference("CFORCE");
		
		Preference prefSN = findPreference("SNOWNUM");
		Preference prefSF = findPreference("SHAKEFORCE");
		Preference prefSS = findPreference("SNOWSIZE");
		Preference prefWF = findPreference("WINDFORCE");
		Preference prefST = findPreference("SNOWTIME");
		
		prefSN.setDefaultValue(1);

		Preference adsPref = findPreference("ADS");
		
		
		// Defaults to false, so on a first run only ADS is enabled and the other toggles keep the
		// state they have in the XML.
		iAd = prefs.getBoolean("ADS", false);
		if(iAd){
			adsPref.setEnabled(false);
			prefS.setEnabled(true);
			prefC.setEnabled(true);
			prefF.setEnabled(true);
		}
		else adsPref.setEnabled(true);
		
		adsPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				// The click handler builds Airpush and unlocks the toggles but writes nothing to
				// prefs itself; returning true marks the click as handled.
				new Airpush(getApplicationContext(),"AIRPUSH_APP_ID", "AIRPUSH_API_KEY", false, true, false);
				adsPref.setEnabled(false);
				prefS.setEnabled(true);
				prefC.setEnabled(true);
				prefF.setEnabled(true);
				return true;
			}
		});

		
		// For example, with CANDLE true and CFLAME false, CFLAME is enabled and CFORCE is
		// disabled.
		if(iAd){
			if(prefs.getBoolean("CANDLE", false)){
				prefCF.setEnabled(true);
				if(prefs.getBoolean("CFLAME", false)){
					prefFQ.setEnabled(true);
				}
				else{
					prefFQ.setEnabled(false);
				}
			}
			else{
				prefCF.setEnabled(false);
				prefFQ.setEnabled(false);
			}
			
			
			// SNOW defaults to true, so the snow options are enabled when the key has never been
			// stored.
			if(prefs.getBoolean("SNOW", true)){
				prefSN.setEnabled(true);
				prefSF.setEnabled(true);
				prefSS.setEnabled(true);
				prefWF.setEnabled(true);
				prefST.setEnabled(true);
			}
			else{
				prefSN.setEnabled(false);
				prefSF.setEnabled(false);
				prefSS.setEnabled(false);
				prefWF.setEnabled(false);
				prefST.setEnabled(false);
			}	
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	@Override
	protected void onDestroy()
	{
		// Matches the registration in onCreate, so the preferences file stops notifying this
		// activity once it is destroyed.
		getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		Preference prefCF = findPreference("CFLAME");
		Preference prefFQ = findPreference("CFORCE");
		
		Preference prefSN = findPreference("SNOWNUM");
		Preference prefSF = findPreference("SHAKEFORCE");
		Preference prefSS = findPreference("SNOWSIZE");
		Preference prefWF = findPreference("WINDFORCE");
		Preference prefST = findPreference("SNOWTIME");

		// Set for every key, ADS included, so the wallpaper side can tell that the settings
		// changed.
		LiveWallpaper.mSettingsChanged = true;
		
		// Same rules as in onCreate, but applied whether or not ADS is set, using the values
		// passed in.
		if(sharedPreferences.getBoolean("CANDLE", false)){
			prefCF.setEnabled(true);
			if(sharedPreferences.getBoolean("CFLAME", false)){
				prefFQ.setEnabled(true);
			}
			else{
				prefFQ.setEnabled(false);
			}
		}
		else{
			prefCF.setEnabled(false);
			prefFQ.setEnabled(false);
		}
		
		
		if(sharedPreferences.getBoolean("SNOW", true)){
			prefSN.setEnabled(true);
			prefSF.setEnabled(true);
			prefSS.setEnabled(true);
			prefWF.setEnabled(true);
			prefST.setEnabled(true);
		}
		else{
			prefSN.setEnabled(false);
			prefSF.setEnabled(false);
			prefSS.setEnabled(false);
			prefWF.setEnabled(false);
			prefST.setEnabled(false);
		}	
	}

	
}
