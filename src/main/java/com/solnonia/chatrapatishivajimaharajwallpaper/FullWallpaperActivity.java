/*
 * Shows the wallpaper whose drawable id PreferencesManager has stored, under a banner ad and an
 * interstitial that appears as soon as it loads. Tapping the set button shows that interstitial if
 * it is already loaded, records the "set" flag, applies the same stored drawable as the system
 * wallpaper through WallpaperManager, then closes the screen and ends the process.
 */
package com.solnonia.chatrapatishivajimaharajwallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;

public class FullWallpaperActivity extends Activity implements View.OnClickListener {

	private TextView txtSetWallpaper;
	private ImageView imgviewWallpaper;
	private InterstitialAd mInterstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_fullwallpaper);

		txtSetWallpaper = findViewById(R.id.buttonSetWallpaper);
		txtSetWallpaper.setOnClickListener(this);

		imgviewWallpaper = findViewById(R.id.imgviewWallpaper);
		// getBg falls back to wallpapers_1 when no choice has been saved yet.
		imgviewWallpaper.setImageResource(PreferencesManager
				.getBg(getBaseContext()));

		AdView adView = findViewById(R.id.fullwallpaperAdView);
		// Create an ad request. Check your logcat output for the hashed device
		// ID to
		// get test ads on a physical device.

		AdRequest adRequest = new AdRequest.Builder().build();

		// Start loading the ad in the background.
		adView.loadAd(adRequest);

		mInterstitial = new InterstitialAd(FullWallpaperActivity.this);
		mInterstitial.setAdUnitId(getResources().getString(
				R.string.ad_unit_id_interstial3));
		AdRequest interstitialRequest = new AdRequest.Builder().build();
		mInterstitial.loadAd(interstitialRequest);

		// The listener shows the ad the moment loading finishes, so it appears over this screen
		// without any tap.
		mInterstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				if (mInterstitial.isLoaded()) {
					mInterstitial.show();
				}
			}
		});

	}

	@Override
	public void onClick(View view) {

		int id = view.getId();
		switch (id) {

		case R.id.buttonSetWallpaper:
			if (mInterstitial.isLoaded()) {
				mInterstitial.show();
			}
			// The flag is written before the wallpaper is applied, so it is stored even when
			// setResource fails.
			PreferencesManager.set(this, true);

			WallpaperManager myWallpaperManager = WallpaperManager
					.getInstance(getApplicationContext());

			try {
				// An IOException is only printed, and the activity still closes below.
				myWallpaperManager.setResource(PreferencesManager
						.getBg(getBaseContext()));
			} catch (IOException e) {
				e.printStackTrace();
			}
			finish();
			// Ends the whole process right after finish, so nothing else in this activity runs.
			System.exit(0);
			loadAd();

			break;
		}
	}

	/**
	 * load an ad on exit
	 */
	private void loadAd() {
		// This local variable hides the field, so the listener below shows this new ad instance,
		// loaded from a different ad unit.
		final InterstitialAd mInterstitial = new InterstitialAd(
				FullWallpaperActivity.this);
		mInterstitial.setAdUnitId(getResources().getString(
				R.string.ad_unit_id_interstial));
		AdRequest interstitialRequest = new AdRequest.Builder().build();
		mInterstitial.loadAd(interstitialRequest);
		mInterstitial.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();

				if (mInterstitial.isLoaded()) {
					mInterstitial.show();
				}
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
			}

		});
	}

}
