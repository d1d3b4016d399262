/*
 * Builds a dialog where the user picks how files are auto-selected, either by up to two ordering
 * criteria or by a set of checked folders, and hands the result to the funcSetCheck callback. The
 * constructor stores the two callbacks and fills the static criterion texts from LangProg.
 * createMain builds the criterion and folder tabs through createCriterion and createFolder, then
 * the Select and Cancel buttons. The Select handler reads whichever tab is showing and wraps
 * either a set of checked folder paths or a Comparator chained from compareWithCriterion in a
 * SelectFileData.
 */
package com.tordarix.dr;

import com.tordarix.callback.FuncionGet;
import com.tordarix.callback.FunctionSet;
import com.tordarix.fileutils.CLFile;
import com.tordarix.fileutils.diverse.FileUtils;
import com.tordarix.prog.ProgInfo;
import com.tordarix.prog.lang.LangProg;
import com.tordarix.prog.register.SplashCreater;
import com.tordarix.prog.window.AWindow;
import com.tordarix.swt.FontUtils;
import com.tordarix.swt.TreeItemsHelper;

import java.io.File;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class SelectAutomaticallyCreator extends AWindow {
	/**
	 * These texts are static but are reassigned in every constructor call, and
	 * compareWithCriterion matches combo items against them by string equality, so combo items and
	 * these fields must come from the same lookup.
	 */
	private static String SMALLER_FILE;
	private static String LARGER_FILE;
	private static String NEWER_FILE;
	private static String OLDER_FILE;

	/**
	 * Fixed item order used to fill both combos and to rebuild the other combo when a criterion is
	 * chosen.
	 */
	private static String[] CRITERION_ITEMS;

	private FunctionSet<SelectFileData> funcSetCheck;

	private FuncionGet<Set<String>> funcGetFolders;

	private Combo comboCriterion1;
	private Combo comboCriterion2;

	private Tree treeFolder;

	private TabFolder tabMain;

	private Button buttonCheckSubFolders;

	public SelectAutomaticallyCreator(
			FunctionSet<SelectFileData> funcSetCheck,
			FuncionGet<Set<String>> funcGetFolders) {
		super(400, 440);
		this.funcSetCheck = funcSetCheck;
		this.funcGetFolders = funcGetFolders;

		SMALLER_FILE = LangProg.getInst().get("SMALLER_FILE");
		LARGER_FILE = LangProg.getInst().get("LARGER_FILE");
		NEWER_FILE = LangProg.getInst().get("NEWER_FILE");
		OLDER_FILE = LangProg.getInst().get("OLDER_FILE");

		CRITERION_ITEMS = new String[] { SMALLER_FILE, LARGER_FILE, NEWER_FILE,
				OLDER_FILE };

	}

	@Override
	protected void createMain() {
		LangProg.getInst().setText(getShell(), "SELECT_AUTOMATICALLY");
		GridLayout gl = new GridLayout(1, false);
		getShell().setLayout(gl);

		tabMain = new TabFolder(getShell(), SWT.NONE);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		tabMain.setLayoutData(gd);

		TabItem tabCriterion = new TabItem(tabMain, SWT.NONE);
		LangProg.getInst().setText(tabCriterion, "CRITERION");
		Composite compCriterion = createCriterion(tabMain);
		tabCriterion.setControl(compCriterion);
		gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		compCriterion.setLayoutData(gd);

		TabItem tabFolder = new TabItem(tabMain, SWT.NONE);
		LangProg.getInst().setText(tabFolder, "FOLDER");
		Composite compFolder = createFolder(tabMain);
		tabFolder.setControl(compFolder);
		gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		compFolder.setLayoutData(gd);

		Composite compButton = new Composite(getShell(), SWT.NONE);
		gd = new GridData(SWT.FILL, GridData.END, true, false);
		compButton.setLayoutData(gd);
		gl = new GridLayout(2, false);
		compButton.setLayout(gl);

		Button buttonSelect = new Button(compButton, SWT.PUSH);
		LangProg.getInst().setText(buttonSelect, "SELECT!");
		gd = new GridData(GridData.END, GridData.END, true, true);
		gd.minimumWidth = 75;
		buttonSelect.setLayoutData(gd);
		buttonSelect.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				SelectFileData selectFileData = null;
				// Index 0 is the criterion tab; any other selected tab is treated as the folder
				// tab.
				if (tabMain.getSelectionIndex() != 0) {
					Set<String> set = new HashSet<String>();
					// Each checked item adds the path text that TreeItemsHelper.getFullText builds
					// with File.separator; the HashSet drops duplicates.
					for (TreeItem ti : TreeItemsHelper.getAllItems(treeFolder)) {
						if (ti.getChecked()) {
							set.add(TreeItemsHelper
									.getFullText(ti, File.separator));
						}
					}
					selectFileData = new SelectFileData(set);
				} else {
					// A read-only combo with nothing chosen reports index -1, which becomes null
					// here.
					final String sel1 = comboCriterion1.getSelectionIndex() < 0 ? null
							: comboCriterion1.getItem(comboCriterion1
									.getSelectionIndex());
					final String sel2 = comboCriterion2.getSelectionIndex() < 0 ? null
							: comboCriterion2.getItem(comboCriterion2
									.getSelectionIndex());
					// At least one criterion is required; the dialog stays open after the message.
					if ((sel1 == null) && (sel2 == null)) {
						getDialog()
								.inform(
										LangProg.getInst().get(
												"YOU_NEED_SELECT_SOME_CRITERION"));
						return;
					}

					// The second criterion only breaks ties of the first. With LARGER_FILE then
					// NEWER_FILE, two files of equal size are ordered by date. If only the second
					// combo is set, it alone decides.
					Comparator<CLFile> comparator = new Comparator<CLFile>() {
						public int compare(CLFile o1, CLFile o2) {
							int result = 0;
							if (sel1 != null) {
								result = compareWithCriterion(sel1, o1, o2);
							}
							if ((result == 0) && (sel2 != null)) {
								result = compareWithCriterion(sel2, o1, o2);
							}
							return result;
						}
					};
					selectFileData = new SelectFileData(comparator);
				}

				// When isPrice is false, SplashCreater.create(false) is called and the handler
				// returns, so the callback is not invoked and the shell stays open.
				if (!ProgInfo.INST.isPrice()) {
					SplashCreater.create(false);
					return;
				}
				// The callback runs before the shell is disposed.
				funcSetCheck.set(selectFileData);
				getShell().dispose();
			}

		});

		FontUtils.bold(buttonSelect);

		Button buttonCancel = new Button(compButton, SWT.PUSH);
		LangProg.getInst().setText(buttonCancel, "CANCEL");
		gd = new GridData(GridData.BEGINNING, GridData.END, true, true);
		gd.minimumWidth = 75;
		buttonCancel.setLayoutData(gd);
		buttonCancel.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				getShell().dispose();
			}
		});
	}

	/**
	 * LARGER_FILE and NEWER_FILE return the plain ascending comparison, while SMALLER_FILE and
	 * OLDER_FILE negate it. For sizes 10 and 20, LARGER_FILE gives a negative result and
	 * SMALLER_FILE a positive one. Text that matches no label gives 0, a tie.
	 */
	private int compareWithCriterion(String sel, CLFile o1, CLFile o2) {
		if (LARGER_FILE.equals(sel)) {
			return compareSize(o1, o2);
		} else if (SMALLER_FILE.equals(sel)) {
			return -1 * compareSize(o1, o2);
		} else if (NEWER_FILE.equals(sel)) {
			return compareDate(o1, o2);
		} else if (OLDER_FILE.equals(sel)) {
			return -1 * compareDate(o1, o2);
		}
		return 0;
	}

	private int compareSize(CLFile o1, CLFile o2) {
		// Long.compareTo yields the sign without subtracting, so very large sizes cannot overflow
		// the result.
		return Long.valueOf(o1.getSize()).compareTo(
				Long.valueOf(o2.getSize()));
	}

	private int compareDate(CLFile o1, CLFile o2) {
		// Ordering comes from the natural compareTo of whatever getLastModified returns.
		return o1.getLastModified().compareTo(o2.getLastModified());
	}

	private Composite createFolder(Composite parent) {
		Composite comp = new Composite(parent, SWT.NONE);
		GridLayout gl = new GridLayout(1, false);
		comp.setLayout(gl);

		treeFolder = new Tree(comp, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL
				| SWT.CHECK);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		treeFolder.setLayoutData(gd);
		treeFolder.setHeaderVisible(false);
		// Redraw is turned off while the whole tree is built, and the finally block below turns it
		// back on.
		treeFolder.setRedraw(false);
		try {
			// builds the folder tree, one item per path prefix, kept in creation order so that each
			// parent is expanded before its children (GTK does not expand a hidden row)
			Map<String, TreeItem> map = new LinkedHashMap<String, TreeItem>();
			// Map keys are cumulative prefixes that end with the separator. If getFolderList
			// yields "a" then "b", the keys are "a/" and "a/b/", so a folder named "ab" cannot
			// match the prefix "a".
			for (String folder : funcGetFolders.get()) {
				StringBuilder sb = new StringBuilder(folder.length() + 20);
				String pathParent = null;
				for (String part : FileUtils.getFolderList(folder)) {
					sb.append(part);
					sb.append(File.separatorChar);
					String s = sb.toString();
					// A prefix shared by several folders reuses the existing item, so common
					// ancestors and duplicate folders appear only once.
					TreeItem treeItem = map.get(s);
					if (treeItem == null) {
						// On the first part pathParent is null, the map returns null, and the item
						// becomes a top-level node.
						TreeItem treeItemParent = map.get(pathParent);
						if (treeItemParent == null) {
							treeItem = new TreeItem(treeFolder, SWT.NONE);
						} else {
							treeItem = new TreeItem(treeItemParent, SWT.NONE);
						}
						treeItem.setText(part);
						map.put(s, treeItem);
					}
					// The parent key advances even when the item already existed, so the next part
					// attaches under the reused node.
					pathParent = s;
				}
			}
			for (TreeItem ti : map.values()) {
				ti.setExpanded(true);
			}
		} finally {
			// Redraw is restored even if the folder callback or tree building throws.
			treeFolder.setRedraw(true);
		}

		treeFolder.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				// This listener is registered before buttonCheckSubFolders is assigned. That is
				// fine because the field is read only when an event fires.
				// The event also fires on plain row selection, which leaves the checks alone.
				if (!buttonCheckSubFolders.getSelection() || event.detail != SWT.CHECK) {
					return;
				}

				// Redraw stays off while many items change at once and comes back on in the
				// finally block.
				treeFolder.setRedraw(false);
				try {
					// The clicked item's new checked state is copied to every item that
					// TreeItemsHelper.getAllParentItems returns for it.
					TreeItem treeItem = (TreeItem) event.item;
					boolean sel = treeItem.getChecked();
					for (TreeItem ti : TreeItemsHelper
							.getAllParentItems(treeItem)) {
						ti.setChecked(sel);
					}
				} finally {
					treeFolder.setRedraw(true);
				}
			}
		});

		buttonCheckSubFolders = new Button(comp, SWT.CHECK);
		LangProg.getInst().setText(buttonCheckSubFolders, "SELECT_SUBFOLDERS");
		// Propagation of checks through the tree is on by default.
		buttonCheckSubFolders.setSelection(true);

		return comp;
	}

	private Composite createCriterion(Composite parent) {
		Composite comp = new Composite(parent, SWT.NONE);
		GridLayout gl = new GridLayout(2, false);
		comp.setLayout(gl);

		Label label = new Label(comp, SWT.NONE);
		LangProg.getInst().setText(label, "CRITERION_1");

		// Read-only, so only the exact CRITERION_ITEMS texts can be chosen, and those are what
		// compareWithCriterion matches.
		comboCriterion1 = new Combo(comp, SWT.READ_ONLY);
		comboCriterion1.setItems(CRITERION_ITEMS);
		GridData gd = new GridData(SWT.FILL, GridData.CENTER, true, false);
		comboCriterion1.setLayoutData(gd);

		label = new Label(comp, SWT.NONE);
		LangProg.getInst().setText(label, "CRITERION_2");

		comboCriterion2 = new Combo(comp, SWT.READ_ONLY);
		comboCriterion2.setItems(CRITERION_ITEMS);
		gd = new GridData(SWT.FILL, GridData.CENTER, true, false);
		comboCriterion2.setLayoutData(gd);

		// removes the criterion chosen in one combo from the other combo
		SelectionAdapter selectionAdapter = new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Both combos share this handler, and the other combo is found by identity.
				Combo combo1 = (Combo) e.getSource();
				Combo combo2 = (combo1 == comboCriterion2) ? comboCriterion1
						: comboCriterion2;
				String sel1 = combo1.getSelectionIndex() < 0 ? null : combo1
						.getItem(combo1.getSelectionIndex());
				String sel2 = combo2.getSelectionIndex() < 0 ? null : combo2
						.getItem(combo2.getSelectionIndex());

				// removeAll also clears combo2's selection, so sel2 was read first and is restored
				// below if it is still listed. For example, if combo1 picks NEWER_FILE while
				// combo2 shows NEWER_FILE, combo2 ends up with no selection. Only combo2 is
				// rebuilt, so an item removed from combo1 earlier stays removed there.
				combo2.removeAll();
				for (String s : CRITERION_ITEMS) {
					if (!s.equals(sel1)) {
						combo2.add(s);
					}
				}

				if (sel2 != null) {
					for (int i = 0; i < combo2.getItemCount(); i++) {
						if (combo2.getItem(i).equals(sel2)) {
							combo2.select(i);
							break;
						}
					}
				}
			}
		};
		comboCriterion1.addSelectionListener(selectionAdapter);
		comboCriterion2.addSelectionListener(selectionAdapter);
		return comp;
	}

}
