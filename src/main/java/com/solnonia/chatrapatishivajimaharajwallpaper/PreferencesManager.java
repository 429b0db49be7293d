/*
 * Static helpers over the private "pref" SharedPreferences file, which the Wallpaper engine also
 * listens to. The chosen drawable id is kept under "resid" and defaults to wallpapers_1. A boolean
 * is kept under "set" and defaults to false.
 */
package com.solnonia.chatrapatishivajimaharajwallpaper;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesManager {

	public static final String PREF_NAME = "pref";

	public static boolean saveBg(Context context, int bgResid) {
		SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putInt("resid", bgResid);
		// commit writes synchronously and returns whether the write succeeded.
		return edit.commit();
	}

	public static int getBg(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return pref.getInt("resid", R.drawable.wallpapers_1);
	}

	public static boolean set(Context context, boolean set) {
		SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putBoolean("set", set);
		return edit.commit();
	}

	public static boolean isSet(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return pref.getBoolean("set", false);
	}
}
