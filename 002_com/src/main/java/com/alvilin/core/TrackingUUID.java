/*
 * Builds tracking identifiers by joining the hexadecimal form of the next EXTERNAL_UNIQUE_ID key
 * value with the hexadecimal current time written backwards. A random letter is put in front when
 * the result starts with a digit. Any failure, including a null key value, is rethrown wrapped in
 * an AlraNoRuntimeException.
 */
package com.alvilin.core;

import com.alvilin.client.delegate.CommonServicesDelegateFactory;

import java.math.BigDecimal;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

public class TrackingUUID
{
   private static final String letters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

   
   // The UUID String is limited to 64 characters and
   // must begin with a character A-Za-z, so the function below makes sure of that

   public static String getNextTrackingUUID()
   {
      try
      {
         BigDecimal nextId = null;
         nextId = CommonServicesDelegateFactory.getInstance().newInstance().getNextPK("EXTERNAL_UNIQUE_ID");

         // Reversing puts the fastest changing digit first, so "1a2b" becomes "b2a1".
         char[] chars = Long.toHexString(System.currentTimeMillis()).toCharArray();
         final int maxI = chars.length - 1;
         char tmp;
         for (int i = 0; i < (chars.length / 2); i++)
         {
            tmp = chars[i];
            chars[i] = chars[maxI - i];
            chars[maxI - i] = tmp;
         }

         String uuid = Long.toHexString(nextId.longValue()) + new String(chars); 
         // An id of 16 gives "10" and gets a letter prefix. An id of 255 gives "ff", which already
         // starts with a letter.
         if (!Character.isLetter(uuid.charAt(0)))
         {
            uuid = makeFirstCharLetter(uuid);            
         }

         return uuid;
      }
      catch (Exception e)
      {
         throw AlraNoRuntimeException.asAlraNoRuntimeException(e);
      }         
   }

   private static String makeFirstCharLetter(String uuid) throws NoSuchAlgorithmException, NoSuchProviderException
   {
      SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
      random.setSeed(System.currentTimeMillis());         
      // The bound 52 equals the length of letters, so every index is valid.
      int i = random.nextInt(52);
      uuid = letters.charAt(i) + uuid;

      
      if (uuid.length() > 64)
      {
         uuid = uuid.substring(0, 64);
      }
      return uuid;
   }
}
