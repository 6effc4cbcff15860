/*
 * Reads a binary instrumentation log through BinaryInput, which calls back into this handler, and
 * prints the average duration of every named period that ended in each fixed-length time slice.
 * Objects and property names are kept in dictionaries keyed by id. Each finished record goes to
 * the ThreadInfo of the current context object, which pairs a record classified 6 with the most
 * recently opened record classified 5 and passes the elapsed time to recordPeriod. Durations
 * collect in a list of per-slice maps measured from the first timestamp seen. flushBuckets prints
 * and drops the leading slices once their end time has passed.
 */
package com.alvilin.instrumentation.log.tools;

import com.alvilin.instrumentation.log.binary.BinaryInput;
import com.alvilin.instrumentation.log.input.InstrumentationLogHandler;
import com.alvilin.instrumentation.log.input.InstrumentationLogTargetObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Stack;

/**
 * Parse an instrumentation
 * output into (name, average) pairs for periods of a given length.  We average all the observations
 * for each instrumented period.
 */
public class PeriodSlicer implements InstrumentationLogHandler {

  /**
   * The first argument is the log file; optional flags follow in any order, and an unknown flag is
   * skipped. -period is read in seconds (default 300) and multiplied by 1000 for dump, so -period
   * 60 gives slices of 60000 ms. A flag with no value after it exits through usage.
   */
  public static void main(String args[]) {
    try {
      long slicePeriod = 300L;
      String filename = null;
      if ( args.length < 1 ) usage();
      filename = args[0];
      for (int i = 1; i < args.length;) {
        String flag = args[i++];
        if (flag.equals("-period")) {
          if (i == args.length) usage();
          slicePeriod = Integer.parseInt(args[i++]);
        }
        if (flag.equals("-classifiers")) {
          if (i == args.length) usage();
          // The classifiers file maps an instrumentation name to a property name on the opening
          // record; ThreadInfo appends that property's value to the period name.
          classifiers = new Properties();
          FileInputStream in = new FileInputStream(args[i++]);
          try {
            classifiers.load(in);
          } finally {
            in.close();
          }
        }
      }
      new PeriodSlicer().dump(filename, slicePeriod * 1000L);
    } catch (Throwable t) {
      t.printStackTrace();
    }

  }

  private static void usage() {
    System.err.println("Usage: PeriodSlicer <filename> (-period <seconds>) (-classifiers < file>)");
    System.exit( -1);
  }

  private Map objectDictionary;
  private Map propertyDictionary;
  /**
   * Maps each context LogObject to its ThreadInfo, so nesting state survives switches between
   * threads; keys compare by identity because LogObject does not override equals.
   */
  private Map threads = new HashMap();
  /**
   * Threads selected again since the last flush that setContext triggered.
   */
  private Set seenThreads = new HashSet();
  /**
   * Start time of buckets.get(0); set by the first setTime call and advanced by slicePeriod each
   * time a bucket is printed.
   */
  private long firstBucketTime;
  /**
   * Element i maps period name to Stats for the slice starting at firstBucketTime + i *
   * slicePeriod.
   */
  private List buckets = new ArrayList();
  private long slicePeriod;

  private static Properties classifiers;

  public PeriodSlicer() {
    flushObjectDictionary();
    flushPropertyDictionary();
  }

  public void dump(String filename, long slicePeriod) throws IOException {
    this.slicePeriod = slicePeriod;
    BinaryInput reader = new BinaryInput(this);
    FileInputStream in = new FileInputStream(filename);
    try {
      reader.parse(in);
    } finally {
      in.close();
    }
    // Long.MAX_VALUE passes every end-time test, so the loop stops only when buckets is empty and
    // every remaining slice is printed.
    flushBuckets(Long.MAX_VALUE);
  }

  /**
   * Calculate averages for periods whose times have elapsed.
   *
   * @param endTime time up to which complete periods are printed
   */
  public void flushBuckets(long endTime) {
    // A slice is printed only once endTime reaches its end: with firstBucketTime 0 and slicePeriod
    // 300000, endTime 300000 prints bucket 0 but 299999 does not.
    while ( endTime >= firstBucketTime + slicePeriod && buckets.size() > 0) {
      Map stats = (Map) buckets.remove(0);
      firstBucketTime += slicePeriod;
      Iterator it = stats.entrySet().iterator();
      // The date printed is the end of the slice just removed, because firstBucketTime has already
      // been advanced.
      String endDateString = new Date(firstBucketTime).toString();
      while (it.hasNext()) {
        Map.Entry entry = (Map.Entry) it.next();
        String name = (String) entry.getKey();
        Stats value = (Stats) entry.getValue();
        System.out.println(endDateString + "\t" + name + "\t" + value);
      }
    }
  }

  public void recordPeriod(long time, String name, long duration) {
    // The index is the number of whole periods since firstBucketTime: with firstBucketTime 1000
    // and slicePeriod 300000, a period closing at 651000 goes into bucket 2.
    long bucket = time-firstBucketTime;
    if ( bucket < slicePeriod ) bucket = 0;
    else bucket /= slicePeriod;

    // Empty maps fill any gap, so every slice up to the index exists and prints in order.
    while ( bucket >= buckets.size() ) {
      buckets.add(new HashMap());
    }
    Map map = (Map) buckets.get((int)bucket);
    Stats stats = (Stats) map.get(name);
    if ( stats == null ) {
      stats = new Stats();
      map.put(name, stats);
    }
    // The duration is truncated to int before it is added.
    stats.add((int)duration);
  }

  public void flushObjectDictionary() {
    objectDictionary = new HashMap();
  }

  public void flushPropertyDictionary() {
    propertyDictionary = new HashMap();
  }

  private LogObject getObject(int objectId) {
    // Ids must first be registered by startObject; an unknown id throws instead of returning null.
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

  /**
   * An object classified 2 becomes the current thread, and one classified 3 becomes the current
   * instrumentation that later records capture; any other object changes neither.
   */
  public void setContext(int objectId) {
    LogObject obj = getObject(objectId);
    if (obj.isA(2)) {
      thread = (ThreadInfo) threads.get(obj);
      if (thread == null) {
        thread = new ThreadInfo(obj);
        threads.put(obj, thread);
      }
      else {
        if (!seenThreads.add(thread)) {
          // A thread came back: flush up to the earliest last record time
          // of the threads seen since the previous flush.
          long endTime = 0;
          Iterator it = seenThreads.iterator();
          while ( it.hasNext() ) {
            ThreadInfo t = (ThreadInfo) it.next();
            long et = t.getLastRecordTime();
            // Zero marks a thread with no record yet and is skipped; for example, last times 0,
            // 5000 and 4000 flush up to 4000.
            if ( et != 0 && (endTime == 0 || et < endTime) ) endTime = et;
          }

          if ( endTime != 0 ) {
            flushBuckets(endTime);
          }
          // The set restarts holding only the returning thread.
          seenThreads.clear();
          seenThreads.add(thread);
        }
      }
    } else if (obj.isA(3)) {
      instrumentation = obj;
    }

  }

  private void handleRecord(LogRecord record) {
    thread.addRecord(record);
  }

  private long time;
  private boolean timeInitted;
  public void setTime(long time) {
    // The first timestamp anchors bucket 0; later calls only change the time that startRecord
    // stamps on new records.
    if ( !timeInitted ) {
      this.firstBucketTime = time;
      timeInitted = true;
    }
    this.time = time;
  }

  public InstrumentationLogTargetObject startRecord() {
    // The record captures the current time and instrumentation, so setTime and setContext must
    // come before it.
    return new LogRecord(time, instrumentation);
  }

  public InstrumentationLogTargetObject startObject(int objectId) {
    LogObject rc = new LogObject(objectId);
    objectDictionary.put(objectId, rc);
    return rc;
  }

  public void defineProperty(int id, String name) {
    // put returns the name previously stored for the id, so defining any id twice throws, even
    // with the same name.
    if ( null != propertyDictionary.put(id, name)) {
      throw new IllegalStateException("Redefinition of property "+id+" to "+name);
    }
  }

  public String getPropertyName(int id) {
    return (String) propertyDictionary.get(id);
  }

  private abstract class LogTargetObject implements InstrumentationLogTargetObject {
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
      // Properties are keyed by defined name, so an undefined property id stores under a null key.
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
      // Stores the referenced LogObject itself, or null if that id is not registered.
      properties.put(getPropertyName(propertyId), objectDictionary.get(objectId));
    }

    //-------------------------------------------------------------------------
    //---------------------- End Methods by InstrumentationLogTargetObject
    //-------------------------------------------------------------------------

    public String toString() {
      return properties.toString();
    }

    public String getStringProperty(String name) {
      // The cast throws ClassCastException when the property holds a value that is not a String.
      return  (String) properties.get(name);
    }
  }

  private class LogObject extends LogTargetObject {
    public LogObject(int id) {
      super();
    }

    public void complete() {
    }
  }

  private class LogRecord extends LogTargetObject {
    private long time;
    private LogObject instrumentation;

    public LogRecord(long time, LogObject instrumentation) {
      super();
      this.time = time;
      this.instrumentation = instrumentation;
    }

    public void complete() {
      // Hands the finished record to the current ThreadInfo, so a context object classified 2 must
      // have been set first.
      handleRecord(this);
    }

    public long getTime() {
      return time;
    }

    public LogObject getInstrumentation() {
      return instrumentation;
    }
  }

  public class ThreadInfo {
    /**
     * The bottom entry is a placeholder list that is never popped, because popping happens only
     * while the size exceeds one; the entries above it are opening records still waiting for their
     * close.
     */
    private Stack nestings = new Stack();
    private long lastRecordTime;

    public ThreadInfo(LogObject logObject) {
      nestings.push(new LinkedList());
    }

    public long getLastRecordTime() {
      return lastRecordTime;
    }

    public void addRecord(LogRecord record) {
      // Every record updates the time, including unclassified ones, which do nothing else here.
      lastRecordTime = record.getTime();
      if (record.isA(5)) {
        nestings.push(record);
      }
      else if (record.isA(6)) {

        // A closing record with nothing open is ignored.
        if (nestings.size() > 1) {
          LogRecord startRecord = (LogRecord) nestings.pop();
          String name = record.getInstrumentation().getStringProperty("name");
          String classifier = null;

          if ( classifiers != null ) {
            classifier = (String) classifiers.get(name);
          }

          // For example, name load with classifier table and an opening record holding
          // table=orders gives load - orders; without that property the plain name is kept.
          if ( classifier != null ) {
            String value = startRecord.getStringProperty(classifier);
            if ( value != null ) {
              name += " - "+value;
            }
          }

          // Duration is close time minus open time, filed in the slice of the close time.
          recordPeriod(record.getTime(), name, record.getTime() - startRecord.getTime());
        }
      }
    }
  }

  private class Stats {
    private int count;
    private double total;
    public void add( int duration ) {
      total += duration;
      count++;
    }
    public double average() {
      // A Stats object is created only just before add, so the zero guard only protects the
      // division.
      if ( count == 0 ) return 0;
      return total/count;
    }

    public String toString() {
      return String.valueOf(average());
    }
  }
}
