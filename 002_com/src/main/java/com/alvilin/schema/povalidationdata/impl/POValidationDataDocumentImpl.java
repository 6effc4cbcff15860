/*
 * Gives typed access to a document whose root is one POValidationData element, and to that
 * element's repeated ValidationErr children, on top of the XMLBeans store. Every accessor takes
 * the object's monitor, checks that it is still attached to its store, then calls a find, add,
 * insert, count or remove primitive keyed by a fixed QName. The live list from
 * getValidationErrList sends each operation back through the indexed array methods, so list edits
 * change the XML directly.
 */
package com.alvilin.schema.povalidationdata.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

import com.alvilin.schema.povalidationdata.PoValidationDataDocument;
import com.alvilin.schema.povalidationdata.ValidationErr;

/**
 * A document containing one POValidationData element.
 *
 * The type system names the implementation after the element (POValidationData), so this class
 * is named that way; it implements the PoValidationDataDocument binding.
 */
public class POValidationDataDocumentImpl extends XmlComplexContentImpl implements PoValidationDataDocument
{
    public POValidationDataDocumentImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * Namespace-qualified, unlike the ValidationErr children, which the nested type looks up with
     * an empty namespace; if this name does not match the document's root, every lookup returns
     * null.
     */
    private static final QName POVALIDATIONDATA_QNAME =
        new QName("http://alvilin.com/schema/povalidationdata/20090624", "POValidationData");

    /**
     * Gets the "POValidationData" element
     */
    public PoValidationData getPoValidationData()
    {
        // Every accessor below locks the same monitor, so lookups and edits on this XML tree do
        // not interleave between threads.
        synchronized (monitor())
        {
            // check_orphaned throws if this object has been detached from its store, for example
            // after its element was removed, instead of reading stale data.
            check_orphaned();
            // Only index 0 is read; null comes back when the document has no root element yet.
            return (PoValidationData)get_store().find_element_user(POVALIDATIONDATA_QNAME, 0);
        }
    }

    /**
     * Sets the "POValidationData" element
     */
    public void setPoValidationData(PoValidationData poValidationData)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Reuses the existing root if there is one, so repeated calls overwrite it instead of
            // adding another.
            PoValidationData target = (PoValidationData)get_store().find_element_user(POVALIDATIONDATA_QNAME, 0);
            if (target == null)
            {
                target = (PoValidationData)get_store().add_element_user(POVALIDATIONDATA_QNAME);
            }
            // set copies the argument's content into the stored element; the caller's object
            // itself is not attached to this document.
            target.set(poValidationData);
        }
    }

    /**
     * Appends and returns a new empty "POValidationData" element
     */
    public PoValidationData addNewPoValidationData()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Appends without looking for an existing root, unlike setPoValidationData, which
            // reuses index 0.
            return (PoValidationData)get_store().add_element_user(POVALIDATIONDATA_QNAME);
        }
    }

    /**
     * The POValidationData element: a sequence of ValidationErr elements.
     */
    public static class PoValidationDataImpl extends XmlComplexContentImpl implements PoValidationData
    {
        /**
         * XMLBeans calls this with the element's schema type when it builds an object for a
         * POValidationData element.
         */
        public PoValidationDataImpl(SchemaType sType)
        {
            super(sType);
        }

        /** The entries are unqualified, like every local element of the schema. */
        private static final QName VALIDATIONERR_QNAME = new QName("", "ValidationErr");

        /**
         * Gets a List of "ValidationErr" elements, backed by this element
         */
        public List<ValidationErr> getValidationErrList()
        {
            // Local view class: it holds no elements itself, and each call delegates to the
            // indexed accessors, which lock and check on every call.
            final class ValidationErrList extends java.util.AbstractList<ValidationErr>
            {
                public ValidationErr get(int i)
                {
                    // Out-of-range indexes surface as IndexOutOfBoundsException from
                    // getValidationErrArray(int).
                    return PoValidationDataImpl.this.getValidationErrArray(i);
                }

                public ValidationErr set(int i, ValidationErr o)
                {
                    // Reads the element at i first so it can be returned as the replaced value.
                    ValidationErr old = PoValidationDataImpl.this.getValidationErrArray(i);
                    PoValidationDataImpl.this.setValidationErrArray(i, o);
                    return old;
                }

                public void add(int i, ValidationErr o)
                {
                    // Inserting an empty element at i and then copying o into it shifts later
                    // entries up by one; e.g. add(1, e) on three entries leaves four, with the old
                    // entry 1 now at 2.
                    PoValidationDataImpl.this.insertNewValidationErr(i).set(o);
                }

                public ValidationErr remove(int i)
                {
                    // Fetched before removal, since after removeValidationErr the index points at
                    // the next entry.
                    ValidationErr old = PoValidationDataImpl.this.getValidationErrArray(i);
                    PoValidationDataImpl.this.removeValidationErr(i);
                    return old;
                }

                public int size()
                {
                    // The count is read from the store on every call, so the size follows elements
                    // added or removed through any path.
                    return PoValidationDataImpl.this.sizeOfValidationErrArray();
                }
            }

            // Only the creation is locked; a multi-step walk over the list takes the lock once per
            // call, so other threads can change it between calls.
            synchronized (monitor())
            {
                check_orphaned();
                return new ValidationErrList();
            }
        }

        /**
         * Gets array of all "ValidationErr" elements
         */
        public ValidationErr[] getValidationErrArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                List<ValidationErr> targetList = new ArrayList<ValidationErr>();
                // Collects every ValidationErr child in document order into a fresh list, then
                // copies it to an array; replacing array slots does not change the XML, but the
                // elements themselves stay live.
                get_store().find_all_element_users(VALIDATIONERR_QNAME, targetList);
                return targetList.toArray(new ValidationErr[targetList.size()]);
            }
        }

        /**
         * Gets ith "ValidationErr" element
         */
        public ValidationErr getValidationErrArray(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // find_element_user returns null past the last element, which is turned into
                // IndexOutOfBoundsException here; e.g. with 2 entries, i = 2 throws.
                ValidationErr target = (ValidationErr)get_store().find_element_user(VALIDATIONERR_QNAME, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }

        /**
         * Returns number of "ValidationErr" element
         */
        public int sizeOfValidationErrArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                return get_store().count_elements(VALIDATIONERR_QNAME);
            }
        }

        /**
         * Sets array of all "ValidationErr" element
         */
        public void setValidationErrArray(ValidationErr[] validationErrArray)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // arraySetterHelper makes the children match the given array, adding or removing
                // ValidationErr elements as needed.
                arraySetterHelper(validationErrArray, VALIDATIONERR_QNAME);
            }
        }

        /**
         * Sets ith "ValidationErr" element
         */
        public void setValidationErrArray(int i, ValidationErr validationErr)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Unlike the list's add, this only overwrites an existing slot and never grows the
                // sequence.
                ValidationErr target = (ValidationErr)get_store().find_element_user(VALIDATIONERR_QNAME, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                target.set(validationErr);
            }
        }

        /**
         * Inserts and returns a new empty value (as xml) as the ith "ValidationErr" element
         */
        public ValidationErr insertNewValidationErr(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Returns the new empty element for the caller to fill; entries from i onward move
                // up one.
                return (ValidationErr)get_store().insert_element_user(VALIDATIONERR_QNAME, i);
            }
        }

        /**
         * Appends and returns a new empty value (as xml) as the last "ValidationErr" element
         */
        public ValidationErr addNewValidationErr()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Always appends after the last ValidationErr, whatever the current count.
                return (ValidationErr)get_store().add_element_user(VALIDATIONERR_QNAME);
            }
        }

        /**
         * Removes the ith "ValidationErr" element
         */
        public void removeValidationErr(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Later entries shift down by one, so an index a caller holds past i now refers to
                // the next element.
                get_store().remove_element(VALIDATIONERR_QNAME, i);
            }
        }
    }
}
