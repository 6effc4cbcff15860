package com.alvilin.client.persistence.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Byte helpers for stored data. Compressed data is gzip data, told apart from plain data by the
 * gzip magic number, so plain and compressed values can be read alike.
 */
public class DAOHelper {

   private static final int GZIP_MAGIC_0 = 0x1f;
   private static final int GZIP_MAGIC_1 = 0x8b;

   private DAOHelper() {
   }

   /**
    * The gzip form of the bytes when it is shorter, else the bytes themselves; null gives null.
    */
   public static byte[] compressBytesIfNeeded(byte[] bytes) throws IOException {
      if (bytes == null || bytes.length == 0) {
         return bytes;
      }
      ByteArrayOutputStream out = new ByteArrayOutputStream(bytes.length / 2 + 32);
      GZIPOutputStream gzip = new GZIPOutputStream(out);
      gzip.write(bytes);
      gzip.close();
      byte[] compressed = out.toByteArray();
      return compressed.length < bytes.length ? compressed : bytes;
   }

   /**
    * Unzips gzip data; any other bytes (and null) are returned as they are.
    */
   public static byte[] decompressBytesIfNeeded(byte[] bytes) throws IOException {
      if (!isCompressed(bytes)) {
         return bytes;
      }
      GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes));
      try {
         ByteArrayOutputStream out = new ByteArrayOutputStream(bytes.length * 4);
         byte[] buffer = new byte[8192];
         int n;
         while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
         }
         return out.toByteArray();
      } finally {
         in.close();
      }
   }

   private static boolean isCompressed(byte[] bytes) {
      return bytes != null && bytes.length >= 2 && (bytes[0] & 0xff) == GZIP_MAGIC_0 && (bytes[1] & 0xff) == GZIP_MAGIC_1;
   }
}
