/*
 * Turns a binary instrumentation log into an indented text dump per thread. BinaryInput drives the
 * handler callbacks: objects and property names are registered by id, and setContext picks the
 * current thread or instrumentation. Each completed record goes to the current thread's
 * ThreadInfo. That ThreadInfo nests records between opening (classification 5) and closing
 * (classification 6) records into a tree. Once every opened nesting has closed, the finished block
 * moves to a dumpable list, optionally only if it spans a slice time. Dumpable blocks print on a
 * thread switch, past a count limit and at the end, followed by each thread's still-open nestings.
 */
package com.alvilin.instrumentation.log.tools;

import com.alvilin.instrumentation.log.binary.BinaryInput;
import com.alvilin.instrumentation.log.input.InstrumentationLogHandler;
import com.alvilin.instrumentation.log.input.InstrumentationLogTargetObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class NonXMLDump implements InstrumentationLogHandler
{
   private Map objectDictionary;
   private Map propertyDictionary;
   /**
    * One ThreadInfo per thread object, so a thread's open nestings survive while the context moves
    * to other threads and back.
    */
   private Map<LogObject,ThreadInfo> threads = new HashMap<LogObject,ThreadInfo>();
   /**
    * ThreadInfo of the latest thread context; handleRecord needs it set by setContext before the
    * first record completes.
    */
   private ThreadInfo thread;
   /**
    * Latest instrumentation context, captured into each record when that record starts.
    */
   private LogObject instrumentation;
   private long time;
   /**
    * -1 means no slicing; otherwise a time of day from the command line, moved onto the log's
    * start date by the first setTime call.
    */
   private long sliceTime;
   private boolean timeInitted;
   /**
    * In SimpleDateFormat, k is the hour of day from 1 to 24; this one pattern both parses the
    * slice time and prints every record time.
    */
   private static SimpleDateFormat dateFormat = new SimpleDateFormat("kk:mm:ss.SSS");
   private static String nl = System.getProperty("line.separator");
   /**
    * A dump is forced once a closed top-level block pushes a thread's kept-record count above
    * this.
    */
   private static int DUMP_IF_OVER = 10000;
   /**
    * Computed once at class load from the default, so -dumpIfOver alone leaves this at 20000;
    * records arriving past this count are skipped instead of kept.
    */
   private static int TRUNCATE_IF_OVER = DUMP_IF_OVER*2;

   public static void main(String[] args)
   {
      try
      {
         long sliceTime = -1;
         String filename = null;

         // args[0] is the log file and the rest are flag/value pairs; usage() exits the JVM, so
         // control never continues with a missing value.
         if(args.length < 1)
            usage();

         filename = args[0];

         // Each recognised flag consumes its value, and a flag matching none of the three is
         // passed over. A -slicetime of 14:30:00.000 parses to 14:30 on the epoch day, and setTime
         // later shifts it to the log's day.
         for(int i = 1; i < args.length;) {
            String flag = args[i++];
            if(flag.equals("-slicetime")) {
               if(i == args.length)
                  usage();
               sliceTime = dateFormat.parse(args[i++]).getTime();
            }
            if(flag.equals("-dumpIfOver")) {
               if(i == args.length)
                  usage();
               DUMP_IF_OVER = Integer.parseInt(args[i++]);
            }
            if(flag.equals("-truncateIfOver")) {
               if(i == args.length)
                  usage();
               TRUNCATE_IF_OVER = Integer.parseInt(args[i++]);
            }
         }

         new NonXMLDump().dump(filename,sliceTime);
      }
      catch(Throwable t)
      {
         t.printStackTrace();
      }
   }

   private static void usage()
   {
      System.err.println("Usage: dump <filename> (-slicetime HH:MM:SS.XXX) (-dumpIfOver <count>) (-truncateIfOver <count>)");
      System.exit(-1);
   }

   public NonXMLDump()
   {
      flushObjectDictionary();
      flushPropertyDictionary();
   }

   /**
    * Each record is filed into its thread's tree while the file is parsed. Afterwards the current
    * thread's dumpable blocks are flushed; other threads were flushed when the context left them.
    * Then every thread's still-open nestings print as incomplete, in HashMap iteration order.
    */
   public void dump(String filename,long sliceTime)
      throws IOException
   {
      this.sliceTime = sliceTime;
      System.out.println("slicetime " + sliceTime);
      FileInputStream in = new FileInputStream(filename);
      try
      {
         new BinaryInput(this).parse(in);
      }
      finally
      {
         in.close();
      }
      // Null when the log never set a thread context.
      if(thread != null)
         thread.checkDump();

      for(Map.Entry<LogObject,ThreadInfo> entry : threads.entrySet())
      {
         LogObject logObject = entry.getKey();
         ThreadInfo threadInfo = entry.getValue();
         System.out.println(">> THREAD " + logObject.getStringProperty("name") + " <<" + nl);
         StringBuilder rc = new StringBuilder();
         threadInfo.dumpIncompleteNesting(rc);
         System.out.print(rc.toString());
         System.out.println();
      }
   }

   /**
    * A new map forgets all earlier ids, so getObject throws for them until startObject registers
    * them again.
    */
   public void flushObjectDictionary()
   {
      objectDictionary = new HashMap();
   }

   public void flushPropertyDictionary()
   {
      propertyDictionary = new HashMap();
   }

   /**
    * Throws on an unknown id, while setObjectId stores null for one.
    */
   private LogObject getObject(int objectId)
   {
      LogObject rc = (LogObject)objectDictionary.get(objectId);
      if(rc == null)
         throw new IllegalStateException("unknown object id " + objectId);
      return rc;
   }

   /**
    * An object with classification 2 becomes the thread context and one with 3 the instrumentation
    * context; any other object is ignored. The outgoing thread's dumpable blocks print before the
    * switch, so output from different threads interleaves in log order.
    */
   public void setContext(int objectId)
   {
      LogObject obj = getObject(objectId);
      if(obj.isA(2))
      {
         if(thread != null)
            thread.checkDump();

         thread = threads.get(obj);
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

   /**
    * The first call prints the start time and, when slicing, copies the start's year, month and
    * day into the slice time, so a slice of 14:30:00.000 lands at 14:30 on the log's first day.
    * Later calls print progress to stderr at most once per 5 minutes of log time (300000 ms), not
    * wall-clock time.
    */
   public void setTime(long time)
   {
      if(!timeInitted)
      {
         Date start = new Date(time);
         System.out.println("Start Time: " + start);
         if(sliceTime != -1)
         {
            Date slice = new Date(sliceTime);
            slice.setYear(start.getYear());
            slice.setMonth(start.getMonth());
            slice.setDate(start.getDate());
            sliceTime = slice.getTime();
            System.out.println("Slice Time: " + new Date(sliceTime));
         }
         System.out.println();
         timeInitted = true;

         lastLogTime = time;
      }
      else
      {
         // With lastLogTime at 10:00:00, a time of 10:04:59 prints nothing, while 10:05:01 prints
         // and moves lastLogTime forward.
         if(time - lastLogTime > 1000*60*5)
         {
            System.err.println("Processing: " + new Date(time));
            lastLogTime = time;
         }
      }
      this.time = time;
   }
   long lastLogTime;

   /**
    * The record keeps the time and instrumentation current at its start, so later setTime or
    * setContext calls don't change it.
    */
   public InstrumentationLogTargetObject startRecord()
   {
      return new LogRecord(time,instrumentation);
   }

   public InstrumentationLogTargetObject startObject(int objectId)
   {
      LogObject rc = new LogObject();
      objectDictionary.put(objectId,rc);
      return rc;
   }

   /**
    * A repeated id throws, though put has already replaced the old name by then.
    */
   public void defineProperty(int id,String name)
   {
      if(null != propertyDictionary.put(id,name))
         throw new IllegalStateException("Redefinition of property " + id + " to " + name);
   }

   public String getPropertyName(int id)
   {
      return (String)propertyDictionary.get(id);
   }

   /**
    * Common storage for objects and records: classification numbers in a list, and property values
    * keyed by their defined name, which is null for an id that never went through defineProperty.
    */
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

      /**
       * Stores the referenced LogObject itself, or null when that id was never registered.
       */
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
      private LogObject instrumentation;

      public LogRecord(long time,LogObject instrumentation)
      {
         super();
         this.time = time;
         this.instrumentation = instrumentation;
      }

      /**
       * A record enters its thread's tree only here, after all its classifications and properties
       * have been set.
       */
      public void complete()
      {
         handleRecord(this);
      }

      public long getTime()
      {
         return time;
      }

      public LogObject getInstrumentation()
      {
         return instrumentation;
      }
   }

   /**
    * The type alone tells addRecord that the matching close record must be skipped, because the
    * nesting was never attached to the tree.
    */
   private static class MarkedLinkedList extends LinkedList
   {
      private static final long serialVersionUID = 1L;
   }

   /**
    * A thread's record tree is kept as a stack of lists, with the bottom list holding the current
    * top-level block. An opening record is added to its parent, followed by a new child list that
    * becomes the stack top. The closing record then goes into the parent after that child, giving
    * open, child, close. The stack has size 1 exactly when no nesting is open.
    */
   public class ThreadInfo
   {
      private LogObject logObject;
      private Stack<List> nestings = new Stack<List>();
      private List dumpable = new ArrayList();
      /**
       * Records kept since the last dump or discarded block, checked against both limits.
       */
      private int count;
      /**
       * Records dropped at the truncate limit, reported on stderr at the thread's next dump.
       */
      private int skipped;

      public ThreadInfo(LogObject logObject)
      {
         this.logObject = logObject;
         nestings.push(new LinkedList());
      }

      public void addRecord(LogRecord record)
      {
         List top = nestings.peek();
         if(record.isA(5))
         {
            // Past the limit a nesting is still pushed so its close can be matched, but nothing is
            // added to top.
            if(count < TRUNCATE_IF_OVER)
            {
               List child = new LinkedList();
               nestings.push(child);
               top.add(record);
               top.add(child);
               ++count;
            }
            else
            {
               // marks a nesting whose records are skipped
               List child = new MarkedLinkedList();
               nestings.push(child);
               ++skipped;
            }
         }
         else
         if(record.isA(6))
         {
            // A close with no open nesting is dropped and neither counted nor skipped.
            if(nestings.size() > 1)
            {
               // Before the pop, top was the child list being closed; after it, top is the parent
               // that takes the close record.
               Object popped = nestings.pop();
               top = nestings.peek();
               if(!(popped instanceof MarkedLinkedList))
               {
                  top.add(record);
                  ++count;
               }
               else
                  ++skipped;
            }
         }
         else
         {
            if(count < TRUNCATE_IF_OVER)
            {
               top.add(record);
               ++count;
            }
            else
            {
               ++skipped;
            }
         }

         // Only the base list remains, so top holds one finished top-level block, for example
         // open, child list, close. It joins dumpable if it passes the slice test; otherwise it is
         // discarded and the counters reset. In both cases the base list is emptied for the next
         // block.
         if(nestings.size() == 1)
         {
            if(includeBlock(top))
            {
               dumpable.addAll(top);
               // Blocks are moved whole, so count can exceed DUMP_IF_OVER by the size of the block
               // that crossed it.
               if(count > DUMP_IF_OVER)
               {
                  System.err.println("Reached dump if over");
                  checkDump();
               }
            }
            else
            {
               count = 0;
               skipped = 0;
            }
            top.clear();
         }
      }

      /**
       * With slicing, a block is kept only if its first and last times bracket the slice time. A
       * period from 10:00:00.000 to 10:00:02.500 is kept for slice 10:00:01.000, while a lone
       * value record is kept only when its time equals the slice time exactly.
       */
      private boolean includeBlock(List list)
      {
         if(sliceTime == -1)
            return true;
         if(list.size() == 0)
            return false;
         long startTime = getTime(list,true);
         long endTime = getTime(list,false);

         return startTime <= sliceTime && endTime >= sliceTime;
      }

      /**
       * Recurses when the first or last element is a child list, until it reaches a record.
       */
      public long getTime(List list,boolean start)
      {
         Object element = start ? list.get(0) : list.get(list.size()-1);
         if(element instanceof LogRecord)
            return ((LogRecord)element).getTime();
         return getTime((List)element,start);
      }

      /**
       * Prints and empties dumpable; count and skipped are reset only when something was printed.
       */
      public void checkDump()
      {
         if(dumpable.size() > 0)
         {
            System.out.println(">> THREAD " + logObject.getStringProperty("name") + " <<" + nl);
            StringBuilder rc = new StringBuilder();
            dumpNesting(rc,0,dumpable);
            System.out.print(rc.toString());
            System.out.println();
            count = 0;
            if(skipped > 0)
            {
               System.err.println("Skipped " + skipped + " (" + logObject.getStringProperty("name") + ")");
               skipped = 0;
            }
         }
         dumpable.clear();
      }

      /**
       * A period header needs the close record's time for its duration, so each child list is
       * rendered into subBuffer first. It is emitted when the following close record arrives, with
       * start holding the open record seen just before. Each level indents three more spaces.
       */
      private void dumpNesting(StringBuilder buffer,int nesting,List list)
      {
         Iterator it = list.iterator();
         LogRecord start = null;
         StringBuilder subBuffer = null;
         while(it.hasNext())
         {
            Object item = it.next();
            if(item instanceof List)
            {
               subBuffer = new StringBuilder();
               dumpNesting(subBuffer,nesting+1,(List)item);
            }
            else
            {
               LogRecord record = (LogRecord)item;
               if(record.isA(5))
                  start = record;
               else
               if(record.isA(6))
               {
                  appendTime(buffer,start.getTime());
                  buffer.append(" ");
                  indent(buffer,nesting);
                  buffer.append("period ");
                  // The duration in ms is the close time minus the open time; the open record's
                  // and the close record's properties follow the instrumentation name.
                  buffer.append(record.getTime() - start.getTime());
                  buffer.append("ms ");
                  appendInstrumentationName(buffer,start);
                  appendProperties(buffer,start);
                  appendProperties(buffer,record);
                  buffer.append(" {");
                  buffer.append(nl);
                  buffer.append(subBuffer);
                  appendTime(buffer,record.getTime());
                  buffer.append(" ");
                  indent(buffer,nesting);
                  buffer.append("}");
                  buffer.append(nl);
               }
               else
               {
                  appendTime(buffer,record.getTime());
                  buffer.append(" ");
                  indent(buffer,nesting);
                  if(record.isA(9))
                     buffer.append("point ");
                  else
                     buffer.append("value ");
                  appendInstrumentationName(buffer,record);
                  appendProperties(buffer,record);
                  buffer.append(nl);
               }
            }
         }
      }

      /**
       * Only the base list is walked, and it is cleared whenever a block finishes, so it holds
       * just the block still open, with deeper levels reached through its child lists.
       */
      public void dumpIncompleteNesting(StringBuilder buffer)
      {
         if(!nestings.isEmpty())
            dumpIncompleteNesting(buffer,0,nestings.get(0));
      }

      private void dumpIncompleteNesting(StringBuilder buffer,int nesting,List list)
      {
         Iterator it = list.iterator();
         while(it.hasNext())
         {
            Object item = it.next();
            if(item instanceof List)
               dumpIncompleteNesting(buffer,nesting+1,(List)item);
            else
            {
               LogRecord record = (LogRecord)item;
               // Open records print as incomplete headers with no duration or closing brace, and
               // close records of finished inner periods print nothing.
               if(record.isA(5))
               {
                  appendTime(buffer,record.getTime());
                  buffer.append(" ");
                  indent(buffer,nesting);
                  buffer.append("period (incomplete) ");
                  appendInstrumentationName(buffer,record);
                  appendProperties(buffer,record);
                  buffer.append(" {");
                  buffer.append(nl);
               }
               else
               if(record.isA(6))
               {
               }
               else
               {
                  appendTime(buffer,record.getTime());
                  buffer.append(" ");
                  indent(buffer,nesting);
                  if(record.isA(9))
                     buffer.append("point ");
                  else
                     buffer.append("value ");
                  appendInstrumentationName(buffer,record);
                  appendProperties(buffer,record);
                  buffer.append(nl);
               }
            }
         }
      }

      private void indent(StringBuilder buffer,int nesting)
      {
         while(nesting > 0)
         {
            buffer.append("   ");
            --nesting;
         }
      }

      /**
       * Needs an instrumentation context set before the record started, since the captured object
       * is dereferenced here.
       */
      private void appendInstrumentationName(StringBuilder buffer,LogRecord record)
      {
         buffer.append("'");
         buffer.append(record.getInstrumentation().getStringProperty("name"));
         buffer.append("'");
      }

      /**
       * Appends " name=value" for each property in HashMap iteration order, which is unspecified.
       */
      private void appendProperties(StringBuilder buffer,LogRecord record)
      {
         Iterator it = record.getProperties().keySet().iterator();
         String name;
         while(it.hasNext())
         {
            name = (String)it.next();
            buffer.append(" ");
            buffer.append(name);
            buffer.append("=");
            buffer.append(record.getProperties().get(name));
         }
      }

      private void appendTime(StringBuilder buffer,long time)
      {
         buffer.append(dateFormat.format(new Date(time)));
      }
   }

}
