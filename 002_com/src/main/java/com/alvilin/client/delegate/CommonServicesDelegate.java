package com.alvilin.client.delegate;

import com.alvilin.client.delegate.common.AbstractDelegate;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.TWUUID;
import com.alvilin.core.config.TWConfiguration;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Services that are not specific to one manager: configuration, system GUID and properties, the
 * current user, primary keys.
 */
@DelegateBean(jndiConstant = "EJB_COMMON_SERVICES", remoteInterfaceName = "com.alvilin.server.ejb.commonservices.CommonServices")
public interface CommonServicesDelegate extends AbstractDelegate {

	/**
	 * The configuration for the category; null gives the whole configuration.
	 */
	TWConfiguration getConfiguration(String category) throws AlraNoException;

	void updateRuntimeConfiguration(TWConfiguration config) throws AlraNoException;

	BigDecimal getNextPK(String tableName) throws AlraNoException;

	TWUUID getSystemGuid() throws AlraNoException;

	void setSystemProperty(String key, String value) throws AlraNoException;

	String getSystemProperty(String key) throws AlraNoException;

	ID<POType.User> getCurrentUserId() throws AlraNoException;

	Serializable[] doForAPAR(String aparIdentifier, Serializable[] parameters) throws AlraNoException;
}
