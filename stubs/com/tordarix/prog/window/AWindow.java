/* Replacement of the maker's shared library, written for this project from its callers. */
package com.tordarix.prog.window;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * Base of a window: open() creates the shell, calls createMain() and runs the event loop until
 * the shell is disposed.
 */
public abstract class AWindow {
	private final int width;
	private final int height;
	private Shell shell;

	public AWindow(int width, int height) {
		this.width = width;
		this.height = height;
	}

	protected abstract void createMain();

	public Shell getShell() {
		return shell;
	}

	public MessageHelper getDialog() {
		return new MessageHelper();
	}

	public void open() {
		Display display = Display.getDefault();
		shell = new Shell(display);
		shell.setSize(width, height);
		createMain();
		shell.open();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
	}

	public class MessageHelper {
		public void inform(String message) {
			MessageBox box = new MessageBox(shell, SWT.ICON_INFORMATION | SWT.OK);
			box.setMessage(message);
			box.open();
		}
	}
}
