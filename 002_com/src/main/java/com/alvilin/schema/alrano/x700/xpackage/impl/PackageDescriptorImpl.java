/*
 * Gives typed read and write access to one package descriptor held in an XMLBeans store: six child
 * elements (target, governanceAssignments, dependencies, objects, files, migrationPolicies) and
 * six attributes (id, buildVersion, buildId, buildDescription, containsECM, containsBPMN2). Every
 * accessor takes the lock returned by monitor(), calls check_orphaned(), and then works on the
 * store from get_store(), finding children and attributes by the QName constants below. Element
 * getters and the string attribute getters return null when nothing is present, while the two
 * boolean getters fall back to a schema default and then to false. Setters reuse the first
 * existing node or create one, so no add call is needed before a set call.
 */
package com.alvilin.schema.alrano.x700.xpackage.impl;

import com.alvilin.schema.alrano.x700.xpackage.ArrayOfGovernance;
import com.alvilin.schema.alrano.x700.xpackage.ArrayOfMigrationPolicies;
import com.alvilin.schema.alrano.x700.xpackage.ArrayOfPackageDependency;
import com.alvilin.schema.alrano.x700.xpackage.ArrayOfPackageFile;
import com.alvilin.schema.alrano.x700.xpackage.ArrayOfPackageObject;
import com.alvilin.schema.alrano.x700.xpackage.PackageDescriptor;
import com.alvilin.schema.alrano.x700.xpackage.PackageTarget;
import com.alvilin.schema.alrano.x700.xpackage.UUID;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML packageDescriptor.
 *
 * This is a complex type.
 */
public class PackageDescriptorImpl extends XmlComplexContentImpl implements PackageDescriptor
{
    /**
     * Built with the schema type of the descriptor; the instance keeps no per-object fields, so
     * every value read or written here lives in the backing store reached through get_store().
     */
    public PackageDescriptorImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Each name has an empty namespace URI, so the store matches only unqualified elements and
     * attributes with exactly this local part; a child written with a namespace prefix would not
     * be found by these lookups.
     */
    private static final QName TARGET$0 = new QName("", "target");
    private static final QName GOVERNANCEASSIGNMENTS$2 = new QName("", "governanceAssignments");
    private static final QName DEPENDENCIES$4 = new QName("", "dependencies");
    private static final QName OBJECTS$6 = new QName("", "objects");
    private static final QName FILES$8 = new QName("", "files");
    private static final QName MIGRATIONPOLICIES$10 = new QName("", "migrationPolicies");
    /**
     * The six names from here on are used only with the attribute calls of the store, and the six
     * above only with the element calls, so moving a name between the groups also means changing
     * which store calls use it.
     */
    private static final QName ID$12 = new QName("", "id");
    private static final QName BUILDVERSION$14 = new QName("", "buildVersion");
    private static final QName BUILDID$16 = new QName("", "buildId");
    private static final QName BUILDDESCRIPTION$18 = new QName("", "buildDescription");
    private static final QName CONTAINSECM$20 = new QName("", "containsECM");
    private static final QName CONTAINSBPMN2$22 = new QName("", "containsBPMN2");
    
    
    /**
     * Gets the "target" element
     */
    public PackageTarget getTarget()
    {
        // Holding the monitor across the orphan check and the lookup keeps another thread from
        // changing the store between the two steps.
        synchronized (monitor())
        {
            // Throws if this object has been detached from its document, so a stale reference
            // fails here instead of reading a store that no longer belongs to the tree.
            check_orphaned();
            PackageTarget target = null;
            // Index 0 selects the first target child; after two addNewTarget calls this returns
            // the earlier one, and the later one is not reachable through this class.
            target = (PackageTarget)get_store().find_element_user(TARGET$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * True if has "target" element
     */
    public boolean isSetTarget()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts all target children instead of probing one index, so the result stays true
            // while at least one remains; after two addNewTarget calls and one unsetTarget it is
            // still true.
            return get_store().count_elements(TARGET$0) != 0;
        }
    }
    
    /**
     * Sets the "target" element
     */
    public void setTarget(PackageTarget target)
    {
        synchronized (monitor())
        {
            check_orphaned();
            PackageTarget t = null;
            // Looking up the first target before adding makes repeated setTarget calls overwrite
            // one element rather than append a new one each time.
            t = (PackageTarget)get_store().find_element_user(TARGET$0, 0);
            if (t == null)
            {
                // A fresh empty child is appended only when none exists, and it then receives the
                // content below.
                t = (PackageTarget)get_store().add_element_user(TARGET$0);
            }
            // set copies the argument's content into the child owned by this store, so the passed
            // object is not itself inserted into the tree.
            t.set(target);
        }
    }
    
    /**
     * Appends and returns a new empty "target" element
     */
    public PackageTarget addNewTarget()
    {
        synchronized (monitor())
        {
            check_orphaned();
            PackageTarget target = null;
            // add_element_user appends on every call, even when a target already exists; callers
            // wanting exactly one target should use setTarget or test isSetTarget first.
            target = (PackageTarget)get_store().add_element_user(TARGET$0);
            return target;
        }
    }
    
    /**
     * Unsets the "target" element
     */
    public void unsetTarget()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes only the child at index 0, the same one getTarget reads; with two targets
            // present, one is left behind afterwards.
            get_store().remove_element(TARGET$0, 0);
        }
    }
    
    /**
     * Gets the "governanceAssignments" element
     */
    public ArrayOfGovernance getGovernanceAssignments()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ArrayOfGovernance target = null;
            // Returns the first governanceAssignments child, or null when the descriptor has none;
            // later duplicates created by the add method are skipped.
            target = (ArrayOfGovernance)get_store().find_element_user(GOVERNANCEASSIGNMENTS$2, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * True if has "governanceAssignments" element
     */
    public boolean isSetGovernanceAssignments()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // True for one or more governanceAssignments children, since it compares the count
            // with zero.
            return get_store().count_elements(GOVERNANCEASSIGNMENTS$2) != 0;
        }
    }
    
    /**
     * Sets the "governanceAssignments" element
     */
    public void setGovernanceAssignments(ArrayOfGovernance governanceAssignments)
    {
        synchronized (monitor())
        {
            check_orphaned();
            ArrayOfGovernance g = null;
            // Reuse of the first existing child keeps this setter idempotent in element count:
            // calling it twice still leaves one governanceAssignments element.
            g = (ArrayOfGovernance)get_store().find_element_user(GOVERNANCEASSIGNMENTS$2, 0);
            if (g == null)
            {
                g = (ArrayOfGovernance)get_store().add_element_user(GOVERNANCEASSIGNMENTS$2);
            }
            // Copies the argument's content into the child in the store rather than inserting the
            // argument object.
            g.set(governanceAssignments);
        }
    }
    
    /**
     * Appends and returns a new empty "governanceAssignments" element
     */
    public ArrayOfGovernance addNewGovernanceAssignments()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ArrayOfGovernance target = null;
            // Appends unconditionally, so using this after setGovernanceAssignments produces a
            // second element that the getter does not return.
            target = (ArrayOfGovernance)get_store().add_element_user(GOVERNANCEASSIGNMENTS$2);
            return target;
        }
    }
    
    /**
     * Unsets the "governanceAssignments" element
     */
    public void unsetGovernanceAssignments()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes the first governanceAssignments child only, matching the index the getter
            // and setter use.
            get_store().remove_element(GOVERNANCEASSIGNMENTS$2, 0);
        }
    }
    
    /**
     * Gets the "dependencies" element
     */
    public ArrayOfPackageDependency getDependencies()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ArrayOfPackageDependency target = null;
            // Reads index 0, so the first dependencies child is the only one this class exposes.
            target = (ArrayOfPackageDependency)get_store().find_element_user(DEPENDENCIES$4, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * True if has "dependencies" element
     */
    public boolean isSetDependencies()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // A count above zero, not exactly one, makes this true.
            return get_store().count_elements(DEPENDENCIES$4) != 0;
        }
    }
    
    /**
     * Sets the "dependencies" element
     */
    public void setDependencies(ArrayOfPackageDependency dependencies)
    {
        synchronized (monitor())
        {
            check_orphaned();
            ArrayOfPackageDependency d = null;
            // The setter shares index 0 with the getter, so a value written here is what
            // getDependencies returns next.
            d = (ArrayOfPackageDependency)get_store().find_element_user(DEPENDENCIES$4, 0);
            if (d == null)
            {
                // Created only when no dependencies element exists yet.
                d = (ArrayOfPackageDependency)get_store().add_element_user(DEPENDENCIES$4);
            }
            d.set(dependencies);
        }
    }
    
    /**
     * Appends and returns a new empty "dependencies" element
     */
    public ArrayOfPackageDependency addNewDependencies()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ArrayOfPackageDependency target = null;
            // Each call appends another dependencies element after any already present.
            target = (ArrayOfPackageDependency)get_store().add_element_user(DEPENDENCIES$4);
            return target;
        }
    }
    
    /**
     * Unsets the "dependencies" element
     */
    public void unsetDependencies()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Deletes the child at index 0; any later dependencies elements move up and the next
            // one becomes what the getter returns.
            get_store().remove_element(DEPENDENCIES$4, 0);
        }
    }
    
    /**
     * Gets the "objects" element
     */
    public ArrayOfPackageObject getObjects()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ArrayOfPackageObject target = null;
            // Returns null when no objects element exists, so callers must test the result before
            // using it.
            target = (ArrayOfPackageObject)get_store().find_element_user(OBJECTS$6, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "objects" element
     */
    public void setObjects(ArrayOfPackageObject objects)
    {
        synchronized (monitor())
        {
            check_orphaned();
            ArrayOfPackageObject o = null;
            // Writing through the first existing objects element keeps one element across repeated
            // calls.
            o = (ArrayOfPackageObject)get_store().find_element_user(OBJECTS$6, 0);
            if (o == null)
            {
                // Appended only on the first write, when the lookup above found nothing.
                o = (ArrayOfPackageObject)get_store().add_element_user(OBJECTS$6);
            }
            o.set(objects);
        }
    }
    
    /**
     * Appends and returns a new empty "objects" element
     */
    public ArrayOfPackageObject addNewObjects()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ArrayOfPackageObject target = null;
            // Always appends a new empty objects element, regardless of how many already exist.
            target = (ArrayOfPackageObject)get_store().add_element_user(OBJECTS$6);
            return target;
        }
    }
    
    /**
     * Gets the "files" element
     */
    public ArrayOfPackageFile getFiles()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ArrayOfPackageFile target = null;
            // Reads the first files child; null means the element is absent.
            target = (ArrayOfPackageFile)get_store().find_element_user(FILES$8, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "files" element
     */
    public void setFiles(ArrayOfPackageFile files)
    {
        synchronized (monitor())
        {
            check_orphaned();
            ArrayOfPackageFile f = null;
            // Looks up the first files child so that a second setFiles call replaces its content
            // instead of adding a sibling.
            f = (ArrayOfPackageFile)get_store().find_element_user(FILES$8, 0);
            if (f == null)
            {
                // Created once, on the first write to an empty descriptor.
                f = (ArrayOfPackageFile)get_store().add_element_user(FILES$8);
            }
            f.set(files);
        }
    }
    
    /**
     * Appends and returns a new empty "files" element
     */
    public ArrayOfPackageFile addNewFiles()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ArrayOfPackageFile target = null;
            // Appends every time; two calls leave two files elements, and only the first is read
            // by getFiles.
            target = (ArrayOfPackageFile)get_store().add_element_user(FILES$8);
            return target;
        }
    }
    
    /**
     * Gets the "migrationPolicies" element
     */
    public ArrayOfMigrationPolicies getMigrationPolicies()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ArrayOfMigrationPolicies target = null;
            // First migrationPolicies child, or null when none is present.
            target = (ArrayOfMigrationPolicies)get_store().find_element_user(MIGRATIONPOLICIES$10, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * True if has "migrationPolicies" element
     */
    public boolean isSetMigrationPolicies()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // True while at least one migrationPolicies child remains.
            return get_store().count_elements(MIGRATIONPOLICIES$10) != 0;
        }
    }
    
    /**
     * Sets the "migrationPolicies" element
     */
    public void setMigrationPolicies(ArrayOfMigrationPolicies migrationPolicies)
    {
        synchronized (monitor())
        {
            check_orphaned();
            ArrayOfMigrationPolicies m = null;
            // Reuses index 0 so this setter and the getter always refer to the same element.
            m = (ArrayOfMigrationPolicies)get_store().find_element_user(MIGRATIONPOLICIES$10, 0);
            if (m == null)
            {
                // Only reached when the descriptor has no migrationPolicies element yet.
                m = (ArrayOfMigrationPolicies)get_store().add_element_user(MIGRATIONPOLICIES$10);
            }
            m.set(migrationPolicies);
        }
    }
    
    /**
     * Appends and returns a new empty "migrationPolicies" element
     */
    public ArrayOfMigrationPolicies addNewMigrationPolicies()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ArrayOfMigrationPolicies target = null;
            // Adds a new empty element after any existing ones on each call.
            target = (ArrayOfMigrationPolicies)get_store().add_element_user(MIGRATIONPOLICIES$10);
            return target;
        }
    }
    
    /**
     * Unsets the "migrationPolicies" element
     */
    public void unsetMigrationPolicies()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes the first migrationPolicies child only.
            get_store().remove_element(MIGRATIONPOLICIES$10, 0);
        }
    }
    
    /**
     * Gets the "id" attribute
     */
    public String getId()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Attributes occur at most once per element, so a single lookup by name replaces the
            // index used for child elements.
            target = (SimpleValue)get_store().find_attribute_user(ID$12);
            if (target == null)
            {
                return null;
            }
            // Returns the attribute's lexical text as stored, without parsing it into any other
            // form.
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
            // Returns the typed UUID node itself, or null when the attribute is absent; unlike the
            // boolean getters, no schema default is consulted.
            target = (UUID)get_store().find_attribute_user(ID$12);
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
            // A null test is enough for presence because there is at most one id attribute.
            return get_store().find_attribute_user(ID$12) != null;
        }
    }
    
    /**
     * Sets the "id" attribute
     */
    public void setId(String id)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(ID$12);
            // Setting through an existing attribute keeps a single id; a new attribute node is
            // created only when none is present.
            if (target == null)
            {
                target = (SimpleValue)get_store().add_attribute_user(ID$12);
            }
            // Stores the text as given; the string setter performs no check of its own here that
            // the value fits the UUID type.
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
            target = (UUID)get_store().find_attribute_user(ID$12);
            if (target == null)
            {
                // Same create-if-absent rule as setId, but typed as UUID so the store holds the
                // attribute with that type.
                target = (UUID)get_store().add_attribute_user(ID$12);
            }
            // Copies the content of the given UUID node into the attribute owned by this store.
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
            // Removes the id attribute; getId then returns null and isSetId returns false.
            get_store().remove_attribute(ID$12);
        }
    }
    
    /**
     * Gets the "buildVersion" attribute
     */
    public String getBuildVersion()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Looks up the buildVersion attribute by its unqualified name.
            target = (SimpleValue)get_store().find_attribute_user(BUILDVERSION$14);
            if (target == null)
            {
                // Absent attribute yields null, not an empty string, so callers can tell missing
                // from blank.
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "buildVersion" attribute
     */
    public XmlString xgetBuildVersion()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            // Typed access to the same attribute; null when it is not present.
            target = (XmlString)get_store().find_attribute_user(BUILDVERSION$14);
            return target;
        }
    }
    
    /**
     * True if has "buildVersion" attribute
     */
    public boolean isSetBuildVersion()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // True exactly when the attribute node exists, whatever its text.
            return get_store().find_attribute_user(BUILDVERSION$14) != null;
        }
    }
    
    /**
     * Sets the "buildVersion" attribute
     */
    public void setBuildVersion(String buildVersion)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(BUILDVERSION$14);
            if (target == null)
            {
                // Created only on first write, so later calls overwrite the same attribute.
                target = (SimpleValue)get_store().add_attribute_user(BUILDVERSION$14);
            }
            target.setStringValue(buildVersion);
        }
    }
    
    /**
     * Sets (as xml) the "buildVersion" attribute
     */
    public void xsetBuildVersion(XmlString buildVersion)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(BUILDVERSION$14);
            if (target == null)
            {
                target = (XmlString)get_store().add_attribute_user(BUILDVERSION$14);
            }
            // Copies the given XmlString node's value into the attribute in this store.
            target.set(buildVersion);
        }
    }
    
    /**
     * Unsets the "buildVersion" attribute
     */
    public void unsetBuildVersion()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Afterwards getBuildVersion returns null.
            get_store().remove_attribute(BUILDVERSION$14);
        }
    }
    
    /**
     * Gets the "buildId" attribute
     */
    public String getBuildId()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Same lookup pattern as buildVersion, keyed by the buildId name.
            target = (SimpleValue)get_store().find_attribute_user(BUILDID$16);
            if (target == null)
            {
                return null;
            }
            // Returns the stored text unchanged.
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "buildId" attribute
     */
    public XmlString xgetBuildId()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            // Returns the attribute node itself so callers can work with it as XmlString; null
            // when unset.
            target = (XmlString)get_store().find_attribute_user(BUILDID$16);
            return target;
        }
    }
    
    /**
     * True if has "buildId" attribute
     */
    public boolean isSetBuildId()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Presence test only; a present attribute with empty text still counts as set.
            return get_store().find_attribute_user(BUILDID$16) != null;
        }
    }
    
    /**
     * Sets the "buildId" attribute
     */
    public void setBuildId(String buildId)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(BUILDID$16);
            if (target == null)
            {
                // Adds the attribute only when missing, keeping a single buildId.
                target = (SimpleValue)get_store().add_attribute_user(BUILDID$16);
            }
            target.setStringValue(buildId);
        }
    }
    
    /**
     * Sets (as xml) the "buildId" attribute
     */
    public void xsetBuildId(XmlString buildId)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(BUILDID$16);
            if (target == null)
            {
                // Typed variant of the create-if-absent path used by setBuildId.
                target = (XmlString)get_store().add_attribute_user(BUILDID$16);
            }
            target.set(buildId);
        }
    }
    
    /**
     * Unsets the "buildId" attribute
     */
    public void unsetBuildId()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes buildId; isSetBuildId becomes false.
            get_store().remove_attribute(BUILDID$16);
        }
    }
    
    /**
     * Gets the "buildDescription" attribute
     */
    public String getBuildDescription()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Lookup for buildDescription, unqualified like every name in this class.
            target = (SimpleValue)get_store().find_attribute_user(BUILDDESCRIPTION$18);
            if (target == null)
            {
                return null;
            }
            // Text is returned exactly as held by the store.
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "buildDescription" attribute
     */
    public XmlString xgetBuildDescription()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            // No default is applied here; a missing attribute gives null.
            target = (XmlString)get_store().find_attribute_user(BUILDDESCRIPTION$18);
            return target;
        }
    }
    
    /**
     * True if has "buildDescription" attribute
     */
    public boolean isSetBuildDescription()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // True only when the attribute node is present.
            return get_store().find_attribute_user(BUILDDESCRIPTION$18) != null;
        }
    }
    
    /**
     * Sets the "buildDescription" attribute
     */
    public void setBuildDescription(String buildDescription)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(BUILDDESCRIPTION$18);
            if (target == null)
            {
                // First write creates the attribute; later writes reuse it.
                target = (SimpleValue)get_store().add_attribute_user(BUILDDESCRIPTION$18);
            }
            target.setStringValue(buildDescription);
        }
    }
    
    /**
     * Sets (as xml) the "buildDescription" attribute
     */
    public void xsetBuildDescription(XmlString buildDescription)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(BUILDDESCRIPTION$18);
            if (target == null)
            {
                target = (XmlString)get_store().add_attribute_user(BUILDDESCRIPTION$18);
            }
            // Copies the content of the given XmlString into the attribute owned by this store.
            target.set(buildDescription);
        }
    }
    
    /**
     * Unsets the "buildDescription" attribute
     */
    public void unsetBuildDescription()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes buildDescription; the string getter then returns null.
            get_store().remove_attribute(BUILDDESCRIPTION$18);
        }
    }
    
    /**
     * Gets the "containsECM" attribute
     */
    public boolean getContainsECM()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Reads the attribute actually present in the document first, so an explicit value
            // always wins over a default.
            target = (SimpleValue)get_store().find_attribute_user(CONTAINSECM$20);
            if (target == null)
            {
              // When the attribute is absent, the schema's default value for it, if one is
              // declared, is used instead.
              target = (SimpleValue) get_default_attribute_value(CONTAINSECM$20);
            }
            if (target == null)
            {
                // With neither an explicit value nor a schema default, the flag reads as false, so
                // a missing attribute and an explicit false look alike through this getter.
                return false;
            }
            // Converts the stored value to a Java boolean.
            return target.getBooleanValue();
        }
    }
    
    /**
     * Gets (as xml) the "containsECM" attribute
     */
    public XmlBoolean xgetContainsECM()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlBoolean target = null;
            target = (XmlBoolean)get_store().find_attribute_user(CONTAINSECM$20);
            if (target == null)
            {
              // Falls back to the schema default node as getContainsECM does; if no default exists
              // the result is null, not false.
              target = (XmlBoolean) get_default_attribute_value(CONTAINSECM$20);
            }
            return target;
        }
    }
    
    /**
     * True if has "containsECM" attribute
     */
    public boolean isSetContainsECM()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Checks only the attribute present in the document, so this is false even when the
            // getter reports a defaulted true; use it to tell explicit from defaulted values.
            return get_store().find_attribute_user(CONTAINSECM$20) != null;
        }
    }
    
    /**
     * Sets the "containsECM" attribute
     */
    public void setContainsECM(boolean containsECM)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(CONTAINSECM$20);
            if (target == null)
            {
                // Adds the attribute when absent, so after this call isSetContainsECM is true even
                // if the stored value equals the default.
                target = (SimpleValue)get_store().add_attribute_user(CONTAINSECM$20);
            }
            // Writes the boolean as the attribute's value.
            target.setBooleanValue(containsECM);
        }
    }
    
    /**
     * Sets (as xml) the "containsECM" attribute
     */
    public void xsetContainsECM(XmlBoolean containsECM)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlBoolean target = null;
            target = (XmlBoolean)get_store().find_attribute_user(CONTAINSECM$20);
            if (target == null)
            {
                // Typed path with the same create-if-absent rule as setContainsECM.
                target = (XmlBoolean)get_store().add_attribute_user(CONTAINSECM$20);
            }
            // Copies the given XmlBoolean's value into the attribute owned by this store.
            target.set(containsECM);
        }
    }
    
    /**
     * Unsets the "containsECM" attribute
     */
    public void unsetContainsECM()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // After removal the getter falls back to the schema default or false again.
            get_store().remove_attribute(CONTAINSECM$20);
        }
    }
    
    /**
     * Gets the "containsBPMN2" attribute
     */
    public boolean getContainsBPMN2()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Explicit attribute first; the default lookup below runs only when it is missing.
            target = (SimpleValue)get_store().find_attribute_user(CONTAINSBPMN2$22);
            if (target == null)
            {
              // Uses the schema default for containsBPMN2 when the document has no explicit
              // attribute.
              target = (SimpleValue) get_default_attribute_value(CONTAINSBPMN2$22);
            }
            if (target == null)
            {
                // No explicit value and no default: the flag reads as false.
                return false;
            }
            return target.getBooleanValue();
        }
    }
    
    /**
     * Gets (as xml) the "containsBPMN2" attribute
     */
    public XmlBoolean xgetContainsBPMN2()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlBoolean target = null;
            target = (XmlBoolean)get_store().find_attribute_user(CONTAINSBPMN2$22);
            if (target == null)
            {
              target = (XmlBoolean) get_default_attribute_value(CONTAINSBPMN2$22);
            }
            // May return the default node, or null when there is none; callers must handle null.
            return target;
        }
    }
    
    /**
     * True if has "containsBPMN2" attribute
     */
    public boolean isSetContainsBPMN2()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Reflects only an explicit attribute in the document, never a schema default.
            return get_store().find_attribute_user(CONTAINSBPMN2$22) != null;
        }
    }
    
    /**
     * Sets the "containsBPMN2" attribute
     */
    public void setContainsBPMN2(boolean containsBPMN2)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(CONTAINSBPMN2$22);
            if (target == null)
            {
                // Created only when absent; the write then makes the attribute explicit.
                target = (SimpleValue)get_store().add_attribute_user(CONTAINSBPMN2$22);
            }
            target.setBooleanValue(containsBPMN2);
        }
    }
    
    /**
     * Sets (as xml) the "containsBPMN2" attribute
     */
    public void xsetContainsBPMN2(XmlBoolean containsBPMN2)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlBoolean target = null;
            target = (XmlBoolean)get_store().find_attribute_user(CONTAINSBPMN2$22);
            if (target == null)
            {
                target = (XmlBoolean)get_store().add_attribute_user(CONTAINSBPMN2$22);
            }
            // Copies the given node's value into the attribute owned by this store.
            target.set(containsBPMN2);
        }
    }
    
    /**
     * Unsets the "containsBPMN2" attribute
     */
    public void unsetContainsBPMN2()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes containsBPMN2; reads then fall back to the default or false.
            get_store().remove_attribute(CONTAINSBPMN2$22);
        }
    }
}
