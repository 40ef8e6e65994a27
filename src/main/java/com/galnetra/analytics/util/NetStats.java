/*
 * Walks the device's network interfaces and returns the text form of the first IPv4 address that
 * is not loopback. It returns null when there are no interfaces, the enumeration fails, or no
 * address qualifies.
 */
package com.galnetra.analytics.util;

import android.support.annotation.Nullable;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetStats {
	private static final String TAG = "NetStats";

	@Nullable
	public static String getIpAddress() {
		Enumeration<NetworkInterface> enumeration;

		try {
			enumeration = NetworkInterface.getNetworkInterfaces();

			// 没有网络接口时返回 null
			if (enumeration == null) {
				return null;
			}
		} catch (SocketException e) {
			Logs.e(TAG, "unable to get network interface", e);
			return null;
		}

		while (enumeration.hasMoreElements()) {
			NetworkInterface nif = enumeration.nextElement();
			Enumeration<InetAddress> inetAddresses = nif.getInetAddresses();

			while (inetAddresses.hasMoreElements()) {
				InetAddress inetAddress = inetAddresses.nextElement();

				Logs.d(TAG, "inetAddress=" + inetAddress.getHostAddress());

				// The order follows the enumeration, so with several active interfaces the result
				// is whichever qualifying address comes first; every address examined is logged in
				// debug mode.
				if (inetAddress instanceof Inet4Address && !inetAddress.isLoopbackAddress()) {
					return inetAddress.getHostAddress();
				}
			}
		}

		return null;
	}
}
