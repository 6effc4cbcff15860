package com.alvilin.analysis.constraints;

/**
 * A search condition that the process server works out itself rather than one written into the
 * SQL of the request.
 */
public interface ProcessServerResolvedConstraintData extends SearchConstraintData {
}
