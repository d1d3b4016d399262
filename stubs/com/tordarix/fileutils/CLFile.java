/* Replacement of the maker's shared library, written for this project from its callers. */
package com.tordarix.fileutils;

import java.io.File;
import java.util.Date;

public class CLFile extends File {
	public CLFile(String path) {
		super(path);
	}

	public long getSize() {
		return length();
	}

	public Date getLastModified() {
		return new Date(lastModified());
	}
}
