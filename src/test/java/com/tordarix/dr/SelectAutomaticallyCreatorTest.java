/*
 * Drives the folder and ordering dialog through its real SWT event loop and checks what it hands
 * to its callback. Each test opens the dialog with run(), which queues the test's steps to run
 * inside that loop. The steps fire the same Selection events a user's clicks would, then close the
 * shell if it is still open. The fields result and open carry the callback's data and the final
 * shell state back to the assertions. ProgInfo.INST.setPrice(true) makes a test run as a
 * registered copy; tests that leave it false see the registration path.
 */
package com.tordarix.dr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tordarix.fileutils.CLFile;
import com.tordarix.prog.ProgInfo;
import com.tordarix.swt.TreeItemsHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.After;
import org.junit.Test;

public class SelectAutomaticallyCreatorTest {
	/**
	 * Three files built so pairs differ in one key only: SMALL_OLD and BIG_OLD differ by size (10
	 * vs 20), SMALL_OLD and SMALL_NEW by time (1000 vs 2000).
	 */
	private static final CLFile SMALL_OLD = file(10, 1000);
	private static final CLFile BIG_OLD = file(20, 1000);
	private static final CLFile SMALL_NEW = file(10, 2000);

	private SelectAutomaticallyCreator dialog;
	private SelectFileData result;
	private boolean open;

	/**
	 * Resets registration and disposes every shell, so a splash or message box left by one test
	 * does not change the shell counts of the next.
	 */
	@After
	public void tearDown() {
		ProgInfo.INST.setPrice(false);
		for (Shell shell : Display.getDefault().getShells()) {
			shell.dispose();
		}
	}

	@Test
	public void selectByCriteriaPassesComparatorAndCloses() {
		ProgInfo.INST.setPrice(true);
		Comparator<CLFile> c = choose("Larger file", "Older file");
		assertFalse(open);
		// Larger file first puts size 10 after size 20; the second criterion decides only on the
		// size tie of 10 against 10, where times 1000 and 2000 give a positive result.
		assertTrue(c.compare(SMALL_OLD, BIG_OLD) < 0);
		assertTrue(c.compare(SMALL_OLD, SMALL_NEW) > 0);
	}

	@Test
	public void comparatorRules() {
		ProgInfo.INST.setPrice(true);
		Comparator<CLFile> c = choose(null, "Smaller file");
		assertTrue(c.compare(SMALL_OLD, BIG_OLD) > 0);
		c = choose("Newer file", null);
		assertTrue(c.compare(SMALL_OLD, SMALL_NEW) < 0);
		// With only a time criterion, a size difference alone (10 vs 20 at equal time 1000)
		// compares as equal.
		assertEquals(0, c.compare(SMALL_OLD, BIG_OLD));
	}

	@Test
	public void choiceLeavesTheOtherCombo() {
		// Runs unregistered and never clicks Select; it only checks that picking in one combo
		// removes that choice from the other, without clearing the other's current text.
		run(folders(), () -> {
			select(combo(1), "Newer file");
			select(combo(0), "Larger file");
			assertFalse(Arrays.asList(combo(0).getItems()).contains("Newer file"));
			assertArrayEquals(new String[] { "Smaller file", "Newer file", "Older file" },
					combo(1).getItems());
			assertEquals("Newer file", combo(1).getText());
		});
	}

	@Test
	public void selectByFoldersPassesCheckedPaths() {
		ProgInfo.INST.setPrice(true);
		run(folders("/t/a/b", "/t/a", "/t/c"), () -> {
			List<TreeItem> items = items();
			// Three paths give five items; every item that has children must start expanded.
			assertEquals(5, items.size());
			for (TreeItem ti : items) {
				assertTrue(ti.getItemCount() == 0 || ti.getExpanded());
			}
			check(item("a"), true);
			assertFalse(item("c").getChecked());
			// The folders come back only because the second tab is showing when Select is clicked.
			tab().setSelection(1);
			click("Select");
		});
		assertEquals(folders("/t/a", "/t/a/b"), result.getFolders());
	}

	@Test
	public void selectSubfoldersReachesEveryDepthOnlyWhenOn() {
		run(folders("/t/a/b", "/t/c"), () -> {
			check(item("t"), true);
			assertTrue(item("b").getChecked() && item("c").getChecked());
			check(item("b"), false);
			Event row = new Event();
			// A row selection without detail CHECK must leave the checks as they are.
			row.item = item("a");
			item("a").getParent().notifyListeners(SWT.Selection, row);
			assertFalse(item("b").getChecked());
			check(item("t"), false);
			assertFalse(item("b").getChecked() || item("c").getChecked());
			Button box = button("Select subfolders");
			box.setSelection(false);
			box.notifyListeners(SWT.Selection, new Event());
			check(item("t"), true);
			assertFalse(item("a").getChecked());
		});
	}

	@Test
	public void noCriterionInformsAndStaysOpen() {
		ProgInfo.INST.setPrice(true);
		boolean[] closed = new boolean[1];
		run(folders(), () -> {
			Display display = Display.getDefault();
			// Clicking Select opens a blocking message box, so click() does not return until a key
			// event closes it; the timer posts Esc, and closed[0] proves the click waited for the
			// box.
			display.timerExec(1000, () -> {
				closed[0] = true;
				for (int type : new int[] { SWT.KeyDown, SWT.KeyUp }) {
					Event e = new Event();
					e.type = type;
					e.keyCode = SWT.ESC;
					display.post(e);
				}
			});
			click("Select");
			assertTrue(closed[0]);
			assertEquals(1, display.getShells().length);
		});
		assertTrue(open);
		assertNull(result);
	}

	@Test
	public void unregisteredShowsSplashAndStaysOpen() {
		run(folders(), () -> {
			select(combo(0), "Larger file");
			click("Select");
			// The dialog shell plus the registration splash.
			assertEquals(2, Display.getDefault().getShells().length);
		});
		assertTrue(open);
		assertNull(result);
	}

	@Test
	public void cancelClosesAndPassesNothing() {
		ProgInfo.INST.setPrice(true);
		run(folders(), () -> {
			select(combo(0), "Larger file");
			click("Cancel");
		});
		assertFalse(open);
		assertNull(result);
	}

	/** Opens the dialog and runs the steps in its event loop, then closes it if still open. */
	private void run(Set<String> folders, Runnable steps) {
		result = null;
		dialog = new SelectAutomaticallyCreator(data -> result = data, () -> folders);
		// asyncExec holds the steps until dialog.open() enters its event loop; disposing the shell
		// afterwards ends that loop so open() returns.
		Display.getDefault().asyncExec(() -> {
			steps.run();
			open = !dialog.getShell().isDisposed();
			if (open) {
				dialog.getShell().dispose();
			}
		});
		dialog.open();
	}

	private Comparator<CLFile> choose(String criterion1, String criterion2) {
		run(folders(), () -> {
			select(combo(0), criterion1);
			select(combo(1), criterion2);
			click("Select");
		});
		return result.getComparator();
	}

	private void select(Combo combo, String text) {
		if (text != null) {
			// A null text leaves the combo untouched, which lets choose() set only one criterion.
			combo.select(Arrays.asList(combo.getItems()).indexOf(text));
			combo.notifyListeners(SWT.Selection, new Event());
		}
	}

	private void check(TreeItem item, boolean checked) {
		// setChecked alone sends no event, so the Selection event with detail CHECK is fired by
		// hand, as a real click on the box would.
		item.setChecked(checked);
		Event e = new Event();
		e.item = item;
		e.detail = SWT.CHECK;
		item.getParent().notifyListeners(SWT.Selection, e);
	}

	private void click(String text) {
		button(text).notifyListeners(SWT.Selection, new Event());
	}

	private Button button(String text) {
		for (Button b : controls(Button.class)) {
			if (b.getText().equals(text)) {
				return b;
			}
		}
		throw new AssertionError(text);
	}

	private Combo combo(int index) {
		return controls(Combo.class).get(index);
	}

	private TabFolder tab() {
		return controls(TabFolder.class).get(0);
	}

	private List<TreeItem> items() {
		return TreeItemsHelper.getAllItems(controls(Tree.class).get(0));
	}

	private TreeItem item(String text) {
		for (TreeItem ti : items()) {
			if (ti.getText().equals(text)) {
				return ti;
			}
		}
		throw new AssertionError(text);
	}

	private <T> List<T> controls(Class<T> type) {
		List<T> found = new ArrayList<T>();
		collect(dialog.getShell(), type, found);
		return found;
	}

	/**
	 * Walks the widget tree depth first, parent before children, so combo(0) and combo(1) are the
	 * combos in layout order.
	 */
	private static <T> void collect(Control control, Class<T> type, List<T> found) {
		if (type.isInstance(control)) {
			found.add(type.cast(control));
		}
		if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				collect(child, type, found);
			}
		}
	}

	private static Set<String> folders(String... folders) {
		return new HashSet<String>(Arrays.asList(folders));
	}

	private static CLFile file(long size, long time) {
		// Overrides size and time so comparisons work without a real file on disk.
		return new CLFile("f") {
			@Override
			public long getSize() {
				return size;
			}

			@Override
			public Date getLastModified() {
				return new Date(time);
			}
		};
	}
}
