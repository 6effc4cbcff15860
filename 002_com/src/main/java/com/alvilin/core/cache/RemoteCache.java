/*
 * Fixed snapshot of a cache's state tied to a server name, built either from explicit values or by
 * copying a live Cache once. Every mutating method does nothing, so the values never change after
 * construction. Two snapshots are equal when their name and server match.
 */
package com.alvilin.core.cache;

import java.io.Serializable;
import java.util.Comparator;

public class RemoteCache implements Cache, Serializable, Comparator
{

   private static final long serialVersionUID = 1L;
   
   /**
    * Prefixed to every info text the snapshot holds.
    */
   private static final String REMOTE_INFO = "This is a remote cache and the information is not always updated.\n";
   
   private boolean on;
   private int ac;
   private int uac;
   private long lastAccess;
   private String server;
   private String name;
   private String desc;
   private String info;

   public RemoteCache(String server, String name, String desc, boolean on, int ac, int uac, long lastAccess, String info)
   {
      this.server = server;
      this.name = name;
      this.desc = desc;
      this.on = on;
      this.ac = ac;
      this.uac = uac;
      this.lastAccess = lastAccess;
      this.info = REMOTE_INFO+info;
   }

   /**
    * Values are copied once, so later changes in c are not reflected. If getInfo throws a
    * RuntimeException, the stack trace is printed and info holds only the prefix.
    */
   public RemoteCache(String server, Cache c)
   {
      this.server = server;
      this.name = c.getName();
      this.desc = c.getDescriptionId();
      this.on = c.isCacheOn();
      this.ac = c.getAccessCount();
      this.uac = c.getUncachedCount();
      this.lastAccess = c.getLastAccessed();
      String msg = "";
      try 
      {
         msg = c.getInfo();
      }
      catch (java.lang.RuntimeException e) 
      {
         e.printStackTrace();
      }
      this.info = REMOTE_INFO+msg;
   }

   public boolean isCacheOn()
   {
      return on;
   }

   /**
    * Ignored; on keeps the value given at construction.
    */
   public void setCacheOn(boolean on)
   {
      // intentionally empty
   }

   public void resetCache()
   {
      // intentionally empty
   }

   public void resetCache(Object key)
   {
      // intentionally empty
   }
   
   public void initCache()
   {
      // intentionally empty
   }

   public long getLastAccessed()
   {
      return lastAccess;
   }


   public int getAccessCount()
   {
      return ac;
   }


   public int getUncachedCount()
   {
      return uac;
   }

   public String getName()
   {
      return name;
   }

   public String getDescriptionId()
   {
      return desc;
   }

   public String getInfo()
   {
      return info;
   }

   /**
    * A snapshot never carries a reset schedule.
    */
   public CacheSchedule getResetSchedule()
   {
      return null;
   }

   public String getServer()
   {
      return server;
   }

   /**
    * Compares name and server only; description, counters and info are ignored.
    */
   @Override
   public boolean equals(Object o)
   {
      if (o instanceof RemoteCache)
      {
         RemoteCache other = (RemoteCache)o;
         if (other.getName().equals(name) && other.getServer().equals(server))
         {
            return true;
         }
      }
      
      return false;
   }

   /**
    * Adds the two hashes as a long and halves the sum, e.g. 10 and 4 give 7; equal name and server
    * always give the same result.
    */
   @Override
   public int hashCode()
   {
      long tot = (name.hashCode()+server.hashCode());
      return (int)(tot/2);
   }

   /**
    * Returns 0 for any pair of arguments.
    */
   public int compare(Object o1, Object o2)
   {
      // all entries are treated as equal
      return 0;
   }

}
