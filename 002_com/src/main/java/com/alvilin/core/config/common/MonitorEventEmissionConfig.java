package com.alvilin.core.config.common;

import com.ibm.bpm.logging.LoggerHelper;
import com.ibm.ffdc.Manager;
import com.ibm.websphere.management.Session;
import com.ibm.websphere.management.configservice.ConfigService;
import com.ibm.websphere.management.configservice.ConfigServiceFactory;
import com.ibm.websphere.management.configservice.ConfigServiceHelper;
import com.ibm.websphere.management.exception.ConfigServiceException;
import com.ibm.websphere.management.exception.ConnectorException;
import com.ibm.ws.security.core.ContextManagerFactory;
import com.gartaro.annotation.serialization.DefaultValueSafe;
import com.alvilin.core.XMLUtilities;
import com.alvilin.logger.WLELoggerConstants;

import java.io.Serializable;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.ObjectName;
import javax.xml.parsers.DocumentBuilderFactory;

import org.exolab.castor.xml.Marshaller;
import org.jdom.input.DOMBuilder;
import org.w3c.dom.Document;

/**
 * Bean for the basic parameters of the JMS based event emission.
 */
public class MonitorEventEmissionConfig implements Serializable
{
   public static final String COPYRIGHT = "Copyright Acme Software 2011,2018";
   private static final long serialVersionUID=64614109610592569L;
   private final static String CLASS_NAME= MonitorEventEmissionConfig.class.getName();
   private final static Logger logger=Logger.getLogger(MonitorEventEmissionConfig.class.getName(), "WLEPIIMessages");

   private static final String DEFAULT_EVENT_EMISSION_QUEUE_FACTORY_NAME = "jms/com.ibm.lombardi/EventEmissionQueueFactory";
   private static final String DEFAULT_EVENT_EMISSION_QUEUE_NAME = "jms/com.ibm.lombardi/EventEmissionQueue";

   /**
    * When the configuration omits these fields, emission is on, the default queue and factory
    * names apply, and there is no alias and no explicit credentials.
    */
   private boolean enabled = true;
   private String jmsQueue = DEFAULT_EVENT_EMISSION_QUEUE_NAME;
   private String jmsQueueConnectionFactory = DEFAULT_EVENT_EMISSION_QUEUE_FACTORY_NAME;
   private String j2cAuthenticationAliasName = null;
   private JmsAuthConfig jmsAuth = null;

   /* Keep a cached value of JmsAuthConfig object returned from getJ2CAuthenticationAlias().
    * It is set only on first lookup; there is no corresponding setter.
    */
   private transient JmsAuthConfig j2cAuthenticationAlias = null;

   @DefaultValueSafe
   private boolean enableTaskApiDef = false;
   @DefaultValueSafe
   private boolean autoTrackDataVisibleInPortal = false;
   @DefaultValueSafe
   private boolean useSystemIdForCorrelation = false;
   /**
    * If enabled, use new Implicit Tracking Group nature.
    * Default value is false.
    */
   @DefaultValueSafe
   private boolean useNewNatureForTrackingGroup = false;

   /**
    * If enabled, use Decimal (Data Tab) as Number datatype in Service interfaces
    */
   @DefaultValueSafe
   private boolean useDecimalAsNumberTrackingDataType = false;


   /**
    * defines whether or not to enable the emission of task narrative records
    */
   @DefaultValueSafe
   private boolean taskNarrativeRecordEnabled = false;

   /**
    * defines whether or not to enable the emission of task records
    */
   @DefaultValueSafe
   private boolean taskRecordEnabled = false;

   static
   {
      LoggerHelper.addLoggerToGroup(logger, WLELoggerConstants.CONFIG_LOGGER);
   }

   /**
    * Used to disable/enable the jms based event emission of process events.
    *
    * @return boolean value to indicate whether the emisson was enabled
    * or not
    */
   public boolean isEnabled()
   {
      return enabled;
   }

   public void setEnabled(boolean enabled)
   {
      this.enabled = enabled;
   }

   /**
    * The connectionfactory name for the JMS connection factory
    * for the emissions queue.
    * <p>
    * Default value is:jms/com.ibm.lombardi/EventEmissionQueueFactory
    */
   public String getJmsQueueConnectionFactory()
   {
      return jmsQueueConnectionFactory;
   }

   public void setJmsQueueConnectionFactory(String jmsQueueConnectionFactory)
   {
      this.jmsQueueConnectionFactory = jmsQueueConnectionFactory;
   }

   public String getJmsQueue()
   {
      return jmsQueue;
   }

   public void setJmsQueue(String jmsQueue)
   {
      this.jmsQueue = jmsQueue;
   }

   public String getJ2cAuthenticationAliasName() {
      return j2cAuthenticationAliasName;
   }

   public void setJ2cAuthenticationAliasName(String j2cAuthenticationAliasName) {
      this.j2cAuthenticationAliasName = j2cAuthenticationAliasName;
   }

   public JmsAuthConfig getJmsAuth() {
      return jmsAuth;
   }

   public void setJmsAuth(JmsAuthConfig jmsAuth) {
      this.jmsAuth = jmsAuth;
   }

   @Override
   public String toString()
   {
      // Renders the bean as XML through Castor into a DOM, then JDOM. Any failure falls back to
      // Object.toString, so this method does not throw.
      try
      {
         Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
         Marshaller marshal = new Marshaller(doc);
         marshal.marshal(this);

         DOMBuilder builder = new DOMBuilder();
         return XMLUtilities.getXMLAsString(builder.build(doc), true, true, false);
      }
      catch (Exception e)
      {
         e.printStackTrace();
         return super.toString();
      }
   }

   /**
    *
    * @return JMS Auth info obtained from the configured J2C authentication alias
    */
   public JmsAuthConfig getJ2CAuthenticationAlias() {
      // Only a non-null result stays cached. If the lookup finds nothing, it runs again on the
      // next call. Changing the alias name after a successful lookup does not refresh the cache.
      // The field is transient, so a deserialized copy looks up again.
      if (j2cAuthenticationAlias == null)
      {
         j2cAuthenticationAlias = getJMSAuthConfigFromJ2cAuthAlias(getJ2cAuthenticationAliasName());
      }
      return j2cAuthenticationAlias;
   }

   /**
    * Looks up the jaasAuthData object associated with the JMS authentication alias and returns it
    */
   private JmsAuthConfig getJMSAuthConfigFromJ2cAuthAlias(String j2cAuthenticationAlias) {
      final String METHOD_NAME = "getJMSAuthConfigFromJ2cAuthAlias";
      logger.entering(CLASS_NAME, METHOD_NAME, j2cAuthenticationAlias);
      JmsAuthConfig jaasAuthData = null;
      try {
         // The lookup runs under the system identity, not the caller's. A
         // PrivilegedActionException is logged to FFDC and yields null.
         jaasAuthData = (JmsAuthConfig) ContextManagerFactory.getInstance().runAsSystem(new GetJMSAuthConfigFromJ2cAuthAliasAction(j2cAuthenticationAlias));
      }
      catch(PrivilegedActionException ex) {
         Manager.Ffdc.log(ex, this, CLASS_NAME + "::" + METHOD_NAME, "0130");
      }

      logger.exiting(CLASS_NAME, METHOD_NAME, jaasAuthData);
      return jaasAuthData;
   }

   private class GetJMSAuthConfigFromJ2cAuthAliasAction implements PrivilegedExceptionAction<JmsAuthConfig> {

      private final String j2cAuthenticationAliasName;
      public GetJMSAuthConfigFromJ2cAuthAliasAction(String j2cAuthenticationAliasName) {
         this.j2cAuthenticationAliasName = j2cAuthenticationAliasName;
      }

      @Override
      public JmsAuthConfig run() throws Exception {
         final String METHOD_NAME = "run";
         logger.entering(CLASS_NAME + "." + GetJMSAuthConfigFromJ2cAuthAliasAction.class.getSimpleName(), METHOD_NAME);
         JmsAuthConfig jaasAuthData = null;
         ConfigService configService = null;
         Session session = null;
         try  {
            configService = ConfigServiceFactory.getConfigService();
            if (null != configService) {
               session = new Session();

               // With null name parts, the pattern matches every JAASAuthData object in the
               // configuration.
               ObjectName jaasAuthDataQueryPattern = ConfigServiceHelper.createObjectName(null, "JAASAuthData", null);
               ObjectName[] jaasAuthDataObjNames = configService.queryConfigObjects(session, null, jaasAuthDataQueryPattern, null);
               ObjectName jmsAuthObjName = null;
               for (ObjectName aJcf: jaasAuthDataObjNames) {
                  // all JAAS auth data entries are fetched, so filter them by alias here
                  String authAlias = (String) configService.getAttribute(session, aJcf, "alias");
                  // The match is case-sensitive and the first match wins. A null alias name never
                  // matches, so it gives null.
                  if (authAlias != null && authAlias.equals(j2cAuthenticationAliasName)) {
                     jmsAuthObjName = aJcf;
                     break;
                  }
               }

               if (null != jmsAuthObjName) {
                  // User and password come from the same matched entry, so they always belong
                  // together.
                  String userId = (String) configService.getAttribute(session, jmsAuthObjName, "userId");
                  String password = (String) configService.getAttribute(session, jmsAuthObjName, "password");
                  jaasAuthData = new JmsAuthConfig();
                  jaasAuthData.setUser(userId);
                  jaasAuthData.setPassword(password);
               }
            }
         }
         catch (ConfigServiceException e) {
            logger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME, e.getMessage(), e);
         }
         catch (ConnectorException e) {
            logger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME, e.getMessage(), e);
         }
         finally {
            try {
               // Discarding in finally releases the config session on every path. A discard
               // failure goes to FFDC and never replaces the result.
               if (null != configService) configService.discard(session);
            }
            catch (Exception ex) { Manager.Ffdc.log(ex, this, CLASS_NAME + "::" + METHOD_NAME, "0229"); }
         }
         logger.exiting(CLASS_NAME, METHOD_NAME, jaasAuthData);
         return jaasAuthData;
      }
   }

   public boolean isEnableTaskApiDef()
   {
      return enableTaskApiDef;
   }

   public void setEnableTaskApiDef(boolean isEnableTaskApiDef)
   {
      this.enableTaskApiDef = isEnableTaskApiDef;
   }

   public boolean isAutoTrackDataVisibleInPortal()
   {
      return autoTrackDataVisibleInPortal;
   }

   public void setAutoTrackDataVisibleInPortal(boolean isAutoTrackDataVisibleInPortal)
   {
      this.autoTrackDataVisibleInPortal = isAutoTrackDataVisibleInPortal;
   }

   public boolean isUseSystemIdForCorrelation()
   {
      return useSystemIdForCorrelation;
   }

   public void setUseSystemIdForCorrelation(boolean isUseSystemIdForCorrelation)
   {
      this.useSystemIdForCorrelation = isUseSystemIdForCorrelation;
   }

   /**
    * Get if we should use the new implicit Tracking Group nature.
    *
    * @return true if we user new Implicit Tracking Group nature
    */
   public boolean isUseNewNatureForTrackingGroup()
   {
      return useNewNatureForTrackingGroup;
   }

   /**
    * Set if we should use the new implicit Tracking Group nature.
    *
    * @param useNewNatureForTrackingGroup the value to set
    */
   public void setUseNewNatureForTrackingGroup(boolean useNewNatureForTrackingGroup)
   {
      this.useNewNatureForTrackingGroup = useNewNatureForTrackingGroup;
   }

   /**
    * If enabled, use Decimal (Data Tab) as Number datatype in Service interfaces
    * @return whether use Decimal (Data Tab) as Number datatype.
    */
   public boolean isUseDecimalAsNumberTrackingDataType()
   {
      return useDecimalAsNumberTrackingDataType;
   }

   /**
    * If enabled, use Decimal (Data Tab) as Number datatype in Service interfaces
    * @param isUseDecimalAsNumberTrackingDataType whether use Decimal (Data Tab) as Number datatype
    */
   public void setUseDecimalAsNumberTrackingDataType(boolean isUseDecimalAsNumberTrackingDataType)
   {
      this.useDecimalAsNumberTrackingDataType = isUseDecimalAsNumberTrackingDataType;
   }

   public boolean isTaskNarrativeRecordEnabled()
   {
      return taskNarrativeRecordEnabled;
   }

   public void setTaskNarrativeRecordEnabled(boolean taskNarrativeRecord)
   {
      this.taskNarrativeRecordEnabled = taskNarrativeRecord;
   }

   public boolean isTaskRecordEnabled()
   {
      return taskRecordEnabled;
   }

   public void setTaskRecordEnabled(boolean taskNarrativeRecord)
   {
      this.taskRecordEnabled = taskNarrativeRecord;
   }
}
