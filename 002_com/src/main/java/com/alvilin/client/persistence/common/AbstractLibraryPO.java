/*
 * Base for library items that adds an author property on top of the display name from
 * AbstractRootPO, and declares the description, GUID, export and dependency operations each
 * concrete item must supply. The author is reachable both through its getter and setter and
 * through the generic property API. getPropertyNames adds "author" to the inherited names, and
 * getPropertyValue and setPropertyValue handle that name before delegating up the class chain.
 * Changing the author fires a property change, which moves an up-to-date record to the modified
 * state. The transient lazy-load map is rebuilt on demand after deserialization.
 */
package com.alvilin.client.persistence.common;

import com.alvilin.client.persistence.common.mixin.AuthorAwarePO;
import com.alvilin.client.persistence.common.mixin.DescribedPO;
import com.alvilin.client.persistence.common.mixin.ExportablePO;
import com.alvilin.client.persistence.common.mixin.LocalizablePO;
import com.alvilin.client.persistence.common.mixin.ModificationAwarePO;
import com.alvilin.client.persistence.common.mixin.NamedPO;
import com.alvilin.client.persistence.common.mixin.POWithDependencies;
import com.alvilin.client.persistence.common.mixin.POWithGUID;
import com.alvilin.client.persistence.common.mixin.VersionedPO;
import com.alvilin.core.AlraNoException;
import com.alvilin.expimp.ExportImportContext;
import com.alvilin.expimp.ExportImportException;
import com.alvilin.utility.richtext.RichTextFormatter;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

public abstract class AbstractLibraryPO<T extends POType.WithUUID<T>> extends AbstractRootPO<T> implements AuthorAwarePO,
                                                                                                          NamedPO,
                                                                                                          POWithGUID,
                                                                                                          DescribedPO,
                                                                                                          ExportablePO,
                                                                                                          POWithDependencies,
                                                                                                          VersionedPO,
                                                                                                          ModificationAwarePO,
                                                                                                          LocalizablePO
{
   private static final long serialVersionUID = 1L;
   
   public static final String AUTHOR = "AbstractLibraryPO.AUTHOR";
   public static final String PROPERTY_AUTHOR = "author";

   public transient POLazyLoad poDAO = null;
   /**
    * Being transient, this is null after deserialization, so read it through getLazyLoadedFields,
    * which recreates it, rather than directly.
    */
   public transient Map lazyLoadedFields = new HashMap();

    /**
     * Unlike the transient fields above, this is serialized; every write in this class goes
     * through setAuthor.
     */
    private String author;
    public abstract void setDescription(String description);
   public abstract String getDescription();
   public abstract String getRichDescription();
   public abstract String getDescription(RichTextFormatter formatter);
   public abstract void setGuid(String guid);
   public abstract String getGuid();
   public String getAuthor()
   {
       return author;
   }
   public void setAuthor(String author)
   {
       // The old value is kept so the change event carries both values; AbstractPO's
       // firePropertyChange then turns an up-to-date record into a modified one, even when the new
       // author equals the old.
       String oldAuthor = this.author;
       this.author = author;
       firePropertyChange(PROPERTY_AUTHOR, oldAuthor, author);
   }
   public void syncWithServer(Map updates)
   {
      // Only delegates; because this class implements AuthorAwarePO, AbstractPO applies the author
      // sent under "AuthorAwarePO.AUTHOR" and then marks the record up to date.
      super.syncWithServer(updates);
   }

   public Collection<String> getPropertyNames() {
      // The inherited collection is changed in place, so with AbstractRootPO the result holds the
      // superclass names plus "displayName" and "author".
      Collection<String> propertyNames = super.getPropertyNames();
      propertyNames.add(PROPERTY_AUTHOR);

      return propertyNames;
   }

   public Object getPropertyValue(String propertyName) {
      if (PROPERTY_AUTHOR.equals(propertyName))
         return getAuthor();
      else
         return super.getPropertyValue(propertyName);
   }

   public boolean setPropertyValue(String propertyName, Object propertyValue) {
      if (PROPERTY_AUTHOR.equals(propertyName)) {
         // A non-String value throws ClassCastException and null clears the author; returning true
         // tells the caller the name was handled here.
         setAuthor((String)propertyValue);
         return true;
      }
      else
         return super.setPropertyValue(propertyName, propertyValue);
   }

   public abstract void export(Element rootElement, ExportImportContext context) throws ExportImportException;
   
   public abstract java.util.List<PODependency> getExternalDependencies();

   public abstract boolean updateExternalDependencies(Map<Reference, Reference> referenceMapping);

   /**
    * Default implementation.
    */
   public String getJsonData() {
      return null;
   }
   
   /**
    * Does nothing here, so the ID mapping is ignored unless a subclass overrides it.
    */
   public void updateBPMN(Map<ID,ID> idMapping) throws AlraNoException
   {
   }

   protected java.util.Map getLazyLoadedFields() {
      if (lazyLoadedFields == null) {
         // transient field, so it is null after deserialization
         lazyLoadedFields = new java.util.HashMap();
      }
      return lazyLoadedFields;
   }
}
