/*
 * Holds a fixed start and end Date and exposes them as a two-element bounds array, as constant
 * expressions, and as a "timeRange" XML element whose start and end attributes carry epoch
 * milliseconds. fromXmlElement reverses toXmlElement, and a missing attribute becomes a null
 * bound, so an open end survives a round trip.
 */
package com.alvilin.analysis.time;

import com.alvilin.analysis.expressions.ConstantExpressionData;
import com.alvilin.analysis.expressions.ExpressionData;

import java.io.Serializable;
import java.util.Date;

import org.jdom.Element;

public class AbsoluteTimeRange implements TimeRange, Serializable {
  private static final long serialVersionUID = 1L;

  private Date start;
  private Date end;

  public AbsoluteTimeRange() {
  }

  public AbsoluteTimeRange(Date start, Date end) {
    this.start = start;
    this.end = end;
  }

  public Date getStartDate() {
    return start;
  }

  public Date getEndDate() {
    return end;
  }

  /**
   * Index 0 is the start and index 1 the end; either may be null.
   */
  public Date[] getDateBounds() {
    return new Date[] { getStartDate(), getEndDate() };
  }

  /* (non-Javadoc)
   * @see com.alvilin.analysis.time.TimeRange#getStartTimeExpression()
   */
  public ExpressionData getStartTimeExpression() {
    return new ConstantExpressionData(start);
  }

  /* (non-Javadoc)
   * @see com.alvilin.analysis.time.TimeRange#getEndTimeExpression()
   */
  public ExpressionData getEndTimeExpression() {
    return new ConstantExpressionData(end);
  }

  public Element toXmlElement() {
    Element me = new Element("timeRange");
    // A null bound is left out rather than written, which is how fromXmlElement knows to restore
    // it as null.
    if (start != null)
      me.setAttribute("start", String.valueOf(start.getTime()));
    if (end != null)
      me.setAttribute("end", String.valueOf(end.getTime()));
    return me;
  }

  public void fromXmlElement(Element elt) throws IllegalAccessException,
      ClassNotFoundException, InstantiationException {
    String startValue = elt.getAttributeValue("start");
    if (startValue != null)
      start = new Date(Long.parseLong(startValue));
    else
      start = null;
    String endValue = elt.getAttributeValue("end");
    if (endValue != null)
      end = new Date(Long.parseLong(endValue));
    else
      end = null;
  }

}
