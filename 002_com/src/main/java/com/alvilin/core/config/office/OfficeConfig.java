/*
 * Serializable holder for one nested SharepointConfig, which is stored and returned as given and
 * stays null until set.
 */
package com.alvilin.core.config.office;

import java.io.Serializable;

public class OfficeConfig implements Serializable {
   private static final long serialVersionUID = 1L;

   private SharepointConfig sharepoint;

   public SharepointConfig getSharepoint() {
      return sharepoint;
   }

   public void setSharepoint(SharepointConfig sharepoint) {
      this.sharepoint = sharepoint;
   }
}
