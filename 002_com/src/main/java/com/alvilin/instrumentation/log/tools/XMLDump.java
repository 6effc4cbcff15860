/*
 * Reads a binary instrumentation log through BinaryInput and writes it as XML, either to
 * System.out or appended to the file named by the second argument. Callbacks build LogObject and
 * LogRecord instances whose properties are keyed by defined property names, and each finished
 * record goes to the ThreadInfo of the current context. ThreadInfo nests records between ones
 * classified 5 and 6 in a stack of lists and moves whole top-level items to a dumpable list.
 * checkDump writes that list as a <thread> element whenever the context switches to a thread
 * object, and once more at the end of dump.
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Dumps instrumentation log in XML to the screen or a file.
 */
public class XMLDump implements InstrumentationLogHandler {
  public static void main(String args[]) {
    try {
      if ( args.length > 1 ) {
        // The second argument opens the file for appending, and the writer is kept in static
        // fields that checkDump uses in place of System.out.
        fileOut = new FileWriter( args[1], true ) ;
        out = new BufferedWriter( fileOut ) ;
      }
      new XMLDump().dump(args[0]);
    } catch (Throwable t) {
      t.printStackTrace();
    }

  }

  private Map objectDictionary;
  private Map propertyDictionary;
  private Map threads = new HashMap();

  public XMLDump() {
    flushObjectDictionary();
    flushPropertyDictionary();
  }

  public void dump(String filename) throws IOException {
    // The root tags always go to System.out, even when out writes to a file.
    System.out.println("<instrumentations>");
    BinaryInput reader = new BinaryInput(this);
    FileInputStream in = new FileInputStream(filename);
    try {
      reader.parse(in);
    } finally {
      in.close();
    }
    // Only the current thread still holds pending items here, because every other thread was
    // drained when the context left it.
    if ( thread != null ) thread.checkDump();
    System.out.println("</instrumentations>");
  }


  public void flushObjectDictionary() {
    objectDictionary = new HashMap();
  }

  public void flushPropertyDictionary() {
    propertyDictionary = new HashMap();
  }

  private LogObject getObject(int objectId) {
    LogObject rc = (LogObject) objectDictionary.get(objectId);
    if (rc == null) {
      throw new IllegalStateException("unknown object id " + objectId);
    }
    else {
      return rc;
    }
  }

  private ThreadInfo thread;
  private LogObject instrumentation;

  public void setContext(int objectId) {
    LogObject obj = getObject(objectId);
    if (obj.isA(2)) {
      // The outgoing thread is drained before the switch, so each <thread> element holds one
      // contiguous run from one context; a thread that is resumed later gets a new element.
      if ( thread != null ) thread.checkDump();
      thread = (ThreadInfo) threads.get(obj);
      if (thread == null) {
        thread = new ThreadInfo(obj);
        threads.put(obj, thread);
      }
    }
    else if ( obj.isA(3)) {
      instrumentation = obj;
    }

  }

  private void handleRecord(LogRecord record) {
    thread.addRecord( record );
  }

  private long time;
  public void setTime(long time) {
    this.time = time;
  }

  public InstrumentationLogTargetObject startRecord() {
    return new LogRecord(time, instrumentation);
  }

  public InstrumentationLogTargetObject startObject(int objectId) {
    LogObject rc = new LogObject();
    // A later object with the same id replaces the earlier one.
    objectDictionary.put(objectId, rc);
    return rc;
  }

  public void defineProperty(int id, String name) {
    // put returns the earlier name, so any second definition of an id throws.
    if (null != propertyDictionary.put(id, name)) {
      throw new IllegalStateException("Redefinition of property " + id + " to " + name);
    }
  }

  public String getPropertyName(int id) {
    return (String) propertyDictionary.get(id);
  }

  private abstract class LogTargetObject implements InstrumentationLogTargetObject {
    protected LogTargetObject() {
    }

    private List classifications = new ArrayList(7);
    private Map properties = new HashMap(11);

    public boolean isA(int classification) {
      return classifications.contains(classification);
    }

    //-------------------------------------------------------------------------
    //---------------------- Begin Methods by InstrumentationLogTargetObject
    //-------------------------------------------------------------------------

    public void addClassification(int classification) throws IOException {
      classifications.add(classification);
    }

    public void setDouble(int propertyId, double value) throws IOException {
      properties.put(getPropertyName(propertyId), value);
    }

    public void setInt(int propertyId, int value) throws IOException {
      properties.put(getPropertyName(propertyId), value);
    }

    public void setString(int propertyId, String value) throws IOException {
      properties.put(getPropertyName(propertyId), value);
    }

    public void setBigDecimal(int propertyId, BigDecimal value) throws IOException {
      properties.put(getPropertyName(propertyId), value);
    }

    public void setObjectId(int propertyId, int objectId) throws IOException {
      // Stores the referenced LogObject, or null if the id is unknown.
      properties.put(getPropertyName(propertyId), objectDictionary.get(objectId));
    }

    //-------------------------------------------------------------------------
    //---------------------- End Methods by InstrumentationLogTargetObject
    //-------------------------------------------------------------------------

    public String toString() {
      return properties.toString();
    }

    public String getStringProperty(String name) {
      return  (String) properties.get(name);
    }

    public Map getProperties() {
      // Returns the live map, which appendProperties iterates directly.
      return properties;
    }
  }

  private class LogObject extends LogTargetObject {
    public LogObject() {
    }

    public void complete() {
    }
  }

  private class LogRecord extends LogTargetObject {
    private long time;
    private LogObject instrumentation;

    public LogRecord(long time, LogObject instrumentation) {
      this.time = time;
      this.instrumentation = instrumentation;
    }

    public void complete() {
      handleRecord(this);
    }

    public long getTime() {
      return time;
    }

    public LogObject getInstrumentation() {
      return instrumentation;
    }
  }

  public static class ThreadInfo {
    private LogObject logObject;
    /**
     * The bottom list collects top-level items; each open record classified 5 pushes a child list
     * that gathers everything up to its close.
     */
    private Stack nestings = new Stack();
    /**
     * Completed top-level items waiting for checkDump.
     */
    private List dumpable = new ArrayList();

    public ThreadInfo(LogObject logObject) {
      this.logObject = logObject;
      nestings.push(new LinkedList());
    }

    public void addRecord(LogRecord record) {
      List top = (List)nestings.peek();
      if (record.isA(5)) {
        // The opening record and its child list both go into the parent, and after the pop the
        // closing record follows them, so each parent holds the triple [open, children, close]
        // that dumpNesting expects.
        top.add(record);
        List child = new LinkedList();
        nestings.push(child);
        top.add(child);
      }
      else if (record.isA(6)) {
        // A closing record with nothing open is dropped.
        if (nestings.size() > 1) {
          nestings.pop();
          top = (List) nestings.peek();
          top.add(record);
        }
      }
      else {
        top.add(record);
      }

      // Once back at the bottom level every item there is complete, so it moves to dumpable; for
      // example, open, an unclassified record, then close leaves [open, [record], close].
      if ( nestings.size() == 1 ) {
        dumpable.addAll(top);
        top.clear();
      }
    }

    public void checkDump() {
      // Nothing is written for a thread with no completed items, and dumpable is cleared in every
      // case, even after a write error.
      if ( dumpable.size() > 0 ) {
        if ( out != null ) {
          try {
            out.write("<thread name=\""+escape(logObject.getStringProperty("name"))+"\">");
            StringBuffer rc = new StringBuffer();
            // Starting at nesting 1 indents top-level items by two spaces.
            dumpNesting(rc, 1, dumpable);
            out.write(rc.toString());
            out.write("</thread>"+newLine);
            out.flush();
          } catch ( Throwable t ) {
            t.printStackTrace();
          }
        } else {
          System.out.println("<thread name=\""+escape(logObject.getStringProperty("name"))+"\">");
          StringBuffer rc = new StringBuffer();
          dumpNesting(rc, 1, dumpable);
          System.out.print(rc.toString());
          System.out.println("</thread>"+newLine);
        }
      }
      dumpable.clear();
    }

    /**
     * Depends on the [open, children, close] order: a child list renders into subBuffer and an
     * opening record is remembered before its close is reached. The close then emits one <period>
     * carrying close time minus open time, the open time, and the properties of both records.
     * Records of neither kind become <i> elements stamped with their own time.
     */
    private static void dumpNesting( StringBuffer buffer, int nesting, List list ) {
      Iterator it = list.iterator();
      LogRecord start = null;
      StringBuffer subBuffer = null;
      while ( it.hasNext() ) {
        Object item = it.next();
        if ( item instanceof List ) {
          subBuffer = new StringBuffer();
          dumpNesting(subBuffer, nesting+1, (List)item);
        } else {
          LogRecord record = (LogRecord) item;
          if ( record.isA(5)) {
            start = record;
          }
          else if ( record.isA(6)) {
            indent(buffer, nesting);

            buffer.append("<period");
            appendInstrumentationName( buffer, start);
            buffer.append(" duration=\"");
            buffer.append(record.getTime()-start.getTime());
            buffer.append("\" startTime=\"");
            appendTime( buffer, start.getTime());
            buffer.append("\"");

            appendProperties( buffer, start );
            appendProperties( buffer, record );
            // An empty child list self-closes, as in <period name="a" duration="12"
            // startTime="13:05:09.042"/>; otherwise the children sit between the tags.
            if ( subBuffer.length() == 0 ) {
              buffer.append("/>");
              buffer.append(newLine);
            }  else {
              buffer.append(">");
              buffer.append(newLine);
              buffer.append(subBuffer);
              indent(buffer, nesting);
              buffer.append("</period>");
              buffer.append(newLine);
            }
          }
          else {
            indent(buffer, nesting);
            buffer.append("<i");
            appendInstrumentationName( buffer, record);
            buffer.append(" time=\"");
            appendTime(buffer, record.getTime());
            buffer.append("\"");
            appendProperties( buffer, record );
            buffer.append("/>");
            buffer.append(newLine);
          }
        }
      }
    }

    private static void indent( StringBuffer buffer, int nesting) {
      // Two spaces per level: nesting 3 gives six spaces.
      for ( ; nesting > 0; nesting-- ) buffer.append("  ");
    }

    private static void appendInstrumentationName( StringBuffer buffer, LogRecord record) {
      buffer.append(" name=\"");
      // The name comes from the instrumentation captured when the record was started, not from the
      // record's own properties.
      buffer.append(escape(record.getInstrumentation().getStringProperty("name")));
      buffer.append("\"");
    }

    private static void appendProperties(StringBuffer buffer, LogRecord record) {
      // Property names are written as they are, while values pass through escape, so a null value
      // prints as null.
      for (Iterator iterator = record.getProperties().keySet().iterator(); iterator.hasNext();) {
        String name = (String)iterator.next();
        buffer.append(" ");
        buffer.append(name);
        buffer.append("=\"");
        buffer.append(escape(record.getProperties().get(name)));
        buffer.append("\"");
      }
    }

    // Escapes a value for use inside a double-quoted XML attribute.
    private static String escape(Object value) {
      // String.valueOf turns null into "null"; for example, a<"b" becomes a&lt;&quot;b&quot;.
      String text = String.valueOf(value);
      StringBuffer escaped = new StringBuffer(text.length());
      for (int i = 0; i < text.length(); i++) {
        char c = text.charAt(i);
        switch (c) {
          case '&': escaped.append("&amp;"); break;
          case '<': escaped.append("&lt;"); break;
          case '>': escaped.append("&gt;"); break;
          case '"': escaped.append("&quot;"); break;
          default: escaped.append(c);
        }
      }
      return escaped.toString();
    }


    /**
     * kk is the hour of day from 1 to 24, so 00:05 prints as 24:05; the date is dropped and the
     * default time zone is used, for example 13:05:09.042.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("kk:mm:ss.SSS");

    private static void appendTime(StringBuffer buffer, long time) {
      buffer.append(dateFormat.format(new Date(time)));
    }


  }

  /**
   * Static, so every instance shares the writer that main sets up; null means output goes to
   * System.out.
   */
  private static FileWriter fileOut = null ;
  private static BufferedWriter out = null ;
  /**
   * Platform line separator, appended after each element.
   */
  private static String newLine = System.getProperty("line.separator") ;
}
