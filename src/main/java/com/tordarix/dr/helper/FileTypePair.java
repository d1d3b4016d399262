package com.tordarix.dr.helper;

/**
 * A named file mask such as "*.bmp;*.gif" with its type.
 */
public class FileTypePair {
	private String name;
	private int type;
	private String mask;

	public FileTypePair(String name, int type, String mask) {
		this.name = name;
		this.type = type;
		this.mask = mask;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public String getMask() {
		return mask;
	}
}
