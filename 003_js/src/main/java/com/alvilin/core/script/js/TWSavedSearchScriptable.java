/*
 * Wraps a saved search as a script object with the read-only properties id and name. Scripts
 * cannot construct it themselves, so instances come from Java code.
 */
package com.alvilin.core.script.js;

import com.alvilin.client.persistence.SavedSearch;
import com.alvilin.client.persistence.common.ID;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;

/**
 * A saved search, shown to scripts as TWSavedSearch (id and name).
 */
public class TWSavedSearchScriptable extends TWScriptableObject {
    private static final long serialVersionUID = 1L;

    private SavedSearch savedSearch;

    /** For the script class prototype. */
    public TWSavedSearchScriptable() {
    }

    public TWSavedSearchScriptable(SavedSearch savedSearch) {
        this.savedSearch = savedSearch;
    }

    @Override
    public String getClassName() {
        return "TWSavedSearch";
    }

    /**
     * Makes new TWSavedSearch() in a script fail with a runtime error.
     */
    public static Scriptable jsConstructor(Context cx, Object[] args, Function ctorObj, boolean inNewExpr) {
        throw Context.reportRuntimeError("Cannot instantiate Object");
    }

    public String jsGet_id() {
        // The no-argument prototype instance has no saved search, so only instances built from one
        // can answer this.
        return ID.toExternalString(savedSearch.getId());
    }

    public String jsGet_name() {
        return savedSearch.getName();
    }
}
