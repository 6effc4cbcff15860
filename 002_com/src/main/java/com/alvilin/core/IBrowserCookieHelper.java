package com.alvilin.core;

/**
 * Callback for resetting the cookies of an embedded browser.
 */
public interface IBrowserCookieHelper {
  /**
   * Resets the cookies of the embedded browser.
   */
  void resetEmbeddedBrowserCookies();
}
