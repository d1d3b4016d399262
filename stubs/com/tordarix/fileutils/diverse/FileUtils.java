/* Replacement of the maker's shared library, written for this project from its callers. */
package com.tordarix.fileutils.diverse;

import java.io.File;
import java.util.regex.Pattern;

public class FileUtils {
	/**
	 * The folder's parts, top first; joined by File.separator they give the folder back.
	 */
	public static String[] getFolderList(String folder) {
		return folder.split(Pattern.quote(File.separator));
	}
}
