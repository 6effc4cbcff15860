// Stand-in for the application server's reloadable class loader (com.ibm.ws.classloader.ReloadableClassLoader).
package com.ibm.ws.classloader;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * A class loader over a list of jars and directories that can report them as file paths.
 */
public class ReloadableClassLoader extends URLClassLoader {

	public ReloadableClassLoader(URL[] urls, ClassLoader parent) {
		super(urls, parent);
	}

	/**
	 * The file system paths of this loader's class path entries, in order.
	 */
	public String[] getPaths() {
		return CompoundClassLoader.toPaths(getURLs());
	}

	static String toPath(URL url) {
		try {
			return new File(url.toURI()).getPath();
		} catch (URISyntaxException e) {
			return url.getPath();
		} catch (IllegalArgumentException e) {
			return url.toString();
		}
	}
}
