/*
 * Live wallpaper service whose engine draws the drawable chosen through PreferencesManager,
 * stretched across the surface. Each engine listens to the shared "pref" file, so any write there
 * shows a toast and decodes the bitmap again. Drawing runs when the surface changes and when the
 * wallpaper becomes visible. While it stays visible, each draw posts the next one 1 ms later,
 * which keeps a continuous redraw loop going until visibility turns false.
 */
package com.solnonia.chatrapatishivajimaharajwallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.ArrayList;

public class Wallpaper extends WallpaperService {

    /**
     * Holds the service itself, so the inner engine and getBitmap can reach its resources.
     */
    private Context context = null;

    public Wallpaper() {
        super();

        context = this;
    }

    @Override
    public Engine onCreateEngine() {
        return new SampleEngine();
    }

    class SampleEngine extends Engine implements
            SharedPreferences.OnSharedPreferenceChangeListener {

        private static final String TAG = "wallpaper";
        int index;
        boolean set;
        /**
         * The handler is created on the thread that builds the engine, and each redraw is posted
         * back to that thread.
         */
        private Handler _redrawHandler = new Handler();
        private boolean _visible = false;
        private Runnable _redrawRunnable = new Runnable() {

            @Override
            public void run() {
                draw();
            }
        };
        private Bitmap mbackgroundbitmap;
        private ArrayList<String> mFacesList;
        private int Width;
        private int Height;
        private int mWidth, mHeight;
        private int drawCount = 0;
        private SharedPreferences mPrefs;

        public SampleEngine() {
            super();
            // Listening to the preferences file lets a new choice take effect without restarting
            // the service.
            mPrefs = getSharedPreferences(PreferencesManager.PREF_NAME, Context.MODE_PRIVATE);
            mPrefs.registerOnSharedPreferenceChangeListener(this);
            // Called with a null key to load the initial background, which also shows the
            // "Wallpaper updated" toast when the engine is created.
            onSharedPreferenceChanged(mPrefs, null);

            WindowManager windowMgr = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display disp = windowMgr.getDefaultDisplay();

            Point screen = getDisplaySize(disp);
            Width = screen.x;
            Height = screen.y;

            Log.i(TAG, "width:" + Width + " Height:" + Height);
            // This variable first holds the identifier and then the pixel height. If the
            // identifier is not found it stays 0 and Height is unchanged; for example, a 1920 px
            // display with a 48 px bar gives Height 1968.
            int resourceId = 0;
            try {

                Resources resources = context.getResources();
                resourceId = resources.getIdentifier(
                        "navigation_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    resourceId = resources
                            .getDimensionPixelSize(resourceId);
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }

            // Include the navigation bar so the wallpaper covers the full screen
            Height += resourceId;

            updateBackground();

        }

        /**
         * The bitmap is null when decoding fails, and draw retries in that case.
         */
        public void updateBackground() {
            int bgResid = PreferencesManager.getBg(context);
            mbackgroundbitmap = getBitmap(context, bgResid, true);

        }

        @SuppressWarnings("deprecation")
        private Point getDisplaySize(Display d) {
            Point p = new Point();
            try {
                d.getSize(p);
            } catch (NoSuchMethodError err) {
                p.x = d.getWidth();
                p.y = d.getHeight();
            }
            return p;
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format,
                                     int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            Log.e(TAG, "width:" + width + "height" + height);
            // The surface size replaces the display size computed in the constructor, including
            // the navigation bar addition.
            this.Width = width;
            this.Height = height;
            draw();
        }

        private void draw() {
            SurfaceHolder holder = getSurfaceHolder();
            Canvas c = null;
            Rect rect = holder.getSurfaceFrame();
            int currentWidth = rect.width();
            int currentHeight = rect.height();
            try {
                // lockCanvas can return null when the surface is not ready, and then nothing is
                // drawn and no unlock is attempted.
                c = holder.lockCanvas();
                if (c != null) {
                    drawCount++;
                    // Retries decoding when the bitmap is still missing; if it stays missing,
                    // nothing is drawn.
                    if (mbackgroundbitmap == null) {
                        updateBackground();
                    }
                    // Draw the background stretched over the surface

                    if (mbackgroundbitmap != null)
                        c.drawBitmap(mbackgroundbitmap, null, new Rect(0, 0,
                                Width, Height), null);
                }
            } finally {
                // The canvas is unlocked only after a successful lock, and an
                // IllegalArgumentException from posting is only printed.
                if (c != null) {
                    try {
                        holder.unlockCanvasAndPost(c);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (_visible) {
                // Removing the pending callback first keeps at most one redraw queued.
                _redrawHandler.removeCallbacks(_redrawRunnable);
                _redrawHandler.postDelayed(_redrawRunnable, 1l);

            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            // Once this is false, a redraw that is already queued still runs once but does not
            // queue another.
            _visible = visible;

            if (visible) {
                draw();

            }

        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Stops preference changes from reaching an engine that has been destroyed.
            mPrefs.unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences prefs,
                                              String key) {
            // Shows a toast for every change to the file, whatever key changed.
            Toast.makeText(Wallpaper.this.getBaseContext(),
                    "Wallpaper updated", Toast.LENGTH_SHORT).show();
            updateBackground();

        }

    }

    /**
     * RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha. inScaled lets the decoder
     * scale the image to the screen density, and any Exception produces null.
     */
    private Bitmap getBitmap(Context con, int id, boolean scale) {
        Bitmap mbitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDither = true;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            if (scale == true) {
                options.inScaled = true;
            } else {
                options.inScaled = false;
            }
            mbitmap = BitmapFactory.decodeResource(con.getResources(), id, options);

        } catch (Exception e) {
            Log.v("ERROR", e.toString());
            mbitmap = null;
        }

        return mbitmap;
    }

}
