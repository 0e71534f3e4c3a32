/*
 * Collects identifiers and environment details about the Android device and the host app as
 * strings, through static methods that read from system services, the package manager, Build
 * constants or network interfaces. Most methods return an empty string when the context, a service
 * or the needed state is absent, and several catch the exceptions they expect, so callers usually
 * get a value rather than an exception. The phone-identity getters first check READ_PHONE_STATE
 * through ObjectUtils.hasPermission. The OrRandom variants run the identifier through a
 * repeated-character test and replace a rejected one with a timestamp plus a three-digit random
 * suffix. getMacAddress chains getLocalIpAddress, NetworkInterface lookup and bytesToMacAddress.
 */
package com.my.sdk.core_framework.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;


import com.my.sdk.core_framework.utils.text.StringUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class DeviceInfo {

	public static String fallbackValue = "";
	/**
	 * Both version encoders use this to replace each dot and as the leading prefix.
	 */
	public static final String ZERO_VALUE = "0";
	public static final String MOBILE_TYPE = "mobile";
	public static final String WIFI_TYPE = "wifi";
	/**
	 * All three network constants are empty strings, so comparing getNetworkType's result with
	 * NETWORK_NONE matches every empty result, not only the no-connection ones.
	 */
	public static final String NETWORK_UNKNOWN = "";
	public static final String NETWORK_NONE = "";
	public static final String NETWORK_OTHER = "";

    public static String getAndroidId(Context context) {
		if (ObjectUtils.isEmpty(context)) {
			return "";
		}
		// Settings.Secure.getString returns null when the setting is absent, and that null is
		// passed through unchanged.
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return androidId;
	}

    public static String getAppName(Context context) {
		if (ObjectUtils.isEmpty(context)) {
			return "";
		}
		try {
			/**
			 * 获取PackageManager的实例
			 */
			final PackageManager packageManager = context.getPackageManager();
			if(ObjectUtils.isEmpty(packageManager)) {
				return "";
			}
			/**
			 * getPackageInfo获得PackageInfo的实例
			 */
			final PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			if(ObjectUtils.isEmpty(packInfo)) {
				return "";
			}
			// labelRes is 0 when the label is not a resource; getString then throws, and the catch
			// below turns that into an empty string.
			final int labelRes = packInfo.applicationInfo.labelRes;
			return context.getResources().getString(labelRes);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Dots become zeros and a zero is prefixed, so "1.2.3" becomes "0" + "10203" = "010203"; a
	 * null or empty version gives null rather than an empty string.
	 */
	public static String encodeVersionString(String version) {
		if (TextUtils.isEmpty(version)) {
			return null;
		}
		return ZERO_VALUE + version.replace(".", ZERO_VALUE);
	}
    
    public static String getOsVersion() {
		String osVersion = Build.VERSION.RELEASE;
		return osVersion;
	}

    public static String getWifiSsid(Context context) {
		if (ObjectUtils.isEmpty(context)) {
			return "";
		}
		WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		boolean isWifiEnabled = false;
		if (ObjectUtils.isEmpty(wm)) {
			return "";
		}
		isWifiEnabled = wm.isWifiEnabled();
		if (!isWifiEnabled) {
			return "";
		}
		WifiInfo wi = wm.getConnectionInfo();
		if (ObjectUtils.isEmpty(wi)) {
			return "";
		}
		// The connection info alone is not enough; the SSID is read only when
		// ObjectUtils.isWifiConnected also reports a Wi-Fi connection.
		if (!ObjectUtils.isWifiConnected(context)) {
			return "";
		}
		String ssid = wi.getSSID();
		// The platform reports a readable SSID wrapped in double quotes; the text between the
		// first and last quote is kept, so "\"HomeNet\"" becomes HomeNet.
		if (StringUtils.startsWith(ssid, "\"") && StringUtils.endsWith(ssid, "\"")) {
			ssid = StringUtils.substring(ssid, StringUtils.indexOf(ssid, "\"") + 1, StringUtils.lastIndexOf(ssid, "\""));
		}
		return ssid;
	}

	@SuppressLint({"MissingPermission"})
    public static String getDeviceId(Context context) {
		if (ObjectUtils.isEmpty(context)) {
			return "";
		}
		// Without READ_PHONE_STATE the telephony call would throw, so the method returns early
		// with an empty string.
		boolean isAndroidId = ObjectUtils.hasPermission(context, "android.permission.READ_PHONE_STATE");
		if (!isAndroidId) {
			return "";
		}
	    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (ObjectUtils.isEmpty(tm)) {
			return "";
		}
		try {
			// Android 10 and later refuse phone ids to apps without the privileged permission.
			String deviceId = tm.getDeviceId();
			return deviceId;
		} catch (SecurityException e) {
			return "";
		}
	}

	/**
	 * The id comes from getDeviceId and is kept only if isNotRepetitive accepts it; an empty,
	 * short or single-repeated-character id is replaced by a generated value.
	 */
	public static String getDeviceIdOrRandom(Context context) {
		String deviceId = getDeviceId(context);
		if (ObjectUtils.isEmpty(context)) {
			return "";
		}
		boolean notRepetitive = isNotRepetitive(deviceId);
		if (!notRepetitive) {
			StringBuffer deviceId2 = new StringBuffer();
			deviceId2.append(System.currentTimeMillis());
			// Math.random() * 900 truncates to 0..899, so the suffix is always a three-digit
			// number from 100 to 999 appended after the millisecond timestamp.
			deviceId2.append((int) (Math.random() * 900) + 100);
			return deviceId2.toString();
		}
		return deviceId;
	}

    public static String getSubscriberId(Context context) {
		if (ObjectUtils.isEmpty(context)) {
			return "";
		}
		boolean isAndroidId = ObjectUtils.hasPermission(context, "android.permission.READ_PHONE_STATE");
		if (!isAndroidId) {
			return "";
		}
	    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (ObjectUtils.isEmpty(tm)) {
			return "";
		}
		try {
			String subscriberId = tm.getSubscriberId();
			return subscriberId;
		} catch (SecurityException e) {
			return "";
		}
	}

	@SuppressLint({"MissingPermission"})
    public static String getImei(Context context) {
		if (ObjectUtils.isEmpty(context)) {
			return "";
		}
		boolean isAndroidId = ObjectUtils.hasPermission(context, "android.permission.READ_PHONE_STATE");
		if (!isAndroidId) {
			return "";
		}
	    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (ObjectUtils.isEmpty(tm)) {
			return "";
		}
		String imei = "";
		// TelephonyManager.getImei exists only from API 26, so older devices keep the initial
		// empty string.
		if (Build.VERSION.SDK_INT >= 26) {
			try {
				imei = tm.getImei();
			} catch (SecurityException e) {
				return "";
			}
		}
		return imei;
	}

	public static String getImeiOrRandom(Context context) {
		String imei = getImei(context);
		// Same test and same fallback format as getDeviceIdOrRandom, but through
		// isNotRepetitiveAlt.
		boolean notRepetitive = isNotRepetitiveAlt(imei);
		if (!notRepetitive) {
			StringBuffer imei2 = new StringBuffer();
			imei2.append(System.currentTimeMillis());
			imei2.append((int) (Math.random() * 900) + 100);
			return imei2.toString();
		}
		return imei;
	}

    public static String getMacAddress(Context context){
		if (ObjectUtils.isEmpty(context)) {
			return "";
		}
        String macAddress = "";
        try {
			// The MAC is found by address: the first non-loopback IPv4 address names the interface
			// whose hardware address is read.
			String ip = getLocalIpAddress();
			if (StringUtils.isEmpty(ip)) {
				return "";
			}
			// The argument is an IP literal, so getByName parses it without a name lookup.
			InetAddress byName = InetAddress.getByName(ip);
			if (ObjectUtils.isEmpty(byName)) {
				return "";
			}
        	NetworkInterface byInetAddress = NetworkInterface.getByInetAddress(byName);
			if (ObjectUtils.isEmpty(byInetAddress)) {
				return "";
			}
            byte[] mac = byInetAddress.getHardwareAddress();
			macAddress = bytesToMacAddress(mac);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return macAddress;
    }

    public static String getOperatorType(Context context) {
		if (ObjectUtils.isEmpty(context)) {
			return "";
		}
		TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (ObjectUtils.isEmpty(tel)) {
			return "";
		}
		// "99" is the result for any operator code not listed below; a null operator string gives
		// "0" instead.
		String operatoryType = "99";
		String imsi = tel.getSimOperator(); 
        if(imsi!=null){
        	if(imsi.equals("46000") || imsi.equals("46002")) operatoryType = "1"; 
        	else if(imsi.equals("46001"))  operatoryType = "3"; 
        	else if(imsi.equals("46003"))  operatoryType = "2";
        } else {
        	operatoryType = "0";
        }
		return operatoryType;
	}

    public static String getNetworkType(Context context) {
		if (ObjectUtils.isEmpty(context)) {
			return "";
		}
		ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connManager == null) {
			return NETWORK_NONE;
		}
		if (ObjectUtils.isEmpty(connManager)) {
			return "";
		}
		// A missing active network or one that is not connected both yield NETWORK_NONE.
		NetworkInfo info = connManager.getActiveNetworkInfo();
		if (info == null) {
			return NETWORK_NONE;
		}
		String networkType = "";
		boolean isConnected = info.isConnected();
		if (!isConnected) {
			return NETWORK_NONE;
		}
		int type = info.getType();
		switch (type) {
			case ConnectivityManager.TYPE_MOBILE:
				// The subtype name is captured before the subtype switch, because only the default
				// branch returns it.
				networkType = info.getSubtypeName();
				type = info.getSubtype();
				// Every listed subtype ends in an empty string, either by returning "" directly or
				// by breaking to the reset below.
				switch (type) {
					case TelephonyManager.NETWORK_TYPE_GPRS:
					case TelephonyManager.NETWORK_TYPE_EDGE:
					case TelephonyManager.NETWORK_TYPE_CDMA:
					case TelephonyManager.NETWORK_TYPE_1xRTT:
					case TelephonyManager.NETWORK_TYPE_IDEN:
						return "";
					case TelephonyManager.NETWORK_TYPE_UMTS:
					case TelephonyManager.NETWORK_TYPE_EVDO_0:
					case TelephonyManager.NETWORK_TYPE_EVDO_A:
					case TelephonyManager.NETWORK_TYPE_HSDPA:
					case TelephonyManager.NETWORK_TYPE_HSUPA:
					case TelephonyManager.NETWORK_TYPE_HSPA:
					case TelephonyManager.NETWORK_TYPE_EVDO_B:
					case TelephonyManager.NETWORK_TYPE_EHRPD:
					case TelephonyManager.NETWORK_TYPE_HSPAP:
						break;
					case TelephonyManager.NETWORK_TYPE_LTE:
						return "";
					default:
						// An unlisted subtype returns its own name, for example a newer radio
						// type, unless that name is TD-SCDMA or empty.
						if (!networkType.equalsIgnoreCase("TD-SCDMA") && !networkType.equalsIgnoreCase("")
								&& !networkType.equalsIgnoreCase("")) {
							return networkType;
						}
						break;
				}
				// Reached by the listed 3G-style subtypes and by rejected default names, so both
				// give an empty string.
				networkType = "";
				break;
			case ConnectivityManager.TYPE_WIFI:
				networkType = "";
				break;
			// Other connection types keep the initial empty networkType.
			default:
				break;
		}
		return networkType;
	}

	/**
	 * 获取手机厂商
	 */
	public static String getManufacturer(Context context){
		if (ObjectUtils.isEmpty(context)) {
			return "";
		}
		return Build.MANUFACTURER;
	}

	@SuppressLint({"MissingPermission"})
	public static String getPhoneNumber(Context context){
		if (ObjectUtils.isEmpty(context)) {
			return "";
		}
		boolean isAndroidId = ObjectUtils.hasPermission(context, "android.permission.READ_PHONE_STATE");
		if (!isAndroidId) {
			return "";
		}
	    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (ObjectUtils.isEmpty(tm)) {
			return "";
		}
	    String phoneNumber = tm.getLine1Number();
		return phoneNumber;
	}
    
    public static String getModel(){
        String model = Build.MODEL; 
        return model;
    }

    public static String getEncodedAppVersion(Context context) {
		if (ObjectUtils.isEmpty(context)) {
			return "";
		}
		// Null from getAppVersionName (unknown package) and "" both lead to null here, matching
		// encodeVersionString.
		String version = getAppVersionName(context);
		if (TextUtils.isEmpty(version)) {
			return null;
		}
		return ZERO_VALUE + version.replace(".", ZERO_VALUE);
	}

    public static String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces();
			if (ObjectUtils.isEmpty(en)) {
				return "";
			}
			List<NetworkInterface> interfaces = Collections.list(en);
			if (ObjectUtils.isEmpty(interfaces)) {
				return "";
			}
            // Interfaces are scanned in enumeration order and the first qualifying address wins,
            // so the result depends on the order the platform reports.
            for (NetworkInterface intf : interfaces) {
				if (ObjectUtils.isEmpty(intf)) {
					continue;
				}
                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
				if (ObjectUtils.isEmpty(enumIpAddr)) {
					continue;
				}
				List<InetAddress> addresses = Collections.list(enumIpAddr);
				if (ObjectUtils.isEmpty(addresses)) {
					continue;
				}
                for (InetAddress inetAddress : addresses) {
					if (ObjectUtils.isEmpty(inetAddress)) {
						continue;
					}
                    // Loopback and IPv6 addresses are skipped; only a non-loopback Inet4Address
                    // returns.
                    if (!inetAddress.isLoopbackAddress()) {
                        if(inetAddress instanceof Inet4Address){
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            }
        }catch (SocketException ex) {
        }
        // Null, not an empty string, signals that no address was found or the interface listing
        // failed.
        return null;
    }
    
    public static int getVersionCode(Context context){
    	// -1 is returned on any exception, including a null context, since the whole lookup sits
    	// inside the catch.
    	int versionCode = -1;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
		}
		return versionCode;
    }

    public static String getAppVersionName(Context context) {
		if (ObjectUtils.isEmpty(context)) {
			return "";
		}
		final PackageManager pm = context.getPackageManager();
        if(ObjectUtils.isEmpty(pm)) {
        	return "";
		}
        final PackageInfo pi;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            if(ObjectUtils.isEmpty(pi)) {
				return "";
            }
            // versionName is returned as stored and may itself be null.
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getWifiSsidRaw(Context context) {
		if (ObjectUtils.isEmpty(context)) {
			return "";
		}
		WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		boolean isWifiEnabled = false;
		if (ObjectUtils.isEmpty(wm)) {
			return "";
		}
		isWifiEnabled = wm.isWifiEnabled();
		if (!isWifiEnabled) {
			return "";
		}
		WifiInfo wi = wm.getConnectionInfo();
		if (ObjectUtils.isEmpty(wi)) {
			return "";
		}
		if (!ObjectUtils.isWifiConnected(context)) {
			return "";
		}
		// Unlike getWifiSsid, the SSID keeps the surrounding quotes the platform adds.
		String ssid = wi.getSSID();
		return ssid;
	}

    /**
     * Returns true only for an id of at least three characters that is not one character repeated;
     * ObjectUtils.trimToEmptyNull decides the empty case.
     */
    public static boolean isNotRepetitive(String deviceId) {
		if (ObjectUtils.trimToEmptyNull(deviceId) || deviceId.length() < 3) {
			return false;
		}
		int count = 0;
		// Counts adjacent equal pairs; an id of n identical characters has exactly n - 1 such
		// pairs.
		for (int i = 0; i < deviceId.length() - 1; i++) {
			if (deviceId.charAt(i) == deviceId.charAt(i + 1)) {
				count++;
			}
		}
		// "111111" has 5 pairs out of 5, so it is rejected; "112" has 1 pair out of 2, so it
		// passes.
		return count != deviceId.length() - 1;
	}

    public static String getSystemVersionLabel() {
		return new StringBuilder().append("Android ").append(Build.VERSION.RELEASE).toString();
	}

    /**
     * Same check as isNotRepetitive; getImeiOrRandom calls this one.
     */
    public static boolean isNotRepetitiveAlt(String deviceId) {
		if (ObjectUtils.trimToEmptyNull(deviceId) || deviceId.length() < 3) {
			return false;
		}
		int count = 0;
		for (int i = 0; i < deviceId.length() - 1; i++) {
			if (deviceId.charAt(i) == deviceId.charAt(i + 1)) {
				count++;
			}
		}
		return count != deviceId.length() - 1;
	}
    
    public static String getBssid(Context context) {
		if (ObjectUtils.isEmpty(context)) {
			return "";
		}
		WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		boolean isWifiEnabled = false;
		if (ObjectUtils.isEmpty(wm)) {
			return "";
		}
		isWifiEnabled = wm.isWifiEnabled();
		if (!isWifiEnabled) {
			return "";
		}
		WifiInfo wi = wm.getConnectionInfo();
		if (ObjectUtils.isEmpty(wi)) {
			return "";
		}
		if (!ObjectUtils.isWifiConnected(context)) {
			return "";
		}
		// Passes through the same enabled and connected checks as getWifiSsid before reading the
		// access point's BSSID.
		String mac = wi.getBSSID();
		return mac;
	}

	/**
	* 将字节数组形式的MAC地址转成字符串MAC
	*/
	public static String bytesToMacAddress(byte[] mac) {
		if (ObjectUtils.isEmpty(mac)) {
			return "";
		}
		StringBuffer macAddress = new StringBuffer();
		for (byte b : mac) {
			// Masking with 0xFF makes a negative byte such as -1 print as "ff" instead of a
			// sign-extended "ffffffff".
			String strMac = Integer.toHexString(b & 0xFF);
			// One-digit values are padded, so byte 0x0A becomes "0a" and each octet has two hex
			// digits.
			if (strMac.length() == 1) {
				macAddress.append(":");
				macAddress.append(0);
				macAddress.append(strMac);
			} else {
				macAddress.append(":");
				macAddress.append(strMac);
			}
		}
		String mac2 = macAddress.toString();
		// Each octet was prefixed with a colon, so the leading one is dropped: bytes 0x00, 0x1A
		// give ":00:1a" then "00:1a".
		if (StringUtils.startsWith(mac2, ":")) {
			mac2 = StringUtils.substring(mac2, 1);
		}
		return mac2;
	}

}
