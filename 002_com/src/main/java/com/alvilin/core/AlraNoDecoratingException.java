/*
 * Wraps an AlraNoException so that its message carries extra name/value pairs encoded into one
 * string, and parses such strings back into pairs. The constructor keeps the root throwable of the
 * given exception as the cause and as the source of localized text and message key, and seeds a
 * MessageEncoder with the outer exception's message. The add methods append pairs, and getMessage
 * returns the encoded form. MessageEncoder writes each pair as '<', the value length, the name,
 * ':', the value and '>', all inside square brackets. MessageDecoder reads that format back into a
 * map, and treats the whole string as the message when it cannot parse it.
 */
package com.alvilin.core;

import com.ibm.bpm.logging.LoggerHelper;
import com.alvilin.logger.WLELoggerConstants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This is a special AlraNoException that can add 'decorations' to the exception that comprises of name/value
 * pairs that denote special data that is related to the exception. To add a decoration, create a new
 * instance, add your decorations and then throw it.
 * 
 */
public class AlraNoDecoratingException extends AlraNoException
{
   private static final long serialVersionUID = 1L;

   /**
    * Only MessageDecoder logs through this logger, when a string cannot be parsed; the message key
    * it logs is looked up in the named resource bundle.
    */
   private static Logger logger =
      Logger.getLogger(AlraNoDecoratingException.class.getName(), "WLEPIIMessages");
   static
   {
      // Registers the logger in the logger group named by WLELoggerConstants.WLE_LOGGER.
      LoggerHelper.addLoggerToGroup(logger, WLELoggerConstants.WLE_LOGGER);
   }

   /**
    * Every encoder adds this decoration first, from its constructor, so a later addDecoration with
    * this name is rejected as a duplicate.
    */
   public static final String MESSAGE = "message";

   public static final String FLOW_OBJECT_ID = "flowObjectID";

   public static final String ERROR_CODE = "errorCode";

   /**
    * The implicit no-argument super constructor leaves the cause unset; initCause needs that and
    * would throw IllegalStateException if a cause were already set.
    */
   public AlraNoDecoratingException(AlraNoException ex) throws IllegalArgumentException
   {
      if (ex == null)
      {
         throw new IllegalArgumentException("The 'decorated' argument cannot be 'null'.");
      }
      // The given exception may be a chain of exceptions; the lowest (root) throwable of the chain is wrapped.
      decorated = ExceptionHandler.findLowestThrowable(ex);
      initCause(decorated);
      // The text comes from the exception passed in, not from the root. A null message becomes
      // empty because the encoder rejects null values.
      String msg = ex.getMessage();
      if (msg == null)
      {
         msg = "";
      }
      
      encoder = new MessageEncoder(msg);
   }

   /**
    * The encoder does all validation. A rejected name or value throws IllegalArgumentException and
    * leaves the existing decorations unchanged.
    */
   public void addDecoration(String name, String value) throws IllegalArgumentException
   {
      encoder.addDecoration(name, value);
   }

   public void addFlowObjectId(String id)
   {
      addDecoration(FLOW_OBJECT_ID, id);
   }

   public void addErrorCode(String errCode)
   {
      addDecoration(ERROR_CODE, errCode);
   }

   public Throwable getNullCause()
   {
      return null;
   }

   @Override
   public String getMessage()
   {
      // For message "boom" after addFlowObjectId("42"), this returns
      // "[<4message:boom><2flowObjectID:42>]".
      return encoder.getDecoratedMessage();
   }

   public String getMessage(int length)
   {
      return encoder.getDecoratedMessage(length);
   }

   @Override
   public String getLocalizedMessage()
   {
      // Localized text is taken from the root throwable, so it never shows the decorations.
      return decorated.getLocalizedMessage();
   }

   @Override
   public String getMessage(Locale locale)
   {
      if (decorated instanceof AlraNoException)
      {
         return ((AlraNoException) decorated).getMessage(locale);
      }
      return decorated.getMessage();
   }

   @Override
   public String getMessageKey()
   {
      if (decorated instanceof AlraNoException)
      {
         return ((AlraNoException) decorated).getMessageKey();
      }
      return null;
   }

   public static MessageEncoder newEncoder(String message) throws IllegalArgumentException
   {
      return new MessageEncoder(message);
   }

   public static MessageDecoder newDecoder(String decoratedMessage) throws IllegalArgumentException
   {
      return new MessageDecoder(decoratedMessage);
   }

   /**
    * Root throwable found at construction; it is also the cause, and it supplies the localized
    * text and the message key.
    */
   private Throwable decorated;

   private MessageEncoder encoder;

   /**
    * Names and values are kept in two parallel lists in insertion order. The encoded string is
    * cached until the next addDecoration.
    */
   public static class MessageEncoder implements Serializable
   {
      private static final long serialVersionUID = 1L;

      /**
       * Client code should not call this constructor but create a new MessageEncoder through
       * the AlraNoDecoratingException.newEncoder() factory method instead.
       */
      public MessageEncoder(String message) throws IllegalArgumentException
      {
         if (message == null)
         {
            throw new IllegalArgumentException("The 'message' argument cannot be 'null'.");
         }
         keys = new ArrayList();
         values = new ArrayList();
         addDecoration(MESSAGE, message);
      }

      /**
       * A name must start with a letter so the decoder can tell where the length digits end. It
       * must not contain ':' because the decoder splits at the first ':'. A value may hold any
       * characters, since its length prefix tells the decoder how many characters to read.
       */
      public void addDecoration(String name, String value) throws IllegalArgumentException
      {
         if (name == null || name.length() == 0)
         {
            throw new IllegalArgumentException("The 'name' argument cannot be 'null' or empty.");
         }
         if (value == null)
         {
            throw new IllegalArgumentException("The 'value' argument cannot be 'null'.");
         }
         if (keys.contains(name))
         {
            throw new IllegalArgumentException("The decoration name '" + name + "' is already added.");
         }
         if (!Character.isLetter(name.charAt(0)))
         {
            throw new IllegalArgumentException("The decoration name must start with a letter.");
         }
         if (name.indexOf(":") != -1)
         {
            throw new IllegalArgumentException("The decoration name must not contain the ':' character.");
         }
         keys.add(name);
         values.add(value);
         // Drops the cached encoding so the next read includes the new pair.
         decoratedMessage = null;
      }

      public String getDecoratedMessage()
      {
         if (decoratedMessage == null)
         {
            decoratedMessage = encode();
         }
         return decoratedMessage;
      }

      /**
       * Returns the cached full encoding when it fits. Otherwise it returns a shortened one, which
       * is not cached.
       */
      public String getDecoratedMessage(int length)
      {
         if (getDecoratedMessage().length() > length)
         {
            return encode(length);
         }
         return decoratedMessage;
      }

      private String encode()
      {
         StringBuffer buf = new StringBuffer("[");
         int count = keys.size();
         String key;
         String val;
         for (int i = 0; i < count; i++)
         {
            key = (String) keys.get(i);
            val = (String) values.get(i);
            buf.append("<" + val.length() + key + ":" + val + ">");
         }
         return buf.append("]").toString();
      }

      /**
       * Only the message value is shortened. The full example
       * "[<4message:boom><2flowObjectID:42>]" is 35 characters. With length 33, delta is 2 and the
       * message becomes "bo", which gives 33 characters. With length 30, delta is 5, which exceeds
       * "boom", so the plain text "boom" is returned with no brackets and no other pairs.
       */
      private String encode(int length)
      {
         String encoded = encode();
         if (encoded.length() <= length)
         {
            return encoded;
         }
         StringBuffer buf = new StringBuffer("[");
         int count = keys.size();
         String key;
         String val;
         for (int i = 0; i < count; i++)
         {
            key = (String) keys.get(i);
            val = (String) values.get(i);
            if (key.equals(MESSAGE))
            {
               int delta = (encoded.length() - length);
               if (delta > val.length())
               {
                  if (length > val.length())
                  {
                     return val;
                  }
                  else
                  {
                     return val.substring(0, length);
                  }
               }
               // The length prefix at the next step is computed from the shortened value, so the
               // result still decodes.
               val = val.substring(0, val.length() - delta);
            }
            buf.append("<" + val.length() + key + ":" + val + ">");
         }
         return buf.append("]").toString();
      }

      private String decoratedMessage;

      private List keys;

      private List values;
   }

   /**
    * Holds the decoded pairs as a map from name to value, filled once by the constructor.
    */
   public static class MessageDecoder implements Serializable
   {
      private static final long serialVersionUID = 1L;

      /**
       * Client code should not call this constructor, but instead use the factory method
       * AlraNoDecoratingException.newDecoder(message).
       */
      public MessageDecoder(String decoratedMessage) throws IllegalArgumentException
      {
         if (decoratedMessage == null)
         {
            throw new IllegalArgumentException("The 'decoratedMessage' argument cannot be 'null'.");
         }
         decorations = new HashMap();
         decode(decoratedMessage);
      }

      public String getDecoration(String name)
      {
         if (name == null)
         {
            return null;
         }
         // Unknown names give null.
         return (String) decorations.get(name);
      }

      public String getMessage()
      {
         return getDecoration(MESSAGE);
      }

      public String getFlowObjectId()
      {
         return getDecoration(FLOW_OBJECT_ID);
      }

      public String getErrorCode()
         {
            return getDecoration(ERROR_CODE);
         }
      
      private void decode(String decoratedMessage)
      {
         // A string not in the encoded format, such as an ordinary exception message, yields a
         // single MESSAGE entry holding the whole string.
         if (!(decoratedMessage.startsWith("[<") && decoratedMessage.endsWith(">]")))
         {
            decorations.put(MESSAGE, decoratedMessage);
         }
         else
         {
            try
            {
               // Strips the outer brackets, then each pass consumes one pair and continues on the
               // rest.
               String message = decoratedMessage.substring(1, decoratedMessage.length() - 1);
               while (message.length() != 0)
               {
                  message = decodeOne(message);
               }
            }
            catch (Exception ex)
            {
               // Any failure, for example StringIndexOutOfBoundsException from a length that runs
               // past the end, discards pairs read so far. The caller then sees either all pairs
               // or only the raw string.
               logger.log(Level.SEVERE, "core.decoratedInvalidFormat", new Object[] { decoratedMessage, ex.getMessage() });
               decorations.clear();
               decorations.put(MESSAGE, decoratedMessage);
            }
         }
      }

      /**
       * Trace for "<4message:boom><2flowObjectID:42>": the digits give "4", the first ':' is at 9,
       * the key is "message", the value is "boom" at 10 to 13, position 14 must be '>', and the
       * rest from 15 is returned.
       */
      private String decodeOne(String message) throws IllegalArgumentException
      {
         int valLength;
         String key;
         String value;
         String tmpLength = "";
         if (message.charAt(0) != '<')
         {
            throw new IllegalArgumentException("Invalid format, key/value pair doesn't start with '<'");
         }
         int i = 1;
         while (Character.isDigit(message.charAt(i)))
         {
            tmpLength += message.charAt(i++);
         }
         // The first ':' in the remaining text belongs to this pair, because names cannot contain
         // ':' and this pair's value comes after it.
         int idx = message.indexOf(":");
         if (idx == -1)
         {
            throw new IllegalArgumentException("Invalid format, key/value pair ':' separator not found");
         }
         key = message.substring(i, idx);
         if (decorations.containsKey(key))
         {
            throw new IllegalArgumentException("The decoration '" + key + "' is already processed.");
         }
         // An empty digit string throws NumberFormatException here, which decode catches.
         valLength = Integer.valueOf(tmpLength).intValue();
         idx = idx + valLength + 1;
         value = message.substring(message.indexOf(":") + 1, idx);
         if (message.charAt(idx) != '>')
         {
            throw new IllegalArgumentException("Invalid format, key/value pair doesn't end with '>'");
         }
         decorations.put(key, value);
         return message.substring(idx + 1);
      }

      private Map decorations;
   }

}
