/*
 * Checks Wi-Fi connectivity through the application singleton's ConnectivityManager, so callers
 * need no Context.
 */
package calrora.leanin.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import calrora.leanin.app.AXApplication;

public class NetUtils {
    /**
     * 判断wifi是否可用
     * <p>需添加权限 {@code <uses-permission android:name="android.permission.ACCESS_NETWORK_STATE"/>}</p>
     *
     * @return {@code true}: 可用<br>{@code false}: 不可用
     */
    public static boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) AXApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // True only for a connected active network of Wi-Fi type; a connected mobile network, no
        // active network or a missing manager all give false.
        return ni != null && ni.isConnected() && ni.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
