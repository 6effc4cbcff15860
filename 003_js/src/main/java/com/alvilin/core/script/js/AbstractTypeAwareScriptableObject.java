package com.alvilin.core.script.js;

/**
 * Base of the script objects that stand for one object of the organisation or the repository
 * (a user, a role, a participant group) and are sorted by their string value.
 */
public abstract class AbstractTypeAwareScriptableObject extends TWScriptableObject {
    private static final long serialVersionUID = 1L;
}
