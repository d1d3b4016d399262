/*
 * Keeps a static list of named file-type masks, each with a type code, and persists it through
 * RegistryUtils under 1-based numbered keys. The static initializer runs load, which reads
 * file_type_count entries and, when none are read, fills the defaults with initDefault and saves
 * them. getList returns an unmodifiable copy filtered by the static FILTER.
 */
package com.tordarix.dr.helper;

import com.tordarix.fileutils.diverse.RegistryUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FileTypeHelper {
	public static final List<String> EXTS_IMG = Arrays.asList("bmp", "gif",
			"ico", "jng", "jpg", "jpeg", "jpe", "jp2", "jpc", "j2k", "png",
			"tif", "tiff", "eps", "clp", "crw", "cr2", "dcx", "exr", "kdc",
			"pcx", "psd", "raw", "sfw", "wmf");

	/**
	 * Any value below TYPE_MUSIC, such as 0, turns filtering off. For example, FILTER = TYPE_IMAGE
	 * makes getList return only the IMAGE_FILES entry of the defaults.
	 */
	public static int FILTER = 0;
	public static final int TYPE_MUSIC = 1;
	public static final int TYPE_IMAGE = 2;
	public static final int TYPE_VIDEO = 3;
	public static final int TYPE_OFFICE = 4;

	private static List<FileTypePair> list = new ArrayList<>();

	static {
		load();
	}

	public static List<FileTypePair> getList() {
		// Returns a copy, so later calls to clear, add or load do not change a list that callers
		// already hold.
		List<FileTypePair> result = new ArrayList<FileTypePair>(list.size());
		for (FileTypePair p : list) {
			if (FILTER >= TYPE_MUSIC) {
				if (p.getType() != FILTER) {
					continue;
				}
			}
			result.add(p);
		}
		return Collections.unmodifiableList(result);
	}

	public static void clear() {
		list.clear();
	}

	public static void add(String name, int type, String mask) {
		list.add(new FileTypePair(name, type, mask));
	}

	private static String getExtsToStr(List<String> list) {
		// ["bmp", "gif"] becomes "*.bmp;*.gif". The capacity is only an initial size guess.
		StringBuilder sb = new StringBuilder(list.size() * 7);
		for (String s : list) {
			if (sb.length() > 0) {
				sb.append(";");
			}
			sb.append("*.");
			sb.append(s);
		}

		return sb.toString();
	}

	public static void initDefault() {
		clear();

		// ANY_FILE and ARCHIVE_FILES use type 0, which matches no filter, so they appear only
		// while FILTER is below TYPE_MUSIC.
		add("ANY_FILE", 0, "*.*");
		add(
				"MUSIC_FILES",
				TYPE_MUSIC,
				"*.m4a;*.m4p;*.mp2;*.aac;*.aiff;*.ape;*.au;*.flac;*.mid;*.mp3;*.ogg;*.wav;*.wma;*.mp3pro;*.rm;*.ra");
		add("IMAGE_FILES", TYPE_IMAGE, getExtsToStr(EXTS_IMG));
		add("VIDEO_FILES", TYPE_VIDEO,
				"*.3gp;*.mp4;*.swf;*.fla;*.flv;*.mkv;*.mpeg;*.mpg;*.m1v;*.mp2;*.mpa;*.mpe;*.mov;*.avi;*.wmv;*.divx");
		add("ADOBE_ACROBAT_FILES", TYPE_OFFICE, "*.pdf");
		add(
				"ARCHIVE_FILES",
				0,
				"*.7z;*.ace;*.alz;*.arc;*.arj;*.bz2;*.bz2;*.cab;*.jar;*.lzh;*.pak;*.rar;*.at3;*.tgz;*.tar;*.gz;*.uha;*.zip");
		add(
				"OFFICE_FILES",
				TYPE_OFFICE,
				"*.odt;*.ods;*.odg;*.odp;*.odm;*.odf;*.mdb;*.adp;*.mda;*.mde;*.ade;*.xl;*.xla;*.xls*;*.xlt;*.xlm;*.xlc;*.xlw;*.pps;*.ppt*;*.doc*;*.wri;*.csv");
	}

	public static void save() {
		// Only entries 1 to count are written, and load reads back exactly that range, so keys
		// left from an earlier, longer list are ignored.
		RegistryUtils.saveInt("file_type_count", list.size());
		int i = 1;
		for (FileTypePair p : list) {
			RegistryUtils.saveString("file_type_name" + i, p.getName());
			RegistryUtils.saveString("file_type_value" + i, p.getMask());
			RegistryUtils.saveInt("file_type_type" + i, p.getType());
			i++;
		}
	}

	public static void load() {
		list.clear();
		int count = RegistryUtils.getInt("file_type_count");
		for (int i = 1; i <= count; i++) {
			String name = RegistryUtils.getString("file_type_name" + i);
			String value = RegistryUtils.getString("file_type_value" + i);
			int type = RegistryUtils.getInt("file_type_type" + i);

			list.add(new FileTypePair(name, type, value));
		}
		// A count of zero or less skips the loop, and the defaults are then created and saved.
		if (list.isEmpty()) {
			initDefault();
			save();
		}
	}

}
