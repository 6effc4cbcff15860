package com.alvilin.client.persistence.common;

import com.ibm.bpm.logging.LoggerHelper;
import com.alvilin.logger.WLELoggerConstants;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class provides methods for accessing the name and description fields in libraries.
 */
public class LibraryNLS {

   // Logger
   private static Logger logger = Logger.getLogger(LibraryNLS.class.getName(), "WLEPIIMessages");

   static {
      LoggerHelper.addLoggerToGroup(logger, WLELoggerConstants.WLE_LOGGER);
   }

   //////////////////////////////////////////
   // Attributes
   //////////////////////////////////////////

   /**
    * Constant name of this class
    */
   private static final String CLASS_NAME = LibraryNLS.class.getName();

   /**
    * The name of the LibraryMessages properties files for this class
    */
   private static final String RESOURCE_BUNDLE_NAME = "LibraryMessages";

   private static final String NAME = "name";

   private static final String DISPLAY_NAME = "displayName";

   private static final String DESCRIPTION = "description";

   /**
    * Prefix of every tag key, as "AllTags.<tag>".
    */
   private static final String ALL_TAGS = "AllTags";

   /**
    * Key "AllTags.Public"; its bundle text is the spelling returned for the public tag.
    */
   private static final String PUBLIC_TAG = ALL_TAGS + ".Public";

   /**
    * Cache of resource bundles per Locale
    */
   private static final Map<Locale, ResourceBundle> resourceBundleCache = new HashMap<Locale, ResourceBundle>();

   //////////////////////////////////////////
   // Public Methods
   //////////////////////////////////////////

   /**
    * Get the localized display name of a library component using the default locale.
    * <p>This method is equivalent to <code>LibraryNLS.getDisplayName(id, Locale.getDefault())</code>
    *
    * @param id the library component ID
    * @return the localized display name
    */
   public static String getDisplayName(ID id) {
      // Locale.getDefault() is the JVM default locale, not a per-user one.
      return getDisplayName(id, Locale.getDefault());
   }

   /**
    * Get the localized display name of a library component
    *
    * @param id the library component ID
    * @return the localized display name
    */
   public static String getDisplayName(ID id, Locale locale) {
      // The key prefix is the external ID string "<type id>.<value>"; a null id yields the literal
      // prefix "null", not a null key.
      return getDisplayName(ID.toExternalString(id), locale);
   }

   /**
    * Get the localized display name of a library component using the default locale.
    * <p>This method is equivalent to <code>LibraryNLS.getDisplayName(guid, Locale.getDefault())</code>
    *
    * @param guid the library component GUID
    * @return the localized display name
    */
   public static String getDisplayName(String guid) {
      return getDisplayName(guid, Locale.getDefault());
   }

   /**
    * Get the localized display name of a library component
    *
    * @param guid the library component GUID
    * @return the localized display name
    */
   public static String getDisplayName(String guid, Locale locale) {
      // Key "<guid>.name"; for guid "G" that is "G.name".
      return getString(guid + "." + NAME, locale);
   }

   /**
    * Get the localized description of a library component using the default locale.
    * <p>This method is equivalent to <code>LibraryNLS.getDescription(id, Locale.getDefault())</code>
    *
    * @param id the library component ID
    * @return the localized description
    */
   public static String getDescription(ID id) {
      return getDescription(id, Locale.getDefault());
   }

   /**
    * Get the localized description of a library component
    *
    * @param id the library component ID
    * @return the localized description
    */
   public static String getDescription(ID id, Locale locale) {
      return getDescription(ID.toExternalString(id), locale);
   }

   /**
    * Get the localized description of a library component using the default locale.
    * <p>This method is equivalent to <code>LibraryNLS.getDescription(guid, Locale.getDefault())</code>
    *
    * @param guid the library component GUID
    * @return the localized description
    */
   public static String getDescription(String guid) {
      return getDescription(guid, Locale.getDefault());
   }

   /**
    * Get the localized description of a library component
    *
    * @param guid the library component GUID
    * @return the localized description
    */
   public static String getDescription(String guid, Locale locale) {
      // Key "<guid>.description".
      return getString(guid + "." + DESCRIPTION, locale);
   }

   /**
    * Get a property value of a library component using the default locale.
    * <p>This method is equivalent to <code>LibraryNLS.getProperty(id, propertyName, Locale.getDefault())</code>
    *
    * @param id the library component ID
    * @param propertyName the name of the property
    * @return the property value
    */
   public static String getProperty(ID id, String propertyName) {

      return getProperty(id, propertyName, Locale.getDefault());
   }

   /**
    * Get a property value of a library component
    *
    * @param id the library component ID
    * @param propertyName the name of the property
    * @return the property value
    */
   public static String getProperty(ID id, String propertyName, Locale locale) {
      return getProperty(ID.toExternalString(id), propertyName, locale);
   }

   /**
    * Get the localized name of a tag.  If there is no localized tag, the static tag name will be returned.
    * @param tag the tag
    * @return the localized tag
    */
   public static String getTag(String tag) {
      return getTag(tag, Locale.getDefault());
   }

   /**
    * Get the localized name of a tag for the desired locale.  If there is no localized tag, the static tag name will be returned
    * @param tag the tag
    * @param locale the locale
    * @return the localized tag
    */
   public static String getTag(String tag, Locale locale) {
      String key = ALL_TAGS + "." + tag;
      ResourceBundle resourceBundle = getResourceBundle(locale);
      if (resourceBundle != null) {
         try {
            // The public tag is matched ignoring case and returned in the bundle's spelling. A
            // missing "AllTags.Public" entry throws and ends the lookup, so the tag comes back
            // unchanged.
            String public_tag = resourceBundle.getString(PUBLIC_TAG);
            if (public_tag.equalsIgnoreCase(tag)) {
               return public_tag;
            }
            // Whitespace is removed from the key: tag "My Tag" looks up "AllTags.MyTag".
            String tagText = resourceBundle.getString(key.replaceAll("\\s", ""));
            // An empty translation also falls back to the given tag.
            if (tagText != null && tagText.length() > 0) {
               return tagText;
            }
         }
         catch (MissingResourceException e) {
            // not found
         }
      }
      return tag;
   }


   /**
    * Get a property value of a library component
    *
    * @param guid the library component GUID
    * @param propertyName the name of the property
    * @return the property value
    */
   public static String getProperty(String guid, String propertyName) {
      return getProperty(guid, propertyName, Locale.getDefault());
   }

   /**
    * Get a property value of a library component
    *
    * @param guid the library component GUID
    * @param propertyName the name of the property
    * @return the property value
    */
   public static String getProperty(String guid, String propertyName, Locale locale) {
      // Key "<guid>.<propertyName>", so propertyName "name" reads the same entry as getDisplayName
      // and "description" the same as getDescription.
      return getString(guid + "." + propertyName, locale);
   }

   /**
    * Get the localized name of a property of a library component using the default locale.
    * <p>This method is equivalent to <code>LibraryNLS.getPropertyName(id, propertyName, Locale.getDefault())</code>
    *
    * @param id the library component ID
    * @param propertyName name of the property
    * @return the localized property name
    */
   public static String getPropertyName(ID id, String propertyName) {
      return getPropertyName(id, propertyName, Locale.getDefault());
   }

   /**
    * Get the localized name of a property of a library component
    *
    * @param id the library component ID
    * @param propertyName name of the property
    * @return the localized property name
    */
   public static String getPropertyName(ID id, String propertyName, Locale locale) {
      return getPropertyName(ID.toExternalString(id), propertyName, locale);
   }

   /**
    * Get the localized name of a property of a library component using the default locale.
    * <p>This method is equivalent to <code>LibraryNLS.getPropertyName(guid, propertyName, Locale.getDefault())</code>
    *
    * @param guid the library component GUID
    * @param propertyName name of the property
    * @return the localized property name
    */
   public static String getPropertyName(String guid, String propertyName) {
      return getPropertyName(guid, propertyName, Locale.getDefault());
   }

   /**
    * Get the localized name of a property of a library component
    *
    * @param guid the library component GUID
    * @param propertyName name of the property
    * @return the localized property name
    */
   public static String getPropertyName(String guid, String propertyName, Locale locale) {
      // Key "<guid>.<propertyName>.name".
      return getString(guid + "." + propertyName + "." + NAME, locale);
   }


   /**
    * Get the localized display name of a property of a library component using the default locale.
    * <p>This method is equivalent to <code>LibraryNLS.getPropertyDisplayName(id, propertyName, Locale.getDefault())</code>
    *
    * @param id the library component ID
    * @param propertyName name of the property
    * @return the localized property name
    */
   public static String getPropertyDisplayName(ID id, String propertyName) {
      return getPropertyDisplayName(id, propertyName, Locale.getDefault());
   }

   /**
    * Get the localized display name of a property of a library component
    *
    * @param id the library component ID
    * @param propertyName name of the property
    * @return the localized property name
    */
   public static String getPropertyDisplayName(ID id, String propertyName, Locale locale) {
      return getPropertyDisplayName(ID.toExternalString(id), propertyName, locale);
   }

   /**
    * Get the localized display name of a property of a library component using the default locale.
    * <p>This method is equivalent to <code>LibraryNLS.getPropertyDisplayName(guid, propertyName, Locale.getDefault())</code>
    *
    * @param guid the library component GUID
    * @param propertyName name of the property
    * @return the localized property name
    */
   public static String getPropertyDisplayName(String guid, String propertyName) {
      return getPropertyDisplayName(guid, propertyName, Locale.getDefault());
   }

   /**
    * Get the localized display name of a property of a library component
    *
    * @param guid the library component GUID
    * @param propertyName name of the property
    * @return the localized property name
    */
   public static String getPropertyDisplayName(String guid, String propertyName, Locale locale) {
      // Key "<guid>.<propertyName>.displayName".
      return getString(guid + "." + propertyName + "." + DISPLAY_NAME, locale);
   }


   /**
    * Get the localized description of a property of a library component using the default locale.
    * <p>This method is equivalent to <code>LibraryNLS.getPropertyDescription(id, propertyName, Locale.getDefault())</code>
    *
    * @param id the library component ID
    * @param propertyName name of the property
    * @return the localized property description
    */
   public static String getPropertyDescription(ID id, String propertyName) {
      return getPropertyDescription(id, propertyName, Locale.getDefault());
   }

   /**
    * Get the localized description of a property of a library component
    *
    * @param id the library component ID
    * @param propertyName name of the property
    * @return the localized property description
    */
   public static String getPropertyDescription(ID id, String propertyName, Locale locale) {
      return getPropertyDescription(ID.toExternalString(id), propertyName, locale);
   }

   /**
    * Get the localized description of a property of a library component using the default locale.
    * <p>This method is equivalent to <code>LibraryNLS.getPropertyDescription(guid, propertyName, Locale.getDefault())</code>
    *
    * @param guid the library component GUID
    * @param propertyName name of the property
    * @return the localized property description
    */
   public static String getPropertyDescription(String guid, String propertyName) {
      return getPropertyDescription(guid, propertyName, Locale.getDefault());
   }

   /**
    * Get the localized description of a property of a library component
    *
    * @param guid the library component GUID
    * @param propertyName name of the property
    * @return the localized property description
    */
   public static String getPropertyDescription(String guid, String propertyName, Locale locale) {
      // Key "<guid>.<propertyName>.description".
      return getString(guid + "." + propertyName + "." + DESCRIPTION, locale);
   }

   //////////////////////////////////////////
   // Non-Public Methods
   //////////////////////////////////////////

   /**
    * Get a string from the LibraryMessages resource bundle using the default locale.
    * <p>This method is equivalent to LibraryNLS.getString(key, Locale.getDefault())
    *
    * @param key the resource bundle key
    * @return the string from the resource bundle for the specified key; if the key is not found, then
    *   null is returned
    */
   private static String getString(String key) {
      return getString(key, Locale.getDefault());
   }

   /**
    * Get a string from the LibraryMessages resource bundle
    *
    * @param key the resource bundle key
    * @return the string from the resource bundle for the specified key; if the key is not found, then
    *   null is returned
    */
   private static String getString(String key, Locale locale) {
      // Returns null instead of throwing when the key, the bundle or the entry is missing.
      String str = null;
      if (key != null) {
         ResourceBundle rb = getResourceBundle(locale);
         if (rb != null) {
            try {
               str = rb.getString(key);
            }
            catch (MissingResourceException e) {
               // not found
            }
         }
      }
      return str;
   }

   /**
    * Get the ResourceBundle for the LibraryMessages.
    *
    * @return The ResourceBundle for the LibraryMessages,
    * null if it cannot be found.
    */
   private static ResourceBundle getResourceBundle(Locale locale) {
      final String METHOD_NAME = "getResourceBundle";
      ResourceBundle bundle;
      boolean cached;
      synchronized (resourceBundleCache) {
         bundle = resourceBundleCache.get(locale);
         cached = resourceBundleCache.containsKey(locale);
      }

      // containsKey rather than a null check, because a locale without a bundle is cached as null
      // and not loaded again.
      if (!cached) {
         if (logger.isLoggable(Level.FINE)) {
            logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME,
               "Loading resource bundle '" + RESOURCE_BUNDLE_NAME + "' for " + locale);
         }
         try {
            // getBundle may return a bundle for a parent or the default locale; it is cached under
            // the requested locale.
            bundle = ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME, locale);
            if (logger.isLoggable(Level.FINE)) {
               logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME,
                  "Resource bundle '" + RESOURCE_BUNDLE_NAME + "' successfully loaded");
            }
         }
         catch (MissingResourceException e) {
            if (logger.isLoggable(Level.FINE)) {
               logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME,
                  "Resource bundle '" + RESOURCE_BUNDLE_NAME + "' not found");
            }
         }
         // Loading runs outside the lock, so two threads may load the same locale; the first
         // stored bundle is kept and both callers return that one.
         synchronized (resourceBundleCache) {
            if (resourceBundleCache.containsKey(locale)) {
               bundle = resourceBundleCache.get(locale);
            }
            else {
               resourceBundleCache.put(locale, bundle);
            }
         }
      }

      return bundle;
   }
}
