package com.alvilin.client.persistence.common.mixin;

/**
 * A PO with a short name besides its name.
 */
public interface ShortNamedPO {
   String getShortName();
}
