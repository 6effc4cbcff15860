/*
 * Holds a raw SQL fragment as a string. It is stored as the sql attribute of an expression
 * element. equals and hashCode compare that string with null checks.
 */
package com.alvilin.analysis.expressions;

import org.jdom.Element;

/**
 * An expression given as a fragment of raw SQL.
 */
public class RawSqlExpressionData implements ExpressionData {
   private static final long serialVersionUID = 1L;

   protected String sql;
   
   public RawSqlExpressionData() {
   }

   public RawSqlExpressionData(String sql) {
      this.sql = sql;
   }

   @Override
   public Element toXmlElement() {
      Element me = new Element("expression");
      me.setAttribute("sql", sql);
      return me;
   }

   @Override
   public void fromXmlElement(Element elt) throws IllegalAccessException, ClassNotFoundException, InstantiationException {
      // The read replaces sql outright; a missing attribute gives null.
      sql = elt.getAttributeValue("sql");
   }

   @Override
   public boolean equals(final Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;

      RawSqlExpressionData that = (RawSqlExpressionData) o;

      if (sql != null ? !sql.equals(that.sql) : that.sql != null) return false;

      return true;
   }

   @Override
   public int hashCode() {
      return sql != null ? sql.hashCode() : 0;
   }
}
