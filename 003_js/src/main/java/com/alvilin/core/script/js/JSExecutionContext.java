package com.alvilin.core.script.js;

import com.alvilin.client.persistence.common.versioning.VersioningContext;

/**
 * Where a script runs: the root versioning context (the project snapshot or branch it belongs to)
 * and the current one (the project whose item runs, a dependency of the root for example).
 */
public class JSExecutionContext {

    private final VersioningContext rootVersioningContext;
    private final VersioningContext currentVersioningContext;

    public JSExecutionContext(VersioningContext rootVersioningContext, VersioningContext currentVersioningContext) {
        this.rootVersioningContext = rootVersioningContext;
        this.currentVersioningContext = currentVersioningContext;
    }

    public VersioningContext getRootVersioningContext() {
        return rootVersioningContext;
    }

    public VersioningContext getCurrentVersioningContext() {
        return currentVersioningContext;
    }

    /**
     * The execution context of the script the current thread runs.
     */
    public static class ThreadExecutionContext {
        private static final ThreadLocal<JSExecutionContext> current = new ThreadLocal<JSExecutionContext>();

        private ThreadExecutionContext() {
        }

        /** Sets (null: clears) the current thread's execution context. */
        public static void setThreadExecutionContext(JSExecutionContext context) {
            if (context == null) {
                current.remove();
            } else {
                current.set(context);
            }
        }

        /** The root versioning context of the current thread's script, or null. */
        public static VersioningContext getThreadRootVersioningContext() {
            JSExecutionContext context = current.get();
            return context == null ? null : context.getRootVersioningContext();
        }

        /** The current versioning context of the current thread's script, or null. */
        public static VersioningContext getThreadCurrentVersioningContext() {
            JSExecutionContext context = current.get();
            return context == null ? null : context.getCurrentVersioningContext();
        }
    }
}
