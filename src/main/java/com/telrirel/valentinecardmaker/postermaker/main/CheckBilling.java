package com.telrirel.valentinecardmaker.postermaker.main;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Stand-in for the store's billing check: there is no billing client, so the store always
 * answers "not purchased".
 */
public class CheckBilling {

    public void onCreate(Context context) {
        // commit writes synchronously, so the false flag is stored before onCreate returns.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("isPurchased", false).commit();
    }
}
