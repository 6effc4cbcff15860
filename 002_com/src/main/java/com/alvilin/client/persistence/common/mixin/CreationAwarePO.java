package com.alvilin.client.persistence.common.mixin;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;

import java.sql.Timestamp;

/**
 * A PO recording who created it and when.
 */
public interface CreationAwarePO {
   void setCreatedByUserId(ID<POType.User> userId);

   void setCreatedOn(Timestamp createdOn);
}
