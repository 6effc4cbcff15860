package com.alvilin.core.script.js;

import java.util.Collection;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.TopLevel;

/**
 * Makes Java-side script objects usable in a scope.
 */
public class JSHelper {

    private JSHelper() {
    }

    /**
     * A new instance of the script class (made by its no-argument constructor, not by its script
     * constructor), set up for the scope's top level as initJSObject does.
     */
    public static Scriptable newClass(Class<? extends ScriptableObject> scriptClass, Scriptable scope) {
        ScriptableObject object;
        try {
            object = scriptClass.newInstance();
        } catch (Exception e) {
            RuntimeException err = Context.reportRuntimeError("Cannot create " + scriptClass.getName() + ": " + e);
            err.initCause(e);
            throw err;
        }
        initJSObject(object, scope);
        return object;
    }

    /**
     * Gives the object the scope's top level as parent and its class prototype, defining the class
     * (ScriptableObject.defineClass) in the top level when it is not yet.
     */
    public static void initJSObject(ScriptableObject object, Scriptable scope) {
        Scriptable top = ScriptableObject.getTopLevelScope(scope);
        Scriptable prototype;
        synchronized (top) {
            prototype = ScriptableObject.getClassPrototype(top, object.getClassName());
            if (prototype == null) {
                try {
                    ScriptableObject.defineClass(top, object.getClass());
                } catch (Exception e) {
                    RuntimeException err = Context.reportRuntimeError("Cannot define " + object.getClass().getName() + ": " + e);
                    err.initCause(e);
                    throw err;
                }
                prototype = ScriptableObject.getClassPrototype(top, object.getClassName());
            }
        }
        object.setParentScope(top);
        object.setPrototype(prototype);
    }

    /** A script array of the collection's elements, in its iteration order. */
    public static NativeArray collectionToJSArray(Collection<?> collection, Scriptable scope) {
        NativeArray array = new NativeArray(collection.toArray());
        ScriptRuntime.setBuiltinProtoAndParent(array, ScriptableObject.getTopLevelScope(scope), TopLevel.Builtins.Array);
        return array;
    }
}
