/*
 * Robolectric tests of the Wallpaper live wallpaper service. The manifest must register it as the
 * only WallpaperService, with the bind permission and its metadata. Its engine must draw the
 * wallpaper id saved through PreferencesManager. The engine keeps the decoded image in its private
 * field mbackgroundbitmap, read here by reflection, and reloads it with a toast whenever the saved
 * id changes.
 */
package com.solnonia.chatrapatishivajimaharajwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.service.wallpaper.WallpaperService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Robolectric bitmaps carry a text description of their source that names the drawable they
     * were decoded from, so tests match the resource name inside it.
     */
    private static String background(WallpaperService.Engine engine) {
        Bitmap bitmap = ReflectionHelpers.getField(engine, "mbackgroundbitmap");
        return shadowOf(bitmap).getDescription();
    }

    @Test
    public void registeredLiveWallpaperDrawsTheSavedWallpaperAndReloadsOnChange() {
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
        assertEquals(1, found.size());
        assertEquals(Wallpaper.class.getName(), found.get(0).serviceInfo.name);
        assertEquals("android.permission.BIND_WALLPAPER", found.get(0).serviceInfo.permission);
        assertTrue(found.get(0).serviceInfo.metaData.containsKey(WallpaperService.SERVICE_META_DATA));

        PreferencesManager.saveBg(app, R.drawable.wallpapers_2);
        WallpaperService.Engine engine = Robolectric.setupService(Wallpaper.class).onCreateEngine();
        assertEquals("Wallpaper updated", ShadowToast.getTextOfLatestToast());
        // The description is also the failure message, so a wrong image is named in the report.
        assertTrue(background(engine), background(engine).contains("wallpapers_2"));

        PreferencesManager.saveBg(app, R.drawable.wallpapers_3);
        // The reload runs on the main looper, so it must be idled first; the count of 2 covers the
        // first load and this reload.
        ShadowLooper.idleMainLooper();
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(background(engine), background(engine).contains("wallpapers_3"));
    }

    @Test
    public void drawsNothingWhileTheSavedWallpaperCannotBeDecoded() {
        // Resource id 0 names no drawable, so decoding the saved wallpaper fails.
        PreferencesManager.saveBg(app, 0);
        WallpaperService.Engine engine = Robolectric.setupService(Wallpaper.class).onCreateEngine();
        // Lets the surface hand out a canvas, as it does once the system attaches the engine.
        ReflectionHelpers.setField(WallpaperService.Engine.class, engine, "mDrawingAllowed", true);
        // A surface change makes the engine draw; the null field afterwards shows it drew without
        // an image instead of failing.
        engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 100, 100);
        assertNull(ReflectionHelpers.getField(engine, "mbackgroundbitmap"));
    }
}
