package com.alvilin.client.persistence.common.mixin;

/**
 * A PO with a GUID that stays the same across exports and imports.
 */
public interface POWithGUID {
   String getGuid();
}
