package com.alvilin.core.config.sql;

import java.io.Serializable;

/**
 * One SQL results transformer, picked by the return type it serves; a null return type makes it
 * the catch-all of SqlConnectorConfig.findSqlResultsTransformer.
 */
public class SqlResultsTransformerConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    private String returnType;

    public String getReturnType() {
        return returnType;
    }

    public void setReturnType(String returnType) {
        this.returnType = returnType;
    }
}
