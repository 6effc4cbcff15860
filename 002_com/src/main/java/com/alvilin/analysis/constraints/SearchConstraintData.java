package com.alvilin.analysis.constraints;

import com.alvilin.analysis.XmlSerializable;

import java.io.Serializable;

/**
 * A search condition of an analysis request, kept as data to be sent and stored.
 */
public interface SearchConstraintData extends XmlSerializable, Serializable {
}
