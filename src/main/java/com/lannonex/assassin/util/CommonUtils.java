/*
 * Static helpers for network, GPS, foreground and permission checks, random numbers, null and
 * empty tests on strings, collections, maps and arrays, and rounding amount strings to two
 * decimals. The helpers do not depend on each other's state. isBlank and isEmptyOrNullString build
 * on StringUtils trim and isEmpty; the rounding helpers use isBlank to let blank input through
 * unchanged, and AppPrefs uses isNull and isEmptyOrNullString to reject bad arguments. Each
 * network helper returns false when ConnectivityManager is unavailable. isLauncherApp combines a
 * launcher query with a check of the app's data path.
 */
package com.lannonex.assassin.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;

import com.renveza.common.AppContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class CommonUtils {
	private static final String TAG = "z";

	public static boolean isConnectedToAnyNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		// Scans every network, not just the active one, and returns true on the first whose
		// isConnected() is true; a null array counts as no connection.
		NetworkInfo[] info = cm.getAllNetworkInfo();
		if (info != null) {
			for (int i = 0; i < info.length; i++) {
				if (info[i].isConnected()) {
					return true;
				}
			}
		}
		return false;
	}

	public static boolean isWifiConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
		if (activeNetInfo != null) {
			// Only the type of the active network is checked, not whether it has finished
			// connecting.
			if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				return true;
			}
		}
		return false;
	}

	public static boolean isMobileConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}

		NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
		if (activeNetInfo != null) {
			if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				return true;
			}
		}
		return false;
	}

	public static boolean isNetworkStateConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}

		NetworkInfo[] netWorkInfoList = cm.getAllNetworkInfo();
		if (netWorkInfoList == null) {
			return false;
		}

		for (int i = 0; i < netWorkInfoList.length; i++) {
			// Same scan as isConnectedToAnyNetwork, but compares getState() with CONNECTED instead
			// of calling isConnected().
			if (netWorkInfoList[i].getState() == NetworkInfo.State.CONNECTED) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 检查GPS是否可用
	 */
	public static boolean isGpsEnabled(Context context) {
		// Only the GPS provider is checked; network-based location being on does not count.
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// getting GPS status
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/**
	 * 获取手机制造厂商名字
	 */
	public static String getDeviceManufacturer() {
		return Build.MANUFACTURER;
	}

	/**
	 * 判断进程是否为前台运行进程
	 *
	 */
	private static boolean isProcessForeground(String processName, Context mContext) {
		final ActivityManager mActivityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);

		List<ActivityManager.RunningAppProcessInfo> appProcessList = mActivityManager.getRunningAppProcesses();
		if (appProcessList == null) {
			return false;
		}

		int appProcessSize = appProcessList.size();
		for (int i = 0; i < appProcessSize; i++) {
			// A process counts when its name matches and its importance is FOREGROUND or VISIBLE;
			// any other level, such as a background service, gives false.
			if (appProcessList.get(i).processName.equals(processName)
					&& (appProcessList.get(i).importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
							|| appProcessList.get(i).importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 判断应用是否在前台
	 * 
	 */
	public static boolean isAppProcessForeground(Context mContext) {
		// Uses the package name as the process name, which matches the app's default process;
		// components running in a separately named process are not matched.
		String packageName = mContext.getPackageName();
		return isProcessForeground(packageName, mContext);
	}

	/**
	 * 生成随机数字字符串
	 */
	public static String randomNumberString(int min, int max) {
		return String.valueOf(randomInt(min, max));
	}
	
	/**
	 * 生成随机数字
	 */
	public static int randomInt(int min, int max) {
		// nextInt(max - min + 1) needs max >= min, otherwise it throws IllegalArgumentException.
		// Example with min=5, max=10: nextInt gives 0..5, + 5 gives 5..10, each value equally
		// likely. With min=0, max=10 the result covers 0..10.
		return new Random().nextInt(max - min + 1) + min;
	}

	/**
	 * 判断下标是否越界
	 */
	public static boolean isIndexOutOfBounds(List list, int index) {
		// Null or empty lists report every index as out of bounds. For a list of size 3, index 3
		// or -1 gives true and index 2 gives false.
		if (isCollectionEmpty(list)) {
			return true;
		}
		return index >= list.size() || index < 0;
	}

	public static boolean isBlank(String str) {
		// Whitespace-only strings count as blank; for example "  " gives true.
		return StringUtils.isEmpty(StringUtils.trim(str));
	}

	public static boolean isEmptyOrNullString(String str) {
		str = StringUtils.trim(str);
		// Trimming first makes " null " match as well as "null".
		return StringUtils.isEmpty(str) || StringUtils.equals(str, "null");
	}

	/**
	 * 字符串保留两位小数舍入（去尾）
	 */
	public static String truncateTwoDecimals(String amount) {
		if (CommonUtils.isBlank(amount)) {
			return amount;
		}
		// The string is not trimmed before parsing, so non-blank but non-numeric input such as
		// "abc" or " 1.5" throws NumberFormatException, which is not caught here.
		BigDecimal b = new BigDecimal(amount);
		// ROUND_DOWN drops digits after the second decimal: "3.149" gives "3.14", "-3.149" gives
		// "-3.14", and "5" gives "5.00".
		return String.valueOf(b.setScale(2, BigDecimal.ROUND_DOWN));// 去尾保留两位小数
	}

	/**
	 * 字符串保留两位小数舍入（去尾）
	 */
	public static String truncateTwoDecimalsText(String amount) {
		if (CommonUtils.isBlank(amount)) {
			return amount;
		}
		BigDecimal b = new BigDecimal(amount);
		// Same text as truncateTwoDecimals, because String.valueOf on a non-null object returns
		// its toString().
		return b.setScale(2, BigDecimal.ROUND_DOWN).toString();// 去尾保留两位小数
	}

	/**
	 * 字符串保留两位小数舍入（进一）
	 */
	public static String ceilTwoDecimals(String amount) {
		if (CommonUtils.isBlank(amount)) {
			return amount;
		}
		BigDecimal b = new BigDecimal(amount);
		// ROUND_UP rounds away from zero: "3.141" gives "3.15", "-3.141" gives "-3.15", and "3.14"
		// stays "3.14".
		return String.valueOf(b.setScale(2, BigDecimal.ROUND_UP));// 进一保留两位小数
	}

	/**
	 * 字符串保留两位小数舍入（进一）
	 */
	public static String ceilTwoDecimalsText(String amount) {
		if (CommonUtils.isBlank(amount)) {
			return amount;
		}
		BigDecimal b = new BigDecimal(amount);
		return b.setScale(2, BigDecimal.ROUND_UP).toString();// 进一保留两位小数
	}

	/**
	 * 判断一个列表是否为空
	 */
	public static boolean isCollectionEmpty(Collection list) {
		return list == null || list.isEmpty();
	}

	/**
	 * 判断一个Map是否为空
	 */
	public static boolean isMapEmpty(Map map) {
		return map == null || map.isEmpty();
	}

	/**
	 * 判断一个数组是否为空
	 */
	public static boolean isArrayEmpty(Object[] array) {
		return array == null || array.length <= 0;
	}

	/**
	 * 判断一个int数组是否为空
	 *
	 */
	public static boolean isIntArrayEmpty(int[] array) {
		return array == null || array.length <= 0;
	}

	/**
	 * 判断一个字符串序列是否为空
	 */
	public static boolean isCharSequenceEmpty(CharSequence charSequence) {
		return charSequence == null || charSequence.length() <= 0;
	}

	/**
	 * 判断一个列表是否不为空
	 * 
	 */
	public static boolean isCollectionNotEmpty(Collection list) {
		return !(list == null || list.isEmpty());

	}

	/**
	 * 判断一个Map是否不为空
	 *
	 */
	public static boolean isMapNotEmpty(Map map) {
		return !isMapEmpty(map);
	}

	/**
	 * 判断一个数组是否不为空
	 *
	 */
	public static boolean isArrayNotEmpty(Object[] array) {
		return !isArrayEmpty(array);
	}

	/**
	 * 判断一个int数组是否不为空
	 *
	 */
	public static boolean isIntArrayNotEmpty(int[] array) {
		return !isIntArrayEmpty(array);
	}

	/**
	 * 判断一个字符串序列是否不为空
	 *
	 */
	public static boolean isCharSequenceNotEmpty(CharSequence charSequence) {
		return !isCharSequenceEmpty(charSequence);
	}

	/**
	 * 判断权限是否已存在
	 */
	public static boolean hasPermission(Context context, String permission) {
		// A null context or an empty permission name is treated as not granted.
		if (isNull(context) || StringUtils.isEmpty(permission)) {
			return false;
		}
		// 目标版本为Android 6.0及以上时，做运行时的权限检查
		if ((context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M)) {
			return (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context, permission));
		} else {
			// For lower target SDKs, PermissionChecker also reports a permission revoked through
			// app ops as denied, and that is not PERMISSION_GRANTED, so the result is false.
			return (PackageManager.PERMISSION_GRANTED == PermissionChecker.checkSelfPermission(context, permission));
		}
	}

	/**
	 * 查看某个进程的cmdline(即名字)，相比getRunningAppProcesses，不方便但能获取所有进程
	 */
	public static String readProcessCmdline(int pid) {
		BufferedReader reader = null;
		String processName = null;
		try {
			// /proc/<pid>/cmdline holds the process arguments separated by NUL bytes. trim() below
			// removes leading and trailing characters up to U+0020, which includes that NUL
			// padding.
			reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
			// readLine returns null for an empty file, and the method then returns null.
			processName = reader.readLine();
			if (!TextUtils.isEmpty(processName)) {
				processName = processName.trim();
			}
		} catch (Throwable throwable) {
			// Any failure, such as a pid with no /proc entry, is printed and leaves processName
			// null.
			throwable.printStackTrace();
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException exception) {
				exception.printStackTrace();
			}
		}
		return processName;
	}

	/**
	 * 当前应用是否出现在桌面启动器中，且数据目录的上级路径中不含带点的目录名
	 */
	public static boolean isLauncherApp(Context context) {
		// Falls back to the app-wide context; if neither is available the app cannot be checked
		// and false is returned.
		if (context == null) {
			context = AppContext.getContext();
		}
		
		if (context == null) {
			return false;
		}
		
		try {
			PackageManager pm;
			// query all launcher app
			Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			pm = context.getPackageManager();
			List<ResolveInfo> apps = pm.queryIntentActivities(mainIntent, 0);
			Collections.sort(apps, new ResolveInfo.DisplayNameComparator(pm));

			if (apps == null) {
				return false;
			}
			String myApp = context.getPackageName();
			boolean isExistApp = false;
			// The app counts as listed if any launcher activity belongs to its own package.
			for (ResolveInfo resolveinfo : apps) {
				String curName = resolveinfo.activityInfo.packageName;
				if (curName.equals(myApp)) {
					isExistApp = true;
					break;
				}
			}
			if (!isExistApp) {
				return false;
			}
			// whether the path above the package dir contains a dotted segment
			File path = context.getFilesDir();
			String pathStr = path.getAbsolutePath();
			if (path.exists()) {
				// Keeps the part of the files-dir path before the first occurrence of the package
				// name, so "/data/user/0/com.a.b/files" gives "/data/user/0/". If the package name
				// is absent, indexOf returns -1 and substring throws, which the catch turns into
				// false.
				String pathTmp = pathStr.substring(0, pathStr.indexOf(myApp));
				String[] subPath = pathTmp.split("/");
				for (String s : subPath) {
					// A segment is rejected when splitting it on "." gives at least two parts.
					// "com.other.app" and ".x" are rejected, while "x." splits to one part and
					// passes. For "/data/user/0/" the segments "", "data", "user" and "0" all
					// pass, so true is returned.
					if (s.contains(".") && s.split("\\.").length >= 2) {
						return false;
					}
				}
			} else {
				// A files dir that does not exist also gives false.
				return false;
			}
			return true;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	
	/**
	 * Only 0 and -1 are rejected; for example 1 and -2 both count as valid.
	 */
	public static boolean isValidCode(int code) {
		return code != 0 && code != -1;
	}

	public static boolean isNull(Object obj) {
		return obj == null;
	}

	public static boolean isNotNull(Object obj) {
		return obj != null;
	}

}
