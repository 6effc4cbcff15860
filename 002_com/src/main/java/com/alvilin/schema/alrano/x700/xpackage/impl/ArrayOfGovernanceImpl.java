/*
 * Backs the governance array with unqualified "governance" child elements kept in the XMLBeans
 * store. Every method locks the document's monitor and runs check_orphaned before touching the
 * store, so an object cut loose from its document fails instead of working on stale content.
 * Indexes count governance children only, and the list view routes every operation through the
 * indexed methods below.
 */
package com.alvilin.schema.alrano.x700.xpackage.impl;

import com.alvilin.schema.alrano.x700.xpackage.ArrayOfGovernance;
import com.alvilin.schema.alrano.x700.xpackage.Governance;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A sequence of unqualified "governance" elements.
 */
public class ArrayOfGovernanceImpl extends XmlComplexContentImpl implements ArrayOfGovernance
{
    public ArrayOfGovernanceImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * Empty namespace URI, so only children named "governance" with no namespace are matched.
     */
    private static final QName GOVERNANCE_QNAME = new QName("", "governance");

    /**
     * Gets a List of Governance values, backed by this element
     */
    public List<Governance> getGovernanceList()
    {
        // Keeps no state; every call goes back to the outer element, so the list always shows the
        // current XML, including edits made through the array methods.
        final class GovernanceList extends AbstractList<Governance>
        {
            public Governance get(int i)
            {
                return ArrayOfGovernanceImpl.this.getGovernanceArray(i);
            }

            public Governance set(int i, Governance o)
            {
                Governance old = ArrayOfGovernanceImpl.this.getGovernanceArray(i);
                ArrayOfGovernanceImpl.this.setGovernanceArray(i, o);
                return old;
            }

            public void add(int i, Governance o)
            {
                // Inserts an empty element at i and then copies o's value into it, so the list
                // holds a copy, not o itself.
                ArrayOfGovernanceImpl.this.insertNewGovernance(i).set(o);
            }

            public Governance remove(int i)
            {
                Governance old = ArrayOfGovernanceImpl.this.getGovernanceArray(i);
                ArrayOfGovernanceImpl.this.removeGovernance(i);
                return old;
            }

            public int size()
            {
                return ArrayOfGovernanceImpl.this.sizeOfGovernanceArray();
            }
        }

        synchronized (monitor())
        {
            check_orphaned();
            return new GovernanceList();
        }
    }

    /**
     * Gets array of all Governance values
     */
    public Governance[] getGovernanceArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            List<Governance> targetList = new ArrayList<Governance>();
            // Fills the list in document order; the returned array is a snapshot, so later inserts
            // or removals do not change it. No governance children gives a zero-length array.
            get_store().find_all_element_users(GOVERNANCE_QNAME, targetList);
            return targetList.toArray(new Governance[targetList.size()]);
        }
    }

    /**
     * Gets ith Governance value
     */
    public Governance getGovernanceArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Governance target = (Governance)get_store().find_element_user(GOVERNANCE_QNAME, i);
            // The store returns null when there are not i+1 governance children, for example i = 2
            // with two of them; that becomes an IndexOutOfBoundsException.
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of Governance values
     */
    public int sizeOfGovernanceArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(GOVERNANCE_QNAME);
        }
    }

    /**
     * Sets array of all Governance values
     */
    public void setGovernanceArray(Governance[] governanceArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(governanceArray, GOVERNANCE_QNAME);
        }
    }

    /**
     * Sets ith Governance value
     */
    public void setGovernanceArray(int i, Governance governance)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Governance target = (Governance)get_store().find_element_user(GOVERNANCE_QNAME, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // Overwrites the content of the existing element at i; this never adds an element, so
            // i must already be below sizeOfGovernanceArray().
            target.set(governance);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith Governance value
     */
    public Governance insertNewGovernance(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            return (Governance)get_store().insert_element_user(GOVERNANCE_QNAME, i);
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last Governance value
     */
    public Governance addNewGovernance()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return (Governance)get_store().add_element_user(GOVERNANCE_QNAME);
        }
    }

    /**
     * Removes the ith Governance value
     */
    public void removeGovernance(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Governance children after i move down one index, so a loop removing several by index
            // should run from the highest index down.
            get_store().remove_element(GOVERNANCE_QNAME, i);
        }
    }
}
