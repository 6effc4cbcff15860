/*
 * Holds one recorded change of a field value as a mutable, Serializable bean: the new and old
 * values, the change time, the step, the user, the field name and the step id. The seven-argument
 * constructor leaves stepId null. The eight-argument constructor also takes stepId. The
 * no-argument constructor leaves every field null. Every value is stored exactly as passed, with
 * no checks, so a Date handed in and changed later also changes the record.
 */
package com.alvilin.analysis.data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Holds one recorded change of a field value: the old and new value, when and in which step it changed,
 * and the user who changed it.
 */
public class DataChangeRecord implements Serializable {
   
   /**
    * Prints every field in a fixed order, ending with userId and stepId; a null field prints as
    * the text null.
    */
   @Override
   public String toString () {
      return "DataChangeRecord [newValue=" + this.newValue + ", oldValue=" + this.oldValue + ", changeDate="
         + this.changeDate + ", stepName=" + this.stepName +  ", userName=" + this.userName + ", fieldName=" + this.fieldName + ", userId=" + this.userId + ", stepId=" + this.stepId + "]";
   }
   /**
    * Fixed stream version; changing it makes records serialized earlier fail Java deserialization
    * with InvalidClassException.
    */
   private static final long serialVersionUID = 1L;

   /**
    * The user argument goes into userName, not userId; stepId is set to null explicitly because
    * this form has no step id.
    */
   public DataChangeRecord(Object newValue, Object oldValue, Date changeDate, String stepName, BigDecimal userId, String user, String fieldName) {
      this.newValue = newValue;
      this.oldValue = oldValue;
      this.changeDate = changeDate;
      this.stepName = stepName;
      this.userId = userId;
      this.userName = user;
      this.fieldName = fieldName;
      stepId = null;
   }

   public DataChangeRecord() {
   }

   /**
    * Same as the seven-argument form, plus the step id; passing null here gives the same record.
    */
   public DataChangeRecord(Object newValue, Object oldValue, Date changeDate, String stepName, BigDecimal userId, String user, String fieldName, String stepId) {
      this.newValue = newValue;
      this.oldValue = oldValue;
      this.changeDate = changeDate;
      this.stepName = stepName;
      this.userId = userId;
      this.userName = user;
      this.fieldName = fieldName;
      this.stepId = stepId;
   }

   /**
    * Returned as Object, so callers must cast to whatever type was stored.
    */
   public Object getNewValue() {
      return this.newValue;
   }
   
   public BigDecimal getUserId() {
      return this.userId;
   }
   
   public void setUserId(final BigDecimal userId) {
      this.userId = userId;
   }
   
   public void setNewValue(Object newValue) {
      this.newValue = newValue;
   }

   public Object getOldValue() {
      return this.oldValue;
   }

   public void setOldValue(Object oldValue) {
      this.oldValue = oldValue;
   }

   public Date getChangeDate() {
      return this.changeDate;
   }

   public void setChangeDate(Date changeDate) {
      this.changeDate = changeDate;
   }

   public String getStepName() {
      return stepName;
   }

   public void setStepName(String stepName) {
      this.stepName = stepName;
   }

   public String getUserName() {
      return userName;
   }

   public void setUserName(String user) {
      this.userName = user;
   }
   
   public String getFieldName() {
      return fieldName;
   }

   public void setFieldName(String fieldName) {
      this.fieldName = fieldName;
   }
   
   public String getStepId() {
      return stepId;
   }

   public void setStepId(String stepId) {
      this.stepId = stepId;
   }

   /**
    * newValue and oldValue are declared as Object so any value type fits; toString depends on that
    * value's own toString.
    */
   private Object newValue;
   private Object oldValue;
   private Date changeDate;
   private String stepName;
   private String userName;
   private String fieldName;
   private BigDecimal userId;
   private String stepId;

}
