/*
 * Counts the entries in a folder, directories included, whose names end with a given suffix,
 * matched case-sensitively. A missing or unreadable folder counts 0.
 */
package com.telnonix.english.mba.util;

import java.io.File;
import java.io.FilenameFilter;

public class ListFileUtil {
	public static class MyFilenameFilter implements FilenameFilter {
		private String suffix;

		public MyFilenameFilter(String suffix) {
			this.suffix = suffix;
		}

		@Override
		public boolean accept(File dir, String name) {
			return name.endsWith(suffix);
		}
	}

	/** The number of files in the folder that pass the filter. */
	public static int listFilesByFilenameFilter(FilenameFilter filter, String dirPath) {
		File[] files = new File(dirPath).listFiles(filter);
		return files == null ? 0 : files.length;
	}
}
