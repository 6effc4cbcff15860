/*
 * Exposes one user to Rhino scripts as the "TWUser" object. Rhino's defineClass naming puts the
 * jsFunction_ methods on the prototype, the jsGet_ methods as read-only properties and the
 * jsStaticFunction_ methods on the constructor. Each instance carries only a user id and a name,
 * filled through setId and setName, because the script constructor always throws. Every other
 * value is fetched on demand from UserCore, UserOrgModule, group and participant lookups, or the
 * security delegate. Results are wrapped in scriptables and initialized in this object's scope
 * before they are returned.
 */
package com.alvilin.core.script.js.objects;

import com.gartaro.langutil.collections.CollectionsFactory;
import com.gartaro.langutil.collections.Pair;
import com.gartaro.langutil.templates.UnaryFunction;
import com.gartaro.langutil.templates.UnaryPredicate;
import com.alvilin.client.delegate.ClientServicesDelegateFactory;
import com.alvilin.client.delegate.EnvironmentServicesDelegateFactory;
import com.alvilin.client.delegate.ParticipantGroupsDelegateFactory;
import com.alvilin.client.delegate.RuntimeServicesDelegateFactory;
import com.alvilin.client.delegate.SecurityDelegateFactory;
import com.alvilin.client.persistence.EnvironmentType;
import com.alvilin.client.persistence.Favorite;
import com.alvilin.client.persistence.Participant;
import com.alvilin.client.persistence.ParticipantFactory;
import com.alvilin.client.persistence.SavedSearch;
import com.alvilin.client.persistence.SavedSearchFactory;
import com.alvilin.client.persistence.Scoreboard;
import com.alvilin.client.persistence.ScoreboardFactory;
import com.alvilin.client.persistence.UserGroup;
import com.alvilin.client.persistence.UserGroupFactory;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;
import com.alvilin.client.persistence.common.versioning.ReferenceHelper;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.core.TWObject;
import com.alvilin.core.TWUUID;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.UserInfo;
import com.alvilin.core.UserLocalePreferences;
import com.alvilin.core.script.js.AbstractTypeAwareScriptableObject;
import com.alvilin.core.script.js.JSHelper;
import com.alvilin.core.script.js.JavaScriptRunner;
import com.alvilin.core.script.js.OrgScriptable;
import com.alvilin.core.script.js.TWObjectScriptable;
import com.alvilin.core.script.js.TWSavedSearchScriptable;
import com.alvilin.core.script.js.TWScoreboardScriptable;
import com.alvilin.core.script.js.TWScriptableObject;
import com.alvilin.core.script.js.Utilities;
import com.alvilin.data.ParticipantGroup;
import com.alvilin.logger.WLELoggerConstants;
import com.alvilin.server.core.GroupCore;
import com.alvilin.server.core.UserCore;
import com.alvilin.userorg.UserOrgModule;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.Scriptable;

public class UserScriptable extends AbstractTypeAwareScriptableObject
{
   /**
    * Logs through the named logger with a message resource bundle; in this class it is written to
    * only at FINE and FINEST, and each write is guarded by isLoggable.
    */
   private static Logger    logger                      = Logger.getLogger(WLELoggerConstants.WLE_LOGGER,
                                                                  "WLEPIIMessages");
   /**
    * Passed as the source class to logp so that log records name this class.
    */
   private static final String CLASS_NAME                                = UserScriptable.class.getName();

   /**
    * User key that drives the id getters, the attribute calls, role checks and locale lookups; it
    * stays null until setId is called.
    */
   private ID<POType.User>  id                          = null;
   /**
    * Cached user name, returned as the string value, by toString and as the default value, and
    * passed as the member key to the UserOrgModule lookups.
    */
   private String             name                        = null;

   /**
    * Name under which scripts see this class.
    */
   @Override
   public String getClassName()
   {
      return "TWUser";
   }

   /**
    * Always throws, so a script cannot create a user with new; instances must be built in Java and
    * then given their id and name.
    */
   @SuppressWarnings("unused")
   public static Scriptable jsConstructor(Context cx, Object[] args, Function ctorObj, boolean inNewExpr)
   {
      throw Context.reportRuntimeError("Cannot instantiate Object");
   }

   @Override
   public String getStringValue()
   {
      return name;
   }

   /**
    * Narrows the id through BigDecimal to a Java int, so an id of 42 comes back as 42, while a
    * value beyond int range wraps as BigDecimal.intValue does.
    */
   public int jsFunction_getId()
   {
      return ID.getBigDecimal(this.id).intValue();
   }

   /**
    * Property form of getId, with the same int narrowing.
    */
   public int jsGet_id()
   {
      return ID.getBigDecimal(this.id).intValue();
   }

   /**
    * Returns the cached field, whereas the name property asks UserCore for the username on each
    * read, so the two can differ if setName was given some other string.
    */
   public String jsFunction_getName()
   {
      return this.name;
   }

   @SuppressWarnings("unused")
   public String jsGet_name()
   {
      // Fresh lookup by id on every read; nothing is cached on this object.
      UserInfo userInfo = UserCore.getUserInfoObject(ID.getBigDecimal(getId()));
      return userInfo.getUsername();
   }

   /**
    * Like the name property, this hits UserCore on each call and returns the full name from the
    * user record.
    */
   public String jsFunction_getFullName()
   {
      UserInfo userInfo = UserCore.getUserInfoObject(ID.getBigDecimal(getId()));
      return userInfo.getFullname();
   }

   @SuppressWarnings("unused")
   public String jsGet_fullName()
   {
      UserInfo userInfo = UserCore.getUserInfoObject(ID.getBigDecimal(getId()));
      return userInfo.getFullname();
   }

   /**
    * Lists the scoreboards this user has saved as favorites. Each one is resolved in the snapshot
    * stored with its favorite and carries the exposed URL of that favorite.
    */
   public NativeArray jsGet_scoreboards() throws AlraNoException
   {
      // The predicate goes through a raw cast so that it fits the Favorite filter type the
      // delegate expects.
      UnaryPredicate<Favorite> scoreboardsOnlyFilter = (UnaryPredicate) new ScoreboardUnaryPredicate();
      List<Favorite> favorites = RuntimeServicesDelegateFactory.getInstance().newInstance()
            .getFavoritesWithFilter(scoreboardsOnlyFilter, this.id);
      List<TWScoreboardScriptable> scoreboards = new ArrayList<TWScoreboardScriptable>();
      for(Favorite fav : favorites)
      {
         // Each favorite records its own snapshot, so the scoreboard is read from that version and
         // not from the script's current versioning context.
         VersioningContext context = VersioningContext.forSnapshot(fav.getSnapshotId());
         Scoreboard scoreboard = ScoreboardFactory.getInstance().findByPrimaryKey(context, POType.Scoreboard.cast(fav.getItemRef()));

         TWScoreboardScriptable jsScoreboard = new TWScoreboardScriptable(scoreboard);
         // The exposed URL is looked up by the favorite's id, not by the scoreboard's id.
         jsScoreboard.setExposedUrl(ClientServicesDelegateFactory.getInstance().newInstance().getExposedURL(fav.getId()));
         JSHelper.initJSObject(jsScoreboard, this);
         scoreboards.add(jsScoreboard);
      }
      return JSHelper.collectionToJSArray(scoreboards, this);
   }

   /**
    * Returns the roles as a plain JS array in lookup order, without the update pass or the sorting
    * that the roles property applies.
    */
   public NativeArray jsFunction_getRoles() throws AlraNoException
   {
      return JSHelper.collectionToJSArray(getRolesInternal(), this);
   }

   /**
    * Builds a TWObject untyped array in the current versioning context, fills it with the roles
    * sorted by string value, and hands it back inside a TWObjectScriptable.
    */
   public Scriptable jsGet_roles() throws AlraNoException
   {
      TWObjectScriptable result = (TWObjectScriptable)JSHelper.newClass(TWObjectScriptable.class, this);
      TWObject data = TWObject.newUntypedArray(JavaScriptRunner.getCurrentVersioningContext());
      List<RoleScriptable> roles = getRolesInternal();
      // Runs over the role list before sorting, so the sort sees whatever string values this pass
      // leaves behind.
      Utilities.updateUserGroups(roles);
      // Plain String.compareTo order, which is case-sensitive: "Zeta" sorts before "alpha" because
      // uppercase letters have lower code points.
      Collections.sort(roles, new Comparator<TWScriptableObject>() {
         public int compare(TWScriptableObject o1, TWScriptableObject o2)
         {
            String s1 = o1.getStringValue();
            String s2 = o2.getStringValue();
            return s1.compareTo(s2);
         }
      });
      for(RoleScriptable role : roles)
      {
         data.addArrayData(role);
      }

      result.setTWObject(data);
      return result;
   }

   /**
    * Walks the user's group memberships by name and keeps only SECURITY or INTERNAL groups. In
    * production, groups whose names mark a tip context are dropped. The Boolean half of each
    * membership pair is not read.
    */
   private List<RoleScriptable> getRolesInternal() throws AlraNoException
   {
      List<RoleScriptable> result = CollectionsFactory.newArrayList();
      for(Pair<String, Boolean> membership : UserOrgModule.getInstance().getUserMemberOf(getName()))
      {
         String roleName = membership.getFirst();
         // May create the group if it does not exist yet, so reading roles can have a side effect
         // on the group store; a null result is skipped by the check below.
         UserGroup userGroup = GroupCore.getOrCreateGroup(roleName);
         if(userGroup != null
            && (userGroup.getGroupType().equals(UserGroup.UserGroupType.SECURITY.getDBValue()) || userGroup.getGroupType().equals(
                  UserGroup.UserGroupType.INTERNAL.getDBValue())))
         {
            boolean isThisProduction = EnvironmentType.BasicType.Production.equals(EnvironmentServicesDelegateFactory.getInstance()
                  .newInstance().getServerEnvironment().getType());

            // even though a user may have a system dependent group - it should not be included in the results if this is a
            // production environment
            if(isThisProduction && UserGroup.isTipContextFromGroupName(userGroup.getGroupName()))
            {
               continue;
            }
            // Role wrappers come from OrgScriptable and use this user as their scope.
            result.add(OrgScriptable.getRoleScriptable(userGroup, this));
         }
      }
      return result;
   }

   /**
    * Participant groups filtered to those that exist in the script's current versioning context.
    */
   public Scriptable jsGet_participantGroups() throws AlraNoException
   {
      TWObjectScriptable pgs = (TWObjectScriptable) JSHelper.newClass(TWObjectScriptable.class, this);
      TWObject data = TWObject.newUntypedArray(JavaScriptRunner.getCurrentVersioningContext());
      for (ParticipantGroupScriptable pgScriptable : getParticipantGroupsInternal(JavaScriptRunner.getCurrentVersioningContext()))
      {
         data.addArrayData(pgScriptable);
      }
      pgs.setTWObject(data);
      return pgs;
   }

   /**
    * Passes no context, so every participant-group membership that resolves is returned, whatever
    * version it belongs to.
    */
   public Scriptable jsGet_allParticipantGroups() throws AlraNoException
   {
      TWObjectScriptable pgs = (TWObjectScriptable)JSHelper.newClass(TWObjectScriptable.class, this);
      TWObject data = TWObject.newUntypedArray(JavaScriptRunner.getCurrentVersioningContext());
      for (ParticipantGroupScriptable pgScriptable : getParticipantGroupsInternal(null))
      {
         data.addArrayData(pgScriptable);
      }
      pgs.setTWObject(data);
      return pgs;
   }

   /**
    * With a context, first collects the (participant id, version id) pair of each participant
    * group listed there. Each PARTICIPANT-type membership is then resolved from its group name to
    * a participant and kept only if its pair is in that list. Without a context every resolved
    * membership is kept.
    */
   private List<ParticipantGroupScriptable> getParticipantGroupsInternal(VersioningContext rootVersioningContext) throws AlraNoException
   {
      List<Pair<ID<POType.Participant>, TWUUID>> contextBasedPGs = null;
      if(rootVersioningContext != null)
      {
         List<ParticipantGroup> pgs = ParticipantGroupsDelegateFactory.getInstance().newInstance().listParticipantGroups(rootVersioningContext);
         contextBasedPGs = CollectionsFactory.transformCollection(pgs, new UnaryFunction<ParticipantGroup, Pair<ID<POType.Participant>, TWUUID>, RuntimeException>() {
            @Override
            public Pair<ID<POType.Participant>, TWUUID> execute(ParticipantGroup object)
            {
               return Pair.create(object.getId(), object.getVersionId());
            }
         });
      }

      List<ParticipantGroupScriptable> result = CollectionsFactory.newArrayList();
      // Same membership walk as for roles, but only PARTICIPANT-type groups are taken.
      for (Pair<String, Boolean> membership : UserOrgModule.getInstance().getUserMemberOf(getName()))
      {
         String roleName = membership.getFirst();
         UserGroup userGroup = GroupCore.getOrCreateGroup(roleName);
         if(userGroup.getGroupType().equals(UserGroup.UserGroupType.PARTICIPANT.getDBValue()))
         {
            boolean isThisProduction = EnvironmentType.BasicType.Production.equals(EnvironmentServicesDelegateFactory.getInstance().newInstance().getServerEnvironment().getType());

            // even though a user may have a system dependent group - it should not be included in the results if this is a
            // production environment
            if(isThisProduction && UserGroup.isTipContextFromGroupName(userGroup.getGroupName()))
            {
               continue;
            }

            // Both the root context and the participant id are parsed out of the group name, so
            // group naming is the only link between a membership and its participant.
            VersioningContext context = UserGroup.getRootContextFromGroupName(userGroup.getName());
            Reference<POType.Participant> pgRef = ReferenceHelper.breadthFirstIdSearch(context, UserGroup.getParticipantIdFromGroupName(userGroup.getName()));
            // A membership whose context or participant reference cannot be resolved is skipped
            // without an error.
            if(context != null && pgRef != null)
            {
               Participant participant = ParticipantFactory.getInstance().findByPrimaryKey(context, pgRef);
               Pair<ID<POType.Participant>, TWUUID> userBasedPG = Pair.create(participant.getId(), participant.getVersionId());
               // remove both tests for and consumes the pair. If two memberships resolve to the
               // same id and version, the first is kept and the second is dropped, because its
               // pair is already gone from the list.
               if(contextBasedPGs == null || contextBasedPGs.remove(userBasedPG))
               {
                  ParticipantGroupScriptable pg = new ParticipantGroupScriptable(context, pgRef);
                  JSHelper.initJSObject(pg, this);
                  result.add(pg);
               }
            }
         }
      }
      // Same pre-sort update and case-sensitive name order as the roles property.
      Utilities.updateParticipantGroups(result);
      Collections.sort(result, new Comparator<TWScriptableObject>()
      {
         public int compare(TWScriptableObject o1, TWScriptableObject o2)
         {
            String s1 = o1.getStringValue();
            String s2 = o2.getStringValue();
            return s1.compareTo(s2);
         }
      });
      return result;
   }

   /**
    * Reads the "Primary Role" user attribute as a numeric group id. A null or empty attribute, or
    * an id with no group, yields null.
    */
   public Scriptable jsFunction_getPrimaryRole()
   {
      RoleScriptable scriptable = null;
      try
      {
         String value = UserOrgModule.getInstance().getUserAttribute(getName(), "Primary Role");
         if (value != null && value.length() > 0)
         {
            // A non-numeric attribute value throws NumberFormatException here, which the catch
            // turns into a script error.
            BigDecimal primaryRoleId = new BigDecimal(value);
            UserGroup userGroup = GroupCore.getGroup(primaryRoleId);
            if(userGroup != null)
            {
               scriptable = OrgScriptable.getRoleScriptable(userGroup, this);
            }
         }
      }
      catch (Exception e)
      {
         // The error is reported with a prefix on its message, and the original exception is
         // attached as the cause so it is not lost.
         RuntimeException e1 = Context.reportRuntimeError("getPrimaryRole() Error: " + e.getMessage());
         e1.initCause(e);
         throw e1;
      }
      return scriptable;
   }

   @SuppressWarnings("unused")
   public Scriptable jsGet_primaryRole()
   {
      return jsFunction_getPrimaryRole();
   }

   /**
    * Returns the parent of the primary role, or null when the user has no primary role.
    */
   public Scriptable jsFunction_getPrimaryRoleParent()
   {
      RoleScriptable scriptable = null;
      try
      {
         RoleScriptable primaryRole = (RoleScriptable)jsFunction_getPrimaryRole();
         if (primaryRole != null)
         {
            scriptable = (RoleScriptable)primaryRole.jsFunction_getParent();
         }
      }
      catch (Exception e)
      {
         // Errors already wrapped by getPrimaryRole are wrapped again, so the script sees both
         // message prefixes.
         RuntimeException e1 = Context.reportRuntimeError("getPrimaryRoleParent() Error: " + e.getMessage());
         e1.initCause(e);
         throw e1;
      }
      return scriptable;
   }

   @SuppressWarnings("unused")
   public Scriptable jsGet_primaryRoleParent()
   {
      return jsFunction_getPrimaryRoleParent();
   }

   /**
    * Wraps the live attribute map in a MapScriptable, whereas the attributes property copies the
    * entries into a record.
    */
   public Scriptable jsFunction_getAttributes()
   {
      MapScriptable scriptable = null;
      try
      {
         scriptable = (MapScriptable)JSHelper.newClass(MapScriptable.class, this);
         scriptable.setHashMap(SecurityDelegateFactory.getInstance().newInstance().getUserAttributes(this.getId()));
      }
      catch (Exception e)
      {
         RuntimeException e1 = Context.reportRuntimeError("getAttributes() Error: " + e.getMessage());
         e1.initCause(e);
         throw e1;
      }
      return scriptable;
   }

   @SuppressWarnings("unused")
   public Scriptable jsGet_attributes()
   {
      TWObjectScriptable attributes = (TWObjectScriptable)JSHelper.newClass(TWObjectScriptable.class, this);
      // A record TWObject in the current versioning context, with one property per attribute name.
      TWObject data = TWObject.newRecord(JavaScriptRunner.getCurrentVersioningContext());
      try
      {
         Map<String, String> map = SecurityDelegateFactory.getInstance().newInstance().getUserAttributes(this.getId());
         // Every attribute key becomes a property holding its string value; an empty map yields an
         // empty record.
         for(String attr : map.keySet())
         {
            data.setPropertyValue(attr, map.get(attr));
         }
      }
      catch (Exception e)
      {
         RuntimeException e1 = Context.reportRuntimeError(".attributes Error: " + e.getMessage());
         e1.initCause(e);
         throw e1;
      }
      attributes.setTWObject(data);
      return attributes;
   }


   /**
    * Accepts a user as an external id string, a number or a TWUser object and returns that user's
    * locale preferences wrapped in the caller's scope.
    */
   public static Scriptable jsStaticFunction_getLocalePreferences(@SuppressWarnings("unused") Context ctx, Scriptable thisObj, Object[] args, @SuppressWarnings("unused") Function funObj)
   {
      try
      {
         // A call with no arguments fails here with an index error, which the catch reports as a
         // script error.
         Object user = args[0];
         UserInfo userInfo;
         if(user instanceof String)
         {
            userInfo = UserCore.getUserInfoObject(ID.<POType.User>fromExternalString((String)user));
         }
         else if(user instanceof Number)
         {
            // The number is truncated through longValue, so 12.9 looks up user 12.
            userInfo = UserCore.getUserInfoObject(BigDecimal.valueOf(((Number)user).longValue()));
         }
         else if(user instanceof UserScriptable)
         {
            userInfo = UserCore.getUserInfoObject(((UserScriptable)user).getId());
         }
         else
         {
            // This error is thrown inside the try, so the catch below wraps it again under the
            // getLocalePreferences prefix.
            throw Context.reportRuntimeError("Invalid parameter type for getLocalePreferences(...)");
         }

         // Resolving through UserInfo means a string or numeric id is mapped to the stored user's
         // id before the preferences are read.
         return getLocalePreferencesInternal(userInfo.getUserId(), thisObj);
      }
      catch (Exception e)
      {
         RuntimeException e1 = Context.reportRuntimeError(".getLocalePreferences() Error: " + e.getMessage());
         e1.initCause(e);
         throw e1;
      }
   }

   /**
    * Takes the user in the same three forms as the getter, plus a locale preferences object as the
    * second argument, and stores those preferences for the user.
    */
   public static void jsStaticFunction_setLocalePreferences(@SuppressWarnings("unused") Context ctx, @SuppressWarnings("unused") Scriptable thisObj, Object[] args, @SuppressWarnings("unused") Function funObj)
   {
      try
      {
         Object user = args[0];
         // A second argument of any other type fails this cast, and the catch reports it as a
         // script error.
         UserLocalePreferencesScriptable localePreferencesScr = (UserLocalePreferencesScriptable)args[1];
         UserInfo userInfo;
         if(user instanceof String)
         {
            userInfo = UserCore.getUserInfoObject(ID.<POType.User>fromExternalString((String) user));
         }
         else if(user instanceof Number)
         {
            userInfo = UserCore.getUserInfoObject(BigDecimal.valueOf(((Number)user).longValue()));
         }
         else if(user instanceof UserScriptable)
         {
            userInfo = UserCore.getUserInfoObject(((UserScriptable)user).getId());
         }
         else
         {
            throw Context.reportRuntimeError("Invalid parameter type for getLocalePreferences(...)");
         }

         setLocalePreferencesInternal(userInfo.getUserId(), localePreferencesScr);
      }
      catch (Exception e)
      {
         RuntimeException e1 = Context.reportRuntimeError(".setLocalePreferences() Error: " + e.getMessage());
         e1.initCause(e);
         throw e1;
      }
   }

   /**
    * Fetches the stored preferences and wraps them as a scriptable in the given scope.
    */
   private static UserLocalePreferencesScriptable getLocalePreferencesInternal(ID<POType.User> userId, Scriptable scope) throws AlraNoException
   {
      UserLocalePreferences localePreferences = SecurityDelegateFactory.getInstance().newInstance().getUserLocalePreferences(userId);
      UserLocalePreferencesScriptable scriptable = new UserLocalePreferencesScriptable(localePreferences);
      JSHelper.initJSObject(scriptable, scope);
      return scriptable;
   }

   /**
    * Unwraps the Java preferences object from the scriptable and hands it to the security delegate
    * to store.
    */
   private static void setLocalePreferencesInternal(ID<POType.User> userId, UserLocalePreferencesScriptable localePreferencesScr)
         throws AlraNoException
   {
      UserLocalePreferences localePreferences = localePreferencesScr.getUserLocalePreferences();
      SecurityDelegateFactory.getInstance().newInstance().setUserLocalePreferences(userId, localePreferences);
   }


   /**
    * The role may be given by group name or as a role object. Only AlraNoException is wrapped
    * here, so the invalid-type error and other runtime exceptions reach the script unchanged.
    */
   public boolean jsFunction_isInRole(Object containerRole)
   {
      try
      {
         ID<POType.UserGroup> groupId = null;
         if (containerRole instanceof String)
         {
            // A group name is turned into an id through the group factory before the membership
            // check.
            UserGroup group = UserGroupFactory.getInstance().findByName((String)containerRole);
            groupId = group.getId();
         }
         else if (containerRole instanceof RoleScriptable)
         {
            groupId = ((RoleScriptable)containerRole).getId();
         }
         else
         {
            // A null argument fails on getClass with a NullPointerException before this message is
            // built.
            throw Context.reportRuntimeError("Invalid type: " + containerRole.getClass().getSimpleName());
         }
         // The membership test itself is done by the security delegate, using user id and group
         // id.
         return SecurityDelegateFactory.getInstance().newInstance().isMemberOf(getId(), groupId);
      }
      catch (AlraNoException e)
      {
         RuntimeException e1 = Context.reportRuntimeError("isUserInRole() Error: " + e.getMessage());
         e1.initCause(e);
         throw e1;
      }
   }

   /**
    * Delegates the test to the participant group, passing this user.
    */
   public boolean jsFunction_isInParticipantGroup(ParticipantGroupScriptable pg) throws AlraNoException
   {
      return pg.jsFunction_hasUser(this);
   }

   /**
    * Same cached name as getStringValue and getDefaultValue.
    */
   public String jsFunction_toString()
   {
      return this.name;
   }

   @SuppressWarnings("unchecked")
   @Override
   public Object getDefaultValue(Class cl)
   {
      // Every type hint gets the user name back; the hint is only logged at FINE.
      final String METHOD_NAME = "getDefaultValue";
      // The guard keeps the string concatenation from running when FINE logging is off.
      if (logger.isLoggable(Level.FINE))
      {
         logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "BEGIN: getDefaultValue(), class = " + cl);
      }
      return this.name;
   }

   public ID<POType.User> getId()
   {
      return id;
   }

   public void setId(ID<POType.User> id)
   {
      this.id = id;
   }

   public String getName()
   {
      return name;
   }

   public void setName(String name)
   {
      this.name = name;
   }

   /**
    * Writes a single attribute through a one-entry map. Only string values are accepted, and a
    * null value fails on getClass before the error message is built.
    */
   public void jsFunction_setAttributeValue(String name, Object value) throws AlraNoException
   {
      if (value instanceof String)
      {
         SecurityDelegateFactory.getInstance().newInstance().setUserAttributes(getId(), Collections.singletonMap(name, (String) value));
      }
      else
      {
         throw Context.reportRuntimeError("Invalid value type.  Value must be of type String but was " + value.getClass().getSimpleName());
      }
   }

   public void jsFunction_removeAttribute(String name) throws AlraNoException
   {
      // need to explicitly declare variable to pass "null" to function.
      String nullString = null;
      // A null value in the map asks the same delegate call used by setAttributeValue to remove
      // that attribute.
      SecurityDelegateFactory.getInstance().newInstance().setUserAttributes(getId(), Collections.singletonMap(name, nullString));
   }

   /**
    * Merges the searches returned for a null user id with this user's own searches, drops the
    * internal defaults and wraps each one for scripts.
    */
   public NativeArray jsGet_savedSearches() throws AlraNoException
   {
      Collection<SavedSearch> searches = SavedSearchFactory.getInstance().findByUserId(null);
      // addAll needs the collection from the first lookup to be mutable, and the iterator removal
      // below needs the same.
      searches.addAll(SavedSearchFactory.getInstance().findByUserId(getId()));

      // required to remove internal default savedsearches from result;
      for(Iterator<SavedSearch> iterator = searches.iterator(); iterator.hasNext();)
      {
         SavedSearch savedSearch = iterator.next();
         // Searches whose name starts with the fixed default prefix are dropped; every search
         // needs a non-null name for this test.
         if(savedSearch.getName().startsWith("IBM.DEFAULTALL"))
         {
            if(logger.isLoggable(Level.FINEST)) logger.logp(Level.FINEST, CLASS_NAME, "savedSearches", "Removing '" + savedSearch.getName()+"' from result set");
            iterator.remove();
         }
      }

      List<TWSavedSearchScriptable> twSearches = CollectionsFactory.transformCollection(searches, new UnaryFunction<SavedSearch,TWSavedSearchScriptable, RuntimeException>() {
         @Override
         public TWSavedSearchScriptable execute(SavedSearch object)
         {
            TWSavedSearchScriptable twSearch = new TWSavedSearchScriptable(object);
            // UserScriptable.this is needed because plain this inside the anonymous function names
            // the function object, not the user.
            JSHelper.initJSObject(twSearch, UserScriptable.this);
            return twSearch;
         }
      });
      return JSHelper.collectionToJSArray(twSearches, this);
   }
}
