/*
 * Base class that tracks a cache's on/off state, access counters and reset schedule, and ties each
 * named cache to an entry in one XML settings document shared by all instances. The constructor
 * resolves and loads that document once per class through initializeCacheConfiguration, then reads
 * the named entry's status and schedule children; setCacheOn can write a changed status back to
 * the same file. Subclasses supply doInitCache and doResetCache. initCache runs doInitCache only
 * while the initialized flag is false, and resetCache clears that flag again. resetCache
 * serialises resets through an owner-thread lock, using wait and notifyAll on the instance
 * monitor.
 */
package com.alvilin.core.cache;

import com.ibm.bpm.logging.LoggerHelper;
import com.alvilin.core.config.TWConfiguration;
import com.alvilin.logger.WLELoggerConstants;
import com.alvilin.utility.WLELoggerUtils;
import com.alvilin.utility.XMLBuilderFactory;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Template class for all implementations of Cache.
 * 
 */
public abstract class LocalCache<K, V> implements Cache<K, V>
{
   // standard constants
   public static final String COPYRIGHT = "(c) Copyright IBM Corporation 2001, 2018."; //$NON-NLS-1$
   /**
    * Messages logged by key, such as core.cache.cacheOff, are looked up in the named resource
    * bundle.
    */
   private static Logger logger = Logger.getLogger(LocalCache.class.getName(), "WLEPIIMessages"); //$NON-NLS-1$
   static { LoggerHelper.addLoggerToGroup(logger, WLELoggerConstants.WLE_LOGGER); }
   private static final String CLASS_NAME = LocalCache.class.getName();

   // instance variables
   private volatile boolean on = true;
   /**
    * Set before doInitCache runs, so a second initCache call skips initialization even while the
    * first call is still inside doInitCache.
    */
   private volatile boolean initialized = false;
   /**
    * Wall-clock milliseconds of the latest access() call; stays 0 until the first one.
    */
   private AtomicLong lastAccess = new AtomicLong(0);
   private AtomicInteger count = new AtomicInteger(0);
   /**
    * Incremented only by uaccess() and reported through getUncachedCount.
    */
   private AtomicInteger ucount = new AtomicInteger(0);
   /**
    * Stays null unless the settings entry has a non-empty schedule.
    */
   private CacheSchedule sch = null;
   /**
    * Static and shared by every cache; getCacheSettings and saveSettings are static synchronized,
    * so they lock LocalCache.class just like the block in initializeCacheConfiguration.
    */
   private static Document cacheSettings = null;
   /**
    * Used both as the source that loadSettings parses and as the target that saveSettings
    * overwrites.
    */
   private static URL cacheSettingsFile = null;
   /**
    * Thread that currently owns the reset lock, or null when the lock is free.
    */
   private Thread initializingThread;
   private boolean isInitializingCache = true;
   private String name;
   private String desc;

   /**
    * Constructor.
    * @param name Name that identifies this cache to humans.
    */
   public LocalCache(String name)
   {
      final String METHOD_NAME = "LocalCache"; //$NON-NLS-1$
      if (logger.isLoggable(Level.FINE))
      {
         logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "LocalCache(" + name + ")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      }

      // The name must be set first, because the settings lookup on the next line reads it through
      // getName().
      setName(name);

      // A null result leaves the defaults in place: the cache stays on and has no schedule.
      Element pers = initializeCacheConfiguration(getName());

      if (pers != null)
      {
         String status = pers.getChildText("status"); //$NON-NLS-1$
         // Only the exact text off disables the cache; a missing status, OFF or any other value
         // keeps it on.
         if (status != null && status.equals("off")) //$NON-NLS-1$
         {
            on = false;
            if (logger.isLoggable(Level.WARNING))
            {
               logger.log(Level.WARNING, "core.cache.cacheOff", name); //$NON-NLS-1$
            }
         }

         String schedule = pers.getChildText("schedule"); //$NON-NLS-1$
         if (schedule != null && !schedule.equals("")) //$NON-NLS-1$
         {
            sch = new CacheScheduleImpl(schedule);
         }
      }
   }

   /**
    * Replaces the name and description only; status and schedule stay as they were read for the
    * name given to the constructor.
    */
   protected void register(String name, String desc)
   {
      final String METHOD_NAME = "register"; //$NON-NLS-1$
      if (logger.isLoggable(Level.FINE))
      {
         logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "register(" + name + ", " + desc + ")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      }

      setName(name);
      setDescription(desc);
   }

   public boolean isCacheOn()
   {
      return on;
   }

   public boolean isInitialized()
   {
      return initialized;
   }

   public void setInitialized(boolean initialized)
   {
      this.initialized = initialized;
   }

   /**
    * Succeeds if the lock is free, claiming it, or if the calling thread already holds it; returns
    * false while another thread holds it.
    */
   protected synchronized boolean acquireLock()
   {
      if (initializingThread == null)
      {
         initializingThread = Thread.currentThread();
         return true;
      }
      else
      {
         return hasLock();
      }
   }

   protected boolean hasLock()
   {
      return initializingThread == Thread.currentThread();
   }

   /**
    * resetCache calls this inside synchronized(this) and follows it with notifyAll, so waiting
    * threads wake and retry acquireLock.
    */
   protected void releaseLock()
   {
      initializingThread = null;
   }

   /**
    * Persists the new state by default.
    */
   public void setCacheOn(boolean on)
   {
      setCacheOn(on, true);
   }

   public void setCacheOn(boolean on, boolean persist)
   {
      final String METHOD_NAME = "setCacheOn"; //$NON-NLS-1$
      if (logger.isLoggable(Level.FINER))
      {
         logger.entering(CLASS_NAME, "setCacheOn", new Object[] {Boolean.valueOf(on), Boolean.valueOf(persist)}); //$NON-NLS-1$
      }

      // An unchanged value is a no-op, so nothing is written or logged.
      if (this.on != on)
      {
         this.on = on;

         if (persist && cacheSettings != null)
         {
            // If no entry exists for this name, one is created and appended, so the saved file can
            // gain a new cache element.
            Element pers = getCacheSettings(getName());
            Element status = pers.getChild("status");//$NON-NLS-1$
            if (status == null)
            {
               status = new Element("status");//$NON-NLS-1$
               pers.addContent(status);
            }
            // Writes the same on/off text that the constructor reads back.
            status.setText(on ? "on" : "off");//$NON-NLS-1$ //$NON-NLS-2$
            // Rewrites the whole shared document, including the entries of every other cache.
            saveSettings();
         }

         if (!on && logger.isLoggable(Level.WARNING))
         {
            logger.log(Level.WARNING, "core.cache.cacheOffAgain", getName());//$NON-NLS-1$
         }

      }

      if (logger.isLoggable(Level.FINER))
      {
         logger.exiting(CLASS_NAME, "setCacheOn"); //$NON-NLS-1$
      }
   }

   /**
    * Clears the subclass's data; it is called while the current thread holds the reset lock.
    */
   protected abstract void doResetCache();

   public void resetCache()
   {
      final String METHOD_NAME = "resetCache"; //$NON-NLS-1$

      if (logger.isLoggable(Level.FINE))
      {
         logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, getName() + " resetC()"); //$NON-NLS-1$
      }

      synchronized (this)
      {
         // wait() releases the monitor; the loop retries because acquireLock fails while another
         // thread is resetting. An interrupted wait is logged and the thread keeps waiting.
         while (!acquireLock())
         {
            try
            {
               wait();
            }
            catch (InterruptedException e)
            {
               WLELoggerUtils.logWarning(logger, "core.cache.interruptedException", new Object[] {e}, e); //$NON-NLS-1$
            }
         }
      }

      try
      {
         doResetCache();

         // The schedule is told about the reset only after the data has been cleared.
         if (sch != null)
         {
            sch.doReset();
         }

         // Clearing the flag lets the next initCache call run doInitCache again.
         setInitialized(false);
      }
      finally
      {
         // Running in finally releases the lock even if doResetCache throws; otherwise the threads
         // waiting above would block forever.
         synchronized (this)
         {
            releaseLock();

            notifyAll();
         }
      }
   }

   /**
    * The key is ignored and the whole cache is reset.
    */
   public void resetCache(K key)
   {
      resetCache();
   }

   /**
    * Called by initCache without holding the instance monitor.
    */
   protected abstract void doInitCache();

   public final void initCache()
   {
      final String METHOD_NAME = "initCache"; //$NON-NLS-1$
      if (logger.isLoggable(Level.FINE))
      {
         logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, getName() + " initC()"); //$NON-NLS-1$
      }

      boolean runInit = false;
      // The flag is tested and set under the monitor so only one caller gets runInit true.
      // doInitCache then runs outside the lock, and concurrent callers return at once without
      // waiting for it to finish.
      synchronized (this)
      {
         if (!isInitialized())
         {
            setInitialized(true);
            runInit = true;
         }
      }
      if (runInit)
      {
         doInitCache();
      }

   }

   public long getLastAccessed()
   {
      return lastAccess.get();
   }

   public int getAccessCount()
   {
      return count.get();
   }

   public void access()
   {
      // Timestamp and count are separate atomics, so a reader can see one already updated and the
      // other not yet.
      lastAccess.set(System.currentTimeMillis());
      count.incrementAndGet();
   }

   public void uaccess()
   {
      ucount.incrementAndGet();
   }

   public String getName()
   {
      return name;
   }

   public void setName(String name)
   {
      this.name = name;
   }

   public String getDescriptionId()
   {
      return desc;
   }

   public void setDescription(String desc)
   {
      this.desc = desc;
   }

   /**
    * Get human-readable information about this cache. Detailed information about the state of the cache may be returned.
    * 
    * @return information about this cache
    */
   public abstract String getInfo();

   public int getUncachedCount()
   {
      return ucount.get();
   }

   public CacheSchedule getResetSchedule()
   {
      return sch;
   }

   protected void setInitializingCache(boolean initializeCache)
   {
      isInitializingCache = initializeCache;
   }

   protected boolean isInitializingCache()
   {
      return isInitializingCache;
   }

   /**
    * Returns null when the settings file location cannot be resolved or the settings cannot be
    * loaded; the constructor then keeps the defaults.
    */
   protected synchronized Element initializeCacheConfiguration(String cacheName)
   {
      // The class lock guards the static file URL and document across all instances; the method is
      // also synchronized on the instance.
      synchronized (LocalCache.class)
      {
         // A failed resolve leaves the URL null, so the next constructed cache tries again.
         if (cacheSettingsFile == null)
         {
            if (initializeSettingsFile() == false)
            {
               return null;
            }
         }

         if (cacheSettings == null)
         {
            loadSettings();
            // A failed load leaves the document null, and later caches retry the load.
            if (cacheSettings == null)
            {
               return null;
            }
         }

         return getCacheSettings(cacheName);
      }
   }

   /**
    * Looks up the configured resource name through the context class loader; any exception during
    * the lookup is logged and reported as false.
    */
   private static boolean initializeSettingsFile()
   {
      String cacheConfiguration = null;

      try
      {
         cacheConfiguration = TWConfiguration.getInstance().getServer().getCache().getConfiguration();

         ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
         URL url = classLoader.getResource(cacheConfiguration);

         if (logger.isLoggable(Level.INFO))
         {
            Object[] params = new Object[] { url.getFile() };
            logger.log(Level.INFO, "core.cache.cacheSetting", params);//$NON-NLS-1$
         }

         cacheSettingsFile = url;
         return true;
      }
      catch (Exception e)
      {
         Object[] params = new Object[] { cacheConfiguration, e };
         WLELoggerUtils.logError(logger, "core.cache.failedLoadCache", params, e);//$NON-NLS-1$
         return false;
      }
   }

   /**
    * Parses without validation; on failure the document is left as it was.
    */
   private static void loadSettings()
   {
      try
      {
         SAXBuilder builder = XMLBuilderFactory.getSAXBuilder();
         builder.setValidation(false);
         cacheSettings = builder.build(cacheSettingsFile);
      }
      catch (Exception e)
      {
         Object[] params = new Object[] { cacheSettingsFile, e };
         WLELoggerUtils.logError(logger, "core.cache.failedLoadCacheException", params, e);//$NON-NLS-1$
      }
   }

   /**
    * Scans the cache children in order and takes the first whose name attribute matches. If none
    * matches, an empty entry is added to the in-memory document, which reaches disk only when
    * saveSettings runs.
    */
   @SuppressWarnings("rawtypes")//$NON-NLS-1$
   private static synchronized Element getCacheSettings(String name)
   {
      Element thisCacheSetting = null;
      Element rootn = cacheSettings.getRootElement();
      List caches = rootn.getChildren("cache"); //$NON-NLS-1$
      Iterator i = caches.iterator();
      while (i.hasNext())
      {
         Element cchild = (Element) i.next();
         if (cchild.getAttribute("name").getValue().equals(name)) //$NON-NLS-1$
         {
            thisCacheSetting = cchild;
            break;
         }
      }
      if (thisCacheSetting == null)
      {
         thisCacheSetting = new Element("cache"); //$NON-NLS-1$
         thisCacheSetting.setAttribute("name", name); //$NON-NLS-1$
         rootn.addContent(thisCacheSetting);
      }
      return thisCacheSetting;
   }

   private static synchronized void saveSettings()
   {
      if (cacheSettings == null)
      {
         return;
      }

      // File(URI) only accepts file URIs; for any other kind it throws, and that is caught and
      // logged like any write error.
      try (Writer writer = new BufferedWriter(new FileWriter(new File(cacheSettingsFile.toURI()))))
      {
         // Pretty-printed output with no XML declaration and with whitespace in text normalised.
         Format format = Format.getPrettyFormat();
         format.setOmitDeclaration(true);
         format.setTextMode(Format.TextMode.NORMALIZE);
         XMLOutputter outputter = new XMLOutputter(format);
         outputter.output(cacheSettings, writer);
      }
      catch (Exception e)
      {
         Object[] params = new Object[] { e };
         WLELoggerUtils.logError(logger, "core.cache.failedWriteCacheException", params, e);//$NON-NLS-1$
      }
   }

}
