package com.alvilin.client.persistence.common.mixin;

/**
 * Marks a PO that depends on other POs, possibly in other projects.
 */
public interface POWithDependencies {
}
