/*
 * A static facade over one shared MessageCache built from the AlraNoMessages property
 * configurator; each overload forwards its key, major and minor keys, locale and parameters to the
 * matching cache method.
 */
package com.alvilin.server.core;

import com.alvilin.core.util.MessageCache;
import com.alvilin.core.util.PropertyMessageConfigurator;

import java.util.Locale;

public class Messages {
  /**
   * Protected and not final, so code in this package or a subclass can replace the cache all
   * overloads read.
   */
  protected static MessageCache cache = new MessageCache(new PropertyMessageConfigurator("AlraNoMessages"));

  public static String getMessage(String key) {
    return cache.getMessage(key);
  }

  public static String getMessage(String key,Object ... params ) {
    return cache.getMessage(key,params);
  }

  /**
   * Synchronized methods lock on the class, so they exclude each other but not the unsynchronized
   * overloads; a null locale uses the locale-free lookup.
   */
  synchronized public static String getMessage(String key,Locale locale,Object ... params ) {
    if ( locale == null ) {
      return cache.getMessage(key,params);
    }
    return cache.getMessage(key,locale,params);
  }

  public static String getMessage(String majorKey,String minorKey) {
    return cache.getMessage(majorKey,minorKey);
  }

  public static String getMessage(String majorKey,String minorKey,Object ... params ) {
    return cache.getMessage(majorKey,minorKey,params);
  }

  synchronized public static String getMessage(Locale locale,String majorKey,String minorKey,Object ... params) {
    return cache.getMessage(locale,majorKey,minorKey,params);
  }

}
