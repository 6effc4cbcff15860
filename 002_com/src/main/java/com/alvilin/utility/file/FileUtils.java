package com.alvilin.utility.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * File and directory helpers.
 */
public class FileUtils {

	private static final Logger logger = Logger.getLogger(FileUtils.class.getName());

	private FileUtils() {
	}

	/**
	 * Deletes everything under the directory and keeps the directory itself. A missing directory
	 * is left alone; an entry that cannot be deleted is logged and skipped.
	 */
	public static void cleanDirectory(File dir) {
		if (dir == null || !dir.isDirectory()) {
			return;
		}
		File[] entries = dir.listFiles();
		if (entries == null) {
			return;
		}
		for (File entry : entries) {
			if (entry.isDirectory()) {
				cleanDirectory(entry);
			}
			if (!entry.delete() && logger.isLoggable(Level.FINE)) {
				logger.fine("Could not delete " + entry.getAbsolutePath());
			}
		}
	}

	/**
	 * Creates a new, uniquely named directory under the parent (the parent is created when
	 * missing).
	 */
	public static File createTempDir(File parent) throws IOException {
		if (!parent.isDirectory() && !parent.mkdirs() && !parent.isDirectory()) {
			throw new IOException("Cannot create the directory " + parent.getAbsolutePath());
		}
		return Files.createTempDirectory(parent.toPath(), "tmp").toFile();
	}

	/**
	 * Copies the file into the directory under its own name, replacing an older copy, and returns
	 * the copy. The copy keeps the original's modification time.
	 */
	public static File copyFileToDir(File file, File dir) throws IOException {
		File target = new File(dir, file.getName());
		Files.copy(file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING,
				StandardCopyOption.COPY_ATTRIBUTES);
		return target;
	}
}
