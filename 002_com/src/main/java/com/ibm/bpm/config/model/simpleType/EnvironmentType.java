package com.ibm.bpm.config.model.simpleType;

/**
 * The purpose of the deployment environment.
 */
public enum EnvironmentType {
    ProcessCenter
}
