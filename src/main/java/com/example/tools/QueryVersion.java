/*
 * Reads the versionName from this app's own package info; if the lookup fails, it is logged and an
 * empty string comes back.
 */
package com.example.tools;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;

/**
 * 查询当前应用的版本号（versionName）
 */
public class QueryVersion {

	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}
}
