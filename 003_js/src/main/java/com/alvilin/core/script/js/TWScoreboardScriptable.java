package com.alvilin.core.script.js;

import com.alvilin.client.persistence.Scoreboard;
import com.alvilin.client.persistence.common.ID;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;

/**
 * A scoreboard a user keeps as a favorite, shown to scripts as TWScoreboard (id, name and the URL
 * it is exposed at).
 */
public class TWScoreboardScriptable extends TWScriptableObject {
    private static final long serialVersionUID = 1L;

    private Scoreboard scoreboard;
    private String exposedUrl;

    /** For the script class prototype. */
    public TWScoreboardScriptable() {
    }

    public TWScoreboardScriptable(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    @Override
    public String getClassName() {
        return "TWScoreboard";
    }

    public static Scriptable jsConstructor(Context cx, Object[] args, Function ctorObj, boolean inNewExpr) {
        throw Context.reportRuntimeError("Cannot instantiate Object");
    }

    public void setExposedUrl(String exposedUrl) {
        this.exposedUrl = exposedUrl;
    }

    public String jsGet_id() {
        return ID.toExternalString(scoreboard.getId());
    }

    public String jsGet_name() {
        return scoreboard.getName();
    }

    public String jsGet_url() {
        return exposedUrl;
    }
}
