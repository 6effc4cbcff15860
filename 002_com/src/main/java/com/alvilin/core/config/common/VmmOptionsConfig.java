/*
 * Holds the attribute names used to read user and group entries, a threshold string, and two
 * options for normalizing distinguished names. The three name attributes start from the constants
 * below, and the three membership attributes start as null. The two normalization options stay
 * null until their getter first runs, which stores a default (true, or the name of INSQL) in the
 * field and returns it. getNormalizeCaseForDNs reads the stored case setting through that getter
 * and turns it into a CaseNormalization value.
 */
package com.alvilin.core.config.common;

import com.gartaro.annotation.serialization.DefaultValueSafe;

import java.io.Serializable;
import java.util.Locale;

public class VmmOptionsConfig implements Serializable
{
   private static final long serialVersionUID = 863143206059607000L;

   public static final String COPYRIGHT = "\n\n" +
   " Copyright IBM Corporation 2013, 2015.\n\n";

   /**
    * These instance initializers can use constants declared further down because static fields are
    * set when the class loads, before any instance is built.
    */
   private String groupNameProp = GROUP_NAME_PROP;
	private String userIdProp = USER_ID_PROP;
	private String userFullNameProp = USER_FULL_NAME_PROP;
	/**
	 * These three have no initializer, so their getters return null until a setter runs.
	 */
	private String memberOfGroupProp;
	private String groupUserMemberProp;
	private String groupMemberProp;
   /**
    * The group name and the user full name both default to "cn".
    */
   public static final String GROUP_NAME_PROP =  "cn";
   public static final String USER_ID_PROP =  "uid";
   public static final String USER_FULL_NAME_PROP =  "cn";

   /**
    * This is public, static and not final, so code may assign it. The new value only affects
    * instances created after the assignment, because each instance copies the string in its own
    * initializer.
    */
   public static Integer THRESHOLD_FOR_EXISTING_USER_RETRIEVAL_MODE_DEFAULT = 1000;
   /**
    * Kept as a String and never parsed here, so the default reads "1000" and any text can be set.
    */
   private String thresholdForExistingUserRetrievalMode = THRESHOLD_FOR_EXISTING_USER_RETRIEVAL_MODE_DEFAULT.toString();

   @DefaultValueSafe
   private Boolean normalizeWhitespacesForDistinguishedNamesProp = null;

   /**
    * The constant names are what getNormalizeCaseForDNs matches after upper-casing the stored
    * string.
    */
   public enum CaseNormalization {INSQL, INJAVA};
   public static final CaseNormalization NORMALIZE_CASE_FOR_DN_DEFAULT = CaseNormalization.INSQL;

   @DefaultValueSafe
   private String normalizeCaseForDistinguishedNamesProp = null;

   /**
    * @return the groupNameProp
    */
   public String getGroupNameProp()
   {
      return groupNameProp;
   }
   /**
    * @param groupNameProp the groupNameProp to set
    */
   public void setGroupNameProp(String groupNameProp)
   {
      this.groupNameProp = groupNameProp;
   }
   /**
    * @return the userIdProp
    */
   public String getUserIdProp()
   {
      return userIdProp;
   }
   /**
    * @param userIdProp the userIdProp to set
    */
   public void setUserIdProp(String userIdProp)
   {
      this.userIdProp = userIdProp;
   }
   /**
    * @return the memberOfGroupProp
    */
   public String getMemberOfGroupProp()
   {
      return memberOfGroupProp;
   }
   /**
    * @param memberOfGroupProp the memberOfGroupProp to set
    */
   public void setMemberOfGroupProp(String memberOfGroupProp)
   {
      this.memberOfGroupProp = memberOfGroupProp;
   }
   /**
    * @return the groupUserMemberProp
    */
   public String getGroupUserMemberProp()
   {
      return groupUserMemberProp;
   }
   /**
    * @param groupUserMemberProp the groupUserMemberProp to set
    */
   public void setGroupUserMemberProp(String groupUserMemberProp)
   {
      this.groupUserMemberProp = groupUserMemberProp;
   }
   /**
    * @return the groupMemberProp
    */
   public String getGroupMemberProp()
   {
      return groupMemberProp;
   }
   /**
    * @param groupMemberProp the groupMemberProp to set
    */
   public void setGroupMemberProp(String groupMemberProp)
   {
      this.groupMemberProp = groupMemberProp;
   }
   /**
    * @return the userFullNameProp
    */
   public String getUserFullNameProp()
   {
      return userFullNameProp;
   }
   /**
    * @param userFullNameProp the userFullNameProp to set
    */
   public void setUserFullNameProp(String userFullNameProp)
   {
      this.userFullNameProp = userFullNameProp;
   }

   public String getThresholdForExistingUserRetrievalMode()
   {
      return thresholdForExistingUserRetrievalMode;
   }
   public void setThresholdForExistingUserRetrievalMode(String thresholdForExistingUserRetrievalMode)
   {
      this.thresholdForExistingUserRetrievalMode = thresholdForExistingUserRetrievalMode;
   }

   /**
    * The first call on an unset field stores true in it, so the field is no longer null
    * afterwards. The setter takes a primitive boolean, so callers can't put the unset state back.
    */
   public boolean isNormalizeWhitespacesForDistinguishedNamesProp()
   {
      if (normalizeWhitespacesForDistinguishedNamesProp == null)
         normalizeWhitespacesForDistinguishedNamesProp = true;

      return normalizeWhitespacesForDistinguishedNamesProp;
   }
   public void setNormalizeWhitespacesForDistinguishedNamesProp(boolean normalizeWhitespacesForDistinguishedNamesProp)
   {
      this.normalizeWhitespacesForDistinguishedNamesProp = normalizeWhitespacesForDistinguishedNamesProp;
   }

   /**
    * When the field is unset this returns "INSQL" and keeps it in the field. The setter below
    * accepts null, and the next read then restores the default.
    */
   public String getNormalizeCaseForDistinguishedNamesProp()
   {
      if (normalizeCaseForDistinguishedNamesProp == null)
         normalizeCaseForDistinguishedNamesProp = NORMALIZE_CASE_FOR_DN_DEFAULT.toString();

      return normalizeCaseForDistinguishedNamesProp;
   }
   public void setNormalizeCaseForDistinguishedNamesProp(String normalizeCaseForDistinguishedNamesProp)
   {
      this.normalizeCaseForDistinguishedNamesProp = normalizeCaseForDistinguishedNamesProp;
   }

   /**
    * Upper-casing with Locale.ROOT makes "injava" map to INJAVA in every default locale. A value
    * that names no constant, such as "mixed", makes valueOf throw IllegalArgumentException.
    */
   public CaseNormalization getNormalizeCaseForDNs()
   {
      String normalizeCaseForDistinguishedNamesPropString =
              getNormalizeCaseForDistinguishedNamesProp();
      return CaseNormalization.valueOf(normalizeCaseForDistinguishedNamesPropString.toUpperCase(Locale.ROOT));
   }

}
