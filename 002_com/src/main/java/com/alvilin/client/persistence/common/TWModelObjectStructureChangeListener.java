package com.alvilin.client.persistence.common;

import java.util.EventListener;

/**
 * Told when model objects are added to or removed from another model object.
 */
public interface TWModelObjectStructureChangeListener extends EventListener {
   void objectAdded(TWModelObjectStructureChangeEvent event);

   void objectRemoved(TWModelObjectStructureChangeEvent event);
}
