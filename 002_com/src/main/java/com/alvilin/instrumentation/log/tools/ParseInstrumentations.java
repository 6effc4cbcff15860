/*
 * Reads a binary instrumentation log through the same handler callbacks and totals periods per
 * thread instead of listing records. ThreadInfo keeps only opening and closing records
 * (classifications 5 and 6). On each thread switch and at the end it walks the finished blocks.
 * Periods whose opening record has a type property are summed by type, and when an enclosing
 * period with a Method property closes, those sums merge under its method name. The cumulative
 * per-thread summary is then appended to the file named by the second argument, or written to
 * standard output.
 */
package com.alvilin.instrumentation.log.tools;

import com.alvilin.instrumentation.log.binary.BinaryInput;
import com.alvilin.instrumentation.log.input.InstrumentationLogHandler;
import com.alvilin.instrumentation.log.input.InstrumentationLogTargetObject;

import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class ParseInstrumentations implements InstrumentationLogHandler
{
   private Map objectDictionary;
   private Map propertyDictionary;
   private Map threads = new HashMap();
   private ThreadInfo thread;
   private LogObject instrumentation;
   private long time;
   private static String nl = System.getProperty("line.separator");
   /**
    * Static, so the static nested ThreadInfo reaches the writer directly; set only when main gets
    * a second argument, and opened in append mode so each run adds to the file.
    */
   private static FileWriter fileOut = null;
   private static BufferedWriter out = null;

   public static void main(String[] args)
   {
      try
      {
         if (args.length > 1) {
            fileOut = new FileWriter(args[1], true);
            out = new BufferedWriter(fileOut);
         }

         new ParseInstrumentations().dump(args[0]);
      }
      catch(Throwable t)
      {
         t.printStackTrace();
      }
   }

   public ParseInstrumentations()
   {
      flushObjectDictionary();
      flushPropertyDictionary();
   }

   /**
    * Each thread's summary prints when the context leaves it; this final call prints the thread
    * current at the end.
    */
   public void dump(String filename)
      throws IOException
   {
      FileInputStream in = new FileInputStream(filename);
      try
      {
         new BinaryInput(this).parse(in);
      }
      finally
      {
         in.close();
      }
      if(thread != null)
         thread.checkDump();
   }

   public void flushObjectDictionary()
   {
      objectDictionary = new HashMap();
   }

   public void flushPropertyDictionary()
   {
      propertyDictionary = new HashMap();
   }

   private LogObject getObject(int objectId)
   {
      LogObject rc = (LogObject)objectDictionary.get(objectId);
      if(rc == null)
         throw new IllegalStateException("unknown object id " + objectId);
      return rc;
   }

   /**
    * Classification 2 selects a thread, after printing the outgoing thread's summary, and 3
    * selects the instrumentation; other objects are ignored.
    */
   public void setContext(int objectId)
   {
      LogObject obj = getObject(objectId);
      if(obj.isA(2))
      {
         if(thread != null)
            thread.checkDump();

         thread = (ThreadInfo) threads.get(obj);
         if(thread == null)
         {
            thread = new ThreadInfo(obj);
            threads.put(obj,thread);
         }
      }
      else
      if(obj.isA(3))
      {
         instrumentation = obj;
      }
   }

   private void handleRecord(LogRecord record)
   {
      thread.addRecord(record);
   }

   public void setTime(long time)
   {
      this.time = time;
   }

   /**
    * Only the current time is captured; these records hold no instrumentation.
    */
   public InstrumentationLogTargetObject startRecord()
   {
      return new LogRecord(time);
   }

   public InstrumentationLogTargetObject startObject(int objectId)
   {
      LogObject rc = new LogObject();
      objectDictionary.put(objectId,rc);
      return rc;
   }

   public void defineProperty(int id,String name)
   {
      if(null != propertyDictionary.put(id,name))
         throw new IllegalStateException("Redefinition of property " + id + " to " + name);
   }

   public String getPropertyName(int id)
   {
      return (String)propertyDictionary.get(id);
   }

   private abstract class LogTargetObject implements InstrumentationLogTargetObject
   {
      private List classifications = new ArrayList(7);
      private Map properties = new HashMap(11);

      public boolean isA(int classification)
      {
         return classifications.contains(classification);
      }

      public void addClassification(int classification)
         throws IOException
      {
         classifications.add(classification);
      }

      public void setDouble(int propertyId,double value)
         throws IOException
      {
         properties.put(getPropertyName(propertyId),value);
      }

      public void setInt(int propertyId,int value)
         throws IOException
      {
         properties.put(getPropertyName(propertyId),value);
      }

      public void setString(int propertyId,String value)
         throws IOException
      {
         properties.put(getPropertyName(propertyId),value);
      }

      public void setBigDecimal(int propertyId,BigDecimal value)
         throws IOException
      {
         properties.put(getPropertyName(propertyId),value);
      }

      public void setObjectId(int propertyId,int objectId)
         throws IOException
      {
         properties.put(getPropertyName(propertyId),objectDictionary.get(objectId));
      }

      public String toString()
      {
         return properties.toString();
      }

      public String getStringProperty(String name)
      {
         return (String)properties.get(name);
      }

      public Map getProperties()
      {
         return properties;
      }
   }

   private class LogObject extends LogTargetObject
   {
      public LogObject()
      {
         super();
      }

      public void complete()
      {
      }
   }

   private class LogRecord extends LogTargetObject
   {
      private long time;

      public LogRecord(long time)
      {
         super();
         this.time = time;
      }

      public void complete()
      {
         handleRecord(this);
      }

      public long getTime()
      {
         return time;
      }
   }

   public static class ThreadInfo
   {
      private LogObject logObject;
      private Stack nestings = new Stack();
      private List dumpable = new ArrayList();
      /**
       * Maps a Method value to a map of type value to PeriodData. It is never cleared, so each
       * summary printed for a thread holds totals since the log began, not since the previous
       * summary.
       */
      private Map recordMap = new HashMap();
      /**
       * Type totals gathered since the last Method period closed. Type periods with no enclosing
       * Method period stay here and merge into whichever Method period closes next, even during a
       * later checkDump.
       */
      private Map typeMap = new HashMap();

      private final String METHOD_GROUP = "Method";
      private final String TYPE_GROUP = "type";

      public ThreadInfo(LogObject logObject)
      {
         this.logObject = logObject;
         nestings.push(new LinkedList());
      }

      /**
       * Records with neither classification 5 nor 6 are not stored, and a close with no open
       * nesting is ignored. Each finished top-level block moves to dumpable as soon as the stack
       * is back to the base list.
       */
      public void addRecord(LogRecord record)
      {
         List top = (List)nestings.peek();
         if(record.isA(5)) {
            top.add(record);
            List child = new LinkedList();
            nestings.push(child);
            top.add(child);
         }
         else if(record.isA(6)
            && nestings.size() > 1) {
               // After the pop, top is the parent, so the close lands after the child list: open,
               // child, close.
               nestings.pop();
               top = (List)nestings.peek();
               top.add(record);
         }
         if(nestings.size() == 1) {
            dumpable.addAll(top);
            top.clear();
         }
      }

      /**
       * Prints even when no new block was added, because it reports recordMap, the thread's
       * running totals. Indent levels 2, 4 and 6 give 4, 8 and 12 spaces.
       */
      public void checkDump()
      {
         StringBuffer buffer = new StringBuffer();
         groupNestings(dumpable);
         // records are now counted in recordMap
         dumpable.clear();

         Iterator methodIterator = recordMap.keySet().iterator();

         buffer.append("ThreadName: " + logObject.getStringProperty("name"));
         buffer.append(nl);

         while(methodIterator.hasNext()) {
            String methodName = (String)methodIterator.next();
            indent(buffer,2);
            buffer.append(METHOD_GROUP + " Name: " + methodName);
            buffer.append(nl);

            Map type = (Map)recordMap.get(methodName);
            Iterator typeIterator = type.keySet().iterator();

            while(typeIterator.hasNext()) {
               String typeName = (String)typeIterator.next();
               indent(buffer,4);
               buffer.append(TYPE_GROUP + " is: " + typeName);
               buffer.append(nl);

               indent(buffer,6);
               buffer.append("CallCount: " + ((PeriodData)type.get(typeName)).getInstanceCount());
               buffer.append(nl);
               indent(buffer,6);
               buffer.append("TotalDuration: " + ((PeriodData)type.get(typeName)).getDuration());
               buffer.append(nl);
            }
         }
         buffer.append(nl);

         if (out != null) {
            try
            {
               out.write(buffer.toString());
               out.flush();
            }
            catch(Throwable t) {
               t.printStackTrace();
            }
         }
         else {
            System.out.print(buffer.toString());
         }

      }

      /**
       * The open, child, close order matters: a child list is walked before its close record, so
       * type periods inside a Method period are already in typeMap when it closes. A Method
       * property wins over a type property on the same open record. For example, Method "A"
       * containing type "x" periods of 20 ms and 30 ms yields A, x with count 2 and duration 50.
       */
      private void groupNestings(List item)
      {
         Iterator it = item.iterator();
         LogRecord start = null;
         while(it.hasNext())
         {
            Object next = it.next();
            if(next instanceof List)
            {
               groupNestings((List)next);
            }
            else
            {
               LogRecord record = (LogRecord)next;
               if(record.isA(5)) {
                  start = record;
               }
               else if(record.isA(6)) {

                  if(start.getProperties().containsKey(METHOD_GROUP)) {
                     String methodKey = start.getProperties().get(METHOD_GROUP).toString();

                     // An empty typeMap adds nothing, so a method with no type periods never
                     // appears in recordMap.
                     if(!typeMap.isEmpty()) {
                        updateRecordMap(methodKey);
                        //Clear out the TypeMap for the current method
                        typeMap.clear();
                     }
                  }
                  else if(start.getProperties().containsKey(TYPE_GROUP)) {
                     String typeKey = start.getProperties().get(TYPE_GROUP).toString();
                     PeriodData period;

                     if(typeMap.containsKey(typeKey)){
                        period =  (PeriodData)typeMap.get(typeKey);
                        period.setDuration(record.getTime() - start.getTime());
                        period.setInstanceCount();
                        typeMap.put(typeKey,period);
                     }
                     else {
                        PeriodData newPeriod = new PeriodData();
                        newPeriod.setDuration(record.getTime() - start.getTime());
                        newPeriod.setInstanceCount();
                        typeMap.put(typeKey,newPeriod);
                     }
                  }
               }
            }
         }
      }

      /**
       * For a new method, the entries are copied into a fresh map so the typeMap.clear() that
       * follows leaves them in place. For a known method, types already present accumulate: x at 3
       * calls and 40 ms plus 2 calls and 25 ms becomes 5 calls and 65 ms.
       */
      private void updateRecordMap(String methodKey) {

         Map current = new HashMap();
         if(recordMap.containsKey(methodKey)){
            current = (Map)recordMap.get(methodKey);
            Iterator iter = typeMap.keySet().iterator();

            while(iter.hasNext()){
               String typeKey = (String)iter.next();

               if(current.containsKey(typeKey)){

                  PeriodData period = (PeriodData)current.get(typeKey);
                  long duration = ((PeriodData)typeMap.get(typeKey)).getDuration();
                  // An existing type gains the full typeMap duration and typeMap's count.
                  period.setDuration(duration);
                  for(int n = ((PeriodData)typeMap.get(typeKey)).getInstanceCount(); n > 0; --n)
                     period.setInstanceCount();
                  current.put(typeKey,period);
               }
               else {
                  // Stores typeMap's own PeriodData object; typeMap.clear() afterwards removes
                  // only the map entry, so the object stays with the method.
                  current.put(typeKey,(PeriodData)typeMap.get(typeKey));
               }
            }

            recordMap.put(methodKey,current);
         }
         else {
            current.putAll(typeMap);
            recordMap.put(methodKey,current);
         }
      }

      private static void indent(StringBuffer buffer,int nesting)
      {
         while(nesting > 0)
         {
            buffer.append("  ");
            --nesting;
         }
      }
   }
}
