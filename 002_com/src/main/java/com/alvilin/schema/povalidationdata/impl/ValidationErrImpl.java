/*
 * Gives typed read, write, presence test and removal for five optional child elements of one
 * validation error: an int type and four strings. Each accessor locks the object's monitor, checks
 * that the object is still attached, then works on the first child with the matching unqualified
 * QName. Plain getters convert the value to Java, giving 0 or null when the child is missing; the
 * x-prefixed variants return or copy the XmlInt or XmlString node itself. Setters update the first
 * matching child in place and add it only when it is absent, so these setters never create a
 * second copy of a property.
 */
package com.alvilin.schema.povalidationdata.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlInt;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

import com.alvilin.schema.povalidationdata.ValidationErr;

/**
 * One validation error: the optional elements type, propertyName, messageId, message and location.
 */
public class ValidationErrImpl extends XmlComplexContentImpl implements ValidationErr
{
    /**
     * Called by XMLBeans with the ValidationErr schema type when it builds an object for such an
     * element.
     */
    public ValidationErrImpl(SchemaType sType)
    {
        super(sType);
    }

    /** Unqualified, like every local element of the schema. */
    private static final QName TYPE_QNAME = new QName("", "type");
    /**
     * Names for the four string children; all are in no namespace, so an element with the same
     * local name in a namespace is not matched.
     */
    private static final QName PROPERTYNAME_QNAME = new QName("", "propertyName");
    private static final QName MESSAGEID_QNAME = new QName("", "messageId");
    private static final QName MESSAGE_QNAME = new QName("", "message");
    private static final QName LOCATION_QNAME = new QName("", "location");

    /**
     * Gets the "type" element
     */
    public int getType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Only the first type child is read; any later child with the same name is ignored.
            SimpleValue target = (SimpleValue)get_store().find_element_user(TYPE_QNAME, 0);
            if (target == null)
            {
                // A missing type reads as 0, the same as an explicit 0, so callers must ask
                // isSetType to tell them apart.
                return 0;
            }
            return target.getIntValue();
        }
    }

    /**
     * Gets (as xml) the "type" element
     */
    public XmlInt xgetType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Returns the live XmlInt node, or null when it is absent; edits on it change the
            // document directly.
            return (XmlInt)get_store().find_element_user(TYPE_QNAME, 0);
        }
    }

    /**
     * True if has "type" element
     */
    public boolean isSetType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Presence is a count above zero, so an empty type element with no text still counts
            // as set.
            return get_store().count_elements(TYPE_QNAME) != 0;
        }
    }

    /**
     * Sets the "type" element
     */
    public void setType(int type)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Find-or-add keeps one type child: the first call adds it and later calls overwrite
            // its value; e.g. setType(3) then setType(5) leaves a single child holding 5.
            SimpleValue target = (SimpleValue)get_store().find_element_user(TYPE_QNAME, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(TYPE_QNAME);
            }
            target.setIntValue(type);
        }
    }

    /**
     * Sets (as xml) the "type" element
     */
    public void xsetType(XmlInt type)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlInt target = (XmlInt)get_store().find_element_user(TYPE_QNAME, 0);
            if (target == null)
            {
                target = (XmlInt)get_store().add_element_user(TYPE_QNAME);
            }
            // set copies the given XmlInt's value; the argument node is not moved into this
            // element.
            target.set(type);
        }
    }

    /**
     * Unsets the "type" element
     */
    public void unsetType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes the child at index 0, after which getType reads 0 again.
            get_store().remove_element(TYPE_QNAME, 0);
        }
    }

    /**
     * Gets the "propertyName" element
     */
    public String getPropertyName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Lookup of the first propertyName child, shared by the null check below.
            SimpleValue target = (SimpleValue)get_store().find_element_user(PROPERTYNAME_QNAME, 0);
            if (target == null)
            {
                // An absent element gives null, while a present element with no text gives its
                // empty text, so the two cases stay distinct.
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "propertyName" element
     */
    public XmlString xgetPropertyName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Raw node, or null when there is no propertyName child.
            return (XmlString)get_store().find_element_user(PROPERTYNAME_QNAME, 0);
        }
    }

    /**
     * True if has "propertyName" element
     */
    public boolean isSetPropertyName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts children, so an element without text still reports true.
            return get_store().count_elements(PROPERTYNAME_QNAME) != 0;
        }
    }

    /**
     * Sets the "propertyName" element
     */
    public void setPropertyName(String propertyName)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // The first call creates the child; later calls rewrite its text in place.
            SimpleValue target = (SimpleValue)get_store().find_element_user(PROPERTYNAME_QNAME, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(PROPERTYNAME_QNAME);
            }
            target.setStringValue(propertyName);
        }
    }

    /**
     * Sets (as xml) the "propertyName" element
     */
    public void xsetPropertyName(XmlString propertyName)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = (XmlString)get_store().find_element_user(PROPERTYNAME_QNAME, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(PROPERTYNAME_QNAME);
            }
            // Copies the XmlString's content into the stored node instead of attaching the
            // argument.
            target.set(propertyName);
        }
    }

    /**
     * Unsets the "propertyName" element
     */
    public void unsetPropertyName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // After this, getPropertyName returns null and isSetPropertyName returns false.
            get_store().remove_element(PROPERTYNAME_QNAME, 0);
        }
    }

    /**
     * Gets the "messageId" element
     */
    public String getMessageId()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Looks only at the first messageId child.
            SimpleValue target = (SimpleValue)get_store().find_element_user(MESSAGEID_QNAME, 0);
            if (target == null)
            {
                // Missing messageId is reported as null, never as a default text.
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "messageId" element
     */
    public XmlString xgetMessageId()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Gives the node itself, so schema-level checks or edits can be made on it; null when
            // absent.
            return (XmlString)get_store().find_element_user(MESSAGEID_QNAME, 0);
        }
    }

    /**
     * True if has "messageId" element
     */
    public boolean isSetMessageId()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // True as soon as the element exists, whatever its text.
            return get_store().count_elements(MESSAGEID_QNAME) != 0;
        }
    }

    /**
     * Sets the "messageId" element
     */
    public void setMessageId(String messageId)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Reusing index 0 means a second setMessageId replaces the text rather than appending
            // a new messageId.
            SimpleValue target = (SimpleValue)get_store().find_element_user(MESSAGEID_QNAME, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(MESSAGEID_QNAME);
            }
            target.setStringValue(messageId);
        }
    }

    /**
     * Sets (as xml) the "messageId" element
     */
    public void xsetMessageId(XmlString messageId)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = (XmlString)get_store().find_element_user(MESSAGEID_QNAME, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(MESSAGEID_QNAME);
            }
            // Value copy: later changes to the argument do not reach this document.
            target.set(messageId);
        }
    }

    /**
     * Unsets the "messageId" element
     */
    public void unsetMessageId()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Drops the first messageId child, which makes the element unset again.
            get_store().remove_element(MESSAGEID_QNAME, 0);
        }
    }

    /**
     * Gets the "message" element
     */
    public String getMessage()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Reads the first message child only.
            SimpleValue target = (SimpleValue)get_store().find_element_user(MESSAGE_QNAME, 0);
            if (target == null)
            {
                // No message child gives null, so callers must handle a missing text.
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "message" element
     */
    public XmlString xgetMessage()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Live XmlString node or null; no conversion to a Java String happens here.
            return (XmlString)get_store().find_element_user(MESSAGE_QNAME, 0);
        }
    }

    /**
     * True if has "message" element
     */
    public boolean isSetMessage()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Element count above zero, independent of the text content.
            return get_store().count_elements(MESSAGE_QNAME) != 0;
        }
    }

    /**
     * Sets the "message" element
     */
    public void setMessage(String message)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Adds the message child only when it is missing, so the element holds at most one
            // message written through this setter.
            SimpleValue target = (SimpleValue)get_store().find_element_user(MESSAGE_QNAME, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(MESSAGE_QNAME);
            }
            target.setStringValue(message);
        }
    }

    /**
     * Sets (as xml) the "message" element
     */
    public void xsetMessage(XmlString message)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = (XmlString)get_store().find_element_user(MESSAGE_QNAME, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(MESSAGE_QNAME);
            }
            // Copies the content of the given node; the argument stays separate from this element.
            target.set(message);
        }
    }

    /**
     * Unsets the "message" element
     */
    public void unsetMessage()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes the message child at index 0.
            get_store().remove_element(MESSAGE_QNAME, 0);
        }
    }

    /**
     * Gets the "location" element
     */
    public String getLocation()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Reads the first location child only.
            SimpleValue target = (SimpleValue)get_store().find_element_user(LOCATION_QNAME, 0);
            if (target == null)
            {
                // Null marks a missing location, as for the other string children.
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "location" element
     */
    public XmlString xgetLocation()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Returns the stored node or null, without converting it.
            return (XmlString)get_store().find_element_user(LOCATION_QNAME, 0);
        }
    }

    /**
     * True if has "location" element
     */
    public boolean isSetLocation()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Reports presence by count, so an empty location element still reads as set.
            return get_store().count_elements(LOCATION_QNAME) != 0;
        }
    }

    /**
     * Sets the "location" element
     */
    public void setLocation(String location)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Creates the location child on first use and overwrites its text afterwards.
            SimpleValue target = (SimpleValue)get_store().find_element_user(LOCATION_QNAME, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(LOCATION_QNAME);
            }
            target.setStringValue(location);
        }
    }

    /**
     * Sets (as xml) the "location" element
     */
    public void xsetLocation(XmlString location)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = (XmlString)get_store().find_element_user(LOCATION_QNAME, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(LOCATION_QNAME);
            }
            // Copies the given node's value into the single stored location child.
            target.set(location);
        }
    }

    /**
     * Unsets the "location" element
     */
    public void unsetLocation()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes the first location child; getLocation then yields null.
            get_store().remove_element(LOCATION_QNAME, 0);
        }
    }
}
