/*
 * Takes a one-time snapshot of the device's active network when constructed. The active network is
 * queried only if the permission check for ACCESS_NETWORK_STATE passes; otherwise the snapshot is
 * empty, so connected, Wi-Fi and mobile are all false and the name is "". Wi-Fi and mobile both
 * require a connected network, so a network that is present but not connected counts as neither.
 */
package com.pelrotor.android.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NetworkStatus {
    @NotNull
    private final Context context;
    @Nullable
    private final NetworkInfo networkInfo;
    private final boolean isConnected;
    private final boolean isWifi;
    private final boolean isMobile;
    @NotNull
    private final String name;

    @NotNull
    public String getTypeName() {
        return this.name;
    }

    public NetworkStatus(@NotNull Context context) {
        this.context = context;
        NetworkInfo activeNetworkInfo;
        if(PermissionUtils.hasPermission(this.context, "android.permission.ACCESS_NETWORK_STATE")) {
            activeNetworkInfo = ConnectivityUtils.getConnectivityManager(this.context).getActiveNetworkInfo();
        } else {
            activeNetworkInfo = null;
        }

        this.networkInfo = activeNetworkInfo;
        // A null snapshot, from missing permission or no active network, counts as disconnected.
        this.isConnected = this.networkInfo != null?this.networkInfo.isConnected():false;
        this.isWifi = this.networkInfo != null && this.isConnected && this.networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
        this.isMobile = this.networkInfo != null && this.isConnected && this.networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
        String typeName;
        // Mobile networks report their subtype name and Wi-Fi reports its type name; any other or
        // disconnected network gets "", so getTypeName never returns null.
        if(this.isMobile) {
            if(this.networkInfo != null) {
                typeName = this.networkInfo.getSubtypeName();
                if(typeName == null) {
                    typeName = "";
                }
            } else {
                typeName = "";
            }
        } else if(this.isWifi) {
            if(this.networkInfo != null) {
                typeName = this.networkInfo.getTypeName();
                if(typeName == null) {
                    typeName = "";
                }
            } else {
                typeName = "";
            }
        } else {
            typeName = "";
        }

        this.name = typeName;
    }
}
