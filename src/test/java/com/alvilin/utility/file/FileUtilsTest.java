package com.alvilin.utility.file;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileUtilsTest {

	@Test
	void copiesGoIntoFreshDirectoriesAndCleaningKeepsTheTop(@TempDir File root) throws Exception {
		File source = new File(root, "a.jar");
		Files.write(source.toPath(), "content".getBytes(StandardCharsets.UTF_8));
		File parent = new File(root, "copies");

		File first = FileUtils.createTempDir(parent);
		File second = FileUtils.createTempDir(parent);
		assertNotEquals(first, second);
		File copy = FileUtils.copyFileToDir(source, first);
		assertEquals(new File(first, "a.jar"), copy);
		assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(copy.toPath()));
		assertEquals(source.lastModified(), copy.lastModified());

		FileUtils.cleanDirectory(parent);
		assertTrue(parent.isDirectory());
		assertEquals(0, parent.listFiles().length);
		FileUtils.cleanDirectory(new File(root, "absent"));
	}
}
