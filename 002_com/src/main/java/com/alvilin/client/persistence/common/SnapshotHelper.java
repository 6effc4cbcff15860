package com.alvilin.client.persistence.common;

/**
 * Snapshot services, kept in the Registry as "snapshotHelper".
 */
public class SnapshotHelper {
}
