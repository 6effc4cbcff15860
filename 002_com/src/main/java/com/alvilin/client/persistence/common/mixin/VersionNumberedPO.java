package com.alvilin.client.persistence.common.mixin;

import java.math.BigDecimal;

/**
 * A PO carrying the version number and load time the server gave it, for up-to-date checks.
 */
public interface VersionNumberedPO {
   BigDecimal getVersion();

   /**
    * Sets the version without marking the PO modified.
    */
   void setVersionNoDirtyState(BigDecimal version);

   long getTimeLoadedFromServer();

   void setTimeLoadedFromServer(long time);
}
