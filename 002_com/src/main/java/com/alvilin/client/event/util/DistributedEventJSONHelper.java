/*
 * Turns an object graph into JSON by reflection, and can also hand events to a pluggable filter
 * that builds a separate web message. getJSON(Object) logs entry and exit, then the private
 * overload walks the declared fields of the class and of each superclass whose name starts with
 * "com.". Each value goes through toExternalFormat first, and only if that gives null does it fall
 * back to map, collection, array, nested "com." object or toString handling. Nested objects found
 * in maps, collections and arrays re-enter the public getJSON, so each nested level also logs. The
 * filter is one static field shared by every caller; setEventMessageFilter writes it and
 * getMessageForWebPDOnly reads it.
 */
package com.alvilin.client.event.util;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.core.TWUUID;
import com.alvilin.core.AlraNoException;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;

public class DistributedEventJSONHelper
{
   /**
    * Interface that allows filtering on the JSON message for Web
    * Process Designer
    */
   public interface IEventWebMessageFilter
   {
      /**
       * Receives the raw event; anything it throws is caught and logged by getMessageForWebPDOnly,
       * which then returns null.
       */
      public JSONObject getWebMessage(Object event);
   }

   public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2012.";

   private static final String CLASSNAME = DistributedEventJSONHelper.class.getName();
   protected static Logger logger = Logger.getLogger(CLASSNAME, null);
   /**
    * Shared by all callers and null until setEventMessageFilter runs; passing null there turns
    * filtering back off.
    */
   private static IEventWebMessageFilter filter;

   /**
    * Set an IEventWebMessageFilter object. Any event JSON returned
    * will be filtered on an individual basis through this object.
    * By default, no filter is set, and the event JSON passed over
    * the wire will be in normal format.
    */
   public static void setEventMessageFilter(IEventWebMessageFilter eMsgfilter)
   {
      filter = eMsgfilter;
   }

   /**
    * Returns the web message for the given event as produced by the
    * configured filter, or null if no filter is set or the filter fails.
    */
   static public JSONObject getMessageForWebPDOnly(Object instance)
   {
      final String METHODNAME = "getMessageForWebPDOnly";

      try
      {
         if (filter == null)
            return null;
         else
            return filter.getWebMessage(instance);
      }
      catch (Exception ex) {
         // A failing filter is logged at SEVERE and yields no web message instead of propagating
         // to the caller.
         if (logger.isLoggable(Level.SEVERE))
            logger.logp(Level.SEVERE, CLASSNAME, METHODNAME, ex.getMessage(), ex);
         return null;
      }
   }

   public static JSONObject getJSON(Object instance)
            throws AlraNoException
   {
      final String METHODNAME = "getJSON";
      if (logger.isLoggable(Level.FINER))
      {
         String className = null;
         if (instance != null)
         {
            className = instance.getClass().getName();
         }
         logger.entering(CLASSNAME, METHODNAME, "className: " + className + "  instance: " + instance);
      }
      // The runtime class, not the declared type, drives the walk, so subclass fields and those of
      // "com." superclasses are all included.
      JSONObject result = getJSON(instance, instance.getClass());
      if (logger.isLoggable(Level.FINER))
      {
         String resultStr = null;
         if (result != null)
         {
            try
            {
               // Serialization here only feeds the exit log; if it fails, the error is logged,
               // "null" is shown in the log, and the result is still returned.
               resultStr = result.serialize();
            }
            catch (Exception ex) {
               if (logger.isLoggable(Level.SEVERE))
                  logger.logp(Level.SEVERE, CLASSNAME, METHODNAME, ex.getMessage(), ex);
            }
         }
         logger.exiting(CLASSNAME, METHODNAME, "result=" + resultStr);
      }
         return result;
   }

   @SuppressWarnings("unchecked")
   private static JSONObject getJSON(Object instance, Class<?> currentClazz)
            throws AlraNoException
   {
      try
      {
         JSONObject result = new JSONObject();
         // getDeclaredFields covers only this class; inherited fields come from the superclass
         // recursion at the end.
         Field[] fields = currentClazz.getDeclaredFields();
         for (Field field : fields)
         {
            // Static and transient fields are never written to the JSON.
            if (Modifier.isTransient(field.getModifiers()) ||
                Modifier.isStatic(field.getModifiers()))
            {
               continue;
            }
            // Needed to read private fields; a failure here is rethrown as AlraNoException
            // below.
            field.setAccessible(true);
            String fName = field.getName();
            Object fValue = field.get(instance);
            // A null field gets no key at all, so the output cannot tell a null field from an
            // absent one.
            if (fValue != null)
            {
               // A simple external form wins before any container check; for example, an enum
               // field holding RED is written as "RED".
               Object fieldExternalForm = toExternalFormat(fValue);
               if (fieldExternalForm != null)
               {
                  fValue = fieldExternalForm;
               }
               else if (fValue instanceof Map)
               {
                  Map map = (Map) fValue;
                  JSONObject mValue = new JSONObject();
                  // Keys with no simple form fall back to toString(), so every key is a string or
                  // simple value; for example, a Map<Color,Integer> {RED=1} gives {"RED":1}, and a
                  // null entry value is stored as a JSON null.
                  for (Object key : map.keySet())
                  {
                     Object keyExternalForm = toExternalFormat(key);
                     if (keyExternalForm == null)
                     {
                        keyExternalForm = key.toString();
                     }
                     Object entryValue = map.get(key);
                     Object valueExternalForm = entryValue == null ? null : toExternalFormat(entryValue);
                     if (valueExternalForm == null && entryValue != null)
                     {
                        // Values of "com." classes become nested JSON objects; values of any other
                        // class are stored as their toString text.
                        if (entryValue.getClass().getName().startsWith("com."))
                        {
                           valueExternalForm = getJSON(entryValue);
                        }
                        else
                        {
                           valueExternalForm = entryValue.toString();
                        }
                     }
                     mValue.put(keyExternalForm, valueExternalForm);
                  }
                  fValue = mValue;
               }
               else if (fValue instanceof Collection)
               {
                  Collection list = (Collection) fValue;
                  JSONArray lValue = new JSONArray();
                  for (Object item : list)
                  {
                     // Null items are kept as JSON nulls so positions are preserved; for example,
                     // ["a", null] stays a two-element array.
                     Object externalForm = item == null ? null : toExternalFormat(item);
                     if (externalForm == null && item != null)
                     {
                        if (item.getClass().getName().startsWith("com."))
                        {
                           externalForm = getJSON(item);
                        }
                        else
                        {
                           externalForm = item.toString();
                        }
                     }
                     lValue.add(externalForm);
                  }
                  fValue = lValue;
               }
               else if (fValue.getClass().isArray())
               {
                  JSONArray aValue = new JSONArray();
                  // Copying through java.lang.reflect.Array lets primitive arrays work too; for
                  // example, an int[] {1,2} becomes Integers 1 and 2, which toExternalFormat keeps
                  // as numbers.
                  Object[] array = toObjectArray(fValue);
                  for (Object item: array)
                  {
                     Object externalForm = item == null ? null : toExternalFormat(item);
                     if (externalForm == null && item != null)
                     {
                        if (item.getClass().getName().startsWith("com."))
                        {
                           externalForm = getJSON(item);
                        }
                        else
                        {
                           // Unlike the map and collection cases, an array item that has no
                           // external form and is not a "com." class is added as the object
                           // itself, not as its toString text.
                           externalForm = item;
                        }
                     }
                     aValue.add(externalForm);
                  }
                  fValue = aValue;
               }
               else if (fValue.getClass().getName().startsWith("com."))
               {
                  // A nested "com." object is walked with its own runtime class and stored as a
                  // nested JSON object.
                  fValue = getJSON(fValue, fValue.getClass());
               }
               else
               {
                  // Any other type, such as a Date, is stored as its toString text.
                  fValue = fValue.toString();
               }
               result.put(fName, fValue);
            }
         }
         Class<?> superClazz = currentClazz.getSuperclass();
         // The climb stops at the first superclass whose name does not start with "com.", so
         // fields of java.* bases are not read. putAll runs after this class's fields, so a
         // superclass field with the same name replaces the subclass value.
         if (superClazz != null && superClazz.getName().startsWith("com."))
         {
            result.putAll(getJSON(instance, superClazz));
         }
         return result;
      }
      catch (Exception ex)
      {
         // Every failure, including reflection access errors, reaches the caller as a
         // AlraNoException.
         throw AlraNoException.asAlraNoException(ex);
      }
   }

   private static Object[] toObjectArray(Object array)
   {
      // Each element is boxed via Array.get, which handles primitive and reference arrays alike;
      // an empty array gives an empty Object[].
      Object[] result = new Object[Array.getLength(array)];
      for (int i = 0; i < result.length; i++)
      {
         result[i] = Array.get(array, i);
      }
      return result;
   }

   /**
    * Converts a value to its external (JSON friendly) form, or returns null
    * if the value has no simple external form.
    * @param obj
    * @return
    * @throws Exception
    */
   private static Object toExternalFormat(Object obj)
            throws Exception
   {
      // obj must not be null, since getClass is called on it.
      Class<?> clz = obj.getClass();
      if (clz.isEnum())
      {
         // Enum constants are replaced by their name() text through reflection; for example, RED
         // gives "RED".
         Method nameMethod = clz.getMethod("name");
         obj = nameMethod.invoke(obj);
      }
      else if (obj instanceof QName)
      {
         obj = ((QName) obj).toString();
      }
      else if (obj instanceof ID)
      {
         obj = ID.toExternalString((ID) obj);
      }
      else if (obj instanceof TWUUID || obj instanceof UUID)
      {
         obj = obj.toString();
      }
      else if (obj instanceof VersioningContext)
      {
         obj = VersioningContext.toExternalString((VersioningContext) obj);
      }
      else if (obj instanceof Reference)
      {
         obj = Reference.toExternalString((Reference) obj);
      }
      else if (obj instanceof POType)
      {
         // A POType is replaced by its id value.
         obj = ((POType<?>) obj).getId();
      }
      else if (clz.isPrimitive() || clz.equals(Boolean.class)
               || clz.equals(String.class) || Number.class.isAssignableFrom(clz))
      {
         // simple values are kept as they are
      }
      else
      {
         // Null tells getJSON there is no simple form, so it goes on to the container and
         // nested-object cases.
         obj = null;
      }
      return obj;
   }

}
