/*
 * Shows eighteen bundled drawables as swipeable pages in a ViewPager, with a banner ad, an
 * interstitial ad and buttons that step or jump between pages. Each page change records the
 * visible drawable and index in shared fields, toggles the Next and Previous buttons and may show
 * the interstitial. The Done button stores the recorded drawable through PreferencesManager and
 * opens FullWallpaperActivity. When the activity resumes with the PreferencesManager flag set, it
 * closes itself and clears the flag.
 */
package com.solnonia.chatrapatishivajimaharajwallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * mBackgroundSelected and currentitem are written by the page-change listener, and currentitem is
 * also changed by onClick, so both stay equal to the visible page index.
 */
public class WallpaperGallery extends Activity implements View.OnClickListener {
    // Backgrounds list
    private int[] backgrounds = {R.drawable.wallpapers_1, R.drawable.wallpapers_2, R.drawable.wallpapers_3,
            R.drawable.wallpapers_4, R.drawable.wallpapers_5, R.drawable.wallpapers_6
            , R.drawable.wallpapers_7, R.drawable.wallpapers_8, R.drawable.wallpapers_9
            , R.drawable.wallpapers_10, R.drawable.wallpapers_11, R.drawable.wallpapers_12
            , R.drawable.wallpapers_13, R.drawable.wallpapers_14, R.drawable.wallpapers_15
            , R.drawable.wallpapers_16, R.drawable.wallpapers_17, R.drawable.wallpapers_18};

    // Currently selected background
    private int mBackgroundSelected = R.drawable.wallpapers_1;

    //ViewPager
    private ViewPager mPager;

    private ImageButton imageButtonNext, imageButtonPrevious;
    /**
     * Starts at 0 because the pager opens on its first page.
     */
    private int currentitem = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_gallery);

        // Navigation buttons
        imageButtonNext = findViewById(R.id.imageButtonNext);
        imageButtonPrevious = findViewById(R.id.imageButtonPrevious);
        // Page 0 is never the last of eighteen pages, so Next starts visible. Previous keeps its
        // layout state until the first page change.
        imageButtonNext.setVisibility(View.VISIBLE);

        AdView mAdView = findViewById(R.id.wallpaperAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Declared final so the anonymous listeners below can use it. The same instance serves
        // both the Done button and page changes.
        final InterstitialAd mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId(getResources().getString(R.string.ad_unit_id_interstial2));
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        mInterstitial.loadAd(interstitialRequest);

        // Reloading on close means isLoaded() returns false until a new ad arrives, so the next
        // trigger only shows an ad once that load finishes.
        mInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitial.loadAd(new AdRequest.Builder()
                        .build());
            }
        });

        // Implementation for the ViewPager
        mPager = findViewById(R.id.pager);
        // The adapter receives the same array, so a page position indexes backgrounds directly.
        AdapterPager pagerAdapter = new AdapterPager(this, backgrounds);
        mPager.setAdapter(pagerAdapter);

        ImageButton done = findViewById(R.id.buttonBackgroundDone);
        done.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // show() does not block, so the save and the activity start below run whether or
                // not an ad appears.
                if (mInterstitial.isLoaded())
                    mInterstitial.show();

                // Save chosen background to SharedPreferences
                PreferencesManager.saveBg(WallpaperGallery.this, mBackgroundSelected);
                // An explicit intent naming the target class. The stored background is written
                // just before, so FullWallpaperActivity can read it from preferences.
                Intent intent = new Intent();
                intent.setClass(WallpaperGallery.this, FullWallpaperActivity.class);
                startActivity(intent);
            }
        });

        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                imageButtonNext.setVisibility(View.VISIBLE);
                // The selection follows the visible page and is what Done stores.
                mBackgroundSelected = backgrounds[position];
                currentitem = position;
                if (position > 0)
                    imageButtonPrevious.setVisibility(View.VISIBLE);
                // Positions 0, 3, 6, 9, 12 and 15 qualify, so six of the eighteen pages can show
                // an ad. Swiping back to page 0 counts as well.
                if (position % 3 == 0)
                    if (mInterstitial.isLoaded())
                        mInterstitial.show();
                // Next is made visible at the top of this method and hidden again only on index
                // 17. Each call therefore ends with Next hidden on the last page and visible
                // elsewhere.
                if (position == backgrounds.length - 1)
                    imageButtonNext.setVisibility(View.GONE);
                // This check runs after the position > 0 check, and the two conditions exclude
                // each other. Page 0 ends with Previous hidden, and any later page with it shown.
                if (position == 0)
                    imageButtonPrevious.setVisibility(View.GONE);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // finish() does not return from this method, so the flag is still cleared after it.
        if (PreferencesManager.isSet(WallpaperGallery.this)) {
            finish();
            PreferencesManager.set(WallpaperGallery.this, false);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButtonNext:
                // The pre-increment passes the new index. For example, from 4 the pager moves to
                // 5. At 17 the guard blocks the move, so the index stays within 0..17.
                if (currentitem < backgrounds.length - 1)
                    mPager.setCurrentItem(++currentitem);
                break;
            case R.id.imageButtonPrevious:
                // From 0 the guard blocks the move, so currentitem never goes negative.
                if (currentitem > 0)
                    mPager.setCurrentItem(--currentitem);
                break;
            // Each imageButtonWallpaperN jumps to page N-1. That page change then runs
            // onPageSelected, which updates the selection, the arrows and the ad check.
            case R.id.imageButtonWallpaper1:
                mPager.setCurrentItem(0);
                mPager.invalidate();
                break;
            case R.id.imageButtonWallpaper2:
                mPager.setCurrentItem(1);
                mPager.invalidate();
                break;
            case R.id.imageButtonWallpaper3:
                mPager.setCurrentItem(2);
                mPager.invalidate();
                break;
            case R.id.imageButtonWallpaper4:
                mPager.setCurrentItem(3);
                mPager.invalidate();
                break;
            case R.id.imageButtonWallpaper5:
                mPager.setCurrentItem(4);
                mPager.invalidate();
                break;
            case R.id.imageButtonWallpaper6:
                mPager.setCurrentItem(5);
                mPager.invalidate();
                break;
            case R.id.imageButtonWallpaper7:
                mPager.setCurrentItem(6);
                mPager.invalidate();
                break;
            case R.id.imageButtonWallpaper8:
                mPager.setCurrentItem(7);
                mPager.invalidate();
                break;
            case R.id.imageButtonWallpaper9:
                mPager.setCurrentItem(8);
                mPager.invalidate();
                break;
            case R.id.imageButtonWallpaper10:
                mPager.setCurrentItem(9);
                mPager.invalidate();
                break;
            case R.id.imageButtonWallpaper11:
                mPager.setCurrentItem(10);
                mPager.invalidate();
                break;
            case R.id.imageButtonWallpaper12:
                mPager.setCurrentItem(11);
                mPager.invalidate();
                break;
            case R.id.imageButtonWallpaper13:
                mPager.setCurrentItem(12);
                mPager.invalidate();
                break;
            case R.id.imageButtonWallpaper14:
                mPager.setCurrentItem(13);
                mPager.invalidate();
                break;
            case R.id.imageButtonWallpaper15:
                mPager.setCurrentItem(14);
                mPager.invalidate();
                break;
            case R.id.imageButtonWallpaper16:
                mPager.setCurrentItem(15);
                mPager.invalidate();
                break;
            case R.id.imageButtonWallpaper17:
                mPager.setCurrentItem(16);
                mPager.invalidate();
                break;
            case R.id.imageButtonWallpaper18:
                mPager.setCurrentItem(17);
                mPager.invalidate();
                break;

        }
    }

    /**
     * A non-static inner class, so each instance also holds a reference to the enclosing activity.
     */
    public class AdapterPager extends PagerAdapter {
        private Activity mContext;
        private int[] dataList;

        public AdapterPager(Activity context, int[] dataList) {
            this.mContext = context;
            this.dataList = dataList;
        }

        @Override
        public int getCount() {
            // The page count is the array length, 18 here.
            return dataList.length;
        }

        /**
         * Returns the drawable resource id at that position. An index outside the array throws
         * ArrayIndexOutOfBoundsException.
         */
        public int getItem(int position) {
            return dataList[position];
        }

        /**
         * The id is just the position, so ids change if the array order changes.
         */
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object instantiateItem(View container, final int position) {
            // Each call builds a new ImageView, adds it to the pager and returns the view itself
            // as the page key.
            ImageView imageView = new ImageView(mContext);
            // FIT_CENTER scales the whole image to fit inside the page while keeping its aspect
            // ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageResource(dataList[position]);

            ((ViewPager) container).addView(imageView);
            return imageView;
        }

        /**
         * Removes the view returned by instantiateItem. The cast holds because every key this
         * adapter returns is an ImageView.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(((ImageView) object));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key and the page view are the same object, so an identity comparison is enough
            // to match them.
            return view == object;
        }

    }
}
