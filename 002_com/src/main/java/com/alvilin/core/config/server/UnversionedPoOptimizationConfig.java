/*
 * Decides, per PO type name, whether unversioned PO update optimisation applies. It combines a
 * global switch with an include list and an exclude list. The global flag gates everything. A null
 * or empty include list admits every type, and the exclude list can then only turn an admitted
 * type off.
 */
package com.alvilin.core.config.server;

import java.util.Arrays;
import java.util.List;

/**
 * Class represents an unversioned PO update optimisation configuration.
 */
public class UnversionedPoOptimizationConfig {

   public static final String COPYRIGHT =
         "\n\n(C) Copyright IBM Corporation 2019.\n\n"; //$NON-NLS-1$

   /**
    * Defaults to true, so an unconfigured instance allows optimisation, subject to the lists.
    */
   private boolean enabled = true;

   private String[] includedPo; 
   
   private String[] excludedPo;

   public boolean isEnabled() {
      return enabled;
   }

   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   public String[] getIncludedPo() {
      return includedPo;
   }

   public void setIncludedPo(String[] includedPo) {
      this.includedPo = includedPo;
   }

   public String[] getExcludedPo() {
      return excludedPo;
   }

   public void setExcludedPo(String[] excludedPo) {
      this.excludedPo = excludedPo;
   }

   /**
    * Checks if optimisation for a PO with given type name is allowed.
    * @param poTypeName PO type name
    */
   public boolean isEnabled(String poTypeName) {
      // Starts false, so when the global switch is off the result is false without consulting
      // either list.
      boolean poUpdateOptimizationEnabled = false;
      if (isEnabled()) {
         List<String> includedPoList = null;
         // check including list
         if (includedPo == null) {
            poUpdateOptimizationEnabled = true;
         }
         else {
            includedPoList = Arrays.asList(includedPo);
            if (includedPoList.isEmpty()) {
               poUpdateOptimizationEnabled = true;
            }
            else {
               // contains uses equals, so matching is case-sensitive and a null poTypeName matches
               // only a null entry.
               poUpdateOptimizationEnabled = includedPoList.contains(poTypeName);
            }
         }
         
         // check excluding list 
         if (poUpdateOptimizationEnabled == true &&
             excludedPo != null) {
            // Exclusion wins over inclusion. With includedPo {"A","B"} and excludedPo {"B"}, type
            // "A" gives true and "B" gives false. An empty exclude array leaves the result
            // unchanged.
            List<String> excludedPoList = Arrays.asList(this.excludedPo);
            if (excludedPoList != null) {
               poUpdateOptimizationEnabled = !excludedPoList.contains(poTypeName);
            }
         }
      }

      return poUpdateOptimizationEnabled;
   }
}
