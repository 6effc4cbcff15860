package com.alvilin.client.persistence.common;

import com.gartaro.annotation.serialization.DefaultValueSafe;
import com.gartaro.langutil.templates.UnaryFunction;
import com.alvilin.client.persistence.common.mixin.AuthorAwarePO;
import com.alvilin.client.persistence.common.mixin.CreationAwarePO;
import com.alvilin.client.persistence.common.mixin.ModificationAwarePO;
import com.alvilin.client.persistence.common.mixin.VersionNumberedPO;
import com.alvilin.client.persistence.common.mixin.VersionedPO;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.core.TWUUID;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.XMLUtilities;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom.CDATA;
import org.jdom.Element;

/**
 * Base for persistent objects. It tracks a record state (new, up to date, modified, removed) and a
 * temporary save sync ID, which lets a new object pick up the ID the server assigns when it is
 * saved.
 */
public abstract class AbstractPO<T extends POType<T>> extends TWModelObjectImpl implements Serializable, TWModelObject
{
   public static final String COPYRIGHT =
      "\n\n(C) Copyright Sample Vendor 2001, 2019.\n\n";

   private static final long serialVersionUID = 1L;
   
   // possible record states
   public static final int RECORD_STATE_UP_TO_DATE = 0;
   public static final int RECORD_STATE_NEW = 1;
   public static final int RECORD_STATE_REMOVED = 2;
   public static final int RECORD_STATE_MODIFIED = 3;

   /**
    * One shared untyped instance serves every POType. getPoToIdFunction hands it out under an
    * unchecked generic type.
    */
   private static final UnaryFunction poToIdFunction = new UnaryFunction() {

      public Object execute(Object o)
      {
         return ((AbstractPO)o).getId();
      }
   };

   /**
    * The loaded field can be false for models that are loaded in a on demand manner.
    * POs with the loaded field equal to false can't be saved and might not be usable in some contexts.  
    */
   protected boolean loaded = true;

   /**
    * unique ID of the object
    */
   public abstract ID<T> getId();

   public abstract void setId(ID<T> newID);

    public abstract POType getPOType();
    
    private com.alvilin.client.persistence.common.versioning.VersioningContext context;
    public com.alvilin.client.persistence.common.versioning.VersioningContext getVersioningContext() {
        return context;
    }
    public void setVersioningContext(com.alvilin.client.persistence.common.versioning.VersioningContext context) {
        this.context = context;
    }
    public ResolvedID<T> getResolvedId() {
        return new ResolvedID<T>(getVersioningContext(), getId());
    }

   public String getPersistenceServicesType()
   {
      return getClass().getName();
   }

   /**************************************************************
    * Managing create/save/remove states of persistent objects
    **************************************************************/
        
   /**
    * temporary PO ID used during save to associate a newly
    * created PO object with a real ID from the server
    */
   private static int saveSyncCounter = 0;
   /**
    * Set only by generateSaveSyncId. syncWithServer uses it as the key into the server's update
    * map.
    */
   private String saveSyncId;

   /**
    * 
    * special tracking ID delivered during a save operation
    * This ID is used to sync the POs state with the server
    * object after a save operation executes
    * 
    * @return saveID
    */
   public String getSaveSyncId()
   {
      return saveSyncId;
   }

   /**
    * the current state of the persistence object
    */
   private int state;
   
   /**
    * new POs are of record state created
    */
   protected AbstractPO()
   {
      // Every PO starts as new. Types with UUID IDs get their ID here, while others keep a null
      // ID, so prepareSave issues a save sync ID for them. getPOType() runs before subclass fields
      // are initialized, so overrides must not depend on instance state.
      state = RECORD_STATE_NEW;
      if (getPOType() instanceof POType.WithUUID)
      {
         setId(TWUUID.newID((POType.WithUUID)getPOType()));          
      }
   }
   
   /**
    * Determines whether a PO is of state new.
    * 
    * @return true if object state is set to RECORD_STATE_NEW
    */
   public boolean isNew()
   {
      return getRecordState() == RECORD_STATE_NEW;
   }

   /**
    * manually set object state to value
    */
   public void setRecordState(int state)
   {
      this.state = state;
   }
   
   /**
    * set the state of this object; a new object loses its ID
    */
   public void setRecordStateRecursively(int state)
   {
      this.state = state;
      // The state is set before this check, so passing RECORD_STATE_NEW always clears the ID, and
      // the next prepareSave then issues a save sync ID.
      if (isNew())
      {
         setId(null);
      }
   }

   /**
    * retrieve current state of this PO
    */
   public int getRecordState()
   {
      return state;
   }

   /**
    * Change state of the PO to record remove.
    * Note: setting the record to removed does not delete any contents of the PO from the database.
    */
   public void remove()
   {
      // Only the state changes, and a later property change leaves it REMOVED (see
      // firePropertyChange).
      setRecordState(RECORD_STATE_REMOVED);
   }

   /**
    * return true if the record's state is modified from its 
    * original state from the repository
    */
   public boolean isLocallyModified()
   {
      // True for NEW, REMOVED and MODIFIED alike.
      return state != RECORD_STATE_UP_TO_DATE;
   }

   /**
    * clear local modification flag
    */
   public void clearLocalModificationState()
   {
      setRecordState(RECORD_STATE_UP_TO_DATE);
   }

   /**
    * called on PO elements before a save
    * 
    * subclasses may override this method, but be sure to execute 
    * the super.prepareSave() method
    */
   public void prepareSave()
   {
      // A PO that already has an ID gets no save sync ID; a new PO whose ID was cleared gets one
      // here.
      if (null == getId())
      {
         generateSaveSyncId();
      }
   }

   /**
    * subclasses override this method to provide methods
    * for syncing their state with the server's version
    * of their state.  Be sure to call super.syncWithServer(updates)
    * 
    * @param updates
    */
   public void syncWithServer(Map updates)
   {
      // This must run first, because every key below is built from getId(), which changes here
      // from null to the ID the server assigned.
      if (saveSyncId != null)
      {
         ID updatedData = (ID) updates.get(saveSyncId);
         if (updatedData != null)
         {
            setId(updatedData);
         }
      }
      if (this instanceof VersionedPO) {
         // Keys are the ID's string form plus a suffix, e.g. "<id>.versionId". The version ID and
         // the version summary ID both receive the same value.
         TWUUID versionId = (TWUUID)updates.get(getId()+".versionId");
         if (versionId != null) {
            ((VersionedPO)this).setVersionId(versionId);
            ((VersionedPO)this).setVersionSummaryId(versionId);
         }
      }
      com.alvilin.client.persistence.common.versioning.VersioningContext vc = 
    	  (com.alvilin.client.persistence.common.versioning.VersioningContext)updates.get(getId()+".versioningContext");
      if (vc != null) {
          setVersioningContext(vc);
      }
      if (this instanceof VersionNumberedPO) {
     	 VersionNumberedPO verNum = (VersionNumberedPO) this;
     	 // Time and version are global keys rather than per-ID keys, so one updates map applies
     	 // them to every VersionNumberedPO synced with it. The version is set even when it maps to
     	 // null, since only containsKey is checked.
     	 Long time = (Long)updates.get("VersionNumberedPO.TIME_SAVED_ON_SERVER");
     	 if ( time != null ) {
     		verNum.setTimeLoadedFromServer(time);
     	 }
     	 if ( updates.containsKey("VersionNumberedPO.VERSION") ) {
     		 verNum.setVersionNoDirtyState((BigDecimal)updates.get("VersionNumberedPO.VERSION"));
     	 }
      }
      if ( this instanceof ModificationAwarePO ) {
    	  ModificationAwarePO modAware = (ModificationAwarePO)this;
    	  // Unlike the other blocks, both setters run on every sync, so a missing key hands null
    	  // to setLastModified.
    	  modAware.setLastModifiedByUserId( POType.User.cast((ID)updates.get("ModificationAwarePO.LAST_MODIFIED_BY_USER_ID")));
    	  modAware.setLastModified( (Timestamp)updates.get("ModificationAwarePO.LAST_MODIFIED") );  	  
      }
      if (this instanceof CreationAwarePO) {
    	  CreationAwarePO po = (CreationAwarePO)this;
    	  if(updates.containsKey("CreationAwarePO.CREATED_BY_USER_ID") ) {
    		  po.setCreatedByUserId((ID) updates.get("CreationAwarePO.CREATED_BY_USER_ID"));
    	  }
    	  if( updates.containsKey("CreationAwarePO.CREATED_ON")) {
    		  po.setCreatedOn((Timestamp) updates.get("CreationAwarePO.CREATED_ON"));
    	  }
      }
      if (this instanceof AuthorAwarePO) {
        AuthorAwarePO authorAwarePO = (AuthorAwarePO) this;
        if (updates.containsKey("AuthorAwarePO.AUTHOR"))
        {
          authorAwarePO.setAuthor((String) updates.get("AuthorAwarePO.AUTHOR"));
        }
      }

      // This must stay last: setters above, such as setAuthor, fire property changes that would
      // otherwise leave the PO MODIFIED.
      setRecordState(RECORD_STATE_UP_TO_DATE);
   }

   /**
    * generate a save sync ID for the PO when it is going to be saved 
    */
   protected synchronized void generateSaveSyncId()
   {
      // For example, the first call in a JVM on class com.x.Foo yields "com.x.Foo:0", and the next
      // call on any PO class uses 1, because the counter is static.
      synchronized (AbstractPO.class)
      {
         saveSyncId = getClass().getName() + ":" + (saveSyncCounter++);
      }
   }

   /**************************************************************
    * Property change handling
    **************************************************************/
   
   /**
    * @see com.alvilin.client.persistence.common.TWModelObjectImpl#firePropertyChange(java.lang.String, java.lang.Object, java.lang.Object)
    */
   protected void firePropertyChange(String propName, Object oldValue, Object newValue)
   {
      super.firePropertyChange(propName, oldValue, newValue);
      // Only an up-to-date PO becomes MODIFIED. NEW and REMOVED are kept, so a new or removed PO
      // keeps that state. The change is marked even when the old and new values are equal.
      if (state == RECORD_STATE_UP_TO_DATE)
      {
         // this PO's properties have just been changed so we need to mark the
         // PO as modified
         setRecordState(RECORD_STATE_MODIFIED);
      }
   }

   public String toString()
   {
      return
         "state = "       + getStateAsString() + ", " +
         "saveSyncId = "  + saveSyncId;
   }

   public final String toXMLString()
   {
      // The root tag is the fully qualified class name. This method is final, so subclasses add
      // content through toXML.
      Element element = new Element(getClass().getName());
      toXML(element);
      return XMLUtilities.getXMLAsString(element, true, true, false);
   }

   public void toXML(Element root)
   {
      root.addContent(createElementWithContent("state", getStateAsString()));
      root.addContent(createElementWithContent("saveSyncId", saveSyncId));
      if (this instanceof VersionNumberedPO) {
         root.addContent(createElementWithTime("timeLoadedFromServer", ((VersionNumberedPO) this).getTimeLoadedFromServer()));
      }
   }

   public Element createElementWithContent(String tagName, String content)
   {
      Element result = new Element(tagName);
      result.addContent(content);
      return result;
   }

   public Element createElementWithCDATAContent(String tagName, String content)
   {
      Element result = new Element(tagName);
      result.addContent(new CDATA(content));
      return result;
   }

   public Element createElementWithContent(String tagName, long content)
   {
      return createElementWithContent(tagName, Long.toString(content));
   }

   /**
    * Create an element, tagName, with some contents, content.
    */
   public Element createElementWithContent(String tagName, boolean content)
   {
      return createElementWithContent(tagName, String.valueOf(content));
   }

   /**
    * The overload is chosen by static type, so an ID or Reference passed as Object is written with
    * toString, not getDBValue or toExternalString. Null yields an empty element.
    */
   public Element createElementWithContent(String tagName, Object content)
   {
      if (content == null)
         return createElementWithContent(tagName, "");
      else
         return createElementWithContent(tagName, content.toString());
   }

   public Element createElementWithContent(String tagName, ID<?> content)
   {
      if (content == null)
         return createElementWithContent(tagName, "");
      else
         return createElementWithContent(tagName, content.getDBValue());
   }

   public Element createElementWithContent(String tagName, Reference<?> content)
   {
      if (content == null)
         return createElementWithContent(tagName, "");
      else
         return createElementWithContent(tagName, Reference.toExternalString(content));
   }
   public Element createElementWithTime(String tagName, long time)
   {
      // Date.toString uses the JVM's default time zone, so the text depends on where it runs.
      return createElementWithContent(tagName, new Date(time).toString());
   }

   private String getStateAsString()
   {
      switch (state)
      {
         case RECORD_STATE_UP_TO_DATE:
            return "RECORD_STATE_UP_TO_DATE";
         case RECORD_STATE_NEW:
            return "RECORD_STATE_NEW";
         case RECORD_STATE_REMOVED:
            return "RECORD_STATE_REMOVED";
         case RECORD_STATE_MODIFIED:
            return "RECORD_STATE_MODIFIED";
      }
      // Reached for any value outside the four constants, since setRecordState accepts any int.
      return "UNKNOWN STATE";
   }

   /**
    * Clones this PO object.
    * 
    * @return a clone of the PO.
    */
   public abstract AbstractPO<T> clonePO() throws AlraNoException;

   /**
    * Find a PO in a list
    * 
    * @param list
    * @param key
    * @return null if no PO with the key is in the list
    */
   protected AbstractPO findPOInList(List list, ID key)
   {
      // key must be non-null. The first PO with an equal ID wins, and every element must be an
      // AbstractPO or the cast fails.
      AbstractPO po = null;

      Iterator it = list.iterator();
      while (it.hasNext())
      {
         po = (AbstractPO) it.next();
         if (key.equals(po.getId()) )
         {
            return po;
         }
      }

      return null;
   }

   public static <X extends POType<X>> UnaryFunction<AbstractPO<X>, ID<X>, RuntimeException> getPoToIdFunction()
   {
      return poToIdFunction;
   }

   //transient boolean to mark POs as they come from the server cache
   //so we can tell them apart in the context 
   private transient boolean fromCache;
   
   /**
    * Backed by a transient field, so this reads false after deserialization.
    */
   public boolean isFromCache() {
      return fromCache;
   }
   public void setFromCache(boolean fromCache) {
      this.fromCache = fromCache;
   }

   public boolean isLoaded() {
      return loaded;
   }
   public void setLoaded(boolean newValue) {
      this.loaded = newValue;
   }

   /**
    * This call should be made to check if a property has been modified 
    * on the client side and should be sent to the server.
    * 
    * @param property the property name to check.
    * @return true if the property has been modified on the client side and should be sent to the server
    */
   public boolean isPropertyModified(String property)
   {
      // default behaviour reports no property as modified
      return false;
   }

   /**
    * Original values of fields monitored for race conditions, if any. 
    */
   @DefaultValueSafe
   protected Map<String, Object> originalValuesMapForRaceConditionColumns = null;

   /**
    * @return true if originalValuesMapForRaceConditionColumns is initialized. 
    * A convenience method so that a caller does not have to do a null check. 
    */
   public boolean isOriginalValueForRaceConditionColumnsPopulated() {
       return originalValuesMapForRaceConditionColumns != null;
   }

   /**
    * Returns the original value of a field monitored for race conditions.
    * 
    * @param propertyName an optional field in the PO that we monitor for race conditions.
    * @return The original value of the field, or null if none is recorded.
    */
   public Object getOriginalValueForRaceConditionColumn(String propertyName)
   {
      // Null is returned both when no map is populated and when the recorded value is null.
      // isOriginalValueForRaceConditionColumnsPopulated tells the first case apart.
      if(originalValuesMapForRaceConditionColumns == null)
         return null;
      return originalValuesMapForRaceConditionColumns.get(propertyName);
   }

   public boolean hasPropertiesChanged()
   {
      return false;
   }

}
