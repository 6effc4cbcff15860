/*
 * Event carrying the TWModelObject that was added to or removed from the source object.
 * TWModelObjectImpl.fireObjectAdded passes true for the flag and fireObjectRemoved passes false.
 */
package com.alvilin.client.persistence.common;

import java.util.EventObject;

/**
 * Event which is fired when <code>TWModelObject</code> is added/removed to another <code>TWModelObject</code>.
 */
public class TWModelObjectStructureChangeEvent extends EventObject {
    private static final long serialVersionUID = 1L;

    private TWModelObject modelObject;
    /**
     * The true initializer is always overwritten by the constructor.
     */
    private boolean added = true;

    public TWModelObjectStructureChangeEvent(Object source, TWModelObject modelObject, boolean added) {
        super(source);
        this.modelObject = modelObject;
        this.added = added;
    }

    public TWModelObject getModelObject() {
        return modelObject;
    }

    public boolean isAdded() {
        return added;
    }

}
