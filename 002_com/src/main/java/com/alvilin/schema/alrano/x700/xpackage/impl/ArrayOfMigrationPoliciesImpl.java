/*
 * Gives the migration policy array access to its unqualified "migrationPolicy" children in the
 * XMLBeans store. Each public method synchronizes on monitor() and calls check_orphaned first, so
 * concurrent users of one document are serialized and a detached object is rejected. Only
 * migrationPolicy children are counted when indexing, and the live list forwards to the indexed
 * get, set, insert and remove methods.
 */
package com.alvilin.schema.alrano.x700.xpackage.impl;

import com.alvilin.schema.alrano.x700.xpackage.ArrayOfMigrationPolicies;
import com.alvilin.schema.alrano.x700.xpackage.MigrationPolicy;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A sequence of unqualified "migrationPolicy" elements.
 */
public class ArrayOfMigrationPoliciesImpl extends XmlComplexContentImpl implements ArrayOfMigrationPolicies
{
    public ArrayOfMigrationPoliciesImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * Namespace is the empty string, matching the schema's unqualified child elements.
     */
    private static final QName MIGRATIONPOLICY_QNAME = new QName("", "migrationPolicy");

    /**
     * Gets a List of MigrationPolicy values, backed by this element
     */
    public List<MigrationPolicy> getMigrationPolicyList()
    {
        final class MigrationPolicyList extends AbstractList<MigrationPolicy>
        {
            public MigrationPolicy get(int i)
            {
                return ArrayOfMigrationPoliciesImpl.this.getMigrationPolicyArray(i);
            }

            public MigrationPolicy set(int i, MigrationPolicy o)
            {
                // Reads the element at i first, so an index past the end throws before anything is
                // written.
                MigrationPolicy old = ArrayOfMigrationPoliciesImpl.this.getMigrationPolicyArray(i);
                ArrayOfMigrationPoliciesImpl.this.setMigrationPolicyArray(i, o);
                return old;
            }

            public void add(int i, MigrationPolicy o)
            {
                // insertNewMigrationPolicy(i) creates the slot and set(o) copies o's content into
                // it, so o itself is not placed in the document.
                ArrayOfMigrationPoliciesImpl.this.insertNewMigrationPolicy(i).set(o);
            }

            public MigrationPolicy remove(int i)
            {
                MigrationPolicy old = ArrayOfMigrationPoliciesImpl.this.getMigrationPolicyArray(i);
                ArrayOfMigrationPoliciesImpl.this.removeMigrationPolicy(i);
                return old;
            }

            public int size()
            {
                return ArrayOfMigrationPoliciesImpl.this.sizeOfMigrationPolicyArray();
            }
        }

        // Only the view's creation happens under the lock; each later list call locks on its own,
        // so a run of list calls is not atomic.
        synchronized (monitor())
        {
            check_orphaned();
            return new MigrationPolicyList();
        }
    }

    /**
     * Gets array of all MigrationPolicy values
     */
    public MigrationPolicy[] getMigrationPolicyArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            List<MigrationPolicy> targetList = new ArrayList<MigrationPolicy>();
            // find_all_element_users gathers the matching children in document order into
            // targetList; copying them into an array means later structural edits are not seen
            // through the caller's array.
            get_store().find_all_element_users(MIGRATIONPOLICY_QNAME, targetList);
            return targetList.toArray(new MigrationPolicy[targetList.size()]);
        }
    }

    /**
     * Gets ith MigrationPolicy value
     */
    public MigrationPolicy getMigrationPolicyArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // With three policies, i = 3 finds nothing, and the null is turned into
            // IndexOutOfBoundsException rather than returned.
            MigrationPolicy target = (MigrationPolicy)get_store().find_element_user(MIGRATIONPOLICY_QNAME, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of MigrationPolicy values
     */
    public int sizeOfMigrationPolicyArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(MIGRATIONPOLICY_QNAME);
        }
    }

    /**
     * Sets array of all MigrationPolicy values
     */
    public void setMigrationPolicyArray(MigrationPolicy[] migrationPolicyArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // arraySetterHelper replaces the whole run of migrationPolicy children so their count
            // and order follow the argument array.
            arraySetterHelper(migrationPolicyArray, MIGRATIONPOLICY_QNAME);
        }
    }

    /**
     * Sets ith MigrationPolicy value
     */
    public void setMigrationPolicyArray(int i, MigrationPolicy migrationPolicy)
    {
        synchronized (monitor())
        {
            check_orphaned();
            MigrationPolicy target = (MigrationPolicy)get_store().find_element_user(MIGRATIONPOLICY_QNAME, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            target.set(migrationPolicy);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith MigrationPolicy value
     */
    public MigrationPolicy insertNewMigrationPolicy(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // The new empty element lands at position i among migrationPolicy children; those
            // previously at i and beyond each move up one.
            return (MigrationPolicy)get_store().insert_element_user(MIGRATIONPOLICY_QNAME, i);
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last MigrationPolicy value
     */
    public MigrationPolicy addNewMigrationPolicy()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Adds after the last migrationPolicy child and returns the empty element for the
            // caller to fill.
            return (MigrationPolicy)get_store().add_element_user(MIGRATIONPOLICY_QNAME);
        }
    }

    /**
     * Removes the ith MigrationPolicy value
     */
    public void removeMigrationPolicy(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(MIGRATIONPOLICY_QNAME, i);
        }
    }
}
