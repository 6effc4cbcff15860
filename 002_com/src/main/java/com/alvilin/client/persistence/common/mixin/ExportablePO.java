package com.alvilin.client.persistence.common.mixin;

/**
 * Marks a PO that can be written to an export.
 */
public interface ExportablePO {
}
