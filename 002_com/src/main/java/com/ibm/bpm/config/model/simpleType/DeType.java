package com.ibm.bpm.config.model.simpleType;

/**
 * The topology of the deployment environment.
 */
public enum DeType {
    SingleCluster
}
