/*
 * Defines named time buckets (hour, four-hour, day, week, month, quarter, year, and one bucket
 * covering all time) that snap a time to the start of its bucket or to the start of the next one,
 * and that build a SQL grouping clause around a database expression. The public Date and long
 * methods build a default-zone Calendar set to the input and pass it to the protected abstract
 * pair, which each subclass implements by truncating fields. SQL patterns are read from
 * configuration at class load and keyed by name, and each instance registers under its label so
 * that fromString can find it. The static blocks run in textual order, so both maps exist before
 * the instances are built.
 */
package com.alvilin.analysis.time;

import com.ibm.bpm.logging.LoggerHelper;
import com.alvilin.analysis.XmlSerializable;
import com.alvilin.core.TWEnvironment;
import com.alvilin.core.config.TWConfiguration;
import com.alvilin.core.config.performanceserver.TimeGroupingConfig;
import com.alvilin.logger.WLELoggerConstants;
import com.alvilin.utility.WLELoggerUtils;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.Element;

public abstract class TimeGranularity implements Serializable, XmlSerializable {
  private static final long serialVersionUID = 1L;
  private static Logger logger;
  private static final String CLASS_NAME;
  
  static {
    logger = Logger.getLogger(TimeGranularity.class.getName(), "WLEPIIMessages");
    LoggerHelper.addLoggerToGroup(logger, WLELoggerConstants.WLE_LOGGER);
    CLASS_NAME = TimeGranularity.class.getName();
  }
  
  /**
   * Label-to-instance registry filled by the constructor; a second instance with the same label
   * replaces the first.
   */
  private static final Map objectsByLabel = new TreeMap();
  /**
   * Maps a configured grouping name to a MessageFormat built from its SQL; it stays empty, or is
   * only partly filled, if reading the configuration throws.
   */
  private static final Map timeGroupingFormats = new TreeMap();
  static {
    try {
      TimeGroupingConfig[] timeGroupings = TWConfiguration.getInstance().getCommon().getTimeGroupings().getTimeGrouping();
      for(int i=0, end=timeGroupings.length; i<end; i++) {
        TimeGroupingConfig timeGroup = timeGroupings[i];
        timeGroupingFormats.put(timeGroup.getName(), new MessageFormat(timeGroup.getSql()));
        logger.logp(Level.FINE, CLASS_NAME, "static_initializer", "Added time grouping format: " + timeGroup.getName() + " -> " + timeGroup.getSql());
      }
    }
    catch (Exception e)
    {
      // Any failure ends the loop and is swallowed; it is logged only when running as a
      // performance server.
      if (TWEnvironment.isPerformanceServer())
        WLELoggerUtils.logError(logger, "analysis.time.timeGroupingFormatsException", new Object[]{e}, e);
    }
  }
  
  private String label;

  public static final TimeGranularity HOUR;
  public static final TimeGranularity FOUR_HOUR;
  public static final TimeGranularity DAY;
  public static final TimeGranularity WEEK;
  public static final TimeGranularity MONTH;
  public static final TimeGranularity QUARTER;
  public static final TimeGranularity YEAR;
  public static final TimeGranularity SIMPLE;

  /**
   * Registering in the constructor puts every instance, including ones created outside this class,
   * in the registry that fromString reads.
   */
  protected TimeGranularity(String label) {
    this.label = label;
    objectsByLabel.put(label, this);
  }

  /**
   * The long overloads go through Date and back, so both inputs and results are epoch
   * milliseconds.
   */
  public long getNextStartTime(long startTime) {
    return getNextStartTime(new Date(startTime)).getTime();
  }

  /**
   * A fresh default-zone calendar is made for each call, so subclasses may change its fields
   * freely.
   */
  public Date getNextStartTime(Date startTime) {
    Calendar cal = Calendar.getInstance();
    cal.setTime(startTime);
    return getNextStartTime(startTime, cal);
  }

  /**
   * Receives cal already set to startTime and returns the start of the bucket that follows the one
   * containing it.
   */
  protected abstract Date getNextStartTime(Date startTime, Calendar cal);

  public long getLastStartTime(long startTime) {
    return getLastStartTime(new Date(startTime)).getTime();
  }

  public Date getLastStartTime(Date startTime) {
    Calendar cal = Calendar.getInstance();
    cal.setTime(startTime);
    return getLastStartTime(startTime, cal);
  }

  /**
   * Returns the start of the bucket that contains the time in cal.
   */
  protected abstract Date getLastStartTime(Date startTime, Calendar cal);

  /**
   * Fills {0} of the pattern configured under this label with dbExpr; if no pattern is configured
   * under the label, the lookup yields null and the format call throws NullPointerException.
   */
  public String getDatabaseTruncateClause(String dbExpr) {
    MessageFormat timeGroupingFormat = getTimeGroupingFormat(label);
    return timeGroupingFormat.format(new Object[] { dbExpr });
  }

  private static MessageFormat getTimeGroupingFormat(String label) {
      return (MessageFormat) timeGroupingFormats.get(label);
  }

  public String toString() {
    return label;
  }

  /**
   * Returns null for a label that no instance has registered.
   */
  public static TimeGranularity fromString(String label) {
    return (TimeGranularity) objectsByLabel.get(label);
  }

  /**
   * Writes an empty element with no attributes, and fromXmlElement ignores its input.
   */
  public Element toXmlElement() {
    return new Element("granularity");
  }

  public void fromXmlElement(Element elt) throws IllegalAccessException,
      ClassNotFoundException, InstantiationException {
  }

  public static class HourGranularity extends TimeGranularity {
    private static final long serialVersionUID = 1L;

    public HourGranularity() {
      super("HOUR");
    }

    /**
     * Truncation keeps the hour: 14:37:12 gives 14:00, and getNextStartTime gives 15:00.
     */
    protected Date getLastStartTime(Date startTime, Calendar cal) {
      truncateCalendar(cal);
      return cal.getTime();
    }

    protected Date getNextStartTime(Date startTime, Calendar cal) {
      truncateCalendar(cal);
      cal.add(Calendar.HOUR_OF_DAY, 1);
      return cal.getTime();
    }

    private void truncateCalendar(Calendar cal) {
      // Cleared fields count as 0 when the calendar recomputes its time.
      cal.clear(Calendar.MINUTE);
      cal.clear(Calendar.SECOND);
      cal.clear(Calendar.MILLISECOND);
    }
  }

  /**
   * Truncates date to 4-hour increments.
   */
  public static class FourHourGranularity extends TimeGranularity {
    private static final long serialVersionUID = 1L;

    public FourHourGranularity() {
      super("FOUR_HOUR");
    }

    protected Date getLastStartTime(Date startTime, Calendar cal) {
      truncateCalendar(cal);
      return cal.getTime();
    }

    protected Date getNextStartTime(Date startTime, Calendar cal) {
      truncateCalendar(cal);
      cal.add(Calendar.HOUR_OF_DAY, 4);
      return cal.getTime();
    }

    private void truncateCalendar(Calendar cal) {
      // Rounds the hour down to a multiple of 4: 14 gives 12 with next start 16:00, and 22 gives
      // 20 with next start midnight of the following day.
      cal.set(Calendar.HOUR_OF_DAY, (cal.get(Calendar.HOUR_OF_DAY) / 4) * 4);
      cal.clear(Calendar.MINUTE);
      cal.clear(Calendar.SECOND);
      cal.clear(Calendar.MILLISECOND);
    }
  }

  public static class DayGranularity extends TimeGranularity {
    private static final long serialVersionUID = 1L;

    public DayGranularity() {
      super("DAY");
    }

    protected Date getLastStartTime(Date startTime, Calendar cal) {
      truncateCalendar(cal);
      return cal.getTime();
    }

    protected Date getNextStartTime(Date startTime, Calendar cal) {
      truncateCalendar(cal);
      // The day is added through the calendar, so across a daylight-saving change a bucket can be
      // 23 or 25 hours long.
      cal.add(Calendar.DAY_OF_MONTH, 1);
      return cal.getTime();
    }

    private void truncateCalendar(Calendar cal) {
      cal.set(Calendar.HOUR_OF_DAY, 0);
      cal.clear(Calendar.MINUTE);
      cal.clear(Calendar.SECOND);
      cal.clear(Calendar.MILLISECOND);
    }
  }

  public static class WeekGranularity extends TimeGranularity {
    private static final long serialVersionUID = 1L;

    public WeekGranularity() {
      super("WEEK");
    }

    protected Date getLastStartTime(Date startTime, Calendar cal) {
      truncateCalendar(cal);
      return cal.getTime();
    }

    protected Date getNextStartTime(Date startTime, Calendar cal) {
      truncateCalendar(cal);
      cal.add(Calendar.WEEK_OF_YEAR, 1);
      return cal.getTime();
    }

    private void truncateCalendar(Calendar cal) {
      // Moves back to the locale's first day of the current week: with Sunday first, Wednesday the
      // 10th becomes Sunday the 7th at midnight.
      cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
      cal.set(Calendar.HOUR_OF_DAY, 0);
      cal.clear(Calendar.MINUTE);
      cal.clear(Calendar.SECOND);
      cal.clear(Calendar.MILLISECOND);
    }
  }

  public static class MonthGranularity extends TimeGranularity {
    private static final long serialVersionUID = 1L;

    public MonthGranularity() {
      super("MONTH");
    }

    protected Date getLastStartTime(Date startTime, Calendar cal) {
      truncateCalendar(cal);
      return cal.getTime();
    }

    protected Date getNextStartTime(Date startTime, Calendar cal) {
      truncateCalendar(cal);
      cal.add(Calendar.MONTH, 1);
      return cal.getTime();
    }

    private void truncateCalendar(Calendar cal) {
      cal.set(Calendar.DAY_OF_MONTH, 1);
      cal.set(Calendar.HOUR_OF_DAY, 0);
      cal.clear(Calendar.MINUTE);
      cal.clear(Calendar.SECOND);
      cal.clear(Calendar.MILLISECOND);
    }
  }

  public static class QuarterGranularity extends TimeGranularity {
    private static final long serialVersionUID = 1L;

    public QuarterGranularity() {
      super("QUARTER");
    }

    protected Date getLastStartTime(Date startTime, Calendar cal) {
      truncateCalendar(cal);
      return cal.getTime();
    }

    protected Date getNextStartTime(Date startTime, Calendar cal) {
      truncateCalendar(cal);
      cal.add(Calendar.MONTH, 3);
      return cal.getTime();
    }

    private void truncateCalendar(Calendar cal) {
      cal.set(Calendar.DAY_OF_MONTH, 1);
      cal.set(Calendar.HOUR_OF_DAY, 0);
      cal.clear(Calendar.MINUTE);
      cal.clear(Calendar.SECOND);
      cal.clear(Calendar.MILLISECOND);
      // Rounds the month down to the quarter's first month on day 1: May 17 (month 4) gives April
      // 1 (month 3), and the next start is July 1.
      cal.set(Calendar.MONTH, (cal.get(Calendar.MONTH) / 3) * 3);
    }
  }

  public static class YearGranularity extends TimeGranularity {
    private static final long serialVersionUID = 1L;

    public YearGranularity() {
      super("YEAR");
    }

    protected Date getLastStartTime(Date startTime, Calendar cal) {
      truncateCalendar(cal);
      return cal.getTime();
    }

    protected Date getNextStartTime(Date startTime, Calendar cal) {
      truncateCalendar(cal);
      cal.add(Calendar.YEAR, 1);
      return cal.getTime();
    }

    private void truncateCalendar(Calendar cal) {
      // Day 1 of the year is January 1; with the time fields zeroed, the next start is January 1
      // of the following year.
      cal.set(Calendar.DAY_OF_YEAR, 1);
      cal.set(Calendar.HOUR_OF_DAY, 0);
      cal.clear(Calendar.MINUTE);
      cal.clear(Calendar.SECOND);
      cal.clear(Calendar.MILLISECOND);
    }
  }

  /**
   * One bucket that spans all time: its bounds are the earliest and latest Date values, and its
   * SQL clause is a constant that ignores the expression.
   */
  public static class SimpleGranularity extends TimeGranularity {
    private static final long serialVersionUID = 1L;

    public SimpleGranularity() {
      super("SIMPLE");
    }

    public Date getLastStartTime(Date startTime, Calendar cal) {
      return new Date(Long.MIN_VALUE);
    }

    public Date getNextStartTime(Date startTime, Calendar cal) {
      return new Date(Long.MAX_VALUE);
    }

    /**
     * Overridden so that this bucket needs no configured pattern.
     */
    public String getDatabaseTruncateClause(String dbExpr) {
      return "1";
    }
  }

  static {
    // Built only after both maps above are initialized; if this block came earlier, the registry
    // would still be null and the constructor's put would fail.
    HOUR = new HourGranularity();
    FOUR_HOUR = new FourHourGranularity();
    DAY = new DayGranularity();
    WEEK = new WeekGranularity();
    MONTH = new MonthGranularity();
    QUARTER = new QuarterGranularity();
    YEAR = new YearGranularity();
    SIMPLE = new SimpleGranularity();
  }
}
