/*
 * Holds web-service server settings: guest user credentials, a template file, compiler classpath,
 * timeout, error-detail flag, idle-connection timeout and a mapping from XSD types to Java
 * classes. Guest user name and password come from an authentication alias whenever one is found.
 * getGuestUserAuthAlias caches the alias once a lookup returns one. getGuestUser and
 * getGuestUserPassword overwrite their fields from that alias on each call and fall back to the
 * stored value with a warning if the lookup throws. findJavaClass builds a QName-to-class map on
 * first use from the configured entries.
 */
package com.alvilin.core.config.server;

import com.ibm.bpm.config.model.simpleType.RoleType;
import com.ibm.bpm.config.wrapper.ConfigurationSpi;
import com.ibm.ffdc.Manager;
import com.alvilin.core.AlraNoRuntimeException;
import com.alvilin.logger.WLELoggerConstants;
import com.alvilin.utility.WLELoggerUtils;

import java.io.File;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;

public class WebServicesServerConfig  {
   protected static Logger logger = null;
   private static final String CLASS_NAME = WebServicesServerConfig.class.getName();
   
   private String guestUser;
   private String guestUserPassword;
  private boolean guestPasswordEncrypted;
   private String guestUserAuthAlias;
   private String templateFile;
   
   private String compilerClasspath;
   private int timeout;
   private boolean includeStackTraceOnError;
   private WebServicesXSDToJavaClass[] xsdTypeToJavaClass;
   private WebServiceXSDLoaderConfig  xsdLoader;
   /**
    * Built by findJavaClass on its first call and reused afterwards. setXsdTypeToJavaClass does
    * not reset it, so entries set after the first lookup are not seen.
    */
   private HashMap xsdQNameToJavaClass;
   
   private String idleConnectionTimeout;
   
   // Register a static instance of logger for tracing.
   static {
   	// If getting the logger fails, the exception is recorded through Manager.Ffdc and logger stays
   	// null.
   	try {
   		logger = Logger.getLogger(WLELoggerConstants.WLE_LOGGER, "WLEPIIMessages");
   	} catch (Exception e) {
   		Manager.Ffdc.log(e, WebServicesServerConfig.class, CLASS_NAME, "1");
   	}
   }
   
   public String getGuestUser() {
      String guestUserAuthAlias = getGuestUserAuthAlias();
      // An alias, when present, takes priority: its user replaces guestUser on every call. A value
      // set through setGuestUser is kept only when there is no alias or the alias lookup throws.
      if (guestUserAuthAlias != null && guestUserAuthAlias.length() > 0) {
      	try {
      		String username = ConfigurationSpi.getAuthAliasUser(guestUserAuthAlias);
      		setGuestUser(username);
      	} catch (Exception ex) {
      		// After the warning, the previously stored guestUser is returned unchanged.
      		logger.log(Level.WARNING, "Authentication Alias for Webservice Guest User is missing");
      	}
      }
      return guestUser;
   }

   public void setGuestUser(String guestUser) {
      this.guestUser = guestUser;
   }

   public String getGuestUserPassword() {
   	String guestUserAuthAlias = getGuestUserAuthAlias();
      // Works the same way as getGuestUser: the alias password replaces the stored one on each
      // call, and the stored one is returned if the lookup throws.
      if (guestUserAuthAlias != null && guestUserAuthAlias.length() > 0) {
      	try {
      		String password = ConfigurationSpi.getAuthAliasPassword(guestUserAuthAlias);
      		setGuestUserPassword(password);
      	} catch (Exception ex) {
      		logger.log(Level.WARNING, "Authentication Alias for Webservice Guest User is missing");
      	}
      }
      return guestUserPassword;
   }

   public void setGuestUserPassword(String guestUserPassword) {
      this.guestUserPassword = guestUserPassword;
   }
   
   public String getGuestUserAuthAlias() {
   	// Once found, the alias stays in the field and later calls skip the configuration lookup. When
   	// the lookup gives null or an empty string, the field stays null and the lookup runs again on
   	// the next call.
   	if ( this.guestUserAuthAlias != null )
   		return this.guestUserAuthAlias;
    String authAlias = ConfigurationSpi.getAuthenticationAliasName(RoleType.BPMWebserviceUser);
   	if( authAlias != null && !authAlias.equals("") )
		guestUserAuthAlias = authAlias;
   	 
   	return guestUserAuthAlias;
   }

   public String getTemplateFile() {
      return templateFile;
   }

   public void setTemplateFile(String templateFile) {
      this.templateFile = templateFile;
   }

   public String getCompilerClasspath() {
      return compilerClasspath;
   }

   /**
    * Requires non-null input. For example, "a.jar;b.jar" becomes "a.jar:b.jar" where the path
    * separator is ':' and stays unchanged where it is ';'.
    */
   public void setCompilerClasspath(String compilerClasspath) {
      // converts ';' separators to the path separator of the runtime OS
      this.compilerClasspath = compilerClasspath.replace(';', File.pathSeparatorChar);
   }

   public int getTimeout() {
      return timeout;
   }

   public void setTimeout(int timeout) {
      this.timeout = timeout;
   }
   
   public boolean isIncludeStackTraceOnError() {
      return includeStackTraceOnError;
   }

   public void setIncludeStackTraceOnError(boolean includeStackTraceOnError) {
      this.includeStackTraceOnError = includeStackTraceOnError;
   }
   
   
   /**
    *  Returns the Java class mapped to the given XSD type. The mapping is built lazily from the
    *  configured xsdTypeToJavaClass entries, so that complex types referenced by QName, for example
    *  from generated array types such as
    *  
    *  <complexType name="ArrayOfFoo">
    *   <sequence>
    *     <element minOccurs="0" maxOccurs="unbounded" name="Foo" type="tns12:FooMadeHere"/>
    *   </sequence>
    *  </complexType>
    *  
    *  can be turned into Java classes.
    */
   public Class findJavaClass(QName xsdType) {
      // On the first call the map is filled from every configured entry. Each entry's namespace
      // and local part form the key, and its class name is loaded with Class.forName.
      if (xsdQNameToJavaClass == null) {
         xsdQNameToJavaClass = new HashMap();
         if (xsdTypeToJavaClass != null) {
            for (int i=0; i<xsdTypeToJavaClass.length; i++) {
               QName qname = new QName (xsdTypeToJavaClass[i].getXsdNamespace(), xsdTypeToJavaClass[i].getXsdLocalPart());
               String theClassName = xsdTypeToJavaClass[i].getJavaClass();
               Class clazz;
               try {
                  clazz = Class.forName(theClassName);
                  xsdQNameToJavaClass.put(qname, clazz);
               } catch (ClassNotFoundException e) {
                  Object[] params = {theClassName, e.getMessage()};
                  WLELoggerUtils.logError(logger, "core.classNotFound", params, e);
                  // If a class cannot be loaded, the map is reset to null before the exception is
                  // thrown. The next call then rebuilds the map from the start instead of using a
                  // partly filled one.
                  xsdQNameToJavaClass = null;
                  throw AlraNoRuntimeException.asAlraNoRuntimeException(e);
               }
            }
         }
      }
      // A type with no entry gives null, and so does every type when no entries are configured.
      return (Class)xsdQNameToJavaClass.get(xsdType);
   }
   
   
   public WebServicesXSDToJavaClass[] getXsdTypeToJavaClass() {
      return xsdTypeToJavaClass;
   }

   public void setXsdTypeToJavaClass(WebServicesXSDToJavaClass[] xsdTypeToJavaClass) {
      this.xsdTypeToJavaClass = xsdTypeToJavaClass;
   }
   
   public boolean isGuestPasswordEncrypted() {
      // When an alias is in use the password comes from the alias, so it is reported as not
      // encrypted whatever the stored flag says.
      String guestUserAuthAlias = getGuestUserAuthAlias();
      if (guestUserAuthAlias != null && guestUserAuthAlias.length() > 0)
      	return false;
      return guestPasswordEncrypted;
   }
   
   public void setGuestPasswordEncrypted(boolean guestPasswordEncrypted) {
   	this.guestPasswordEncrypted = guestPasswordEncrypted;
   }
   
	public WebServiceXSDLoaderConfig getXsdLoader() {
		return xsdLoader;
	}

	public void setXsdLoader(WebServiceXSDLoaderConfig xsdLoader) {
		this.xsdLoader = xsdLoader;
	}

	public void setIdleConnectionTimeout(String idleConnectionTimeout) {
		this.idleConnectionTimeout = idleConnectionTimeout;
	}

	public String getIdleConnectionTimeout() {
		return this.idleConnectionTimeout;
	}

}
