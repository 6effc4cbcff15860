/*
 * Adds a display name to AbstractPO and plugs it into the generic property API under the name
 * "displayName". Writes go through setName or setPropertyValue to a private setter that fires a
 * change event. The locale-aware getter answers from LibraryNLS by the PO's ID, not from the
 * stored field.
 */
package com.alvilin.client.persistence.common;

import java.util.Collection;
import java.util.Locale;

public abstract class AbstractRootPO<T extends POType<T>> extends AbstractPO<T>
{
    private static final long serialVersionUID = 1L;
    public static final String PROPERTY_DISPLAY_NAME = "displayName";
    
    public void setName(String name)
    {
    	setDisplayName(name);
    }
    
    private String displayName;
    public String getDisplayName()
    {
        return displayName;
    }
    private void setDisplayName(String displayName)
    {
        String oldDisplayName = this.displayName;
        this.displayName = displayName;
        // Firing the change also switches an up-to-date record to modified through AbstractPO.
        firePropertyChange(PROPERTY_DISPLAY_NAME, oldDisplayName, displayName);
    }

    public Collection<String> getPropertyNames() {
        Collection<String> propertyNames = super.getPropertyNames();
        propertyNames.add(PROPERTY_DISPLAY_NAME);

        return propertyNames;
    }

    public Object getPropertyValue(String propertyName) {
        if (PROPERTY_DISPLAY_NAME.equals(propertyName))
            return getDisplayName();
        else
            return super.getPropertyValue(propertyName);
    }

    /**
     * The result can differ from getDisplayName, since the stored field is never read on this
     * path.
     */
    public String getPropertyValue(String propertyName, Locale locale) {
        // display names are localized through LibraryNLS
        if (PROPERTY_DISPLAY_NAME.equals(propertyName))
            return LibraryNLS.getDisplayName(getId(), locale);
        else
            return super.getPropertyValue(propertyName, locale);
    }

    public boolean setPropertyValue(String propertyName, Object propertyValue) {
        if (PROPERTY_DISPLAY_NAME.equals(propertyName)) {
            setDisplayName((String)propertyValue);
            return true;
        }
        else
            return super.setPropertyValue(propertyName, propertyValue);
    }
}
