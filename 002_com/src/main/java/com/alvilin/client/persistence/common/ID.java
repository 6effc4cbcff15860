package com.alvilin.client.persistence.common;

import com.ibm.bpm.logging.LoggerHelper;
import com.gartaro.annotation.serialization.Persisted;
import com.gartaro.langutil.collections.CollectionsFactory;
import com.gartaro.langutil.templates.UnaryFunction;
import com.alvilin.client.LocaleUtils;
import com.alvilin.client.persistence.common.POType.WithNumericID;
import com.alvilin.client.persistence.common.POType.WithUUID;
import com.alvilin.core.TWUUID;
import com.alvilin.logger.WLELoggerConstants;
import com.alvilin.server.core.Messages;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

/**
 * Base class for other typed IDs.
 */
@SuppressWarnings ( { "UnusedDeclaration" })
public abstract class ID<T extends POType> implements Serializable, Comparable<ID> {
   private static final String CLASS_NAME = ID.class.getName();
   private static  Logger logger = Logger.getLogger(CLASS_NAME);

   static {
      LoggerHelper.addLoggerToGroup(logger, WLELoggerConstants.WLE_LOGGER);
   }

   @SuppressWarnings ( { "UnusedDeclaration" } )
   public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2009, 2017.\n\n";

   // Changing this value makes previously serialized IDs fail to deserialize.
   private static final long serialVersionUID = 3762604947246029085L;

   public static final UnaryFunction<ID, POType, RuntimeException> getTypeFunction = new TypeFunction();

   private T type;

   protected ID(T type) {
      this.type = type;
   }

   public T getType() {
      return type;
   }

   // Null gives null; only NumericID overrides getBigDecimal, so any other ID throws
   // UnsupportedOperationException.
   public static <X extends WithNumericID<X>> BigDecimal getBigDecimal(ID<X> id) {
      if (id == null) {
         return null;
      }
      return id.getBigDecimal();
   }

   public static <X extends WithUUID> String getUUID(ID<X> id) {
      if (id == null) {
         return null;
      }
      return id.getUUID();
   }

   // Unlike getUUID there is no null check: a null id throws NullPointerException and a non-UUID
   // id throws ClassCastException.
   public static <X extends WithUUID<X>> TWUUID getTWUUID(ID<X> id) {
      return ((UUID<X>)id).twuuid;
   }

   // The list itself must not be null; null elements become null entries, and an empty list
   // returns the immutable Collections.emptyList().
   public static <X extends WithNumericID<X>> List<BigDecimal> getBigDecimals(List<ID<X>> ids) {
      if (ids.isEmpty()) {
         return Collections.emptyList();
      }
      List<BigDecimal> result = CollectionsFactory.newArrayList(ids.size());
      for (ID<X> id : ids) {
         result.add(getBigDecimal(id));
      }
      return result;
   }

   public static <X extends WithUUID<X>> List<String> getUUIDs(List<ID<X>> ids) {
      if (ids.isEmpty()) {
         return Collections.emptyList();
      }
      List<String> result = CollectionsFactory.newArrayList(ids.size());
      for (ID<X> id : ids) {
         result.add(getUUID(id));
      }
      return result;
   }

   // ---------------------------------------------------------------------------------------------
   // Invalid ID support
   // ---------------------------------------------------------------------------------------------

   public static final int INVALID_CODE = 0;

   // Like the other special-ID checks, this needs a non-null UUID-based id; invalid means special
   // code 0.
   public static <T extends WithUUID<T>> boolean isInvalid(ID<T> id) {
      TWUUID twuuid = ((UUID<T>)id).twuuid;
      return twuuid.hasSpecialMeaning() && (twuuid.getSpecialCode() == INVALID_CODE);
   }

   // ---------------------------------------------------------------------------------------------
   // Unknown ID support
   // ---------------------------------------------------------------------------------------------

   public static final int UNKNOWN_CODE = 1;

   public static <T extends WithUUID<T>> boolean isUnknown(ID<T> id) {
      TWUUID twuuid = ((UUID<T>)id).twuuid;
      return twuuid.hasSpecialMeaning() && (twuuid.getSpecialCode() == UNKNOWN_CODE);
   }

   // Returns the special sub-code; an id that is not the unknown special throws
   // IllegalArgumentException.
   public static <T extends WithUUID<T>> long getUnknownIndex(ID<T> id) {
      if (!isUnknown(id)) {
         throw new IllegalArgumentException(id + " is not unknown");
      }
      return ((UUID<T>)id).twuuid.getSpecialSubCode();
   }

   public static <T extends WithUUID<T>> ID<T> getUnknownId(T type, long index) {
      return new UUID<T>(type, TWUUID.makeSpecial(UNKNOWN_CODE, index));
   }

   // ---------------------------------------------------------------------------------------------
   // Implementation
   // ---------------------------------------------------------------------------------------------

   public static Object getDBValue(ID id) {
      if (id == null) {
         return null;
      }
      else {
         return id.getDBValue();
      }
   }

   // Also the value part of toString and toExternalString, so its text form is part of both string
   // formats.
   protected abstract Object getDBValue();

   protected BigDecimal getBigDecimal() {
      throw new UnsupportedOperationException(Messages.getMessage("com.alvilin.client.persistence.common.NO_DECIMAL_VALUE", LocaleUtils.getCurrentUserLocale(), new Object[]{type}));
   }

   protected String getUUID() {
      throw new UnsupportedOperationException(Messages.getMessage("com.alvilin.client.persistence.common.NO_UUID_VALUE", LocaleUtils.getCurrentUserLocale(), new Object[]{type}));
   }

   // Equality needs the same class, an equal type and BigDecimal.equals, which also compares
   // scale, so values 1 and 1.00 give different IDs.
   @Persisted
   private static class NumericID<T extends WithNumericID> extends ID<T> {
      private static final long serialVersionUID = 3587869775618894723L;

      private BigDecimal id;

      NumericID(T t, BigDecimal id) {
         super(t);
         this.id = id;
      }

      @Override
      protected Object getDBValue() {
         return id;
      }

      @Override
      protected BigDecimal getBigDecimal() {
         return id;
      }

      @Override
      public boolean equals(Object o) {
         if (this == o) {
            return true;
         }
         if (o == null || getClass() != o.getClass()) {
            return false;
         }

         NumericID numericID = (NumericID)o;

         if (!getType().equals(numericID.getType())) {
            return false;
         }
         return id.equals(numericID.id);
      }

      @Override
      public int hashCode() {
         return 31 * getType().hashCode() + id.hashCode();
      }
   }

   // Equality and hash use the type and the TWUUID; the string value always comes from
   // TWUUID.toString().
   @Persisted
   private static class UUID<T extends WithUUID> extends ID<T> {
      private static final long serialVersionUID = 4720618156481035658L;

      private TWUUID twuuid;

      protected UUID(T type, String id) {
         super(type);
         this.twuuid = TWUUID.fromString(id);
      }

      protected UUID(T type, TWUUID id) {
         super(type);
         this.twuuid = id;
      }

      @Override
      protected String getUUID() {
         return twuuid.toString();
      }

      @Override
      protected Object getDBValue() {
         return twuuid.toString();
      }

      @Override
      public boolean equals(Object o) {
         if (this == o) {
            return true;
         }
         if (o == null || getClass() != o.getClass()) {
            return false;
         }

         UUID uuid = (UUID)o;

         if (!getType().equals(uuid.getType())) {
            return false;
         }
         return twuuid.equals(uuid.twuuid);
      }

      @Override
      public int hashCode() {
         return 31 * getType().hashCode() + twuuid.hashCode();
      }
   }

   // ---------------------------------------------------------------------------------------------
   // Conversions
   // ---------------------------------------------------------------------------------------------

   public static <T extends WithNumericID<T>> ID<T> get(T type, BigDecimal id) {
      // A null value gives a null ID, so wrapIds maps null entries to null.
      if (id == null) {
         return null;
      }
      else {
         return new NumericID<T>(type, id);
      }
   }

   public static <T extends WithUUID<T>> ID<T> get(T type, String id) {
      if (id == null) {
         return null;
      }
      else {
         return new UUID<T>(type, id);
      }
   }

   public static <T extends WithUUID<T>> ID<T> get(T type, TWUUID id) {
      if (id == null) {
         return null;
      }
      else {
         return new UUID<T>(type, id);
      }
   }

   public static <T extends WithNumericID> List<BigDecimal> unwrapIds(Collection<ID<T>> ids) {
      return CollectionsFactory.transformCollection(ids, new UnaryFunction<ID<T>, BigDecimal, RuntimeException>() {
         public BigDecimal execute(ID<T> id) {
            return getBigDecimal(id);
         }
      });
   }

   public static <T extends WithNumericID<T>> List<ID<T>> wrapIds(Collection<BigDecimal> numericIds, final T type) {
      return CollectionsFactory.transformCollection(numericIds,new UnaryFunction<BigDecimal, ID<T>, RuntimeException>() {
         public ID<T> execute(BigDecimal id) {
            return get(type, id);
         }
      });
   }

   @Override
   public String toString() {
      // Form "<type name>.<db value>", the format fromString(String) parses back.
      return type.name() + '.' + getDBValue();
   }

   public static ID fromString(String s) {
      if (s == null) {
         return null;
      }

      // Splits at the first '.', so the type name must not contain one while the value may:
      // "T.1.5" gives type "T" and value 1.5.
      int dot = s.indexOf('.');
      if (dot < 0) {
         throw new IllegalArgumentException(Messages.getMessage("com.alvilin.client.persistence.common.INVALID_ID_STRING", LocaleUtils.getCurrentUserLocale(), new Object[]{s}));
      }

      String typeName = s.substring(0, dot);
      POType type = POType.fromName(typeName);

      if (type instanceof WithNumericID) {
         // new BigDecimal throws NumberFormatException, itself an IllegalArgumentException, for
         // non-numeric text.
         return get((WithNumericID)type, new BigDecimal(s.substring(dot + 1)));
      }
      else if (type instanceof WithUUID) {
         return get((WithUUID)type, s.substring(dot + 1));
      }
      else {
         throw new IllegalStateException(Messages.getMessage("com.alvilin.client.persistence.common.UNKNOWN_ID_TYPE", LocaleUtils.getCurrentUserLocale(), new Object[]{s}));
      }
   }

   protected String toExternalString() {
      // Uses the numeric type id instead of the name, as "<type id>.<value>"; fromExternalString
      // reverses it.
      return type.getId() + "." + getDBValue();
   }

   public static String toExternalString(ID id) {
      if (id == null) {
         return null;
      }
      else {
         return id.toExternalString();
      }
   }

   public String toLocalString() {
      // Only the value, with no type id.
      return "" + getDBValue();
   }

   public static String toLocalString(ID id) {
      if (id == null) {
         return null;
      }
      else {
         return id.toLocalString();
      }
   }

    /**
     * Creates an ID instance from an external string reference.
     * String must be in format <short type id>.<id value>.
     *
     * @param s String that contains stringized ID reference.
     * @return ID instance
     */
   public static ID fromExternalString(String s) {
      if (s == null) {
         return null;
      }

      int dot = s.indexOf('.');
      if (dot < 0) {
         throw new IllegalArgumentException(Messages.getMessage("com.alvilin.client.persistence.common.INVALID_ID_STRING", LocaleUtils.getCurrentUserLocale(), new Object[]{s}));
      }

      int typeId;
      try {
         // A non-integer type part is reported the same way as a missing dot.
         typeId = Integer.parseInt(s.substring(0, dot));
      }
      catch (NumberFormatException ex) {
         throw new IllegalArgumentException(Messages.getMessage("com.alvilin.client.persistence.common.INVALID_ID_STRING", LocaleUtils.getCurrentUserLocale(), new Object[]{s}));
      }

      POType type = POType.fromID(typeId);

      if (type instanceof WithNumericID) {
         return get((WithNumericID)type, new BigDecimal(s.substring(dot + 1)));
      }
      else if (type instanceof WithUUID) {
         return get((WithUUID)type, s.substring(dot + 1));
      }
      else {
         throw new IllegalStateException(Messages.getMessage("com.alvilin.client.persistence.common.UNKNOWN_ID_TYPE", LocaleUtils.getCurrentUserLocale(), new Object[]{s}));
      }
   }

   // Orders by toString text, not numerically: "T.10" sorts before "T.9".
   public int compareTo(ID that) {
      return toString().compareTo(that.toString());
   } 
   
    /**
     * Patterns for a bare UUID string and for a typed ID string of the form <type ID>.<UUID>.
     */
   private static  Pattern uuidPattern = Pattern.compile("\\p{XDigit}{8}-\\p{XDigit}{4}-\\p{XDigit}{4}-\\p{XDigit}{4}-\\p{XDigit}{12}");
    // A decimal type id, a '.', then a UUID; hex digits may be in either case.
    private static  Pattern typedIdPattern = Pattern.compile("\\p{Digit}+\\.\\p{XDigit}{8}-\\p{XDigit}{4}-\\p{XDigit}{4}-\\p{XDigit}{4}-\\p{XDigit}{12}");

    // matches() requires the whole string to match; a null string throws NullPointerException.
    public static boolean isUuid(String idString)
    {
        return uuidPattern.matcher(idString).matches();                   
    }
    
    public static boolean isTypedID(String idString)
    {
        return typedIdPattern.matcher(idString).matches(); 
    }
    
    /**
     * Converts a string representation of a POType ID of a UUID based type
     * to an ID instance.  The value of the parameter idString must match one of two different patterns.
     * The first pattern is a string representation of a UUID, see
     * {@link #isUuid(String)}.  The second pattern is the ID string format
     * as produced by {@link #toExternalString(POType, String)},
     * for example <type ID>.<UUID>, see {@link #isTypedID(String)}.  
     *
     * <p>
     * This method can only be used with POType that are based on UUID.
     * </p>
     * @param expectedType The expected UUID based type of the new ID.
     * @param idString The UUID string.
     * @return An ID instance containing the UUID in the correct format.
     * @throws IllegalArgumentException if idString does not match either of the patterns specified above.
     */
     @SuppressWarnings({"unchecked","rawtypes"})
     public static <T extends WithUUID<T>> ID<T> fromString(
         T expectedType,
         String idString)
   {
       final String METHOD_NAME = "fromString";
       if (logger.isLoggable(Level.FINER))
       {
          logger.entering(CLASS_NAME, "fromString", new Object[]{expectedType, idString});
       }

       ID<T> result = null;

       // A bare UUID is taken as expectedType with no further check.
       if (isUuid(idString))
       {
           result = get(expectedType, idString);
       }
       else if (isTypedID(idString))
       {
           ID<?> id = fromExternalString(idString);
           // A typed string must name expectedType itself, otherwise IllegalArgumentException.
           if (!expectedType.equals(id.getType()))
           {
              throw new IllegalArgumentException("Typed ID string is not the expected type; expected=" + expectedType +", actual=" + id.getType());
           }

           // The unchecked cast holds because the type was just compared.
           result = (ID<T>)id;
       }
       else
       {
           throw new IllegalArgumentException("Unrecognized ID string: " + idString);
       }

       if (logger.isLoggable(Level.FINER))
       {
          logger.exiting(CLASS_NAME, "fromString", result);
       }

       return result;
   }
  
     /**
      * Converts either a UUID or typed ID to a typed ID string
      * of type POType.  Both IDs in string form are expected to match one of two patterns.
      * The first pattern is a string representation of a UUID, see
      * {@link #isUuid(String)}.  The second pattern is the ID string format
      * as produced by {@link #toExternalString(POType, String)},
      * for example <type ID>.<UUID>, see {@link #isTypedID(String)}.
      * 
      * <p>
      * This method can only be used with POType that are based on UUID.
      * </p>
      * 
      * @param type the POType  
      * @param idString the UUID or typed ID string
      * @return A string representation of the UUID based ID of POType type.
      */
    public static String toExternalString(POType<?> type, String idString)
   {
       final String METHOD_NAME = "toExternalString";
       if (logger.isLoggable(Level.FINER))
       {
          logger.entering(CLASS_NAME, "toExternalString", new Object[]{type, idString});
       }

       String result = null;
       
       // type is used only for a bare UUID; a typed string is returned as is, without comparing
       // its type id to type.
       if (isTypedID(idString))
       {
           result = idString;
       }
      else if (isUuid(idString))
      {
         result = type.getId() + "." + idString;
      }
      else
      {
         throw new IllegalArgumentException("Unrecognized ID string: " + idString);
      }

       if (logger.isLoggable(Level.FINER))
       {
          logger.exiting(CLASS_NAME, "toExternalString", result);
       }

       return result;
   }
}
