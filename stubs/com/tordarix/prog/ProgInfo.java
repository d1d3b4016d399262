/* Licence stand-in: registration is not rebuilt, and this copy is unregistered. */
package com.tordarix.prog;

public class ProgInfo {
	public static final ProgInfo INST = new ProgInfo();

	private boolean price;

	public boolean isPrice() {
		return price;
	}

	/**
	 * For tests only; nothing in the program calls it.
	 */
	public void setPrice(boolean price) {
		this.price = price;
	}
}
