/*
 * Binds an XML complex-type node to typed Java getters and setters, backed by the XmlBeans store
 * that the base class supplies. The node holds project, branch and snapshot child elements and
 * rank, isManaged and id attributes. Every accessor locks the node's monitor and checks that the
 * node is still attached. It then finds, adds or removes the child through get_store(), keyed by
 * that child's QName constant. Setters reuse the first existing node and add one only when none
 * exists, so repeated set calls never duplicate. Readers return null (false for isManaged) when
 * the node is absent, and the x-prefixed variants return the raw XML-typed node instead of its
 * Java value.
 */
package com.alvilin.schema.alrano.x700.xpackage.impl;

import com.alvilin.schema.alrano.x700.xpackage.Branch;
import com.alvilin.schema.alrano.x700.xpackage.PackageDependency;
import com.alvilin.schema.alrano.x700.xpackage.Project;
import com.alvilin.schema.alrano.x700.xpackage.Snapshot;
import com.alvilin.schema.alrano.x700.xpackage.UUID;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A package dependency.
 *
 * This is a complex type.
 */
public class PackageDependencyImpl extends XmlComplexContentImpl implements PackageDependency
{
    
    /**
     * XmlBeans creates instances through this constructor with the schema type it resolved, and
     * the base class uses that type to type the children it stores.
     */
    public PackageDependencyImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Each name has an empty namespace URI, so lookups match only unqualified names; a
     * namespace-qualified "project" child would not be found.
     */
    private static final QName PROJECT_QNAME = new QName("", "project");
    private static final QName BRANCH_QNAME = new QName("", "branch");
    private static final QName SNAPSHOT_QNAME = new QName("", "snapshot");
    private static final QName RANK_QNAME = new QName("", "rank");
    private static final QName ISMANAGED_QNAME = new QName("", "isManaged");
    private static final QName ID_QNAME = new QName("", "id");
    
    /**
     * Gets the "project" element
     */
    public Project getProject()
    {
        // Holding the shared monitor makes each setter's find and optional add one atomic step for
        // threads that use the same document.
        synchronized (monitor())
        {
            // Fails fast when this node has been removed from its document, before any store
            // access.
            check_orphaned();
            Project target = null;
            // Index 0 reads only the first "project" child, even when addNewProject has appended
            // more than one.
            target = (Project)get_store().find_element_user(PROJECT_QNAME, 0);
            if (target == null)
            {
                // Returns the same null as falling through would; callers must read null as
                // "element absent".
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "project" element
     */
    public void setProject(Project project)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Project target = null;
            target = (Project)get_store().find_element_user(PROJECT_QNAME, 0);
            if (target == null)
            {
                // Adds the element only when it is missing, so the first set creates exactly one
                // child and later sets overwrite it.
                target = (Project)get_store().add_element_user(PROJECT_QNAME);
            }
            // set copies the argument's content into the stored child rather than keeping the
            // argument, so later edits to project do not reach this node.
            target.set(project);
        }
    }
    
    /**
     * Appends and returns a new empty "project" element
     */
    public Project addNewProject()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Project target = null;
            // Unlike setProject, this appends without looking first; two calls give two project
            // elements, while getProject and setProject keep working on the first.
            target = (Project)get_store().add_element_user(PROJECT_QNAME);
            return target;
        }
    }
    
    /**
     * Gets the "branch" element
     */
    public Branch getBranch()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Branch target = null;
            target = (Branch)get_store().find_element_user(BRANCH_QNAME, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "branch" element
     */
    public void setBranch(Branch branch)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Branch target = null;
            target = (Branch)get_store().find_element_user(BRANCH_QNAME, 0);
            if (target == null)
            {
                target = (Branch)get_store().add_element_user(BRANCH_QNAME);
            }
            target.set(branch);
        }
    }
    
    /**
     * Appends and returns a new empty "branch" element
     */
    public Branch addNewBranch()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Branch target = null;
            // The returned Branch is the node held in the store, so filling it in edits this
            // document directly.
            target = (Branch)get_store().add_element_user(BRANCH_QNAME);
            return target;
        }
    }
    
    /**
     * Gets the "snapshot" element
     */
    public Snapshot getSnapshot()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Snapshot target = null;
            target = (Snapshot)get_store().find_element_user(SNAPSHOT_QNAME, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "snapshot" element
     */
    public void setSnapshot(Snapshot snapshot)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Snapshot target = null;
            target = (Snapshot)get_store().find_element_user(SNAPSHOT_QNAME, 0);
            if (target == null)
            {
                target = (Snapshot)get_store().add_element_user(SNAPSHOT_QNAME);
            }
            target.set(snapshot);
        }
    }
    
    /**
     * Appends and returns a new empty "snapshot" element
     */
    public Snapshot addNewSnapshot()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Snapshot target = null;
            target = (Snapshot)get_store().add_element_user(SNAPSHOT_QNAME);
            return target;
        }
    }
    
    /**
     * Gets the "rank" attribute
     */
    public java.lang.String getRank()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Attributes are looked up by name with no index, because an element carries at most
            // one attribute of a given name.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(RANK_QNAME);
            if (target == null)
            {
                return null;
            }
            // Returns the attribute's lexical text, so an attribute that is present but empty
            // yields "" rather than null.
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "rank" attribute
     */
    public org.apache.xmlbeans.XmlString xgetRank()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(RANK_QNAME);
            // Needs no null check, because a missing attribute makes the lookup itself return
            // null.
            return target;
        }
    }
    
    /**
     * True if has "rank" attribute
     */
    public boolean isSetRank()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Tests presence only, so an attribute with empty text still counts as set.
            return get_store().find_attribute_user(RANK_QNAME) != null;
        }
    }
    
    /**
     * Sets the "rank" attribute
     */
    public void setRank(java.lang.String rank)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(RANK_QNAME);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(RANK_QNAME);
            }
            // Replaces the text of the single rank attribute: setRank("1") then setRank("2")
            // leaves rank="2" in the document.
            target.setStringValue(rank);
        }
    }
    
    /**
     * Sets (as xml) the "rank" attribute
     */
    public void xsetRank(org.apache.xmlbeans.XmlString rank)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(RANK_QNAME);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_attribute_user(RANK_QNAME);
            }
            // Copies the XmlString's value into the stored attribute instead of attaching the
            // passed object.
            target.set(rank);
        }
    }
    
    /**
     * Unsets the "rank" attribute
     */
    public void unsetRank()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Afterwards isSetRank returns false and getRank returns null.
            get_store().remove_attribute(RANK_QNAME);
        }
    }
    
    /**
     * Gets the "isManaged" attribute
     */
    public boolean getIsManaged()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(ISMANAGED_QNAME);
            if (target == null)
            {
                // Absence reads as false, so this getter cannot tell a missing attribute from
                // isManaged="false"; isSetIsManaged makes that distinction.
                return false;
            }
            // The isManaged attribute is xs:boolean, so both lexical forms "1" and "true" read as
            // true.
            return target.getBooleanValue();
        }
    }
    
    /**
     * Gets (as xml) the "isManaged" attribute
     */
    public org.apache.xmlbeans.XmlBoolean xgetIsManaged()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlBoolean target = null;
            target = (org.apache.xmlbeans.XmlBoolean)get_store().find_attribute_user(ISMANAGED_QNAME);
            return target;
        }
    }
    
    /**
     * True if has "isManaged" attribute
     */
    public boolean isSetIsManaged()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().find_attribute_user(ISMANAGED_QNAME) != null;
        }
    }
    
    /**
     * Sets the "isManaged" attribute
     */
    public void setIsManaged(boolean isManaged)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(ISMANAGED_QNAME);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(ISMANAGED_QNAME);
            }
            // setIsManaged(false) writes an explicit false attribute, which makes isSetIsManaged
            // true even though getIsManaged returns the same false as when the attribute was
            // absent.
            target.setBooleanValue(isManaged);
        }
    }
    
    /**
     * Sets (as xml) the "isManaged" attribute
     */
    public void xsetIsManaged(org.apache.xmlbeans.XmlBoolean isManaged)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlBoolean target = null;
            target = (org.apache.xmlbeans.XmlBoolean)get_store().find_attribute_user(ISMANAGED_QNAME);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlBoolean)get_store().add_attribute_user(ISMANAGED_QNAME);
            }
            target.set(isManaged);
        }
    }
    
    /**
     * Unsets the "isManaged" attribute
     */
    public void unsetIsManaged()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // After removal, getIsManaged falls back to false.
            get_store().remove_attribute(ISMANAGED_QNAME);
        }
    }
    
    /**
     * Gets the "id" attribute
     */
    public java.lang.String getId()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(ID_QNAME);
            if (target == null)
            {
                return null;
            }
            // Returns the id text as stored, without checking its form; xgetId gives the typed
            // node when validation is needed.
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "id" attribute
     */
    public UUID xgetId()
    {
        synchronized (monitor())
        {
            check_orphaned();
            UUID target = null;
            // The store holds the id attribute as the schema's UUID simple type, which is why this
            // cast matches.
            target = (UUID)get_store().find_attribute_user(ID_QNAME);
            return target;
        }
    }
    
    /**
     * True if has "id" attribute
     */
    public boolean isSetId()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().find_attribute_user(ID_QNAME) != null;
        }
    }
    
    /**
     * Sets the "id" attribute
     */
    public void setId(java.lang.String id)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(ID_QNAME);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(ID_QNAME);
            }
            // Like setRank, this reuses the existing attribute, so an element never ends up with
            // two id attributes.
            target.setStringValue(id);
        }
    }
    
    /**
     * Sets (as xml) the "id" attribute
     */
    public void xsetId(UUID id)
    {
        synchronized (monitor())
        {
            check_orphaned();
            UUID target = null;
            target = (UUID)get_store().find_attribute_user(ID_QNAME);
            if (target == null)
            {
                target = (UUID)get_store().add_attribute_user(ID_QNAME);
            }
            // Copies the given UUID node's value into the stored attribute.
            target.set(id);
        }
    }
    
    /**
     * Unsets the "id" attribute
     */
    public void unsetId()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Afterwards getId returns null and isSetId returns false.
            get_store().remove_attribute(ID_QNAME);
        }
    }
}
