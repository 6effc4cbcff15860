/*
 * Serializable holder of an array of service entries. It can be built empty, from a single service
 * wrapped in a one-element array, or from an array stored as given.
 */
package com.alvilin.core.config.server;

import java.io.Serializable;

public class ValidServices implements Serializable {

   private static final long serialVersionUID = -1626469651204721197L;

   private String[] validServiceEntry;

   public ValidServices() {

   }

   public ValidServices(String service) {
      validServiceEntry = new String[1];
      validServiceEntry[0] = service;
   }

   public ValidServices(String[] services) {
      validServiceEntry = services;
   }
   
   public String[] getValidServiceEntry() {
      return validServiceEntry;
   }

   public void setValidServiceEntry(String[] validService) {
      this.validServiceEntry = validService;
   }
}
