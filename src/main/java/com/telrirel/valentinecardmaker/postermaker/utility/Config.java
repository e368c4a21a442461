/*
 * Static helpers over the app's default SharedPreferences (reading the "count" int, and writing an
 * int or a boolean under any key) and a check for a connected active network.
 */
package com.telrirel.valentinecardmaker.postermaker.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

/**
 * Small helpers around the app's default SharedPreferences and the network state.
 */
public class Config {

    /**
     * The launch count stored under "count"; 0 before the first launch.
     */
    public static int loadint(Context context) {
        // The default 0 is returned when "count" was never saved.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("count", 0);
    }

    public static void SaveInt(String key, int value, Context context) {
        // commit writes synchronously before it returns; its success flag is ignored here.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).commit();
    }

    public static void SaveBool(String key, boolean value, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
    }

    /**
     * Returns false when there is no active network at all, and also when one exists but is not
     * connected.
     */
    public static boolean isNetworkAvailableContex(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
