/*
 * Resolves reads of unknown properties to participant groups, found by name in the current
 * thread's root versioning context. The object's own properties and registered namespaces take
 * precedence. A name with no group reads as NOT_FOUND, so scripts see it as undefined.
 */
package com.alvilin.core.script.js;

import com.alvilin.core.AlraNoException;
import com.alvilin.core.script.js.objects.ParticipantGroupScriptable;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

/**
 * The "pg" namespace of TWOrg: its properties are the participant groups of the running script's
 * root context, by name (TWOrg.pg.Approvers).
 */
public class PGNamespaceScriptable extends TWScriptableObject {
    private static final long serialVersionUID = 1L;

    @Override
    public String getClassName() {
        return "TWParticipantGroupNamespace";
    }

    @Override
    public Object get(String name, Scriptable start) {
        Object value = super.get(name, start);
        if (value != NOT_FOUND) {
            return value;
        }
        try {
            ParticipantGroupScriptable pg = Utilities.getParticipantGroupByName(name,
                    JSExecutionContext.ThreadExecutionContext.getThreadRootVersioningContext());
            if (pg == null) {
                return NOT_FOUND;
            }
            // The group is never stored, so each read looks it up again and returns a new object
            // attached to this scope's top level.
            JSHelper.initJSObject(pg, this);
            return pg;
        } catch (AlraNoException e) {
            // Lookup failures become script errors that name the property and keep the cause.
            RuntimeException err = Context.reportRuntimeError("pg." + name + " Error: " + e.getMessage());
            err.initCause(e);
            throw err;
        }
    }
}
