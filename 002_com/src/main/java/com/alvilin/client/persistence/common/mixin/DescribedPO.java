package com.alvilin.client.persistence.common.mixin;

/**
 * Marks a PO that carries a description.
 */
public interface DescribedPO {
}
