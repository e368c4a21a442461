/*
 * Checks NetworkStatus.getTypeName against active networks set on the connectivity shadow. A
 * connected Wi-Fi network gives its type name, and a connected mobile network gives its subtype
 * name. A disconnected network, or a missing ACCESS_NETWORK_STATE permission, gives an empty
 * string. A fresh NetworkStatus is built after each change, so no instance carries state from a
 * previous case.
 */
package com.telrirel.valentinecardmaker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.pelrotor.android.network.NetworkStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** The type name of the active network. */
@RunWith(RobolectricTestRunner.class)
public class NetworkStatusTest {

    /**
     * The shadow factory takes only numeric types, so the type and subtype names are written into
     * the NetworkInfo fields by reflection.
     */
    private static NetworkInfo network(int type, int subtype, String typeName, String subtypeName,
                                       boolean connected) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, type, subtype, true, connected);
        ReflectionHelpers.setField(info, "mTypeName", typeName);
        ReflectionHelpers.setField(info, "mSubtypeName", subtypeName);
        return info;
    }

    @Test
    public void wifiGivesItsTypeNameMobileItsSubtypeAndOtherwiseNothing() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager connectivity = shadowOf(app.getSystemService(ConnectivityManager.class));
        // The permission is granted first, so that only the last case checks the denied path.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);

        connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, 0, "WIFI", "",
                true));
        assertEquals("WIFI", new NetworkStatus(app).getTypeName());

        connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE,
                TelephonyManager.NETWORK_TYPE_LTE, "MOBILE", "LTE", true));
        // A mobile network reports its subtype name, LTE here, not "MOBILE".
        assertEquals("LTE", new NetworkStatus(app).getTypeName());

        // The same Wi-Fi network, now disconnected.
        connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, 0, "WIFI", "",
                false));
        assertEquals("", new NetworkStatus(app).getTypeName());

        connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, 0, "WIFI", "",
                true));
        // The network is connected again, but with the permission denied the answer is empty.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        assertEquals("", new NetworkStatus(app).getTypeName());
    }
}
