package com.alvilin.core;

import com.ibm.bpm.logging.LoggerHelper;
import com.alvilin.core.config.TWConfiguration;
import com.alvilin.logger.WLELoggerConstants;
import com.alvilin.utility.WLELoggerUtils;

import java.io.File;
import java.io.InputStream;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.URIResolver;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamSource;

import org.apache.xalan.processor.TransformerFactoryImpl;

/**
 * Convenience class to cache the compiled stylesheet
 * and be able to create transformers quickly on demand.
 */
public class CachedTransformer
{
  private static Logger logger = Logger.getLogger(CachedTransformer.class.getName(), "WLEPIIMessages");

  static
  {
      LoggerHelper.addLoggerToGroup(logger, WLELoggerConstants.WLE_LOGGER);
  }

  private static final String CLASS_NAME = CachedTransformer.class.getName();

  // The transformation template
  Templates templates;
  /**
   * Kept so that each getTransformer call can build a fresh handler from the one compiled
   * Templates.
   */
  SAXTransformerFactory factory;
  /**
   * Only the File constructor sets this; the other constructors leave it at 0.
   */
  long lastModified;

  /**
   * Constructor creates the template at construction time and caches it internally
   *
   * @param file - the file to read to create the template
   * @throws javax.xml.transform.TransformerConfigurationException
   *
   */
  public CachedTransformer(File file) throws TransformerConfigurationException
  {
      String METHOD_NAME = "CachedTransformer";
      if (logger.isLoggable(Level.FINE))
          logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "CachedTransformer(" + file + ")");

      // Look up the time the file was modified
      lastModified = file.lastModified();

      // The Xalan factory is created directly, so system properties and service lookup cannot
      // choose another processor.
      factory = new TransformerFactoryImpl();
      if (logger.isLoggable(Level.FINE))
          logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "SAXTransformerFactory is a " + factory.getClass().getName());

      try
      {
          // No URI resolver is set on this path, so includes and imports are resolved by the
          // factory default, relative to the file.
          templates = factory.newTemplates(new StreamSource(file));
          if (logger.isLoggable(Level.FINE))
              logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "Template created. ClassName = " + templates.getClass().getName());
      }
      catch (TransformerConfigurationException tce)
      {
          Object[] params = {file, tce};
            // Each handler logs the failure and rethrows the same object, so callers still see the
            // original type, Errors included.
            WLELoggerUtils.logError(logger, "core.exception", params, tce);
          throw tce;
      }
      catch (RuntimeException re)
      {
          Object[] params = {file, re};
            WLELoggerUtils.logError(logger, "core.RuntimeException", params, re);
          throw re;
      }
      catch (Error e)
      {
          Object[] params = {file, e};
            WLELoggerUtils.logError(logger, "core.CachedTransformerError", params, e);
          throw e;
      }
  }

  /**
   * This constructor should be overridden if your concrete class does not have an underlying file
   * associated with the constructor. You can then call 'init(InputStream)' in your subclass
   * with the InputStream to the xslt.
   */
  protected CachedTransformer()
  {

  }

  /**
   * Constructor
   * @param is
   * @throws TransformerConfigurationException
   */
  public CachedTransformer( InputStream is ) throws TransformerConfigurationException
  {
      String METHOD_NAME = "CachedTransformer";
      if (logger.isLoggable(Level.FINE))
          logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "CachedTransformer(" + is + ")");

      init( is);
  }

  /**
   * A subclass using the no-argument constructor must call this before getTransformer, or factory
   * and templates stay null.
   */
  protected void init( InputStream is ) throws TransformerConfigurationException
  {
      String METHOD_NAME = "init";
      factory = new TransformerFactoryImpl();
      if (logger.isLoggable(Level.FINE))
          logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "SAXTransformerFactory is a " + factory.getClass().getName());

      // Set before compiling because a bare stream has no system id, so the includes and imports
      // in the stylesheet have no base of their own to resolve against.
      factory.setURIResolver( getNewUriResolver());

      try
      {
          templates = factory.newTemplates(new StreamSource(is));
          if (logger.isLoggable(Level.FINE))
              logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "Template created. ClassName = " + templates.getClass().getName());
      }
      catch (TransformerConfigurationException tce)
      {
          Object[] params = {is, tce};
        WLELoggerUtils.logError(logger, "core.exception", params, tce);
          throw tce;
      }
      catch (RuntimeException re)
      {
          Object[] params = {is, re};
        WLELoggerUtils.logError(logger, "core.RuntimeException", params, re);
          throw re;
      }
      catch (Error e)
      {
          Object[] params = {is, e};
        WLELoggerUtils.logError(logger, "core.CachedTransformerError", params, e);
          throw e;
      }
  }

  /**
   * Returns a TransformHandler using the prepared template
   *
   * @return TransformerHandler
   * @throws com.alvilin.core.AlraNoException
   *
   */
  public TransformerHandler getTransformer() throws AlraNoException
  {
      String METHOD_NAME = "getTransformer";
      TransformerHandler result;

      try
      {
          // The compiled Templates is shared across calls, but every call returns a new handler
          // that serves one transformation.
          result = factory.newTransformerHandler(templates);
          if (logger.isLoggable(Level.FINE))
              logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "TransformerHandler created. ClassName = " + result.getClass().getName());
      }
      catch (TransformerConfigurationException tce)
      {
          throw new AlraNoException("CACHED_TRANSFORMER_TRANSFORMER_CONFIGURATION_EXCEPTION", tce);
      }

      return result;

  }

  /**
   * Get the time that the underlying file was modified (used for cache freshness)
   *
   * @return the time the file was last modified
   */
  public long getLastModified()
  {
      return lastModified;
  }


  /**
   * This URIResolver prepends the configured default XSL location to the href
   * and loads the result through the context class loader.
   */
  protected class DefaultTWResolver implements URIResolver
  {
      /**
       * The base argument is ignored. The configured prefix is joined directly to href, so a
       * directory prefix must end with "/": "xsl/" plus "a.xsl" gives "xsl/a.xsl".
       */
      public Source resolve(String href, String base ) throws TransformerException
      {
          String METHOD_NAME = "resolve";
          if (logger.isLoggable(Level.FINE))
              logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "resolve(" + href + "," + base + ")");
          String xslPrefix = null;


          try
          {
              // Any failure in this configuration chain falls back to an empty prefix, so href is
              // then looked up exactly as given.
              xslPrefix = TWConfiguration.getInstance().getServer().getTransformations().getXslDefaultLocation();
          }
          catch( Exception e )
          {
              Object params[] = {e};
            logger.log(Level.WARNING, "core.noDefaultLocation", params );
              xslPrefix = "";
          }

          final String prependedHref = xslPrefix + href;

          // The lookup runs with this code's permissions under a security manager rather than the
          // callers'.
          InputStream is = AccessController.doPrivileged( new PrivilegedAction<InputStream>(){
              public InputStream run()
              {
                  ClassLoader ccl = Thread.currentThread().getContextClassLoader();
                  return (ccl.getResourceAsStream(prependedHref));
              }
          });

          // If the resource is not found, the source wraps a null stream and no exception is
          // raised here.
          return new StreamSource(is);

      }

  }

  /**
   * Subclasses may override this to change how includes are found; only init installs the result.
   */
  protected URIResolver getNewUriResolver()
  {
    return new DefaultTWResolver();
  }

}
