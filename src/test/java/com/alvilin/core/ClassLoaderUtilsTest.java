/*
 * Exercises the reloading class loader. A jar holding the compiled ReloadableSample is written to
 * a temporary folder, and the server configuration is pointed at that folder. The environment is
 * switched to server, and a callback run through executeWithReloadingClassLoader loads the class
 * from there. Configuration and environment name are shared by the whole process, so each test
 * saves the values it changes and puts them back in a finally block. Another test expects a
 * missing jar folder to raise AlraNoException, and a third checks PlatformUtils against the
 * primary admin id.
 */
package com.alvilin.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import com.alvilin.core.config.TWConfiguration;
import com.alvilin.core.config.common.CommonConfig;
import com.alvilin.core.config.server.ServerConfig;
import com.alvilin.server.platform.PlatformUtils;
import com.alvilin.utility.io.IoUtils;
import com.ibm.bpm.config.wrapper.ConfigurationSpi;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClassLoaderUtilsTest {

	/**
	 * Resource path of the sample class. It is used both to read its bytes from the test class
	 * path and as the entry name inside the jar, so the class keeps the same package path in both
	 * places.
	 */
	private static final String SAMPLE = "com/alvilin/core/ReloadableSample.class";

	/**
	 * Copies the compiled sample class into a jar with a single entry at the given file, closing
	 * the resource stream and the jar stream even when writing fails.
	 */
	private static void writeJar(File jar) throws Exception {
		InputStream in = ClassLoaderUtilsTest.class.getClassLoader().getResourceAsStream(SAMPLE);
		byte[] bytes;
		try {
			bytes = IoUtils.streamToBytes(in);
		} finally {
			in.close();
		}
		JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
		try {
			out.putNextEntry(new JarEntry(SAMPLE));
			out.write(bytes);
			out.closeEntry();
		} finally {
			out.close();
		}
	}

	@Test
	void classIsLoadedFromACopyOfTheReloadableJar(@TempDir File jars, @TempDir File temp) throws Exception {
		writeJar(new File(jars, "sample.jar"));
		ServerConfig server = TWConfiguration.getInstance().getServer();
		CommonConfig common = TWConfiguration.getInstance().getCommon();
		String savedLocation = server.getReloadableJarLocation();
		boolean savedOnce = server.isReloadableJarLocationLoadOnlyOnce();
		// Load-only-once is switched off for this test and restored with the other changed
		// settings in the finally block.
		server.setReloadableJarLocationLoadOnlyOnce(false);
		String savedTemp = common.getTemporaryDirectory();
		// Before the override, the configured temporary directory is expected to be the JVM's
		// java.io.tmpdir.
		assertEquals(System.getProperty("java.io.tmpdir"), savedTemp);
		String savedEnv = TWEnvironment.getEnvironmentName();
		ClassLoader context = Thread.currentThread().getContextClassLoader();
		server.setReloadableJarLocation(jars.getAbsolutePath());
		common.setTemporaryDirectory(temp.getAbsolutePath());
		// The call runs in the server environment; the previous environment name is restored
		// afterwards.
		TWEnvironment.setEnvironmentName(TWEnvironment.ENVIRONMENT_SERVER);
		try {
			// The one-element array lets the anonymous callback record the context class loader it
			// saw, because locals captured by an inner class must be effectively final.
			final ClassLoader[] seen = new ClassLoader[1];
			Class<?> loaded = (Class<?>) ClassLoaderUtils.getInstance().executeWithReloadingClassLoader(
					new ClassLoaderUtils.ClassLoaderExecuteFunction() {
						public Object execute(ClassLoader classLoader) throws Exception {
							seen[0] = Thread.currentThread().getContextClassLoader();
							return classLoader.loadClass("com.alvilin.core.ReloadableSample");
						}
					});

			// ReloadableSample is also on the test class path, so getting a different Class object
			// shows the class came from the child-first loader instead.
			assertNotSame(ReloadableSample.class, loaded);
			assertTrue(loaded.getClassLoader() instanceof ClassLoaderUtils.ChildFirstClassLoader);
			assertSame(loaded.getClassLoader(), seen[0]);
			assertEquals("reloadable sample", loaded.newInstance().toString());
			// The class resource resolves under a configurable.classloader folder inside the
			// overridden temporary directory. This shows the class was loaded from a copy placed
			// there, not from the jar folder itself.
			String from = loaded.getClassLoader().getResource(SAMPLE).getPath();
			assertTrue(from.contains(new File(temp, "configurable.classloader").toURI().getPath()), from);
			// The context class loader set during the callback must be restored once the call
			// returns.
			assertSame(context, Thread.currentThread().getContextClassLoader());
		} finally {
			server.setReloadableJarLocation(savedLocation);
			server.setReloadableJarLocationLoadOnlyOnce(savedOnce);
			common.setTemporaryDirectory(savedTemp);
			TWEnvironment.setEnvironmentName(savedEnv);
		}
	}

	@Test
	void missingJarLocationIsReported(@TempDir File temp) {
		ServerConfig server = TWConfiguration.getInstance().getServer();
		String savedLocation = server.getReloadableJarLocation();
		boolean savedOnce = server.isReloadableJarLocationLoadOnlyOnce();
		server.setReloadableJarLocationLoadOnlyOnce(false);
		String savedEnv = TWEnvironment.getEnvironmentName();
		// This path under a fresh temporary folder is never created, so the configured jar
		// location does not exist.
		server.setReloadableJarLocation(new File(temp, "absent").getAbsolutePath());
		TWEnvironment.setEnvironmentName(TWEnvironment.ENVIRONMENT_SERVER);
		try {
			assertThrows(AlraNoException.class, () -> ClassLoaderUtils.getInstance()
					.executeWithReloadingClassLoader(new ClassLoaderUtils.ClassLoaderExecuteFunction() {
						public Object execute(ClassLoader classLoader) {
							return null;
						}
					}));
		} finally {
			server.setReloadableJarLocation(savedLocation);
			server.setReloadableJarLocationLoadOnlyOnce(savedOnce);
			TWEnvironment.setEnvironmentName(savedEnv);
		}
	}

	@Test
	void platformUtilsAnswersThroughTheHandlerLoadedByName() throws Exception {
		// The primary admin id counts as a server subject, and another name does not.
		assertTrue(PlatformUtils.isServerSubject(ConfigurationSpi.getPrimaryAdminId()));
		assertFalse(PlatformUtils.isServerSubject("someone else"));
	}
}
