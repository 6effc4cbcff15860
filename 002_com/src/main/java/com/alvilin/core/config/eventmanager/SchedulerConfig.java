/*
 * Holds scheduler settings as a serializable bean of plain fields, each read and written through a
 * getter and setter pair, plus one static helper that fills placeholders in a configured string.
 * Most setters store their argument as given; the loader query and constraint setters trim it
 * first, and getName swaps a fixed placeholder for a generated name the first time it is read.
 * checkAndReplace does not touch instance state: it takes a raw string, substitutes search and
 * replace pairs, then counts the % delimiters left over and fails if too many remain. All objects
 * share one static logger, which is registered with a logger group when the class loads.
 */
package com.alvilin.core.config.eventmanager;

import com.ibm.bpm.logging.LoggerHelper;
import com.gartaro.annotation.serialization.DefaultValueSafe;
import com.alvilin.core.AlraNoException;
import com.alvilin.logger.WLELoggerConstants;
import com.alvilin.utility.Messages;

import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Every field starts at its Java default (false, zero or null) except kickOnSchedule, which starts
 * true, so a value read before its setter runs is that default.
 */
public class SchedulerConfig implements Serializable {

   public static final String COPYRIGHT =
         "\n\n(C) Copyright Example Vendor 2005, 2014.\n\n";

   /**
    * The logger is bound to the WLEPIIMessages resource bundle, so a message key passed to
    * logger.log, as in the remaining-placeholder check, is looked up there rather than printed as
    * written.
    */
   private static Logger logger = Logger.getLogger(SchedulerConfig.class.getName(), "WLEPIIMessages");
   static {
      // Runs once when the class is initialised, after the logger field above has been assigned,
      // so the group receives the same logger every method of the class logs to.
      LoggerHelper.addLoggerToGroup(logger, WLELoggerConstants.WLE_LOGGER);
   }
   /**
    * Passed to logp as the source class name so SEVERE records from checkAndReplace name this
    * class explicitly.
    */
   private static final String CLASS_NAME = SchedulerConfig.class.getName();

   /**
    * Fixed so that serialized objects stay compatible with this class as long as its serialized
    * fields still match.
    */
   private static final long serialVersionUID = -1255505124814695953L;

   private String topicName;

   /**
    * May hold the literal ~EM_NAME_LIBERTY~, which getName replaces with a generated value on
    * first read.
    */
   private String name;
   private boolean startPaused;
   private long heartbeatPeriod;
   private long heartbeatExpiration;
   private long loaderLongPeriod;
   private long loaderShortPeriod;
   private long loaderAdvanceWindow;
   private int syncQueueCapacity;
   private int asyncQueueCapacity;
   private int bpdQueueCapacity;
   private int systemQueueCapacity;
   private int minThreadPoolSize;
   private int maxThreadPoolSize;
   private boolean useWasWorkManager;
   private String wasWorkManager;

   @DefaultValueSafe
   private boolean useManagedExecutorService;
   @DefaultValueSafe
   private String managedExecutorService;

   private int reExecuteLimit;
   /**
    * The one field with a non-default start value: it is true unless setKickOnSchedule(false) is
    * called.
    */
   private boolean kickOnSchedule = true;
   /**
    * Holds whatever array reference the setter receives; neither accessor copies it.
    */
   private String[] taskExecutionListener;
   private long reaperPeriod;

   private String heartbeatAddQuery;
   private String heartbeatDeleteExpiredByNameQuery;
   private String heartbeatCountNonExpiredRowsQuery;
   private String heartbeatAddIdQuery;
   private String heartbeatUpdateQuery;

   private String loaderFindAliveEventManagerInstances;
   private String loaderReleaseSyncQueuesQuery;
   private String loaderReleaseTasksQuery;
   private String loaderRefreshSyncQueuesQuery;
   private String loaderAcquireSyncQueueQuery;
   private String loaderAcquireTasksQuery;
   private String loaderFindSyncQueueQuery;
   private String loaderFindTasksQuery;
   private String loaderSimpleQueueConstraint;
   private String loaderAsyncQueueConstraint;

   private String engineInsertKeywordQuery;
   private String engineInsertTaskQuery;
   private String engineMarkTaskExecutingQuery;
   private String engineBulkMarkTaskExecutingQuery;
   private String engineLoadTaskQuery;
   private String engineBulkLoadTaskQuery;
   private String engineUpdateStatusIncQuery;
   private String engineUpdateStatusQuery;
   private String engineDeleteKeywordsQuery;
   private String engineMarkTaskCompleteQuery;
   private String engineNextSyncQueueTaskQuery;

   private String blackoutUpdateCalendarQuery;
   private String blackoutUnblackoutTasksQuery;
   private String blackoutDeleteTaskQuery;
   private String blackoutDeleteAllButLastQuery ;
   private String blackoutUpdateTaskStatusQuery;

   private String managerCancelTasksQuery;
   private String managerDeleteKeywordsQuery;
   private String managerKeywordsMatchQuery;
   private String managerSelectKeywordsMatchQuery;
   private String managerDeleteOrphanedKeywordsQuery;
   private String managerRescheduleTasksQuery;
   private String managerInsertKeywordQuery;
   private String managerInsertTaskQuery;
   private String managerGetTasksAllStatusesQuery;

   @DefaultValueSafe
   private String managerGetTasksAllStatusesWithThresholdQuery = null;

   private String managerGetTasksQuery;
   private String managerGetSchedulersQuery;
   private String historyAddTaskQuery;
   private String cronEvaluatorUseOnlyFirstDayOfWeek;

   private String reaperUpdateDeadEmTasks;
   private String reaperSelectDeadEmTasks;
   
   /**
    * Leaves every field at its initial value, so the object is filled in only through the setters.
    */
   public SchedulerConfig() {
      super();

   }

   /**
    * Substitutes each search/replace pair from params into raw, then rejects the result if it
    * still holds more %-delimited placeholders than numberOfRemainingReplacementVars allows. It
    * logs at SEVERE and throws AlraNoException when a search string is absent from raw, when a
    * replacement is null, or when too many placeholders remain. With no params, only the
    * remaining-placeholder check runs.
    */
   public static String checkAndReplace(final String raw, final String configName, final int numberOfRemainingReplacementVars, final String ... params)
   throws AlraNoException {
      // Used only as the method argument to logp, so the SEVERE record for a bad pair names
      // checkAndReplace.
      final String METHOD_NAME = "checkAndReplace";
      // Checked only when assertions are enabled; with them off, an odd-length params array
      // reaches the loop, whose bound skips the last, unpaired element.
      assert (params.length % 2 == 0);
      // Replacements build on result, but the presence test below reads raw, so every search
      // string must appear in the original text and not merely in text produced by an earlier
      // pair.
      String result = raw;
      String errorMessage = null;

      // The index advances by two inside the body. For example, with 4 params the loop runs at i=0
      // and i=2; with 3 params it runs only at i=0, and params[2] is never read.
      for (int i=0; i<(params.length-1); ) {
         final String search = params[i++];
         final String replace = params[i++];

         // A search string that is absent is reported before the null-replacement test, so a pair
         // that fails both checks gets the not-found message.
         if (-1 == raw.indexOf(search))
            errorMessage = Messages.getMessage("SCHEDULER_CONFIG_REPLACEMENT_PARAMETER_NOT_FOUND", new Object[]{search, configName, raw});
         else if (null == replace)
            errorMessage = Messages.getMessage("SCHEDULER_CONFIG_ILLEGAL_REPLACEMENT_PARAMETER_VALUE", new Object[]{search, configName});

         // errorMessage is set only on failure, and the throw leaves the method, so a non-null
         // value here always belongs to the current pair.
         if (null != errorMessage) {
            // The message was already formatted by Messages, so it is logged as text; the
            // remaining-placeholder failure below passes a key and parameters instead.
            logger.logp(Level.SEVERE, CLASS_NAME, METHOD_NAME, errorMessage);
            throw new AlraNoException(errorMessage);
         }

         // replace treats search and replace as literal text, like the indexOf test above. Every
         // occurrence is replaced.
         result = result.replace(search, replace);
      }

      // check for any remaining replacement parameters
      final StringTokenizer tokenizer = new StringTokenizer(result, "%");
      // StringTokenizer skips empty tokens, so the subtraction gives the delimiter count only when
      // % is neither first nor last and never doubled. Example: "a %X% b" gives tokens "a ", "X",
      // " b", so count is 2. "%X% b" gives "X", " b", so count is 1. An empty result gives 0
      // tokens and count -1.
      final int count = tokenizer.countTokens()-1;  // counting the delimiters, not tokens
      // Each allowed placeholder accounts for two % delimiters. Example with
      // numberOfRemainingReplacementVars=1: "a %X% b" has count 2 and passes, while "a %X% %Y% b"
      // gives tokens "a ", "X", " ", "Y", " b", so count is 4, which exceeds 2 and throws.
      if (count > (2*numberOfRemainingReplacementVars)) {
         // Logs the key with its parameters so the logger's resource bundle supplies the text; the
         // exception receives the same key and parameters.
         logger.log(Level.SEVERE, "SCHEDULER_CONFIG_REPLACEMENT_PARAMETER_MISSING", new Object[]{configName, result});
         throw new AlraNoException("SCHEDULER_CONFIG_REPLACEMENT_PARAMETER_MISSING", new Object[]{configName, result});
      }

      // Returned only when every pair was substituted and the delimiter count is within the limit.
      return result;
   }

   
   /**
    * Holds whatever topic string the setter received; nothing here checks it.
    */
   public String getTopicName() {
      return this.topicName;
   }

   public void setTopicName(final String topicName) {
      this.topicName = topicName;
   }

   /**
    * setName must run first, because a null name makes equals throw a NullPointerException.
    */
   public String getName() {
      // the Liberty placeholder name is replaced by a unique one on first access
      if (name.equals("~EM_NAME_LIBERTY~")){
         // The generated name is stored back into the field, so later calls return the same "EM_"
         // plus random UUID value instead of generating a new one each time.
         name = "EM_" + UUID.randomUUID();
      }
      return this.name;
   }

   public void setName(final String name) {
      // Setting the placeholder again makes the next getName call generate a new name.
      this.name = name;
   }

   public boolean isStartPaused() {
      return startPaused;
   }

   public void setStartPaused(final boolean startPaused) {
      this.startPaused = startPaused;
   }

   /**
    * The heartbeat, loader and reaper periods are stored as raw long values; nothing in this class
    * fixes their unit or checks their range.
    */
   public long getHeartbeatPeriod() {
      return heartbeatPeriod;
   }

   public void setHeartbeatPeriod(final long heartbeatPeriod) {
      this.heartbeatPeriod = heartbeatPeriod;
   }

   public long getHeartbeatExpiration() {
      return heartbeatExpiration;
   }

   public void setHeartbeatExpiration(final long heartbeatExpiration) {
      this.heartbeatExpiration = heartbeatExpiration;
   }

   public long getLoaderLongPeriod() {
      return loaderLongPeriod;
   }

   public void setLoaderLongPeriod(final long loaderLongPeriod) {
      this.loaderLongPeriod = loaderLongPeriod;
   }

   public long getLoaderShortPeriod() {
      return loaderShortPeriod;
   }

   public void setLoaderShortPeriod(final long loaderShortPeriod) {
      this.loaderShortPeriod = loaderShortPeriod;
   }

   public long getLoaderAdvanceWindow() {
      return loaderAdvanceWindow;
   }

   public void setLoaderAdvanceWindow(final long loaderAdvanceWindow) {
      this.loaderAdvanceWindow = loaderAdvanceWindow;
   }

   public int getSyncQueueCapacity() {
      return syncQueueCapacity;
   }

   public void setSyncQueueCapacity(final int syncQueueCapacity) {
      this.syncQueueCapacity = syncQueueCapacity;
   }

   public int getAsyncQueueCapacity() {
      return asyncQueueCapacity;
   }

   public void setAsyncQueueCapacity(final int asyncQueueCapacity) {
      this.asyncQueueCapacity = asyncQueueCapacity;
   }

   public int getBpdQueueCapacity() {
      return bpdQueueCapacity;
   }

   public void setBpdQueueCapacity(final int bpdQueueCapacity) {
      this.bpdQueueCapacity = bpdQueueCapacity;
   }

   public int getSystemQueueCapacity() {
      return systemQueueCapacity;
   }

   public void setSystemQueueCapacity(final int systemQueueCapacity) {
      this.systemQueueCapacity = systemQueueCapacity;
   }

   /**
    * Neither thread pool setter checks the value or compares the minimum with the maximum.
    */
   public int getMinThreadPoolSize() {
      return minThreadPoolSize;
   }

   public void setMinThreadPoolSize(final int minThreadPoolSize) {
      this.minThreadPoolSize = minThreadPoolSize;
   }

   public int getMaxThreadPoolSize() {
      return maxThreadPoolSize;
   }

   public void setMaxThreadPoolSize(final int maxThreadPoolSize) {
      this.maxThreadPoolSize = maxThreadPoolSize;
   }

   /**
    * Read and set independently of wasWorkManager; nothing here checks that a name is present when
    * the flag is true.
    */
   public boolean isUseWasWorkManager() {
      return this.useWasWorkManager;
   }

   public void setUseWasWorkManager(final boolean value) {
      this.useWasWorkManager = value;
   }

   public String getWasWorkManager() {
      return wasWorkManager;
   }

   public void setWasWorkManager(final String wasWorkManager) {
      this.wasWorkManager = wasWorkManager;
   }

   /**
    * Stored as given; no lower or upper bound is enforced here.
    */
   public int getReExecuteLimit() {
      return this.reExecuteLimit;
   }

   public void setReExecuteLimit(final int value) {
      this.reExecuteLimit = value;
   }

   public boolean isKickOnSchedule() {
      return kickOnSchedule;
   }

   public void setKickOnSchedule(final boolean kickOnSchedule) {
      this.kickOnSchedule = kickOnSchedule;
   }

   /**
    * Returns the stored array itself, so changes a caller makes to its elements are seen by later
    * readers of this config.
    */
   public String[] getTaskExecutionListener() {
      return taskExecutionListener;
   }

   /**
    * Keeps the caller's array reference, so later changes to that array also show through
    * getTaskExecutionListener.
    */
   public void setTaskExecutionListener(final String[] taskExecutionListener) {
      this.taskExecutionListener = taskExecutionListener;
   }

   /**
    * The query getters return the stored string exactly as set; only the loader setters alter
    * their input.
    */
   public String getHeartbeatAddQuery() {
      return heartbeatAddQuery;
   }

   public void setHeartbeatAddQuery(final String heartbeatAddQuery) {
      this.heartbeatAddQuery = heartbeatAddQuery;
   }

   public String getHeartbeatDeleteExpiredByNameQuery() {
      return heartbeatDeleteExpiredByNameQuery;
   }

   public void setHeartbeatDeleteExpiredByNameQuery(final String heartbeatDeleteExpiredByNameQuery) {
      this.heartbeatDeleteExpiredByNameQuery = heartbeatDeleteExpiredByNameQuery;
   }

   public String getHeartbeatCountNonExpiredRowsQuery() {
      return heartbeatCountNonExpiredRowsQuery;
   }

   public void setHeartbeatCountNonExpiredRowsQuery(final String heartbeatCountNonExpiredRowsQuery) {
      this.heartbeatCountNonExpiredRowsQuery = heartbeatCountNonExpiredRowsQuery;
   }

   public String getHeartbeatAddIdQuery() {
      return heartbeatAddIdQuery;
   }

   public void setHeartbeatAddIdQuery(final String heartbeatAddIdQuery) {
      this.heartbeatAddIdQuery = heartbeatAddIdQuery;
   }

   public String getHeartbeatUpdateQuery() {
      return heartbeatUpdateQuery;
   }

   public void setHeartbeatUpdateQuery(final String heartbeatUpdateQuery) {
      this.heartbeatUpdateQuery = heartbeatUpdateQuery;
   }

   public String getLoaderFindAliveEventManagerInstances() {
      return loaderFindAliveEventManagerInstances;
   }

   /**
    * Trims surrounding whitespace before storing, so this and the other loader setters need a
    * non-null argument, or trim throws a NullPointerException.
    */
   public void setLoaderFindAliveEventManagerInstances(final String loaderFindAliveEventManagerInstances) {
      this.loaderFindAliveEventManagerInstances = loaderFindAliveEventManagerInstances.trim();
   }

   public String getLoaderReleaseSyncQueuesQuery() {
      return loaderReleaseSyncQueuesQuery;
   }

   public void setLoaderReleaseSyncQueuesQuery(final String loaderReleaseSyncQueuesQuery) {
      this.loaderReleaseSyncQueuesQuery = loaderReleaseSyncQueuesQuery.trim();
   }

   public String getLoaderReleaseTasksQuery() {
      return loaderReleaseTasksQuery;
   }

   public void setLoaderReleaseTasksQuery(final String loaderReleaseTasksQuery) {
      this.loaderReleaseTasksQuery = loaderReleaseTasksQuery.trim();
   }

   public String getLoaderRefreshSyncQueuesQuery() {
      return loaderRefreshSyncQueuesQuery;
   }

   public void setLoaderRefreshSyncQueuesQuery(final String loaderRefreshSyncQueuesQuery) {
      this.loaderRefreshSyncQueuesQuery = loaderRefreshSyncQueuesQuery.trim();
   }

   /**
    * Exposes the fixed serialization id as a static value; it does not depend on any instance.
    */
   public static long getSerialversionuid() {
      return serialVersionUID;
   }

   public String getLoaderAcquireSyncQueueQuery() {
      return loaderAcquireSyncQueueQuery;
   }

   public void setLoaderAcquireSyncQueueQuery(final String loaderAcquireSyncQueueQuery) {
      this.loaderAcquireSyncQueueQuery = loaderAcquireSyncQueueQuery.trim();
   }

   public String getLoaderAcquireTasksQuery() {
      return loaderAcquireTasksQuery;
   }

   public void setLoaderAcquireTasksQuery(final String loaderAcquireTasksQuery) {
      this.loaderAcquireTasksQuery = loaderAcquireTasksQuery.trim();
   }

   public String getLoaderFindSyncQueueQuery() {
      return loaderFindSyncQueueQuery;
   }

   public void setLoaderFindSyncQueueQuery(final String loaderFindSyncQueueQuery) {
      this.loaderFindSyncQueueQuery = loaderFindSyncQueueQuery.trim();
   }

   public String getLoaderFindTasksQuery() {
      return loaderFindTasksQuery;
   }

   public void setLoaderFindTasksQuery(final String loaderFindTasksQuery) {
      this.loaderFindTasksQuery = loaderFindTasksQuery.trim();
   }

   public String getLoaderSimpleQueueConstraint() {
      return loaderSimpleQueueConstraint;
   }

   /**
    * Like the loader query setters, both constraint setters store a trimmed value and reject null
    * through trim.
    */
   public void setLoaderSimpleQueueConstraint(final String loaderSimpleQueueConstraint) {
      this.loaderSimpleQueueConstraint = loaderSimpleQueueConstraint.trim();
   }

   public String getLoaderAsyncQueueConstraint() {
      return loaderAsyncQueueConstraint;
   }

   public void setLoaderAsyncQueueConstraint(final String loaderAsyncQueueConstraint) {
      this.loaderAsyncQueueConstraint = loaderAsyncQueueConstraint.trim();
   }

   public String getEngineInsertKeywordQuery() {
      return engineInsertKeywordQuery;
   }

   /**
    * Unlike the loader setters, the engine, blackout, manager, history and reaper setters store
    * the string untrimmed and accept null.
    */
   public void setEngineInsertKeywordQuery(final String engineInsertKeywordQuery) {
      this.engineInsertKeywordQuery = engineInsertKeywordQuery;
   }

   public String getEngineInsertTaskQuery() {
      return engineInsertTaskQuery;
   }

   public void setEngineInsertTaskQuery(final String engineInsertTaskQuery) {
      this.engineInsertTaskQuery = engineInsertTaskQuery;
   }

   public String getEngineMarkTaskExecutingQuery() {
      return engineMarkTaskExecutingQuery;
   }

   public void setEngineMarkTaskExecutingQuery(final String engineMarkTaskExecutingQuery) {
      this.engineMarkTaskExecutingQuery = engineMarkTaskExecutingQuery;
   }

   public String getEngineBulkMarkTaskExecutingQuery() {
      return this.engineBulkMarkTaskExecutingQuery;
   }

   public void setEngineBulkMarkTaskExecutingQuery(final String value) {
      this.engineBulkMarkTaskExecutingQuery = value;
   }

   public String getEngineLoadTaskQuery() {
      return engineLoadTaskQuery;
   }

   public void setEngineLoadTaskQuery(final String engineLoadTaskQuery) {
      this.engineLoadTaskQuery = engineLoadTaskQuery;
   }

   public String getEngineBulkLoadTaskQuery() {
      return this.engineBulkLoadTaskQuery;
   }

   public void setEngineBulkLoadTaskQuery(final String value) {
      this.engineBulkLoadTaskQuery = value;
   }
   
   public String getEngineUpdateStatusIncQuery() {
      return engineUpdateStatusIncQuery;
   }

   public void setEngineUpdateStatusIncQuery(final String engineUpdateStatusIncQuery) {
      this.engineUpdateStatusIncQuery = engineUpdateStatusIncQuery;
   }

   public String getEngineUpdateStatusQuery() {
      return engineUpdateStatusQuery;
   }

   public void setEngineUpdateStatusQuery(final String engineUpdateStatusQuery) {
      this.engineUpdateStatusQuery = engineUpdateStatusQuery;
   }

   public String getEngineDeleteKeywordsQuery() {
      return engineDeleteKeywordsQuery;
   }

   public void setEngineDeleteKeywordsQuery(final String engineDeleteKeywordsQuery) {
      this.engineDeleteKeywordsQuery = engineDeleteKeywordsQuery;
   }

   public String getEngineMarkTaskCompleteQuery() {
      return engineMarkTaskCompleteQuery;
   }

   public void setEngineMarkTaskCompleteQuery(final String engineMarkTaskCompleteQuery) {
      this.engineMarkTaskCompleteQuery = engineMarkTaskCompleteQuery;
   }

   public String getBlackoutUpdateCalendarQuery() {
      return blackoutUpdateCalendarQuery;
   }

   public void setBlackoutUpdateCalendarQuery(final String blackoutUpdateCalendarQuery) {
      this.blackoutUpdateCalendarQuery = blackoutUpdateCalendarQuery;
   }

   public String getBlackoutUnblackoutTasksQuery() {
      return blackoutUnblackoutTasksQuery;
   }

   public void setBlackoutUnblackoutTasksQuery(final String blackoutUnblackoutTasksQuery) {
      this.blackoutUnblackoutTasksQuery = blackoutUnblackoutTasksQuery;
   }

   public String getManagerCancelTasksQuery() {
      return managerCancelTasksQuery;
   }

   public void setManagerCancelTasksQuery(final String managerCancelTasksQuery) {
      this.managerCancelTasksQuery = managerCancelTasksQuery;
   }

   public String getManagerDeleteKeywordsQuery() {
      return managerDeleteKeywordsQuery;
   }

   public void setManagerDeleteKeywordsQuery(final String managerDeleteKeywordsQuery) {
      this.managerDeleteKeywordsQuery = managerDeleteKeywordsQuery;
   }

   public String getManagerKeywordsMatchQuery() {
      return managerKeywordsMatchQuery;
   }

   public void setManagerKeywordsMatchQuery(final String managerKeywordsMatchQuery) {
      this.managerKeywordsMatchQuery = managerKeywordsMatchQuery;
   }

   public String getManagerSelectKeywordsMatchQuery() {
      return this.managerSelectKeywordsMatchQuery;
   }

   public void setManagerSelectKeywordsMatchQuery(final String managerSelectKeywordsMatchQuery) {
      this.managerSelectKeywordsMatchQuery = managerSelectKeywordsMatchQuery;
   }

   public String getManagerDeleteOrphanedKeywordsQuery() {
      return this.managerDeleteOrphanedKeywordsQuery;
   }

   public void setManagerDeleteOrphanedKeywordsQuery(final String managerDeleteOrphanedKeywordsQuery) {
      this.managerDeleteOrphanedKeywordsQuery = managerDeleteOrphanedKeywordsQuery;
   }

   public String getManagerRescheduleTasksQuery() {
      return managerRescheduleTasksQuery;
   }

   public void setManagerRescheduleTasksQuery(final String managerRescheduleTasksQuery) {
      this.managerRescheduleTasksQuery = managerRescheduleTasksQuery;
   }

   public String getManagerInsertKeywordQuery() {
      return managerInsertKeywordQuery;
   }

   public void setManagerInsertKeywordQuery(final String managerInsertKeywordQuery) {
      this.managerInsertKeywordQuery = managerInsertKeywordQuery;
   }

   public String getManagerInsertTaskQuery() {
      return managerInsertTaskQuery;
   }

   public void setManagerInsertTaskQuery(final String managerInsertTaskQuery) {
      this.managerInsertTaskQuery = managerInsertTaskQuery;
   }

   /**
    * Returns null until its setter runs, like the other query getters.
    */
   public String getManagerGetTasksAllStatusesQuery() {
      return this.managerGetTasksAllStatusesQuery;
   }

   public void setManagerGetTasksAllStatusesQuery(final String managerGetTasksAllStatusesQuery) {
      this.managerGetTasksAllStatusesQuery = managerGetTasksAllStatusesQuery;
   }

   /**
    * Returns null unless the setter has been called, because the field is explicitly initialised
    * to null.
    */
   public String getManagerGetTasksAllStatusesWithThresholdQuery() {
      return managerGetTasksAllStatusesWithThresholdQuery;
   }

   public void setManagerGetTasksAllStatusesWithThresholdQuery(final String managerGetTasksAllStatusesWithThresholdQuery) {
      this.managerGetTasksAllStatusesWithThresholdQuery = managerGetTasksAllStatusesWithThresholdQuery;
   }

   public String getManagerGetTasksQuery() {
      return managerGetTasksQuery;
   }

   public void setManagerGetTasksQuery(final String managerGetTasksQuery) {
      this.managerGetTasksQuery = managerGetTasksQuery;
   }

   public String getManagerGetSchedulersQuery() {
      return managerGetSchedulersQuery;
   }

   public void setManagerGetSchedulersQuery(final String managerGetSchedulersQuery) {
      this.managerGetSchedulersQuery = managerGetSchedulersQuery;
   }

   public String getBlackoutDeleteTaskQuery() {
      return blackoutDeleteTaskQuery;
   }

   public void setBlackoutDeleteTaskQuery(final String blackoutDeleteTaskQuery) {
      this.blackoutDeleteTaskQuery = blackoutDeleteTaskQuery;
   }

   public String getBlackoutDeleteAllButLastQuery() {
      return blackoutDeleteAllButLastQuery;
   }

   public void setBlackoutDeleteAllButLastQuery(final String blackoutDeleteAllButLastQuery) {
      this.blackoutDeleteAllButLastQuery = blackoutDeleteAllButLastQuery;
   }

   public String getBlackoutUpdateTaskStatusQuery() {
      return blackoutUpdateTaskStatusQuery;
   }

   public void setBlackoutUpdateTaskStatusQuery(final String blackoutUpdateTaskStatusQuery) {
      this.blackoutUpdateTaskStatusQuery = blackoutUpdateTaskStatusQuery;
   }

   public String getEngineNextSyncQueueTaskQuery() {
      return engineNextSyncQueueTaskQuery;
   }

   public void setEngineNextSyncQueueTaskQuery(final String engineNextSyncQueueTaskQuery) {
      this.engineNextSyncQueueTaskQuery = engineNextSyncQueueTaskQuery;
   }

   public String getHistoryAddTaskQuery() {
      return historyAddTaskQuery;
   }

   public void setHistoryAddTaskQuery(final String historyAddTaskQuery) {
      this.historyAddTaskQuery = historyAddTaskQuery;
   }

   /**
    * The value is a String rather than a boolean and is returned unparsed.
    */
   public String getCronEvaluatorUseOnlyFirstDayOfWeek() {
      return cronEvaluatorUseOnlyFirstDayOfWeek;
   }

   public void setCronEvaluatorUseOnlyFirstDayOfWeek(final String cronEvaluatorUseOnlyFirstDayOfWeek) {
      this.cronEvaluatorUseOnlyFirstDayOfWeek = cronEvaluatorUseOnlyFirstDayOfWeek;
   }

   public String getReaperUpdateDeadEmTasks() {
      return reaperUpdateDeadEmTasks;
   }

   public void setReaperUpdateDeadEmTasks(String reaperUpdateDeadEmTasks) {
      this.reaperUpdateDeadEmTasks = reaperUpdateDeadEmTasks;
   }

   public String getReaperSelectDeadEmTasks() {
      return reaperSelectDeadEmTasks;
   }

   public void setReaperSelectDeadEmTasks(String reaperSelectDeadEmTasks) {
      this.reaperSelectDeadEmTasks = reaperSelectDeadEmTasks;
   }

   /**
    * Stored as given; no check ties it to the heartbeat period or expiration.
    */
   public void setReaperPeriod(final long reaperPeriod) {
      this.reaperPeriod = reaperPeriod;
   }

   public long getReaperPeriod() {
      return this.reaperPeriod;
   }
   
   /**
    * Read and set independently of managedExecutorService, in the same way as the work manager
    * flag and its name.
    */
   public boolean isUseManagedExecutorService() {
      return useManagedExecutorService;
   }

   public void setUseManagedExecutorService(boolean useManagedExecutorService) {
      this.useManagedExecutorService = useManagedExecutorService;
   }

   public String getManagedExecutorService() {
      return managedExecutorService;
   }

   /**
    * Stored as given, including null.
    */
   public void setManagedExecutorService(String managedExecutorService) {
      this.managedExecutorService = managedExecutorService;
   }
}
