/*
 * Home screen: it initializes the Mobile Ads SDK, loads a banner and one interstitial, asks for
 * storage write permission, and sends each tap to the wallpaper gallery, a store page or a share
 * chooser. The interstitial is requested once in onCreate, and Rate and Share attach the listener
 * that shows it when a load completes. The gallery opens only once the permission check returns
 * true, and this activity then finishes.
 */
package com.solnonia.chatrapatishivajimaharajwallpaper;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.snackbar.Snackbar;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "JaiShivaji";
    /**
     * Request code passed with every permission request; onRequestPermissionsResult does not read
     * it.
     */
    private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 500;
    private LinearLayout linearLayoutMain;
    private TextView txtSetWallpaper, txtRate, txtShare, textViewGanesha, textViewShivaji, textViewMahalaxmiPuja;
    private InterstitialAd mInterstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

// Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        linearLayoutMain = findViewById(R.id.linearLayoutMain);

        txtSetWallpaper = findViewById(R.id.buttonSetWallpaper);
        txtRate = findViewById(R.id.buttonRate);
        txtShare = findViewById(R.id.buttonShare);
        textViewGanesha = findViewById(R.id.textViewGanesha);
        textViewShivaji = findViewById(R.id.textViewShivaji);
        textViewMahalaxmiPuja = findViewById(R.id.textViewMahalaxmiPuja);

        // All six views share this activity as their click listener, and onClick tells them apart
        // by view id.
        textViewGanesha.setOnClickListener(this);
        textViewShivaji.setOnClickListener(this);
        textViewMahalaxmiPuja.setOnClickListener(this);

        txtSetWallpaper.setOnClickListener(this);
        txtRate.setOnClickListener(this);
        txtShare.setOnClickListener(this);

        AdView adView = findViewById(R.id.mainAdView);
        // Create an ad request. Check your logcat output for the hashed device ID to
        // get test ads on a physical device.

        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);

        // The interstitial is only loaded here. Showing it depends on the listener attached later
        // by loadInterstitial.
        mInterstitial = new InterstitialAd(MainActivity.this);
        mInterstitial.setAdUnitId(getResources().getString(R.string.ad_unit_id_interstial));
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        mInterstitial.loadAd(interstitialRequest);


        // The return value is ignored; the call is made so that the permission prompt appears at
        // launch.
        isStoragePermissionGranted();
    }


    /**
     * Returns true only when the permission is held or the API level is below 23. Otherwise it
     * starts a request and returns false at once, because the result arrives later, so the caller
     * has to ask again on a later tap.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {

                // When a rationale should be shown, the request waits until the user taps OK on a
                // Snackbar that stays up until it is dismissed.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Snackbar.make(findViewById(R.id.linearLayoutMain), R.string.storage_access_required, Snackbar.LENGTH_INDEFINITE).setAction(R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                        }
                    }).show();

                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                }
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(TAG, "Permission is granted");
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // The result is not acted upon; the gallery opens on the next tap once access is granted.
    }


    @Override
    public void onClick(View view) {

        int id = view.getId();

        switch (id) {
            case R.id.buttonSetWallpaper:
                // Without the permission, a tap only starts the request, and the user must tap
                // again after granting it.
                if (isStoragePermissionGranted()) {
                    Intent intent = new Intent();
                    intent.setClass(MainActivity.this, WallpaperGallery.class);
                    startActivity(intent);
                    // Finishing means this screen is not kept beneath the gallery.
                    finish();
                }

                break;
            case R.id.buttonRate:
                // loadInterstitial only installs the listener and makes no new ad request, so
                // whether an ad shows depends on the load started in onCreate.
                loadInterstitial();
                onRateClick(getPackageName());
                break;

            case R.id.buttonShare:
                loadInterstitial();
                onShareClick();
                break;

            // These three entries open store pages for other package ids through onRateClick and
            // show no ad.
            case R.id.textViewGanesha:
                onRateClick("com.solnonia.hdganapatiwallpaper");
                break;

            case R.id.textViewShivaji:
                onRateClick("com.solnonia.shivajimaharajphotoframes");

                break;

            case R.id.textViewMahalaxmiPuja:
                onRateClick("com.solnonia.laxmipuja");

                break;
        }
    }

    /**
     * Each call replaces the previous listener, so repeated taps do not stack listeners.
     */
    private void loadInterstitial() {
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

    public void onRateClick(String url) {
        Intent viewIntent = null;
        try {
            viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + url));
            // NO_HISTORY keeps the store page out of the back stack, and NEW_DOCUMENT with
            // MULTIPLE_TASK opens it as a separate task.
            viewIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            startActivity(viewIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Error Ocurred!", Toast.LENGTH_SHORT).show();
        }
    }

    public void onShareClick() {
        Intent shareIntent = null;
        try {
            String shareText = getString(R.string.share_text);
            String shareSubText = getString(R.string.sharesub_text);
            shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            // The share target is cleared from this task when the task is reset.
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            // Only sharesub_text is sent as the shared text.
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareSubText);
            startActivity(Intent.createChooser(shareIntent, "How do you want to share?"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Error Ocurred!", Toast.LENGTH_SHORT).show();
        }
    }
}
