package com.ibm.bpm.config.model.simpleType;

/**
 * Roles that the deployment maps to authentication aliases.
 */
public enum RoleType {
    BPMAuthor,
    BPMWebserviceUser,
    EventManagerUser,
    PerformanceDWUser,
    ProcessCenterUser,
    ProcessServerUser,
    SystemLaneUser
}
