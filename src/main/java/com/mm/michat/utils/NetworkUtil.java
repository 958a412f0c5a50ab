/*
 * Reports connectivity from the active network only. Each check starts from getActiveNetworkInfo,
 * and a null result or a network that is not connected means offline. getNetworkType then
 * classifies the network by transport and, for mobile data, by radio subtype.
 */
package com.mm.michat.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.mm.michat.app.MiChatApplication;

import java.net.InetAddress;

/**
 * The device's network state, read from the ConnectivityManager.
 */
public class NetworkUtil {
    public enum NetworkType {
        NETWORK_WIFI, NETWORK_4G, NETWORK_3G, NETWORK_2G, NETWORK_UNKNOWN, NETWORK_NO
    }

    /**
     * Null when the service is missing or no network is active; callers treat both as no
     * connection.
     */
    public static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) MiChatApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static NetworkType getNetworkType() {
        NetworkInfo info = getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORK_NO;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.NETWORK_WIFI;
        }
        // Anything connected that is neither Wi-Fi nor mobile, such as Ethernet, is reported as
        // unknown.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetworkType.NETWORK_UNKNOWN;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetworkType.NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkType.NETWORK_4G;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return NetworkType.NETWORK_UNKNOWN;
            // Every other mobile subtype, including ones newer than LTE, counts as 3G.
            default:
                return NetworkType.NETWORK_3G;
        }
    }

    /**
     * The host's IP address, or "-1" when it cannot be resolved.
     */
    public static String getHostIp(String host) {
        // Resolving can block on DNS, so call this off the main thread. Any exception, including
        // an unknown host, becomes "-1".
        try {
            return InetAddress.getByName(host).getHostAddress();
        } catch (Exception e) {
            return "-1";
        }
    }
}
