// Stand-in for Android's wallpaper service, the host's part: Robolectric's own shadow of
// WallpaperManager does not load at SDK 35 here. It keeps the resource last applied.
package com.solnonia.chatrapatishivajimaharajwallpaper;

import android.app.WallpaperManager;
import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

@Implements(WallpaperManager.class)
public class ShadowWallpaperManager {

    public static int appliedResource;

    @Implementation
    protected static WallpaperManager getInstance(Context context) {
        return Shadow.newInstanceOf(WallpaperManager.class);
    }

    @Implementation
    protected void setResource(int resid) {
        // Only records the id; unlike WallpaperManager, no wallpaper changes.
        appliedResource = resid;
    }
}
