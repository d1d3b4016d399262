/* Replacement of the maker's shared library, written for this project from its callers. */
package com.tordarix.swt;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class TreeItemsHelper {
	public static List<TreeItem> getAllItems(Tree tree) {
		return collect(tree.getItems());
	}

	/**
	 * Every item below the given one, at any depth.
	 */
	public static List<TreeItem> getAllParentItems(TreeItem item) {
		return collect(item.getItems());
	}

	private static List<TreeItem> collect(TreeItem[] items) {
		List<TreeItem> result = new ArrayList<TreeItem>();
		for (TreeItem ti : items) {
			result.add(ti);
			result.addAll(getAllParentItems(ti));
		}
		return result;
	}

	/**
	 * The texts from the top item down to this one, joined by the separator.
	 */
	public static String getFullText(TreeItem item, String separator) {
		String text = item.getText();
		for (TreeItem p = item.getParentItem(); p != null; p = p.getParentItem()) {
			text = p.getText() + separator + text;
		}
		return text;
	}
}
