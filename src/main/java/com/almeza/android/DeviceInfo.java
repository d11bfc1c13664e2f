/*
 * Reads two hardware ids used as fallbacks. getMac tries the wlan0 network interface first, then
 * the Wi-Fi service, then a fixed address. getCPUSerial scans /proc/cpuinfo. Both methods swallow
 * read failures and end on a constant.
 */
package com.almeza.android;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Hardware ids for DeviceTool's device id fallback.
 */
public final class DeviceInfo {

    /**
     * The Wi-Fi interface's MAC address, else what the Wi-Fi service reports (Android 6 and later
     * report the fixed 02:00:00:00:00:00).
     */
    public static String getMac(Context context) {
        try {
            // Collections.list copies the enumeration. A null enumeration or a SocketException
            // lands in the catch, and the lookup moves on to the Wi-Fi service.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                // Only an interface named wlan0, matched without case and with a non-empty
                // address, counts, and the first such interface wins.
                if ("wlan0".equalsIgnoreCase(nif.getName()) && mac != null && mac.length > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        if (sb.length() > 0) {
                            sb.append(':');
                        }
                        // Each byte becomes two lowercase hex digits, with negative bytes taken as
                        // unsigned, so bytes 0x0a and 0xff give "0a:ff".
                        sb.append(String.format("%02x", b));
                    }
                    return sb.toString();
                }
            }
        } catch (Exception ignored) {
        }
        // The service lookup goes through the application context, so no activity is held.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi != null && wifi.getConnectionInfo() != null && wifi.getConnectionInfo().getMacAddress() != null) {
            return wifi.getConnectionInfo().getMacAddress();
        }
        return "02:00:00:00:00:00";
    }

    /**
     * The "Serial" line of /proc/cpuinfo, or sixteen zeros where there is none.
     */
    public static String getCPUSerial() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Serial")) {
                    // Takes everything after the first colon and trims it, so "Serial : 00ab12"
                    // gives "00ab12". A line with no colon comes back whole, because indexOf is -1
                    // and the substring starts at 0.
                    return line.substring(line.indexOf(':') + 1).trim();
                }
            }
        } catch (Exception ignored) {
        }
        return "0000000000000000";
    }
}
