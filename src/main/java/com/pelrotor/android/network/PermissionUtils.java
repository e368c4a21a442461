/*
 * Static helper that cannot be instantiated; it reports whether a named permission is granted to
 * the calling process or to this app itself.
 */
package com.pelrotor.android.network;

import android.content.Context;
import android.content.pm.PackageManager;

import org.jetbrains.annotations.NotNull;

public final class PermissionUtils {

    private PermissionUtils() {
    }

    public static boolean hasPermission(@NotNull Context context, @NotNull String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
