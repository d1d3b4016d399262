package com.tordarix.dr;

import com.tordarix.dr.helper.FileTypeHelper;
import com.tordarix.dr.helper.FileTypePair;
import com.tordarix.fileutils.CLFile;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Prints the file types, then opens the Select automatically dialog on the files given as
 * arguments and prints the files that its result chooses.
 */
public class Main {
	public static void main(String[] args) {
		for (FileTypePair p : FileTypeHelper.getList()) {
			System.out.println(p.getName() + "\t" + p.getType() + "\t" + p.getMask());
		}

		final List<CLFile> files = new ArrayList<CLFile>();
		final Set<String> folders = new HashSet<String>();
		for (String arg : args) {
			CLFile file = new CLFile(new File(arg).getAbsolutePath());
			files.add(file);
			folders.add(file.getParent());
		}

		new SelectAutomaticallyCreator(data -> {
			if (data.getComparator() != null) {
				files.sort(data.getComparator());
			}
			for (CLFile file : files) {
				if ((data.getFolders() == null)
						|| data.getFolders().contains(file.getParent())) {
					System.out.println(file);
				}
			}
		}, () -> folders).open();
	}
}
