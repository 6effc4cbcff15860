package com.ibm.bpm.config.model.simpleType;

/**
 * A component that a server of the deployment can have configured.
 */
public enum ComponentType {
    ProcessServer
}
