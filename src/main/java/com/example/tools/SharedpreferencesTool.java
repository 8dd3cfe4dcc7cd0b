/*
 * Stores single values in named private preference files. Every setter opens an editor, puts one
 * key and commits before returning, and every getter reads one key with a fixed default. A key
 * saved with one type and read through another type's getter throws ClassCastException.
 */
package com.example.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences存取（MODE_PRIVATE），字符串未保存时返回"NULLDATA"
 */
public class SharedpreferencesTool {

	public static void SetSharedpreferences(Context context, String name, String key, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static String GetSharedpreferences(Context context, String name, String key) {
		// A value actually saved as "NULLDATA" cannot be told apart from a missing one.
		return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, "NULLDATA");
	}

	public static void SetSharedpreferencesInteger(Context context, String name, String key, int value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
		editor.putInt(key, value);
		editor.commit();
	}

	// 未保存时为5（手势密码可尝试5次）
	public static int GetSharedpreferencesInteger(Context context, String name, String key) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE).getInt(key, 5);
	}

	public static void SetSharedpreferencesBoolean(Context context, String name, String key, boolean value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static boolean GetSharedpreferencesBoolean(Context context, String name, String key) {
		// An unsaved flag reads as false, the same as a saved false.
		return context.getSharedPreferences(name, Context.MODE_PRIVATE).getBoolean(key, false);
	}
}
