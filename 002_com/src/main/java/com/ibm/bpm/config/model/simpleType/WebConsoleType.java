package com.ibm.bpm.config.model.simpleType;

/**
 * The web consoles whose settings (such as a custom logout page) the deployment keeps.
 */
public enum WebConsoleType {
    PerformanceAdminConsole,
    ProcessAdminConsole,
    ProcessCenterConsole,
    ProcessPortalConsole,
    RestApiTesterConsole
}
