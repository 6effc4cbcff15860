/*
 * Maps an ID to its POType as a serializable unary function; a null ID throws
 * NullPointerException.
 */
package com.alvilin.client.persistence.common;

import com.gartaro.langutil.templates.UnaryFunction;

import java.io.Serializable;

public class TypeFunction implements UnaryFunction<ID, POType, RuntimeException>, Serializable {
   private static final long serialVersionUID = 1L;

   public POType execute(ID o) {
      return o.getType();
   }
}
