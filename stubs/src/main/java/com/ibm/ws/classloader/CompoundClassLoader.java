// Stand-in for the application server's compound class loader (com.ibm.ws.classloader.CompoundClassLoader).
package com.ibm.ws.classloader;

import java.net.URL;
import java.net.URLClassLoader;

/**
 * A class loader over a list of jars and directories, with the loaders of the shared libraries it
 * uses.
 */
public class CompoundClassLoader extends URLClassLoader {

	private final CompoundClassLoader[] libraryClassLoaders;

	public CompoundClassLoader(URL[] urls, ClassLoader parent, CompoundClassLoader[] libraryClassLoaders) {
		super(urls, parent);
		this.libraryClassLoaders = libraryClassLoaders == null ? new CompoundClassLoader[0] : libraryClassLoaders.clone();
	}

	/**
	 * The file system paths of this loader's own class path entries, in order.
	 */
	public String[] getPaths() {
		return toPaths(getURLs());
	}

	public CompoundClassLoader[] getLibraryClassLoaders() {
		return libraryClassLoaders.clone();
	}

	static String[] toPaths(URL[] urls) {
		String[] paths = new String[urls.length];
		for (int i = 0; i < urls.length; i++) {
			paths[i] = ReloadableClassLoader.toPath(urls[i]);
		}
		return paths;
	}
}
