package com.alvilin.core.script.js;

import com.alvilin.client.persistence.common.versioning.VersioningContext;

/**
 * The server's script runner, as far as the script objects ask it: the running script's context.
 */
public class JavaScriptRunner {

    private JavaScriptRunner() {
    }

    /** The versioning context of the script the current thread runs, or null. */
    public static VersioningContext getCurrentVersioningContext() {
        return JSExecutionContext.ThreadExecutionContext.getThreadCurrentVersioningContext();
    }
}
