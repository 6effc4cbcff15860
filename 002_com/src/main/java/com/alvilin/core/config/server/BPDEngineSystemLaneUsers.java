/*
 * Builds the list of system lane users on first request and caches it in the user array; later
 * calls return that same array. When the server's container type is "tWAS" there is one user per
 * configured system lane alias, otherwise a single user built from the SystemLaneUser role's
 * alias. findUser scans that array by login.
 */
package com.alvilin.core.config.server;

import com.ibm.bpm.config.model.simpleType.RoleType;
import com.ibm.bpm.config.spi.ConfigurationSpi;
import com.ibm.bpm.config.util.ConfigException;
import com.alvilin.core.config.TWConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BPDEngineSystemLaneUsers
{
    private static final BPDEngineSystemLaneUser[] EMPTY_USERS = new BPDEngineSystemLaneUser[0];
    private BPDEngineSystemLaneUser[] user;

  	public BPDEngineSystemLaneUser[]  getUser()
	{

    	if (user!=null)
    	{
    		return user;
    	}
    	List<BPDEngineSystemLaneUser> usersList = new ArrayList<BPDEngineSystemLaneUser>();
    	
    	
    	
		if (TWConfiguration.getInstance().getServer().getContainerType().equals("tWAS"))
		{
			
			List<String> authAliases = null;
			try
			{
				authAliases = ConfigurationSpi.getSystemLaneUserAuthAliases();
			}
			catch (ConfigException e)
			{
				// A ConfigException yields an empty but non-null array, which is then cached, so
				// the alias list is not read again.
				authAliases = Collections.emptyList();
			}
			
			for ( String authalias : authAliases)
			{
				BPDEngineSystemLaneUser user = new BPDEngineSystemLaneUser();
				user.setLoginAuthAlias(authalias);
				usersList.add(user);
			}

			// Assigns the field, not the loop's local of the same name, which is out of scope
			// here.
			user = usersList.toArray(EMPTY_USERS);
			
		}
		
		else
		{
			
			String authAlias = com.ibm.bpm.config.wrapper.ConfigurationSpi.getAuthenticationAliasName(RoleType.SystemLaneUser);
			BPDEngineSystemLaneUser systemLaneUser = new BPDEngineSystemLaneUser();
			systemLaneUser.setLoginAuthAlias(authAlias);
			usersList.add(systemLaneUser);
			user = usersList.toArray(EMPTY_USERS);
		}
		
    	
    	
    	
    	
        return user;
    }

    /**
     * Finds the {@link BPDEngineSystemLaneUser} specified by that login, if installed.
     *
     * @param   login  login of the {@link BPDEngineSystemLaneUser} to be found
     * @return  the {@link BPDEngineSystemLaneUser} or <code>null</code> if not installed
     */
    public BPDEngineSystemLaneUser findUser(String login)
    {
        BPDEngineSystemLaneUser[] user = getUser();
        if (user != null)
        {
            for (int i = 0; i < user.length; i++)
            {
                // The login argument must not be null, since equals is called on it; the first
                // user whose login matches is returned, and each getLogin call with an alias
                // queries that alias anew.
                if (login.equals(user[i].getLogin()))
                {
                    return user[i];
                }
            }
        }

        return null;
    } 	
    
}
