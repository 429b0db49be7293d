/*
 * Robolectric tests of FullWallpaperActivity. The preview must show the wallpaper id saved through
 * PreferencesManager, and the set button must apply that id, raise the applied flag and exit with
 * status 0. The second test installs a SecurityManager that turns System.exit into a
 * SecurityException so the test JVM survives. The old manager is restored in finally before the
 * preferences, ShadowWallpaperManager's recorded resource and the finishing state are checked.
 */
package com.solnonia.chatrapatishivajimaharajwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.ImageView;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FullWallpaperActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void previewShowsTheSavedWallpaper() {
        PreferencesManager.saveBg(app, R.drawable.wallpapers_7);
        FullWallpaperActivity activity = Robolectric.setupActivity(FullWallpaperActivity.class);
        ImageView preview = activity.findViewById(R.id.imgviewWallpaper);
        // The shadow drawable remembers the resource it was created from, so this proves the saved
        // id reached the view, not just some image.
        assertEquals(R.drawable.wallpapers_7, shadowOf(preview.getDrawable()).getCreatedFromResId());
    }

    @Test
    @SuppressWarnings("removal")
    public void applySetsTheSavedWallpaperRaisesTheFlagAndExits() {
        PreferencesManager.saveBg(app, R.drawable.wallpapers_12);
        FullWallpaperActivity activity = Robolectric.setupActivity(FullWallpaperActivity.class);
        SecurityManager old = System.getSecurityManager();
        // checkPermission is overridden empty so that installing this manager, and the rest of the
        // click, is not refused; only exit is blocked.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            activity.findViewById(R.id.buttonSetWallpaper).performClick();
            fail("System.exit was not called");
        } catch (SecurityException exit) {
            // The message carries the status passed to exit, so any nonzero status fails here.
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(old);
        }
        assertTrue(PreferencesManager.isSet(app));
        assertEquals(R.drawable.wallpapers_12, ShadowWallpaperManager.appliedResource);
        assertTrue(activity.isFinishing());
    }
}
