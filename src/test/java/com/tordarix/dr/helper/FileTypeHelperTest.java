/*
 * Checks that the file type list is stored in the user preferences and read back, and that the
 * static FILTER narrows getList() to one type. Every test starts from a state that it sets up
 * itself, because the helper's list and FILTER are static and shared.
 */
package com.tordarix.dr.helper;

import static org.junit.Assert.assertEquals;

import com.tordarix.fileutils.diverse.RegistryUtils;

import java.util.List;
import java.util.prefs.Preferences;

import org.junit.After;
import org.junit.Test;

public class FileTypeHelperTest {
	@After
	public void tearDown() {
		// FILTER is static, so a nonzero value would narrow the lists of later tests.
		FileTypeHelper.FILTER = 0;
	}

	@Test
	public void emptyStoreGetsDefaultsSaved() throws Exception {
		// Clearing the node makes load() find nothing saved, so it must write the seven defaults;
		// the mask for index 5 proves the values were stored too.
		Preferences.userNodeForPackage(RegistryUtils.class).clear();
		FileTypeHelper.load();
		assertEquals(7, FileTypeHelper.getList().size());
		assertEquals(7, RegistryUtils.getInt("file_type_count"));
		assertEquals("*.pdf", RegistryUtils.getString("file_type_value5"));
	}

	@Test
	public void savedEntriesLoadBack() {
		FileTypeHelper.initDefault();
		FileTypeHelper.add("MINE", FileTypeHelper.TYPE_IMAGE, "*.xyz");
		FileTypeHelper.save();
		// Clearing before load() shows the eight entries came from the store, with the added one
		// last.
		FileTypeHelper.clear();
		FileTypeHelper.load();
		List<FileTypePair> list = FileTypeHelper.getList();
		FileTypePair last = list.get(list.size() - 1);
		assertEquals(8, list.size());
		assertEquals("MINE " + FileTypeHelper.TYPE_IMAGE + " *.xyz",
				last.getName() + " " + last.getType() + " " + last.getMask());
	}

	@Test
	public void filterKeepsOneTypeAndBelowMusicKeepsAll() {
		FileTypeHelper.initDefault();
		FileTypeHelper.FILTER = FileTypeHelper.TYPE_MUSIC;
		List<FileTypePair> list = FileTypeHelper.getList();
		assertEquals(1, list.size());
		assertEquals("MUSIC_FILES", list.get(0).getName());
		// Zero turns the filter off, and all seven defaults return.
		FileTypeHelper.FILTER = 0;
		assertEquals(7, FileTypeHelper.getList().size());
	}
}
