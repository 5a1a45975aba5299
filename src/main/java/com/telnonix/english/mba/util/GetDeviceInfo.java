/*
 * Gathers the current time, the first IPv4 address, the first MAC address and the model name as
 * strings. The address lookups return an empty string when nothing matches or the lookup throws.
 */
package com.telnonix.english.mba.util;

import android.content.Context;
import android.os.Build;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

/**
 * The device facts a study or test record carries: the time, the IP and MAC address and the
 * model.
 */
public class GetDeviceInfo {
	public GetDeviceInfo(Context context) {
	}

	public String getCurrentTime() {
		// Uses the device's default time zone and locale.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	public String getLocalIPAddress() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					// A 4-byte address is IPv4; the first non-loopback one in interface order
					// wins.
					if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
		}
		return "";
	}

	public String getLocalMACAddress() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				byte[] mac = ni.getHardwareAddress();
				if (mac != null && mac.length == 6) {
					// Lowercase hex; a byte of -1 prints as "ff" because the formatter treats
					// bytes as unsigned.
					return String.format("%02x:%02x:%02x:%02x:%02x:%02x", mac[0], mac[1], mac[2], mac[3], mac[4], mac[5]);
				}
			}
		} catch (Exception e) {
		}
		return "";
	}

	public String getLocalDeviceType() {
		return Build.MODEL;
	}
}
