/*
 * Refers to a column on a table reference given by its alias. It round-trips through a jdom
 * element named expression that carries optional tableAlias and columnName attributes. equals and
 * hashCode compare both fields with null checks, so two instances read from the same XML are
 * equal.
 */
package com.alvilin.analysis.expressions;

import org.jdom.Element;

/**
 * An expression that refers to the value of a column on a particular table reference, given by its alias.
 * This type does NOT reference a tracked field value.
 */
public class ColumnValueData implements ExpressionData {
   private static final long serialVersionUID = 1L;

   protected String tableAlias;
   protected String columnName;

   public ColumnValueData() {
   }
   
   public ColumnValueData(final String aliasName, final String columnName) {
      tableAlias = aliasName;
      this.columnName = columnName;
   }

   @Override
   public Element toXmlElement() {
      Element me = new Element("expression");
      // A null field is left out of the element. fromXmlElement then reads the absent attribute
      // back as null, so nulls round-trip.
      if (tableAlias != null)  me.setAttribute("tableAlias", tableAlias);
      if (columnName != null)  me.setAttribute("columnName", columnName);
      return me;
   }

   @Override
   public void fromXmlElement(Element elt) throws IllegalAccessException, ClassNotFoundException, InstantiationException {
      // Both fields are overwritten, even when an attribute is missing, so earlier values never
      // survive a read.
      tableAlias = elt.getAttributeValue("tableAlias");
      columnName = elt.getAttributeValue("columnName");
   }

   @Override
   public boolean equals(final Object o) {
      if (this == o) return true;
      // getClass comparison means an instance of a subclass is never equal to an instance of this
      // class.
      if (o == null || getClass() != o.getClass()) return false;

      ColumnValueData that = (ColumnValueData) o;

      if (columnName != null ? !columnName.equals(that.columnName) : that.columnName != null) return false;
      if (tableAlias != null ? !tableAlias.equals(that.tableAlias) : that.tableAlias != null) return false;

      return true;
   }

   @Override
   public int hashCode() {
      // A null field counts as 0; alias null and column "A" give 29*0 + 65 = 65.
      int result = tableAlias != null ? tableAlias.hashCode() : 0;
      result = 29 * result + (columnName != null ? columnName.hashCode() : 0);
      return result;
   }
}
