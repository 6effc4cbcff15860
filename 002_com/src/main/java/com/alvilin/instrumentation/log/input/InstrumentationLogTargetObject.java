package com.alvilin.instrumentation.log.input;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * An object or record of an instrumentation log being filled: classifications and property values,
 * then complete().
 */
public interface InstrumentationLogTargetObject {

    void addClassification(int classification) throws IOException;

    void setDouble(int propertyId, double value) throws IOException;

    void setInt(int propertyId, int value) throws IOException;

    void setString(int propertyId, String value) throws IOException;

    void setBigDecimal(int propertyId, BigDecimal value) throws IOException;

    /** The value is the id of an object defined earlier. */
    void setObjectId(int propertyId, int objectId) throws IOException;

    /** Ends this object or record. */
    void complete() throws IOException;
}
