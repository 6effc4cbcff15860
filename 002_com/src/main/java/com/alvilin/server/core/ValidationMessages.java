package com.alvilin.server.core;

import com.alvilin.core.util.MessageCache;
import com.alvilin.core.util.PropertyMessageConfigurator;

/**
 * Texts of validation and model messages, from the ValidationMessages bundle. A key with no text
 * comes back as the key itself.
 */
public class ValidationMessages {
  protected static MessageCache cache = new MessageCache(new PropertyMessageConfigurator("ValidationMessages"));

  public static String getMessage(String key) {
    return cache.getMessage(key);
  }
}
