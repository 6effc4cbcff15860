/*
 * Represents one system lane user's credentials, which come either from an authentication alias or
 * from a login and password set directly. When loginAuthAlias is non-empty, getLogin and
 * getPassword query the alias on every call and store the result in the login and password fields,
 * and encryption is treated as off. Otherwise the stored values are returned as set, and
 * getPasswordAsClearText decrypts an encrypted password once and keeps the clear text.
 */
package com.alvilin.core.config.server;

import com.ibm.bpm.config.wrapper.ConfigurationSpi;
import com.ibm.ffdc.Manager;
import com.alvilin.logger.WLELoggerConstants;
import com.alvilin.utility.CipherHelper;

import java.util.logging.Level;
import java.util.logging.Logger;

public class BPDEngineSystemLaneUser
{
	protected static Logger logger = null;
	private static final String CLASS_NAME=BPDEngineSystemLaneUser.class.getName();
	private String login;
	
	// if true, the configured password is encrypted and is decrypted on demand into decryptedPassword
	private boolean isPasswordEncrypted;
	
	private String decryptedPassword;	
	private String password;
	private String loginAuthAlias;
	static {

        // If creating the logger throws, the error goes to FFDC and logger stays null.
        try { // Add WLE properties file for supporting language translations
            logger = Logger.getLogger(WLELoggerConstants.WLE_LOGGER, "WLEPIIMessages");
        } catch (Exception e) {
            Manager.Ffdc.log(e, BPDEngineSystemLaneUser.class, CLASS_NAME, "1");
        }
	}
	/**
	 * Returns false when an authentication alias is set, otherwise the configured flag.
	 */
	public boolean isPasswordEncrypted()
	{ if (this.loginAuthAlias != null && this.loginAuthAlias.length() > 0)
	  {
		
	    return false;
	  }
		
		return this.isPasswordEncrypted;
		  
	}
	public void setPasswordEncrypted(boolean isPasswordEncrypted)
	{
		this.isPasswordEncrypted = isPasswordEncrypted;
	}
	public String getLogin()
	{

		if (this.loginAuthAlias != null && this.loginAuthAlias.length() > 0)
		{
			try
			{
				
				// Queried on every call, not just the first; setLogin keeps the latest name so
				// that a later failed lookup still returns it.
				String userName = ConfigurationSpi.getAuthAliasUser(this.loginAuthAlias);
				//This will cache the user name
				setLogin(userName);

			}
		     catch (Exception e)
		    { 	
	            // After the warning the method falls through and returns the last stored login,
	            // which is null if no lookup ever succeeded and none was set.
	            logger.log(Level.WARNING, "Authentication Alias for System Lane login is missing.");
	        }				
		}
		
		return this.login;
	}
	
	public void setLogin(String login)
	{
		this.login = login;
	}
	
	public void setLoginAuthAlias(String loginAuthAlias)
	{
		this.loginAuthAlias = loginAuthAlias;
	}	


	public String getLoginAuthAlias()
	{
		return this.loginAuthAlias;
	}
	public String getPassword()
	{
		if (this.loginAuthAlias != null && this.loginAuthAlias.length() > 0)
		{
			try
			{
				
				String password = ConfigurationSpi.getAuthAliasPassword(this.loginAuthAlias);
				//This will cache the password
				setPassword(password);

			}
		    catch (Exception e) //NOSONAR
		    {
	            logger.log(Level.WARNING, "Authentication Alias for System Lane login is missing.");
		    }				
		}
		return this.password;
	}
	
	public void setPassword(String password)
	{
		this.password = password;
	}
	
	public String getPasswordAsClearText()
	{
	  if (isPasswordEncrypted())
	  {
	    // first time? decrypt and cache the password
	    if (decryptedPassword == null)
	    {
	      // Filled once; setPassword and setPasswordEncrypted do not reset it, so later calls keep
	      // returning this first result.
	      decryptedPassword = CipherHelper.getAlranoInstance().decrypt(getPassword());
	    }
	    return decryptedPassword;
	  }

	  return getPassword();
	}
	
}
