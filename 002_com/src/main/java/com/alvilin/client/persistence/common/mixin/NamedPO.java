package com.alvilin.client.persistence.common.mixin;

/**
 * A PO with a name, by which caches and factories can find it.
 */
public interface NamedPO {
   String getName();
}
