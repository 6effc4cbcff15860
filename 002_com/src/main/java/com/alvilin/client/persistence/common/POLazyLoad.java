/*
 * Loads or updates a field, both keyed by a TWUUID and a manager name.
 */
package com.alvilin.client.persistence.common;

import com.alvilin.core.TWUUID;

/**
 * This interface defines lazy loading
 */
public interface POLazyLoad {
   
   Object loadField(TWUUID uuid, String managerName);
   void updateField(TWUUID uuid, String managerName, String dataSourceName );
}
