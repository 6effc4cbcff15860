package com.alvilin.core.script.js.objects;

import com.alvilin.core.UserLocalePreferences;
import com.alvilin.core.script.js.TWScriptableObject;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;

/**
 * A user's locale preferences, exposed to JavaScript as TWUserLocalePreferences; a script reads
 * them with TWUser.getLocalePreferences, changes the locale and writes them back with
 * TWUser.setLocalePreferences.
 */
public class UserLocalePreferencesScriptable extends TWScriptableObject {
    private static final long serialVersionUID = 1L;

    private UserLocalePreferences preferences;

    /** For the script class prototype. */
    public UserLocalePreferencesScriptable() {
        this(new UserLocalePreferences());
    }

    public UserLocalePreferencesScriptable(UserLocalePreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public String getClassName() {
        return "TWUserLocalePreferences";
    }

    public static Scriptable jsConstructor(Context cx, Object[] args, Function ctorObj, boolean inNewExpr) {
        throw Context.reportRuntimeError("Cannot instantiate Object");
    }

    public UserLocalePreferences getUserLocalePreferences() {
        return preferences;
    }

    public String jsGet_locale() {
        return preferences.getLocale();
    }

    public void jsSet_locale(String locale) {
        preferences.setLocale(locale);
    }
}
