package com.tordarix.dr;

import com.tordarix.fileutils.CLFile;

import java.util.Comparator;
import java.util.Set;

/**
 * What the Select automatically dialog chose: either checked folders or an ordering of files.
 */
public class SelectFileData {
	private Set<String> folders;

	private Comparator<CLFile> comparator;

	public SelectFileData(Set<String> folders) {
		this.folders = folders;
	}

	public SelectFileData(Comparator<CLFile> comparator) {
		this.comparator = comparator;
	}

	/**
	 * null when a comparator was chosen.
	 */
	public Set<String> getFolders() {
		return folders;
	}

	/**
	 * null when folders were chosen.
	 */
	public Comparator<CLFile> getComparator() {
		return comparator;
	}
}
