/*
 * Describes a calendar period counted back from the current time (year, quarter, month, week, day,
 * four-hour block or hour) and turns it into concrete start and end Dates each time getDateBounds
 * runs, so one object yields different bounds as the clock moves. The period code and the count
 * are the only stored state, and they are what XML, equals and hashCode work on. Both expression
 * getters call getDateBounds separately, so each reads the clock on its own.
 */
package com.alvilin.analysis.time;

import com.alvilin.analysis.expressions.ConstantExpressionData;
import com.alvilin.analysis.expressions.ExpressionData;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

import org.jdom.Element;

public class RelativeTimeRange implements TimeRange, Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * Period codes are written into XML as plain integers, so changing a value changes how saved
   * ranges are read back.
   */
  private static final int PERIOD_YEAR = 0;
  private static final int PERIOD_QUARTER = 1;
  private static final int PERIOD_MONTH = 2;
  private static final int PERIOD_WEEK = 3;
  private static final int PERIOD_DAY = 4;
  private static final int PERIOD_4HOUR = 5;
  private static final int PERIOD_HOUR = 6;

  /**
   * Shared presets: a count of 0 means the period containing now, and 1 means the one just before
   * it.
   */
  public static final RelativeTimeRange THIS_YEAR = new RelativeTimeRange(
      0, PERIOD_YEAR);
  public static final RelativeTimeRange LAST_YEAR = new RelativeTimeRange(1,
      PERIOD_YEAR);

  public static final RelativeTimeRange THIS_QUARTER = new RelativeTimeRange(
      0, PERIOD_QUARTER);
  public static final RelativeTimeRange LAST_QUARTER = new RelativeTimeRange(1,
      PERIOD_QUARTER);

  public static final RelativeTimeRange THIS_MONTH = new RelativeTimeRange(
      0, PERIOD_MONTH);
  public static final RelativeTimeRange LAST_MONTH = new RelativeTimeRange(1,
      PERIOD_MONTH);

  public static final RelativeTimeRange THIS_WEEK = new RelativeTimeRange(
      0, PERIOD_WEEK);
  public static final RelativeTimeRange LAST_WEEK = new RelativeTimeRange(1,
      PERIOD_WEEK);

  /**
   * Whole periods before the current one; 0 is the current period.
   */
  private int timePeriodsAgo;
  /**
   * One of the PERIOD_ codes; any other value leaves both bounds null in getDateBounds.
   */
  private int period;

  public RelativeTimeRange() {
  }

  public RelativeTimeRange(int timePeriodsAgo, int period) {
    this.timePeriodsAgo = timePeriodsAgo;
    this.period = period;
  }

  public int getTimePeriodsAgo() {
    return timePeriodsAgo;
  }

  public int getPeriod() {
    return period;
  }

  /**
   * The end is always the start plus one period, so consecutive ranges share a boundary instant;
   * the fields are taken from the default time zone and locale.
   */
  public Date[] getDateBounds() {
    Calendar now = Calendar.getInstance();
    Calendar start = Calendar.getInstance();
    // clear() resets every field so that only the fields set below count; without it the start
    // would keep the current time of day.
    start.clear();
    Date[] dateBounds = new Date[2];
    switch (period) {
      case PERIOD_YEAR:
        start.set(Calendar.YEAR, now.get(Calendar.YEAR));
        start.add(Calendar.YEAR, -timePeriodsAgo);
        dateBounds[0] = start.getTime();
        start.add(Calendar.YEAR, 1);
        dateBounds[1] = start.getTime();
        break;

      case PERIOD_QUARTER:
        start.set(Calendar.YEAR, now.get(Calendar.YEAR));
        // Rounds the month down to the first month of its quarter: August (7) gives 7 / 3 * 3 = 6,
        // which is July.
        start.set(Calendar.MONTH, (now.get(Calendar.MONTH) / 3) * 3);
        // Negative month adds roll the year back: from the January quarter with a count of 1, the
        // start becomes October of the previous year.
        start.add(Calendar.MONTH, -(timePeriodsAgo * 3));
        dateBounds[0] = start.getTime();
        start.add(Calendar.MONTH, 3);
        dateBounds[1] = start.getTime();
        break;

      case PERIOD_MONTH:
        start.set(Calendar.YEAR, now.get(Calendar.YEAR));
        start.set(Calendar.MONTH, now.get(Calendar.MONTH));
        start.add(Calendar.MONTH, -timePeriodsAgo);
        dateBounds[0] = start.getTime();
        start.add(Calendar.MONTH, 1);
        dateBounds[1] = start.getTime();
        break;

      case PERIOD_WEEK:
        start.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        // The week starts on the Calendar's first day of week for the default locale, found by
        // stepping back from today's date.
        start.add(Calendar.DAY_OF_MONTH,
            -((now.get(Calendar.DAY_OF_WEEK) - start.getFirstDayOfWeek() + 7) % 7));
        // Example with Sunday as the first day: on a Wednesday, (4 - 1 + 7) % 7 = 3 days back
        // lands on Sunday, and LAST_WEEK then steps 7 more days back.
        start.add(Calendar.WEEK_OF_YEAR, -timePeriodsAgo);
        dateBounds[0] = start.getTime();
        start.add(Calendar.WEEK_OF_YEAR, 1);
        dateBounds[1] = start.getTime();
        break;

      case PERIOD_DAY:
        start.set(Calendar.YEAR, now.get(Calendar.YEAR));
        // The day of the year together with the year fixes the date; hour and smaller fields stay
        // at their cleared values, giving midnight.
        start.set(Calendar.DAY_OF_YEAR, now.get(Calendar.DAY_OF_YEAR));
        start.add(Calendar.DAY_OF_YEAR, -timePeriodsAgo);
        dateBounds[0] = start.getTime();
        start.add(Calendar.DAY_OF_YEAR, 1);
        dateBounds[1] = start.getTime();
        break;

      case PERIOD_4HOUR:
        start.set(Calendar.YEAR, now.get(Calendar.YEAR));
        start.set(Calendar.DAY_OF_YEAR, now.get(Calendar.DAY_OF_YEAR));
        // Rounds the hour down to a multiple of 4: 14 gives 12.
        start.set(Calendar.HOUR_OF_DAY, (now.get(Calendar.HOUR_OF_DAY) / 4) * 4);
        // Going back crosses midnight as needed: the 00:00 block with a count of 1 starts at 20:00
        // the day before.
        start.add(Calendar.HOUR_OF_DAY, -(timePeriodsAgo*4));
        dateBounds[0] = start.getTime();
        start.add(Calendar.HOUR_OF_DAY, 4);
        dateBounds[1] = start.getTime();
        break;

      case PERIOD_HOUR:
        start.set(Calendar.YEAR, now.get(Calendar.YEAR));
        start.set(Calendar.DAY_OF_YEAR, now.get(Calendar.DAY_OF_YEAR));
        start.set(Calendar.HOUR_OF_DAY, now.get(Calendar.HOUR_OF_DAY));
        start.add(Calendar.HOUR_OF_DAY, -timePeriodsAgo);
        dateBounds[0] = start.getTime();
        start.add(Calendar.HOUR_OF_DAY, 1);
        dateBounds[1] = start.getTime();
        break;
    }
    // An unmatched period code leaves both elements null.
    return dateBounds;
  }

  /* (non-Javadoc)
   * @see com.alvilin.analysis.time.TimeRange#getStartTimeExpression()
   */
  public ExpressionData getStartTimeExpression() {
    // Recomputes the bounds from the clock on each call, instead of reading a stored value.
    return new ConstantExpressionData(getDateBounds()[0]);
  }

  /* (non-Javadoc)
   * @see com.alvilin.analysis.time.TimeRange#getEndTimeExpression()
   */
  public ExpressionData getEndTimeExpression() {
    return new ConstantExpressionData(getDateBounds()[1]);
  }

  public Element toXmlElement() {
    Element me = new Element("timeRange");
    me.setAttribute("period", String.valueOf(period));
    me.setAttribute("timePeriodsAgo", String.valueOf(timePeriodsAgo));
    return me;
  }

  public void fromXmlElement(Element elt) throws IllegalAccessException,
      ClassNotFoundException, InstantiationException {
    // Both attributes are required; a missing one passes null to Integer.parseInt, which throws
    // NumberFormatException.
    period = Integer.parseInt(elt.getAttributeValue("period"));
    timePeriodsAgo = Integer.parseInt(elt.getAttributeValue("timePeriodsAgo"));
  }
  /**
   * Equality uses only the period and the count, which are the same fields the XML stores, so a
   * range read back from XML equals the matching preset.
   */
  public boolean equals(Object o)
  {
    if (this == o)
      return true;

    if ((o == null) || (getClass() != o.getClass()))
      return false;

    RelativeTimeRange that = (RelativeTimeRange)o;

    if (period != that.period)
      return false;
    if (timePeriodsAgo != that.timePeriodsAgo)
      return false;

    return true;
  }

   public int hashCode()
   {
     int result = timePeriodsAgo;
     // For example, LAST_MONTH (count 1, period 2) hashes to 29 * 1 + 2 = 31.
     result = 29 * result + period;
     return result;
   }

}
