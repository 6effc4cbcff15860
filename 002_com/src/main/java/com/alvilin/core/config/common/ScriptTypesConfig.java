/*
 * Serializable wrapper around an array of script type entries, null until set; the setter stores
 * the caller's array itself, so later changes to that array show through the getter.
 */
package com.alvilin.core.config.common;

import java.io.Serializable;

public class ScriptTypesConfig implements Serializable
{
   private static final long serialVersionUID = 1L;

   private ScriptTypeConfig[] scriptType;

   /**
    * @return the scriptType
    */
   public ScriptTypeConfig[] getScriptType()
   {
      return scriptType;
   }

   /**
    * @param scriptType
    *           the scriptType to set
    */
   public void setScriptType(ScriptTypeConfig[] scriptType)
   {
      this.scriptType = scriptType;
   }
}
