/* Replacement of the maker's shared library, written for this project from its callers. */
package com.tordarix.swt;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Control;

public class FontUtils {
	/**
	 * Sets the control's own font in bold; the font is freed with the control.
	 */
	public static void bold(Control control) {
		FontData[] data = control.getFont().getFontData();
		for (FontData fd : data) {
			fd.setStyle(fd.getStyle() | SWT.BOLD);
		}
		Font font = new Font(control.getDisplay(), data);
		control.setFont(font);
		control.addDisposeListener(e -> font.dispose());
	}
}
