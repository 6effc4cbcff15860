package com.ibm.bpm.config.model.simpleType;

/**
 * The data sources the deployment settings describe.
 */
public enum DataSourceType {
    ProcessServer
}
