/*
 * Exposes the dependency array's unqualified "packageDependency" children, stored by XMLBeans, as
 * arrays, indexed accessors and a live List. All methods hold the document monitor while they work
 * and call check_orphaned first, so a dependency array removed from its document throws instead of
 * being read or changed. A missing element at an index is reported as IndexOutOfBoundsException by
 * the indexed get and set, which the List's get, set and remove reuse.
 */
package com.alvilin.schema.alrano.x700.xpackage.impl;

import com.alvilin.schema.alrano.x700.xpackage.ArrayOfPackageDependency;
import com.alvilin.schema.alrano.x700.xpackage.PackageDependency;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A sequence of unqualified "packageDependency" elements.
 */
public class ArrayOfPackageDependencyImpl extends XmlComplexContentImpl implements ArrayOfPackageDependency
{
    public ArrayOfPackageDependencyImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * Matches children named "packageDependency" in no namespace; a namespaced element of that
     * name is not counted.
     */
    private static final QName PACKAGEDEPENDENCY_QNAME = new QName("", "packageDependency");

    /**
     * Gets a List of PackageDependency values, backed by this element
     */
    public List<PackageDependency> getPackageDependencyList()
    {
        // A view, not a copy: size() and get(i) query the store on every call, so its size changes
        // as elements are added or removed anywhere.
        final class PackageDependencyList extends AbstractList<PackageDependency>
        {
            public PackageDependency get(int i)
            {
                return ArrayOfPackageDependencyImpl.this.getPackageDependencyArray(i);
            }

            public PackageDependency set(int i, PackageDependency o)
            {
                PackageDependency old = ArrayOfPackageDependencyImpl.this.getPackageDependencyArray(i);
                ArrayOfPackageDependencyImpl.this.setPackageDependencyArray(i, o);
                return old;
            }

            public void add(int i, PackageDependency o)
            {
                ArrayOfPackageDependencyImpl.this.insertNewPackageDependency(i).set(o);
            }

            public PackageDependency remove(int i)
            {
                // Captured before removal, since afterwards index i refers to the following
                // dependency, if any.
                PackageDependency old = ArrayOfPackageDependencyImpl.this.getPackageDependencyArray(i);
                ArrayOfPackageDependencyImpl.this.removePackageDependency(i);
                return old;
            }

            public int size()
            {
                return ArrayOfPackageDependencyImpl.this.sizeOfPackageDependencyArray();
            }
        }

        synchronized (monitor())
        {
            check_orphaned();
            return new PackageDependencyList();
        }
    }

    /**
     * Gets array of all PackageDependency values
     */
    public PackageDependency[] getPackageDependencyArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            List<PackageDependency> targetList = new ArrayList<PackageDependency>();
            // Collects every match in document order; the array returned is fixed at call time,
            // while each entry is the live dependency element.
            get_store().find_all_element_users(PACKAGEDEPENDENCY_QNAME, targetList);
            return targetList.toArray(new PackageDependency[targetList.size()]);
        }
    }

    /**
     * Gets ith PackageDependency value
     */
    public PackageDependency getPackageDependencyArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            PackageDependency target = (PackageDependency)get_store().find_element_user(PACKAGEDEPENDENCY_QNAME, i);
            // No element at i, e.g. i = 5 when sizeOfPackageDependencyArray() is 5, gives null
            // from the store, converted here to IndexOutOfBoundsException.
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of PackageDependency values
     */
    public int sizeOfPackageDependencyArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(PACKAGEDEPENDENCY_QNAME);
        }
    }

    /**
     * Sets array of all PackageDependency values
     */
    public void setPackageDependencyArray(PackageDependency[] packageDependencyArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // arraySetterHelper rewrites all packageDependency children to follow the array, so an
            // empty array leaves none.
            arraySetterHelper(packageDependencyArray, PACKAGEDEPENDENCY_QNAME);
        }
    }

    /**
     * Sets ith PackageDependency value
     */
    public void setPackageDependencyArray(int i, PackageDependency packageDependency)
    {
        synchronized (monitor())
        {
            check_orphaned();
            PackageDependency target = (PackageDependency)get_store().find_element_user(PACKAGEDEPENDENCY_QNAME, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // set copies the argument's content into the element already at i; the sequence length
            // stays the same.
            target.set(packageDependency);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith PackageDependency value
     */
    public PackageDependency insertNewPackageDependency(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Inserts an empty dependency at i, pushing the old i-th and later ones up by one, and
            // returns it for filling.
            return (PackageDependency)get_store().insert_element_user(PACKAGEDEPENDENCY_QNAME, i);
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last PackageDependency value
     */
    public PackageDependency addNewPackageDependency()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return (PackageDependency)get_store().add_element_user(PACKAGEDEPENDENCY_QNAME);
        }
    }

    /**
     * Removes the ith PackageDependency value
     */
    public void removePackageDependency(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // After removal each later dependency sits one index lower, so indexes taken before
            // the call may now point elsewhere.
            get_store().remove_element(PACKAGEDEPENDENCY_QNAME, i);
        }
    }
}
