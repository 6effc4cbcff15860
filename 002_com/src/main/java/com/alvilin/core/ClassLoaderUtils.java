package com.alvilin.core;

import com.ibm.bpm.logging.LoggerHelper;
import com.gartaro.langutil.collections.CollectionsFactory;
import com.alvilin.core.config.TWConfiguration;
import com.alvilin.logger.WLELoggerConstants;
import com.alvilin.utility.WLELoggerUtils;
import com.alvilin.utility.file.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The class contains convenience methods for
 * dealing with class loading.
 */
public class ClassLoaderUtils
{
    private static Logger logger = Logger.getLogger(ClassLoaderUtils.class.getName(), "WLEPIIMessages");

    static
    {
        LoggerHelper.addLoggerToGroup(logger, WLELoggerConstants.WLE_LOGGER);
    }

    private static final String CLASS_NAME = ClassLoaderUtils.class.getName();

    /**
     * The static initializers run in text order, so this instance exists before the temp directory
     * is cleaned.
     */
    private static ClassLoaderUtils instance = new ClassLoaderUtils();

    /**
     * This holds the newest jar modification time seen. A jar newer than this triggers a fresh
     * copy and new loaders.
     */
    private long latestLastModified = 0;


    private Set<File> lastJars = CollectionsFactory.newHashSet();


    /**
     * These URLs point at the local copies, not the originals. The array is empty until the first
     * rebuild, so a loader built before then finds classes only through its parent.
     */
    private URL[] lastUrls = new URL[0];


    /**
     * One reloading loader is cached per parent. It is cleared on every rebuild so that the next
     * call builds loaders over the new copies. Its lock also guards the other state fields.
     */
    private final Map<ClassLoader, ClassLoader> classLoaders = CollectionsFactory.newHashMap();

    /**
     * Once this is set and load-only-once is configured, the directory is never scanned again.
     */
    private boolean alreadyChecked = false;

    /**
     * Return singleton instance of class-loader utils.
     * @return  Singleton instance of class loader utilities.
     */
    public static ClassLoaderUtils getInstance()
    {
        return instance;
    }

    /**
     * Constructor for the Class-Loader-Utilities.  This is private on purpose.
     */
    private ClassLoaderUtils()
    {
    }

    /**
     * Cleans the temp directory used by the reloadable jar location
     * when this class is loaded.
     */
    static
    {
        // This removes jar copies left from earlier runs before any new ones are made.
        File reloadableParentDir = getReloadableJarTempDirectory();
        FileUtils.cleanDirectory(reloadableParentDir);

    }



    /**
     * Same as Class.forName() but also looks in the thread's context class loader
     * if the class isn't found in Class.forName().
     *
     * @param className the name of the class to find
     * @return the class found
     * @throws com.alvilin.core.AlraNoException
     *          if the class cannot be found in either the original local class loader or
     *          the thread's context class loader.
     */
    public static Class forNameIncludeThreadContext(String className) throws AlraNoException
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            if (cl != null)
            {
                try
                {
                    return Class.forName(className, true, cl);
                }
                catch (ClassNotFoundException e1)
                {
                    // When both loaders fail, the exception from the first lookup is reported, not
                    // the one from the context loader.
                    throw AlraNoException.asAlraNoException(e);
                }
            }
            throw AlraNoException.asAlraNoException(e);
        }
    }


    /**
     * Interface for a client of the "reloading class loader"
     * (a classloader that loads classes from the reloadable jar location).
     */
    public interface ClassLoaderExecuteFunction
    {
        /**
         * Code to be executed once the classloader has been set in the Thread context...
         *
         * @param classLoader the classloader to use...
         * @return the result (or null)
         * @throws Exception
         */
        Object execute(ClassLoader classLoader) throws Exception;
    }



    /**
     * Utility to simplyfy calls to the ClassloaderUtils.
     *
     * This methos executes the 'closure' with the appropriate
     * class-loader in place.
     *
     * The class-loader will either be the 'normal' local class-loader
     * or it will be the class-loader managed by ClassLoaderUtils.
     *
     * @param cl the closure to execute
     * @return the result, or null
     * @throws com.alvilin.core.AlraNoException any exception
     */
    public Object executeWithReloadingClassLoader(ClassLoaderExecuteFunction cl) throws AlraNoException
    {
        try
        {
            ClassLoader originalClassLoader = Thread.currentThread().getContextClassLoader();
            // Always asks for child-first ordering.
            ClassLoader newClassLoader = getInstance().getReloadingClassLoader(originalClassLoader, true);
                try
                {
                    Thread.currentThread().setContextClassLoader(newClassLoader);
                    return cl.execute(newClassLoader);
                }
                finally
                {
                    // The caller's context loader is restored even when execute throws.
                    Thread.currentThread().setContextClassLoader(originalClassLoader);
                }
            
        }
        catch (Exception e)
        {
            // Every failure, including a missing jar directory, reaches the caller as a
            // AlraNoException.
            throw AlraNoException.asAlraNoException(e);
        }
    }



    /**
     * Returns a classloader that loads classes from the jars under the
     * reloadable_jar_location.  If no jars are found, it returns 'parent'.
     *
     * @return the classloader that reloads classes.
     * @throws java.net.MalformedURLException
     *          if malformed jar names are given
     * @throws java.io.FileNotFoundException
     *          if the reloadable jar location doesn't exist
     * @param parent
     * @param childFirst
     */
    public ClassLoader getReloadingClassLoader(ClassLoader parent, boolean childFirst)
            throws MalformedURLException, FileNotFoundException
    {
        // Outside a server no reloading takes place, and nothing is cached.
        if (!TWEnvironment.isServer()) {
           return parent; 
        }

        final String METHOD_NAME = "getReloadingClassLoader";
        synchronized (classLoaders)
        {
            // The directory is rescanned on every call unless load-only-once is configured, in
            // which case only the first call scans it.
            if( !alreadyChecked || !TWConfiguration.getInstance().getServer().isReloadableJarLocationLoadOnlyOnce() )
            {
                // This is set before the checks, so with load-only-once a blank location or a
                // missing directory is checked only on the first call.
                alreadyChecked = true;
                String jarLocation = TWConfiguration.getInstance().getServer().getReloadableJarLocation();

                if (jarLocation == null || jarLocation.trim().length() == 0)
                {
                    // Returning the parent here skips the cache and keeps any URLs from an earlier
                    // rebuild.
                    return parent;
                }

                File dir = new File(jarLocation);
                if (logger.isLoggable(Level.FINE)) logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "Checking reloadable jar location: " + dir.getAbsolutePath());

                if (!dir.exists() || !dir.isDirectory())
                {
                    throw new FileNotFoundException("reloadable_jar_location " + jarLocation + " must exist and be a directory");
                }


                // The suffix match is case-sensitive, so ".JAR" files are ignored.
                File[] jarFiles = dir.listFiles(new FilenameFilter() {

                    public boolean accept(File dir, String fileName)
                    {
                        return fileName.endsWith(".jar");
                    }
                });
                if (jarFiles == null || jarFiles.length == 0)
                {
                    return parent;
                }
                Set<File> jars = CollectionsFactory.newHashSet(jarFiles.length);
                long lastModified = 0;
                for (int i = 0; i < jarFiles.length; i++)
                {
                    File jarFile = jarFiles[i];
                    lastModified = Math.max(jarFile.lastModified(), lastModified);
                    jars.add(jarFile);
                }

                List<URL> urlList = null;
                // A rebuild is needed when any jar is newer, or when the jar set differs.
                // Replacing a.jar raises the newest time, and removing b.jar changes the size.
                if (lastModified > latestLastModified || !lastJars.containsAll(jars) || lastJars.size() != jars.size())
                {
                    try
                    {
                        urlList = jarsToUrls(jars);
                        // State changes only after every copy succeeds. On IOException the
                        // previous URLs and loaders stay in use.
                        latestLastModified = lastModified;
                        lastUrls = urlList.toArray(new URL[urlList.size()]);
                        lastJars = jars;
                        classLoaders.clear();
                    }
                    catch (IOException e)
                    {
                        WLELoggerUtils.logError(logger, "core.exceptionCopyingJar", new Object[]{urlList, e}, e);
                    }
                }
            }

            ClassLoader newClassLoader = classLoaders.get(parent);
            if (newClassLoader == null)
            {
                // The URL array is read now, so this loader keeps the jar set current at creation
                // time.
                newClassLoader = childFirst ? new ChildFirstClassLoader(lastUrls, parent) : new ParentFirstClassLoader(lastUrls, parent);
                classLoaders.put(parent, newClassLoader);
            }
            if (logger.isLoggable(Level.FINE)) logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "Classloader being returned = " + newClassLoader);
            return newClassLoader;
        }
    }

    /**
     * Converts each of the given jars into a URL
     * @param jars
     * @return  URLs converted from the jars.
     * @throws java.io.IOException if there is an error making a local copy of any of the jars
     */
    private static List<URL> jarsToUrls(Collection<File> jars) throws
            IOException
    {
        // Copies are loaded instead of the originals, so the originals are not locked and can be
        // replaced in place.
        List<File> localFiles = makeLocalCopies(jars);
        List<URL> urls = CollectionsFactory.newArrayList(localFiles.size());
        for (File file : localFiles)
        {
            try
            {
                // A file that cannot become a URL is logged and skipped, so the list may be
                // shorter than the jars given.
                urls.add(file.toURI().toURL());
            }
            catch (MalformedURLException e)
            {
                Object[] params = {file.getAbsolutePath(), e};
                WLELoggerUtils.logWarning(logger, "core.notGetURL", params, e);
            }
        }
        return urls;
    }

    /**
     * @return  directory for holding ReloadableClassLoader's temp files
     */
    private static File getReloadableJarTempDirectory()
    {
        final String globalTempDir = TWConfiguration.getInstance().getCommon().getTemporaryDirectory();
        // For example, a temp directory of /tmp gives /tmp/configurable.classloader.
        return new File(globalTempDir, "configurable.classloader");
    }

    /**
     * Copy jars to local locations to avoid locking so they can be recopied and replaced.
     *
     * @param jars
     * @return the List of jars including their new parent directories.
     * @throws java.io.IOException
     */
    private static List<File> makeLocalCopies(Collection<File> jars)
            throws IOException
    {
        File reloadableParentDir = getReloadableJarTempDirectory();
        if ( !reloadableParentDir.exists() )
        {
            reloadableParentDir.mkdirs();
        }
        // Each rebuild gets a new subdirectory, so copies still held by older loaders are never
        // overwritten.
        File tempDir = FileUtils.createTempDir(reloadableParentDir);
        List<File> copiedFiles = CollectionsFactory.newArrayList(jars.size());
        for (File jar : jars)
        {
            copiedFiles.add(FileUtils.copyFileToDir(jar, tempDir));
        }
        return copiedFiles;
    }

    public static class ChildFirstClassLoader extends ConfigurableClassLoader
    {
        public ChildFirstClassLoader(URL[] urls, ClassLoader classLoader)
        {
            // false means this loader's own URLs are searched before the parent.
            super(false, urls, classLoader);
        }
    }

    public static class ParentFirstClassLoader extends ConfigurableClassLoader
    {
        public ParentFirstClassLoader(URL[] urls, ClassLoader classLoader)
        {
            super(true, urls, classLoader);
        }
    }

    static class ConfigurableClassLoader extends URLClassLoader
    {

        /**
         * Defines whether parent-classloader takes precedence or
         * defines whether child-classloader takes precedence.
         *
         * false==child takes precedence
         * true==parent takes precedence
         */
        private boolean isParentFirst;

        protected ConfigurableClassLoader(boolean parentFirst, URL[] urls, ClassLoader parent)
        {
            super(urls, parent);
            this.isParentFirst = parentFirst;
        }

        /**
         * Looks up the resource in the classloader that takes precedence
         * and falls back to the other one if it is not found.
         * @param resourceName
         * @return the resource URL, or null
         */
        @Override
        public URL getResource(String resourceName)
        {
            URL url = getFirstResource(resourceName);

            if (url != null)
            {
                return url;
            }
            else
            {
                return getSecondResource(resourceName);
            }
        }

        private URL getFirstResource(String resourceName)
        {
            return getParentOrChildResource(isParentFirst, resourceName);
        }

        private URL getSecondResource(String resourceName)
        {
            return getParentOrChildResource(!isParentFirst, resourceName);
        }

        /**
         * Gets a resource either from the parent-classloader or this-classloader.
         *
         * @param fromParent defines from where the resource comes from
         */
        private URL getParentOrChildResource(boolean fromParent, String resourceName)
        {
            // super.getResource follows standard delegation, parent then own URLs. findResource
            // searches only this loader's URLs.
            return fromParent ? super.getResource(resourceName) : findResource(resourceName);
        }

        /**
         * Gets the class from the first classloader.
         *
         * @param name the class name
         * @return the requested class.
         * @throws ClassNotFoundException if the class is not found.
         */
        private Class<?> findFirstClass(String name) throws ClassNotFoundException
        {
            return getParentOrChildClass(isParentFirst, name);
        }

        /**
         * Gets the class from the second classloader.
         *
         * @param name the class name
         * @return the requested class.
         * @throws ClassNotFoundException if the class is not found.
         */
        private Class<?> findSecondClass(String name) throws ClassNotFoundException
        {
            return getParentOrChildClass(!isParentFirst, name);
        }

        /**
         * Gets the class from the specified classloader.
         *
         * @param fromParent defined from which classloader the resource
         *                   is taken.
         * @param name       the name of the requested class.
         * @return the requested resource.
         * @throws ClassNotFoundException if the class is not found.
         */
        private Class<?> getParentOrChildClass(boolean fromParent, String name) throws ClassNotFoundException
        {
            // super.loadClass delegates to the parent first, then falls back to findClass. The
            // class is not resolved here because loadClass resolves it once.
            return fromParent ? super.loadClass(name, false) : findClass(name);
        }

        /**
         * Loads the class from the classloader that takes precedence and
         * falls back to the other one if it is not found there.
         *
         * @param name
         * @param resolve
         * @return the loaded Class object.
         * @throws ClassNotFoundException thrown by the parent classloader or this classloader if
         *                                the requested class is not found.
         */
        @Override
        protected synchronized Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException
        {
            // A class already defined by this loader is returned here, because defining the same
            // name twice fails.
            Class<?> klass = findLoadedClass(name);
            if (klass == null)
            {
                // A failure in the first loader is swallowed. Only the second loader's
                // ClassNotFoundException reaches the caller.
                try
                {
                    // Intentionally empty--the class might not be found in the 1st classloader
                    klass = findFirstClass(name);
                }
                catch (ClassNotFoundException e)
                {
                }
                catch (AlraNoRuntimeException e)
                {
                }

                if (klass == null)
                {
                    klass = findSecondClass(name);
                }
            }

            if (resolve)
            {
                resolveClass(klass);
            }
            
            return klass;
        }
    }


}
