/*
 * Robolectric tests of WallpaperGallery, a ViewPager of 18 wallpapers moved by next and previous
 * buttons and by numbered thumbnail buttons. Each arrow hides at its end of the range. The done
 * button saves the wallpaper on screen with PreferencesManager.saveBg and opens
 * FullWallpaperActivity. On resume the gallery finishes and clears the applied flag when that flag
 * is set.
 */
package com.solnonia.chatrapatishivajimaharajwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WallpaperGalleryTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private WallpaperGallery open() {
        return Robolectric.buildActivity(WallpaperGallery.class).setup().get();
    }

    /**
     * performClick returns true only when a click listener ran, so the assert also proves the view
     * is wired.
     */
    private static void tap(WallpaperGallery gallery, int id) {
        assertTrue(gallery.findViewById(id).performClick());
    }

    @Test
    public void browseWithNextPreviousAndThumbnails() {
        WallpaperGallery gallery = open();
        ViewPager pager = gallery.findViewById(R.id.pager);
        View next = gallery.findViewById(R.id.imageButtonNext);
        View previous = gallery.findViewById(R.id.imageButtonPrevious);
        assertEquals(18, pager.getAdapter().getCount());
        assertEquals(View.GONE, previous.getVisibility());

        tap(gallery, R.id.imageButtonNext);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, previous.getVisibility());
        tap(gallery, R.id.imageButtonPrevious);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.GONE, previous.getVisibility());

        // Thumbnails count from 1 and pages from 0: thumbnail 18 lands on page 17, the last, where
        // next is hidden.
        tap(gallery, R.id.imageButtonWallpaper18);
        assertEquals(17, pager.getCurrentItem());
        assertEquals(View.GONE, next.getVisibility());
        tap(gallery, R.id.imageButtonWallpaper5);
        assertEquals(4, pager.getCurrentItem());
        assertEquals(View.VISIBLE, next.getVisibility());
    }

    @Test
    public void doneSavesTheWallpaperOnScreenAndOpensPreview() {
        PreferencesManager.saveBg(app, R.drawable.wallpapers_9);
        WallpaperGallery gallery = open();
        // Opening the gallery leaves the saved id untouched; only done overwrites it, with the
        // page shown, so page 0 gives wallpapers_1.
        assertEquals(R.drawable.wallpapers_9, PreferencesManager.getBg(app));
        tap(gallery, R.id.buttonBackgroundDone);
        assertEquals(R.drawable.wallpapers_1, PreferencesManager.getBg(app));
        Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(FullWallpaperActivity.class.getName(), started.getComponent().getClassName());

        tap(gallery, R.id.imageButtonWallpaper3);
        tap(gallery, R.id.buttonBackgroundDone);
        assertEquals(R.drawable.wallpapers_3, PreferencesManager.getBg(app));
    }

    @Test
    public void closesOnResumeOnlyAfterApplying() {
        assertFalse(open().isFinishing());
        PreferencesManager.set(app, true);
        // Each open() builds a new activity, so this one sees the flag before it resumes; resuming
        // finishes it and resets the flag to false.
        assertTrue(open().isFinishing());
        assertFalse(PreferencesManager.isSet(app));
    }
}
