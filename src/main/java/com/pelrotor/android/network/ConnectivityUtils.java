/*
 * Static helper that cannot be instantiated; it fetches the connectivity system service from a
 * given Context and casts it to ConnectivityManager.
 */
package com.pelrotor.android.network;

import android.content.Context;
import android.net.ConnectivityManager;

import org.jetbrains.annotations.NotNull;

public final class ConnectivityUtils {

    private ConnectivityUtils() {
    }

    @NotNull
    public static ConnectivityManager getConnectivityManager(@NotNull Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
