/*
 * Recursive delete: deleteFile empties a directory depth-first before deleting it, because
 * File.delete fails on a non-empty directory. A child that could not be deleted makes the final
 * check report false.
 */
package com.tencent.util.bits;

import java.io.File;

public class FileUtil2 {

	/**
	 * Deletes a file, or a directory with everything under it.
	 * @param file  file or directory to remove
	 * @return      true if nothing is left at that path
	 */
	public static boolean deleteFile(File file) {
		if (file == null || !file.exists()) {
			return true;
		}
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					deleteFile(child);
				}
			}
		}
		return file.delete() || !file.exists();
	}
}
