/*
 * Signals an instrumentation log problem as an IOException that carries only a message.
 */
package com.alvilin.instrumentation.log;

import java.io.IOException;

public class InstrumentationLogException extends IOException
{
   private static final long serialVersionUID = 1L;

   public InstrumentationLogException(String message)
   {
      super(message);
   }

}
