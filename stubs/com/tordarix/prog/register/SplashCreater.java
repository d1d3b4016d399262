/* Licence stand-in: registration is not rebuilt, and this copy is unregistered. */
package com.tordarix.prog.register;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class SplashCreater {
	/**
	 * Opens a small window saying that this copy is not registered, and returns at once; the
	 * stand-in does not use option.
	 */
	public static void create(boolean option) {
		Shell shell = new Shell(Display.getDefault(), SWT.TITLE | SWT.CLOSE | SWT.ON_TOP);
		shell.setText("Registration");
		shell.setLayout(new FillLayout());
		new Label(shell, SWT.CENTER).setText("This copy is not registered.");
		shell.setSize(300, 100);
		shell.open();
	}
}
