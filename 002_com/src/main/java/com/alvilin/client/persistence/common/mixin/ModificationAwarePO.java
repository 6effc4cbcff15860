package com.alvilin.client.persistence.common.mixin;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;

import java.sql.Timestamp;

/**
 * A PO recording who last changed it and when.
 */
public interface ModificationAwarePO {
   void setLastModifiedByUserId(ID<POType.User> userId);

   void setLastModified(Timestamp lastModified);
}
