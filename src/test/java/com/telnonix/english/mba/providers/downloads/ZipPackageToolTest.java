/*
 * Round-trips a folder tree through ZipPackageTool: zips a source folder holding a file and a file
 * in a nested subfolder, unzips into a fresh folder, and expects both files back with their
 * contents.
 */
package com.telnonix.english.mba.providers.downloads;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;

public class ZipPackageToolTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void unzipRestoresNestedFolders() throws Exception {
		File src = tmp.newFolder("src");
		new File(src, "2015121/D").mkdirs();
		Files.write(new File(src, "2015121/Q1.mp3").toPath(), "q1".getBytes());
		Files.write(new File(src, "2015121/D/C1.mp3").toPath(), "c1".getBytes());
		String zip = tmp.getRoot() + "/2015121.zip";
		ZipPackageTool.zip(src.getPath(), zip);

		File out = tmp.newFolder("out");
		// Entries are expected relative to src, so 2015121/Q1.mp3 lands at out/2015121/Q1.mp3.
		ZipPackageTool.unzip(zip, out.getPath() + "/");
		assertEquals("q1", new String(Files.readAllBytes(new File(out, "2015121/Q1.mp3").toPath())));
		assertEquals("c1", new String(Files.readAllBytes(new File(out, "2015121/D/C1.mp3").toPath())));
	}
}
