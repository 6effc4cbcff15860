/*
 * Wraps a constant Object and stores it in XML in one of three forms. Null becomes the attribute
 * null="true". An XmlSerializable object becomes a child element named constant. Any other
 * Serializable object becomes serialized="true", with the object encoded as the element text by
 * the helper. fromXmlElement checks the same markers in the same order. Writing any other object
 * throws IllegalArgumentException. equals and hashCode defer to the constant's own.
 */
package com.alvilin.analysis.expressions;

import com.alvilin.analysis.XmlSerializable;

import java.io.IOException;
import java.io.Serializable;

import org.jdom.Element;

/**
 * Just a constant expression. Can contain java objects as long as they are XmlSerializable or Serializable.
 */
public class ConstantExpressionData implements ExpressionData {
   private static final long serialVersionUID = 1L;

   protected Object constant;

   public ConstantExpressionData() {
   }

   public ConstantExpressionData(final Object constant) {
      this.constant = constant;
   }

   public Object getConstant() {
      return constant;
   }

   public Element toXmlElement() {
      final Element me = new Element("expression");
      if (constant == null) {
         me.setAttribute("null", "true");
      } else if (constant instanceof XmlSerializable) {
         XmlSerializable.Helper.addChildElement(me, (XmlSerializable)constant, "constant");
      } else if (constant instanceof Serializable) {
         me.setAttribute("serialized", "true");
         try {
            me.setText(XmlSerializable.Helper.serializeObjectToString((Serializable)constant));
       } catch (IOException ex) {
          // The checked IOException is rethrown as an unchecked IllegalArgumentException, keeping
          // its text in the message.
          throw new IllegalArgumentException("Can't serialize Serializable constant: " + ex);
       }
      } else {
         // For example, a non-serializable object fails here with its class name in the message.
         throw new IllegalArgumentException("Can't serialize constant: " + constant.getClass().getName());
      }
      return me;
   }

   public void fromXmlElement(final Element elt) throws IllegalAccessException, ClassNotFoundException, InstantiationException {
      // Writing "true" first makes the check null-safe; a missing attribute just falls through to
      // the next case.
      if ("true".equals(elt.getAttributeValue("null"))) {
         constant = null;
      } else if ("true".equals(elt.getAttributeValue("serialized"))) {
         try {
            constant = XmlSerializable.Helper.deserializeObjectFromString(elt.getText());
         } catch (IOException e) {
            throw new IllegalArgumentException("Can't deserialize Serializable constant: " + e);
         }
      } else {
         // With neither marker present, the element must hold the constant child written for an
         // XmlSerializable constant.
         constant = XmlSerializable.Helper.restoreChildElement(elt, "constant");
      }
   }

   @Override
   public boolean equals(final Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;

      ConstantExpressionData that = (ConstantExpressionData) o;

      if (constant != null ? !constant.equals(that.constant) : that.constant != null) return false;

      return true;
   }

   @Override
   public int hashCode() {
      // A null constant hashes to 0, matching equals, which treats two null constants as equal.
      return constant != null ? constant.hashCode() : 0;
   }
}
