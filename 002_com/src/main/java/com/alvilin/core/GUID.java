package com.alvilin.core;

import java.rmi.dgc.VMID;

/**
 * Generate a Globally Unique ID.
 */
public class GUID {

  private GUID() {
    // do-nothing constructor
  }

  /**
   * Generates a unique id
   * 
   * @return The generated id
   */
  public static String generateGUID() {
    // The "guid:" prefix is always present; uniqueness comes from VMID.
    return "guid:" + new VMID().toString();
  }
}
