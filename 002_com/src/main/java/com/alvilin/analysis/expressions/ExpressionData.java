package com.alvilin.analysis.expressions;

import com.alvilin.analysis.XmlSerializable;

import java.io.Serializable;

/**
 * A value in an analysis request (constant, column, tracked field, raw SQL), kept as data to be
 * sent and stored, not evaluated here.
 */
public interface ExpressionData extends XmlSerializable, Serializable {
}
