package com.alvilin.expimp;

/**
 * State shared by the objects taking part in one export or import.
 */
public class ExportImportContext {
}
