/* Replacement of the maker's shared library, written for this project from its callers. */
package com.tordarix.prog.lang;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Decorations;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Label;

/**
 * The program's strings, read from lang.properties on the class path.
 */
public class LangProg {
	private static final LangProg INST = new LangProg();

	private final Properties props = new Properties();

	private LangProg() {
		try (InputStream in = LangProg.class
				.getResourceAsStream("/lang.properties")) {
			props.load(in);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static LangProg getInst() {
		return INST;
	}

	public String get(String key) {
		return props.getProperty(key);
	}

	public void setText(Decorations shell, String key) {
		shell.setText(get(key));
	}

	public void setText(Item item, String key) {
		item.setText(get(key));
	}

	public void setText(Button button, String key) {
		button.setText(get(key));
	}

	public void setText(Label label, String key) {
		label.setText(get(key));
	}
}
