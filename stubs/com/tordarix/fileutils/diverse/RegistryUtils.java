/* Replacement of the maker's shared library, written for this project from its callers. */
package com.tordarix.fileutils.diverse;

import java.util.prefs.Preferences;

/**
 * Values kept between runs in the user's preferences.
 */
public class RegistryUtils {
	private static final Preferences PREFS = Preferences
			.userNodeForPackage(RegistryUtils.class);

	public static void saveInt(String key, int value) {
		PREFS.putInt(key, value);
	}

	public static void saveString(String key, String value) {
		PREFS.put(key, value);
	}

	/**
	 * 0 for a key never saved.
	 */
	public static int getInt(String key) {
		return PREFS.getInt(key, 0);
	}

	public static String getString(String key) {
		return PREFS.get(key, null);
	}
}
