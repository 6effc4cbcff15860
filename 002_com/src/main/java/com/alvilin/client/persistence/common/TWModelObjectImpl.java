package com.alvilin.client.persistence.common;

import com.gartaro.langutil.collections.CollectionsFactory;
import com.alvilin.client.persistence.common.validator.RevalidateTWProperty;
import com.alvilin.client.persistence.common.validator.TWPropertyValidator;
import com.alvilin.client.persistence.common.validator.TWValidator;
import com.alvilin.core.TWEnvironment;
import com.alvilin.core.AlraNoRuntimeException;
import com.alvilin.utility.collections.TransientCopyOnWriteArray;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Base <code>TWModelObject</code> implementation, providing functionality and defaults common to all objects.
 */
public abstract class TWModelObjectImpl implements TWModelObject, Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Used when a subclass defines no validator: partial validation reports no error, and full
     * validation adds nothing.
     */
    protected static final TWPropertyValidator EMPTY_VALIDATOR = new TWPropertyValidator() {
        public ValidationError performPartialValidation(String fieldValue) {
            return null;
        }

        public void validate(Object obj, Collection<ValidationError> validationErrors) {
        }
    };

    /*
     * Listeners for this business object
   */
    private TransientCopyOnWriteArray<PropertyChangeListener> propertyChangeListeners =
        TransientCopyOnWriteArray.create(PropertyChangeListener.class);
    private TransientCopyOnWriteArray<TWModelObjectStructureChangeListener> structureChangeListeners =
        TransientCopyOnWriteArray.create(TWModelObjectStructureChangeListener.class);
    private TransientCopyOnWriteArray<ValidationErrorListener> validationErrorListeners =
        TransientCopyOnWriteArray.create(ValidationErrorListener.class);

    /**
     * Describes validation dependency from one property (propertyName) to another one (dependency).
     *
     * It is important to note that there is no notion of direction for the validation
     * dependencies. Validation will run on the property that has changed and on all the properties
     * to which propertyName depends. There is, however, no validation done in the other direction.
     * So after calling registerValidationDependency( "a", new RevalidateTWProperty( "b" ) )
     * a change to "a" will trigger validation of "b", NOT
     * vice versa.
     */
    private static class ValidationDependency {

        /**
         * The property that this dependency describes.
         */
        private String propertyName;
        private RevalidateTWProperty dependency;

        public ValidationDependency(String propertyName,
                                    RevalidateTWProperty dependency) {
            this.propertyName = propertyName;
            this.dependency = dependency;
        }

        public String getPropertyName() {
            return propertyName;
        }

        public RevalidateTWProperty getDependency() {
            return dependency;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ValidationDependency that = (ValidationDependency) o;

            // Both fields take part, so a freshly built equal pair is enough to remove a
            // registered dependency.
            if (dependency != null ? !dependency.equals(that.dependency) : that.dependency != null)
                return false;
            if (propertyName != null ? !propertyName.equals(that.propertyName) : that.propertyName != null)
                return false;

            return true;
        }

        @Override
        public int hashCode() {
            int result = propertyName != null ? propertyName.hashCode() : 0;
            result = 31 * result + (dependency != null ? dependency.hashCode() : 0);
            return result;
        }
    }

    /**
     * Stores validation dependencies. Validation dependencies provide ability to specify that one property depends on another property (or even more
     * than one property).
     * <p/>
     * Note that this method allows to specify validation dependency between properties of different Model Objects.
     */
    private TransientCopyOnWriteArray<ValidationDependency> validationDependencies =
        TransientCopyOnWriteArray.create(ValidationDependency.class);

    /**
     * Fires event about change of business object property
     *
     * @param propName  Property name
     * @param oldValue  The old value
     * @param newValue  The new value
     */
    protected void firePropertyChange(String propName, Object oldValue, Object newValue) {
   	    // While EventSwitch is off, no property listeners are called. The validation step below
   	    // checks the switch itself.
   	    if (EventSwitch.isOn()) {
	        // Equal non-null values fire nothing and also skip validation. Any change involving
	        // null fires, including null to null.
	        if (oldValue != null && newValue != null && oldValue.equals(newValue))
	            return; // no change in property means no events to fire
	        if (propertyChangeListeners.size() != 0) {
	            PropertyChangeEvent event = new PropertyChangeEvent(this, propName, oldValue, newValue);
	            for (PropertyChangeListener listener : propertyChangeListeners.elements()) {
	                listener.propertyChange(event);
	            }
	        }
   	    }
        // Runs after the property listeners, so they see the change before any validation events.
        propertyWasChanged_fireValidationErrorEventsIfNeeded(propName, newValue);
    }

    /**
     * Adds a PropertyChangeListener to this object
     *
     * @param listener The listener to add
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // Duplicates are ignored here. The structure and validation listener adds make no such
        // check.
        if (!propertyChangeListeners.contains(listener)) {
            propertyChangeListeners.add(listener);
        }
    }

    /**
     * Removes a PropertyChangeListener from this object
     *
     * @param listener The listener to remove
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeListeners.remove(listener);
    }

    /**
     * Adds a TWModelObjectStructureChangeListener to this object
     *
     * @param listener The listener to add
     */
    public void addStructureChangeListener(TWModelObjectStructureChangeListener listener) {
        structureChangeListeners.add(listener);
    }

    /**
     * Checks whether listener is already registered for TWModelObject change
     * @param listener The listener to check
     */
    public boolean isStructureChangeListenerRegistered(TWModelObjectStructureChangeListener listener){
        // Returns false rather than throwing when the list is null.
        return structureChangeListeners != null && structureChangeListeners.contains(listener);
    }

    /**
     * Removes a TWModelObjectStructureChangeListener from this object
     *
     * @param listener The listener to remove
     */
    public void removeStructureChangeListener(TWModelObjectStructureChangeListener listener) {
        if (structureChangeListeners != null)
            structureChangeListeners.remove(listener);
    }

    public void addValidationErrorListener(ValidationErrorListener listener) {
        validationErrorListeners.add(listener);
    }

    public void removeValidationErrorListener(ValidationErrorListener listener) {
        if (validationErrorListeners != null)
            validationErrorListeners.remove(listener);
    }

    /**
     * Fires event about an object added to this business object
     *
     * @param addedObject The 'TWModelObject' that has been added
     */
    protected void fireObjectAdded(TWModelObject addedObject) {
        if (EventSwitch.isOn()) {
            if (structureChangeListeners.size() != 0) {
                TWModelObjectStructureChangeEvent event = new TWModelObjectStructureChangeEvent(this, addedObject, true);
                for (TWModelObjectStructureChangeListener listener : structureChangeListeners.elements()) {
                    listener.objectAdded(event);
                }
            }
        }
    }

    /**
     * Fires event about an object removed from this business object
     *
     * @param removedObject The 'TWModelObject' that has been removed
     */
    protected void fireObjectRemoved(TWModelObject removedObject) {
   	    if (EventSwitch.isOn()) {
	        if (structureChangeListeners.size() != 0) {
	            TWModelObjectStructureChangeEvent event = new TWModelObjectStructureChangeEvent(this, removedObject, false);
	            for (TWModelObjectStructureChangeListener listener : structureChangeListeners.elements()) {
	                listener.objectRemoved(event);
	            }
	        }
   	    }
    }

    protected Object clone() throws CloneNotSupportedException {
        TWModelObjectImpl clone = (TWModelObjectImpl) super.clone();
        // The clone gets empty listener lists, so events on the clone never reach the original's
        // listeners.
        clone.propertyChangeListeners = TransientCopyOnWriteArray.create(PropertyChangeListener.class);
        clone.structureChangeListeners = TransientCopyOnWriteArray.create(TWModelObjectStructureChangeListener.class);
        clone.validationErrorListeners = TransientCopyOnWriteArray.create(ValidationErrorListener.class);
        // the clone starts without validation dependencies
        clone.validationDependencies = TransientCopyOnWriteArray.create(ValidationDependency.class);
        return clone;
    }

    /**
     * @see com.alvilin.client.persistence.common.TWModelObject#getPropertyValidator(String)
     */
    public TWPropertyValidator getPropertyValidator(String propertyName) {
        return EMPTY_VALIDATOR;
    }

    /**
     * @see TWModelObject#registerValidationDependency(String,RevalidateTWProperty)
     */
    public void registerValidationDependency(String property,
                                             RevalidateTWProperty revalidateProperty) {
        // Checked only with assertions enabled. The default getPropertyNames is empty, so a
        // subclass must list the property.
        assert getPropertyNames().contains(property) : "attemped to add validation dependency to non-existant property " + property;
        validationDependencies.add(new ValidationDependency(property, revalidateProperty));
    }

    public void removeValidationDependency(String property,
                                           RevalidateTWProperty revalidateProperty) {
        assert getPropertyNames().contains(property) : "attemped to remove validation dependency from non-existant property " + property;
        // Skips the remove when nothing is registered.
        if (validationDependencies.size() != 0) {
            validationDependencies.remove(new ValidationDependency(property, revalidateProperty));
        }
    }

    private List<RevalidateTWProperty> getValidationDependency(String propertyName) {
        // Starts as the shared immutable empty list and becomes a mutable list only on the first
        // match. Callers must not add to the result.
        List<RevalidateTWProperty> rc = Collections.emptyList();
        for (ValidationDependency dependency : validationDependencies.elements()) {
            if (dependency.getPropertyName().equals(propertyName)) {
                if (rc.size() == 0)
                    rc = CollectionsFactory.newArrayList();
                rc.add(dependency.getDependency());
            }
        }
        return rc;
    }

    /**
     * Validates the changed property and its dependent properties and fires the validation events.
     *
     * @param propertyName name of property
     * @param newValue     new value that just got set
     */
    private void propertyWasChanged_fireValidationErrorEventsIfNeeded(String propertyName,
                                                                      Object newValue) {
   	    if (EventSwitch.isOn()) {
        	// Nothing is validated when no validation listener is registered.
        	if (validationErrorListeners.size() != 0) {
            TWPropertyValidator validator = getPropertyValidator(propertyName);

            //run validation for property that has changed
            List<ValidationError> validationErrors = CollectionsFactory.newArrayList();
            // Validates the value passed in, not one re-read from the object.
            if (validator != null) {
                validator.validate(newValue, validationErrors);
            }
            ValidationEvent event = new ValidationEvent(this, propertyName);
            // Event order is: this property started, each dependent started, all errors, each
            // dependent ended, then this property ended.
            fireValidationStarted(event);

            //run validation for dependent properties
            List<RevalidateTWProperty> propertiesToRevalidate = getValidationDependency(propertyName);

            if (propertiesToRevalidate != null) {
                for (RevalidateTWProperty current : propertiesToRevalidate) {
                    // Dependent model objects must extend TWModelObjectImpl, or the casts below
                    // throw ClassCastException.
                    TWPropertyValidator currentValidator = current.getModelObject()
                                                             .getPropertyValidator(current.getPropertyName());
                    ((TWModelObjectImpl) current.getModelObject()).fireValidationStarted(new ValidationEvent(
                        current.getModelObject(), current.getPropertyName()));
                    // Dependents are validated with their current stored value, and their errors
                    // go into the same list.
                    if (currentValidator != null) {
                        currentValidator.validate(current.getModelObject().getPropertyValue(current.getPropertyName()),
                            validationErrors);
                    }
                }
            }

            //fire validation events - done after all validation is run
            for (ValidationError error : validationErrors) {
                // Errors from dependent properties are also reported with this object as the
                // source.
                fireValidationError(new ValidationErrorEvent(this, error));
            }

            if (propertiesToRevalidate != null) {
                for (RevalidateTWProperty current : propertiesToRevalidate) {
                    ((TWModelObjectImpl) current.getModelObject()).fireValidationEnded(new ValidationEvent(
                        current.getModelObject(), current.getPropertyName()));
                }
            }
            fireValidationEnded(event);
        }
   	    }
    }

    /**
     * Fires event about new validation error found for this business object
     *
     * @param event The event.
     */
    protected void fireValidationError(ValidationErrorEvent event) {
   	    if (EventSwitch.isOn())
   	    	for (ValidationErrorListener listener : validationErrorListeners.elements())
   	    		listener.validationErrorFound(event);
    }

    /**
     * Fires event about start of validation for this business object.
     *
     * @param event The event.
     */
    protected void fireValidationStarted(ValidationEvent event) {
   	    if (EventSwitch.isOn())
	        for (ValidationErrorListener listener : validationErrorListeners.elements())
	            listener.validationStarted(event);
    }

    /**
     * Fires event about end of validation for this business object.
     *
     * @param event The event.
     */
    protected void fireValidationEnded(ValidationEvent event) {
   	    if (EventSwitch.isOn())
	        for (ValidationErrorListener listener : validationErrorListeners.elements())
	            listener.validationEnded(event);
    }

    /**
     * Retrieves named property value.
     *
     * @param propertyName name of property
     * @return property value
     */
    public Object getPropertyValue(String propertyName) {
        // The default rejects every name. Subclasses override it for their own properties.
        throw new IllegalArgumentException("Unknown property: " + propertyName + " for object: " + getClass().getName());
    }
    
    /**
     * Retrieves named property value for a particular locale.
     * @param propertyName name of property
     * @param locale the locale for which the value to be retrieved
     * @return property value
     */
    public String getPropertyValue(String propertyName, Locale locale) {
        // The default gives null for every property and locale.
        return null;
    }

    /**
     * Sets property to the given value.
     *
     * @param propertyName  name of the property
     * @param propertyValue value to set
     * @return <code>true</code> if property was actually set (i.e., it's value is changed)
     */
    public boolean setPropertyValue(String propertyName, Object propertyValue) {
        throw new IllegalArgumentException("Unknown property: " + propertyName + " for object: " + getClass().getName());
    }

    /**
     * @see TWModelObject#getServerSideValidator()
     */
    public final TWValidator getServerSideValidator() {
        // Allowed only on a process or performance server. Anywhere else it throws
        // IllegalStateException.
        if (!canUseServerSideValidator()) {
            throw new IllegalStateException(
                "The server side validator can be accessed only from Process or Performance server");
        }
        String className = getServerSideValidatorClassName();
        if (className != null) {
            try {
                // A new validator is created on every call through its no-argument constructor.
                // Any failure, including a missing class, is rethrown as a runtime exception.
                return (TWValidator) Class.forName(className).newInstance();
            } catch (Throwable e) {
                throw AlraNoRuntimeException.asAlraNoRuntimeException(e);
            }
        }
        // null when the subclass names no validator class.
        return null;
    }

    /**
     * @return true if this object can use server side validator - only process and performance server can
     */
    protected boolean canUseServerSideValidator() {
        return TWEnvironment.isServer() || TWEnvironment.isPerformanceServer();
    }

    /**
     * All subclasses should implement this method to return non-null expression instead of overriding {@link #getServerSideValidator()} method
     *
     * @return class name of optional server side validator associated with this object
     */
    protected String getServerSideValidatorClassName() {
        return null;
    }

    /**
     * Performs full validation of the object
     *
     * @param validationErrors list of errors to be populated
     */
    public void validate(Collection<ValidationError> validationErrors) {
        // validate object itself
        if (canUseServerSideValidator()) {
            // Guarded by canUseServerSideValidator, so this call never throws
            // IllegalStateException.
            TWValidator validator = getServerSideValidator();
            if (validator != null) {
                validator.validate(this, validationErrors);
            }
        }
        // validate all properties of the object
        for (String name : getPropertyNames()) {
            TWPropertyValidator validator = getPropertyValidator(name);
            // Subclass overrides may return null, which skips that property.
            if (validator != null) {
                validator.validate(getPropertyValue(name), validationErrors);
            }
        }
    }


    /**
     * @return names of the properties of this object
     */
    public Collection<String> getPropertyNames() {
        // A new empty set on each call, so by default validate checks no properties.
        return CollectionsFactory.newHashSet();
    }
    
    public List<PropertyChangeListener> getPropertyChangeListeners() {
        // Returns a new list, so changing it does not change the registered listeners.
        List<PropertyChangeListener> listenerList = new ArrayList<PropertyChangeListener>(CollectionsFactory.buildSmallSet
            (propertyChangeListeners.elements()));
        return listenerList;
    }

}
