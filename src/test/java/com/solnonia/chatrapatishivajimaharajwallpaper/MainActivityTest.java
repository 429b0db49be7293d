/*
 * Robolectric tests of MainActivity, launched through the package's launcher intent so the
 * manifest is also checked to route there. Each test clicks a view and reads the next intent the
 * shadow activity recorded. Storage permission gates the gallery, the rate, share and
 * other-listing buttons build market and chooser intents, and every screen carries an ad banner.
 * When storage access is not granted, MainActivity asks for it at startup, which leaves a
 * permission-request intent queued, so tests that read later intents drain it first.
 */
package com.solnonia.chatrapatishivajimaharajwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Action of the intent a runtime permission request starts, which the shadow activity records
     * like any other start.
     */
    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Fails early if the launcher entry is not MainActivity, then runs the activity through
     * create, start and resume with that intent.
     */
    private MainActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    /**
     * Returns null when the click started nothing; getNextStartedActivity also removes the intent
     * it returns, so each call sees only newer starts.
     */
    private Intent click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void setWallpaperWithStorageAccessOpensGalleryAndFinishes() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = launch();
        Intent started = click(activity, R.id.buttonSetWallpaper);
        assertEquals(WallpaperGallery.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void setWallpaperWithoutStorageAccessAsksAndOpensNothing() {
        MainActivity activity = launch();
        // Consuming the startup request here means the null after the click shows that the button
        // itself started nothing.
        assertEquals(REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(click(activity, R.id.buttonSetWallpaper));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void afterDenialSnackbarOkAsksForStorageAccess() {
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        MainActivity activity = launch();
        // Runs posted main-thread work so the snackbar is attached before its views are looked up.
        ShadowLooper.idleMainLooper();
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.storage_access_required), text.getText().toString());
        // With a rationale pending, startup shows the snackbar instead of asking straight away;
        // only its action asks.
        assertNull(shadowOf(activity).getNextStartedActivity());
        Intent asked = click(activity, com.google.android.material.R.id.snackbar_action);
        assertEquals(REQUEST_PERMISSIONS, asked.getAction());
    }

    @Test
    public void rateOpensOwnMarketPageOrToastsWhenNothingTakesIt() {
        MainActivity activity = launch();
        shadowOf(activity).getNextStartedActivity();
        Intent started = click(activity, R.id.buttonRate);
        assertEquals("market://details?id=" + app.getPackageName(), started.getDataString());
        // From here, starting an intent that no installed activity handles throws
        // ActivityNotFoundException, so the second click starts nothing and MainActivity shows its
        // error toast instead.
        shadowOf(app).checkActivities(true);
        assertNull(click(activity, R.id.buttonRate));
        assertEquals("Error Ocurred!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersChooserForPlainText() {
        MainActivity activity = launch();
        shadowOf(activity).getNextStartedActivity();
        Intent chooser = click(activity, R.id.buttonShare);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(activity.getString(R.string.sharesub_text), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void otherListingsOpenTheirMarketPages() {
        MainActivity activity = launch();
        shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.solnonia.hdganapatiwallpaper",
                click(activity, R.id.textViewGanesha).getDataString());
        assertEquals("market://details?id=com.solnonia.shivajimaharajphotoframes",
                click(activity, R.id.textViewShivaji).getDataString());
        assertEquals("market://details?id=com.solnonia.laxmipuja",
                click(activity, R.id.textViewMahalaxmiPuja).getDataString());
    }

    @Test
    public void everyScreenOpensWithItsAdBanner() {
        // AdView is the stub view here, so this checks only that each layout inflates it under its
        // id, not that an ad loads.
        assertTrue(launch().findViewById(R.id.mainAdView) instanceof AdView);
        assertTrue(Robolectric.setupActivity(WallpaperGallery.class).findViewById(R.id.wallpaperAdView) instanceof AdView);
        assertTrue(Robolectric.setupActivity(FullWallpaperActivity.class).findViewById(R.id.fullwallpaperAdView) instanceof AdView);
    }
}
