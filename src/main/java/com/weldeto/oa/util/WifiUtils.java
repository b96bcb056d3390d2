/*
 * Reads the current Wi-Fi network's SSID and BSSID, and checks whether the BSSID matches an
 * allowed list while ignoring its last three characters; isBssidInList builds on getWifiBssid.
 */
package com.weldeto.oa.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.util.List;

public class WifiUtils {
	//获取连接的Wifi的名字与是否连接的判断
	public static String  getWifiSsid(Activity aty){
		// The placeholder, the one WifiManager gives for an unknown SSID, is returned as-is on API
		// levels above O_MR1 except P.
		String wifiSsid = "<unknown ssid>";

		// Above P, other than O_MR1, the placeholder is returned. O_MR1 takes the SSID from the
		// active network's extra info when connected. API O and below, and P, read it from
		// WifiManager.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O && Build.VERSION.SDK_INT!=Build.VERSION_CODES.P) {
			if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O_MR1) {
				return wifiSsid;
			}
			ConnectivityManager cm = (ConnectivityManager) (aty.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE));
			assert cm != null;
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnected()) {
				if (networkInfo.getExtraInfo() != null) {
					wifiSsid = networkInfo.getExtraInfo();
				}
			}
		} else {
			WifiManager wifiManager = (WifiManager) aty.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			assert wifiManager != null;
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			// Below KitKat the SSID is returned as reported, with any quotes kept.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				return wifiInfo.getSSID();
			}
			wifiSsid = wifiInfo.getSSID();

		}

		// Strips the double quotes around an SSID, so "Office" becomes Office.
		return wifiSsid.replace("\"", "");
	}
	
	/**
	 * Returns the connected BSSID only when it also appears in the latest scan results, and null
	 * otherwise. With several matches the last one is kept, though they all equal it.
	 */
	public static String getWifiBssid(Context ctx) {
		String mBssid = null;
		WifiManager wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
		if (wifiManager != null) {
			List<ScanResult> wifiList = wifiManager.getScanResults();
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			if (wifiList != null && wifiInfo != null) {
				for (int i = 0; i < wifiList.size(); i++) {
					ScanResult result = wifiList.get(i);
					if (wifiInfo.getBSSID().equals(result.BSSID)) {
						mBssid = result.BSSID;
					}
				}
			}
		}
		return mBssid;
	}

	/**
	 * 对比列表中的Bssid与所连接的Wifi的Bssid是否一致（忽略最后三位）
	 */
	public static boolean isBssidInList(Context ctx, List<String> lists) {
		// "1111" is used when the lookup throws or gives a blank value; after the cut below, only
		// "1" is compared.
		String wifiBssid = "1111";
		try {
			wifiBssid = getWifiBssid(ctx);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (CommonUtils.isBlank(wifiBssid)) {
			wifiBssid = "1111";
		}
		for (String bssid : lists) {
			// Drops the last three characters of both values: aa:bb:cc:dd:ee:ff and
			// aa:bb:cc:dd:ee:01 both become aa:bb:cc:dd:ee and match.
			String allowBssid = bssid.substring(0, bssid.length() - 3);
			String currBssid = wifiBssid.substring(0, wifiBssid.length() - 3);
			if (allowBssid.equals(currBssid)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 检测是否连接WIFI
	 */
	public static boolean isWifiConnected(Context context) {
	    ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetInfo = connManager.getActiveNetworkInfo();
	    // Counts as connected only an active network of TYPE_WIFI.
	    return activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
