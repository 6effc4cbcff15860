package com.alvilin.client.persistence.common.mixin;

/**
 * Marks a PO whose texts can be localized.
 */
public interface LocalizablePO {
}
